/*
 * Marks a class that takes launched results back; it declares no members.
 */
package app.result;

public interface ResultCallback {}
