package com.spotify.android.appremote.api;

/**
 * Marker interface.
 */
public interface RemoteMarker {}
