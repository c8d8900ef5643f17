/*
 * Declares an abstract class in the collections package with no members of its own.
 */
package collections;

public abstract class CollectionExtensions {}
