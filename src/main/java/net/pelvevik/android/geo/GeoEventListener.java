package net.pelvevik.android.geo;

import net.pelvevik.android.core.events.Event;
import net.pelvevik.android.core.events.EventListener;

final class GeoEventListener implements EventListener {
    private long lastUpdate;
    final GeoModule module;
    
    GeoEventListener(GeoModule module) {
        this.module = module;
    }
    
    private void flushTags() {
        module.core.flushTagQueue();
    }
    
    @Override
    public void onEvent(Event event) {
        // Threshold: 1 minute
        if (System.currentTimeMillis() - lastUpdate > 60_000L && module.core != null) {
            module.executor.execute(this::flushTags);
            lastUpdate = System.currentTimeMillis();
        }
    }
}
