/*
 * Shows a horizontal strip of subject tabs, each labelled and given an icon by its name, and fills
 * a child fragment with that subject's past test results for the current user. Binding the
 * selected row the first time, or tapping any row, runs fill_track_record_list. That method
 * resolves the subject name to a subject id in chapter_record and reads the matching track_record
 * rows newest first. It turns each row into a display model with summed answer counts, a
 * percentage score and a comma-separated list of chapter names. The two result lists are shared
 * fields rebuilt on each load, kept in the same order, and handed to a new TrackRecordFragment
 * placed in R.id.child_container.
 */
package com.cytavik.adapter;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytavik.R;
import com.cytavik.database.DbManager;
import com.cytavik.fragment.TrackRecordFragment;
import com.cytavik.model.LookUpTableModel;
import com.cytavik.model.ProgressCardModel;
import com.cytavik.model.SaveApplicationUsageData;
import com.cytavik.model.SaveStudentAppUsageDesc;
import com.cytavik.model.TrackRecordModel;
import com.cytavik.model.TrackRecordPerformanceAnalysisModel;
import com.cytavik.utils.AppPreference;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Each item is one subject name from templist; the adapter also owns the currently selected index
 * and the record lists sent to the child fragment.
 */
public class TrackTestRecordAdapter extends RecyclerView.Adapter<TrackTestRecordAdapter.MyView> {

    private List<SaveApplicationUsageData> saveApplicationUsageData;
    private List<SaveStudentAppUsageDesc> saveStudentAppUsageDescs;
    private List<String> templist;
    Context context;
    ArrayList<ProgressCardModel> progress_card_data;
    /**
     * Index of the highlighted tab; starting at 0 means the first subject is selected and loaded
     * when the strip first binds.
     */
    int selected_position = 0;
    FragmentManager fragmentManager;
    /**
     * Guards the automatic load in onBindViewHolder so the fragment is replaced only once by
     * binding, not on every rebind of the selected row.
     */
    Boolean is_first_time = true;
    String frag_type;
    /**
     * Rebuilt from scratch by every fill_track_record_list call; entry i describes the i-th
     * track_record row, newest first.
     */
    ArrayList<TrackRecordPerformanceAnalysisModel> track_record_list;
    CardView info;
    /**
     * Runs parallel to track_record_list: entry i carries the chapter names and the 1-based
     * sequence number for record i.
     */
    ArrayList<LookUpTableModel> lookUpTableModelArrayList;
    List<LookUpTableModel> lookUpTableModelstrackrecord;
    /**
     * Raw rows from the last getAllTrackRecord call, kept only as input for building the two
     * display lists.
     */
    List<TrackRecordModel> trackRecordModelList;

    // creating a constructor for our variables.
    public TrackTestRecordAdapter(List<SaveApplicationUsageData> saveApplicationUsageData, List<String> templist, Context context, FragmentManager fragmentManager, String frag_type, ArrayList<ProgressCardModel> progress_card_data, CardView info) {
        // The list, context, fragment manager and info card are kept as given; the adapter reads
        // templist on every bind and count, so changes to it need a notify call.
        this.saveApplicationUsageData = saveApplicationUsageData;
        this.saveStudentAppUsageDescs = saveStudentAppUsageDescs;
        this.templist = templist;
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.frag_type = frag_type;
        this.progress_card_data = progress_card_data;
        this.info = info;
    }

    // below method is use to inflate our layout file for each item of our recycler view. This layout file is horizontal_item.
    @NonNull
    @Override
    public MyView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // passing our layout file for displaying our card item
        return new MyView(LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_item, parent, false));
    }

    /**
     * Sets the label, highlight and icon for one subject tab, and also drives loading of the child
     * fragment, both on first bind and on click.
     */
    @Override
    public void onBindViewHolder(@NonNull MyView holder, int position) {

        // A few names get fixed display labels; matching ignores case, so "english GRAMMAR" also
        // becomes "English Grammar".
        if (templist.get(position).equalsIgnoreCase("General Knowledge")) {
            holder.textView.setText("GK");
        } else if (templist.get(position).equalsIgnoreCase("English grammar")) {
            holder.textView.setText("English Grammar");
        } else if (templist.get(position).equalsIgnoreCase("Competitive physics")) {
            holder.textView.setText("Competitive Physics");
        } else {
            // Any other name has only its first character upper-cased, e.g. "maths" shows as
            // "Maths"; the name must be non-empty or substring(0, 1) throws.
            String name = templist.get(position).substring(0, 1).toUpperCase() + templist.get(position).substring(1);
            holder.textView.setText(name);
        }



        // Only the selected row gets the orange underline; all others are explicitly reset to
        // white because holders are recycled and may still carry an old colour.
        if(position == selected_position){
            holder.line_view.setBackgroundColor(ContextCompat.getColor(context, R.color.orange_theme_color));
        }else {
            holder.line_view.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }


        // Icons are chosen by case-insensitive name; several names share an image, such as Maths
        // and Maths Library.
        if (templist.get(position).equalsIgnoreCase("Maths")) {

            Picasso.with(context).load(R.drawable.maths_zee).into(holder.subject_image);

        }else if (templist.get(position).equalsIgnoreCase("Science")) {

            Picasso.with(context).load(R.drawable.science_zee).into(holder.subject_image);

        }else if (templist.get(position).equalsIgnoreCase("EVS")) {

            Picasso.with(context).load(R.drawable.evs_icon).into(holder.subject_image);

        }else if (templist.get(position).equalsIgnoreCase("Computers")) {

            Picasso.with(context).load(R.drawable.computer_new_icon).into(holder.subject_image);

        }else if (templist.get(position).equalsIgnoreCase("English")) {

            Picasso.with(context).load(R.drawable.english_zee).into(holder.subject_image);

        }else if (templist.get(position).equalsIgnoreCase("Hindi")) {

            Picasso.with(context).load(R.drawable.hindi_zee).into(holder.subject_image);

        }else if (templist.get(position).equalsIgnoreCase("General Knowledge")) {

            Picasso.with(context).load(R.drawable.gk_new_icon).into(holder.subject_image);

        }else if (templist.get(position).equalsIgnoreCase("Scholar Zone")) {

            Picasso.with(context).load(R.drawable.scholar_zone_new_icon).into(holder.subject_image);

        }else if (templist.get(position).equalsIgnoreCase("History")) {

            Picasso.with(context).load(R.drawable.history_zee).into(holder.subject_image);

        }else if (templist.get(position).equalsIgnoreCase("Civics")) {

            Picasso.with(context).load(R.drawable.civics_new_icon).into(holder.subject_image);

        }else if (templist.get(position).equalsIgnoreCase("Political Science")) {

            Picasso.with(context).load(R.drawable.political_science_zee).into(holder.subject_image);

        }else if (templist.get(position).equalsIgnoreCase("Social and Political Science")) {

            Picasso.with(context).load(R.drawable.political_science_zee).into(holder.subject_image);

        }else if (templist.get(position).equalsIgnoreCase("Geography")) {

            Picasso.with(context).load(R.drawable.geography_zee).into(holder.subject_image);

        }else if (templist.get(position).equalsIgnoreCase("Economics")) {

            Picasso.with(context).load(R.drawable.economics_zee).into(holder.subject_image);

        }else if (templist.get(position).equalsIgnoreCase("Physics")) {

            Picasso.with(context).load(R.drawable.physics_zee_icon).into(holder.subject_image);

        }else if (templist.get(position).equalsIgnoreCase("Chemistry")) {

            Picasso.with(context).load(R.drawable.chemistry_zee_icon).into(holder.subject_image);

        }else if (templist.get(position).equalsIgnoreCase("Biology")) {

            Picasso.with(context).load(R.drawable.bio_zee_icon).into(holder.subject_image);

        }else if (templist.get(position).equalsIgnoreCase("Accountancy")) {

            Picasso.with(context).load(R.drawable.accountancy_zee_icon).into(holder.subject_image);

        }else if (templist.get(position).equalsIgnoreCase("Business Studies")) {

            Picasso.with(context).load(R.drawable.business_studies_zee_icon).into(holder.subject_image);

        }else if (templist.get(position).equalsIgnoreCase("Maths Library")) {

            Picasso.with(context).load(R.drawable.maths_zee).into(holder.subject_image);

        }else if (templist.get(position).equalsIgnoreCase("EVS Library")) {

            Picasso.with(context).load(R.drawable.evs_icon).into(holder.subject_image);

        }else if (templist.get(position).equalsIgnoreCase("Science Library")) {

            Picasso.with(context).load(R.drawable.science_zee).into(holder.subject_image);

        }else if (templist.get(position).equalsIgnoreCase("Fun with GK")) {

            Picasso.with(context).load(R.drawable.gk_new_icon).into(holder.subject_image);

        }else if (templist.get(position).equalsIgnoreCase("Art")) {

            Picasso.with(context).load(R.drawable.art_icon_new).into(holder.subject_image);

        }else if (templist.get(position).equalsIgnoreCase("Rhymes")) {

            Picasso.with(context).load(R.drawable.rhymes_icon_new).into(holder.subject_image);

        }else if (templist.get(position).equalsIgnoreCase("English grammar")) {

            Picasso.with(context).load(R.drawable.english_zee).into(holder.subject_image);

        }else if (templist.get(position).equalsIgnoreCase("All")) {

            Picasso.with(context).load(R.drawable.over_all).into(holder.subject_image);

        }else if (templist.get(position).equalsIgnoreCase("Competitive physics")) {

            Picasso.with(context).load(R.drawable.physics_zee_icon).into(holder.subject_image);

        }else if (templist.get(position).equalsIgnoreCase("Test your IQ")) {

            Picasso.with(context).load(R.mipmap.iq).into(holder.subject_image);

        }else if (templist.get(position).equalsIgnoreCase("NTSE - SAT")) {

            Picasso.with(context).load(R.mipmap.ntse_sat).into(holder.subject_image);

        }else if (templist.get(position).equalsIgnoreCase("NTSE - MAT")) {

            Picasso.with(context).load(R.mipmap.ntse_mat).into(holder.subject_image);

        }else if (templist.get(position).equalsIgnoreCase("Special Learning Zone")) {

            Picasso.with(context).load(R.drawable.special_learning_zone_new).into(holder.subject_image);
        } else {
            // For an unknown name, the pending Picasso load is cancelled and the image cleared, so
            // a recycled view does not keep or later receive another subject's icon.
            Picasso.with(context).cancelRequest(holder.subject_image);
            holder.subject_image.setImageDrawable(null);
        }


        // Runs only while binding the selected row for the first time, so the child area shows the
        // default subject without a tap; clearing is_first_time afterwards stops later rebinds
        // from repeating it.
        if(position == selected_position && is_first_time){
            fill_track_record_list(AppPreference.getUserName(context),AppPreference.getBoardname(context),AppPreference.getStandardname(context),templist.get(position));
            // The info card ends up hidden whether or not any records were found.
            if(track_record_list.size()==0){
                info.setVisibility(View.GONE);
            }else {
                info.setVisibility(View.GONE);
            }
            TrackRecordFragment track_fragment = new TrackRecordFragment();
            Bundle bundle = new Bundle();
            // Both lists go into the bundle as Serializable ArrayLists under these two keys, in
            // matching order, for the fragment to read.
            bundle.putSerializable("track_record_list", track_record_list);
            bundle.putSerializable("chapter_list", lookUpTableModelArrayList);
            track_fragment.setArguments(bundle);
            // replace swaps out whatever fragment is already in child_container, so only one
            // result view exists at a time.
            fragmentManager.beginTransaction().replace(R.id.child_container, track_fragment).commit();
            is_first_time = false;
        }

        // implementing a method on clicking a particular item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time becomes the new selection, and is_first_time
                // is cleared so the bind-time load cannot run again.
                selected_position = position;
                is_first_time = false;
                // Loads synchronously from the local database with the saved user, board and
                // standard, then rebuilds the fragment exactly as the first-time path does.
                fill_track_record_list(AppPreference.getUserName(context),AppPreference.getBoardname(context),AppPreference.getStandardname(context),templist.get(position));
                int track_size = track_record_list.size();
                if(track_record_list.size()==0){
                    info.setVisibility(View.GONE);
                }else {
                    info.setVisibility(View.GONE);
                }
                TrackRecordFragment track_fragment = new TrackRecordFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("track_record_list", track_record_list);
                bundle.putSerializable("chapter_list", lookUpTableModelArrayList);
                track_fragment.setArguments(bundle);
                fragmentManager.beginTransaction().replace(R.id.child_container, track_fragment).commit();
                // Rebinding every row moves the orange underline from the old selection to the
                // tapped one.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Produces both display lists for one subject; on any failure they keep only the records
     * processed so far, and stay empty if the subject is not found.
     */
    private void fill_track_record_list(String user_name, String board_name, String standard_name, String frag_heading) {
        // Fresh lists are created before any lookup, so the previous subject's results never leak
        // into the next fragment.
        track_record_list = new ArrayList<>();
        lookUpTableModelArrayList = new ArrayList<>();
        // The board and standard names are passed first and second; the lookup matches them,
        // together with the heading, against chapter_record.
        String subject_id = get_subject_id_track_record(board_name,standard_name,frag_heading);
        // An empty id means no chapter_record row matched this subject, so both lists are left
        // empty.
        if(subject_id.equals("")){
            return;
        }
        try {
            trackRecordModelList = getAllTrackRecord(user_name,subject_id);
            if (!trackRecordModelList.isEmpty()) {
                int count =0;
                for(int i=0;i<trackRecordModelList.size();i++){
                    TrackRecordModel track_rec = trackRecordModelList.get(i);

                    // stored date is in unix seconds
                    String formatted_date = new SimpleDateFormat("dd/MM/yyyy hh:mm a").format(new Long(Long.valueOf(track_rec.date).longValue() * 1000));

                    // Each answer column holds one count per question group joined by underscores;
                    // the sums feed both the shown counts and the score.
                    String correct_val = track_rec.correct;
                    int total_correct_ans = get_total_sum_from_string(correct_val);

                    String incorrect_val = track_rec.incorrect;
                    int total_incorrect_ans = get_total_sum_from_string(incorrect_val);

                    String unattempted_val = track_rec.notattempted;
                    int total_unattempted_ans = get_total_sum_from_string(unattempted_val);

                    TrackRecordPerformanceAnalysisModel track_record_item = new TrackRecordPerformanceAnalysisModel();
                    track_record_item.date = formatted_date;
                    track_record_item.correct = String.valueOf(total_correct_ans);
                    track_record_item.incorrect = String.valueOf(total_incorrect_ans);
                    track_record_item.notattempted = String.valueOf(total_unattempted_ans);

                    // This is the total number of questions, not marks: e.g. correct "2_1" gives
                    // 3, incorrect "1" gives 1, unattempted "0_0" gives 0, so the total is 4.
                    int total_marks_obtained = total_correct_ans + total_incorrect_ans + total_unattempted_ans;
                    //calculate score
                    if (total_marks_obtained <= 0) {
                        track_record_item.score = "N/A";
                    } else {
                        // Continuing the example, 3 / 4 * 100 formats as "75.00"; String.format
                        // uses the default locale, so the decimal separator can differ between
                        // devices.
                        String af = String.format("%.2f", (double) total_correct_ans / total_marks_obtained * 100);
                        track_record_item.score = af;
                    }

                    //topic list
                    List<String> chpt_list = Arrays.asList(track_rec.chapter_id.split("_"));
                    String chapters = "";
                    int test = 1;
                    for (int j = 0; j < chpt_list.size(); j++) {
                        if (test == 1) {
                            chapters = chapters + getLookUpRecordchapter(chpt_list.get(j));
                            test = 0;
                        } else {
                            chapters = chapters + "," + getLookUpRecordchapter(chpt_list.get(j));
                        }
                    }
                    // count rises once per record, so seq runs 1, 2, 3 in the newest-first order
                    // and is stored in board_id as the row number.
                    int seq = 1 + count++;
                    LookUpTableModel lookup_item = new LookUpTableModel();
                    lookup_item.chapter_name = chapters;
                    lookup_item.board_id = String.valueOf(seq);
                    lookUpTableModelArrayList.add(lookup_item);
                    track_record_list.add(track_record_item);
                }

            }
        } catch (Exception e) {
            // A parse or lookup failure stops the loop; because both lists gain entries together
            // at the end of an iteration, they stay the same length.
            e.printStackTrace();
        }
    }

    // doubles single quotes so a value cannot end the SQL string literal
    private String escape_sql(String value) {
        // Example: O'Neil becomes O''Neil inside the quoted value; null stays null and is then
        // concatenated as the text null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Returns the chapter_name column (index 4) of the last matching chapter_record row; with no
     * match it returns the value held by a freshly built LookUpTableModel.
     */
    public String getLookUpRecordchapter(String chapter_id) {
        String chapter_name = "";
        List<LookUpTableModel> trackrecordList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM chapter_record WHERE chapter_id = '" + escape_sql(chapter_id) + "'";
        Log.v("Select query  val ", selectQuery);
        LookUpTableModel list = new LookUpTableModel();
        Cursor cursor = null;
        try {
            DbManager.getInstance().openDatabase();
            cursor = DbManager.getInstance().getDetails(selectQuery);
            if (cursor.moveToFirst()) {
                do {
                    // The model is replaced for every row, so after the loop list holds the last
                    // row read.
                    list = new LookUpTableModel();
                    list.chapter_name = cursor.getString(4);
                    trackrecordList.add(list);
                }
                while (cursor.moveToNext());
                Log.v("trackrecordList val ", String.valueOf(trackrecordList));
            }
            chapter_name = list.chapter_name;

        } catch (Exception e) {
            // On a query or cursor error the name from the last row read before the failure is
            // still returned.
            chapter_name = list.chapter_name;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // The cursor is closed before the database, in finally, so every path releases both.
            DbManager.getInstance().closeDatabase();
        }
        return chapter_name;
    }


    /**
     * The first argument is compared with the board_name column and the second with standard_name;
     * the first matching row's subject_id wins, and "" means none.
     */
    private String get_subject_id_track_record(String user_name, String board_name, String frag_heading) {
        String subject_id = "";
        try {
            // getLookUpRecordforTrackRecord returns an empty list on error, so an exception here
            // mostly comes from a null result field.
            lookUpTableModelstrackrecord = getLookUpRecordforTrackRecord(user_name,board_name,frag_heading);
            if (!lookUpTableModelstrackrecord.isEmpty()) {
                subject_id = lookUpTableModelstrackrecord.get(0).subject_id;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return subject_id;
    }


    /**
     * Reads all chapter rows of one board, standard and subject; columns are taken by position, so
     * the table's column order must match these indexes.
     */
    public List<LookUpTableModel> getLookUpRecordforTrackRecord(String user_name, String board_name, String frag_heading) {
        List<LookUpTableModel> trackrecordList = new ArrayList<>();
        String selectQuery = "SELECT * FROM chapter_record WHERE board_name='" + escape_sql(user_name) + "'" + " AND " + "standard_name='" + escape_sql(board_name) + "'" + " AND " + "subject_name='" + escape_sql(frag_heading) + "'";
        Log.v("Select query  val ", selectQuery);
        Cursor cursor = null;
        try {
            DbManager.getInstance().openDatabase();
            cursor = DbManager.getInstance().getDetails(selectQuery);
            if (cursor.moveToFirst()) {
                do {
                    LookUpTableModel list = new LookUpTableModel();
                    list.chapter_id = cursor.getString(0);
                    list.subject_id = cursor.getString(1);
                    list.standard_id = cursor.getInt(2);
                    list.board_id = cursor.getString(3);
                    list.chapter_name = cursor.getString(4);
                    list.subject_name = cursor.getString(5);
                    list.standard_name = cursor.getString(6);
                    list.board_name = cursor.getString(7);
                    trackrecordList.add(list);
                }
                while (cursor.moveToNext());
                Log.v("trackrecordList val ", String.valueOf(trackrecordList));
            }
        } catch (Exception e) {
            // Any failure yields an immutable empty list, which callers treat the same as no
            // match.
            return Collections.emptyList();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            DbManager.getInstance().closeDatabase();
        }
        return trackrecordList;
    }

    /**
     * Returns the user's default (default_or_custom = '0') records for one subject, newest first
     * by date, read by column position; errors give an empty list.
     */
    public List<TrackRecordModel> getAllTrackRecord(String user_name, String subject_id) {
        List<TrackRecordModel> trackrecordList = new ArrayList<>();
        String selectQuery = "SELECT * FROM track_record WHERE username='" + escape_sql(user_name) + "'" + " AND " + "subject_id='" + escape_sql(subject_id) + "'" + " AND " + "default_or_custom='0' ORDER BY date DESC";
        Log.v("Select query  val ", selectQuery);
        Cursor cursor = null;
        try {
            DbManager.getInstance().openDatabase();
            cursor = DbManager.getInstance().getDetails(selectQuery);
            if (cursor.moveToFirst()) {
                do {
                    TrackRecordModel list = new TrackRecordModel();
                    list.record_id = cursor.getString(0);
                    list.user_name = cursor.getString(1);
                    list.defaultorcustom = cursor.getInt(2);
                    list.content_id = cursor.getString(3);
                    list.date = cursor.getString(4);
                    list.chapter_id = cursor.getString(5);
                    list.subject_id = cursor.getString(6);
                    list.correct = cursor.getString(7);
                    list.incorrect = cursor.getString(8);
                    list.notattempted = cursor.getString(9);
                    list.syncstatus = cursor.getInt(10);
                    trackrecordList.add(list);
                }
                while (cursor.moveToNext());
                Log.v("trackrecordList val ", String.valueOf(trackrecordList));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The returned list is immutable, but callers only read it.
            return Collections.emptyList();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // Each query opens and closes the shared database itself, so these methods can be
            // called in any order.
            DbManager.getInstance().closeDatabase();
        }
        return trackrecordList;
    }

    // sums the numbers of an underscore separated string such as "1_0_2"
    private int get_total_sum_from_string(String correct_val) {
        int total_sum = 0;
        while (true) {
            // Worked trace for "1_0_2": first adds 1 and keeps "0_2", then adds 0 and keeps "2";
            // no underscore remains, so the loop stops and 2 is added after it, giving 3.
            int item_index = correct_val.indexOf("_");
            int full_list_count = correct_val.length();

            if (item_index > 0) {
                int value = Integer.valueOf(correct_val.substring(0, item_index));
                total_sum = total_sum + value;
                // A trailing underscore, as in "3_", leaves nothing after it, so the rest is
                // cleared and the sum is 3.
                if (full_list_count >= item_index + 2) {
                    correct_val = correct_val.substring(item_index + 1, full_list_count);
                } else {
                    correct_val = "";
                    break;
                }
            } else {
                // Also reached when the string starts with an underscore; the leftover then fails
                // Integer.valueOf with NumberFormatException, which fill_track_record_list
                // catches.
                break;
            }
        }

        // An empty input skips this step and yields 0; a null input throws NullPointerException at
        // indexOf.
        if (!correct_val.equals("")) {
            int value = Integer.valueOf(correct_val);
            total_sum = total_sum + value;
        }
        return total_sum;
    }

    @Override
    public int getItemCount() {
        // One tab per subject name, so the strip's length follows templist exactly.
        return templist.size();
    }

    // View Holder Class to handle Recycler View.
    public class MyView extends RecyclerView.ViewHolder {
        public TextView textView;
        public View line_view;
        ImageView subject_image;

        /**
         * The three views are looked up once per holder and reused on every bind.
         */
        public MyView(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.subjectName);
            line_view = (View) view.findViewById(R.id.line_view);
            subject_image = (ImageView) view.findViewById(R.id.subjectImage);
        }
    }
}
