// Stand-in for the app-remote protocol library (not served by any registry): the channel to the music app.
// Calls name a method of the music app; subscriptions name a topic it publishes.
package com.spotify.protocol.client;

public interface RemoteClient {
  <T> CallResult<T> call(String method, Object params, Class<T> resultType);

  <T> Subscription<T> subscribe(String topic, Class<T> eventType);

  /** Tells the music app this client leaves: its subscriptions end. */
  void goodbye();
}
