/*
 * Starts a viewing intent for the URL; startActivity throws ActivityNotFoundException when no app
 * handles it.
 */
package com.allevan.android.goevent.goframework.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens web addresses in the browser.
 */
public class UrlOpener {

	public void openUrl(Context context, String url) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
