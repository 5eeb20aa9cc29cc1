package com.allevan.android.goevent.gcframework.util;

import android.content.Context;

public class ScreenUtils {

	/**
	 * Height of the system status bar in pixels, from the platform's status_bar_height dimension (0 when absent).
	 */
	public static int getStatusBarHeight(Context context) {
		// Looked up by name in the framework package "android", not in the app's own resources.
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
	}
}
