/*
 * ModuleUpdate carrying a list of Record items; the final field keeps the caller's own list, so
 * later changes to that list show through getRecords.
 */
package net.pelvevik.android.core.modules;

import java.util.List;

public final class BeaconSnapshot implements ModuleUpdate {

    private final List<Record> records;

    public BeaconSnapshot(List<Record> records) {
        this.records = records;
    }

    public List<Record> getRecords() {
        return records;
    }
}
