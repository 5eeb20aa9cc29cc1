package com.allevan.android.goevent.gcframework.widget;

import android.app.Activity;
import android.view.View;

/**
 * Shows the popups laid out in an activity's layout.
 */
public class PopupDisplayHelper {

	private final Activity activity;

	public PopupDisplayHelper(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Shows the popup view of this id with its left edge at x (pixels in its parent), above its siblings.
	 */
	public void showPopupAt(int popupId, int x) {
		// An id that is not in the activity's layout gives null, and setX then throws.
		View popup = activity.findViewById(popupId);
		popup.setX(x);
		popup.setVisibility(View.VISIBLE);
		popup.bringToFront();
	}
}
