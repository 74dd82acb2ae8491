/*
 * Extension that attaches a RoundsPointsAdapter to a RecyclerView with a vertical
 * LinearLayoutManager built from the view's context.
 */
package com.obteza.andriod.trackvigilante.rounds.points

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.setUpWith(simpleAdapter: RoundsPointsAdapter) {
    this.adapter = simpleAdapter
    this.layoutManager = LinearLayoutManager(this.context)
}
