/*
 * Shows the session's reports as a RecyclerView list and turns taps into one of three actions:
 * starting a report, opening its detail screen, or expanding a row. Both the list and the
 * currently saved report come from SessionDataSource. SessionDataSource.selectedReport is set
 * before a report is started or its detail screen is opened. ViewHolder.bind only sets the row's
 * text and visibility, while onBindViewHolder attaches the click handlers, so every rebind
 * reattaches them. setUpWith installs the adapter with a vertical LinearLayoutManager.
 */
package com.obteza.android.trackvigilante.reports.main

import android.content.Intent
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obteza.andriod.trackvigilante.domain.SessionDataSource
import com.obteza.andriod.trackvigilante.domain.model.report.ReportData
import com.obteza.android.trackvigilante.common.BaseActivity
import com.obteza.android.trackvigilante.reports.R
import com.obteza.android.trackvigilante.reports.detail.ReportDetailActivity

class ReportsAdapter(private val reportViewModel: ReportViewModel) :
    RecyclerView.Adapter<ReportsAdapter.ViewHolder>() {

    class ViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        /**
         * Paints one row from its ReportData. Whether the row counts as started depends on
         * SessionDataSource.savedReport, not on the item's own flags.
         */
        fun bind(reportData: ReportData) {
            val report = reportData.report
            val tvName = itemView.findViewById<TextView>(R.id.tv_route_name)
            val tvDesc = itemView.findViewById<TextView>(R.id.tv_route_desc)
            val tvPoints = itemView.findViewById<TextView>(R.id.tv_points)
            val tvSavedReport = itemView.findViewById<TextView>(R.id.tv_saved_report)
            val ivArrow = itemView.findViewById<ImageView>(R.id.iv_report_arrow)
            val btnStart = itemView.findViewById<View>(R.id.btn_report_start)
            // For example, a report named "Ruta A" with status "END" is shown as "Ruta A (No
            // iniciado)".
            tvName.text = report.name.plus(
                " (" + getUserStatus(
                    report.status
                ) + ")"
            )
            tvDesc.text = report.instruction
            tvPoints.text = "Componentes: ${reportData.detail.size}"

            // When the saved report has this row's id, the row always looks collapsed: the start
            // button is hidden and the arrow points down, whatever its expanded flag says.
            val savedReport = SessionDataSource.savedReport
            if (savedReport != null && savedReport.report.id == report.id) {
                tvSavedReport.visibility = View.VISIBLE
                tvSavedReport.text = "Informe iniciado"
                btnStart.visibility = View.GONE
                ivArrow.setImageResource(com.obteza.android.trackvigilante.common.R.drawable.baseline_arrow_drop_down_24)
                ivArrow.setColorFilter(
                    ContextCompat.getColor(itemView.context, com.obteza.android.trackvigilante.common.R.color.primary_app_tint),
                    PorterDuff.Mode.SRC_IN
                )
            } else {
                tvSavedReport.visibility = View.GONE
                // The start button only appears while the row is expanded, which happens when a
                // tap on the row flips the flag.
                btnStart.visibility = if (reportData.expanded) View.VISIBLE else View.GONE
                if (reportData.expanded) {
                    ivArrow.setImageResource(com.obteza.android.trackvigilante.common.R.drawable.baseline_arrow_drop_up_24)
                    ivArrow.setColorFilter(
                        ContextCompat.getColor(itemView.context, com.obteza.android.trackvigilante.common.R.color.gray_color),
                        PorterDuff.Mode.SRC_IN
                    )
                } else {
                    ivArrow.setImageResource(com.obteza.android.trackvigilante.common.R.drawable.baseline_arrow_drop_down_24)
                    ivArrow.setColorFilter(
                        ContextCompat.getColor(itemView.context, com.obteza.android.trackvigilante.common.R.color.primary_app_tint),
                        PorterDuff.Mode.SRC_IN
                    )
                }
            }
        }

        /**
         * Maps only "END" and "INIT" explicitly; any other value, including "IN_PROCESS", becomes
         * "En proceso".
         */
        private fun getUserStatus(status: String): String {
            return when (status) {
                "END" -> "No iniciado"
                "INIT" -> "Iniciado"
                else -> "En proceso"
            }
        }
    }

    /**
     * Filtered once, on first access; a category of 0 means every report in reportsList is shown.
     * Later changes to the category or to reportsList do not alter this list.
     */
    private val items: List<ReportData> by lazy {
        val reports = SessionDataSource.reportsList
        return@lazy if (reportViewModel.category != 0) {
            reports.filter { it.report.category.id == reportViewModel.category }
        } else {
            reports
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val adapterLayout = LayoutInflater.from(parent.context)
            .inflate(R.layout.report_item_view, parent, false)
        return ViewHolder(adapterLayout)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val reportData = items[position]
        holder.bind(reportData)

        // The context is cast to BaseActivity to show the loader before startReport runs.
        // selectedReport is set first so it already holds this report when startReport runs.
        holder.itemView.findViewById<View>(R.id.btn_report_start).setOnClickListener {
            val btnStart = holder.itemView
            btnStart.context.apply {
                (this as BaseActivity).showLoader("Confirmando, espere por favor ...")
                SessionDataSource.selectedReport = reportData
                reportViewModel.startReport(reportData)
            }
        }

        // If a saved report exists, only its own row opens the detail screen and every other row
        // shows a toast. With no saved report, started or in-process reports open directly and the
        // rest toggle expansion.
        holder.itemView.findViewById<View>(R.id.l_route_data).setOnClickListener {
            if (SessionDataSource.savedReport != null) {
                if (SessionDataSource.savedReport!!.report.id == reportData.report.id) {
                    // The detail screen receives the session's saved instance rather than the list
                    // item.
                    SessionDataSource.selectedReport = SessionDataSource.savedReport!!
                    holder.itemView.context.apply {
                        startActivity(Intent(this, ReportDetailActivity::class.java))
                    }
                } else {
                    Toast.makeText(
                        holder.itemView.context,
                        "Debe finalizar los reportes en proceso para continuar.",
                        Toast.LENGTH_LONG
                    ).show()
                }
            } else {
                // Reads the holder's current layoutPosition rather than the position captured at
                // bind time.
                SessionDataSource.selectedReport = items[holder.layoutPosition]
                if (SessionDataSource.selectedReport.report.status == "INIT" ||
                    SessionDataSource.selectedReport.report.status == "IN_PROCESS"
                ) {
                    holder.itemView.context.apply {
                        startActivity(Intent(this, ReportDetailActivity::class.java))
                    }
                } else {
                    // Flipping the flag mutates the shared item. notifyItemChanged then rebinds
                    // the row so bind shows or hides the start button.
                    reportData.expanded = !reportData.expanded
                    notifyItemChanged(position)
                }
            }
        }
    }
}

/**
 * Replaces any adapter and layout manager already set on this RecyclerView.
 */
fun RecyclerView.setUpWith(
    simpleAdapter: ReportsAdapter
) {
    adapter = simpleAdapter
    layoutManager = LinearLayoutManager(context)
}
