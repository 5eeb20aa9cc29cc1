package com.allevan.android.goevent.goframework.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Tells which service a link belongs to, and builds its URL and the intent that opens it.
 */
public class LinkParser {

	public enum ServiceType {
		/** A link that is not recognised. */
		UNKNOWN,
		/** A web address given with its http(s) scheme. */
		WEBSITE,
		/** A web address given without a scheme, such as "www.example.com". */
		OTHER_WEBSITE,
		TEL, MAIL,
		DEEZER, SPOTIFY, QOBUZ, SOUNDCLOUD, APPLEMUSIC, TIDAL,
		FACEBOOK, INSTAGRAM, MY_SPACE, TWITTER, DAILYMOTION, VIMEO, YOUTUBE, ARTE_LIVE_WEB,
		BANDCAMP, BANDPAGE, BEATPORT, CULTUREBOX, LASTFM, MIXCLOUD, MUSICBRAINZ, NAPSTER, OPENAURA,
		PANDORA, REDBULLMUSICACADEMY, RESIDENTADVISOR, VEVO, WIKIPEDIA, LINKEDIN, SNAPCHAT, WAZE
	}

	// host (or the end of it) -> service; the first match wins
	private static final Object[][] HOSTS = {
			{"deezer.com", ServiceType.DEEZER}, {"deezer.page.link", ServiceType.DEEZER},
			{"spotify.com", ServiceType.SPOTIFY}, {"qobuz.com", ServiceType.QOBUZ},
			{"soundcloud.com", ServiceType.SOUNDCLOUD}, {"music.apple.com", ServiceType.APPLEMUSIC},
			{"itunes.apple.com", ServiceType.APPLEMUSIC}, {"tidal.com", ServiceType.TIDAL},
			{"facebook.com", ServiceType.FACEBOOK}, {"fb.com", ServiceType.FACEBOOK},
			{"instagram.com", ServiceType.INSTAGRAM}, {"myspace.com", ServiceType.MY_SPACE},
			{"twitter.com", ServiceType.TWITTER}, {"x.com", ServiceType.TWITTER},
			{"dailymotion.com", ServiceType.DAILYMOTION}, {"vimeo.com", ServiceType.VIMEO},
			{"youtube.com", ServiceType.YOUTUBE}, {"youtu.be", ServiceType.YOUTUBE},
			{"liveweb.arte.tv", ServiceType.ARTE_LIVE_WEB}, {"concert.arte.tv", ServiceType.ARTE_LIVE_WEB},
			{"bandcamp.com", ServiceType.BANDCAMP}, {"bandpage.com", ServiceType.BANDPAGE},
			{"beatport.com", ServiceType.BEATPORT}, {"culturebox.francetvinfo.fr", ServiceType.CULTUREBOX},
			{"last.fm", ServiceType.LASTFM}, {"lastfm.com", ServiceType.LASTFM},
			{"mixcloud.com", ServiceType.MIXCLOUD}, {"musicbrainz.org", ServiceType.MUSICBRAINZ},
			{"napster.com", ServiceType.NAPSTER}, {"openaura.com", ServiceType.OPENAURA},
			{"pandora.com", ServiceType.PANDORA}, {"redbullmusicacademy.com", ServiceType.REDBULLMUSICACADEMY},
			{"residentadvisor.net", ServiceType.RESIDENTADVISOR}, {"ra.co", ServiceType.RESIDENTADVISOR},
			{"vevo.com", ServiceType.VEVO}, {"wikipedia.org", ServiceType.WIKIPEDIA},
			{"linkedin.com", ServiceType.LINKEDIN}, {"snapchat.com", ServiceType.SNAPCHAT},
			{"waze.com", ServiceType.WAZE}
	};

	/**
	 * Gives the same result as the static getServiceType.
	 */
	public ServiceType getLinkType(String link) {
		return getServiceType(link);
	}

	public static ServiceType getServiceType(String link) {
		// Null or empty gives UNKNOWN.
		if (TextUtils.isEmpty(link))
			return ServiceType.UNKNOWN;
		String value = link.trim();
		String lower = value.toLowerCase(Locale.US);
		if (lower.startsWith("tel:"))
			return ServiceType.TEL;
		if (lower.startsWith("mailto:") || lower.matches("[^\\s/:@]+@[^\\s/:@]+\\.[^\\s/:@]+"))
			return ServiceType.MAIL;
		if (lower.startsWith("spotify:"))
			return ServiceType.SPOTIFY;
		if (lower.startsWith("deezer:"))
			return ServiceType.DEEZER;

		boolean hasScheme = lower.startsWith("http://") || lower.startsWith("https://");
		String host = Uri.parse(hasScheme ? lower : "http://" + lower).getHost();
		// A host without a dot, such as "localhost", or any link that holds a space is UNKNOWN.
		if (host == null || !host.contains(".") || lower.contains(" "))
			return ServiceType.UNKNOWN;
		for (Object[] entry : HOSTS) {
			String domain = (String) entry[0];
			// The leading dot limits a match to the domain and its subdomains: "m.x.com" is
			// TWITTER, "box.com" is not.
			if (host.equals(domain) || host.endsWith("." + domain))
				return (ServiceType) entry[1];
		}
		return hasScheme ? ServiceType.WEBSITE : ServiceType.OTHER_WEBSITE;
	}

	/**
	 * The address to open: telephone and mail links get their scheme, web addresses without one get "http://".
	 */
	public static String buildUrl(ServiceType type, String link) {
		if (link == null)
			return null;
		String value = link.trim();
		String lower = value.toLowerCase(Locale.US);
		switch (type) {
			case UNKNOWN:
				// Unknown links come back trimmed, with nothing added.
				return value;
			case TEL:
				// The check ignores case, so "TEL:123" keeps its own prefix.
				return lower.startsWith("tel:") ? value : "tel:" + value;
			case MAIL:
				return lower.startsWith("mailto:") ? value : "mailto:" + value;
			default:
				if (lower.matches("^[a-z][a-z0-9+.-]*:.*"))
					return value;
				return "http://" + value;
		}
	}

	/**
	 * The intent that opens the link: dialling for a telephone, writing for a mail, viewing otherwise; null for a
	 * link that is not recognised.
	 */
	public static Intent buildIntent(Context context, ServiceType type, String link) {
		// No intent for a null or unrecognised link.
		if (type == ServiceType.UNKNOWN || link == null)
			return null;
		Uri uri = Uri.parse(buildUrl(type, link));
		switch (type) {
			case TEL:
				// DIAL opens the dialer with the number filled in and needs no call permission.
				return new Intent(Intent.ACTION_DIAL, uri);
			case MAIL:
				// SENDTO with a mailto: URI offers only mail apps.
				return new Intent(Intent.ACTION_SENDTO, uri);
			default:
				return new Intent(Intent.ACTION_VIEW, uri);
		}
	}
}
