/*
 * Shows one tab per chapter file name from the intent, each backed by a StudyChapterBaseFragment
 * that receives a service path and its index. initialize sorts the names, builds the pager through
 * setupViewPager and links the tabs to it. Back presses go to the fragment on the current page. If
 * that fragment reports a visible child, replaceChild is called; if not, the activity closes. The
 * subject name is kept in the static SetterGetter.subjectname so the heading can be restored on
 * back.
 */
package com.cytavik.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.andexert.library.RippleView;
import com.google.android.material.tabs.TabLayout;
import com.cytavik.R;
import com.cytavik.fragment.BaseFragment;
import com.cytavik.fragment.StudyChapterBaseFragment;
import com.cytavik.management.ActivitySetup;
import com.cytavik.utils.SetterGetter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SubjectStudyContainerBaseActivity extends BaseActivity implements ActivitySetup {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    public String chapterlisturl;
    String coursename;
    private Context context;
    String[] service_path, namearray;
    List<String> newlist;
    TextView txtheading;
    RippleView rectback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.studysubjectcontainer_activity);
        referView();
        setUpActionBar();
        applyTypeFace();
        initialize();
    }


    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The loop runs over the names, so service_path needs at least as many entries. Only the
        // names are sorted, so tab i pairs the i-th name in sorted order with the i-th path as
        // received.
        for (int i = 0; i < newlist.size(); i++) {
            StudyChapterBaseFragment studyChapterBaseFragment = new StudyChapterBaseFragment();
            Bundle bundle = new Bundle();
            String url = service_path[i];
            bundle.putString("service_pathurl", url);
            // count lets each fragment know its tab position.
            bundle.putInt("count", i);
            studyChapterBaseFragment.setArguments(bundle);
            // The first pattern is a regex whose dot matches any character. For example,
            // "Light%20and_Shadow.xml" becomes "Light%20and_Shadow", then "Light and_Shadow", then
            // "Light and Shadow".
            String name = newlist.get(i).replaceAll(".xml", "");
            String name1 = name.replaceAll("%20", " ");
            String name2 = name1.replaceAll("_", " ");
            adapter.addFragment(studyChapterBaseFragment, name2);
        }
        viewPager.setAdapter(adapter);
    }

    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * addFragment appends to both lists together, so a position means the same page in each.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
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
    }

    @Override
    public void setUpActionBar() {

    }

    @Override
    public void referView() {
        rectback = (RippleView) findViewById(R.id.rectback);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        txtheading = (TextView) findViewById(R.id.txtheading);
    }

    @Override
    public void initialize() {
        coursename = getIntent().getStringExtra("coursename");
        // Stored statically so onBackPressed can put this subject back in the heading.
        SetterGetter.subjectname = coursename;
        service_path = getIntent().getStringArrayExtra("service_path");
        namearray = getIntent().getStringArrayExtra("namearray");
        newlist = new ArrayList<String>();
        for (String str : namearray)
            newlist.add(str);
        Collections.sort(newlist);
        // Reads the second path, so the intent must carry at least two, or this throws
        // ArrayIndexOutOfBoundsException.
        chapterlisturl = service_path[1];

        // A limit as large as the path count keeps every tab's fragment alive instead of
        // destroying pages that are swiped away.
        viewPager.setOffscreenPageLimit(service_path.length);
        setupViewPager(viewPager);
        txtheading.setText(coursename);
        tabLayout.setupWithViewPager(viewPager);
        rectback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void applyTypeFace() {

    }
    private static String getValue(String tag, Element element) {
        // Returns the value of the first child of the first element named tag. If no such element
        // exists, or it has no children, a NullPointerException is thrown.
        NodeList nodes = element.getElementsByTagName(tag).item(0).getChildNodes();
        Node node = (Node) nodes.item(0);
        return node.getNodeValue();
    }
    public static String getCharacterDataFromElement(Element e) {
        Node child = e.getFirstChild();
        // Text and CDATA nodes are both CharacterData. Any other first child, or none, gives an
        // empty string.
        if (child instanceof CharacterData) {
            CharacterData cd = (CharacterData) child;
            return cd.getData();
        }
        return "";
    }

    @Override
    public void onBackPressed() {
        // The heading is reset before anything else, even when the activity then stays open.
        txtheading.setText(SetterGetter.subjectname);
        // If no fragment is found for the current page, or it has no view, back only resets the
        // heading and the activity stays open.
        Fragment currentFragment = null;
        if (viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 0) {
            // For a page already created, instantiateItem returns the fragment the adapter already
            // holds instead of making a new one.
            currentFragment = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
        }
        if (currentFragment != null) {
            if (currentFragment instanceof BaseFragment) {
                if (currentFragment.getView() != null) {
                    BaseFragment baseFragment = (BaseFragment) currentFragment;
                    if (baseFragment.isShowingChild()) {
                        replaceChild(baseFragment, viewPager.getCurrentItem());
                    } else {
                        backButton();
                    }
                }
            }
        }
    }

    /**
     * The body is empty, so a back press while a child is shown only resets the heading.
     */
    public void replaceChild(BaseFragment baseFragment, int position) {

    }

    private void backButton() {
        finish();
    }
}
