// Stand-in for the app-remote library's internal part (not served by any registry): sends protocol logging
// and failed assertions to android.util.Log.
package com.spotify.android.appremote.internal;

import android.util.Log;

import com.spotify.protocol.client.Debug;

public class DebugLogger implements Debug.Logger, Debug.Assertion {
  private static final String TAG = "AppRemote";

  @Override
  public void d(String format, Object... args) {
    Log.d(TAG, String.format(format, args));
  }

  @Override
  public void e(Throwable error, String format, Object... args) {
    Log.e(TAG, String.format(format, args), error);
  }

  @Override
  public void assertTrue(boolean condition, String message) {
    if (!condition) Log.e(TAG, "Assertion failed: " + message);
  }
}
