package com.allevan.android.goevent.goframework.audio;

/**
 * What kind of audio a streaming link plays.
 */
public enum AudioType {
	/**
	 * One constant per service, except Deezer, which has three kinds of link.
	 */
	AudioTypeSoundcloud,
	AudioTypeDeezerLive,
	AudioTypeDeezerArtistLive,
	AudioTypeDeezerPlaylist,
	AudioTypeSpotify,
	AudioTypeQobuz,
	AudioTypeAppleMusic,
	AudioTypeTidal
}
