/*
 * Recognises Spotify links by regular expression. Each public check trims and lower-cases the
 * link, then tests it against one pattern built from a shared prefix; null gives false.
 */
package com.allevan.android.goevent.goframework.audio.spotify;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * The shapes of Spotify links the app plays, as open.spotify.com addresses or spotify: URIs.
 */
public class SpotifyLinks {

	/**
	 * Accepts open.spotify.com with or without http(s), or a spotify: URI, anchored at the start.
	 */
	private static final String PREFIX = "^(?:(?:https?://)?open\\.spotify\\.com/|spotify:)";
	/**
	 * Lets the path use / or :, so both spotify:playlist:abc and open.spotify.com/playlist/abc
	 * match.
	 */
	private static final String SEP = "[/:]";

	private static final Pattern FLOW = Pattern.compile(PREFIX + "playlist" + SEP + "\\w+/?(\\?.*)?$");
	private static final Pattern TOP_TRACKS = Pattern.compile(PREFIX + "artist" + SEP + "\\w+/?(\\?.*)?$");
	/**
	 * Matches collection alone or collection/tracks, with no query part.
	 */
	private static final Pattern FAVORITES = Pattern.compile(PREFIX + "collection(" + SEP + "tracks)?/?$");
	private static final Pattern DISCOVER = Pattern.compile(PREFIX + "discover/?$");

	public static boolean isFlowLink(String link) { return matches(FLOW, link); }
	public static boolean isTopTracksLink(String link) { return matches(TOP_TRACKS, link); }
	public static boolean isFavoritesLink(String link) { return matches(FAVORITES, link); }
	public static boolean isDiscoverLink(String link) { return matches(DISCOVER, link); }

	private static boolean matches(Pattern pattern, String link) {
		return link != null && pattern.matcher(link.trim().toLowerCase(Locale.US)).find();
	}
}
