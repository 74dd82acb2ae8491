package com.google.android.gms.location;

/** Stand-in (see LocationServices): location priorities. */
public final class Priority {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
}
