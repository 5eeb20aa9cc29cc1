// Stand-in for the app-remote library's internal part (not served by any registry): builds the connector
// that binds to the music app on this device (MusicAppHost) with the caller's connection params.
package com.spotify.android.appremote.internal;

import android.content.Context;

import com.spotify.android.appremote.api.ConnectionParams;
import com.spotify.protocol.client.RemoteClientConnector;

public class ClientFactory {
  public RemoteClientConnector newConnector(Context context, ConnectionParams params) {
    MusicAppHost host = MusicAppHost.of(context);
    return new RemoteClientConnector() {
      private MusicAppHost.Session session;

      @Override
      public void connect(ConnectionCallback callback) {
        session = host.hello(params.getClientId(), params.getRedirectUri());
        callback.onConnected(session);
      }

      @Override
      public void disconnect() {
        if (session != null) session.close();
        session = null;
      }
    };
  }
}
