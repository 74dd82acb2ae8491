/*
 * Shows the reports of one category in a list and reacts when a report start finishes. newInstance
 * stores only the category id, and onCreate hands that id to a ReportViewModel and observes its
 * start results. onCreateView loads the persisted report id into SessionDataSource.savedReport and
 * then wires the list adapter to the same view model.
 */
package com.obteza.android.trackvigilante.reports.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.obteza.andriod.trackvigilante.domain.SessionDataSource
import com.obteza.andriod.trackvigilante.domain.model.Category
import com.obteza.android.trackvigilante.common.BaseActivity
import com.obteza.android.trackvigilante.reports.databinding.FragmentReportBinding
import com.obteza.android.trackvigilante.reports.detail.ReportDetailActivity

class ReportFragment : Fragment() {
    companion object {
        private const val ARG_CATEGORY = "category"

        /**
         * Only the category id goes into the bundle, so the fragment can be recreated from its
         * arguments. The description is not carried over.
         */
        @JvmStatic
        fun newInstance(category: Category) =
            ReportFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_CATEGORY, category.id)
                }
            }
    }

    private lateinit var reportViewModel: ReportViewModel

    private var _binding: FragmentReportBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val reportsViewModelFactory = ReportsViewModelFactory(requireContext())
        reportViewModel = ViewModelProvider(this, reportsViewModelFactory)[ReportViewModel::class.java]
        // The value falls back to 1 only when arguments is null. If the bundle exists, getInt
        // returns 0 for a missing key.
        reportViewModel.setCategoryId(arguments?.getInt(ARG_CATEGORY) ?: 1)

        // The observer is bound to the fragment's lifecycle, not the view's. On every result,
        // success or failure, it stores the selected report, persists that report's id and opens
        // the detail screen.
        reportViewModel.reportStateResult.observe(this) { result ->

            (requireActivity() as BaseActivity).hideLoader()
            // The started report is the saved one until it ends (read back by getReportId).
            SessionDataSource.savedReport = SessionDataSource.selectedReport
            // This writes the same "reports" file and "reportId" key that getReportId reads back
            // in onCreateView.
            requireContext().getSharedPreferences("reports", Context.MODE_PRIVATE).edit {
                putString("reportId", SessionDataSource.selectedReport.report.id.toString())
            }

            // On failure the user sees only a toast. The detail screen still opens below.
            if (!result.isSuccess) {
                Toast.makeText(requireContext(), "Almacenado localmente ...", Toast.LENGTH_LONG).show()
            }

            val intent = Intent(requireContext(), ReportDetailActivity::class.java)
            startActivity(intent)

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentReportBinding.inflate(inflater, container, false)

        // The callback runs on an IO thread. The stored id string is matched against reportsList,
        // and savedReport becomes null when nothing is stored or no report matches.
        reportViewModel.getReportId(requireContext()) { report ->
            if (report != null) {
                val reportId = report.toInt()
                SessionDataSource.savedReport = SessionDataSource.reportsList.firstOrNull { it.report.id == reportId }
            } else {
                SessionDataSource.savedReport = null
            }
        }

        return with(binding) {
            // The list adapter shares this fragment's view model.
            rvRoutes.setUpWith(
                ReportsAdapter(reportViewModel)
            )
            root
        }
    }

    override fun onResume() {
        super.onResume()
        // All rows are rebound on resume, so the list reflects SessionDataSource after the user
        // returns from the detail screen.
        binding.rvRoutes.adapter?.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, binding throws until the next onCreateView.
        _binding = null
    }
}
