/*
 * Declares an abstract subclass of A.n_2 with no members, which CollectionUtils extends.
 */
package collections;

public abstract class CollectionBase extends A.n_2 {}
