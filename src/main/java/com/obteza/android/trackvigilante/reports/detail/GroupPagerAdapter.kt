/*
 * Shows one ComponentsFragment page per detail group of the selected report, titled with the
 * group's group text. The groups are copied once at construction, so later changes to the session
 * report do not show up in the pager.
 */
package com.obteza.android.trackvigilante.reports.detail

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.obteza.andriod.trackvigilante.domain.SessionDataSource
import com.obteza.andriod.trackvigilante.domain.model.report.ReportDataGroup

class GroupPagerAdapter(
    private val context: Context,
    fm: FragmentManager
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * mutableSetOf keeps insertion order, so elementAt(position) follows the detail list; groups
     * that are equal collapse into a single page.
     */
    private val reportDataGroup: MutableSet<ReportDataGroup> = mutableSetOf()

    init {
        SessionDataSource.selectedReport.detail.forEach { reportDataGroup.add(it) }
    }

    override fun getItem(position: Int): Fragment =
        ComponentsFragment.newInstance(reportDataGroup.elementAt(position))

    override fun getPageTitle(position: Int): CharSequence? =
        reportDataGroup.elementAt(position).group

    override fun getCount(): Int = reportDataGroup.size
}
