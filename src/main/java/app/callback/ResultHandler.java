/*
 * Receives the answer to a launched request: a ResultData for an activity result, or a map of
 * permission to granted for a permission request.
 */
package app.callback;

public interface ResultHandler {
    void onActivityResult(Object value);
}
