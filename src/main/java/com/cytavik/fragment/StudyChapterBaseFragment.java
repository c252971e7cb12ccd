/*
 * Hosts a study-chapter screen by inflating a container layout and reading "service_pathurl" and
 * "count" from its arguments. On first creation it places a new StudyChapterFragment, carrying the
 * path, into R.id.container through the activity's fragment manager. After recreation it skips the
 * transaction, finds the restored fragment and hands it the path again.
 */
package com.cytavik.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.cytavik.R;

public class StudyChapterBaseFragment extends BaseFragment {
    private Context context;
    StudyChapterFragment studyChapterFragment;
    String service_pathurl;
    int count;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,  Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.subjectstudycoontainerbaseactivity, container, false);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
             service_pathurl = bundle.getString("service_pathurl");
             count=bundle.getInt("count");

        }
        if(savedInstanceState ==null){
            initScreen();
        }
        else {
            // The activity's fragment list is indexed by "count", so count must be the position
            // the chapter fragment holds in that list after restore.
            studyChapterFragment = (StudyChapterFragment) getActivity().getSupportFragmentManager().getFragments().get(count);
            Bundle bundle1=new Bundle();
            bundle1.putString("service_pathurl",service_pathurl);
            studyChapterFragment.setArguments(bundle1);
        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context=context;
    }
    private void initScreen(){

        studyChapterFragment = new StudyChapterFragment();

        FragmentManager manager = getActivity().getSupportFragmentManager();
        Bundle bundle=new Bundle();
        bundle.putString("service_pathurl",service_pathurl);
        studyChapterFragment.setArguments(bundle);
        // replace() drops whatever R.id.container already held, and the enter and exit animations
        // play on that swap.
        manager.beginTransaction().setCustomAnimations(R.anim.enter, R.anim.exit)
                .replace(R.id.container,studyChapterFragment).commit();

    }
}
