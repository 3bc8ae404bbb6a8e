package com.norrolio.arad.http;

/**
 * Receives the outcome of a dao's request, always on the main thread.
 */
public interface INetResult {

    void onRequestSuccess(int requestCode);

    void onRequestFaild(String errorNo, String errorMessage);

    void onNoConnect();
}
