/*
 * Stand-in for the Android support library's ViewPager (android.support.v4.view): one page at a
 * time below an optional PagerTabStrip child; no swiping.
 */
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ViewPager extends LinearLayout {

    private PagerAdapter adapter;
    private int currentItem;
    private Object currentPage;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(PagerAdapter newAdapter) {
        leavePage();
        adapter = newAdapter;
        currentItem = 0;
        showPage();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        // An item out of range is ignored here; the support library clamps it to the first or last
        // page.
        if (adapter != null && item >= 0 && item < adapter.getCount() && item != currentItem) {
            leavePage();
            currentItem = item;
            showPage();
        }
    }

    private void leavePage() {
        if (currentPage != null) {
            adapter.destroyItem(this, currentItem, currentPage);
            currentPage = null;
        }
    }

    private void showPage() {
        if (adapter != null && adapter.getCount() > 0) {
            // Only the current page is built here; the support library also keeps neighboring
            // pages within its offscreen limit.
            currentPage = adapter.instantiateItem(this, currentItem);
        }
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof PagerTabStrip) {
                ((PagerTabStrip) getChildAt(i)).showTitles(this);
            }
        }
    }
}
