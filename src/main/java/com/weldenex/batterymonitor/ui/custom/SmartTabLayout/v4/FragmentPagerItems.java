package com.weldenex.batterymonitor.ui.custom.SmartTabLayout.v4;

import android.content.Context;

/**
 * Entry point for building the pages of a FragmentPagerItemAdapter.
 */
public class FragmentPagerItems {

    /**
     * Returns the library's own Creator unchanged. No pages are added here.
     */
    public static com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems.Creator with(Context context) {
        return com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems.with(context);
    }
}
