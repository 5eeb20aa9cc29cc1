/*
 * Implements the connector. connect first checks that the Spotify app is installed, then opens a
 * remote client connection. Once connected, it wraps the client in a SpotifyAppRemote with player
 * and user APIs and reports success or failure to the listener. disconnect hands teardown to the
 * remote.
 */
package com.spotify.android.appremote.api;

import android.content.Context;

import com.spotify.android.appremote.internal.ClientFactory;
import com.spotify.android.appremote.internal.PackageChecker;
import com.spotify.protocol.client.RemoteClient;
import com.spotify.protocol.client.RemoteClientConnector;

/**
 * Connects to the Spotify application when it is installed and builds the {@link SpotifyAppRemote}
 * over the remote client.
 */
class ConnectorImpl implements SpotifyAppRemoteConnector {

  private final PackageChecker packageChecker;

  private final ClientFactory clientFactory;

  ConnectorImpl(PackageChecker packageChecker, ClientFactory clientFactory) {
    this.packageChecker = packageChecker;
    this.clientFactory = clientFactory;
  }

  @Override
  public void connect(
      Context context,
      ConnectionParams connectionParams,
      SpotifyAppRemoteConnector.ConnectionListener connectionListener) {
    // A missing app is reported through onError, and no connector is created.
    if (!packageChecker.isInstalled(context)) {
      connectionListener.onError(new IllegalStateException("The Spotify application is not installed"));
      return;
    }
    RemoteClientConnector connector = clientFactory.newConnector(context, connectionParams);
    connector.connect(new RemoteClientConnector.ConnectionCallback() {
      @Override
      public void onConnected(RemoteClient client) {
        // The player and user APIs share the one client. The connector is passed in as well, and
        // three arguments are left null.
        SpotifyAppRemote remote = new SpotifyAppRemote(client, new PlayerApiImpl(client), null,
            new UserApiImpl(client), null, null, connector);
        // Marked connected before the listener receives it.
        remote.setConnected(true);
        connectionListener.onConnected(remote);
      }

      @Override
      public void onConnectionFailed(Throwable error) {
        connectionListener.onError(error);
      }
    });
  }

  @Override
  public void disconnect(SpotifyAppRemote remote) {
    remote.tearDown();
  }
}
