/*
 * Holds one inspection point whose status, comment and media can change, while id alone decides
 * equality.
 */
package com.obteza.andriod.trackvigilante.domain.model

data class InspectionPoint(
    val id: Int,
    val serie: String,
    val label: String,
    val content: String,
    val order: Int,
    var status: String,
    var comment: String?,
    var image: String?,
    var video: String?,
    val location: PointLocation?
) {
    var checkIn: Boolean = false
    /**
     * Clears the recorded result back to UNCHECKED, leaving checkIn untouched.
     */
    fun reset() {
        status = "UNCHECKED"
        image = null
        video = null
        comment = null
    }

    // Points are compared by id only
    override fun equals(other: Any?): Boolean {
        return other is InspectionPoint && this.id == other.id
    }

    /**
     * Matches equals, so points with equal ids hash alike.
     */
    override fun hashCode(): Int = id
}
