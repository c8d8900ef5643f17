/*
 * Stand-in for androidx emoji2's font request loader. The font provider app is not here: the
 * loader is made with the font's Uri, and b() answers as a provider would, result code 0 when that
 * Uri opens and 1 when it does not.
 */
package androidx.emoji2.text;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

import app.font.FontEntry;
import app.support.LoaderCallback;

public final class q_2 {
    public final Context a;
    public final Object d = new Object();
    public LoaderCallback h;
    public final Uri fontUri;

    public q_2(Context context, Uri fontUri, LoaderCallback callback) {
        this.a = context;
        this.fontUri = fontUri;
        this.h = callback;
    }

    public FontEntry b() {
        try (InputStream in = a.getContentResolver().openInputStream(fontUri)) {
            return new FontEntry(in == null ? 1 : 0, fontUri);
        } catch (IOException | RuntimeException e) {
            return new FontEntry(1, fontUri);
        }
    }

    public void a() {
        synchronized (d) {
            h = null;
        }
    }
}
