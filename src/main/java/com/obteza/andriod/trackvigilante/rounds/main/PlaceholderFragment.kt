/*
 * Shows the rounds of one category tab. The category id goes from newInstance into the fragment
 * arguments, then into PageViewModel in onCreate, and onCreateView reads it back to filter the
 * session rounds, with id 0 meaning all rounds. onCreateView also loads the last saved round id
 * from shared preferences into SessionDataSource.savedRound, which RoundsAdapter reads to mark and
 * gate rows.
 */
package com.obteza.andriod.trackvigilante.rounds.main

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.obteza.andriod.trackvigilante.domain.SessionDataSource
import com.obteza.andriod.trackvigilante.domain.model.Category
import com.obteza.andriod.trackvigilante.rounds.databinding.FragmentRoundBinding

/**
 * A placeholder fragment containing a simple view.
 */
class PlaceholderFragment : Fragment() {

    private lateinit var pageViewModel: PageViewModel
    private var _binding: FragmentRoundBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pageViewModel = ViewModelProvider(this).get(PageViewModel::class.java).apply {
            // Without arguments the id falls back to 1, not to the all-rounds id 0.
            setCategoryId(arguments?.getInt(ARG_CATEGORY) ?: 1)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _binding = FragmentRoundBinding.inflate(inflater, container, false)
        val root = binding.root

        var roundsByCategory = SessionDataSource.roundsList

        if(pageViewModel.getCategory() != 0){
            roundsByCategory = roundsByCategory.filter { it.category.id == pageViewModel.getCategory() }
        }

        val sharedPref = requireActivity().getSharedPreferences("rounds", Context.MODE_PRIVATE)
        val lastRoundId = sharedPref.getString("roundId", null)

        // The id is stored as a string and parsed, then looked up in the full rounds list rather
        // than the filtered one, so a saved round from another category still counts on this tab.
        if(lastRoundId != null) {
            val roundId = Integer.parseInt(lastRoundId)
            val round = SessionDataSource.roundsList.filter {
                it.id == roundId
            }
            SessionDataSource.savedRound = round[0]
        } else {
            SessionDataSource.savedRound = null
        }

        val rvOptions = binding.rvRounds
        rvOptions.setUpWith(RoundsAdapter(roundsByCategory))
        return root
    }

    override fun onResume() {
        super.onResume()
        // Rebinds every row so that bind reads SessionDataSource.savedRound again and updates the
        // started marker.
        binding.rvRounds.adapter?.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        /**
         * The fragment argument representing the category id for this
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
