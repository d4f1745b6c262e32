/*
 * Receives an operation's error code and message, its string result, and its completion.
 */
package unnamed;

public interface ResultCallback {
    
    void onError(int code,String message);

    void onResult(String result);

    void onComplete();
}
