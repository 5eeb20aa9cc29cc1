/*
 * Declares storage for Config values: insert one, and fetch one back by its string key.
 */
package net.pelvevik.android.core.database;

import net.pelvevik.android.core.modules.Config;

public interface ProfileDao {

    void insert(Config config);

    Config get(String key);
}
