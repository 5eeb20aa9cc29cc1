/*
 * Robolectric tests of the Spotify app remote against an in-process music app host: connecting
 * fails unless the com.spotify.music package is installed, a connected remote answers player-state
 * and capability queries, play, pause and resume change the state and reach subscribers, account
 * changes reach user-status subscribers, and disconnecting ends the remote and its subscriptions.
 * Results arrive through callbacks within the calls themselves, which is why each test reads them
 * straight after calling.
 */
package com.spotify.android.appremote.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.spotify.android.appremote.internal.MusicAppHost;
import com.spotify.protocol.types.PlayerState;
import com.spotify.protocol.types.UserStatus;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpotifyAppRemoteTest {

  private final Context context = RuntimeEnvironment.getApplication();
  /**
   * Shared list collecting whatever callbacks hand back: remotes, errors and capability flags, in
   * arrival order.
   */
  private final List<Object> seen = new ArrayList<>();

  /**
   * Installs the music app package so the connection succeeds, then takes the last item added to
   * seen; this relies on onConnected running before connect returns, and if onError ran instead
   * the cast would throw ClassCastException.
   */
  private SpotifyAppRemote connect() {
    PackageInfo info = new PackageInfo();
    info.packageName = "com.spotify.music";
    shadowOf(context.getPackageManager()).installPackage(info);
    SpotifyAppRemote.connect(context,
        new ConnectionParams.Builder("client-1").setRedirectUri("app://callback").build(),
        new SpotifyAppRemoteConnector.ConnectionListener() {
          @Override public void onConnected(SpotifyAppRemote remote) { seen.add(remote); }
          @Override public void onError(Throwable error) { seen.add(error); }
        });
    return (SpotifyAppRemote) seen.remove(seen.size() - 1);
  }

  /**
   * The array lets the lambda write the result; if the callback did not run before getPlayerState
   * returned, this would return null.
   */
  private PlayerState state(SpotifyAppRemote remote) {
    PlayerState[] out = new PlayerState[1];
    remote.getPlayerApi().getPlayerState().setResultCallback(s -> out[0] = s);
    return out[0];
  }

  @Test
  public void connectWithoutTheMusicAppReportsAnError() {
    // A fresh Robolectric environment has no com.spotify.music package, so the connection must
    // fail.
    assertFalse(SpotifyAppRemote.isSpotifyInstalled(context));
    SpotifyAppRemote.connect(context, new ConnectionParams.Builder("client-1").build(),
        new SpotifyAppRemoteConnector.ConnectionListener() {
          @Override public void onConnected(SpotifyAppRemote remote) { seen.add(remote); }
          @Override public void onError(Throwable error) { seen.add(error); }
        });
    // Exactly one callback arrived, and it is the error, not a remote.
    assertEquals(1, seen.size());
    assertTrue(seen.get(0) instanceof IllegalStateException);
  }

  @Test
  public void connectWithTheMusicAppHandsOutAConnectedRemote() {
    SpotifyAppRemote remote = connect();
    assertTrue(SpotifyAppRemote.isSpotifyInstalled(context));
    assertTrue(SpotifyAppRemote.isInitialized());
    assertTrue(remote.isConnected());
    // Before anything has played, the state has no track URI and is paused.
    assertNull(state(remote).uri);
    assertTrue(state(remote).isPaused);
  }

  @Test
  public void playPauseResumeChangeTheStateAndReachSubscribers() {
    SpotifyAppRemote remote = connect();
    List<PlayerState> events = new ArrayList<>();
    remote.getPlayerApi().subscribeToPlayerState().setEventCallback(events::add);

    remote.getPlayerApi().play("spotify:track:abc");
    assertEquals("spotify:track:abc", state(remote).uri);
    assertFalse(state(remote).isPaused);
    remote.getPlayerApi().pause();
    assertTrue(state(remote).isPaused);
    remote.getPlayerApi().resume();
    assertFalse(state(remote).isPaused);

    // Four events: one delivered on subscribing, then one each for play, pause and resume.
    assertEquals(4, events.size()); // the state on subscribing, then one per action
    assertEquals("spotify:track:abc", events.get(1).uri);
    assertFalse(events.get(1).isPaused);
    assertTrue(events.get(2).isPaused);
    assertFalse(events.get(3).isPaused);
  }

  @Test
  public void capabilitiesAndUserStatusFollowTheAccount() {
    SpotifyAppRemote remote = connect();
    List<UserStatus> statuses = new ArrayList<>();
    remote.getUserApi().subscribeToUserStatus().setEventCallback(statuses::add);
    // Capabilities are read once before and once after the account change, adding true then false
    // to seen.
    remote.getUserApi().getCapabilities().setResultCallback(c -> seen.add(c.canPlayOnDemand));

    MusicAppHost.of(context).setAccount(false, false);
    remote.getUserApi().getCapabilities().setResultCallback(c -> seen.add(c.canPlayOnDemand));

    assertEquals(List.of(true, false), seen);
    // Two statuses: one on subscribing while logged in, one after setAccount logs the account out.
    assertEquals(2, statuses.size());
    assertTrue(statuses.get(0).isLoggedIn());
    assertFalse(statuses.get(1).isLoggedIn());
  }

  @Test
  public void disconnectTearsTheRemoteDownOnce() {
    // Disconnecting null must be tolerated before any connection exists.
    SpotifyAppRemote.disconnect(null);
    SpotifyAppRemote remote = connect();
    List<PlayerState> events = new ArrayList<>();
    remote.getPlayerApi().subscribeToPlayerState().setEventCallback(events::add);

    SpotifyAppRemote.disconnect(remote);
    // A second disconnect of the same remote must not throw.
    SpotifyAppRemote.disconnect(remote);

    assertFalse(remote.isConnected());
    // A call on a disconnected remote fails through its error callback with a non-null message
    // instead of throwing.
    remote.getPlayerApi().play("spotify:track:abc").setErrorCallback(seen::add);
    assertEquals(1, seen.size());
    assertNotNull(((Throwable) seen.get(0)).getMessage());
    SpotifyAppRemote other = connect();
    other.getPlayerApi().play("spotify:track:xyz");
    // events still holds only the state sent on subscribing: playing on a new connection does not
    // reach a subscription from the disconnected remote.
    assertEquals(1, events.size()); // the old subscription ended with goodbye
  }
}
