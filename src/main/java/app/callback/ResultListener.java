/*
 * Marks a class that listens for launched results; it declares no members.
 */
package app.callback;

public interface ResultListener {}
