/*
 * Immutable point with value equality, so points can be compared or looked up in collections by
 * their coordinates.
 */
package com.obteza.android.trackvigilante.common.draw;

import java.util.Objects;

/**
 * A touch point of a trace; (-1, -1) marks the pen lifted.
 */
public class FPoint {
    public final float x;
    public final float y;

    public FPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Coordinates must match exactly; no tolerance is applied.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FPoint)) return false;
        FPoint p = (FPoint) o;
        return x == p.x && y == p.y;
    }

    @Override
    public int hashCode() {
        return Objects.hash(x, y);
    }
}
