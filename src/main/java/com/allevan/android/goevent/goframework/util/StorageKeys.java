/*
 * Maps numeric item type ids to singular and plural names, and returns the strings used as keys.
 * Two SparseArrays are filled once in static blocks, and getTypeId searches one of them in
 * reverse. Each remaining static method returns one fixed key string. Some append
 * MultiProjectConfig.getProjectId(), so each project gets its own key. Others use a fixed suffix
 * or none at all, so every project sees the same key.
 */
package com.allevan.android.goevent.goframework.util;

import android.util.SparseArray;

import com.allevan.android.goevent.modules.multiproject.MultiProjectConfig;

public class StorageKeys {
	/**
	 * A single-method contract for anything that can report an integer id through getId().
	 */
	public static interface IdProvider{
		public int getId();
	}
	
	// type id -> type name
	private static SparseArray<String> typeNames = new SparseArray<String>();
	static{
		// Ids 4 and 6 both map to "venue", and id 5 has no entry, so getTypeName(5) returns null.
		typeNames.put(0, "event");
		typeNames.put(1, "show");
		typeNames.put(2, "artist");
		typeNames.put(3, "performance");
		typeNames.put(4, "venue");
		typeNames.put(6, "venue");
		typeNames.put(7, "html");
		typeNames.put(8, "allevanAd");
	}
	
	// type id -> plural type name
	private static SparseArray<String> typePluralNames = new SparseArray<String>();
	static{
		// Uses the same ids as typeNames, so every id with a singular name also has a plural one.
		// The plural is not always the singular plus "s": id 8 maps to "ads".
		typePluralNames.put(0, "events");
		typePluralNames.put(1, "shows");
		typePluralNames.put(2, "artists");
		typePluralNames.put(3, "performances");
		typePluralNames.put(4, "venues");
		typePluralNames.put(6, "venues");
		typePluralNames.put(7, "htmls");
		typePluralNames.put(8, "ads");
	}
	
	/**
	 * A reverse lookup done by a linear scan over all entries. SparseArray keeps its keys sorted
	 * ascending, so the first match is the lowest id: "venue" yields 4, never 6. A name with no
	 * match, including null, returns 0. That is also the id of "event", so callers cannot tell an
	 * unknown name from "event".
	 */
	public static int getTypeId(final String typeName){
		int res = 0;
		
		for(int i = 0; i < typeNames.size(); i++){
			final String type = typeNames.valueAt(i);
			// equals is called on the stored value, not on the argument, so a null typeName simply
			// fails to match instead of throwing.
			if(type.equals(typeName)){
				res = typeNames.keyAt(i);
				break;
			}
		}
		
		return res;
	}
	
	/**
	 * Returns null for an id without an entry, such as 5 or any negative id.
	 */
	public static String getTypePluralName(int typeId){
		return typePluralNames.get(typeId);
	}
	
	public static String getTypeName(int typeId){
		return typeNames.get(typeId);
	}

	/**
	 * A fixed-suffix key like this one is identical in every project, so anything stored under it
	 * is shared by all of them. Changing any returned string means data written under the old
	 * string no longer matches.
	 */
	public static String advertisingIdKey(){ return "advertising_id_louderthanlife-2022"; }
	public static String applicationVersionKey(){ return "application_version_louderthanlife-2022"; }
	public static String appStateKey(){ return "state_louderthanlife-2022"; }
	public static String bluetoothActivatedKey(){ return "bluetooth_activated_louderthanlife-2022"; }
	public static String bluetoothEnableRequiredKey(){ return "bluetoth_enable_required_louderthanlife-2022"; }
	public static String bluetoothIsSetKey(){ return "bluetooth_is_set_louderthanlife-2022"; }
	/**
	 * MultiProjectConfig.getProjectId() is read on every call and never cached, so
	 * project-suffixed keys follow the current project id. For project id P this returns
	 * "alert_time_before_P".
	 */
	public static String alertTimeBeforeKey(){ return "alert_time_before_" + MultiProjectConfig.getProjectId(); }
	public static String audioQuizBestScoreKey(){ return "audio_quiz_best_score_" + MultiProjectConfig.getProjectId(); }
	public static String backgroundLocationPerformedKey(){ return "bg_location_performed_louderthanlife-2022"; }
	public static String colocatorDisabledKey(){ return "colocatorDisable_louderthanlife-2022"; }
	public static String consentKey(){ return "consent_louderthanlife-2022"; }
	public static String deezerKey(){ return "deezer_louderthanlife-2022"; }
	public static String deezerPopupShownKey(){ return "deezer_popup_shown_louderthanlife-2022"; }
	public static String deezerVipLoungeFormCompletedKey() { return "deezerVipLoungeFormCompleted_" + MultiProjectConfig.getProjectId(); }
	public static String facebookKey(){ return "facebook_louderthanlife-2022"; }
	public static String favoriteReminderAnimationKey(){ return "favorite_reminder_animation_performed_louderthanlife-2022"; }
	public static String favoritesKey(){ return "favorites_" + MultiProjectConfig.getProjectId(); }
	public static String friendsFavoritesPrefsKey(){ return "friends_favorites_prefs_key_" + MultiProjectConfig.getProjectId(); }
	/**
	 * Has no suffix at all, so unlike gcUserKey on the next line it is the same for every project.
	 */
	public static String gcUserIdKey(){ return "gc_user_id"; }
	public static String gcUserKey(){ return "gc_user_louderthanlife-2022"; }
	public static String journeyEventsKey(){ return "journey_events_" + MultiProjectConfig.getProjectId(); }
	public static String journeyIsEnabledKey(){ return "journey_is_enabled_" + MultiProjectConfig.getProjectId(); }
	public static String journeyIsRunningKey(){ return "journey_is_running_" + MultiProjectConfig.getProjectId(); }
	public static String journeyShowsKey(){ return "journey_shows_" + MultiProjectConfig.getProjectId(); }
	public static String journeyShowsRemovedKey(){ return "journey_shows_removed_" + MultiProjectConfig.getProjectId(); }
	public static String lastAlertDateKey(){ return "last_alert_date_louderthanlife-2022"; }
	public static String languageKey(){ return "language_" + MultiProjectConfig.getProjectId(); }
	public static String locationNeverAskAgainKey(){ return "location_never_ask_again"; }
	public static String locationPermissionKey(){ return "location_permission_louderthanlife-2022"; }
	public static String locationPermissionIsSetKey(){ return "location_permission_is_set_louderthanlife-2022"; }
	public static String notificationKey(){ return "notification_louderthanlife-2022"; }
	public static String notificationIsSetKey(){ return "notification_is_set_louderthanlife-2022"; }
	public static String notificationPermissionKey(){ return "notification_permission_louderthanlife-2022"; }
	public static String notificationSoundKey(){ return "notification_sound_louderthanlife-2022"; }
	public static String notificationVibrationKey(){ return "notification_vibration_louderthanlife-2022"; }
	public static String optInsNotificationsKey(){ return "opt_ins_notifications"; }
	public static String onboardingFinishedKey(){ return "onboarding_is_finished_louderthanlife-2022"; }
	public static String orderingCurrentBasketKey(){ return "ordering_current_basket_" + MultiProjectConfig.getProjectId(); }
	public static String orderingHistoryKey(){ return "ordering_history_" + MultiProjectConfig.getProjectId(); }
	public static String orderingLandingShownKey(){ return "ordering_landing_shown_louderthanlife-2022"; }
	public static String photoPermissionIsSetKey(){ return "photo_permission_is_set_louderthanlife-2022"; }
	public static String photoPermissionKey(){ return "photo_permission_louderthanlife-2022"; }
	public static String privacyAcceptedKey(){ return "privacy_accepted_louderthanlife-2022"; }
	public static String qrCodeGenericKey(){ return "qr_code_generic_" + MultiProjectConfig.getProjectId(); }
	public static String ratingKey(){ return "rating_" + MultiProjectConfig.getProjectId(); }
	public static String rootStateKey(){ return "root_state_" + MultiProjectConfig.getProjectId(); }
	public static String shareFavoritesKey(){ return "share_favorites_louderthanlife-2022"; }
	public static String showclixAccountInfoKey(){ return "showclix_account_info"; }//has no project base
	public static String showclixKey(){ return "showclix_louderthanlife-2022"; }
	public static String showVerifyLinkDialogKey() { return "show_verify_link_dialog_louderthanlife-2022"; }
	public static String soundKey(){ return "sound_louderthanlife-2022"; }
	public static String spotifyAccessTokenKey(){ return "spotifyAccessToken_louderthanlife-2022"; }
	public static String spotifyClientAccessTokenKey(){ return "spotifyClientAccessToken_louderthanlife-2022"; }
	public static String spotifyClientTokenExpirationKey(){ return "spotifyClientTokenExpiration_louderthanlife-2022"; }
	public static String spotifyIsPremiumKey(){ return "spotifyIsPremium_louderthanlife-2022"; }
	public static String spotifyRefreshTokenKey(){ return "spotifyRefreshToken_louderthanlife-2022"; }
	public static String spotifyTokenExpirationKey(){ return "spotifyTokenExpiration_louderthanlife-2022"; }
	public static String teaserDisplayedKey(){ return "teaser_displayed_louderthanlife-2022"; }
	public static String termsOfUseKey(){ return "termsofuse_louderthanlife-2022"; }
	public static String tokenBagKey(){ return "token_bag_louderthanlife-2022"; }
	public static String weezeventAccessTokenKey(){ return "weezeventAccessToken_louderthanlife-2022"; }
	public static String weezeventSessionIdKey(){ return "weezeventSessionId_louderthanlife-2022"; }

    /**
     * Metrics
     */
    public static String metricsKey(){ return "metrics_louderthanlife-2022"; }
    /**
     * multiProjectKey and multiProjectAltKey differ by a single character, '-' versus '/', so they
     * are distinct keys. The editorial and left-menu keys beside them carry no project part.
     */
    public static String multiProjectKey(){ return "multiProject_louderthanlife-2022"; }
    public static String multiProjectEditorialKey(){ return "multiProject_editorial"; }
    public static String multiProjectLeftMenuKey(){ return "multiProject_multiproject_left_menu"; }
    public static String multiProjectAltKey(){ return "multiProject_louderthanlife/2022"; }

    /**
     * Both metrics keys are per project, unlike metricsKey above, which every project shares.
     */
    public static String newBasicMetricsKey() {
        return  "new_basic_metrics_"+MultiProjectConfig.getProjectId();
    }
    public static String newPushMetricsKey() {
        return  "new_push_metrics_"+MultiProjectConfig.getProjectId();
    }

    /**
     * GoEvent
     */
    public static String musicRecommenderUsedKey(){ return "music_recommender_has_been_used_" + MultiProjectConfig.getProjectId(); }
    /**
     * These four keys carry no suffix of any kind, so they are shared across projects.
     */
    public static String registeringBackoffKey(){ return "registering_backoff"; }
    public static String registrationIdKey(){ return "registration_id"; }
    public static String stateKey(){ return "state"; }
    public static String unregisteringBackoffKey(){ return "unregistering_backoff"; }
    /**
     * pushTargetKey and mapPersonalMarkersKey are per project. The gcm and map-search-result keys
     * between them use the fixed suffix and are shared.
     */
    public static String pushTargetKey(){ return "push_target_" + MultiProjectConfig.getProjectId(); }
    public static String gcmKey(){ return "gcm_louderthanlife-2022"; }
    public static String mapSearchResultIdKey(){ return "map_search_result_id_louderthanlife-2022"; }
    public static String mapSearchResultTypeKey(){ return "map_search_result_type_louderthanlife-2022"; }
    public static String mapPersonalMarkersKey() { return "map_personal_markers_" + MultiProjectConfig.getProjectId(); }
}
