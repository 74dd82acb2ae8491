/*
 * Lists routes as expandable rows, each with a nested ClientsAdapter of its clients, and blocks
 * starting a second route while one is in progress. Each bind and tap reads
 * SessionDataSource.savedRoute and savedClient, which PlaceholderFragment loads. With nothing
 * saved, a tap selects the route and toggles its client list. Tapping the saved route resumes it
 * in RoutePointsActivity, and tapping any other route only shows a toast. Expansion is stored on
 * each RouteData's expanded flag, so it survives rebinds.
 */
package com.obteza.andriod.trackvigilante.routes.main

import android.content.Intent
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.obteza.andriod.trackvigilante.domain.SessionDataSource
import com.obteza.andriod.trackvigilante.domain.model.route.RouteData
import com.obteza.andriod.trackvigilante.routes.R
import com.obteza.andriod.trackvigilante.routes.points.RoutePointsActivity

class RoutesAdapter(private val items: List<RouteData>) : RecyclerView.Adapter<RoutesAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.route_item_view, parent, false)

        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)

        val rvClients = holder.itemView.findViewById<RecyclerView>(R.id.rv_clients)

        // A new ClientsAdapter is attached on every bind; requireNoNulls throws if any client
        // entry is null.
        rvClients.setUpWith(ClientsAdapter(item.clients.requireNoNulls().asList()))

        holder.itemView.findViewById<View>(R.id.l_route_data).setOnClickListener {
            if(SessionDataSource.savedRoute == null){
                // Setting selectedRoute here gives ClientsAdapter's tap handler the route whose
                // clients it indexes into.
                SessionDataSource.selectedRoute = items[holder.layoutPosition]

                item.expanded = !item.expanded
                // Rebinding the row makes ViewHolder.bind show or hide the client list and swap
                // the arrow to match the new expanded flag.
                notifyItemChanged(position)
            } else if(SessionDataSource.savedRoute!!.id == item.id){
                // Resuming copies the saved route and client into the selected fields before
                // RoutePointsActivity starts.
                SessionDataSource.selectedRoute = SessionDataSource.savedRoute!!
                SessionDataSource.selectedClient = SessionDataSource.savedClient!!

                holder.itemView.context.startActivity(Intent(holder.itemView.context, RoutePointsActivity::class.java))
            } else
                Toast.makeText(holder.itemView.context, "Debe finalizar las rutas en proceso para continuar.", Toast.LENGTH_LONG).show()
        }
    }

    class ViewHolder(view : View) :RecyclerView.ViewHolder(view) {
        fun bind(route : RouteData){
            val routeName = itemView.findViewById<TextView>(R.id.tv_route_name)
            val routeDesc = itemView.findViewById<TextView>(R.id.tv_route_desc)
            val points = itemView.findViewById<TextView>(R.id.tv_points)
            val ivArrow = itemView.findViewById<ImageView>(R.id.iv_route_arrow)
            val tvSavedClient = itemView.findViewById<TextView>(R.id.tv_saved_client)

            val lClients = itemView.findViewById<View>(R.id.l_clients)

            routeName.text = route.name + " (${getUserStatus(route.status)})"
            routeDesc.text = route.instruction
            points.text = "Puntos de inspección: ${route.totalPoints}"

            // The row of the route in progress hides its client list and shows the saved client
            // instead. savedRoute!! needs savedRoute to be set whenever savedClient is, which
            // holds because PlaceholderFragment sets them together.
            if(SessionDataSource.savedClient != null && route.id == SessionDataSource.savedRoute!!.id){
                tvSavedClient.visibility = View.VISIBLE
                lClients.visibility = View.GONE

                tvSavedClient.text = "Ruta iniciada, cliente: ${SessionDataSource.savedClient!!}"
            } else {
                tvSavedClient.visibility = View.GONE
                lClients.visibility = (if(route.expanded) View.VISIBLE else View.GONE)

                if(route.expanded){
                    ivArrow.setImageResource(R.drawable.baseline_arrow_drop_up_24)
                    ivArrow.setColorFilter(ContextCompat.getColor(itemView.context, com.obteza.android.trackvigilante.common.R.color.gray_color), PorterDuff.Mode.SRC_IN)
                }
                else {
                    ivArrow.setImageResource(R.drawable.baseline_arrow_drop_down_24)
                    ivArrow.setColorFilter(ContextCompat.getColor(itemView.context, com.obteza.android.trackvigilante.common.R.color.primary_app_tint), PorterDuff.Mode.SRC_IN)
                }
            }
        }

        /**
         * Maps "END" to "No iniciada" and "INIT" to "Iniciada"; any other status reads "En
         * proceso".
         */
        private fun getUserStatus(status: String): String {
            return if (status == "END") "No iniciada"
            else if (status == "INIT") "Iniciada"
            else "En proceso"
        }
    }
}
