package net.pelvevik.android.core;

import android.content.Context;
import android.content.SharedPreferences;

import net.pelvevik.android.core.events.Subscription;

final class SessionStore {
  private String cachedUserId;
  private String cachedToken;
  private String cachedStatus;

  /**
   * Extracts a value from the SharedPreferences store if present
   *
   * @param ctx is the calling context
   * @param key for the preference to retrieve
   * @return the string value if found in the store
   */
  private String readPref(Context ctx, String key) {
    final SharedPreferences prefs = ctx.getSharedPreferences(PositionSnapshot.decodeString(""), Context.MODE_PRIVATE);
    return prefs.getString(key, null);
  }

  /**
   * Saves a string value in the SharedPreferences store
   *
   * @param ctx is the calling context
   * @param key for the preference to write
   * @param value the string value to save
   */
  private void writePref(Context ctx, String key, String value) {
    final SharedPreferences prefs = ctx.getSharedPreferences(Subscription.decode(""), Context.MODE_PRIVATE);
    final SharedPreferences.Editor editor = prefs.edit();
    editor.putString(key, value);
    editor.apply();
  }

  /**
   * Removes a preference from the SharedPreferences store
   *
   * @param ctx is the calling context
   * @param key for the preference to remove
   */
  private void removePref(Context ctx, String key) {
    final SharedPreferences prefs = ctx.getSharedPreferences(Subscription.decode(""), Context.MODE_PRIVATE);
    final SharedPreferences.Editor editor = prefs.edit();
    editor.remove(key);
    editor.apply();
  }

  /**
   * Retrieves the stored entries from disk
   *
   * @param ctx is the calling context to access preferences
   * @return the currently stored entries (if any)
   */
  public String readStoredEntries(Context ctx) {
    return this.readPref(ctx, Subscription.decode(""));
  }

  /**
   * Removes any stored tokens from session
   *
   * @param ctx is the calling context
   */
  public void clearCachedToken(Context ctx) {
    this.cachedToken = null;
    removePref(ctx, Subscription.decode(""));
  }

  /**
   * Appends a peer entry to the stored entries unless it is already present
   *
   * @param context is the calling context to access preferences
   * @param peerId of the entry
   * @param beaconId matching the peer
   */
  public void appendEntry(Context context, String peerId, String beaconId) {
    String current = this.readStoredEntries(context);
    if (current == null) {
      current = "";
    }

    String peer = new StringBuilder()
        .insert(0, peerId)
        .append(PositionSnapshot.decodeString(""))
        .append(beaconId)
        .append(Subscription.decode(""))
        .toString();

    if (!(Subscription.decode("") + current).contains(Subscription.decode("") + peer)) {
      String updated = new StringBuilder()
          .insert(0, current)
          .append(peer)
          .toString();

      this.writePref(context, PositionSnapshot.decodeString(""), updated);
    }
  }

  /**
   * Returns the cached token
   *
   * @param ctx is the calling context to access preferences
   * @return the last stored token (if not in memory)
   */
  public String getCachedToken(Context ctx) {
    if (this.cachedToken == null) {
      this.cachedToken = this.readPref(ctx, PositionSnapshot.decodeString(""));
    }
    return this.cachedToken;
  }

  /**
   * Saves the user id in memory and on disk
   *
   * @param ctx is the calling context to access preferences
   * @param userId is the value to cache
   */
  public void setCachedUserId(Context ctx, String userId) {
    this.cachedUserId = userId;
    this.writePref(ctx, Subscription.decode(""), userId);
  }

  /**
   * Retrieves the last stored user id from disk
   *
   * @param ctx is the calling context to access preferences
   * @return the last stored user id (if not in memory)
   */
  public String getCachedUserId(Context ctx) {
    if (this.cachedUserId == null) {
      this.cachedUserId = this.readPref(ctx, PositionSnapshot.decodeString(""));
    }
    return this.cachedUserId;
  }

  /**
   * Returns the service status from the last time it was cached on this phone
   *
   * @param ctx is the calling context to access preferences
   * @return the last stored service status
   */
  public SessionState getCachedStatus(Context ctx) {
    if (this.cachedStatus == null) {
      this.cachedStatus = this.readPref(ctx, PositionSnapshot.decodeString(""));
    }
    return SessionState.parse(cachedStatus);
  }

  /**
   * Resets any saved status
   *
   * @param ctx is the calling context to access preferences
   */
  public void clearStatus(Context ctx) {
    removePref(ctx, PositionSnapshot.decodeString(""));
  }

  /**
   * Saves a new token in memory and on disk
   *
   * @param ctx is the calling context to access preferences
   * @param token to store
   */
  public void setCachedToken(Context ctx, String token) {
    this.cachedToken = token;
    this.writePref(ctx, Subscription.decode(""), token);
  }

  /**
   * Stores a new service status back to disk
   *
   * @param ctx is the calling context to access preferences
   * @param status to store
   */
  public void setCachedStatus(Context ctx, SessionState status) {
    this.cachedStatus = status.toString();
    this.writePref(ctx, Subscription.decode(""), cachedStatus);
  }
}
