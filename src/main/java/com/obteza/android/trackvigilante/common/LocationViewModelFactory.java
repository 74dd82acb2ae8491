/*
 * Builds LocationViewModel instances for a ViewModelProvider, passing each one the repository
 * given to the constructor.
 */
package com.obteza.android.trackvigilante.common;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class LocationViewModelFactory implements ViewModelProvider.Factory {
    private final LocationRepository locationRepository;

    public LocationViewModelFactory(LocationRepository locationRepository) {
        this.locationRepository = locationRepository;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom also accepts a requested supertype of LocationViewModel, such as
        // ViewModel itself; any other class gets an IllegalArgumentException.
        if (modelClass.isAssignableFrom(LocationViewModel.class)) {
            return (T) new LocationViewModel(locationRepository);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
