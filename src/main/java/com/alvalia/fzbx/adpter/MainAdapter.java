/*
 * Supplies the five main tabs to a ViewPager through FragmentStatePagerAdapter and takes their
 * titles from the tab_main string array. The home, shop and mine fragments are created on first
 * request and cached in fields, so later getItem calls and the refresh methods reach the same
 * instances. The customer and square tabs get a new fragment each time getItem is called.
 */
package com.alvalia.fzbx.adpter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.example.common.square.SquareFragment;
import com.renmeza.definelibrary.base.BaseNativeFragment;
import com.renmeza.mylibrary.UIUtils;
import com.alvalia.fzbx.R;
import com.alvalia.fzbx.view.customer.CustomerNativeFragment;
import com.alvalia.fzbx.view.home.NewHomeFragment;
import com.alvalia.fzbx.view.mine.fragment.MineFragment;
import com.alvalia.fzbx.view.shop.MyShopFragment;

public class MainAdapter extends FragmentStatePagerAdapter {
    /**
     * getPageTitle indexes tabTitles with positions below this count, so tab_main needs at least
     * five entries.
     */
    private static final int PAGE_COUNT = 5;
    private String[] tabTitles = UIUtils.getStringArray(R.array.tab_main);
    private NewHomeFragment homeFragment;
    public MyShopFragment shopFragment;
    public MineFragment mineNativeFragment;

    public MainAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * FragmentStatePagerAdapter may call this again for a page whose state it destroyed. Positions
     * 0, 3 and 4 then return the cached instance, while 1 and 2 build a new one. Any position
     * outside 0–4 returns null.
     */
    @Override
    public Fragment getItem(int position) {
        BaseNativeFragment fragment = null;
        if (position == 0) {
            if (homeFragment == null) {
                homeFragment = new NewHomeFragment();
            }
            fragment = homeFragment;
        } else if (position == 1) {
            fragment = new CustomerNativeFragment();
        } else if (position == 2) {
            fragment = new SquareFragment();
        } else if (position == 3) {
            if (shopFragment == null) {
                shopFragment = new MyShopFragment();
            }
            fragment = shopFragment;
        } else if (position == 4) {
            if (mineNativeFragment == null) {
                mineNativeFragment = new MineFragment();
            }
            fragment = mineNativeFragment;
        }
        return fragment;
    }

    /**
     * This does nothing until getItem has created the shop fragment; the mine and home refresh
     * methods below work the same way.
     */
    public void refreshShop() {
        if (shopFragment != null) {
            shopFragment.getShopMsg();
        }
    }

    public void refreshCode() {
        if (homeFragment != null) {
            // Calling onResume directly reruns the home fragment's resume logic outside the normal
            // lifecycle.
            homeFragment.onResume();
        }
    }

    public void refreshMine() {
        if (mineNativeFragment != null) {
            mineNativeFragment.onResume();
        }
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles come straight from the resource array, so the tab order must match the position
        // order in getItem.
        return tabTitles[position];
    }


}
