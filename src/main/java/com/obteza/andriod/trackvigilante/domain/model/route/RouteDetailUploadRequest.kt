package com.obteza.andriod.trackvigilante.domain.model.route

/**
 * Holds data required to upload route details (text, photo and video) for an specific route
 */
data class RouteDetailUploadRequest(
    val routeId: Int,
    val routeDetailId: Int,
    val comment: String,
    val photoFilePath: String?,
    val videoFilePath: String?,
)
