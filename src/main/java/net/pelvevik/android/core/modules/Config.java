/*
 * Carries a module's settings as a ModuleUpdate: a name, tag and alias lists, creation and update
 * times, five nullable flags, a ratio, and retry and timeout counts. All of them are set by the
 * constructor and read through getters. toString lists every field, with text from Record.decode
 * and Session.decode placed between them in alternation.
 */
package net.pelvevik.android.core.modules;

import java.util.List;

public final class Config implements ModuleUpdate {

    private String name;
    /**
     * The lists are stored and returned as given, not copied, so changes made through any holder
     * of the same list are seen by all.
     */
    private List<String> tags;
    private List<String> aliases;
    private Long createdAt;
    private Long updatedAt;
    /**
     * Boxed types let each flag and number be null, and unboxing a null getter result such as
     * getEnabled() into a boolean throws NullPointerException.
     */
    private Boolean enabled;
    private Boolean visible;
    private Boolean locked;
    private Double ratio;
    private Boolean debug;
    private Boolean verbose;
    private Integer retries;
    private Integer timeout;

    /**
     * Takes thirteen arguments by position, and several share a type (five Boolean, two Long, two
     * Integer, two List), so swapped arguments of one type compile without error.
     */
    public Config(String name, List<String> tags, List<String> aliases, Long createdAt, Long updatedAt, Boolean enabled, Boolean visible, Boolean locked, Double ratio, Boolean debug, Boolean verbose, Integer retries, Integer timeout) {
        this.name = name;
        this.tags = tags;
        this.aliases = aliases;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.enabled = enabled;
        this.visible = visible;
        this.locked = locked;
        this.ratio = ratio;
        this.debug = debug;
        this.verbose = verbose;
        this.retries = retries;
        this.timeout = timeout;
    }

    public String getName() {
        return name;
    }

    public List<String> getAliases() {
        return aliases;
    }

    public List<String> getTags() {
        return tags;
    }

    public Long getUpdatedAt() {
        return updatedAt;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public Boolean getDebug() {
        return debug;
    }

    public Boolean getVerbose() {
        return verbose;
    }

    public Integer getTimeout() {
        return timeout;
    }

    public Integer getRetries() {
        return retries;
    }

    public Boolean getLocked() {
        return locked;
    }

    public Boolean getVisible() {
        return visible;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public Double getRatio() {
        return ratio;
    }

    @Override
    public String toString() {
        // The joined text alternates between Record.decode and Session.decode, starting with
        // Record. The quote after name and the closing brace are literal, and null fields print as
        // "null".
        return Record.decode("") +
                name + '\'' +
                Session.decode("") + tags +
                Record.decode("") + aliases +
                Session.decode("") + createdAt +
                Record.decode("") + updatedAt +
                Session.decode("") + enabled +
                Record.decode("") + visible +
                Session.decode("") + locked +
                Record.decode("") + ratio +
                Session.decode("") + debug +
                Record.decode("") + verbose +
                Session.decode("") + retries +
                Record.decode("") + timeout +
                '}';
    }
}
