/*
 * Builds a Typeface from a font a provider answered with: the font is copied out of the
 * ContentResolver into a cache file, which the Typeface is made from.
 */
package app.typeface;

import android.content.Context;
import android.graphics.Typeface;

import app.font.FontEntry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class TypefaceLoader {
    public static final TypefaceLoader impl = new TypefaceLoader();

    /** Null when the font cannot be opened or read. */
    public Typeface createTypeface(Context context, FontEntry[] fonts, int style) {
        File copy = new File(context.getCacheDir(), ".font" + Thread.currentThread().getId());
        try {
            try (InputStream in = context.getContentResolver().openInputStream(fonts[0].uri);
                 OutputStream out = new FileOutputStream(copy)) {
                if (in == null) {
                    return null;
                }
                in.transferTo(out);
            }
            return Typeface.create(Typeface.createFromFile(copy), style);
        } catch (Exception e) {
            return null;
        } finally {
            copy.delete();
        }
    }
}
