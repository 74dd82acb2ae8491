/*
 * Shows each inspection point of the selected round as a list row and opens
 * InspectionPointsActivity for the tapped one. Every bind decides from
 * SessionDataSource.selectedRound whether the row is enabled or grayed out. Unless random fill is
 * on, this makes points open in order.
 */
package com.obteza.andriod.trackvigilante.rounds.points

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.obteza.andriod.trackvigilante.domain.SessionDataSource
import com.obteza.andriod.trackvigilante.domain.model.InspectionPoint
import com.obteza.andriod.trackvigilante.rounds.R

class RoundsPointsAdapter(
    private val items: List<InspectionPoint>
): RecyclerView.Adapter<RoundsPointsAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.round_point_item_view, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
        // The handler takes the point from selectedRound.detail at the bound position, not from
        // items, and stores it as the selected point before starting the activity.
        holder.itemView.setOnClickListener {
            val context = it.context
            SessionDataSource.selectedInspectionPoint = SessionDataSource.selectedRound.detail[position]
            val intent = Intent(context, InspectionPointsActivity::class.java)
            context.startActivity(intent)
        }

        // Disable the item unless the round allows random fill, the point is checked in,
        // it is the first point, or it is the next point to check after a checked one.
        val point = SessionDataSource.selectedRound.detail[position]
        val disableItem: Boolean
        if (SessionDataSource.selectedRound.randomFill) {
            disableItem = false
        } else {
            var previousPointIsChecked = true
            if (point.status != "CHECK_IN" && position != 0) {
                val previousPoint = SessionDataSource.selectedRound.detail[position - 1]
                // Example with statuses CHECK_IN, CHECK_IN, open, open: position 2 is enabled only
                // if getFirstUnchecked returns 2, and position 3 is disabled because point 2 is
                // not checked in.
                previousPointIsChecked = (SessionDataSource.selectedRound.getFirstUnchecked() == position) &&
                        (previousPoint.status == "CHECK_IN")
            }
            disableItem = !previousPointIsChecked
        }
        // Both branches set the enabled state and background because holders are recycled, and a
        // grayed row would otherwise stay gray when reused for another point.
        if (disableItem) {
            holder.itemView.isEnabled = false
            val grayColor = ResourcesCompat.getColor(holder.itemView.context.resources,
                com.obteza.android.trackvigilante.common.R.color.gray_color, null)
            holder.itemContainer.setBackgroundColor(grayColor)
        } else {
            holder.itemView.isEnabled = true
            // Color value 0 is fully transparent, which removes the gray.
            holder.itemContainer.setBackgroundColor(0)
        }
    }

    class ViewHolder(view: View): RecyclerView.ViewHolder(view) {
        /**
         * Assigned only in bind, which onBindViewHolder calls before reading it; reading it
         * earlier throws.
         */
        lateinit var itemContainer: View
        fun bind(point: InspectionPoint) {
            itemContainer = itemView.findViewById(R.id.l_item_container)
            val label = itemView.findViewById<TextView>(R.id.tv_serie_label)
            val content = itemView.findViewById<TextView>(R.id.tv_point_content)
            val status = itemView.findViewById<TextView>(R.id.tv_point_status)

            label.text = "${point.serie} - ${point.label}"
            content.text = point.content
            status.text = getPointStatus(point.status)
        }

        /**
         * Only "CHECK_IN" gives the verified label; any other status shows as not verified.
         */
        private fun getPointStatus(status: String): String {
            return if (status == "CHECK_IN") {
                "Verificada"
            } else "No verificada"
        }
    }
}
