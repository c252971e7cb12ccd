/*
 * Drives a horizontal strip of subject tabs and the performance panel shown beneath it. Each tab
 * gets a display label and an icon chosen by subject name, and the selected tab gets an orange
 * underline. Selecting a tab calls setdata, as does the first bind of the initially selected tab.
 * setdata filters progress_card_data to the board and standard saved in AppPreference, and for any
 * tab other than position 0 also to that subject. From the matching rows it builds pie totals,
 * per-chapter bar entries and suggestion scores, and packs them into a Bundle for a new
 * PerformanceDataFragment that replaces whatever is in child_container.
 */
package com.cytavik.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytavik.R;
import com.cytavik.fragment.PerformanceDataFragment;
import com.cytavik.model.ChapterBarDataProgressCardModel;
import com.cytavik.model.ProgressCardModel;
import com.cytavik.model.SaveApplicationUsageData;
import com.cytavik.model.SaveStudentAppUsageDesc;
import com.cytavik.model.SuggestionModel;
import com.cytavik.model.TotalPieChartProgressCardModel;
import com.cytavik.utils.AppPreference;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PerformanceAnalysisAdapter extends RecyclerView.Adapter<PerformanceAnalysisAdapter.MyView> {
    private List<SaveApplicationUsageData> saveApplicationUsageData;
    private List<SaveStudentAppUsageDesc> saveStudentAppUsageDescs;
    private List<String> templist;
    Context context;
    FragmentManager fragmentManager;
    /**
     * Raw progress rows for every subject; setdata filters them on each selection and also passes
     * the whole list on to the fragment.
     */
    ArrayList<ProgressCardModel> progress_card_data;
    /**
     * Index of the highlighted tab; starting at 0 makes the first tab the default selection.
     */
    int selected_position = 0;
    String frag_type;
    /**
     * Limits the automatic setdata call on first bind to a single run; later selections come only
     * from clicks.
     */
    boolean is_first_time = true;

    public class MyView extends RecyclerView.ViewHolder {
        public TextView textView;
        public View line_view;
        ImageView subject_image;

        public MyView(View view) {
            super(view);
            textView = view.findViewById(R.id.subjectName);
            line_view = view.findViewById(R.id.line_view);
            subject_image = view.findViewById(R.id.subjectImage);
        }
    }

    /**
     * Lists are kept by reference; templist supplies both the tab count and the subject names used
     * for labels, icons and filtering.
     */
    public PerformanceAnalysisAdapter(List<SaveApplicationUsageData> saveApplicationUsageData,
                                      List<String> templist, Context context,
                                      FragmentManager fragmentManager, String frag_type,
                                      ArrayList<ProgressCardModel> progress_card_data) {
        this.saveApplicationUsageData = saveApplicationUsageData;
        this.saveStudentAppUsageDescs = saveStudentAppUsageDescs;
        this.templist = templist;
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.frag_type = frag_type;
        this.progress_card_data = progress_card_data;
    }

    @Override
    public MyView onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.horizontal_item, parent, false);

        return new MyView(itemView);
    }

    @Override
    public void onBindViewHolder(MyView holder, int position) {

        // Three names get fixed display labels, and every other name only has its first character
        // upper-cased, e.g. "maths" becomes "Maths". substring(0,1) needs a non-empty name, so an
        // empty entry throws StringIndexOutOfBoundsException.
        if(templist.get(position).equalsIgnoreCase("General Knowledge")){
            holder.textView.setText("GK");
        }else if(templist.get(position).equalsIgnoreCase("English grammar")){
            holder.textView.setText("English Grammar");
        }else if(templist.get(position).equalsIgnoreCase("Competitive physics")){
            holder.textView.setText("Competitive Physics");
        }else {
            holder.textView.setText(templist.get(position).substring(0,1).toUpperCase()+templist.get(position).substring(1));
        }


        // The selected tab's bar is orange and every other bar white; a selected_position of -1
        // highlights tab 0 as well.
        if (position == selected_position) {
            holder.line_view.setBackgroundColor(ContextCompat.getColor(context, R.color.orange_theme_color));
        } else if (position == 0 && selected_position == -1) {
            holder.line_view.setBackgroundColor(ContextCompat.getColor(context, R.color.orange_theme_color));
        } else {
            holder.line_view.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }



        // The icon is chosen by a case-insensitive name match. For a name with no branch, the
        // ImageView is cleared.
        if (templist.get(position).equalsIgnoreCase("Maths")){
            Picasso.with(context).load(R.drawable.maths_zee).into(holder.subject_image);
        }
        else  if (templist.get(position).equalsIgnoreCase("Science")){
            Picasso.with(context).load(R.drawable.science_zee).into(holder.subject_image);
        }
        else  if (templist.get(position).equalsIgnoreCase("EVS")){
            Picasso.with(context).load(R.drawable.evs_icon).into(holder.subject_image);
        }
        else  if (templist.get(position).equalsIgnoreCase("Computers")){
            Picasso.with(context).load(R.drawable.computer_new_icon).into(holder.subject_image);
        }
        else  if (templist.get(position).equalsIgnoreCase("English")){
            Picasso.with(context).load(R.drawable.english_zee).into(holder.subject_image);
        }
        else  if (templist.get(position).equalsIgnoreCase("Hindi")){
            Picasso.with(context).load(R.drawable.hindi_zee).into(holder.subject_image);
        }
        else  if (templist.get(position).equalsIgnoreCase("General Knowledge")){
            Picasso.with(context).load(R.drawable.gk_new_icon).into(holder.subject_image);
        }
        else  if (templist.get(position).equalsIgnoreCase("Scholar Zone")){
            Picasso.with(context).load(R.drawable.scholar_zone_new_icon).into(holder.subject_image);
        }
        else  if (templist.get(position).equalsIgnoreCase("History")){
            Picasso.with(context).load(R.drawable.history_zee).into(holder.subject_image);
        }
        else  if (templist.get(position).equalsIgnoreCase("Civics")){
            Picasso.with(context).load(R.drawable.civics_new_icon).into(holder.subject_image);
        }
        else  if (templist.get(position).equalsIgnoreCase("Political Science")){
            Picasso.with(context).load(R.drawable.political_science_zee).into(holder.subject_image);
        }
        else  if (templist.get(position).equalsIgnoreCase("Social and Political Science")){
            Picasso.with(context).load(R.drawable.political_science_zee).into(holder.subject_image);
        }
        else  if (templist.get(position).equalsIgnoreCase("Geography")){
            Picasso.with(context).load(R.drawable.geography_zee).into(holder.subject_image);
        }
        else  if (templist.get(position).equalsIgnoreCase("Economics")){
            Picasso.with(context).load(R.drawable.economics_zee).into(holder.subject_image);
        }

        else  if (templist.get(position).equalsIgnoreCase("Physics")){
            Picasso.with(context).load(R.drawable.physics_zee_icon).into(holder.subject_image);
        }
        else  if (templist.get(position).equalsIgnoreCase("Chemistry")){
            Picasso.with(context).load(R.drawable.chemistry_zee_icon).into(holder.subject_image);
        }
        else  if (templist.get(position).equalsIgnoreCase("Biology")){
            Picasso.with(context).load(R.drawable.bio_zee_icon).into(holder.subject_image);
        }
        else  if (templist.get(position).equalsIgnoreCase("Accountancy")){
            Picasso.with(context).load(R.drawable.accountancy_zee_icon).into(holder.subject_image);
        }
        else  if (templist.get(position).equalsIgnoreCase("Business Studies")){
            Picasso.with(context).load(R.drawable.business_studies_zee_icon).into(holder.subject_image);
        }
        else  if (templist.get(position).equalsIgnoreCase("Maths Library")){
            Picasso.with(context).load(R.drawable.maths_zee).into(holder.subject_image);
        }
        else  if (templist.get(position).equalsIgnoreCase("EVS Library")){
            Picasso.with(context).load(R.drawable.evs_icon).into(holder.subject_image);
        }
        else  if (templist.get(position).equalsIgnoreCase("Science Library")){
            Picasso.with(context).load(R.drawable.science_zee).into(holder.subject_image);
        }
        else  if (templist.get(position).equalsIgnoreCase("Fun with GK")){
            Picasso.with(context).load(R.drawable.gk_new_icon).into(holder.subject_image);
        }
        else  if (templist.get(position).equalsIgnoreCase("Art")){
            Picasso.with(context).load(R.drawable.art_icon_new).into(holder.subject_image);
        }
        else  if (templist.get(position).equalsIgnoreCase("Rhymes")){
            Picasso.with(context).load(R.drawable.rhymes_icon_new).into(holder.subject_image);
        }
        else  if (templist.get(position).equalsIgnoreCase("English grammar")){
            Picasso.with(context).load(R.drawable.english_zee).into(holder.subject_image);
        }
        else  if (templist.get(position).equalsIgnoreCase("All")){
            Picasso.with(context).load(R.drawable.over_all).into(holder.subject_image);
        }

        else  if (templist.get(position).equalsIgnoreCase("Competitive physics")){
            Picasso.with(context).load(R.drawable.physics_zee_icon).into(holder.subject_image);
        }
        else  if (templist.get(position).equalsIgnoreCase("Test your IQ")){
            Picasso.with(context).load(R.mipmap.iq).into(holder.subject_image);
        }
        else  if (templist.get(position).equalsIgnoreCase("NTSE - SAT")){
            Picasso.with(context).load(R.mipmap.ntse_sat).into(holder.subject_image);
        }
        else  if (templist.get(position).equalsIgnoreCase("NTSE - MAT")){
            Picasso.with(context).load(R.mipmap.ntse_mat).into(holder.subject_image);
        }
        else  if (templist.get(position).equalsIgnoreCase("Special Learning Zone")){
            Picasso.with(context).load(R.drawable.special_learning_zone_new).into(holder.subject_image);
        }
        else {
            // Cancelling any pending Picasso load stops an earlier request for this ImageView from
            // filling it with another subject's icon after the holder is rebound.
            Picasso.with(context).cancelRequest(holder.subject_image);
            holder.subject_image.setImageDrawable(null);
        }

        // Builds the panel for the default tab the first time that tab is bound. Without the flag,
        // every full redraw, including the one each click triggers, would build and commit the
        // fragment again.
        if (position==selected_position){
            if(is_first_time){
                setdata(templist.get(position),position);
                is_first_time=false;
            }

        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time. notifyDataSetChanged rebinds every
                // tab, so the old underline turns white and the new one orange.
                selected_position = position;
                setdata(templist.get(position),position);
                notifyDataSetChanged();

            }
        });
    }

    /**
     * Builds the three data sets for one tab and shows them in a new fragment. pos_id 0 is treated
     * as all subjects whatever subject_name holds, though subject_name is still passed to the
     * fragment. Every count field is parsed with Integer.valueOf, so a non-numeric string throws
     * NumberFormatException before any fragment is shown.
     */
    private void setdata(String subject_name,int pos_id){
        ArrayList<TotalPieChartProgressCardModel> total_pie_data_progress_card = new ArrayList<>();
        ArrayList<ChapterBarDataProgressCardModel> chapter_bar_data_progress_card = new ArrayList<>();
        ArrayList<SuggestionModel> suggestion_model_list = new ArrayList<SuggestionModel>();

        // Running totals over the matching rows, which become the three pie slices.
        int crct=0;
        int incrct=0;
        int not_attmted=0;
        if(pos_id==0){
            for (int i=0;i<progress_card_data.size();i++){
                ProgressCardModel progressCardModel = new ProgressCardModel() ;
                progressCardModel = progress_card_data.get(i);
                // A row counts only when both its board and standard match the saved preferences,
                // ignoring case; this branch applies no subject filter.
                if ((progressCardModel.board_name.equalsIgnoreCase(AppPreference.getBoardname(context)))&& (progressCardModel.standard_name.equalsIgnoreCase(AppPreference.getStandardname(context)))){
                    not_attmted = not_attmted + Integer.valueOf(progressCardModel.notattempted);
                    crct = crct + Integer.valueOf(progressCardModel.correct);
                    incrct = incrct + Integer.valueOf(progressCardModel.incorrect);

                    ChapterBarDataProgressCardModel chapterBarDataProgressCardModel = new ChapterBarDataProgressCardModel();
                    // Bar labels keep at most the first five characters, e.g. "Algebra" becomes
                    // "Algeb", while "Sets" stays whole because Math.min caps the end index at the
                    // name's length.
                    chapterBarDataProgressCardModel.chapter = progressCardModel.chapter_name.substring(0,Math.min(5,progressCardModel.chapter_name.length()));
                    chapterBarDataProgressCardModel.chapter_id = progressCardModel.chapter_id;
                    chapterBarDataProgressCardModel.notattempted = progressCardModel.notattempted;
                    chapterBarDataProgressCardModel.correct = progressCardModel.correct;
                    chapterBarDataProgressCardModel.incorrect = progressCardModel.incorrect;
                    chapter_bar_data_progress_card.add(chapterBarDataProgressCardModel);
                    //////  Suggestion /////////
                    int correct =Integer.valueOf(progressCardModel.correct);
                    int incorrect =Integer.valueOf(progressCardModel.incorrect);
                    int notattempted =Integer.valueOf(progressCardModel.notattempted);
                    // total is the chapter's question count across the three outcomes.
                    int total = correct+incorrect+notattempted;

                    SuggestionModel suggestionModel = new SuggestionModel();
                    double suggestion_val =0;
                    // The total>0 check avoids dividing by zero. The value is the correct share in
                    // percent, e.g. 3 correct, 1 incorrect and 2 not attempted give 3/6*100 =
                    // 50.0.
                    if (total>0){
                        suggestion_val = (double) correct/ (double)total * (double)100;
                    }
                    // Chapters with five or more questions keep the percentage, and those with
                    // four or fewer get -1. For example, 2+1+1 = 4 gives -1 even though the
                    // percentage would be 50.0.
                    if (total>4){
                        suggestionModel.chapter_name = progressCardModel.chapter_name;
                        suggestionModel.suggestion = suggestion_val;
                    }else{
                        suggestionModel.chapter_name = progressCardModel.chapter_name;
                        suggestionModel.suggestion = -1;
                    }
                    suggestion_model_list.add(suggestionModel);
                }
            }
        }else{

            for (int i=0;i<progress_card_data.size();i++){
                ProgressCardModel progressCardModel = new ProgressCardModel() ;
                progressCardModel = progress_card_data.get(i);
                // Same filter as the all-subjects branch plus a case-insensitive match on the
                // tab's subject name. A tab with no matching rows therefore yields zero totals and
                // empty chapter and suggestion lists.
                if ((progressCardModel.board_name.equalsIgnoreCase(AppPreference.getBoardname(context)))&& (progressCardModel.standard_name.equalsIgnoreCase(AppPreference.getStandardname(context)))&& (progressCardModel.subject_name.equalsIgnoreCase(subject_name))){
                    not_attmted = not_attmted + Integer.valueOf(progressCardModel.notattempted);
                    crct = crct + Integer.valueOf(progressCardModel.correct);
                    incrct = incrct + Integer.valueOf(progressCardModel.incorrect);

                    ChapterBarDataProgressCardModel chapterBarDataProgressCardModel = new ChapterBarDataProgressCardModel();
                    chapterBarDataProgressCardModel.chapter = progressCardModel.chapter_name.substring(0,Math.min(5,progressCardModel.chapter_name.length()));
                    chapterBarDataProgressCardModel.chapter_id = progressCardModel.chapter_id;
                    chapterBarDataProgressCardModel.notattempted = progressCardModel.notattempted;
                    chapterBarDataProgressCardModel.correct = progressCardModel.correct;
                    chapterBarDataProgressCardModel.incorrect = progressCardModel.incorrect;
                    chapter_bar_data_progress_card.add(chapterBarDataProgressCardModel);


                    //////  Suggestion /////////
                    int correct =Integer.valueOf(progressCardModel.correct);
                    int incorrect =Integer.valueOf(progressCardModel.incorrect);
                    int notattempted =Integer.valueOf(progressCardModel.notattempted);
                    int total = correct+incorrect+notattempted;

                    SuggestionModel suggestionModel = new SuggestionModel();
                    double suggestion_val =0;
                    if (total>0){
                        suggestion_val = (double) correct/ (double)total * (double)100;
                    }
                    if (total>4){
                        suggestionModel.chapter_name = progressCardModel.chapter_name;
                        suggestionModel.suggestion = suggestion_val;
                    }else{
                        suggestionModel.chapter_name = progressCardModel.chapter_name;
                        suggestionModel.suggestion = -1;
                    }
                    suggestion_model_list.add(suggestionModel);
                }
            }



        }

        // Both lists are put in the order defined by their model classes' own compareTo.
        Collections.sort(suggestion_model_list);
        Collections.sort(chapter_bar_data_progress_card);

        // Pie entries are always added in the order Correct, Incorrect, Not attempted, each
        // holding its summed count, which is zero when no row matched.
        TotalPieChartProgressCardModel crct_piedata = new TotalPieChartProgressCardModel();
        crct_piedata.category="Correct";
        crct_piedata.score=crct;
        total_pie_data_progress_card.add(crct_piedata);

        TotalPieChartProgressCardModel incrct_piedata = new TotalPieChartProgressCardModel();
        incrct_piedata.category="Incorrect";
        incrct_piedata.score=incrct;
        total_pie_data_progress_card.add(incrct_piedata);

        TotalPieChartProgressCardModel atmp_piedata = new TotalPieChartProgressCardModel();
        atmp_piedata.category="Not attempted";
        atmp_piedata.score=not_attmted;
        total_pie_data_progress_card.add(atmp_piedata);


        PerformanceDataFragment performanceDataFragment = new PerformanceDataFragment();
        Bundle data = new Bundle();
        // The fragment receives the derived lists, the unfiltered rows and the full subject list
        // under these keys.
        data.putSerializable("total_pie_data_progress_card", total_pie_data_progress_card);
        data.putSerializable("chapter_bar_data_progress_card", chapter_bar_data_progress_card);
        data.putSerializable("progress_card_data", progress_card_data);
        // The raw cast needs templist to be an ArrayList at runtime; any other List implementation
        // throws ClassCastException here.
        data.putStringArrayList("subject_list",(ArrayList)templist);
        data.putString("subject_name",subject_name);
        performanceDataFragment.setArguments(data);

        // replace swaps out the previous panel in child_container. commit schedules the
        // transaction instead of running it at once.
        fragmentManager.beginTransaction()
                .replace(R.id.child_container, performanceDataFragment)
                .commit();


    }

    @Override
    public int getItemCount() {
        // One tab for each subject name in templist.
        return templist.size();
    }
}
