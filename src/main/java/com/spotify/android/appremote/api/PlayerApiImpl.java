/*
 * Maps each player action to a call or subscription on the remote client, keyed by a request path
 * string. play sends the URI as its argument, and the other calls send none.
 */
package com.spotify.android.appremote.api;

import com.spotify.protocol.client.CallResult;
import com.spotify.protocol.client.RemoteClient;
import com.spotify.protocol.client.Subscription;
import com.spotify.protocol.types.Empty;
import com.spotify.protocol.types.PlayerState;

/**
 * {@link PlayerApi} over the {@link RemoteClient}: each action is a call to the music app.
 */
class PlayerApiImpl implements PlayerApi {

  private static final String PLAY = "player/play";

  private static final String PAUSE = "player/pause";

  private static final String RESUME = "player/resume";

  /**
   * One path serves both the subscription and the one-off state query.
   */
  private static final String PLAYER_STATE = "player/state";

  private final RemoteClient remoteClient;

  PlayerApiImpl(RemoteClient remoteClient) {
    this.remoteClient = remoteClient;
  }

  @Override
  public CallResult<Empty> play(String uri) {
    // The URI is passed through as given, with no checks here.
    return remoteClient.call(PLAY, uri, Empty.class);
  }

  @Override
  public CallResult<Empty> pause() {
    return remoteClient.call(PAUSE, null, Empty.class);
  }

  @Override
  public CallResult<Empty> resume() {
    return remoteClient.call(RESUME, null, Empty.class);
  }

  @Override
  public Subscription<PlayerState> subscribeToPlayerState() {
    // Returns a subscription for ongoing state updates, unlike the single result of
    // getPlayerState.
    return remoteClient.subscribe(PLAYER_STATE, PlayerState.class);
  }

  @Override
  public CallResult<PlayerState> getPlayerState() {
    return remoteClient.call(PLAYER_STATE, null, PlayerState.class);
  }
}
