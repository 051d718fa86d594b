/*
 * Builds a fresh tab view on each call, titled from TITLES by position. Only position 2 reads a
 * stored boolean from PrefUtil under the given key and adds a red dot when it is false or unset.
 */
package com.selberix.model;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selberix.utils.PrefUtil;

/**
 * 我的观点页的选项卡: 我的观点, 我的关注 and 我的成就. The 成就 tab carries a red dot until the flag under
 * the user's view-pot key has been set to true.
 */
public class MyTabItem {
    /**
     * Indexed by tab position, so any position other than 0, 1 or 2 makes getTabView throw
     * ArrayIndexOutOfBoundsException.
     */
    private static final String[] TITLES = {"我的观点", "我的关注", "我的成就"};
    private Context context;

    public MyTabItem(Context context) {
        this.context = context;
    }

    public View getTabView(int position, String viewPotKey) {
        float density = context.getResources().getDisplayMetrics().density;
        FrameLayout tab = new FrameLayout(context);

        TextView title = new TextView(context);
        title.setText(TITLES[position]);
        title.setGravity(Gravity.CENTER);
        tab.addView(title, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        if (position == 2) {
            // The stored value is cast to Boolean and unboxed; the default false means a key never
            // written shows the dot.
            boolean seen = (Boolean) PrefUtil.get(context, viewPotKey, false);
            if (!seen) {
                View dot = new View(context);
                GradientDrawable round = new GradientDrawable();
                round.setShape(GradientDrawable.OVAL);
                round.setColor(Color.RED);
                dot.setBackgroundDrawable(round);
                // Converts 6 dp to pixels and truncates, e.g. density 2.625 gives 15.75, so 15 px.
                int size = (int) (6 * density);
                tab.addView(dot, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
            }
        }
        return tab;
    }
}
