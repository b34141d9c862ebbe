/*
 * Serves a ViewPager a list of fragments, with each tab title taken from a parallel string list at
 * the same index. getItem and getCount read the fragment list. getPageTitle also stores the
 * position it was asked for in a static field that getPos returns. add appends a fragment and its
 * title together so the two lists stay aligned. clearPages detaches the pager and empties a
 * FragmentManager before a new adapter is built on it.
 */
package com.dorrabex.plan.adapters;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class MyFragmentPageAdapter extends FragmentPagerAdapter {

    /**
     * The constructor keeps the caller's list itself, so add also changes that list; entry i must
     * match categories entry i.
     */
    public List<Fragment> myFragments;
    public ArrayList<String> categories;
    public Context context;
    /**
     * Static, so one value is shared by every instance; it holds the last position whose title was
     * requested.
     */
    public static int pos;

    public MyFragmentPageAdapter(Context context, FragmentManager fm, List<Fragment> fragments, ArrayList<String> categories) {
        super(fm);
        this.myFragments = fragments;
        this.categories = categories;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        return this.myFragments.get(position);
    }

    @Override
    public int getCount() {
        return this.myFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // pos is the last title position asked for, which need not be the page on screen.
        setPos(position);
        // categories needs at least getCount() entries, or get throws IndexOutOfBoundsException.
        return categories.get(position);
    }

    public static int getPos() {
        return pos;
    }

    public void add(Class<Fragment> cls, String title, Bundle extra) {
        // Fragment.instantiate creates the class by name and sets extra as its arguments; the
        // title is appended right after so indexes stay paired.
        this.myFragments.add(Fragment.instantiate(this.context, cls.getName(), extra));
        this.categories.add(title);
    }

    public static void setPos(int position) {
        pos = position;
    }

    /**
     * Takes the adapter off the pager and removes the pages an earlier adapter left in fm, so a
     * new adapter on fm does not get the old pages back by their tags.
     */
    public static void clearPages(ViewPager viewPager, FragmentManager fm) {
        viewPager.setAdapter(null);
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment f : fm.getFragments()) {
            ft.remove(f);
        }
        // The remove runs synchronously, so the old fragments are gone before the caller sets a
        // new adapter; the state-loss variant lets it run even after state is saved.
        ft.commitNowAllowingStateLoss();
    }

}
