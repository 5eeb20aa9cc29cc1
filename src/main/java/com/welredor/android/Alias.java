package com.welredor.android;

/**
 * An alias of the user: the tag names where it comes from, the identity is its value (null removes it).
 */
public final class Alias {

    private final String tag;
    /**
     * Both fields are final, and neither is checked for null.
     */
    private final String identity;

    public Alias(String tag, String identity) {
        this.tag = tag;
        this.identity = identity;
    }

    public String getTag() {
        return tag;
    }

    public String getIdentity() {
        return identity;
    }
}
