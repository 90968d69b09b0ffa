/*
 * Hosts two expense tabs, a list page and a trend page, in a ViewPager linked to a TabLayout,
 * using child fragments. Once views are set up, it also takes over the host activity's add icon,
 * so tapping it opens the add-expense screen.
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
import android.widget.ImageView;

import com.health.activity.ViewAddExpenseDetail;
import com.health.databinding.ExpensesTabsBaseBinding;
import com.health.utils.CommonUtils;
import com.prayojana.R;

import java.util.ArrayList;
import java.util.List;

public abstract class FragHExpensesBase extends Fragment implements View.OnClickListener {
    public ExpensesTabsBaseBinding binding;
    private Activity activity;
    private ImageView addIcon;
    ExpensesPagerAdapter pagerAdapter;
    FragExpensesList listFragment;
    FragExpensesTrend trendFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_hexpenses, container, false);
        binding = DataBindingUtil.bind(view);
        activity = getActivity();
        setupViews();
        return view;
    }

    private void setupViews() {
        setupViewPager(binding.viewPager);
        binding.tabs.setupWithViewPager(binding.viewPager);
        // The add icon is looked up in the host activity's layout, not this fragment's, so that
        // layout must contain icon_add or setOnClickListener fails with a null reference.
        addIcon = (ImageView) getActivity().findViewById(R.id.icon_add);
        addIcon.setOnClickListener(this);
    }

    private void setupViewPager(ViewPager viewPager) {
        listFragment = new FragExpensesList();
        trendFragment = new FragExpensesTrend();

        // The child fragment manager is used because the pages are nested inside this fragment.
        pagerAdapter = new ExpensesPagerAdapter(getChildFragmentManager());
        pagerAdapter.addPage(listFragment, getResources().getString(R.string.common_list));
        pagerAdapter.addPage(trendFragment, getResources().getString(R.string.common_trend));

        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Tabs appear in the order addPage is called, and the titles list stays index-aligned with the
     * fragments list.
     */
    public class ExpensesPagerAdapter extends FragmentStatePagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public ExpensesPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same instances each time; FragmentStatePagerAdapter may destroy their
            // state and ask for them again when off screen.
            return fragments.get(position);
        }

        public void addPage(Fragment fragment, String title) {
            fragments.add(fragment);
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

    @Override
    public void onClick(View view) {
        // Any click reaching this listener opens the add-expense screen; only the add icon is
        // registered.
        CommonUtils.openScreen(activity, ViewAddExpenseDetail.class);
    }
}
