// Stand-in for the app-remote protocol library (not served by any registry): the user's sign-in status.
package com.spotify.protocol.types;

public final class UserStatus {
  public static final int LOGGED_IN = 0;
  public static final int LOGGED_OUT = 1;

  public final int code;
  public final String shortMessage;

  public UserStatus(int code, String shortMessage) {
    this.code = code;
    this.shortMessage = shortMessage;
  }

  public boolean isLoggedIn() {
    return code == LOGGED_IN;
  }
}
