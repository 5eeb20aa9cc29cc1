/*
 * ModuleUpdate carrying a list of Session items; the final field keeps the caller's own list, so
 * later changes to it show through getSurfaces.
 */
package net.pelvevik.android.core.modules;

import java.util.List;

public final class SurfaceSnapshot implements ModuleUpdate {

    private final List<Session> surfaces;

    public SurfaceSnapshot(List<Session> surfaces) {
        this.surfaces = surfaces;
    }

    public List<Session> getSurfaces() {
        return surfaces;
    }
}
