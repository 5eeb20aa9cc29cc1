package com.allevan.android.goevent.modules.multiproject;

/**
 * Configuration of the project the app currently shows. Keys stored per project end in its id.
 */
public class MultiProjectConfig {

	private static final String DEFAULT_PROJECT_ID = "louderthanlife-2022";

	public static String getProjectId() {
		// Always returns the fixed default id; there is no other project to choose.
		return DEFAULT_PROJECT_ID;
	}
}
