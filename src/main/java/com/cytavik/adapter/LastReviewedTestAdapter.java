/*
 * Shows one card per past practice test, built from parallel lists indexed by position. Question
 * lists give the subject and chapter names, session records give the correct and incorrect counts,
 * and a third list gives the text of the count label. The info icon opens a dialog of the test's
 * distinct chapter names. The review icon starts TestReviewActivity with that position's questions
 * and records while a progress dialog shows for 2 seconds. The Context must be a BaseActivity for
 * the review launch.
 */
package com.cytavik.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cytavik.Activity.BaseActivity;
import com.cytavik.Activity.TestReviewActivity;
import com.cytavik.R;
import com.cytavik.model.Questionsofquiz;
import com.cytavik.model.SessionTestRecord;
import com.cytavik.staticfunction.Progress;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LastReviewedTestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    DataHolder dataHolder;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Runs parallel to partitions1 and list: entry n of each describes the same test, and
     * getItemCount is taken from this list.
     */
    List<List<Questionsofquiz>> partitions = new ArrayList<>();
    List<List<SessionTestRecord>> partitions1 = new ArrayList<>();
    ArrayList<String> list = new ArrayList<>();
    /**
     * Shared tallies that are reset at the start of every bind.
     */
    int correct_count = 0,incorrect_count = 0;
    public LastReviewedTestAdapter(Context context, List<List<Questionsofquiz>> partitions, List<List<SessionTestRecord>> partitions1, ArrayList<String> list) {
        this.context = context;
        this.partitions = partitions;
        this.partitions1 = partitions1;
        this.list =list;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.last_reviewed_test, parent, false);
        DataHolder holder = new DataHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        dataHolder = (DataHolder) holder;

        // Reads the test's first question, so every inner list must hold at least one entry.
        dataHolder.subject_name.setText(partitions.get(position).get(0).getSubject_name());

           dataHolder.testcount.setText(list.get(position));

            dataHolder.chapter_name.setText(partitions.get(position).get(0).getChapter_name());

        correct_count = 0;
        incorrect_count = 0;
        // Each record with status "correct" or "incorrect" (any case) adds to its tally and
        // rewrites the label; other statuses count toward neither. For example, three correct, one
        // incorrect and one "skipped" show 3 and 1.
        for(int i=0;i<partitions1.get(position).size();i++){
            if(partitions1.get(position).get(i).getStatus().equalsIgnoreCase("correct")){
                correct_count = correct_count+1;
                dataHolder.txt_correct_count.setText(String.valueOf(correct_count));
            }
            else if(partitions1.get(position).get(i).getStatus().equalsIgnoreCase("incorrect")) {
                incorrect_count = incorrect_count + 1;
                dataHolder.txt_incorrect_count.setText(String.valueOf(incorrect_count));
            }
        }
        // A fresh list is made on each bind and captured by the info listener.
        ArrayList<String> chapterlist = new ArrayList<>();

        dataHolder.info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each click appends every question's chapter name again, and the set below
                // removes the repeats.
                for(int i=0;i<partitions.get(position).size();i++){
                    chapterlist.add(partitions.get(position).get(i).chapter_name);
                }


                // HashSet keeps one copy of each name but not their order, so the dialog's order
                // need not follow the question order.
                Set<String> set = new HashSet<String>();
                set.addAll(chapterlist);
                chapterlist.clear();
                chapterlist.addAll(set);

                AlertDialog.Builder builderSingle = new AlertDialog.Builder(context);
                builderSingle.setTitle("Chapters");
                builderSingle.setCancelable(true);

                // toArray fills the presized array, which backs a plain one-line-per-item list
                // inside the dialog.
                String[] array = new String[chapterlist.size()];
                array = chapterlist.toArray(array);

                ListView lv = new ListView(context);
                lv.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1, array));

                builderSingle.setView(lv);
                builderSingle.create().show();

            }
        });

        dataHolder.review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final Progress pd = new Progress(context);
                pd.setCancelable(false);
                pd.show();


                // This test's list is wrapped in a one-element ArrayList, which is Serializable,
                // so putExtra can carry it; TestReviewActivity receives the same shape under both
                // keys.
                ArrayList<List<Questionsofquiz>> questionslist;
                questionslist = new ArrayList<>(Collections.<List<Questionsofquiz>>singleton(partitions.get(position)));

                ArrayList<List<SessionTestRecord>> session_test_record_list;
                session_test_record_list = new ArrayList<>(Collections.<List<SessionTestRecord>>singleton(partitions1.get(position)));
                Intent intent = new Intent(context, TestReviewActivity.class);
                intent.putExtra("session_test_record", session_test_record_list);
                intent.putExtra("questionslist", questionslist);
                intent.putExtra("frag_type","practice");
                // FLAG_ACTIVITY_CLEAR_TOP closes activities above an existing TestReviewActivity
                // in the task instead of stacking another one on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ((BaseActivity)context).startActivityWithAnimation(intent);
                 // The dialog closes after a fixed 2000 ms, whether or not the new screen has
                 // appeared yet.
                 new Handler().postDelayed(new Runnable() {
                     @Override
                     public void run() {
                         pd.dismiss();
                     }
                 },2000);
            }
        });

    }

    @Override
    public int getItemCount() {
        return partitions.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView only reuses a holder for the same
        // position.
        return position;
    }

    class DataHolder extends RecyclerView.ViewHolder {
        TextView subject_name,testcount,txt_correct_count,txt_incorrect_count,chapter_name;
        ImageView img,info,review;

        public DataHolder(View itemView) {
            super(itemView);

            subject_name = (TextView)itemView.findViewById(R.id.subject_name);
            testcount = (TextView)itemView.findViewById(R.id.txtchapter_count);
            txt_correct_count = (TextView)itemView.findViewById(R.id.txtcorrect_count);
            txt_incorrect_count = (TextView)itemView.findViewById(R.id.txtincorrect_count);
            img = (ImageView)itemView.findViewById(R.id.img);
            info = (ImageView)itemView.findViewById(R.id.info);
            review= (ImageView)itemView.findViewById(R.id.review_img);
            chapter_name = (TextView)itemView.findViewById(R.id.txtchapter_name);


        }
    }
}
