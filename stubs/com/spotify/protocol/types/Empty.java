// Stand-in for the app-remote protocol library (not served by any registry): the empty result of an action.
package com.spotify.protocol.types;

public final class Empty {}
