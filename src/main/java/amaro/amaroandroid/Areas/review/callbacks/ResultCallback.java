/*
 * Callback that reports either an error message or a boolean result with its message.
 */
package amaro.amaroandroid.Areas.review.callbacks;

public interface ResultCallback {
    void onError(String message);

    void onResult(boolean result, String message);
}
