// Stand-in for the app-remote protocol library (not served by any registry): what the signed-in user may do.
package com.spotify.protocol.types;

public final class Capabilities {
  public final boolean canPlayOnDemand;

  public Capabilities(boolean canPlayOnDemand) {
    this.canPlayOnDemand = canPlayOnDemand;
  }
}
