/*
 * Attaches a RoutesAdapter to a RecyclerView with a vertical LinearLayoutManager, matching the
 * ClientsAdapter overload of setUpWith.
 */
@file:JvmName("RoutesAdapterKt")

package com.obteza.andriod.trackvigilante.routes.main

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.setUpWith(simpleAdapter: RoutesAdapter) {
    this.adapter = simpleAdapter
    this.layoutManager = LinearLayoutManager(this.context)
}
