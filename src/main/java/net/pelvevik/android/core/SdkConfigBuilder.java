package net.pelvevik.android.core;

import java.util.HashMap;

import net.pelvevik.android.core.modules.Module;

/**
 * Used to build up a config iteratively
 */
public final class SdkConfigBuilder {

  private String apiKey;
  private String accountId;
  private String serverUrl;
  private String clientId;
  private final java.util.Map<String, Module> modules = new HashMap<>();
  private ResultCallback eventDispatcher;
  private int version;

  public SdkConfigBuilder() {
  }

  public SdkConfigBuilder withModule(Module module){
    modules.put(module.getName(), module);
    return this;
  }

  public SdkConfig build() {
    final SdkConfig config = new SdkConfig();

    config.setApiKey(apiKey);
    config.setClientId(clientId);
    config.setAccountId(accountId);
    config.setEventDispatcher(eventDispatcher);

    if (serverUrl != null) {
      config.setServerUrl(serverUrl);
      config.setVersion(version);
    }

    config.setModules(modules);

    return config;
  }

  /**
   * Saves the api key for your account
   * @param apiKey of the account
   */
  public SdkConfigBuilder withApiKey(String apiKey) {
    this.apiKey = apiKey;
    return this;
  }

  /**
   * Saves the account id for your account
   * @param id of the account
   */
  public SdkConfigBuilder withAccountId(String id) {
    this.accountId = id;
    return this;
  }

  /**
   * Allow the developer to override the default server URL
   * @param endpoint to fetch settings from
   * @return the builder instance
   */
  public SdkConfigBuilder withServer(String endpoint, int version) {
    this.serverUrl = endpoint;
    this.version = version;
    return this;
  }

  /**
   * Customizes the results dispatcher object
   * @param dispatcher to receive result callbacks
   */
  public SdkConfigBuilder withEventDispatcher(ResultCallback dispatcher) {
    this.eventDispatcher = dispatcher;
    return this;
  }

  /**
   * Changes the SDK client to a new value
   */
  public SdkConfigBuilder withClientId(String id) {
    this.clientId = id;
    return this;
  }

  public static String unscramble(Object obj) {
    String str = (String) obj;
    char[] chars = str.toCharArray();

    for (int idx = str.length() - 1; idx >= 0; idx--) {
      chars[idx] = (char) (chars[idx] ^ 0x12);
      if (idx - 1 < 0) break;
      chars[idx - 1] = (char) (chars[idx - 1] ^ 0x44);
      idx--;
    }

    return new String(chars);
  }
}
