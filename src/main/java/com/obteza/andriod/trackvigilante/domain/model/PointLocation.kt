/*
 * Groups three doubles, lnt, lat and ac; InspectionPoint holds it nullably.
 */
package com.obteza.andriod.trackvigilante.domain.model

data class PointLocation(
    val lnt: Double,
    val lat: Double,
    val ac: Double)
