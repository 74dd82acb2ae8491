package com.google.android.gms.location;

/** Stand-in (see LocationServices): how often and how precisely updates are wanted. */
public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = Priority.PRIORITY_HIGH_ACCURACY;
    /**
     * Play services' create() defaults to balanced power accuracy and a one-hour interval, unlike
     * here.
     */
    private int priority = PRIORITY_HIGH_ACCURACY;
    private long interval = 60000L;
    private long fastestInterval = 10000L;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public int getPriority() { return priority; }
    public void setPriority(int priority) { this.priority = priority; }
    public long getInterval() { return interval; }
    public void setInterval(long interval) { this.interval = interval; }
    public long getFastestInterval() { return fastestInterval; }
    public void setFastestInterval(long fastestInterval) { this.fastestInterval = fastestInterval; }
}
