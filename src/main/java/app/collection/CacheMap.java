/*
 * A map that a parcel reader and the readers it forks share as a cache.
 */
package app.collection;

import java.util.HashMap;

public final class CacheMap extends HashMap<Object, Object> {}
