package com.allevan.android.goevent.goframework.manager;

import android.content.Context;

import com.allevan.louderthanlife.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * The app's texts by numeric id, read once from res/raw/localized_strings.properties ("id=text" lines).
 */
public class LocalizedStrings {

	private static LocalizedStrings instance;

	private final Context context;
	private final Properties strings = new Properties();

	private LocalizedStrings(Context context) {
		this.context = context;
		try (InputStream in = context.getResources().openRawResource(R.raw.localized_strings)) {
			// Read as UTF-8, because Properties.load on a bare InputStream assumes ISO-8859-1.
			strings.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		} catch (IOException e) {
			// A missing or unreadable file stops start-up rather than leaving every text empty.
			throw new IllegalStateException("Cannot read the localized strings", e);
		}
	}

	public static synchronized LocalizedStrings getInstance(Context context) {
		if (instance == null || instance.context != context.getApplicationContext())
			instance = new LocalizedStrings(context.getApplicationContext());
		return instance;
	}

	/**
	 * Returns the text of this id, or an empty string for an unknown id.
	 */
	public String getString(int id) {
		// Keys are decimal strings, so id 42 looks up "42".
		return strings.getProperty(Integer.toString(id), "");
	}
}
