package com.spotify.android.appremote.api;

import android.content.Context;

import com.spotify.android.appremote.internal.ClientFactory;
import com.spotify.android.appremote.internal.DebugLogger;
import com.spotify.android.appremote.internal.PackageChecker;
import com.spotify.protocol.client.Debug;
import com.spotify.protocol.client.RemoteClient;
import com.spotify.protocol.client.RemoteClientConnector;

import javax.annotation.Nonnull;

/**
 * Connection to the Spotify application, giving access to {@link PlayerApi} and {@link UserApi}.
 *
 * <p>Connect with {@link #connect(Context, ConnectionParams, SpotifyAppRemoteConnector.ConnectionListener)}
 * and disconnect with {@link #disconnect(SpotifyAppRemote)}.
 */
public class SpotifyAppRemote implements Connectable {

  private static boolean sInitialized;

  /**
   * Static fields initialise in textual order. packageChecker must stay above clientConnector, or
   * ConnectorImpl would receive null.
   */
  private static final PackageChecker packageChecker = new PackageChecker();
  private static final SpotifyAppRemoteConnector clientConnector =
      new ConnectorImpl(packageChecker, new ClientFactory());

  static {
    // Route protocol logging and assertions through the debug logger.
    DebugLogger debugLogger = new DebugLogger();
    // Runs once when the class loads, before any connect call can be made.
    Debug.setLogger(debugLogger);
    Debug.setAssertion(debugLogger);
    sInitialized = true;
  }

  private final RemoteClient remoteClient;

  private final PlayerApi playerApi;

  private final UserApi userApi;

  private final RemoteClientConnector connector;

  /**
   * Volatile, so isConnected on one thread sees a write made by setConnected or tearDown on
   * another.
   */
  private volatile boolean connected;

  /**
   * Package-private, so instances are only built inside this package, never by outside callers.
   */
  SpotifyAppRemote(RemoteClient remoteClient, PlayerApi playerApi,
      RemoteMarker playerImagesApi, UserApi userApi, LibraryApi libraryApi,
      AppRemoteMarker connectApi, RemoteClientConnector connector) {
    this.remoteClient = remoteClient;
    this.playerApi = playerApi;
    this.userApi = userApi;
    this.connector = connector;
  }

  /**
   * Establish a connection between the current application and the Spotify application.
   *
   * @param context the context that provide dependencies
   * @param connectionParams set of parameters for the connection
   * @param listener to be notified when the connection succeeds or fails.
   */
  public static void connect(
      Context context,
      ConnectionParams connectionParams,
      SpotifyAppRemoteConnector.ConnectionListener listener) {
    clientConnector.connect(context, connectionParams, listener);
  }

  /**
   * Disconnect from Spotify remote. If the given remote is null or not connected, nothing
   * happens.
   *
   * @param spotifyAppRemote client connection to disconnect.
   */
  public static void disconnect(SpotifyAppRemote spotifyAppRemote) {
    // Repeat calls are no-ops once the flag is false, because tearDown clears it.
    if (spotifyAppRemote != null && spotifyAppRemote.isConnected()) {
      clientConnector.disconnect(spotifyAppRemote);
    }
  }

  /**
   * Whether Spotify App Remote has been initialized.
   *
   * @return {@code true} if initialized, {@code false} otherwise.
   */
  public static boolean isInitialized() {
    return sInitialized;
  }

  /**
   * Checks whether the Spotify application is installed.
   *
   * @param context the context that provide dependencies
   * @return {@code true} if Spotify is installed
   */
  public static boolean isSpotifyInstalled(Context context) {
    return packageChecker.isInstalled(context);
  }

  @Override
  public boolean isConnected() {
    return connected;
  }

  void setConnected(boolean connected) {
    this.connected = connected;
  }

  /**
   * The flag is cleared first, so isConnected already reports false while goodbye runs. goodbye is
   * sent through the client before the connector disconnects.
   */
  void tearDown() {
    this.connected = false;
    remoteClient.goodbye();
    connector.disconnect();
  }

  /**
   * @return The main {@link PlayerApi}.
   */
  @Nonnull
  public PlayerApi getPlayerApi() {
    return playerApi;
  }

  /**
   * @return The main {@link UserApi}.
   */
  @Nonnull
  public UserApi getUserApi() {
    return userApi;
  }
}
