package com.allevan.android.goevent.modules.base.audio.streamingservice.applemusic;

import android.content.Context;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Apple Music links: music.apple.com/{country}/{album|playlist|artist|song}/{name}/{id}.
 */
public class AppleMusicLinks {

	/**
	 * Example: "music.apple.com/fr/album/abbey-road/123" gives "abbey road". A path without both a
	 * name and an id gives null.
	 */
	private static final Pattern NAMED = Pattern.compile("^(?:https?://)?(?:music|itunes)\\.apple\\.com/[a-zA-Z]{2}/(?:album|playlist|artist|song)/([^/?#]+)/[^/?#]+");

	/**
	 * The title shown for the link: its name part with dashes as spaces; null when the link has no name part.
	 */
	public String getLinkTitle(String link, Context context) {
		if (link == null)
			return null;
		Matcher matcher = NAMED.matcher(link.trim());
		return matcher.find() ? matcher.group(1).replace('-', ' ') : null;
	}
}
