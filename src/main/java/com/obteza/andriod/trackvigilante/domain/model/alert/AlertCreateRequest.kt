/*
 * Carries the fields needed to create an alert, with photo and video paths optional.
 */
package com.obteza.andriod.trackvigilante.domain.model.alert

data class AlertCreateRequest (
    val alertId : Int,
    val latitude: Double,
    val longitude: Double,
    val ac: Int,
    val comment: String,
    val photoPath: String? = null,
    val videoPath: String? = null
)
