/*
 * Declares an abstract subclass of i_2 in the collections package with no members of its own.
 */
package collections;

import X.i_2;

public abstract class CollectionExtensions extends i_2 {}
