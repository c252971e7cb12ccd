/*
 * Drives a horizontal strip of subject tabs built from a list of subject names, and loads
 * per-chapter suggestions for the chosen subject into a child fragment. Each bind sets the tab's
 * label and icon and underlines the tab at selected_position. A tap stores that position, calls
 * setdata and redraws every tab. setdata filters progress_card_data to records matching the stored
 * board, standard and the chosen subject. It turns each matching chapter into a SuggestionModel
 * whose score string SuggestionAdapter later parses, sorts the list, and puts a SuggestionFragment
 * carrying it into R.id.child_container. is_first_time makes the first bind of the selected tab
 * load its data once without a tap.
 */
package com.cytavik.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytavik.R;
import com.cytavik.fragment.SuggestionFragment;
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

public class Suggestion_Record_Adapter extends RecyclerView.Adapter<Suggestion_Record_Adapter.MyView> {

    Context context;
    private List<SaveApplicationUsageData> saveApplicationUsageData;
    private List<SaveStudentAppUsageDesc> saveStudentAppUsageDescs;
    /**
     * Subject names, one per tab; list positions are the adapter positions, and setdata receives
     * the name, not the index.
     */
    private List<String> templist;
    /**
     * Index of the underlined tab; it starts at 0, so the first tab is selected before any tap.
     * setdata also reads it to choose between its two loops.
     */
    int selected_position = 0;
    ArrayList<SuggestionModel> suggestions_list;
    /**
     * Every progress record across boards, standards and subjects; setdata only reads it,
     * filtering it on each call.
     */
    ArrayList<ProgressCardModel> progress_card_data;
    String frag_type;
    /**
     * Used by setdata to swap the child fragment, so it has to belong to a host that contains
     * R.id.child_container.
     */
    FragmentManager fragmentManager;
    /**
     * True until the selected tab has loaded once, either through its first bind or through a tap.
     */
    Boolean is_first_time = true;

    /**
     * The lists are kept by reference: templist sets the item count and progress_card_data feeds
     * setdata.
     */
    public Suggestion_Record_Adapter(List<SaveApplicationUsageData> saveApplicationUsageData, List<String> templist, Context context, FragmentManager fragmentManager, String frag_type, ArrayList<ProgressCardModel> progress_card_data) {

        this.saveApplicationUsageData = saveApplicationUsageData;
        this.saveStudentAppUsageDescs = saveStudentAppUsageDescs;
        this.templist = templist;
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.frag_type = frag_type;
        this.progress_card_data = progress_card_data;
    }

    @NonNull
    @Override
    public MyView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View motoView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.horizontal_item, parent, false);

        return new MyView(motoView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyView holder, final int position) {

        // Display label: three names get fixed spellings, and the rest only have their first
        // character upper-cased, so "maths" becomes "Maths". An empty name would make substring(0,
        // 1) throw.
        if (templist.get(position).equalsIgnoreCase("General Knowledge")) {

            holder.textView.setText("GK");
        } else if (templist.get(position).equalsIgnoreCase("English grammar")) {

            holder.textView.setText("English Grammar");
        } else if (templist.get(position).equalsIgnoreCase("Competitive physics")) {

            holder.textView.setText("Competitive Physics");
        } else {

            holder.textView.setText(templist.get(position).substring(0, 1).toUpperCase() + templist.get(position).substring(1));
        }

        // Every bind sets one of the two underline colors, so a recycled view never keeps an old
        // underline.
        if (position == selected_position) {

            holder.line_view.setBackgroundColor(ContextCompat.getColor(context, R.color.orange_theme_color));
        } else {

            holder.line_view.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }

        // The icon is chosen by case-insensitive name. Several names share an icon, such as
        // "Maths" and "Maths Library".
        if (templist.get(position).equalsIgnoreCase("Maths")) {

            Picasso.with(context).load(R.drawable.maths_zee).into(holder.subject_image);
        } else if(templist.get(position).equalsIgnoreCase("Science")) {

            Picasso.with(context).load(R.drawable.science_zee).into(holder.subject_image);
        } else if(templist.get(position).equalsIgnoreCase("EVS")) {

            Picasso.with(context).load(R.drawable.evs_icon).into(holder.subject_image);
        } else if(templist.get(position).equalsIgnoreCase("Computers")) {

            Picasso.with(context).load(R.drawable.computer_new_icon).into(holder.subject_image);

        } else if(templist.get(position).equalsIgnoreCase("English")) {

            Picasso.with(context).load(R.drawable.english_zee).into(holder.subject_image);
        } else if(templist.get(position).equalsIgnoreCase("Hindi")) {

            Picasso.with(context).load(R.drawable.hindi_zee).into(holder.subject_image);
        } else if(templist.get(position).equalsIgnoreCase("General Knowledge")) {

            Picasso.with(context).load(R.drawable.gk_new_icon).into(holder.subject_image);
        } else if(templist.get(position).equalsIgnoreCase("Scholar Zone")) {

            Picasso.with(context).load(R.drawable.scholar_zone_new_icon).into(holder.subject_image);
        } else if(templist.get(position).equalsIgnoreCase("History")) {

            Picasso.with(context).load(R.drawable.history_zee).into(holder.subject_image);
        } else if(templist.get(position).equalsIgnoreCase("Civics")) {

            Picasso.with(context).load(R.drawable.civics_new_icon).into(holder.subject_image);
        } else if(templist.get(position).equalsIgnoreCase("Political Science")) {

            Picasso.with(context).load(R.drawable.political_science_zee).into(holder.subject_image);
        } else if(templist.get(position).equalsIgnoreCase("Social and Political Science")) {

            Picasso.with(context).load(R.drawable.political_science_zee).into(holder.subject_image);
        } else if(templist.get(position).equalsIgnoreCase("Geography")) {

            Picasso.with(context).load(R.drawable.geography_zee).into(holder.subject_image);
        } else if(templist.get(position).equalsIgnoreCase("Economics")) {

            Picasso.with(context).load(R.drawable.economics_zee).into(holder.subject_image);
        } else if(templist.get(position).equalsIgnoreCase("Physics")) {

            Picasso.with(context).load(R.drawable.physics_zee_icon).into(holder.subject_image);
        } else if(templist.get(position).equalsIgnoreCase("Chemistry")) {

            Picasso.with(context).load(R.drawable.chemistry_zee_icon).into(holder.subject_image);
        } else if(templist.get(position).equalsIgnoreCase("Biology")) {

            Picasso.with(context).load(R.drawable.bio_zee_icon).into(holder.subject_image);
        } else if(templist.get(position).equalsIgnoreCase("Accountancy")) {

            Picasso.with(context).load(R.drawable.accountancy_zee_icon).into(holder.subject_image);
        } else if(templist.get(position).equalsIgnoreCase("Business Studies")) {

            Picasso.with(context).load(R.drawable.business_studies_zee_icon).into(holder.subject_image);
        } else if(templist.get(position).equalsIgnoreCase("Maths Library")) {

            Picasso.with(context).load(R.drawable.maths_zee).into(holder.subject_image);
        } else if(templist.get(position).equalsIgnoreCase("EVS Library")) {

            Picasso.with(context).load(R.drawable.evs_icon).into(holder.subject_image);
        } else if(templist.get(position).equalsIgnoreCase("Science Library")) {

            Picasso.with(context).load(R.drawable.science_zee).into(holder.subject_image);
        } else if(templist.get(position).equalsIgnoreCase("Fun with GK")) {

            Picasso.with(context).load(R.drawable.gk_new_icon).into(holder.subject_image);
        } else if(templist.get(position).equalsIgnoreCase("Art")) {

            Picasso.with(context).load(R.drawable.art_icon_new).into(holder.subject_image);
        } else if(templist.get(position).equalsIgnoreCase("Rhymes")) {

            Picasso.with(context).load(R.drawable.rhymes_icon_new).into(holder.subject_image);
        } else if(templist.get(position).equalsIgnoreCase("English grammar")) {

            Picasso.with(context).load(R.drawable.english_zee).into(holder.subject_image);
        } else if(templist.get(position).equalsIgnoreCase("All")) {

            Picasso.with(context).load(R.drawable.over_all).into(holder.subject_image);
        } else if(templist.get(position).equalsIgnoreCase("Competitive physics")) {


            Picasso.with(context).load(R.drawable.physics_zee_icon).into(holder.subject_image);
        } else if(templist.get(position).equalsIgnoreCase("Test your IQ")) {


            Picasso.with(context).load(R.mipmap.iq).into(holder.subject_image);
        } else if(templist.get(position).equalsIgnoreCase("NTSE - SAT")) {


            Picasso.with(context).load(R.mipmap.ntse_sat).into(holder.subject_image);
        } else if(templist.get(position).equalsIgnoreCase("NTSE - MAT")) {


            Picasso.with(context).load(R.mipmap.ntse_mat).into(holder.subject_image);
        } else if(templist.get(position).equalsIgnoreCase("Special Learning Zone")) {

            Picasso.with(context).load(R.drawable.special_learning_zone_new).into(holder.subject_image);
        } else {
            // Unknown name: the pending load for this view is cancelled and the image cleared, so
            // a recycled view cannot show another subject's icon.
            Picasso.with(context).cancelRequest(holder.subject_image);
            holder.subject_image.setImageDrawable(null);
        }

        // Loads the selected tab (position 0 at first) on its first bind, so the child fragment
        // fills before any tap. Clearing the flag stops later rebinds, including those from
        // notifyDataSetChanged, from replacing the fragment again.
        if(position == selected_position && is_first_time) {

            setdata(templist.get(position));
            is_first_time=false;
        }

        // The position is captured at bind time. A tap stores it, loads that subject and rebinds
        // all rows so only the new tab shows the underline.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selected_position = position;
                is_first_time = false;
                setdata(templist.get(position));
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Builds the chosen subject's results and hands them to a new SuggestionFragment. Per chapter,
     * percent = correct / (correct + incorrect + not attempted) * 100, or 0 when the sum is 0.
     * Each chapter gets a grade and a score string "<percent>% (Total = <sum> , Grade = <grade>)".
     * Example: correct 4, incorrect 1, not attempted 1 gives sum 6, percent 66.67, grade B2 and
     * text "Above average".
     */
    private void setdata(String subject_name) {

        // Subject-wide totals for the pie entries, summed over all matching chapters.
        int notattempted_global = 0;
        int correct_global = 0;
        int incorrect_global = 0;
        ArrayList<ChapterBarDataProgressCardModel> chapter_bar_data_list = new ArrayList<>();
        TotalPieChartProgressCardModel pieChartProgressCardModel1;
        ArrayList<TotalPieChartProgressCardModel> total_pie_chart_progress_card_model_array_list = new ArrayList<>();
        ArrayList<SuggestionModel> suggestionModelArrayList = new ArrayList<>();

        int correct;
        int notattempted;
        int incorrect;

        // Both branches filter and build in the same way; the choice only depends on whether the
        // first tab is the selected one.
        if(selected_position == 0) {

            for(int k=0; k<progress_card_data.size(); k++) {

                SuggestionModel suggestionModel;
                ProgressCardModel progressCardModel = new ProgressCardModel();
                // The freshly created ProgressCardModel is replaced at once by the list element,
                // so the record read below comes from progress_card_data.
                progressCardModel = progress_card_data.get(k);

                // A record counts only if its board and standard match the values stored in
                // AppPreference and its subject matches the tab name, all ignoring case.
                if (progressCardModel.getBoard_name().equalsIgnoreCase(AppPreference.getBoardname(context)) && progressCardModel.getStandard_name().equalsIgnoreCase(AppPreference.getStandardname(context)) && progressCardModel.getSubject_name().equalsIgnoreCase(subject_name)) {


                    // The counts are strings; Integer.valueOf throws NumberFormatException on a
                    // non-numeric value, which ends setdata before the fragment is replaced.
                    notattempted_global = notattempted_global + Integer.valueOf(progressCardModel.getNotattempted());
                    correct_global = correct_global + Integer.valueOf(progressCardModel.getCorrect());
                    incorrect_global = incorrect_global + Integer.valueOf(progressCardModel.getIncorrect());


                    ChapterBarDataProgressCardModel chapterBarDataProgressCardModel = new ChapterBarDataProgressCardModel();
                    // The bar label is the first five characters of the chapter name, or the whole
                    // name when it is shorter.
                    chapterBarDataProgressCardModel.setChapter(progressCardModel.getChapter_name().substring(0, Math.min(5, progressCardModel.getChapter_name().length())));
                    chapterBarDataProgressCardModel.setChapter_id(progressCardModel.getChapter_id());
                    chapterBarDataProgressCardModel.setNotattempted(progressCardModel.getNotattempted());
                    chapterBarDataProgressCardModel.setCorrect(progressCardModel.getCorrect());
                    chapterBarDataProgressCardModel.setIncorrect(progressCardModel.getIncorrect());
                    chapter_bar_data_list.add(chapterBarDataProgressCardModel);

                    //add suggestion element

                    correct = Integer.valueOf(progressCardModel.getCorrect());
                    incorrect = Integer.valueOf(progressCardModel.getIncorrect());
                    notattempted = Integer.valueOf(progressCardModel.getNotattempted());

                    // Not-attempted questions count in the denominator, so skipping lowers the
                    // percent: 4 correct out of 4 + 1 + 1 gives 66.67, not 80.
                    int sum = correct + notattempted + incorrect;
                    double percentage;
                    if (sum > 0) {

                        percentage = (double) correct / sum;
                        percentage = percentage * 100;
                    } else {

                        percentage = 0;
                    }

                    double suggestion;

                    // A chapter with fewer than five questions still gets its real percent and
                    // grade in the score string, but its suggestion value is -1, so its text
                    // becomes "Try more questions". For correct 3, incorrect 1 and none skipped,
                    // the sum is 4 and the score reads "75.00% (Total = 4 , Grade = B1)".
                    if(sum>=5) {

                        suggestionModel = new SuggestionModel();
                        suggestionModel.setChapter_name(progressCardModel.getChapter_name());
                        // SuggestionAdapter parses this layout: the integer part before '.', the
                        // percent text before '(', and the total between '=' and ','.
                        suggestionModel.setScore(String.format("%.2f", percentage) + "% (Total = " + sum + " , Grade = " + grade_from_percentage(percentage) + ")");
                        suggestionModel.setSuggestion(percentage);
                        suggestionModel.setSuggestion_text(suggestion_from_percentage(percentage));
                    } else {

                        suggestionModel = new SuggestionModel();
                        suggestionModel.setChapter_name(progressCardModel.getChapter_name());
                        suggestionModel.setScore(String.format("%.2f", percentage) + "% (Total = " + sum + " , Grade = " + grade_from_percentage(percentage) + ")");
                        suggestionModel.setSuggestion(-1);
                        suggestion = -1;
                        suggestionModel.setSuggestion_text(suggestion_from_percentage(suggestion));
                    }

                    suggestionModelArrayList.add(suggestionModel);

                }
            }
        } else {

            // Same filtering and per-chapter building as the branch above, used when a tab other
            // than the first is selected.
            for(int k=0; k<progress_card_data.size(); k++) {

                SuggestionModel suggestionModel;
                ProgressCardModel progressCardModel = new ProgressCardModel();
                progressCardModel = progress_card_data.get(k);

                if (progressCardModel.getBoard_name().equalsIgnoreCase(AppPreference.getBoardname(context)) && progressCardModel.getStandard_name().equalsIgnoreCase(AppPreference.getStandardname(context)) && progressCardModel.getSubject_name().equalsIgnoreCase(subject_name)) {


                    notattempted_global = notattempted_global + Integer.valueOf(progressCardModel.getNotattempted());
                    correct_global = correct_global + Integer.valueOf(progressCardModel.getCorrect());
                    incorrect_global = incorrect_global + Integer.valueOf(progressCardModel.getIncorrect());


                    ChapterBarDataProgressCardModel chapterBarDataProgressCardModel = new ChapterBarDataProgressCardModel();
                    chapterBarDataProgressCardModel.setChapter(progressCardModel.getChapter_name().substring(0, Math.min(5, progressCardModel.getChapter_name().length())));
                    chapterBarDataProgressCardModel.setChapter_id(progressCardModel.getChapter_id());
                    chapterBarDataProgressCardModel.setNotattempted(progressCardModel.getNotattempted());
                    chapterBarDataProgressCardModel.setCorrect(progressCardModel.getCorrect());
                    chapterBarDataProgressCardModel.setIncorrect(progressCardModel.getIncorrect());
                    chapter_bar_data_list.add(chapterBarDataProgressCardModel);

                    //add suggestion element

                    correct = Integer.valueOf(progressCardModel.getCorrect());
                    incorrect = Integer.valueOf(progressCardModel.getIncorrect());
                    notattempted = Integer.valueOf(progressCardModel.getNotattempted());

                    int sum = correct + notattempted + incorrect;
                    double percentage;
                    if (sum > 0) {

                        percentage = (double) correct / sum;
                        percentage = percentage * 100;
                    } else {

                        percentage = 0;
                    }

                    double suggestion;

                    if(sum>=5) {

                        suggestionModel = new SuggestionModel();
                        suggestionModel.setChapter_name(progressCardModel.getChapter_name());
                        suggestionModel.setScore(String.format("%.2f", percentage) + "% (Total = " + sum + " , Grade = " + grade_from_percentage(percentage) + ")");
                        suggestionModel.setSuggestion(percentage);
                        suggestionModel.setSuggestion_text(suggestion_from_percentage(percentage));
                    } else {

                        suggestionModel = new SuggestionModel();
                        suggestionModel.setChapter_name(progressCardModel.getChapter_name());
                        suggestionModel.setScore(String.format("%.2f", percentage) + "% (Total = " + sum + " , Grade = " + grade_from_percentage(percentage) + ")");
                        suggestionModel.setSuggestion(-1);
                        suggestion = -1;
                        suggestionModel.setSuggestion_text(suggestion_from_percentage(suggestion));
                    }

                    suggestionModelArrayList.add(suggestionModel);

                }
            }
        }

        // The order comes from each model class's own compareTo; the fragment receives the
        // suggestions in this sorted order.
        Collections.sort(suggestionModelArrayList);
        Collections.sort(chapter_bar_data_list);

        // Three pie entries in the fixed order Correct, Incorrect, Not attempted, each holding a
        // subject-wide total.
        pieChartProgressCardModel1 = new TotalPieChartProgressCardModel();
        pieChartProgressCardModel1.setCategory("Correct");
        pieChartProgressCardModel1.setScore(correct_global);
        total_pie_chart_progress_card_model_array_list.add(pieChartProgressCardModel1);

        pieChartProgressCardModel1 = new TotalPieChartProgressCardModel();
        pieChartProgressCardModel1.setCategory("Incorrect");
        pieChartProgressCardModel1.setScore(incorrect_global);
        total_pie_chart_progress_card_model_array_list.add(pieChartProgressCardModel1);

        pieChartProgressCardModel1 = new TotalPieChartProgressCardModel();
        pieChartProgressCardModel1.setCategory("Not attempted");
        pieChartProgressCardModel1.setScore(notattempted_global);
        total_pie_chart_progress_card_model_array_list.add(pieChartProgressCardModel1);

        SuggestionFragment suggestionFragment = new SuggestionFragment();
        Bundle bundle = new Bundle();
        // The sorted list travels as a Serializable fragment argument under the key
        // "suggestions_list".
        bundle.putSerializable("suggestions_list", suggestionModelArrayList);
        suggestionFragment.setArguments(bundle);
        // replace removes any fragment already in R.id.child_container, so only the latest subject
        // is shown. commit schedules the transaction instead of running it immediately.
        fragmentManager.beginTransaction().replace(R.id.child_container, suggestionFragment).commit();
    }

    @Override
    public int getItemCount() {
        // One tab per subject name.
        return templist.size();
    }

    public class MyView extends RecyclerView.ViewHolder {

        public TextView textView;
        public View line_view;
        ImageView subject_image;

        public MyView(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.subjectName);
            line_view = itemView.findViewById(R.id.line_view);
            subject_image = itemView.findViewById(R.id.subjectImage);
        }
    }

    /**
     * Grade bands by lower bound. The bounds are whole numbers but the percent is not, so 90.5
     * gets A2 and 32.99 gets E1; anything under 21, including 0, gets E2.
     */
    private String grade_from_percentage(double percentage) {

        String grade = "";

        if (percentage >= 91) {

            grade = "A1";
        } else if (percentage >= 81) {

            grade = "A2";
        } else if (percentage >= 71) {

            grade = "B1";
        } else if (percentage >= 61) {

            grade = "B2";
        } else if (percentage >= 51) {

            grade = "C1";
        } else if (percentage >= 41) {

            grade = "C2";
        } else if (percentage >= 33) {

            grade = "D";
        } else if (percentage >= 21) {

            grade = "E1";
        } else {

            grade = "E2";
        }

        return grade;
    }

    /**
     * Uses the same lower bounds as grade_from_percentage, but every value from 0 up to just under
     * 41 reads "Needs improvement". Only a negative value gives "Try more questions"; setdata
     * passes -1 for chapters with fewer than five questions.
     */
    private String suggestion_from_percentage(double suggestion) {

        String suggestion_text = "";

        if (suggestion >= 91) {

            suggestion_text = "Excellent";
        } else if (suggestion >= 81) {

            suggestion_text = "Very good";
        } else if (suggestion >= 71) {

            suggestion_text = "Good";
        } else if (suggestion >= 61) {

            suggestion_text = "Above average";
        } else if (suggestion >= 51) {

            suggestion_text = "Average";
        } else if (suggestion >= 41) {

            suggestion_text = "Below average";
        } else if (suggestion >= 33) {

            suggestion_text = "Needs improvement";
        }
        else if (suggestion >= 21) {

            suggestion_text = "Needs improvement";
        } else if (suggestion >= 0) {

            suggestion_text = "Needs improvement";
        } else {

            suggestion_text = "Try more questions";
        }

        return suggestion_text;
    }
}
