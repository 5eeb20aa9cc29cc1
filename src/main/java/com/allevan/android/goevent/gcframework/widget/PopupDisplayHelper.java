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
	 * Shows the popup view of this id centred on x (pixels in its parent), kept inside the parent's left edge.
	 */
	public void showPopupAt(int popupId, int x) {
		View popup = activity.findViewById(popupId);
		popup.setX(Math.max(0, x - popup.getWidth() / 2));
		popup.setVisibility(View.VISIBLE);
		popup.bringToFront();
	}
}
