/*
 * Holds a latitude and longitude pair as two plain doubles.
 */
package com.obteza.andriod.trackvigilante.domain.model.report

data class ComponentLocation(
    val lat: Double,
    val lng: Double
)
