/*
 * Declares storage access for Range items: a count, a list of every entry, and deletion of a batch
 * by integer ids.
 */
package net.pelvevik.android.core.database;

import net.pelvevik.android.core.modules.Range;

import java.util.List;

public interface RangeDao {

    int count();

    List<Range> getEntries();

    void deleteByIds(List<Integer> ids);
}
