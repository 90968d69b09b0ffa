/*
 * Hosts three tabbed pages, Tips, Articles and Blog, in a ViewPager with a linked tab strip, with
 * both views reached through data binding. The starting tab comes from the "EditData" integer
 * argument and defaults to the first page. setupPager fills and attaches the adapter first, then
 * selects the starting page, and only then links the tabs so they pick up the page titles.
 */
package com.health.fragment;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.health.databinding.TabViewPagerBaseBinding;
import com.prayojana.R;

import java.util.ArrayList;
import java.util.List;

public abstract class FragHealthyBitsBase extends Fragment {
    /**
     * An index into the page order: 0 for Tips, 1 for Articles, 2 for Blog. ViewPager clamps
     * values outside that range to the nearest valid page.
     */
    private int initialTab;
    TabPagerAdapter pagerAdapter;
    FragTips tipsFragment;
    FragArticles articlesFragment;
    FragBlog blogFragment;
    Activity activity;
    TabViewPagerBaseBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_healthy_bits, container, false);

        binding = DataBindingUtil.bind(view);
        activity = getActivity();

        if (getArguments() != null) {
            // A missing "EditData" key yields 0, the Tips page.
            initialTab = getArguments().getInt("EditData");
        } else {
            initialTab = 0;
        }
        setupPager();
        return view;
    }

    private void setupPager() {
        initPages(binding.viewPager);
        // The adapter must already be attached, because the pager selects a page by looking up the
        // adapter's count.
        binding.viewPager.setCurrentItem(initialTab);

        binding.tabs.setupWithViewPager(binding.viewPager);
    }

    private void initPages(ViewPager viewPager) {
        tipsFragment = new FragTips();
        articlesFragment = new FragArticles();
        blogFragment = new FragBlog();

        // The child fragment manager makes the pages belong to this fragment rather than to the
        // host activity.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());

        pagerAdapter.addPage(tipsFragment, "Tips");
        pagerAdapter.addPage(articlesFragment, "Articles");
        pagerAdapter.addPage(blogFragment, "Blog");

        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Keeps two parallel lists, so position i maps to fragments[i] and titles[i]. Pages must be
     * added before the adapter is attached, because getCount is read then. Being a state adapter,
     * it may destroy page views off-screen and ask getItem for the same stored instance again.
     */
    public class TabPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void addPage(Fragment fm, String title) {
            fragments.add(fm);
            titles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

    }

}
