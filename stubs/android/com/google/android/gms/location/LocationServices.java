package com.google.android.gms.location;

import android.content.Context;

/**
 * Stand-in for Google Play services' location entry point: no Play services app runs under
 * Robolectric, so the fused provider and the settings check hand on to Android's LocationManager.
 */
public class LocationServices {
    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
