/*
 * Hosts a two-tab screen for asking doubts: a ViewPager switches between an Ask_a_doubt_Activity
 * fragment and a MyAskedQuestion fragment, and the TabLayout takes its labels from the adapter's
 * page titles. onCreate inflates the layout, referView looks up the views, and initialize wires
 * the pager, sets the header text and makes the back ripple act like the system back button. Each
 * page change asks the adapter to refresh, and because the adapter reports every item as
 * POSITION_NONE, the pager rebuilds its pages from the same two fragment instances.
 */
package com.cytavik.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.andexert.library.RippleView;
import com.google.android.material.tabs.TabLayout;
import com.cytavik.Activity.Ask_a_doubt_Activity;
import com.cytavik.Activity.BaseActivity;
import com.cytavik.Activity.MyAskedQuestion;
import com.cytavik.R;
import com.cytavik.utils.DeactivatedViewPager;

import java.util.ArrayList;
import java.util.List;

public class Ask_a_doubt_tab_class extends BaseActivity {
    private DeactivatedViewPager viewPager;
    private TabLayout tabLayout;
    View view;
    TextView titleheader;
    RippleView rectback;
    private Context context;
   /**
    * Public handles to the two page fragments, created in setupViewPager, so code holding this
    * activity can reach the same instances the pager shows.
    */
   public Ask_a_doubt_Activity ask_a_doubt_activity;
   public MyAskedQuestion myAskedQuestion;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ask_a_doubt_tab);
        // referView has to run first: initialize and setupViewPager use viewPager, tabLayout,
        // titleheader and rectback, which stay null until it looks them up.
        referView();
        initialize();
    }

    public void referView() {
        rectback=findViewById(R.id.rectback);
        viewPager =findViewById(R.id.viewpager);
        titleheader=findViewById(R.id.txtheading);
        tabLayout=findViewById(R.id.tabs);
    }

    public void initialize() {

        setupViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Because getItemPosition returns POSITION_NONE, this makes
                // FragmentStatePagerAdapter drop every page it holds and re-add it from getItem on
                // each selection, instead of keeping the earlier page state.
                viewPager.getAdapter().notifyDataSetChanged();
            }


            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });

        titleheader.setText("Ask a Doubt");
        titleheader.setVisibility(View.VISIBLE);
        rectback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
    }

    /**
     * Keeps fragments and titles in two parallel lists filled together by addFragment, so index i
     * of one always matches index i of the other; getCount follows the fragment list.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }


    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
                ask_a_doubt_activity = new Ask_a_doubt_Activity();
                myAskedQuestion = new MyAskedQuestion();
                adapter.addFragment(ask_a_doubt_activity, "Ask New Question");
        adapter.addFragment(myAskedQuestion, "My Asked Questions");
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }
}
