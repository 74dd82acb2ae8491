package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.List;

/** Stand-in (see LocationServices): the requests a settings check is made for. */
public class LocationSettingsRequest {
    final List<LocationRequest> requests;

    LocationSettingsRequest(List<LocationRequest> requests) {
        this.requests = requests;
    }

    public static class Builder {
        private final List<LocationRequest> requests = new ArrayList<>();

        public Builder addLocationRequest(LocationRequest request) {
            requests.add(request);
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest(requests);
        }
    }
}
