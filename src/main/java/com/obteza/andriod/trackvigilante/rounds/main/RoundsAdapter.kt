/*
 * Lists rounds as clickable rows and lets only one round be worked on at a time. ViewHolder.bind
 * fills a row and shows the started marker when its id matches SessionDataSource.savedRound. A tap
 * stores the chosen round in SessionDataSource.selectedRound before it opens RoundPointsActivity.
 * When a saved round exists, only that round opens, and every other row shows a toast instead.
 */
package com.obteza.andriod.trackvigilante.rounds.main

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.obteza.andriod.trackvigilante.domain.SessionDataSource
import com.obteza.andriod.trackvigilante.domain.model.round.RoundData
import com.obteza.andriod.trackvigilante.rounds.R
import com.obteza.andriod.trackvigilante.rounds.points.RoundPointsActivity

class RoundsAdapter(private val items: List<RoundData>) : RecyclerView.Adapter<RoundsAdapter.ViewHolder>() {

    class ViewHolder(view: View): RecyclerView.ViewHolder(view) {

        fun bind(round: RoundData) {
            val tvRoundName = itemView.findViewById<TextView>(R.id.tv_round_name)
            val tvDescription = itemView.findViewById<TextView>(R.id.tv_round_desc)
            val tvPoints = itemView.findViewById<TextView>(R.id.tv_points)
            val tvSaved = itemView.findViewById<TextView>(R.id.tv_saved)

            val status = getUserStatus(round.status)
            tvRoundName.text = round.name + " ($status)"
            tvDescription.text = round.instruction
            tvPoints.text = "Puntos de inspección: ".plus(round.totalPoints)
            // With no saved round, every row hides the marker; otherwise only the row whose id
            // matches the saved round shows it.
            if(SessionDataSource.savedRound != null && round.id == SessionDataSource.savedRound?.id) {
                tvSaved.visibility = View.VISIBLE
                tvSaved.text = "Rondin iniciado"
            } else {
                tvSaved.visibility = View.GONE
            }
        }

        /**
         * Maps the status to a Spanish label: CANCELLED and END both read as not started, and any
         * unlisted status reads as in progress.
         */
        private fun getUserStatus(status: String): String {
            return when(status) {
                "INIT" -> "Iniciado"
                "CANCELLED" -> "No iniciado"
                "END" -> "No iniciado"
                else -> "En proceso"
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(R.layout.round_item_view, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
        holder.itemView.findViewById<View>(R.id.l_round_data).setOnClickListener {

            // With a saved round, only its own row opens, and the activity receives the saved
            // object itself rather than this row's item.
            if(SessionDataSource.savedRound != null) {
                if(SessionDataSource.savedRound!!.id == item.id) {
                    //Guardar objeto para enviar a rondin seleccionado
                    SessionDataSource.selectedRound =  SessionDataSource.savedRound!!
                    holder.itemView.context.startActivity(Intent(holder.itemView.context, RoundPointsActivity::class.java))
                } else {
                    Toast.makeText(
                        holder.itemView.context, "Debe finalizar los rondines en proceso para continuar.",
                        Toast.LENGTH_LONG
                    ).show()
                }
            } else {
                //Guardar objeto para enviar a rondin seleccionado
                SessionDataSource.selectedRound =  items[holder.layoutPosition]
                // With no saved round, any row opens, taking the item at the holder's current
                // layout position.
                holder.itemView.context.startActivity(Intent(holder.itemView.context, RoundPointsActivity::class.java))
            }

        }
    }
}
