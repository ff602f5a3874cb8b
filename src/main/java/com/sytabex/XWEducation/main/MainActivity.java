/*
 * Hosts the three main tabs as fragments in a ViewPager and ties the bottom navigation to it, so
 * tapping a menu item shows its page and swiping a page selects its item.
 */
package com.sytabex.XWEducation.main;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.sytabex.XWEducation.R;
import com.sytabex.XWEducation.base.BaseActivity;
import com.sytabex.XWEducation.classes.found.FoundFragment;
import com.sytabex.XWEducation.classes.home.HomeFragment;
import com.sytabex.XWEducation.classes.mine.MineFragment;
import com.sytabex.XWEducation.other.common.activity.InstitutionsDetailsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页面：首页、发现、我的三个页面，由底部导航切换，不需要登录
 */
public class MainActivity extends BaseActivity {

    private ViewPager main_view_pager;//页面切换
    private BottomNavigationViewEx main_bnve;//底部导航

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        main_view_pager = findViewById(R.id.main_view_pager);
        main_bnve = findViewById(R.id.main_bnve);

        // Page order is the menu order: 0 首页, 1 发现, 2 我的.
        List<Fragment> fragments = new ArrayList<>(3);
        // The fragments are created once here and passed to the pager adapter, which pages through
        // them in list order.
        fragments.add(new HomeFragment());
        fragments.add(new FoundFragment());
        fragments.add(new MineFragment());
        // Reuses the pager adapter from InstitutionsDetailsActivity, fed with the three fragments
        // above.
        main_view_pager.setAdapter(new InstitutionsDetailsActivity.VpAdapter(getSupportFragmentManager(), fragments));
        // setupWithViewPager links menu items to pages by position, so the menu order must match
        // the fragment list order.
        main_bnve.setupWithViewPager(main_view_pager);
    }
}
