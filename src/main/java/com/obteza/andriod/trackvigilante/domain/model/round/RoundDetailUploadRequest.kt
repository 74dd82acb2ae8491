/*
 * Groups a round detail's comment with optional photo and video paths.
 */
package com.obteza.andriod.trackvigilante.domain.model.round

data class RoundDetailUploadRequest(
    val roundId: Int,
    val roundDetailId: Int,
    val comment: String,
    val photoFilePath: String?,
    val videoFilePath: String?
)
