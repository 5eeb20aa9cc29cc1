package com.welredor.android.identity;

/**
 * A source of one alias, named by its tag. It keeps the identity it last notified and hands each
 * change to its AliasListener: a value is associated, null is disassociated.
 */
public abstract class IdentityProviderBase {

    private final String name;
    private String uniqueId;
    private AliasListener aliasListener;

    protected IdentityProviderBase(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setAliasListener(AliasListener aliasListener) {
        this.aliasListener = aliasListener;
    }

    /**
     * Set before the listener check, so getUniqueId returns the latest identity even when no
     * listener is set.
     */
    protected void notifyIdentity(String identity) {
        uniqueId = identity;
        if (aliasListener == null) {
            return;
        }
        try {
            if (identity == null) {
                aliasListener.disassociate(name);
            } else {
                aliasListener.associate(name, identity);
            }
        } catch (RuntimeException e) {
            aliasListener.onError(name, e);
        }
    }

    public interface AliasListener {

        void associate(String tag, String id);

        void onError(String tag, Throwable t);

        void disassociate(String tag);
    }
}
