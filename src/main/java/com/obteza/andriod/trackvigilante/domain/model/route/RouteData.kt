/*
 * Holds a route's settings and inspection points, plus mutable session state kept beside the
 * constructor values. reset() returns the route and each point to an initial state, and
 * getFirstUnchecked() scans the points' status strings for "UNCHECKED".
 */
package com.obteza.andriod.trackvigilante.domain.model.route

import com.obteza.andriod.trackvigilante.domain.model.Category
import com.obteza.andriod.trackvigilante.domain.model.InspectionPoint

data class RouteData(
    val id: Int,
    val name: String,
    val instruction: String,
    val category: Category,
    val lectorTech: String,
    val percetMin: Int,
    val randomFill: Boolean,
    val finalizeType: String,
    val reasons: Array<String?>,
    var status: String,
    val totalPoints: Int,
    val coveredPoints: Int,
    var actualPoint: Int,
    val detail: Array<InspectionPoint?>,
    val clients: Array<String?>
) {
    var client: String? = null
    var expanded = false
    var completed = false

    /**
     * Leaves completed and actualPoint untouched; only expanded, client, status and the points
     * change.
     */
    fun reset(){
        expanded = false
        client = null
        status = "END"
        // The !! throws if any slot in the nullable array is null.
        detail.forEach { it!!.reset() }
    }

    // Index of the first point still unchecked; falls back to the first point when all are checked.
    fun getFirstUnchecked(): Int {
        detail.forEachIndexed { i, detail ->
            if(detail!!.status == "UNCHECKED")
                return i
        }

        return 0
    }

}
