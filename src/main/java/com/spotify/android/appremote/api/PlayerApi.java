package com.spotify.android.appremote.api;

import com.spotify.protocol.client.CallResult;
import com.spotify.protocol.client.Subscription;
import com.spotify.protocol.types.Empty;
import com.spotify.protocol.types.PlayerState;

/**
 * Controls playback and reports player state.
 */
public interface PlayerApi {
  /**
   * Start playback of the content identified by the uri string.
   *
   * @param uri to play the content from
   * @return the empty result of this action
   */
  CallResult<Empty> play(String uri);

  /**
   * Pause playback.
   *
   * @return the empty result of this action
   */
  CallResult<Empty> pause();

  /**
   * Resume playback.
   *
   * @return the empty result of this action
   */
  CallResult<Empty> resume();

  /**
   * @return a subscription to player state changes.
   */
  Subscription<PlayerState> subscribeToPlayerState();

  /**
   * @return the current {@link PlayerState} in a {@link CallResult}.
   */
  CallResult<PlayerState> getPlayerState();
}
