package com.google.android.gms.location;

import android.location.Location;
import java.util.List;

/** Stand-in (see LocationServices): the locations of one update, oldest first. */
public class LocationResult {
    private final List<Location> locations;

    LocationResult(List<Location> locations) {
        this.locations = locations;
    }

    public List<Location> getLocations() {
        return locations;
    }

    public Location getLastLocation() {
        return locations.isEmpty() ? null : locations.get(locations.size() - 1);
    }
}
