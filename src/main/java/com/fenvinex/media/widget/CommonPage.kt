/*
 * Pager adapter that serves fragments and tab titles from two lists the caller supplies through
 * the setters.
 */
package com.fenvinex.media.widget

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

class CommonPage(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    private var fragmentList: List<Fragment>? = null

    fun setTitleList(pageList: List<String>) {
        titleList = pageList
    }

    fun setFragmentList(fragmentList: List<Fragment>) {
        this.fragmentList = fragmentList
    }

    override fun getItem(position: Int): Fragment {
        return fragmentList!![position]
    }

    // Always report at least one page, even without titles
    override fun getCount(): Int {
        // titleList must be set before the pager asks for the count, and with no titles the single
        // page still needs fragmentList[0].
        return if (titleList!!.size != 0) titleList!!.size else 1
    }

    private var titleList: List<String>? = null

    override fun getPageTitle(position: Int): CharSequence? {
        // getOrNull returns a null title for positions past the end of the list.
        return titleList!!.getOrNull(position)
    }
}
