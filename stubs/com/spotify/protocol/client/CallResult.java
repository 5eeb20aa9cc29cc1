// Stand-in for the app-remote protocol library (not served by any registry): the answer to one call made
// through a RemoteClient; callbacks set before or after the answer arrives both receive it.
package com.spotify.protocol.client;

public class CallResult<T> {
  public interface ResultCallback<T> {
    void onResult(T data);
  }

  public interface ErrorCallback {
    void onError(Throwable error);
  }

  private boolean answered;
  private T result;
  private Throwable error;
  private ResultCallback<T> resultCallback;
  private ErrorCallback errorCallback;

  public synchronized CallResult<T> setResultCallback(ResultCallback<T> callback) {
    resultCallback = callback;
    if (answered && error == null) callback.onResult(result);
    return this;
  }

  public synchronized CallResult<T> setErrorCallback(ErrorCallback callback) {
    errorCallback = callback;
    if (error != null) callback.onError(error);
    return this;
  }

  public synchronized void deliverResult(T data) {
    Debug.assertTrue(!answered, "call answered twice");
    answered = true;
    result = data;
    if (resultCallback != null) resultCallback.onResult(data);
  }

  public synchronized void deliverError(Throwable throwable) {
    Debug.assertTrue(!answered, "call answered twice");
    answered = true;
    error = throwable;
    if (errorCallback != null) errorCallback.onError(throwable);
  }
}
