/*
 * Stand-in for androidx emoji2's font request loader. The font provider app is not here: the
 * loader is made with the font's Uri, and retrieveFontInfo() answers as a provider would, result
 * code 0 when that Uri opens and 1 when it does not.
 */
package androidx.emoji2.text;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

import app.font.FontEntry;
import app.support.LoaderCallback;

public final class FontRequestMetadataLoader {
    public final Context mContext;
    public final Object mLock = new Object();
    public LoaderCallback mCallback;
    public final Uri fontUri;

    public FontRequestMetadataLoader(Context context, Uri fontUri, LoaderCallback callback) {
        this.mContext = context;
        this.fontUri = fontUri;
        this.mCallback = callback;
    }

    public FontEntry retrieveFontInfo() {
        try (InputStream in = mContext.getContentResolver().openInputStream(fontUri)) {
            return new FontEntry(in == null ? 1 : 0, fontUri);
        } catch (IOException | RuntimeException e) {
            return new FontEntry(1, fontUri);
        }
    }

    public void cleanUp() {
        synchronized (mLock) {
            mCallback = null;
        }
    }
}
