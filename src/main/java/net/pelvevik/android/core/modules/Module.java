/*
 * Contract for a module: reset, configure, stop and release, plus getName, a describe method that
 * takes a context, clock and controller, and getState, which returns a Snapshot.
 */
package net.pelvevik.android.core.modules;

import android.content.Context;

import net.pelvevik.android.core.CoreController;
import net.pelvevik.android.core.ServerClock;

public interface Module {
    void reset();
    void configure(ModuleUpdate config, boolean enabled);

    void stop();
    void release();

    String getName();
    String describe(Context context, ServerClock clock, CoreController controller);
    Snapshot getState();
}
