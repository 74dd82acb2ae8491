/*
 * Defines TAG, the Log tag for route start and end messages.
 */
@file:JvmName("RoutePointsViewModelKt")

package com.obteza.andriod.trackvigilante.routes.points

const val TAG = "RoutePointsViewModel"
