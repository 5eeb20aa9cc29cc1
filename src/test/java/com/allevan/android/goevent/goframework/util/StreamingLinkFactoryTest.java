/*
 * Robolectric tests of StreamingLinkFactory, which turns lists of raw strings into StreamingLink
 * objects for three link groups (Deezer and Spotify, websites, music services) and maps a URL to
 * an AudioType. Inputs may be a bare URL or "label|url"; the tests check which entries are kept
 * and in what order, the service type, display name, icon name, final URL and the intent built for
 * each. The Deezer flag in AppFlags is static state read by the factory, so it is set inside one
 * test and reset after each.
 */
package com.allevan.android.goevent.goframework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.allevan.android.goevent.goframework.audio.AudioType;
import com.allevan.android.goevent.goframework.manager.AppFlags;
import com.allevan.android.goevent.goframework.model.StreamingLink;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StreamingLinkFactoryTest {

	/**
	 * Intent extra key the factory sets on a link to mark a top-tracks link; read back below with
	 * getBooleanExtra.
	 */
	private static final String TOP_TRACKS = "com.allevan.android.goevent.args.TOP_TRACKS";
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * AppFlags holds the Deezer flag statically, so the test that turns it on would otherwise leak
	 * it into later tests in the same process.
	 */
	@After
	public void resetFlag() {
		AppFlags.setDeezer(false);
	}

	/**
	 * The final check shows the link's intent carries the same URL as the link itself, so callers
	 * can start the intent directly.
	 */
	private static void assertLink(StreamingLink link, LinkParser.ServiceType type, String name, String icon, String url) {
		assertEquals(type, link.getType());
		assertEquals(name, link.getName());
		assertEquals(icon, link.getIconName());
		assertEquals(url, link.getUrl());
		assertEquals(url, link.getIntent().getDataString());
	}

	@Test
	public void deezerAndSpotifyLinksKeepKnownDeezerShapesWithTheirNames() {
		// Five inputs, two kept: the labelled profile link and the artist top_track link; the
		// empty-label /flow link, the album link and the Spotify playlist are all dropped.
		List<StreamingLink> links = StreamingLinkFactory.buildDeezerAndSpotifyLinks(context, Arrays.asList(
				"My loved|https://www.deezer.com/profile/12/loved",
				"https://www.deezer.com/fr/artist/27/top_track",
				"|https://www.deezer.com/flow",
				"https://www.deezer.com/album/1",
				"https://open.spotify.com/playlist/37i9"));

		assertEquals(2, links.size());
		assertLink(links.get(0), LinkParser.ServiceType.DEEZER, "My loved", "design_icon_deezer", "https://www.deezer.com/profile/12/loved");
		// The default passed is true, so reading false proves the extra is present and set to
		// false on a plain profile link.
		assertEquals(false, links.get(0).getIntent().getBooleanExtra(TOP_TRACKS, true));
		// No label was given, so the name "Deezer top tracks" comes from the factory, not the
		// input.
		assertLink(links.get(1), LinkParser.ServiceType.DEEZER, "Deezer top tracks", "design_icon_deezer", "https://www.deezer.com/fr/artist/27/top_track");
		// Default false here, so true proves the top-tracks extra was set for the top_track shape.
		assertTrue(links.get(1).getIntent().getBooleanExtra(TOP_TRACKS, false));
	}

	@Test
	public void websiteLinksLabelEachServiceAndDropUnrecognisedOnes() {
		// Seven inputs, five links: "not a link" and the Spotify URL are dropped, the rest keep
		// their input order.
		List<StreamingLink> links = StreamingLinkFactory.buildWebsiteLinks(context, Arrays.asList(
				"Home|https://example.com/festival",
				"www.example.org",
				"tel:+4412345",
				"info@example.com",
				"https://www.instagram.com/band",
				"not a link",
				"https://open.spotify.com/artist/1"));

		assertEquals(5, links.size());
		assertLink(links.get(0), LinkParser.ServiceType.WEBSITE, "Home", "design_icon_website", "https://example.com/festival");
		assertLink(links.get(1), LinkParser.ServiceType.OTHER_WEBSITE, "Other website", "design_icon_website", "http://www.example.org");
		// A tel: string keeps its raw text as both name and URL and opens with ACTION_DIAL.
		assertLink(links.get(2), LinkParser.ServiceType.TEL, "tel:+4412345", "design_icon_tel", "tel:+4412345");
		assertEquals(Intent.ACTION_DIAL, links.get(2).getIntent().getAction());
		// A bare e-mail address gains a "mailto:" prefix in the URL but keeps the plain address as
		// its name, and opens with ACTION_SENDTO.
		assertLink(links.get(3), LinkParser.ServiceType.MAIL, "info@example.com", "design_icon_mail", "mailto:info@example.com");
		assertEquals(Intent.ACTION_SENDTO, links.get(3).getIntent().getAction());
		assertLink(links.get(4), LinkParser.ServiceType.INSTAGRAM, "Instagram", "design_icon_instagram", "https://www.instagram.com/band");
	}

	@Test
	public void musicServiceLinksByShapeAndDeezerOnlyWithTheFlagOff() {
		List<String> urls = Arrays.asList(
				"https://soundcloud.com/band/first-song",
				"https://soundcloud.com/band/sets/live",
				"spotify:artist:4Z8W",
				"https://open.qobuz.com/album/0060254",
				"https://music.apple.com/gb/album/loud-and-live/1440",
				"https://music.apple.com/gb/browse",
				"https://tidal.com/browse/track/1",
				"https://www.deezer.com/live/5");
		// With the flag off, eight URLs give seven links: the Apple Music browse page is the one
		// dropped, so the Tidal link sits at index 5.
		List<StreamingLink> links = StreamingLinkFactory.buildMusicServiceLinks(context, urls);

		assertEquals(7, links.size());
		// The two SoundCloud shapes are told apart: a track path is named "SoundCloud track", a
		// /sets/ path just "SoundCloud".
		assertEquals("SoundCloud track", links.get(0).getName());
		assertEquals("SoundCloud", links.get(1).getName());
		// A spotify: URI for an artist is kept as is and flagged as top tracks.
		assertLink(links.get(2), LinkParser.ServiceType.SPOTIFY, "Spotify top tracks", "design_icon_spotify", "spotify:artist:4Z8W");
		assertTrue(links.get(2).getIntent().getBooleanExtra(TOP_TRACKS, false));
		assertLink(links.get(3), LinkParser.ServiceType.QOBUZ, "Qobuz album", "qobuz_logo_small", "https://open.qobuz.com/album/0060254");
		// The Apple album name comes from the URL slug with hyphens turned to spaces:
		// "loud-and-live" becomes "loud and live".
		assertEquals("loud and live", links.get(4).getName());
		assertLink(links.get(5), LinkParser.ServiceType.TIDAL, "Tidal", "design_icon_tidal_whitebg", "https://tidal.com/browse/track/1");
		assertEquals("Deezer live", links.get(6).getName());

		// Turning the flag on gives one link fewer, 6 instead of 7; resetFlag turns it off again
		// after this test.
		AppFlags.setDeezer(true);
		assertEquals(6, StreamingLinkFactory.buildMusicServiceLinks(context, urls).size());
	}

	@Test
	public void audioTypeFollowsTheServiceAndTheLinkShape() {
		// Deezer URLs map by path shape: /live/, /artist/…/live and /playlist/ each give their own
		// AudioType.
		assertEquals(AudioType.AudioTypeDeezerLive, StreamingLinkFactory.getAudioType("https://www.deezer.com/live/5"));
		assertEquals(AudioType.AudioTypeDeezerArtistLive, StreamingLinkFactory.getAudioType("https://www.deezer.com/artist/5/live"));
		assertEquals(AudioType.AudioTypeDeezerPlaylist, StreamingLinkFactory.getAudioType("https://www.deezer.com/playlist/9"));
		// For Spotify only some shapes have a type: collection/tracks maps, an album URL gives
		// null.
		assertEquals(AudioType.AudioTypeSpotify, StreamingLinkFactory.getAudioType("https://open.spotify.com/collection/tracks"));
		assertNull(StreamingLinkFactory.getAudioType("https://open.spotify.com/album/1"));
		assertEquals(AudioType.AudioTypeQobuz, StreamingLinkFactory.getAudioType("https://play.qobuz.com/track/77"));
		assertEquals(AudioType.AudioTypeSoundcloud, StreamingLinkFactory.getAudioType("https://soundcloud.com/band"));
		assertEquals(AudioType.AudioTypeAppleMusic, StreamingLinkFactory.getAudioType("https://music.apple.com/gb/album/x/1"));
		// A host that matches no service gives null.
		assertNull(StreamingLinkFactory.getAudioType("https://example.com"));
	}
}
