/*
 * Lists a route's inspection points. Each row shows the series and label, the content and whether
 * the point was checked in, and tapping an enabled row stores the point as
 * SessionDataSource.selectedInspectionPoint and opens InspectionPointsActivity. Rows are bound
 * from items, but the click and enable rules read SessionDataSource.selectedRoute.detail at the
 * same position, so both lists need the same order. Unless the route has randomFill, a row is
 * enabled only if it is checked in, is the first row, or is the first unchecked point and comes
 * after a checked-in one.
 */
package com.obteza.andriod.trackvigilante.routes.points

import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obteza.andriod.trackvigilante.domain.SessionDataSource
import com.obteza.andriod.trackvigilante.domain.model.InspectionPoint
import com.obteza.andriod.trackvigilante.routes.R

class RoutePointsAdapter(
    private val items: List<InspectionPoint>,
) : RecyclerView.Adapter<RoutePointsAdapter.ViewHolder>() {

    class ViewHolder(
        view: View
    ) : RecyclerView.ViewHolder(view) {

        /**
         * Set in bind, and read in onBindViewHolder right after bind to color the row.
         */
        lateinit var itemContainer: View

        fun bind(point: InspectionPoint) {
            itemContainer = itemView.findViewById(R.id.l_item_container)

            itemView.findViewById<TextView>(R.id.tv_serie_label).text = point.serie + " - " + point.label
            itemView.findViewById<TextView>(R.id.tv_point_content).text = point.content
            itemView.findViewById<TextView>(R.id.tv_point_status).text = getPointStatus(point.status)
        }

        private fun getPointStatus(status: String): String {
            // Any status other than "CHECK_IN" shows as not verified.
            return if (status == "CHECK_IN") "Verificada" else "No verificada"
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater
                .from(parent.context)
                .inflate(R.layout.route_point_item_view, parent, false)
        )
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]

        // Aplicar binding
        holder.bind(item)

        // Agregar listener
        holder.itemView.setOnClickListener {
            val context = it.context
            // The position is captured when the row is bound, and the point is taken from the
            // session route, not from items.
            SessionDataSource.selectedInspectionPoint = SessionDataSource.selectedRoute.detail[position]!!
            context.startActivity(Intent(context, InspectionPointsActivity::class.java))
        }

        // Habilitar o deshabilitar el elemento
        val currentPoint = SessionDataSource.selectedRoute.detail[position]!!
        // Example without randomFill: points 0 and 1 checked in and 2 and 3 not. Row 2 is enabled
        // when getFirstUnchecked() returns 2, because point 1 is checked in; row 3 stays disabled
        // because point 2 is not.
        val disableItem = if (SessionDataSource.selectedRoute.randomFill) {
            false
        } else if (currentPoint.status == "CHECK_IN" || position == 0) {
            false
        } else {
            val prevPoint =  SessionDataSource.selectedRoute.detail[position-1]!!
            !(SessionDataSource.selectedRoute.getFirstUnchecked() == position && prevPoint.status == "CHECK_IN")
        }

        // Both branches set the enabled state and background because view holders are reused for
        // other positions.
        if (disableItem) {
            holder.itemView.isEnabled = false
            holder.itemContainer.setBackgroundColor(
                ResourcesCompat.getColor(
                    holder.itemView.context.resources,
                    com.obteza.android.trackvigilante.common.R.color.gray_color,
                    null
                )
            )
        } else {
            holder.itemView.isEnabled = true
            holder.itemContainer.setBackgroundColor(Color.TRANSPARENT)
        }
    }
}

/**
 * Uses a vertical LinearLayoutManager; each showPoints call replaces the previous adapter with a
 * new one.
 */
fun RecyclerView.setUpWith(simpleAdapter: RoutePointsAdapter) {
    adapter = simpleAdapter
    layoutManager = LinearLayoutManager(context)
}
