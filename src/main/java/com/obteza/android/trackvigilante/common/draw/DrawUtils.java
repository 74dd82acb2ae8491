/*
 * Static helpers for analysing a list of drawn points: isAPoint tells whether a stroke never
 * leaves one position, and getPointsData counts its distinct points and adds up its path length,
 * using distanceBetweenPoints for each segment.
 */
package com.obteza.android.trackvigilante.common.draw;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

public class DrawUtils {

    private DrawUtils() {}

    /**
     * Empty input gives false and a single point gives true; otherwise the result is true only
     * when every point matches its predecessor in x and y, e.g. (3,4),(3,4),(3,4) gives true.
     */
    static boolean isAPoint(List<FPoint> points) {
        if (points.isEmpty()) return false;
        if (points.size() == 1) return true;
        for (int i = 1; i < points.size(); ++i)
            if ((points.get(i - 1).x != points.get(i).x) || (points.get(i - 1).y != points.get(i).y))
                return false;
        return true;
    }

    /**
     * Returns null for an empty list; otherwise pairs the number of points kept after skipping
     * those contains() already finds with the summed segment length, e.g. (0,0),(3,4),(3,4) keeps
     * two points and gives (2, 5.0).
     */
    static Pair<Integer, Double> getPointsData(List<FPoint> points) {
        if (points.isEmpty()) return null;
        List<FPoint> signaturePoints = new ArrayList<>();
        /* Eliminamos las repetidas */
        for (FPoint point : points) {
            if (!signaturePoints.contains(point)) {
                signaturePoints.add(point);
            }
        }
        double totalPixels = 0.0;
        /* Sumamos la distancia entre puntos consecutivos, saltando los marcadores (-1, -1) */
        for (int i = 0; i < signaturePoints.size() - 1; i++) {
            if (!(signaturePoints.get(i + 1).x == -1 && signaturePoints.get(i + 1).y == -1)
                    && !(signaturePoints.get(i).x == -1 && signaturePoints.get(i).y == -1)) {
                totalPixels += distanceBetweenPoints(signaturePoints.get(i), signaturePoints.get(i + 1));
            }
        }
        return new Pair<>(signaturePoints.size(), totalPixels);
    }

    static double distanceBetweenPoints(FPoint p1, FPoint p2) {
        // Euclidean distance: for (0,0) and (3,4) this is sqrt(9 + 16) = 5.0.
        double c1 = Math.pow(Math.abs(p1.x - p2.x), 2.0);
        double c2 = Math.pow(Math.abs(p1.y - p2.y), 2.0);
        return Math.sqrt(c1 + c2);
    }
}
