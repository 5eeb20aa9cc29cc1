/*
 * Holds a one-line helper that sets a view's background drawable.
 */
package com.allevan.android.goevent.gcframework.util;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewStyleUtils {

	public static void setBackground(View view, Drawable drawable) {
		view.setBackground(drawable);
	}
}
