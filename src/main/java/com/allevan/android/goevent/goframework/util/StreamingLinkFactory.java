/*
 * Turns raw link strings into StreamingLink entries. Each builder may split off a "label|url"
 * prefix, classifies the url with a LinkParser, and picks a localized label and an icon name for
 * that service. It keeps the link only when the url, the icon and the label are all non-empty,
 * then builds the entry's url and Intent through LinkParser's static helpers. The three builders
 * differ only in which service types they accept and how they label them. getAudioType separately
 * maps a url to an AudioType, or to null.
 */
package com.allevan.android.goevent.goframework.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.allevan.android.goevent.goframework.audio.AudioType;
import com.allevan.android.goevent.goframework.audio.spotify.SpotifyLinks;
import com.allevan.android.goevent.goframework.manager.AppFlags;
import com.allevan.android.goevent.goframework.manager.LocalizedStrings;
import com.allevan.android.goevent.goframework.model.StreamingLink;
import com.allevan.android.goevent.modules.base.audio.streamingservice.applemusic.AppleMusicLinks;
import com.allevan.android.goevent.modules.base.audio.streamingservice.deezer.DeezerLinks;
import com.allevan.android.goevent.modules.base.audio.streamingservice.qobuz.QobuzLinks;
import com.allevan.android.goevent.modules.base.audio.streamingservice.soundcloud.SoundCloudLinks;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 *         Util class to build intents & urls for streaming service and website links
 *         (numbers passed to the localized strings are string ids)
 */
public class StreamingLinkFactory {

    /**
     * Only links classified as DEEZER can produce an entry here. linkName and iconName start null
     * and are set only in the Deezer branch, so every other service fails the icon check and is
     * dropped. The result keeps input order. links is iterated directly, so a null list throws
     * NullPointerException.
     */
    public static List<StreamingLink> buildDeezerAndSpotifyLinks(Context context, List<String> links) {
        List<StreamingLink> streamingLinks = new ArrayList<>();
        LocalizedStrings ls = LocalizedStrings.getInstance(context);
        LinkParser linkParser = new LinkParser();

        for (String link : links) {
            String customName = null;
            if(link != null && link.contains("|")){
                String[] linkElements = link.split("\\|");
                if(linkElements.length >= 2){
                    customName = linkElements[0];
                    link = linkElements[1];
                }
            }
            LinkParser.ServiceType linkType = linkParser.getLinkType(link);

            String linkName = null;
            String iconName = null;
            boolean topTracks = false;

            // The checks run in order and the first match wins: a link that is both a favorites
            // and a flow link gets the favorites label. Live and artist-live links share one
            // string. A Deezer link matching no check keeps a null icon and is skipped.
            if (linkType == LinkParser.ServiceType.DEEZER && !TextUtils.isEmpty("YOUR_DEEZER_APP_ID")) {
                if (DeezerLinks.isFavoritesLink(link)) {
                    linkName = ls.getString(51508);
                    iconName = "design_icon_deezer";
                } else if (DeezerLinks.isFlowLink(link)) {
                    linkName = ls.getString(51509);
                    iconName = "design_icon_deezer";
                } else if (DeezerLinks.isArtistTopTracksLink(link)) {
                    linkName = ls.getString(51506);
                    iconName = "design_icon_deezer";
                    // Only the artist top-tracks case sets this flag, and it reaches the intent as
                    // the TOP_TRACKS extra.
                    topTracks = true;
                } else if (DeezerLinks.isLiveLink(link)) {
                    linkName = ls.getString(51507);
                    iconName = "design_icon_deezer";
                } else if (DeezerLinks.isArtistLiveLink(link)) {
                    linkName = ls.getString(51507);
                    iconName = "design_icon_deezer";
                }
            }

            // The custom label replaces the computed one only when the service was recognised. A
            // custom name on an unrecognised link does not rescue it.
            if(linkName != null && customName != null)
                linkName = customName;

            // All three conditions must hold: a non-empty link, an icon, and a non-empty label. A
            // null link also stops here, because TextUtils.isEmpty treats null as empty.
            if (!TextUtils.isEmpty(link)) {
                if (iconName != null) {
                    if(!TextUtils.isEmpty(linkName)) {
                        String linkUrl = LinkParser.buildUrl(linkType, link);
                        Intent linkIntent = LinkParser.buildIntent(context, linkType, link);
                        // buildIntent may return null. The entry is still added with a null
                        // Intent, and only the extra is skipped.
                        if(linkIntent != null) {
                            linkIntent.putExtra("com.allevan.android.goevent.args.TOP_TRACKS", topTracks);
                        }
                        StreamingLink streamingLink = new StreamingLink(linkType, linkUrl, linkName, iconName, linkIntent);
                        streamingLinks.add(streamingLink);
                    }
                }
            }
        }

        return streamingLinks;
    }

    /**
     * Handles social, video, reference, contact and generic website links. Here iconName starts as
     * the generic website icon, so WEBSITE and OTHER_WEBSITE keep it and only set a label. The
     * default case sets it back to null, so any type without a case here, including Deezer,
     * Spotify and SoundCloud, is dropped. No TOP_TRACKS extra is added in this builder.
     */
    public static List<StreamingLink> buildWebsiteLinks(Context context, List<String> links) {
        List<StreamingLink> streamingLinks = new ArrayList<>();
        LocalizedStrings ls = LocalizedStrings.getInstance(context);
        LinkParser linkParser = new LinkParser();

        for (String link: links) {
            String customName = null;
            if(link != null && link.contains("|")){
                String[] linkElements = link.split("\\|");
                if(linkElements.length >= 2){
                    customName = linkElements[0];
                    link = linkElements[1];
                }
            }
            LinkParser.ServiceType linkType = linkParser.getLinkType(link);

            String linkName = null;
            String iconName = "design_icon_website";

            // A switch on an enum needs linkType to be non-null; a null from getLinkType would
            // throw NullPointerException here.
            switch(linkType){
                case FACEBOOK:
                    linkName = ls.getString(51526);
                    iconName = "design_icon_facebook";
                    break;
                case INSTAGRAM:
                    linkName = ls.getString(134);
                    iconName = "design_icon_instagram";
                    break;
                case MY_SPACE:
                    linkName = ls.getString(51528);
                    iconName = "design_icon_myspace";
                    break;
                case TWITTER:
                    linkName = ls.getString(51527);
                    iconName = "design_icon_twitter";
                    break;
                case DAILYMOTION:
                    linkName = ls.getString(51562);
                    iconName = "design_icon_dailymotion";
                    break;
                case VIMEO:
                    linkName = ls.getString(51563);
                    iconName = "design_icon_vimeo";
                    break;
                case YOUTUBE:
                    linkName = ls.getString(51561);
                    iconName = "design_icon_youtube";
                    break;

                case WEBSITE:
                    linkName = ls.getString(51523);
                    break;

                case OTHER_WEBSITE:
                    linkName = ls.getString(51524);
                    break;

                case ARTE_LIVE_WEB:
                    linkName = ls.getString(51515);
                    iconName = "design_icon_alw";
                    break;

                // Phone and mail links use the link text itself as the label, since no fixed
                // string applies. A custom name from the pipe prefix still replaces it.
                case TEL:
                    linkName = link;
                    iconName = "design_icon_tel";
                    break;

                case MAIL:
                    linkName = link;
                    iconName = "design_icon_mail";
                    break;

                case BANDCAMP:
                    linkName = ls.getString(51547);
                    iconName = "design_icon_bandcamp";
                    break;

                case BANDPAGE:
                    linkName = ls.getString(51548);
                    iconName = "design_icon_bandpage";
                    break;
                case BEATPORT:
                    linkName = ls.getString(51549);
                    iconName = "design_icon_beatport";
                    break;

                case CULTUREBOX:
                    linkName = ls.getString(51550);
                    iconName = "design_icon_culturebox";
                    break;

                case LASTFM:
                    linkName = ls.getString(51551);
                    iconName = "design_icon_lastfm";
                    break;

                case MIXCLOUD:
                    linkName = ls.getString(51552);
                    iconName = "design_icon_mixcloud";
                    break;

                case MUSICBRAINZ:
                    linkName = ls.getString(51553);
                    iconName = "design_icon_musicbrainz";
                    break;

                case NAPSTER:
                    linkName = ls.getString(51554);
                    iconName = "design_icon_napster";
                    break;

                case OPENAURA:
                    linkName = ls.getString(51555);
                    iconName = "design_icon_openaura";
                    break;

                case PANDORA:
                    linkName = ls.getString(51556);
                    iconName = "design_icon_pandora";
                    break;

                case REDBULLMUSICACADEMY:
                    linkName = ls.getString(51557);
                    iconName = "design_icon_redbullmusicacademy";
                    break;
                
                case RESIDENTADVISOR:
                    linkName = ls.getString(51558);
                    iconName = "design_icon_residentadvisor";
                    break;

                case VEVO:
                    linkName = ls.getString(51559);
                    iconName = "design_icon_vevo";
                    break;

                case WIKIPEDIA:
                    linkName = ls.getString(51560);
                    iconName = "design_icon_wikipedia";
                    break;
                case LINKEDIN:
                    linkName = ls.getString(51575);
                    iconName = "design_icon_linkedin";
                    break;
                case SNAPCHAT:
                    linkName = ls.getString(51576);
                    iconName = "design_icon_snapchat";
                    break;
                case WAZE:
                    linkName = ls.getString(51574);
                    iconName = "design_icon_waze";
                    break;
                default:
                    iconName = null;
                    break;
            }

            if(linkName != null && customName != null)
                linkName = customName;

            if (!TextUtils.isEmpty(link)) {
                if (iconName != null) {
                    if(!TextUtils.isEmpty(linkName)) {
                        String linkUrl = LinkParser.buildUrl(linkType, link);
                        Intent linkIntent = LinkParser.buildIntent(context, linkType, link);
                        StreamingLink streamingLink = new StreamingLink(linkType, linkUrl, linkName, iconName, linkIntent);
                        streamingLinks.add(streamingLink);
                    }
                }
            }
        }

        return streamingLinks;
    }

    /**
     * Handles music services. SoundCloud, Apple Music and Tidal links always get an icon. Deezer,
     * Spotify and Qobuz links get one only when a pattern check matches. Any other type reaches
     * the default case and is dropped.
     */
    public static List<StreamingLink> buildMusicServiceLinks(Context context, List<String> links) {
        List<StreamingLink> streamingLinks = new ArrayList<>();
        LocalizedStrings ls = LocalizedStrings.getInstance(context);
        LinkParser linkParser = new LinkParser();

        for (String link: links) {
            String customName = null;
            if(link != null && link.contains("|")){
                String[] linkElements = link.split("\\|");
                if(linkElements.length >= 2){
                    customName = linkElements[0];
                    link = linkElements[1];
                }
            }
            LinkParser.ServiceType linkType = linkParser.getLinkType(link);

            String linkName = null;
            String iconName = null;
            boolean topTracks = false;

            switch(linkType){
                case SOUNDCLOUD:
                    // Every SoundCloud link is kept: track links get one label and all other
                    // SoundCloud links get the other.
                    if(SoundCloudLinks.isTrackLink(link)) {
                        linkName = ls.getString(51504);
                    }
                    else {
                        linkName = ls.getString(51505);
                    }
                    iconName = "design_icon_soundcloud";
                    break;
                case DEEZER:
                    // When AppFlags.isDeezer() is true, name and icon stay null, so every Deezer
                    // link is left out of this list. The pattern checks below then run in the same
                    // order as in buildDeezerAndSpotifyLinks.
                    if(AppFlags.isDeezer() == true || TextUtils.isEmpty("YOUR_DEEZER_APP_ID")) {
                        linkName = null;
                        iconName = null;
                    } else if (DeezerLinks.isFavoritesLink(link)) {
                        linkName = ls.getString(51508);
                        iconName = "design_icon_deezer";
                    } else if (DeezerLinks.isFlowLink(link)) {
                        linkName = ls.getString(51509);
                        iconName = "design_icon_deezer";
                    } else if (DeezerLinks.isArtistTopTracksLink(link)) {
                        linkName = ls.getString(51506);
                        iconName = "design_icon_deezer";
                        topTracks = true;
                    } else if (DeezerLinks.isLiveLink(link)) {
                        linkName = ls.getString(51507);
                        iconName = "design_icon_deezer";
                    } else if (DeezerLinks.isArtistLiveLink(link)) {
                        linkName = ls.getString(51507);
                        iconName = "design_icon_deezer";
                    }
                    break;
                case SPOTIFY:
                    // The Spotify checks run in the order flow, top tracks, favorites, discover,
                    // and the first match sets the label. Only top tracks sets topTracks, and a
                    // link matching none is dropped.
                    if (SpotifyLinks.isFlowLink(link)) {
                        linkName = ls.getString(51510);
                        iconName = "design_icon_spotify";
                    } else if (SpotifyLinks.isTopTracksLink(link)) {
                        linkName = ls.getString(51513);
                        iconName = "design_icon_spotify";
                        topTracks = true;
                    } else if (SpotifyLinks.isFavoritesLink(link)) {
                        linkName = ls.getString(51511);
                        iconName = "design_icon_spotify";
                    } else if (SpotifyLinks.isDiscoverLink(link)) {
                        linkName = ls.getString(51512);
                        iconName = "design_icon_spotify";
                    }
                    break;
                case QOBUZ:
                    // Playlist is tested before album and album before track. A Qobuz url matching
                    // none of the three is dropped.
                    if(QobuzLinks.isPlaylistLink(link)){
                        linkName = ls.getString(503012);
                        iconName = "qobuz_logo_small";
                    } else if(QobuzLinks.isAlbumLink(link)){
                        linkName = ls.getString(503010);
                        iconName = "qobuz_logo_small";
                    } else if(QobuzLinks.isTrackLink(link)){
                        linkName = ls.getString(503011);
                        iconName = "qobuz_logo_small";
                    }
                    break;
                case APPLEMUSIC:
                    // The label comes from AppleMusicLinks.getLinkTitle. If that returns null or
                    // empty, the link fails the label check and is dropped even though it has an
                    // icon.
                    AppleMusicLinks am = new AppleMusicLinks();
                    linkName = am.getLinkTitle(link, context);
                    iconName = "design_icon_itunes";
                    break;
                case TIDAL:
                    linkName = ls.getString(503013);
                    iconName = "design_icon_tidal_whitebg";
                    break;
                default:
                    iconName = null;
                    break;
            }

            if(linkName != null && customName != null)
                linkName = customName;

            if (!TextUtils.isEmpty(link)) {
                if (iconName != null) {
                    if(!TextUtils.isEmpty(linkName)) {
                        String linkUrl = LinkParser.buildUrl(linkType, link);
                        Intent linkIntent = LinkParser.buildIntent(context, linkType, link);
                        // Every non-null intent gets the TOP_TRACKS extra, which is false unless a
                        // top-tracks check matched.
                        if(linkIntent != null) {
                            linkIntent.putExtra("com.allevan.android.goevent.args.TOP_TRACKS", topTracks);
                        }
                        StreamingLink streamingLink = new StreamingLink(linkType, linkUrl, linkName, iconName, linkIntent);
                        streamingLinks.add(streamingLink);
                    }
                }
            }
        }

        return streamingLinks;
    }

    /**
     * Classifies the url with the static LinkParser.getServiceType instead of a parser instance.
     * Returns null for any service type without a case here, and for Spotify or Qobuz urls that
     * match none of their checks, so callers must handle null.
     */
    public static AudioType getAudioType(final String url){
        AudioType type = null;
        LinkParser.ServiceType linkType = LinkParser.getServiceType(url);

        switch(linkType)
        {
            case SOUNDCLOUD:
                type = AudioType.AudioTypeSoundcloud;
                break;
            // Live is tested before artist live. Any other Deezer url, including favorites, flow
            // or top-tracks links, becomes a playlist type.
            case DEEZER:
                if(DeezerLinks.isLiveLink(url)){
                    type = AudioType.AudioTypeDeezerLive;
                } else if(DeezerLinks.isArtistLiveLink(url)){
                    type = AudioType.AudioTypeDeezerArtistLive;
                } else {
                    type = AudioType.AudioTypeDeezerPlaylist;
                }
                break;
            case SPOTIFY:
                // Any one of the four Spotify patterns is enough, and all of them map to the same
                // AudioType. Other Spotify urls leave type null.
                if(SpotifyLinks.isTopTracksLink(url) || SpotifyLinks.isFavoritesLink(url) || SpotifyLinks.isDiscoverLink(url) || SpotifyLinks.isFlowLink(url))
                    type = AudioType.AudioTypeSpotify;
                break;
            case QOBUZ:
                if(QobuzLinks.isTrackLink(url) || QobuzLinks.isAlbumLink(url) || QobuzLinks.isPlaylistLink(url)){
                    type = AudioType.AudioTypeQobuz;
                }
                break;
            case APPLEMUSIC:
                type = AudioType.AudioTypeAppleMusic;
                break;
            case TIDAL:
                type = AudioType.AudioTypeTidal;
                break;
        }

        return type;
    }
}
