/*
 * Declares storage access for Sighting items: a count, a full listing, and deletion of a batch by
 * integer ids.
 */
package net.pelvevik.android.core.database;

import net.pelvevik.android.core.modules.Sighting;

import java.util.List;

public interface EntryDao {

    int count();

    List<Sighting> getAll();

    void deleteByIds(List<Integer> list);
}
