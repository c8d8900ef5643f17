/*
 * ParcelReader: fields written with startField are found again by findField in a reader over the
 * same parcel, and fork reads the part nested in the current field.
 */
package app.parcel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelReaderTest {
    @Test
    public void findFieldFindsWrittenFieldsAndForkReadsANestedPart() {
        Parcel parcel = Parcel.obtain();
        // The writer and its fork write into the same parcel, so the nested fields 1 and 2 end up
        // inside outer field 1.
        ParcelReader writer = new ParcelReader(parcel);
        writer.startField(1);
        ParcelReader nestedWriter = writer.fork();
        nestedWriter.startField(1);
        parcel.writeInt(7);
        nestedWriter.startField(2);
        parcel.writeInt(8);
        writer.startField(3);
        parcel.writeString("three");
        writer.startField(4);
        parcel.writeInt(4);

        // Rewinds the parcel so the reader starts at the first field written.
        parcel.setDataPosition(0);
        ParcelReader reader = new ParcelReader(parcel);
        assertTrue(reader.findField(1));
        ParcelReader nested = reader.fork();
        // The nested reader skips its field 1 (holding 7) and stops at field 2, so the next int
        // read is 8.
        assertTrue(nested.findField(2));
        assertEquals(8, parcel.readInt());
        // Field 2 exists only inside the nested part, so the outer reader misses it, and the miss
        // still leaves field 3 findable next.
        assertFalse(reader.findField(2));
        assertTrue(reader.findField(3));
        assertEquals("three", parcel.readString());
        assertTrue(reader.findField(4));
        assertEquals(4, parcel.readInt());
        parcel.recycle();
    }
}
