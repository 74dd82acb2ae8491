/*
 * Builds the pager's tabs from the session's reports: a fixed first tab with id 0, then each
 * distinct report category in first-seen order. Each page is a ReportFragment for that tab's
 * category.
 */
package com.obteza.android.trackvigilante.reports.main

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.obteza.andriod.trackvigilante.domain.SessionDataSource
import com.obteza.andriod.trackvigilante.domain.model.Category

class CategoriesPagerAdapter(
    private val context: Context, fm: FragmentManager
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * mutableSetOf keeps insertion order, so tab positions follow the order categories were added.
     * elementAt walks the set on every call.
     */
    private val categories = mutableSetOf<Category>()

    init {
        categories.add(Category(0, "TODOS"))
        SessionDataSource.reportsList.forEachIndexed { _, routeData ->
            if (!categories.contains(routeData.report.category))
                categories.add(routeData.report.category)
        }
    }

    override fun getItem(position: Int): Fragment {
        return ReportFragment.newInstance(categories.elementAt(position))
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return categories.elementAt(position).descripcion
    }

    override fun getCount(): Int {
        return categories.size
    }
}
