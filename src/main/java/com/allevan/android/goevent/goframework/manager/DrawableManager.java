package com.allevan.android.goevent.goframework.manager;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's drawables by resource name; decoded images are kept so later look-ups of a name reuse them.
 */
public class DrawableManager {

	private static DrawableManager instance;

	private final Context context;
	/**
	 * Holds constant states rather than drawables, so each caller gets its own drawable over the
	 * shared image.
	 */
	private final Map<String, Drawable.ConstantState> cache = new HashMap<>();

	private DrawableManager(Context context) {
		this.context = context;
	}

	public static synchronized DrawableManager getInstance(Context context) {
		// Rebuilt, with an empty cache, whenever a different application context is passed.
		if (instance == null || instance.context != context.getApplicationContext())
			instance = new DrawableManager(context.getApplicationContext());
		return instance;
	}

	/**
	 * Reads the drawable resource of this name, or null when the app has none.
	 */
	public Drawable loadDrawable(String name) {
		int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
		return id == 0 ? null : context.getResources().getDrawable(id, context.getTheme());
	}

	/**
	 * Returns a new drawable of this name (sharing the image already loaded), or null when the app has none.
	 */
	public Drawable getDrawable(String name) {
		Drawable.ConstantState state = cache.get(name);
		if (state == null) {
			Drawable drawable = loadDrawable(name);
			// A missing name is not cached, so it is looked up again on every call.
			if (drawable == null)
				return null;
			state = drawable.getConstantState();
			cache.put(name, state);
		}
		// mutate() gives this drawable its own state, so a colour filter set on it leaves other
		// drawables of the same name unchanged.
		return state.newDrawable(context.getResources()).mutate();
	}

	/**
	 * Returns the drawable of this name coloured with the theme colour colorName, and with
	 * pressedColorName while it is pressed.
	 */
	public Drawable getDrawable(String name, String colorName, String pressedColorName) {
		ThemeManager themeManager = ThemeManager.getInstance(context);
		StateListDrawable states = new StateListDrawable();
		// Pressed is added first because the first matching entry wins, and the empty set matches
		// every state. Each entry gets its own drawable and filter.
		states.addState(new int[]{android.R.attr.state_pressed}, colored(getDrawable(name), themeManager.getColor(pressedColorName)));
		states.addState(new int[0], colored(getDrawable(name), themeManager.getColor(colorName)));
		return states;
	}

	/**
	 * Multiplies the drawable by the colour, so white art takes the colour and darker art keeps its shading.
	 */
	static Drawable colored(Drawable drawable, int color) {
		drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
		return drawable;
	}
}
