package net.pelvevik.android.core.database;

import net.pelvevik.android.core.LocationFix;

import java.util.List;

public interface RecordDao {

    int count();

    List<LocationFix> getAll();

    void deleteByIds(List<Integer> list);

    void insert(LocationFix locationFix);
}
