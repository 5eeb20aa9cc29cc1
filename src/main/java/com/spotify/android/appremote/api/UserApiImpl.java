/*
 * Maps user capability and status requests to calls and subscriptions on the remote client, each
 * keyed by a request path.
 */
package com.spotify.android.appremote.api;

import com.spotify.protocol.client.CallResult;
import com.spotify.protocol.client.RemoteClient;
import com.spotify.protocol.client.Subscription;
import com.spotify.protocol.types.Capabilities;
import com.spotify.protocol.types.UserStatus;

/**
 * {@link UserApi} over the {@link RemoteClient}.
 */
class UserApiImpl implements UserApi {

  private static final String CAPABILITIES = "user/capabilities";

  private static final String USER_STATUS = "user/status";

  private final RemoteClient remoteClient;

  UserApiImpl(RemoteClient remoteClient) {
    this.remoteClient = remoteClient;
  }

  @Override
  public Subscription<UserStatus> subscribeToUserStatus() {
    // Subscribes for ongoing status updates rather than a single result.
    return remoteClient.subscribe(USER_STATUS, UserStatus.class);
  }

  @Override
  public CallResult<Capabilities> getCapabilities() {
    // Sends no argument, and the reply is read as Capabilities.
    return remoteClient.call(CAPABILITIES, null, Capabilities.class);
  }
}
