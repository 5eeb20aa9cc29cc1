package com.allevan.android.goevent.goframework.manager;

import android.content.Context;

/**
 * The language the app shows its texts and localized images in.
 */
public class GOLocaleManager {

	private static GOLocaleManager instance;

	private final Context context;

	private GOLocaleManager(Context context) {
		this.context = context;
	}

	public static synchronized GOLocaleManager getInstance(Context context) {
		if (instance == null || instance.context != context.getApplicationContext())
			instance = new GOLocaleManager(context.getApplicationContext());
		return instance;
	}

	/**
	 * Returns the language code of the device's first locale ("en", "fr" ...).
	 */
	public String currentLocale() {
		// getLocales() needs API level 24. Only the first locale's language is kept, so French
		// (Canada) gives "fr".
		return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
	}
}
