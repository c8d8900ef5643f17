/*
 * Base of the parcel readers: the caches a reader shares with the readers it forks, and the field
 * operations each reader gives.
 */
package app.parcel;

import app.collection.CacheMap;

public abstract class ParcelBase {
    public final CacheMap byteArrays;
    public final CacheMap parcelables;
    public final CacheMap sparseArrays;

    public ParcelBase(CacheMap byteArrays, CacheMap parcelables, CacheMap sparseArrays) {
        this.byteArrays = byteArrays;
        this.parcelables = parcelables;
        this.sparseArrays = sparseArrays;
    }

    public abstract ParcelBase fork();

    public abstract boolean findField(int key);

    public abstract void startField(int key);
}
