package com.obteza.andriod.trackvigilante.routes.main

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.obteza.andriod.trackvigilante.domain.SessionDataSource
import com.obteza.andriod.trackvigilante.domain.model.Category

/**
 * A [FragmentPagerAdapter] that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
class CategoriesPagerAdapter(private val context: Context, fm: FragmentManager) : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * A set keeps each category once even when many routes share it, and keeps insertion order,
     * which sets the tab order. Duplicate detection rests on Category equality.
     */
    private val categories: MutableSet<Category> = mutableSetOf()

    init {
        categories.add(Category(0, "TODOS"))
        SessionDataSource.routesList.forEach {
            categories.add(it.category)
        }
    }
    /**
     * elementAt walks the set in order, so position must be below getCount().
     */
    override fun getItem(position: Int): Fragment {
        // getItem is called to instantiate the fragment for the given page.
        return PlaceholderFragment.newInstance(categories.elementAt(position))
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return categories.elementAt(position).descripcion
    }

    override fun getCount(): Int {
        return categories.size
    }
}
