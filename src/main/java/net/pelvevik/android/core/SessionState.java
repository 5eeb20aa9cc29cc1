package net.pelvevik.android.core;

import net.pelvevik.android.core.modules.Snapshot;

/**
 * Contains the current status of the service.
 */
public final class SessionState {

  private final int state;
  private final boolean enabled;
  private final boolean paused;
  private final long timestamp;

  public SessionState(int state, boolean enabled, boolean paused, long timestamp) {
    this.state = state;
    this.enabled = enabled;
    this.paused = paused;
    this.timestamp = timestamp;
  }

  /**
   * Parse an encoded status result stored in disk preferences
   *
   * @param encoded into a string
   * @return a session state object
   */
  public static SessionState parse(String encoded) {
    if (encoded == null) return null;

    String[] tokens = encoded.split(Snapshot.decode(""));
    if (tokens.length != 4) return null;

    int newState = Integer.parseInt(tokens[0]);
    boolean enabled = Boolean.parseBoolean(tokens[1]);
    boolean paused = Boolean.parseBoolean(tokens[2]);
    long ts = Long.parseLong(tokens[3]);

    return new SessionState(newState, enabled, paused, ts);
  }

  public int getState() {
    return state;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public boolean isEnabled() {
    return enabled;
  }

  @Override
  public String toString() {
    StringBuilder temp = new StringBuilder();
    temp.append(state);
    temp.append(PositionSnapshot.decodeString(""));
    temp.append(enabled);
    temp.append(Snapshot.decode(""));
    temp.append(paused);
    temp.append(PositionSnapshot.decodeString(""));
    temp.append(timestamp);
    return temp.toString();
  }

  public static String unscramble(Object obj) {
    String str = (String) obj;
    char[] chars = str.toCharArray();

    for (int idx = str.length() - 1; idx >= 0; idx--) {
      chars[idx] = (char) (chars[idx] ^ 0x60);
      if (idx - 1 < 0) break;
      chars[idx - 1] = (char) (chars[idx - 1] ^ 0x34);
      idx--;
    }

    return new String(chars);
  }
}
