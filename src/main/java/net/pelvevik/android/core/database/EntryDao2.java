package net.pelvevik.android.core.database;

import net.pelvevik.android.core.modules.Range;

import java.util.List;

public interface EntryDao2 {

    int count();

    List<Range> getEntries();

    void deleteByIds(List<Integer> ids);
}
