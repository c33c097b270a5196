package api;

/**
 * Receives the answer of one backend request, on the main thread.
 */
public interface ApiCallback {

    void onSuccess(String response);

    void onError(String error);
}
