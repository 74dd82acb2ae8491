package com.obteza.andriod.trackvigilante.rounds.points

/**
 * Timeout for location updates. Read as milliseconds, 15000 is 15 seconds.
 */
const val LOCATION_UPDATE_TIMEOUT: Long = 15000
