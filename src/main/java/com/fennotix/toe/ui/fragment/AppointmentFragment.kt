/*
 * Builds the appointment screen's three tabs, Upcoming, History and Cancelled, by pairing a
 * TabLayout with a ViewPager. The pager's adapter makes a new fragment for each position and takes
 * its tab labels from titles. setupWithViewPager then builds one tab per page.
 */
package com.fennotix.toe.ui.fragment

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.fennotix.toe.R
import com.fennotix.toe.base.BaseFragment

/**
 * The schedule tab: upcoming, past and cancelled appointments, one tab each.
 */
class AppointmentFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_appointment
    }

    override fun initView(view: View) {
        val tabLayout = view.findViewById<TabLayout>(R.id.tab_layout)
        val viewPager = view.findViewById<ViewPager>(R.id.view_pager)
        val titles = arrayOf("Upcoming", "History", "Cancelled")

        viewPager.adapter = object : FragmentPagerAdapter(
            childFragmentManager,
            FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {
            override fun getCount(): Int = titles.size

            // Any position past 1 gives the cancelled list; titles.size keeps the range to 0..2.
            override fun getItem(position: Int): Fragment = when (position) {
                0 -> UpcomingAppointmentFragment()
                1 -> AppointmentHistoryFragment()
                else -> CancelledAppointmentFragment()
            }

            override fun getPageTitle(position: Int): CharSequence = titles[position]
        }
        // The tabs read their labels from getPageTitle and stay in step with swipes.
        tabLayout.setupWithViewPager(viewPager)
    }

    override fun activity(): Activity {
        return requireActivity()
    }
}
