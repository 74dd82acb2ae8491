package com.obteza.andriod.trackvigilante.rounds.main

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.obteza.andriod.trackvigilante.domain.SessionDataSource
import com.obteza.andriod.trackvigilante.domain.model.Category

class CategoriesPagerAdapter(private val context: Context, fm: FragmentManager)
    : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * The set keeps insertion order, so elementAt(position) matches tab order; a repeated category
     * is kept once only when Category equality treats the two as equal.
     */
    private val categories: MutableSet<Category> = mutableSetOf()

    init {
        categories.add(Category(0, "TODOS"))
        for (round in SessionDataSource.roundsList) {
            categories.add(round.category)
        }
    }

    override fun getItem(position: Int): Fragment {
        return PlaceholderFragment.newInstance(categories.elementAt(position))
    }

    override fun getPageTitle(position: Int): CharSequence {
        return categories.elementAt(position).descripcion
    }

    override fun getCount(): Int {
        return categories.size
    }
}
