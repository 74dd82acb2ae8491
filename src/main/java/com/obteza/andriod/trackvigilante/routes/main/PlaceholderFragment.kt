/*
 * Builds one tab of routes: it stores its category id from the fragment arguments in a
 * PageViewModel, filters SessionDataSource.routesList by that id and shows the result through
 * RoutesAdapter. While building the view it also loads any route in progress from shared
 * preferences into SessionDataSource.savedRoute and savedClient, setting or clearing both
 * together; RoutesAdapter reads them on every bind and tap.
 */
package com.obteza.andriod.trackvigilante.routes.main

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.obteza.andriod.trackvigilante.domain.SessionDataSource
import com.obteza.andriod.trackvigilante.domain.model.Category
import com.obteza.andriod.trackvigilante.routes.databinding.FragmentRouteBinding

/**
 * A fragment listing the routes of one category.
 */
class PlaceholderFragment : Fragment() {

    private lateinit var pageViewModel: PageViewModel
    private var _binding: FragmentRouteBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pageViewModel = ViewModelProvider(this).get(PageViewModel::class.java).apply {
            // Falls back to id 1 only when there are no arguments; newInstance always supplies
            // one.
            setCategoryId(arguments?.getInt(ARG_CATEGORY) ?: 1)
        }
    }

    override fun onCreateView(inflater: LayoutInflater,container: ViewGroup?,savedInstanceState: Bundle?): View {
        _binding = FragmentRouteBinding.inflate(inflater, container, false)
        val root = binding.root

        var rootRoutes = SessionDataSource.routesList
        // Id 0 is the all-routes tab that CategoriesPagerAdapter adds first, so it skips
        // filtering; any other id keeps only routes of that category.
        if(pageViewModel.getCategory() != 0)
            rootRoutes = rootRoutes.filter { it.category.id == pageViewModel.getCategory()}

        // Stored as "<routeId>|<client>" for a route already in progress
        val clientSelectedString =requireActivity()
            .getSharedPreferences("routes", Context.MODE_PRIVATE).getString("route_client", null)
        if(clientSelectedString != null){
            // For a stored "12|Name" this gives route id 12 and client "Name"; a non-numeric id
            // throws, and [0] throws if routesList has no route with that id.
            val routeIdSelected = clientSelectedString.split("|")[0].toInt()
            SessionDataSource.savedClient = clientSelectedString.split("|")[1]
            SessionDataSource.savedRoute = SessionDataSource.routesList.filter { it.id == routeIdSelected }[0]
        } else {
            SessionDataSource.savedClient = null
            SessionDataSource.savedRoute = null
        }

        binding.rvRoutes.setUpWith(RoutesAdapter(rootRoutes))
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Rebinds every row when the tab comes back to the front, so each row matches the current
        // SessionDataSource state.
        binding.rvRoutes.adapter?.notifyDataSetChanged()
    }

    companion object {
        /**
         * The fragment argument representing the category id for a
         * fragment.
         */
        private const val ARG_CATEGORY = "category"

        /**
         * Returns a new instance of this fragment for the given category.
         */
        @JvmStatic
        fun newInstance(category: Category): PlaceholderFragment {
            return PlaceholderFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_CATEGORY, category.id)
                }
            }
        }
    }
}
