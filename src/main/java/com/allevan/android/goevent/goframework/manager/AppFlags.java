package com.allevan.android.goevent.goframework.manager;

/**
 * Features switched on for this build of the app.
 */
public class AppFlags {

	/**
	 * Off until setDeezer(true) is called; one static value shared by the whole process.
	 */
	private static boolean deezer = false;

	/**
	 * True when the app has its own Deezer integration; Deezer links then go to the Deezer list only.
	 */
	public static boolean isDeezer() {
		return deezer;
	}

	public static void setDeezer(boolean enabled) {
		deezer = enabled;
	}
}
