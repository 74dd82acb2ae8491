/*
 * Attaches a ClientsAdapter to a RecyclerView with a vertical LinearLayoutManager in one call.
 */
@file:JvmName("ClientsAdapterKt")

package com.obteza.andriod.trackvigilante.routes.main

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.setUpWith(simpleAdapter: ClientsAdapter) {
    this.adapter = simpleAdapter
    this.layoutManager = LinearLayoutManager(this.context)
}
