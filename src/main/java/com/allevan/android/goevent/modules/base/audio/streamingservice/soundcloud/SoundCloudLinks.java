package com.allevan.android.goevent.modules.base.audio.streamingservice.soundcloud;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The shapes of SoundCloud links: "soundcloud.com/user/track" is a track; a user page or a set is not.
 */
public class SoundCloudLinks {

	/**
	 * Exactly two path parts: "soundcloud.com/artist/song?x=1" matches, while
	 * "soundcloud.com/artist/sets/name" has three and does not.
	 */
	private static final Pattern USER_AND_NAME = Pattern.compile("^(?:https?://)?(?:(?:www|m)\\.)?soundcloud\\.com/([^/?#]+)/([^/?#]+)/?(?:[?#].*)?$");
	// second path parts that are pages of a user, not tracks
	private static final List<String> USER_PAGES = Arrays.asList("sets", "likes", "tracks", "albums", "reposts", "followers", "following");

	public static boolean isTrackLink(String link) {
		if (link == null)
			return false;
		// Lowercased so that "Sets" is also found among the user pages.
		Matcher matcher = USER_AND_NAME.matcher(link.trim().toLowerCase(Locale.US));
		return matcher.find() && !USER_PAGES.contains(matcher.group(2));
	}
}
