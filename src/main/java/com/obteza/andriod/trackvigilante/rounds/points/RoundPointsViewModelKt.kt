/*
 * Log tag for the round start and end messages in RoundPointsViewModel.
 */
package com.obteza.andriod.trackvigilante.rounds.points

const val TAG = "RoundPointsViewModel"
