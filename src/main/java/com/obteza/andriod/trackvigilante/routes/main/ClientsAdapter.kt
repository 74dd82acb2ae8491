/*
 * Shows client names in a RecyclerView, one row per string, and opens RoutePointsActivity when a
 * row is tapped. RoutesAdapter nests one of these inside each route row. The tap handler records
 * the chosen client in SessionDataSource before starting the activity, and reads from
 * SessionDataSource.selectedRoute, which the route row's own tap sets when it expands.
 */
package com.obteza.andriod.trackvigilante.routes.main

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obteza.andriod.trackvigilante.domain.SessionDataSource
import com.obteza.andriod.trackvigilante.routes.R
import com.obteza.andriod.trackvigilante.routes.points.RoutePointsActivity

class ClientsAdapter(private val items: List<String>) : RecyclerView.Adapter<ClientsAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.client_item_view, parent, false)

        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)

        holder.itemView.setOnClickListener {
            // The client is taken from selectedRoute's clients at this row's position, not from
            // items; the !! throws if that entry is null.
            SessionDataSource.selectedClient = SessionDataSource.selectedRoute.clients[position]!!
            holder.itemView.context.startActivity(Intent(holder.itemView.context, RoutePointsActivity::class.java))
        }
    }

    class ViewHolder(view : View) :RecyclerView.ViewHolder(view) {
        fun bind(client : String){
            itemView.findViewById<TextView>(R.id.tv_client_name).text = client
        }
    }
}
