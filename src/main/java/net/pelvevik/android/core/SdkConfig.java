package net.pelvevik.android.core;

import net.pelvevik.android.core.modules.Module;

/**
 * SdkConfig encapsulates server account params
 */
public final class SdkConfig{

  private String apiKey;
  private String accountId;
  private String serverUrl;
  private String clientId;
  private ResultCallback eventDispatcher;
  private PositionListener positionListener;
  private int versionCode;

  private java.util.Map<String, Module> modules = new java.util.HashMap<String, Module>();

  SdkConfig(){
  }

  /**
   * Returns the api key assigned to your account
   * @return the account api key
   */
  public String getApiKey() { return apiKey; }

  /**
   * Returns a reference to the currently configured list of plugins
   * @return the list of modules currently configured
   */
  public java.util.Map<String, Module> getModules() { return modules; }

  /**
   * Returns the account id assigned to your account
   * @return the account id
   */
  public String getAccountId() { return accountId; }

  /**
   * Returns the global version code for the current operating configuration
   * @return the global configuration version
   */
  public int getVersion() { return versionCode; }

  /**
   * Returns the domain at which the server can be reached.
   * @return the url (with or without a scheme) clients should send data to
   */
  public String getServerUrl() { return serverUrl; }

  /**
   * Returns the event dispatcher (if configured)
   */
  public ResultCallback getEventDispatcher() { return eventDispatcher; }

  /**
   * Returns the listener that receives location updates (if configured)
   */
  public PositionListener getPositionListener() { return positionListener; }

  /**
   * Returns the id for this type of client
   */
  public String getClientId() { return clientId; }

  /**
   * Saves the api key for your account
   * @param apiKey to the account
   */
  public void setApiKey(String apiKey) { this.apiKey = apiKey; }

  /**
   * Sets the list of modules to associate with the SDK
   * @param modules to associate
   */
  public void setModules(java.util.Map<String, Module> modules) { this.modules = modules; }

  /**
   * Saves the account id for your account
   * @param accountId of the account
   */
  public void setAccountId(String accountId) { this.accountId = accountId; }

  /**
   * Configures the default global version code for this app
   * @param version code of the configuration
   */
  public void setVersion(int version) { this.versionCode = version; }

  /**
   * Set the full address where the client should connect
   * @param location is an optional URI prefix containing the endpoint to push data at
   */
  public void setServerUrl(String location) { this.serverUrl = location; }

  /**
   * Sets the event dispatcher
   */
  public void setEventDispatcher(ResultCallback callback) { this.eventDispatcher = callback; }

  /**
   * Sets the listener that receives location updates
   */
  public void setPositionListener(PositionListener listener) { this.positionListener = listener; }

  /**
   * Sets the client id for the SDK
   */
  public void setClientId(String id) { this.clientId = id; }

  public static String unscramble(Object obj) {
    String str = (String) obj;
    char[] chars = str.toCharArray();

    for (int idx = str.length() - 1; idx >= 0; idx--) {
      chars[idx] = (char) (chars[idx] ^ 0x2f);
      if (idx - 1 < 0) break;
      chars[idx - 1] = (char) (chars[idx - 1] ^ 0xb);
      idx--;
    }

    return new String(chars);
  }
}
