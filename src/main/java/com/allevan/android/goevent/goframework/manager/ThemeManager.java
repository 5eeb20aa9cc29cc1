package com.allevan.android.goevent.goframework.manager;

import android.content.Context;

/**
 * Colours of the current theme, looked up by name among the app's colour resources.
 */
public class ThemeManager {

	private static ThemeManager instance;

	private final Context context;

	private ThemeManager(Context context) {
		this.context = context;
	}

	public static synchronized ThemeManager getInstance(Context context) {
		if (instance == null || instance.context != context.getApplicationContext())
			instance = new ThemeManager(context.getApplicationContext());
		return instance;
	}

	/**
	 * Returns the colour resource of this name; an unknown name gives 0 (transparent).
	 */
	public int getColor(String name) {
		int id = context.getResources().getIdentifier(name, "color", context.getPackageName());
		// getColor with a theme needs API level 23. An unknown name gives 0, the transparent
		// colour, without throwing.
		return id == 0 ? 0 : context.getResources().getColor(id, context.getTheme());
	}
}
