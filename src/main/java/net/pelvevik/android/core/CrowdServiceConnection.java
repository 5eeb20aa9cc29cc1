/*
 * Receives the bound service from the system's bind callback and exposes it through getService,
 * which stays null until the connection is made.
 */
package net.pelvevik.android.core;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import net.pelvevik.android.core.modules.Beacon;

public final class CrowdServiceConnection implements ServiceConnection {

    private PelveVikService service;

    public PelveVikService getService() {
        return service;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder serviceBinder) {
        // The binder must be a LocalBinder, otherwise the cast throws ClassCastException.
        service = ((LocalBinder)serviceBinder).getService();
        Beacon.decode("");
        new StringBuilder().append(PositionSnapshot.decodeString("")).append(service != null).toString();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
}
