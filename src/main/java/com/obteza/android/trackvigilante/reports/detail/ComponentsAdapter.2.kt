package com.obteza.android.trackvigilante.reports.detail

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Kotlin extension that shows the adapter's items as a vertical list.
 */
const val TAG = "ComponentsAdapter"
fun RecyclerView.setUpWith(simpleAdapter: ComponentsAdapter){
    adapter = simpleAdapter
    layoutManager = LinearLayoutManager(context)
}
