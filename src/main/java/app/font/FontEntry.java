/*
 * One font a font provider answered with: its result code (0 when found) and its content Uri.
 */
package app.font;

import android.net.Uri;

public final class FontEntry {
    public final int resultCode;
    public final Uri uri;

    public FontEntry(int resultCode, Uri uri) {
        this.resultCode = resultCode;
        this.uri = uri;
    }
}
