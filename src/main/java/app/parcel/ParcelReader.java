/*
 * Reads size-prefixed fields from an Android Parcel between startPos and endPos. Each field is an
 * int size, an int key and a body. findField walks forward through these headers, and fork hands
 * out a nested reader over the same parcel and shared caches. startField writes a header in the
 * same format and fills in the previous header's size once the next field begins.
 */
package app.parcel;

import android.os.Parcel;
import android.util.SparseIntArray;

import app.collection.CacheMap;

public final class ParcelReader extends ParcelBase {

  public final Parcel parcel;
  public final int startPos;
  public final int endPos;
  public final String prefix;

  public final SparseIntArray offsets = new SparseIntArray();
  public int lastHeaderPos = -1;

  public int currentKey = -1;
  public int pos;

  public ParcelReader(Parcel parcel) {
    this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new CacheMap(),  new CacheMap(),  new CacheMap());
  }

  public ParcelReader(Parcel parcel, int startPos, int endPos, String prefix,
                       CacheMap byteArrays,  CacheMap parcelables,
                        CacheMap sparseArrays) {
    super(byteArrays, parcelables, sparseArrays);
    this.parcel = parcel;
    this.startPos = startPos;
    this.endPos = endPos;
    this.pos = startPos;
    this.prefix = prefix;
  }

  @Override
  public final ParcelReader fork() {
    // The child starts at the parcel's current position. It ends at pos, which is just past the
    // last header read, or at endPos when nothing has been read yet.
    ParcelReader child =
        new ParcelReader(
            parcel,
            parcel.dataPosition(),
            pos == startPos ? endPos : pos,
            prefix + "  ",
            byteArrays,
            parcelables,
            sparseArrays);
    return child;
  }

  @Override
  public final boolean findField(int key) {
    // Keys compare as decimal strings, so 10 sorts before 9, and a search for 9 keeps scanning
    // past key 10.
    while (pos < endPos) {
      if (currentKey == key) {
        return true;
      } else if (String.valueOf(currentKey).compareTo(String.valueOf(key)) > 0) {
        break;
      }
      parcel.setDataPosition(pos);
      int size = parcel.readInt();
      currentKey = parcel.readInt();
      pos += size;
    }
    return currentKey == key;
  }

  @Override
  public final void startField(int key) {
    if (lastHeaderPos >= 0) {
      int headerPos = offsets.get(lastHeaderPos);
      int currentPos = parcel.dataPosition();

      parcel.setDataPosition(headerPos);
      parcel.writeInt(currentPos - headerPos);
      parcel.setDataPosition(currentPos);
    }
    lastHeaderPos = key;
    offsets.put(lastHeaderPos, parcel.dataPosition());
    parcel.writeInt(0);
    parcel.writeInt(key);
  }

}
