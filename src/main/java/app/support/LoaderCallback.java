/*
 * Told by the emoji font loader whether its typeface and metadata were built. Also holds two
 * helpers: closeFinally closes a stream after a failure without losing that failure, and
 * readMetadata finds the emoji metadata inside a mapped OpenType font.
 */
package app.support;

import androidx.emoji2.text.MetadataRepo;

import java.io.Closeable;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;

public abstract class LoaderCallback {
    private static final int META_TAG = 0x6D657461; // "meta"
    private static final int EMOJI_TAG = 0x456D6A69; // "Emji"

    public abstract void onLoaded(MetadataRepo repo);

    public abstract void onFailed(Throwable error);

    /** Closes the stream; a failure to close is added to error, or thrown when error is null. */
    public static void closeFinally(Closeable closeable, Throwable error) throws IOException {
        if (error == null) {
            closeable.close();
            return;
        }
        try {
            closeable.close();
        } catch (Throwable closeError) {
            error.addSuppressed(closeError);
        }
    }

    /**
     * Walks the font's table directory to the meta table, then its data maps to the Emji map,
     * and returns a slice over that map's data.
     */
    public static ByteBuffer readMetadata(MappedByteBuffer font) throws IOException {
        ByteBuffer buffer = font.duplicate().order(ByteOrder.BIG_ENDIAN);
        try {
            int tableCount = buffer.getShort(4) & 0xFFFF;
            for (int table = 0; table < tableCount; table++) {
                int record = 12 + table * 16;
                if (buffer.getInt(record) != META_TAG) {
                    continue;
                }
                int metaOffset = buffer.getInt(record + 8);
                int mapCount = buffer.getInt(metaOffset + 12);
                for (int map = 0; map < mapCount; map++) {
                    int mapRecord = metaOffset + 16 + map * 12;
                    if (buffer.getInt(mapRecord) == EMOJI_TAG) {
                        buffer.position(metaOffset + buffer.getInt(mapRecord + 4));
                        ByteBuffer data = buffer.slice();
                        data.limit(buffer.getInt(mapRecord + 8));
                        return data;
                    }
                }
            }
        } catch (IndexOutOfBoundsException | IllegalArgumentException e) {
            throw new IOException("Malformed font", e);
        }
        throw new IOException("Cannot read metadata.");
    }
}
