/*
 * Wraps one app image, fetched through DrawableManager, as a bitmap drawable tinted with a named
 * theme colour from ThemeManager.
 */
package com.allevan.android.goevent.gcframework.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;

import com.allevan.android.goevent.goframework.manager.DrawableManager;
import com.allevan.android.goevent.goframework.manager.ThemeManager;

/**
 * The app's image of this name, coloured with the theme colour colorName (white art takes the colour).
 */
public class ThemedDrawable extends BitmapDrawable {

	public ThemedDrawable(Context context, String name, String colorName) {
		// The bitmap comes from a static helper because no instance member may be used before the
		// superclass constructor runs.
		super(context.getResources(), bitmapOf(context, name));
		// An unknown colour name gives 0, and multiplying by it makes every pixel transparent.
		setColorFilter(new PorterDuffColorFilter(ThemeManager.getInstance(context).getColor(colorName), PorterDuff.Mode.MULTIPLY));
	}

	private static Bitmap bitmapOf(Context context, String name) {
		// A missing name gives null here, and a drawable that is not a bitmap fails the cast.
		return ((BitmapDrawable) DrawableManager.getInstance(context).getDrawable(name)).getBitmap();
	}
}
