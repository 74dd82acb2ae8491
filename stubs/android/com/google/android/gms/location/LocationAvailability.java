package com.google.android.gms.location;

/** Stand-in (see LocationServices): whether locations can be had. */
public class LocationAvailability {
    private final boolean available;

    LocationAvailability(boolean available) {
        this.available = available;
    }

    public boolean isLocationAvailable() {
        return available;
    }
}
