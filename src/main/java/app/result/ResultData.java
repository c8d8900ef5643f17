/*
 * An activity result: its result code and the returned intent, which may be null.
 */
package app.result;

import android.content.Intent;

public final class ResultData {
    public final int resultCode;
    public final Intent data;

    public ResultData(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }
}
