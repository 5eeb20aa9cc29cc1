// Stand-in for the app-remote protocol library (not served by any registry): binds to the music app and
// hands over a RemoteClient.
package com.spotify.protocol.client;

public interface RemoteClientConnector {
  interface ConnectionCallback {
    void onConnected(RemoteClient client);

    void onConnectionFailed(Throwable error);
  }

  void connect(ConnectionCallback callback);

  /** Unbinds from the music app: later calls through the client fail. */
  void disconnect();
}
