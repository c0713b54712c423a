/*
 * Stand-in for the Android support library's PagerTabStrip (android.support.v4.view): a row of the
 * pager's page titles, the current one marked; a tap on a title shows that page.
 */
package android.support.v4.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PagerTabStrip extends HorizontalScrollView {

    private final LinearLayout row;

    public PagerTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row);
    }

    void showTitles(final ViewPager pager) {
        row.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // Lists every title, where the support library shows only the current and neighbouring
        // ones.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            final int position = i;
            TextView title = new TextView(getContext());
            title.setText(adapter.getPageTitle(i));
            title.setPadding(24, 16, 24, 16);
            title.setTextColor(i == pager.getCurrentItem() ? Color.WHITE : Color.LTGRAY);
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            row.addView(title);
        }
    }
}
