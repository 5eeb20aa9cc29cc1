package com.spotify.android.appremote.api;

/**
 * The user's library. SpotifyAppRemote takes it but calls none of its members.
 */
public interface LibraryApi {}
