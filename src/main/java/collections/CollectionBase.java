/*
 * Declares an abstract class with no members, which CollectionUtils extends.
 */
package collections;

public abstract class CollectionBase {}
