/*
 * Holds one round and its inspection points. status and actualPoint are mutable so progress can be
 * tracked on the same instance, and reset puts the round and each point back to a start state.
 */
package com.obteza.andriod.trackvigilante.domain.model.round

import com.obteza.andriod.trackvigilante.domain.model.Category
import com.obteza.andriod.trackvigilante.domain.model.InspectionPoint

data class RoundData(
    val id: Int,
    val name: String,
    val instruction: String,
    val category: Category,
    val lectorTech: String,
    val percetMin: Int,
    val randomFill: Boolean,
    val finalizeType: String,
    val reasons: Array<String>,
    var status: String,
    val totalPoints: Int,
    val coveredPoints: Int,
    var actualPoint: Int,
    val detail: Array<InspectionPoint>,
) {
    /**
     * Declared outside the constructor, so expanded is left out of equals, hashCode, copy and
     * toString.
     */
    var expanded: Boolean = false

    /**
     * Collapses the round, sets status to "END" and resets each point in detail; actualPoint is
     * not changed here.
     */
    fun reset() {
        expanded = false
        status = "END"
        detail.forEach { it.reset() }
    }

    // Index of the first unchecked point, or 0 when every point is checked
    fun getFirstUnchecked(): Int =
        detail.indexOfFirst { it.status == "UNCHECKED" }.coerceAtLeast(0)
}
