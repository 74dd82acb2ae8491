/*
 * Attaches a RoundsAdapter and a vertical LinearLayoutManager to the RecyclerView, as
 * PlaceholderFragment does for its list.
 */
@file:JvmName("RoundsAdapterKt")

package com.obteza.andriod.trackvigilante.rounds.main

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.setUpWith(simpleAdapter: RoundsAdapter) {
    adapter = simpleAdapter
    layoutManager = LinearLayoutManager(context)
}
