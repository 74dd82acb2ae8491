package com.google.android.gms.location;

/** Stand-in (see LocationServices): receives location results. */
public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }

    public void onLocationAvailability(LocationAvailability availability) {
    }
}
