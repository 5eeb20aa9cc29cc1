// Stand-in for the app-remote library's internal part (not served by any registry): the music app counts as
// installed when its package is known to the PackageManager.
package com.spotify.android.appremote.internal;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageChecker {
  public static final String MUSIC_APP_PACKAGE = "com.spotify.music";

  public boolean isInstalled(Context context) {
    try {
      context.getPackageManager().getPackageInfo(MUSIC_APP_PACKAGE, 0);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }
}
