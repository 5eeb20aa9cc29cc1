/*
 * Recognises Deezer links by regular expression. Each public check trims and lower-cases the link
 * and tests it against one pattern with a shared prefix; null gives false.
 */
package com.allevan.android.goevent.modules.base.audio.streamingservice.deezer;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * The shapes of Deezer links the app plays, on www.deezer.com or the deezer:// scheme, with an optional
 * language part ("/fr").
 */
public class DeezerLinks {

	/**
	 * The scheme is http, https or deezer, or absent, and www is optional. A two-letter language
	 * part such as /fr may follow the host.
	 */
	private static final String PREFIX = "^(?:(?:https?|deezer)://)?(?:www\\.)?deezer\\.com(?:/[a-z]{2})?";

	private static final Pattern FAVORITES = Pattern.compile(PREFIX + "/profile/\\d+/loved/?$");
	/**
	 * The profile part is optional, so both deezer.com/flow and deezer.com/fr/profile/123/flow
	 * match.
	 */
	private static final Pattern FLOW = Pattern.compile(PREFIX + "(?:/profile/\\d+)?/flow/?$");
	private static final Pattern ARTIST_TOP_TRACKS = Pattern.compile(PREFIX + "/artist/\\d+/top_track/?$");
	private static final Pattern LIVE = Pattern.compile(PREFIX + "/live/\\d+/?$");
	private static final Pattern ARTIST_LIVE = Pattern.compile(PREFIX + "/artist/\\d+/live/?$");

	public static boolean isFavoritesLink(String link) { return matches(FAVORITES, link); }
	public static boolean isFlowLink(String link) { return matches(FLOW, link); }
	public static boolean isArtistTopTracksLink(String link) { return matches(ARTIST_TOP_TRACKS, link); }
	public static boolean isLiveLink(String link) { return matches(LIVE, link); }
	public static boolean isArtistLiveLink(String link) { return matches(ARTIST_LIVE, link); }

	private static boolean matches(Pattern pattern, String link) {
		// Input is lower-cased first, so letters in the patterns must stay lower case.
		return link != null && pattern.matcher(link.trim().toLowerCase(Locale.US)).find();
	}
}
