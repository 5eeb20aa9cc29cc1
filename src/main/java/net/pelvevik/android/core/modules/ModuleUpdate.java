package net.pelvevik.android.core.modules;

/**
 * Data handed to every module when it changes (settings, beacons, surfaces, geofences).
 */
public interface ModuleUpdate {
}
