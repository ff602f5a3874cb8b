/* Stand-in for BottomNavigationViewEx (com.ittianyu.bottomnavigationviewex): a row of bottom tabs
 * built from the menu given as app:menu, one tab per item, the selected one highlighted, and tied
 * to a ViewPager by setupWithViewPager. */
package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * Every menu item becomes a tab here, however many there are; the library's view is built on
 * Material's BottomNavigationView, which throws when its menu has more than five items.
 */
public class BottomNavigationViewEx extends LinearLayout {

    private static final int SELECTED_COLOR = Color.parseColor("#2196F3");
    private static final int NORMAL_COLOR = Color.parseColor("#888888");

    private Menu menu;
    private boolean iconVisible = true;
    private int selected = 0;
    private ViewPager viewPager;

    public BottomNavigationViewEx(Context context) {
        this(context, null);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        PopupMenu popupMenu = new PopupMenu(context, this);
        menu = popupMenu.getMenu();
        int menuRes = 0;
        if (attrs != null) {
            // app:menu="@menu/..." (declared in attrs_bottomnavigationviewex.xml)
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("menu".equals(attrs.getAttributeName(i))) {
                    menuRes = attrs.getAttributeResourceValue(i, 0);
                }
            }
        }
        if (menuRes != 0) {
            popupMenu.getMenuInflater().inflate(menuRes, menu);
        }
        buildTabs();
    }

    private void buildTabs() {
        removeAllViews();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            TextView tab = new TextView(getContext());
            tab.setText(item.getTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, padding, 0, padding);
            if (iconVisible && item.getIcon() != null) {
                tab.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
            }
            final int position = i;
            tab.setOnClickListener(v -> {
                if (viewPager != null) {
                    viewPager.setCurrentItem(position);
                }
                setCurrentItem(position);
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        setCurrentItem(selected);
    }

    /** Highlights the tab at the given position. */
    public void setCurrentItem(int position) {
        selected = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == position);
            // Only the text colour marks the selected tab in this stub; the library's view also
            // tints the selected tab's icon.
            tab.setTextColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }

    public int getCurrentItem() {
        return selected;
    }

    public void setIconVisibility(boolean visible) {
        iconVisible = visible;
        buildTabs();
    }

    /** Tab taps select pages and page swipes select tabs. */
    public void setupWithViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentItem(position);
            }
        });
        setCurrentItem(pager.getCurrentItem());
    }
}
