/*
 * Shows a read-only review of a finished test, with one ReviewTestQuestionFragment per question in
 * a ViewPager and numbered circular tabs coloured by each question's result. onCreate calls
 * referView, setUpActionBar, applyTypeFace and then initialize. initialize reads the intent extras
 * in one of two shapes, chosen by "frag_type". For "practice" it reads nested lists and copies the
 * first inner list of each into newsession and newquestions; otherwise it reads a list of string
 * maps and a list of QuestionsofQuizModel. setupViewPager reads those same fields by index to
 * build each fragment's arguments, so initialize must fill them before calling it. Tab listeners
 * switch tabs between the review highlight and their status colour, and the next and previous
 * buttons step the pager.
 */
package com.cytavik.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.andexert.library.RippleView;
import com.google.android.material.tabs.TabLayout;
import com.cytavik.R;
import com.cytavik.fragment.ReviewTestQuestionFragment;
import com.cytavik.management.ActivitySetup;
import com.cytavik.model.QuestionsofQuizModel;
import com.cytavik.model.Questionsofquiz;
import com.cytavik.model.SessionTestRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the ActivitySetup hooks, which onCreate calls in a fixed order; referView must run
 * first because initialize uses the views it finds.
 */
public class TestReviewActivity extends BaseActivity implements ActivitySetup {

    // data members
    /*
     * Shows one review page per question
     * */
    private ViewPager viewPager;

    /*
     * Handles the tabs
     * */
    private TabLayout tabLayout;
    TextView txtheading;
    RippleView rectback;
    Button btnnextitem, btnprevious;
    String frag_type;
    LinearLayout ll_gohome;
    /**
     * Per-question maps for the non-practice path, read through the "status" key; entry i belongs
     * to tab i and page i.
     */
    ArrayList<HashMap<String, String>> session_test_record;

    /**
     * Nested lists received for the practice path; only the inner list at index 0 is ever read.
     */
    ArrayList<ArrayList<SessionTestRecord>> sessionTestRecords;
    ArrayList<ArrayList<Questionsofquiz>> questions;
    /**
     * New records built with the same field values as sessionTestRecords.get(0); position i must
     * match newquestions position i and tab i.
     */
    ArrayList<SessionTestRecord> newsession;
    ArrayList<Questionsofquiz> newquestions;
    ArrayList<QuestionsofQuizModel> questions_of_quiz;
    /**
     * Only read in this class, so the first tab always starts highlighted, which matches the pager
     * opening on page 0.
     */
    int selected_position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.testreview_activity);
        referView();
        setUpActionBar();
        applyTypeFace();
        initialize();
    }

    @Override
    public void referView() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        txtheading = (TextView) findViewById(R.id.txtheading);
        rectback = (RippleView) findViewById(R.id.rectback);
        btnnextitem = (Button) findViewById(R.id.btnnextitem);
        btnprevious = (Button) findViewById(R.id.btnpreviousitem);
    }

    @Override
    public void setUpActionBar() {

    }

    @Override
    public void initialize() {
        txtheading.setText("Test Review");
        // A missing extra (null) or any value other than "practice", ignoring case, takes the
        // map-based path in the else branch.
        frag_type = getIntent().getStringExtra("frag_type");
        if (frag_type != null && frag_type.equalsIgnoreCase("practice")) {
            // The cast checks only the outer ArrayList type at runtime, so wrong element types
            // would surface later as a ClassCastException when the elements are read.
            questions = (ArrayList<ArrayList<Questionsofquiz>>) getIntent().getSerializableExtra("questionslist");
            sessionTestRecords = (ArrayList<ArrayList<SessionTestRecord>>) getIntent().getSerializableExtra("session_test_record");
            newsession = new ArrayList<SessionTestRecord>();
            // An empty outer list throws IndexOutOfBoundsException here. For example, [[r1, r2,
            // r3]] yields three new records in newsession.
            for (int i = 0; i < sessionTestRecords.get(0).size(); i++) {
                SessionTestRecord singlerecord = new SessionTestRecord();
                singlerecord.setStatus(sessionTestRecords.get(0).get(i).status);
                singlerecord.setChapter_id(sessionTestRecords.get(0).get(i).chapter_id);
                singlerecord.setPage_no(sessionTestRecords.get(0).get(i).page_no);
                singlerecord.setIfincorrect(sessionTestRecords.get(0).get(i).ifincorrect);
                singlerecord.setChapter_name(sessionTestRecords.get(0).get(i).chapter_name);
                singlerecord.setChapters(sessionTestRecords.get(0).get(i).chapters);
                singlerecord.setSolution(sessionTestRecords.get(0).get(i).solution);
                singlerecord.setCorrect(sessionTestRecords.get(0).get(i).correct);
                singlerecord.setUranswer(sessionTestRecords.get(0).get(i).uranswer);
                newsession.add(singlerecord);
            }
            newquestions = new ArrayList<Questionsofquiz>();
            for (int i = 0; i < questions.get(0).size(); i++) {
                Questionsofquiz singlequestion = new Questionsofquiz();
                singlequestion.setTime(questions.get(0).get(i).time);
                singlequestion.setSubject_name(questions.get(0).get(i).subject_name);
                singlequestion.setSolution(questions.get(0).get(i).solution);
                singlequestion.setQuestion_orig(questions.get(0).get(i).question_orig);
                singlequestion.setOption5(questions.get(0).get(i).option5);
                singlequestion.setOption4(questions.get(0).get(i).option4);
                singlequestion.setOption3(questions.get(0).get(i).option3);
                singlequestion.setOption2(questions.get(0).get(i).option2);
                singlequestion.setOption1(questions.get(0).get(i).option1);
                singlequestion.setMarked(questions.get(0).get(i).marked);
                singlequestion.setImage_url(questions.get(0).get(i).image_url);
                singlequestion.setCorrect(questions.get(0).get(i).correct);
                singlequestion.setChapter_id(questions.get(0).get(i).chapter_id);
                singlequestion.setChapter_name(questions.get(0).get(i).chapter_name);
                newquestions.add(singlequestion);
            }


            // The page count comes from newquestions, so newsession needs at least that many
            // entries: the tab loop and setupViewPager both index it by the same position.
            setupViewPager(viewPager, newquestions.size());
            // Setting the limit to the page count keeps every question's fragment alive instead of
            // rebuilding pages while swiping; with 20 questions, all 20 stay created.
            viewPager.setOffscreenPageLimit(newquestions.size());
            // Creates one tab per adapter page, titled "1", "2", … from getPageTitle.
            tabLayout.setupWithViewPager(viewPager);
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                // Reaches the tab's view by treating the TabLayout's first child as the strip that
                // holds the tab views in tab order.
                final View tab = ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(i);
                ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
                // setMargins takes pixels, so the gap of 50 between the circles changes with
                // screen density.
                p.setMargins(0, 0, 50, 0);
                if (i == selected_position) {
                    tab.setBackgroundResource(R.drawable.circlebtnfor_review);
                } else {
                    // A status other than the three handled strings leaves the default background,
                    // and a null status throws a NullPointerException here.
                    if (newsession.get(i).getStatus().equalsIgnoreCase("not_attempted")) {
                        tab.setBackgroundResource(R.drawable.circle_unattempted_selector_test);
                    } else if (newsession.get(i).getStatus().equalsIgnoreCase("correct")) {
                        tab.setBackgroundResource(R.drawable.circleselectorfortest);
                    } else if (newsession.get(i).getStatus().equalsIgnoreCase("incorrect")) {
                        tab.setBackgroundResource(R.drawable.circle_wrong_selector_test);
                    }
                }

                // The anonymous listener needs an effectively final copy of the loop index to know
                // which tab view it owns.
                final int finalI = i;
                // One listener is added per tab, so with n tabs each selection event runs all n
                // listeners, and each one repaints only its own captured tab view. Selecting tab 3
                // of 5 highlights tab 3, while the other four repaint in their status colours.
                tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab1) {

                        // Highlights this listener's tab only when the newly selected position is
                        // the tab it owns.
                        if (tab1.getPosition() == finalI) {
                            tab.setBackgroundResource(R.drawable.circlebtnfor_review);
                        } else {
                            if (newsession.get(finalI).getStatus().equalsIgnoreCase("not_attempted")) {
                                tab.setBackgroundResource(R.drawable.circle_unattempted_selector_test);
                            } else if (newsession.get(finalI).getStatus().equalsIgnoreCase("correct")) {
                                tab.setBackgroundResource(R.drawable.circleselectorfortest);
                            } else if (newsession.get(finalI).getStatus().equalsIgnoreCase("incorrect")) {
                                tab.setBackgroundResource(R.drawable.circle_wrong_selector_test);
                            }
                        }

                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab1) {
                        // Resets this listener's own tab to its status colour whichever tab lost
                        // the selection; highlighting is left to onTabSelected.
                        if (newsession.get(finalI).getStatus().equalsIgnoreCase("not_attempted")) {
                            tab.setBackgroundResource(R.drawable.circle_unattempted_selector_test);
                        } else if (newsession.get(finalI).getStatus().equalsIgnoreCase("correct")) {
                            tab.setBackgroundResource(R.drawable.circleselectorfortest);
                        } else if (newsession.get(finalI).getStatus().equalsIgnoreCase("incorrect")) {
                            tab.setBackgroundResource(R.drawable.circle_wrong_selector_test);
                        }
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
                // Call this method to apply the changes made
                tab.requestLayout();
            }
        } else {
            // The non-practice path expects a list of string maps and a list of
            // QuestionsofQuizModel under the same extra keys used by the practice path.
            session_test_record = (ArrayList<HashMap<String, String>>) getIntent().getSerializableExtra("session_test_record");
            questions_of_quiz = (ArrayList<QuestionsofQuizModel>) getIntent().getSerializableExtra("questionslist");
            // The page count comes from questions_of_quiz, so session_test_record must have at
            // least as many maps, because position i is read from both.
            setupViewPager(viewPager, questions_of_quiz.size());
            viewPager.setOffscreenPageLimit(questions_of_quiz.size());
            tabLayout.setupWithViewPager(viewPager);
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                final View tab = ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(i);
                ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
                p.setMargins(0, 0, 50, 0);
                if (i == selected_position) {
                    tab.setBackgroundResource(R.drawable.circlebtnfor_review);
                } else {
                    // A map with no "status" key returns null, and the call to equalsIgnoreCase
                    // then throws a NullPointerException.
                    if (session_test_record.get(i).get("status").equalsIgnoreCase("not_attempted")) {
                        tab.setBackgroundResource(R.drawable.circle_unattempted_selector_test);
                    } else if (session_test_record.get(i).get("status").equalsIgnoreCase("correct")) {
                        tab.setBackgroundResource(R.drawable.circleselectorfortest);
                    } else if (session_test_record.get(i).get("status").equalsIgnoreCase("incorrect")) {
                        tab.setBackgroundResource(R.drawable.circle_wrong_selector_test);
                    }
                }

                final int finalI = i;
                // As in the practice branch, each tab gets its own listener that recolours only
                // the tab view it captured.
                tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab1) {

                        if (tab1.getPosition() == finalI) {
                            tab.setBackgroundResource(R.drawable.circlebtnfor_review);
                        } else {
                            if (session_test_record.get(finalI).get("status").equalsIgnoreCase("not_attempted")) {
                                tab.setBackgroundResource(R.drawable.circle_unattempted_selector_test);
                            } else if (session_test_record.get(finalI).get("status").equalsIgnoreCase("correct")) {
                                tab.setBackgroundResource(R.drawable.circleselectorfortest);
                            } else if (session_test_record.get(finalI).get("status").equalsIgnoreCase("incorrect")) {
                                tab.setBackgroundResource(R.drawable.circle_wrong_selector_test);
                            }
                        }

                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab1) {
                        if (session_test_record.get(finalI).get("status").equalsIgnoreCase("not_attempted")) {
                            tab.setBackgroundResource(R.drawable.circle_unattempted_selector_test);
                        } else if (session_test_record.get(finalI).get("status").equalsIgnoreCase("correct")) {
                            tab.setBackgroundResource(R.drawable.circleselectorfortest);
                        } else if (session_test_record.get(finalI).get("status").equalsIgnoreCase("incorrect")) {
                            tab.setBackgroundResource(R.drawable.circle_wrong_selector_test);
                        }
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
                // Call this method to apply the changes made
                tab.requestLayout();
            }
        }

        rectback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back ripple behaves exactly like the system Back button.
                onBackPressed();
            }
        });

        btnnextitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ViewPager clamps an out-of-range index, and this button is also hidden on the
                // last page.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        });
        btnprevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button is never hidden; on page 0 the target -1 is clamped, so the pager
                // stays on page 0.
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Hides Next on the last page; for 10 questions that is position 9. This is not
                // called for the page shown on opening, so Next starts visible.
                if (position == viewPager.getAdapter().getCount() - 1) {
                    btnnextitem.setVisibility(View.GONE);
                } else {
                    btnnextitem.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void applyTypeFace() {

    }

    // Set up the view pager
    private void setupViewPager(ViewPager viewPager, int size) {
        // Builds every fragment up front with its own arguments, then attaches the adapter once
        // all pages have been added.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        for (int i = 0; i < size; i++) {
            ReviewTestQuestionFragment practiceTestFragment = new ReviewTestQuestionFragment();
            Bundle bundle = new Bundle();
            // Page numbers are 1-based strings, so the fragment at index 0 receives "1".
            bundle.putString("page_no", "" + (i + 1));
            // Only the practice path passes frag_type, so fragments built on the other path
            // receive no frag_type argument.
            if (frag_type != null && frag_type.equalsIgnoreCase("practice")) {
                // Each fragment receives the single record and single question at index i, which
                // is why the two lists must stay aligned by position.
                bundle.putSerializable("session_test_record", newsession.get(i));
                bundle.putSerializable("questionslist", newquestions.get(i));
                bundle.putString("frag_type", frag_type);
            } else {
                bundle.putSerializable("session_test_record", session_test_record.get(i));
                bundle.putSerializable("questionslist", questions_of_quiz.get(i));
            }
            practiceTestFragment.setArguments(bundle);
            // The title "1", "2", … becomes the tab label through getPageTitle.
            adapter.addFragment(practiceTestFragment, "" + (i + 1));
        }
        viewPager.setAdapter(adapter);

    }

    // This class is used for the viewpager adapter, in which we make the fragment list
    // and add the fragments with their titles.
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Holds the prebuilt fragments in the same order as mFragmentTitleList; getItem returns
         * the stored instance instead of creating a new one.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        /**
         * Tab titles kept in parallel with mFragmentList, so index i of each list describes the
         * same page.
         */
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

        /**
         * setupViewPager calls this before setAdapter; the adapter never calls
         * notifyDataSetChanged itself, so a fragment added after attachment would not appear.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }


        @Override
        public CharSequence getPageTitle(int position) {
            // Throws IndexOutOfBoundsException for a position with no added fragment, because the
            // title list grows only through addFragment.
            return mFragmentTitleList.get(position);
        }

    }

}
