/*
 * Draws a row of dots under a ViewPager and highlights the dot of the current page.
 * setupPageIndicator must run first: it stores the count, loads both drawables, rebuilds the dots
 * inside the given layout and installs the shared listener. Afterwards the listener resets every
 * dot and highlights the selected one on each page change.
 */
package com.zenlatix.ihm.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.zenlatix.R;

public class CustomPageIndicator {

    private ImageView[] dots;
    private Drawable dot, selectedDot;
    private int nbItems;

    public void setupPageIndicator(int nbItems,
                                   LinearLayout llIndicator,
                                   ViewPager viewPager,
                                   Context context) {

        this.nbItems = nbItems;

        dot = ContextCompat.getDrawable(context, R.drawable.page_dot);
        selectedDot = ContextCompat.getDrawable(context, R.drawable.selected_page_dot);

        dots = new ImageView[nbItems];

        // Clears dots from an earlier setup so repeated calls don't stack rows.
        llIndicator.removeAllViews();

        for (int i = 0; i < dots.length; i++) {
            dots[i] = new ImageView(context);
            dots[i].setImageDrawable(dot);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // These margins are raw pixels, not dp.
            params.setMargins(4, 0, 4, 0);

            llIndicator.addView(dots[i], params);
        }

        // Page 0 is highlighted at setup whatever the pager's current item is; the guard skips
        // this when nbItems is 0.
        if (dots.length > 0)
            dots[0].setImageDrawable(selectedDot);

        // Removes every listener on the pager, including ones added elsewhere, so rebinding leaves
        // a single indicator listener.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(onPageChangeListener);

    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // The pager's page count must not exceed the dot count given at setup, or
            // dots[position] goes out of range.
            for (int i = 0; i < nbItems; i++) {
                dots[i].setImageDrawable(dot);
            }
            if (dots.length > 0)
                dots[position].setImageDrawable(selectedDot);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
}
