// Stand-in for Google Play services' LocationServices (the Play services app isn't there under Robolectric):
// hands out a FusedLocationProviderClient that works on the platform's LocationManager.
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
