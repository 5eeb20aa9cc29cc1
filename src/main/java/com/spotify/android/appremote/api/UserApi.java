package com.spotify.android.appremote.api;

import com.spotify.protocol.client.CallResult;
import com.spotify.protocol.client.Subscription;
import com.spotify.protocol.types.Capabilities;
import com.spotify.protocol.types.UserStatus;

/**
 * Provides user status and capabilities.
 */
public interface UserApi {
  /**
   * @return a subscription to user status changes.
   */
  Subscription<UserStatus> subscribeToUserStatus();

  /**
   * @return the user's {@link Capabilities} in a {@link CallResult}.
   */
  CallResult<Capabilities> getCapabilities();
}
