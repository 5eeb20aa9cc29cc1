/*
 * Talks to the SDK backend over HttpURLConnection after a Cognito sign-in, and maps JSON replies
 * to the SDK's model classes. Every public call goes through request. request signs in on demand,
 * attaches the id token and any cached device token, and times the exchange so the ServerClock can
 * sync from the reply's Date header. It returns the body only for a 2xx status. getObject and
 * getList parse that body, and send posts id-tagged records and returns the ids the server
 * accepted. Sign-in, IO, status and JSON failures come back as null, false or an empty list.
 */
package net.pelvevik.android.core;

import android.content.Context;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import net.pelvevik.android.core.modules.Beacon;
import net.pelvevik.android.core.modules.BeaconType;
import net.pelvevik.android.core.modules.Config;
import net.pelvevik.android.core.modules.GeoPoint;
import net.pelvevik.android.core.modules.Marker;
import net.pelvevik.android.core.modules.Range;
import net.pelvevik.android.core.modules.Record;
import net.pelvevik.android.core.modules.Session;
import net.pelvevik.android.core.modules.Sighting;
import net.pelvevik.android.core.modules.Telemetry;

/**
 * Client of the SDK's backend at the config's server URL: signs in through Cognito (user: the app key,
 * password: the secret) and sends the id token with every request to {server}/{app key}/{path}.
 */
final class AuthManager {

  /**
   * Not private: signIn hands this object to CognitoAuthHandler and then returns signedIn as it
   * stands, and request sends idToken as it stands.
   */
  String password;
  String idToken;
  boolean signedIn;

  private final Context context;
  private final String appKey;
  private final String baseUrl;
  private final ServerClock clock;
  private final SessionStore storage;
  private final CognitoUser user;

  AuthManager(Context context, String appKey, String clientId, String secret, ServerClock clock, SessionStore storage, String serverUrl) {
    this.context = context;
    this.appKey = appKey;
    this.password = secret;
    this.clock = clock;
    this.storage = storage;
    // A URL without "://" gets an https scheme; one that has a scheme, or null, is kept as given.
    this.baseUrl = serverUrl == null || serverUrl.contains("://") ? serverUrl : "https://" + serverUrl;
    this.user = new CognitoUserPool(context, clientId).getUser(appKey);
  }

  /**
   * Maps one array element to a model object. A JSONException from it makes getList return null.
   */
  private interface Reader<T> {
    T read(JSONObject item) throws JSONException;
  }

  /**
   * synchronized, so concurrent requests start at most one getSession at a time. Once signedIn is
   * true, no further sign-in call is made.
   */
  private synchronized boolean signIn() {
    if (!signedIn) {
      user.getSession(new CognitoAuthHandler(this));
    }
    return signedIn;
  }

  /**
   * Sends one request and syncs the clock with the server's Date header
   *
   * @return the response body, or null if signed out, unreachable or not answered with 2xx
   */
  private String request(String method, String path, String body) {
    // Returns null without touching the network while sign-in has not succeeded.
    if (!signIn()) {
      return null;
    }
    try {
      // The elapsed time from here to just after the response code is the round-trip delay given
      // to syncWithServerTime; for example, 1000 then 1250 passes 250.
      long sentAt = clock.getCurrentTime();
      HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + "/" + appKey + "/" + path).openConnection();
      connection.setRequestMethod(method);
      connection.setRequestProperty("Authorization", "Bearer " + idToken);
      // The device token header is sent only once a token has been cached.
      String device = storage.getCachedToken(context);
      if (device != null) {
        connection.setRequestProperty("X-Device-Token", device);
      }
      if (body != null) {
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
          out.write(body.getBytes(StandardCharsets.UTF_8));
        }
      }
      // getResponseCode performs the exchange and returns 4xx or 5xx codes instead of throwing, so
      // the clock is synced even when the status fails.
      int code = connection.getResponseCode();
      clock.syncWithServerTime(connection.getHeaderField("Date"), clock.getCurrentTime() - sentAt);
      // Integer division keeps the hundreds digit: 204/100 is 2 and passes, while 304/100 is 3 and
      // returns null.
      if (code / 100 != 2) {
        return null;
      }
      ByteArrayOutputStream text = new ByteArrayOutputStream();
      try (InputStream in = connection.getInputStream()) {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
          text.write(buffer, 0, n);
        }
      }
      return text.toString("UTF-8");
    } catch (IOException e) {
      return null;
    }
  }

  private JSONObject getObject(String path) {
    String text = request("GET", path, null);
    try {
      // Null for a failed request or for a body that is not a JSON object.
      return text == null ? null : new JSONObject(text);
    } catch (JSONException e) {
      return null;
    }
  }

  private <T> List<T> getList(String path, Reader<T> reader) {
    String text = request("GET", path, null);
    if (text == null) {
      return null;
    }
    try {
      JSONArray items = new JSONArray(text);
      List<T> result = new ArrayList<>();
      // One bad element makes the whole result null rather than a partial list; an empty array
      // gives an empty list.
      for (int i = 0; i < items.length(); i++) {
        result.add(reader.read(items.getJSONObject(i)));
      }
      return result;
    } catch (JSONException e) {
      return null;
    }
  }

  /**
   * isNull is true for a missing key and for JSON null, so both give null rather than optLong's 0.
   * For example, {"x":null} gives null and {"x":5} gives 5.
   */
  private static Long optLong(JSONObject o, String key) {
    return o.isNull(key) ? null : o.optLong(key);
  }

  private static Integer optInt(JSONObject o, String key) {
    return o.isNull(key) ? null : o.optInt(key);
  }

  private static Double optDouble(JSONObject o, String key) {
    return o.isNull(key) ? null : o.optDouble(key);
  }

  private static Boolean optBoolean(JSONObject o, String key) {
    return o.isNull(key) ? null : o.optBoolean(key);
  }

  /**
   * A missing key or a non-array value gives null; elements are read with optString.
   */
  private static List<String> optStrings(JSONObject o, String key) {
    JSONArray items = o.optJSONArray(key);
    if (items == null) {
      return null;
    }
    List<String> result = new ArrayList<>();
    for (int i = 0; i < items.length(); i++) {
      result.add(items.optString(i));
    }
    return result;
  }

  /**
   * Registers this device
   *
   * @return the device token the server gave, or null
   */
  public String registerDevice(String apiVersion, String versionName, String model) {
    try {
      String body = new JSONObject().put("os", apiVersion).put("version", versionName).put("model", model).toString();
      String text = request("POST", "devices", body);
      // The reply's id becomes the device token. A reply without an id gives null through
      // optString's fallback.
      return text == null ? null : new JSONObject(text).optString("id", null);
    } catch (JSONException e) {
      return null;
    }
  }

  public Config fetchSettings() {
    JSONObject o = getObject("settings");
    if (o == null) {
      return null;
    }
    // Each absent or null field becomes null, not a default, so the Config shows which settings
    // the server left out.
    return new Config(o.isNull("name") ? null : o.optString("name"), optStrings(o, "tags"), optStrings(o, "aliases"),
        optLong(o, "createdAt"), optLong(o, "updatedAt"), optBoolean(o, "enabled"), optBoolean(o, "visible"),
        optBoolean(o, "locked"), optDouble(o, "ratio"), optBoolean(o, "debug"), optBoolean(o, "verbose"),
        optInt(o, "retries"), optInt(o, "timeout"));
  }

  public List<Record> fetchBeacons() {
    // getString and getInt throw on a missing field, which voids the whole list.
    return getList("beacons", o -> new Record(o.getString("key"), o.getString("tag"), o.getString("source"),
        o.getInt("count"), o.getString("label"), BeaconType.valueOf(o.getString("type"))));
  }

  public List<Session> fetchSurfaces() {
    // Required fields use get*, and optional ones keep nulls through the helpers. active defaults
    // to false and source to null when absent.
    return getList("surfaces", o -> new Session(o.getString("id"), o.getString("name"), o.getDouble("latitude"),
        o.getDouble("longitude"), o.getString("address"), optInt(o, "level"), o.optBoolean("active"),
        optDouble(o, "minAccuracy"), optDouble(o, "maxAccuracy"), o.optString("source", null), optInt(o, "floor"),
        optInt(o, "rank"), optDouble(o, "altitude"), optDouble(o, "speed"), optDouble(o, "heading"),
        optDouble(o, "bearing")));
  }

  public List<GeoPoint> fetchRegions() {
    // floor and level fall back to 0 when absent, unlike the null-keeping helpers used elsewhere.
    return getList("regions", o -> new GeoPoint(o.getString("id"), o.getString("name"), o.getDouble("latitude"),
        o.getDouble("longitude"), o.optInt("floor"), o.optInt("level")));
  }

  /**
   * Asks the server whether it knows the pair
   */
  public boolean isValidPair(String primary, String secondary) {
    try {
      // Any 2xx counts as known; non-2xx, IO failure or being signed out all give false.
      // URL-encoding turns a slash into %2F, so neither part can split the path.
      return request("GET", "pairs/" + URLEncoder.encode(primary, "UTF-8") + "/" + URLEncoder.encode(secondary, "UTF-8"), null) != null;
    } catch (IOException e) {
      return false;
    }
  }

  /**
   * Downloads the session state
   *
   * @return the server's state, or null if it has none
   */
  public SessionState loadSession() {
    JSONObject o = getObject("session");
    if (o == null) {
      return null;
    }
    // Missing fields fall back to 0 or false, not null.
    return new SessionState(o.optInt("state"), o.optBoolean("enabled"), o.optBoolean("paused"), o.optLong("timestamp"));
  }

  /**
   * Each record enters the array as its toString text; for example, two records give
   * {"records":["a","b"]}.
   */
  private String records(List<?> records) {
    JSONArray items = new JSONArray();
    for (Object record : records) {
      items.put(record.toString());
    }
    return "{\"records\":" + items + "}";
  }

  public void storeBeacons(List<Beacon> beacons) {
    request("POST", "records/beacons", records(beacons));
  }

  public void storeMarkers(List<Marker> markers) {
    request("POST", "records/markers", records(markers));
  }

  /**
   * Sends queued records, each under its id
   *
   * @return the ids the server took (none if it could not be reached)
   */
  private List<Integer> send(String path, List<? extends Countable> records) {
    // A new mutable list comes back in every case, never null. A null or empty input skips the
    // request.
    List<Integer> taken = new ArrayList<>();
    if (records == null || records.isEmpty()) {
      return taken;
    }
    try {
      JSONArray items = new JSONArray();
      for (Countable record : records) {
        // getCount supplies the id the server echoes back. For example, if ids 3 and 7 are sent
        // and the reply is {"ids":[3]}, the result is [3].
        items.put(new JSONObject().put("id", record.getCount()).put("record", record.toString()));
      }
      String text = request("POST", path, new JSONObject().put("records", items).toString());
      // A failed request, or a reply without an ids array, leaves the list empty.
      JSONArray ids = text == null ? null : new JSONObject(text).optJSONArray("ids");
      for (int i = 0; ids != null && i < ids.length(); i++) {
        taken.add(ids.getInt(i));
      }
    } catch (JSONException e) {
      // Ids read before a bad element are kept.
      return taken;
    }
    return taken;
  }

  public List<Integer> sendDevices(List<Range> records) {
    return send("records/devices", records);
  }

  public List<Integer> sendEvents(List<Telemetry> records) {
    return send("records/events", records);
  }

  public List<Integer> sendSessions(List<Sighting> records) {
    return send("records/sessions", records);
  }

  public List<Integer> sendTags(List<LocationFix> records) {
    return send("records/tags", records);
  }
}
