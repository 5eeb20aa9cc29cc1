// Stand-in for the app-remote protocol library (not served by any registry): what the music app's player holds.
package com.spotify.protocol.types;

public final class PlayerState {
  /** URI of the content loaded in the player, null before anything was played. */
  public final String uri;
  public final boolean isPaused;

  public PlayerState(String uri, boolean isPaused) {
    this.uri = uri;
    this.isPaused = isPaused;
  }
}
