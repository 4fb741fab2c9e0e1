/*
 * Shows a toolbar with back navigation above a two-tab ViewPager of travel lists. onCreate binds
 * the views and sets the inner adapter on the pager. It then ties the TabLayout to the pager, and
 * the tabs take their titles from getPageTitle.
 */
package com.br.galrorex.mobdrivecliente.history;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.utils.BaseActivity;
import com.google.android.material.tabs.TabLayout;

/**
 * Travel history opened from the drawer: one tab with the past travels (HistoryPreviousFragment)
 * and one with the scheduled ones (HistorySchenduleFragment).
 */
public class HistoryActivity extends BaseActivity {

    @BindView(R.id.button_back)
    ImageView buttonBack;
    @BindView(R.id.title_toolbar)
    TextView title;
    @BindView(R.id.history_tabs)
    TabLayout tabs;
    @BindView(R.id.history_view_pager)
    ViewPager viewPager;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_history;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        title.setText(R.string.screens_a_history_title);
        buttonBack.setOnClickListener(view -> onBackPressed());

        viewPager.setAdapter(new HistoryPagerAdapter(getSupportFragmentManager()));
        // The tabs are built from the pager's adapter and kept in step with the pager's page
        // selection.
        tabs.setupWithViewPager(viewPager);
    }

    /**
     * Position 0 holds the past travels, position 1 the scheduled ones.
     */
    private class HistoryPagerAdapter extends FragmentPagerAdapter {

        HistoryPagerAdapter(FragmentManager fragmentManager) {
            // With this behavior only the page on screen is resumed, and the other fragment is
            // held at STARTED.
            super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // A new fragment is built here only when the fragment manager has none for the
            // position yet; an existing one is reused.
            if (position == 0) {
                return new HistoryPreviousFragment();
            }
            return new HistorySchenduleFragment();
        }

        @Override
        public int getCount() {
            // Fixed at two, matching the two cases of getItem and getPageTitle; any position other
            // than 0 maps to the scheduled tab.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(position == 0 ? R.string.screens_a_history_tab_previous
                    : R.string.screens_a_history_tab_scheduled);
        }
    }
}
