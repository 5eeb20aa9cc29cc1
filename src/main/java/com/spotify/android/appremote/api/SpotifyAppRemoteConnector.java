/*
 * Starts a connection to the Spotify app and ends one; connect returns nothing and reports through
 * ConnectionListener, either onConnected with the remote or onError.
 */
package com.spotify.android.appremote.api;

import android.content.Context;

public interface SpotifyAppRemoteConnector {
  void connect(
      Context context,
      ConnectionParams connectionParams,
      SpotifyAppRemoteConnector.ConnectionListener connectionListener);

  void disconnect(SpotifyAppRemote remote);

  interface ConnectionListener {
    void onConnected(SpotifyAppRemote spotifyAppRemote);

    void onError(Throwable throwable);
  }
}
