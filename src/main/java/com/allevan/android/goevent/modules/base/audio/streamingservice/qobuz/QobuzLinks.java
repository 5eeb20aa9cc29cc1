/*
 * Recognises Qobuz playlist, album and track links by regular expression after trimming and
 * lower-casing; null gives false.
 */
package com.allevan.android.goevent.modules.base.audio.streamingservice.qobuz;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * The shapes of Qobuz links the app plays (qobuz.com, play.qobuz.com, open.qobuz.com), with an optional
 * language part ("/fr-fr").
 */
public class QobuzLinks {

	/**
	 * The host may carry www, play or open, and a locale part like /fr-fr may follow it.
	 */
	private static final String PREFIX = "^(?:https?://)?(?:(?:www|play|open)\\.)?qobuz\\.com(?:/[a-z]{2}-[a-z]{2})?";

	private static final Pattern PLAYLIST = Pattern.compile(PREFIX + "/playlist/\\d+/?$");
	/**
	 * An optional slug may come before the album id, as in /album/some-name/abc123. Album ids are
	 * word characters, while playlist and track ids are digits only.
	 */
	private static final Pattern ALBUM = Pattern.compile(PREFIX + "/album/(?:[^/]+/)?\\w+/?$");
	private static final Pattern TRACK = Pattern.compile(PREFIX + "/track/\\d+/?$");

	public static boolean isPlaylistLink(String link) { return matches(PLAYLIST, link); }
	public static boolean isAlbumLink(String link) { return matches(ALBUM, link); }
	public static boolean isTrackLink(String link) { return matches(TRACK, link); }

	private static boolean matches(Pattern pattern, String link) {
		return link != null && pattern.matcher(link.trim().toLowerCase(Locale.US)).find();
	}
}
