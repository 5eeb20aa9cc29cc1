/*
 * Binder that gives callers in the same package the PelveVikService it was created with, through
 * the package-private getService.
 */
package net.pelvevik.android.core;

import android.os.Binder;

public final class LocalBinder extends Binder {

        final PelveVikService service;

        public LocalBinder(PelveVikService service) {
            this.service = service;
        }

        PelveVikService getService() {
            return service;
        }
    }
