/*
 * A ViewPager that records the page last requested through moveToPage.
 */
package com.mivorio.dev660523.app659887;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class PhotoViewPager extends ViewPager {
    /**
     * The page asked for by moveToPage, until onPageSelected clears it.
     */
    Integer pendingPage;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void moveToPage(int page, boolean smoothScroll) {
        // Set before setCurrentItem, so a selection callback fired during that call already sees
        // it.
        pendingPage = page;
        setCurrentItem(page, smoothScroll);
    }
}
