package com.spotify.android.appremote.api;

/**
 * SpotifyAppRemote implements this, and its static disconnect acts only when this returns true.
 */
public interface Connectable {
  /**
   * @return true if connected.
   */
  boolean isConnected();
}
