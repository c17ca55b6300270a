package com.weldenex.batterymonitor.ui.custom.SmartTabLayout.v4;

import android.support.v4.app.FragmentManager;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

/**
 * Pager adapter that creates one fragment per item built with FragmentPagerItems.
 */
public class FragmentPagerItemAdapter extends com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter {

    /**
     * Adds nothing to the library adapter. Its pages are the items built through
     * FragmentPagerItems.with.
     */
    public FragmentPagerItemAdapter(FragmentManager fragmentManager, FragmentPagerItems pages) {
        super(fragmentManager, pages);
    }
}
