package com.obteza.andriod.trackvigilante.routes.points

/**
 * Timeout for a location update; 15000 is 15 s when read as milliseconds.
 */
const val LOCATION_UPDATE_TIMEOUT = 15000L
