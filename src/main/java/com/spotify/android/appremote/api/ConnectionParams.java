/*
 * Holds the client id and redirect URI for a connection. The package-private constructor leaves
 * the Builder as the way to create one from outside the package.
 */
package com.spotify.android.appremote.api;

/**
 * What a caller of {@link SpotifyAppRemote#connect} passes: its client id and redirect URI.
 */
public class ConnectionParams {

  private final String clientId;

  private final String redirectUri;

  ConnectionParams(String clientId, String redirectUri) {
    this.clientId = clientId;
    this.redirectUri = redirectUri;
  }

  public String getClientId() {
    return clientId;
  }

  public String getRedirectUri() {
    return redirectUri;
  }

  public static class Builder {

    private final String clientId;

    /**
     * Stays null unless setRedirectUri is called before build.
     */
    private String redirectUri;

    public Builder(String clientId) {
      this.clientId = clientId;
    }

    /**
     * Returns the same builder so calls can be chained.
     */
    public Builder setRedirectUri(String redirectUri) {
      this.redirectUri = redirectUri;
      return this;
    }

    public ConnectionParams build() {
      return new ConnectionParams(clientId, redirectUri);
    }
  }
}
