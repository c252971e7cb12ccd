/*
 * Shows a student's track record as a vertical list built from two lists passed in the fragment's
 * arguments, and offers a take-test prompt when there is no record yet. onCreateView inflates the
 * layout and then calls referView, applyTypeFace and initialize in that order, so the widgets are
 * bound before initialize reads them. The context saved in onAttach feeds the layout manager, the
 * adapter and the cast to the host activity. The take-test button switches the bottom navigation
 * to practice and replaces the main content with the practice subject screen.
 */
package com.cytavik.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cytavik.Activity.SmartSchoolMenuActivity;
import com.cytavik.R;
import com.cytavik.adapter.TrackRecordAdapterRecycler;
import com.cytavik.management.FragmentSetup;
import com.cytavik.model.LookUpTableModel;
import com.cytavik.model.TrackRecordPerformanceAnalysisModel;

import java.util.ArrayList;

public class TrackRecordFragment extends Fragment implements FragmentSetup {
    View view;
    private Context context;
    private RecyclerView chapterList;

    ArrayList<LookUpTableModel> chapter_list;
    ArrayList<TrackRecordPerformanceAnalysisModel> track_record_list;
    TrackRecordAdapterRecycler trackRecordAdapter;
    CardView cardView;
    FragmentManager fragmentManager;
    private LinearLayoutManager linearLayoutManager;
    Button take_test_btn;
    ImageView test_topic;
    FloatingActionButton choose_book_btn,ask_doubt_btn;

    String[] date = {"20/10/2016", "22/10/2016", "24/10/2016", "26/10/2016", "28/10/2016"};
    String[] time = {"02:05 PM", "03:05 PM", "04:05 PM", "05:05 PM", "06:05 PM"};
    String[] markscore = {"5/20", "7/20", "6/20", "8/20", "9/20"};
    String[] correct = {"7", "5", "8", "6", "9"};
    String[] incorerct = {"7", "5", "7", "8", "6"};
    String[] unanswered = {"6", "2", "1", "3", "4"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.studychapterfragment, container, false);
        // The order matters: referView needs the view set above, and initialize uses the widgets
        // referView finds.
        referView();
        applyTypeFace();
        initialize();
        return view;

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so this context is ready when initialize builds the
        // list.
        this.context = context;
    }

    @Override
    public void referView() {
        chapterList = (RecyclerView) view.findViewById(R.id.chapterList);
        cardView=(CardView)view.findViewById(R.id.topics);
        choose_book_btn=(FloatingActionButton)view.findViewById(R.id.choose_book_btn);
        // The layout carries two floating buttons that this screen hides.
        choose_book_btn.setVisibility(View.GONE);

        ask_doubt_btn=(FloatingActionButton)view.findViewById(R.id.ask_doubt_btn);
        ask_doubt_btn.setVisibility(View.GONE);

        test_topic=(ImageView)view.findViewById(R.id.test_topic);
        take_test_btn=(Button)view.findViewById(R.id.take_test_btn);
    }

    @Override
    public void initialize() {



        Bundle bundle=getArguments();
        if(bundle != null){
            track_record_list=(ArrayList<TrackRecordPerformanceAnalysisModel>)bundle.getSerializable("track_record_list");
            chapter_list=(ArrayList<LookUpTableModel>)bundle.getSerializable("chapter_list");

        }



        // An empty record shows the test image and button, inviting a first test; with one or more
        // entries both are hidden and only the list shows.
        if(track_record_list.size()==0){
            test_topic.setVisibility(View.VISIBLE);
            take_test_btn.setVisibility(View.VISIBLE);
        }else{
            test_topic.setVisibility(View.GONE);
            take_test_btn.setVisibility(View.GONE);
        }
        take_test_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fetched at click time and stored in the field that replaceFragment reads, so
                // this assignment must come before that call.
                fragmentManager = getActivity().getSupportFragmentManager();
                ((SmartSchoolMenuActivity) context).bottomNavigationView.getMenu().findItem(R.id.nav_practice).setChecked(true);
                Fragment fragPractice = new PracticeSelectSubjectFragment();
                replaceFragment(fragPractice);
            }
        });

        linearLayoutManager = new LinearLayoutManager(context);
        chapterList.setLayoutManager(linearLayoutManager);
        // The adapter receives both lists exactly as they came from the arguments.
        trackRecordAdapter = new TrackRecordAdapterRecycler(context, track_record_list, chapter_list);
        chapterList.setAdapter(trackRecordAdapter);



    }

    @Override
    public void applyTypeFace() {

    }

    private void replaceFragment(Fragment fragment) {
        // Replaces whatever is in content_smartschool with the given fragment using the enter and
        // exit animations; adding to the back stack lets Back return here, and
        // commitAllowingStateLoss commits even after state is saved, so the change can be lost on
        // restore.
        fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.enter, R.anim.exit)
                .replace(R.id.content_smartschool, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }



}
