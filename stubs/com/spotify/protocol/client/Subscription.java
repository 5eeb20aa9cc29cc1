// Stand-in for the app-remote protocol library (not served by any registry): a stream of events from the
// music app; the latest event reaches a callback set after it arrived.
package com.spotify.protocol.client;

public class Subscription<T> {
  public interface EventCallback<T> {
    void onEvent(T data);
  }

  private final Runnable onCancel;
  private EventCallback<T> eventCallback;
  private T latest;
  private boolean canceled;

  public Subscription(Runnable onCancel) {
    this.onCancel = onCancel;
  }

  public synchronized Subscription<T> setEventCallback(EventCallback<T> callback) {
    eventCallback = callback;
    if (latest != null) callback.onEvent(latest);
    return this;
  }

  public synchronized void deliverEvent(T data) {
    if (canceled) return;
    latest = data;
    if (eventCallback != null) eventCallback.onEvent(data);
  }

  public void cancel() {
    synchronized (this) {
      if (canceled) return;
      canceled = true;
    }
    onCancel.run();
  }
}
