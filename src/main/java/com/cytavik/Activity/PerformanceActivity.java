/*
 * Builds the performance screen from the user's local scores. It reads the score table, joins each
 * row with its chapter_record row, and packs the result into one length-prefixed string.
 * prepare_view_for_progress_card unpacks that string into ProgressCardModel rows. Three cascading
 * spinners (board, class, subject) filter those rows, and the subject choice computes pie totals,
 * per-chapter bars, suggestions and a dated track record, which are handed to three tab fragments
 * as arguments. A sync action downloads the user's records, merges them into track_record and
 * chapter_record, rebuilds the score table from track_record, and stores usage data in a
 * background task before reloading. The spinner stages share field lists indexed by spinner
 * position, so the board list must be filled before the class list, and the class list before the
 * subject list.
 */
package com.cytavik.Activity;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.andexert.library.RippleView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.cytavik.R;
import com.cytavik.adapter.BoardNameAdapter;
import com.cytavik.adapter.StandardNamePerformanceAdapter;
import com.cytavik.adapter.SubjectAdapter;
import com.cytavik.database.DatabaseHandler;
import com.cytavik.database.DbManager;
import com.cytavik.fragment.PerformanceAnalysisFragment;
import com.cytavik.fragment.Suggestion_Record_frag;
import com.cytavik.fragment.TrackTestRecordFrag;
import com.cytavik.management.FragmentSetup;
import com.cytavik.model.ChapterBarDataProgressCardModel;
import com.cytavik.model.LookUpTableModel;
import com.cytavik.model.PracticeSubjectList;
import com.cytavik.model.PracticeSubjectNameList;
import com.cytavik.model.ProgressCardModel;
import com.cytavik.model.SaveStudentAppUsageDesc;
import com.cytavik.model.SaveStudentInteractiveUsageReport;
import com.cytavik.model.SaveStudentUsageReport;
import com.cytavik.model.StandardNameModel;
import com.cytavik.model.SubjectNameModel;
import com.cytavik.model.SuggestionModel;
import com.cytavik.model.TotalPieChartProgressCardModel;
import com.cytavik.model.TrackRecordModel;
import com.cytavik.model.TrackRecordPerformanceAnalysisModel;
import com.cytavik.model.TrackRecordPerformanceModel;
import com.cytavik.model.boardlist.BoardLists;
import com.cytavik.staticfunction.CustomDialog;
import com.cytavik.utils.AppPreference;
import com.cytavik.utils.DeactivatedViewPager;
import com.cytavik.utils.MySingleton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Performance Summary screen.
 */
public class PerformanceActivity extends Fragment implements FragmentSetup {


    /**
     * Rows of chapter_record matching the chosen board, class and subject names;
     * get_subject_id_track_record uses only the first row's subject id.
     */
    List<LookUpTableModel> lookUpTableModelstrackrecord;
    /**
     * Gets one entry per track record holding that record's concatenated chapter names;
     * fill_track_record_list appends to it and nothing here clears it, so it grows across subject
     * changes.
     */
    ArrayList<LookUpTableModel> lookUpTableModelArrayList = new ArrayList<>();

    /**
     * Cascading filters: choosing a board refills the class spinner, choosing a class refills the
     * subject spinner, and choosing a subject builds the tab data.
     */
    Spinner spnrsubjectname, spnrclassname, spnrboardname;
    /**
     * Subject entries parsed from the server reply in fill_subject_list; each description is also
     * stored as a practice subject row.
     */
    ArrayList<PracticeSubjectList> practiceSubjectListArrayList;
    /**
     * Per-chapter totals read from the score table for the current user; they are the input to the
     * packed progress card string.
     */
    List<TrackRecordPerformanceModel> trackRecordPerformanceModels;
    public TrackTestRecordFrag trackRecordFragment;
    List<TrackRecordModel> trackrecordlist;
    PerformanceAnalysisFragment analysis;
    /**
     * The chapter_record rows for the chapter currently being packed; only the first row is used.
     */
    List<LookUpTableModel> lookUpTableModelsnew;
    /**
     * Practice subject rows loaded from DatabaseHandler in subject_change_progress_card;
     * fill_subject_list filters whatever this list holds at that moment.
     */
    List<PracticeSubjectNameList> practiceSubjectNameLists = new ArrayList<>();


    /**
     * Toolbar button owned by the host activity; it and new_sync_from_server both start the same
     * server sync.
     */
    Button sync_from_server;
    /**
     * Per-chapter suggestion rows for the selected subject, passed to the Suggestions tab.
     */
    ArrayList<SuggestionModel> suggestions_list;
    Button new_sync_from_server;

    /**
     * Distinct subject names of practice subjects for the user's stored board and class; the tabs
     * are set up only when this list is not empty. It is deduplicated through a HashSet, so its
     * order is not kept.
     */
    ArrayList<String> templist2 = new ArrayList<>();

    /**
     * Per-chapter totals rebuilt from track_record during a sync;
     * insert_or_update_rebuild_score_list sums them before they are written to the score table.
     */
    ArrayList<TrackRecordPerformanceModel> rebuild_score_list;
    List<TrackRecordModel> trackRecordModelList;


    Button btnsyncfrmserver;
    ImageView practice_info;
    RippleView rectback;
    TextView txtheading, titleheader;
    private DeactivatedViewPager viewPager;
    TextView txtstuname;

    private TabLayout tabLayout;
    LinearLayout ll_notest;

    /**
     * All chapters unpacked from the packed string, sorted by ProgressCardModel's own ordering;
     * every spinner stage filters this list.
     */
    ArrayList<ProgressCardModel> progress_card_data;
    /**
     * One bar chart row per chapter of the selected subject.
     */
    ArrayList<ChapterBarDataProgressCardModel> chapter_bar_data_progress_card;
    /**
     * Exactly three pie slices, in the order Correct, Incorrect, Not attempted.
     */
    ArrayList<TotalPieChartProgressCardModel> total_pie_data_progress_card;
    /**
     * Dated rows for the Track Record tab, kept in the newest-first order read from track_record.
     */
    ArrayList<TrackRecordPerformanceAnalysisModel> track_record_list;


    /**
     * Distinct class names of the selected board, in the same order as the class spinner, so a
     * spinner position indexes this list.
     */
    ArrayList<StandardNameModel> standard_list_progress_card;
    /**
     * Distinct subject names of the selected board and class, indexed by the subject spinner
     * position.
     */
    ArrayList<SubjectNameModel> subject_list_progress_card;

    /**
     * Distinct board names indexed by the board spinner position. It is created once and only
     * added to, never cleared.
     */
    ArrayList<BoardLists> board_list_progress_card = new ArrayList<>();
    /**
     * Set in onAttach, which runs before onCreateView, so the cast to the host activity there and
     * every later use see a value.
     */
    private Context context;
    /**
     * All track_record rows of the user, read after the score table is cleared during a sync.
     */
    List<TrackRecordModel> trackRecordModelListafterdelete;
    List<LookUpTableModel> lookUpTableModelsnewSave;
    List<TrackRecordModel> trackRecordModelListSave;
    /**
     * Ends up holding the description of the last subject parsed by fill_subject_list.
     */
    String standard_code;


    public Suggestion_Record_frag suggestions;

    /**
     * Root view inflated in onCreateView; referView looks up the fragment's widgets in it, so it
     * must be set first.
     */
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container; the fragment manager attaches the returned
        // view.
        view = inflater.inflate(R.layout.performance_activity, container, false);
        // Lets onPrepareOptionsMenu run for this fragment so it can hide the refresh and sync menu
        // items.
        setHasOptionsMenu(true);
        ((SmartSchoolMenuActivity) context).bottomNavigationView.getMenu().findItem(R.id.nav_performance_summary).setChecked(true);
        // referView must run before initialize, because initialize sets text and listeners on the
        // views referView finds.
        referView();
        applyTypeFace();
        initialize();

        return view;
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        // Both items must exist in the menu inflated by the host; Menu.findItem returns null for a
        // missing id and setVisible would then throw.
        menu.findItem(R.id.action_refresh).setVisible(false);
        menu.findItem(R.id.sync).setVisible(false);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the fragment's lifetime; the database, preference and dialog calls below go
        // through it.
        this.context = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the help overlays only while the preference flag is unset; showOverLay sets the
        // flag, so they appear once per stored preference.
        if (!AppPreference.getper(context)) {
            showOverLay();
        }
    }

    /**
     * Shows three full-screen help dialogs back to back: this one shows its image and calls
     * showOverLay1, which calls showOverLay2. All three are shown at once, so the last one created
     * lies on top, and each tap on the top dialog's content dismisses that dialog and reveals the
     * one below.
     */
    private void showOverLay() {
        // Sets the flag before any dialog is shown, so leaving the screen early still counts as
        // having seen the help.
        AppPreference.setper(context, true);
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        //tell the Dialog to use the dialog_help layout as its layout description
        dialog.setContentView(R.layout.dialog_help);
        // The content layout fills the dialog, so a tap anywhere on it dismisses this dialog.
        RelativeLayout re = (RelativeLayout) dialog.findViewById(R.id.content);
        ImageView txt = (ImageView) dialog.findViewById(R.id.img);
        txt.setImageResource(R.mipmap.subjectwise_analysis);
        re.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
        showOverLay1();
    }

    /**
     * Second help page; it repeats the flag write and chains to the third page.
     */
    private void showOverLay1() {
        AppPreference.setper(context, true);
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        //tell the Dialog to use the dialog_help layout as its layout description
        dialog.setContentView(R.layout.dialog_help);
        RelativeLayout re = (RelativeLayout) dialog.findViewById(R.id.content);
        ImageView txt = (ImageView) dialog.findViewById(R.id.img);
        txt.setImageResource(R.mipmap.overall_analysis);
        re.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
        showOverLay2();
    }

    /**
     * Last help page; it ends the chain.
     */
    private void showOverLay2() {
        AppPreference.setper(context, true);
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        //tell the Dialog to use the dialog_help layout as its layout description
        dialog.setContentView(R.layout.dialog_help);
        RelativeLayout re = (RelativeLayout) dialog.findViewById(R.id.content);
        ImageView txt = (ImageView) dialog.findViewById(R.id.img);
        txt.setImageResource(R.mipmap.per_h);
        re.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    @Override
    public void referView() {
        rectback = view.findViewById(R.id.rectback);
        viewPager = view.findViewById(R.id.viewpager);
        txtheading = view.findViewById(R.id.txtheading);
        spnrboardname = view.findViewById(R.id.spnrboardname);
        spnrclassname = view.findViewById(R.id.spnrclassname);
        spnrsubjectname = view.findViewById(R.id.spnrsubjectname);
        tabLayout = view.findViewById(R.id.tabs);


        btnsyncfrmserver = view.findViewById(R.id.btnsyncfrmserver);
        ll_notest = view.findViewById(R.id.ll_notest);

        titleheader = ((SmartSchoolMenuActivity) getActivity()).toolbar.findViewById(R.id.titleheader);
        sync_from_server = ((SmartSchoolMenuActivity) getActivity()).toolbar.findViewById(R.id.btnsubscribe);
        practice_info = ((SmartSchoolMenuActivity) getActivity()).toolbar.findViewById(R.id.video_info);
        // The info icon belongs to the shared toolbar, so it is hidden here for this screen.
        practice_info.setVisibility(View.GONE);
        new_sync_from_server = view.findViewById(R.id.btn_new_sync_from_server);


        AppPreference.getBoardname(context);
        AppPreference.getStandardname(context);


    }

    @Override
    public void initialize() {


        txtheading.setText("Performance");


        SmartSchoolMenuActivity context = ((SmartSchoolMenuActivity) this.context);
        // The subject list only comes from the server; offline, the screen still shows local
        // scores through get_full_score_offline below.
        if (SmartSchoolMenuActivity.isNetworkAvailable(getActivity()))
            practiceSubjectListSmartSchool();

        else {
            final CustomDialog progressBarClass = new CustomDialog(getActivity());
            progressBarClass.show();
            progressBarClass.getTv_msg().setText(getResources().getString(R.string.no_internet_error));
            progressBarClass.getLl_cancel().setVisibility(View.GONE);
            progressBarClass.getLl_ok().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    progressBarClass.dismiss();
                }
            });
        }

        // Runs on the main thread without waiting for the subject request, so the board spinner is
        // filled from local data while the request is pending and also after it fails.
        get_full_score_offline(AppPreference.getUserName(context));

        rectback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


        // Each board choice rebuilds the class list. Setting the class adapter gives the class
        // spinner a new selection, and its listener continues the cascade down to the subject.
        spnrboardname.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                board_change_progress_card();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Rebuilds the subject list for the selected board and class.
        spnrclassname.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                standard_change_progress_card();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Computes all tab data for the selected board, class and subject, and sets up the tabs.
        spnrsubjectname.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                subject_change_progress_card();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Both sync buttons run the same request and merge.
        sync_from_server.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postSyncFromServerTest();
            }
        });

        new_sync_from_server.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postSyncFromServerTest();
            }
        });


    }

    /**
     * Creates the three tab fragments, each with its lists passed as Serializable arguments, and
     * installs them in a new adapter. Tab order follows the addFragment calls: Analysis, Track
     * Record, Suggestions. subject_change_progress_card must fill the fields first, since the
     * bundles take the list objects that are current at this moment.
     */
    private void setupViewPager(ViewPager viewPager) {
        // Uses the child fragment manager, since the tab fragments live inside this fragment.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        analysis = new PerformanceAnalysisFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("total_pie_data_progress_card", total_pie_data_progress_card);
        bundle.putSerializable("chapter_bar_data_progress_card", chapter_bar_data_progress_card);
        bundle.putSerializable("progress_card_data", progress_card_data);
        analysis.setArguments(bundle);

        trackRecordFragment = new TrackTestRecordFrag();
        Bundle bundle1 = new Bundle();
        bundle1.putSerializable("track_record_list", track_record_list);
        bundle1.putSerializable("progress_card_data", progress_card_data);
        trackRecordFragment.setArguments(bundle1);


        suggestions = new Suggestion_Record_frag();
        Bundle bundle_suggestion = new Bundle();
        bundle_suggestion.putSerializable("suggestions_list", suggestions_list);
        bundle_suggestion.putSerializable("progress_card_data", progress_card_data);
        suggestions.setArguments(bundle_suggestion);

        adapter.addFragment(analysis, "Analysis");
        adapter.addFragment(trackRecordFragment, "Track Record");
        adapter.addFragment(suggestions, "Suggestions");
        viewPager.setAdapter(adapter);
    }

    /**
     * Reads the user's score rows and joins each one to its chapter_record row. For each chapter
     * it appends eight length-prefixed fields to one string, which prepare_view_for_progress_card
     * decodes in the same order. Chapters with no chapter_record row are left out. Any exception
     * is swallowed, which leaves the board spinner as it was.
     */
    private void get_full_score_offline(String username) {
        try {
            trackRecordPerformanceModels = getTrackRecordPerformance(username);
            String final_string = "";

            // With no score rows nothing is decoded, so the board list and the no-test panel stay
            // as they were.
            if (!trackRecordPerformanceModels.isEmpty()) {
                String chapter_id, correct, incorrect, notattempted;
                String chapter_name, subject_name, standard_name, board_name;


                for (int i = 0; i < trackRecordPerformanceModels.size(); i++) {
                    TrackRecordPerformanceModel model = trackRecordPerformanceModels.get(i);
                    chapter_id = model.getChapter_id();
                    correct = model.getCorrect();
                    incorrect = model.getIncorrect();
                    notattempted = model.getNotattempted();
                    lookUpTableModelsnew = getLookUpRecord(chapter_id);
                    if (!lookUpTableModelsnew.isEmpty()) {
                        LookUpTableModel lookUpTableModel = lookUpTableModelsnew.get(0);
                        chapter_name = lookUpTableModel.getChapter_name();
                        subject_name = lookUpTableModel.getSubject_name();
                        standard_name = lookUpTableModel.getStandard_name();
                        board_name = lookUpTableModel.getBoard_name();
                        // Field order here must match the read order in
                        // prepare_view_for_progress_card: chapter id, chapter name, subject,
                        // class, board, correct, incorrect, not attempted. The decoder expects a
                        // four-character decimal length before each value.
                        final_string = final_string + ((BaseActivity) context).generate_size_string(chapter_id) + chapter_id;
                        final_string = final_string + ((BaseActivity) context).generate_size_string(chapter_name) + chapter_name;
                        final_string = final_string + ((BaseActivity) context).generate_size_string(subject_name) + subject_name;
                        final_string = final_string + ((BaseActivity) context).generate_size_string(standard_name) + standard_name;
                        final_string = final_string + ((BaseActivity) context).generate_size_string(board_name) + board_name;
                        final_string = final_string + ((BaseActivity) context).generate_size_string(correct) + correct;
                        final_string = final_string + ((BaseActivity) context).generate_size_string(incorrect) + incorrect;
                        final_string = final_string + ((BaseActivity) context).generate_size_string(notattempted) + notattempted;

                    }


                }

                prepare_view_for_progress_card(final_string);
            }
        } catch (Exception e) {

        }

    }

    // doubles single quotes so a value cannot break out of its SQL string literal
    private String escape_sql(String value) {
        // Example: O'Neil becomes O''Neil. A null value becomes the text null through
        // String.valueOf.
        return String.valueOf(value).replace("'", "''");
    }


    /**
     * Returns every score row of the user, reading columns by position (username, chapter id,
     * correct, incorrect, not attempted), so it depends on the score table's column order. On a
     * database error it returns an empty list, and the finally block closes the cursor and the
     * database either way.
     */
    public List<TrackRecordPerformanceModel> getTrackRecordPerformance(String user) {
        TrackRecordPerformanceModel model;
        String selectquery = "SELECT  * FROM score WHERE username= " + "'" + escape_sql(user) + "'";
        List<TrackRecordPerformanceModel> trackRecordList = new ArrayList<TrackRecordPerformanceModel>();
        Cursor cursor = null;

        Log.v("Select query  val ", selectquery);
        try {
            DbManager.getInstance().openDatabase();
            cursor = DbManager.getInstance().getDetails(selectquery);
            // moveToFirst is false when there are no rows, so an unknown user gives an empty list.
            if (cursor.moveToFirst()) {
                do {
                    model = new TrackRecordPerformanceModel();
                    model.setUsername(cursor.getString(0));
                    model.setChapter_id(cursor.getString(1));
                    model.setCorrect(cursor.getString(2));
                    model.setIncorrect(cursor.getString(3));
                    model.setNotattempted(cursor.getString(4));
                    trackRecordList.add(model);

                } while (cursor.moveToNext());
                Log.v("trackrecordList val ", String.valueOf(trackRecordList));

            }
        } catch (Exception e) {
            e.printStackTrace();
            return Collections.emptyList();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            DbManager.getInstance().closeDatabase();
        }

        return trackRecordList;
    }

    /**
     * Returns the chapter_record rows for one chapter id. It reads eight columns by position: the
     * chapter, subject, class and board ids, then their four names. An error gives an empty list.
     */
    public List<LookUpTableModel> getLookUpRecord(String chapterId) {
        LookUpTableModel model;
        String selectquery = "SELECT  * FROM chapter_record WHERE chapter_id = " + "'" + escape_sql(chapterId) + "'";
        List<LookUpTableModel> lookupLists = new ArrayList<LookUpTableModel>();
        Cursor cursor = null;

        Log.v("Select query  val ", selectquery);
        try {
            DbManager.getInstance().openDatabase();
            cursor = DbManager.getInstance().getDetails(selectquery);
            if (cursor.moveToFirst()) {
                do {
                    model = new LookUpTableModel();
                    model.setChapter_id(cursor.getString(0));
                    model.setSubject_id(cursor.getString(1));
                    model.setStandard_id(cursor.getInt(2));
                    model.setBoard_id(cursor.getString(3));
                    model.setChapter_name(cursor.getString(4));
                    model.setSubject_name(cursor.getString(5));
                    model.setStandard_name(cursor.getString(6));
                    model.setBoard_name(cursor.getString(7));
                    lookupLists.add(model);

                } while (cursor.moveToNext());
                Log.v("trackrecordList val ", String.valueOf(lookupLists));

            }
        } catch (Exception e) {
            return Collections.emptyList();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            DbManager.getInstance().closeDatabase();
        }

        return lookupLists;
    }

    /**
     * Decodes the packed string. Each record is eight fields, and each field is a four-character
     * decimal length followed by that many characters. Example: 0003C12 at the start gives size 3
     * and chapter id C12, and decoding continues after it. A non-numeric prefix or a length past
     * the end throws, leaving progress_card_data partly filled; the callers catch that.
     */
    private void prepare_view_for_progress_card(String in) {
        progress_card_data = new ArrayList<>();
        int size = 0;
        String remain = "";
        String str;

        // Empty input leaves an empty list, so no board is added below.
        while (in.length() > 0) {
            ProgressCardModel model = new ProgressCardModel();
            //deal with the chapter id
            size = Integer.valueOf(in.substring(0, 4));
            remain = in.substring(4, in.length());
            str = remain.substring(0, size);
            model.setChapter_id(str);
            remain = remain.substring(size, remain.length());
            //deal with the chapter name
            size = Integer.valueOf(remain.substring(0, 4));
            remain = remain.substring(4, remain.length());
            str = remain.substring(0, size);
            model.setChapter_name(str);
            remain = remain.substring(size, remain.length());
            //deal with the subject name
            size = Integer.valueOf(remain.substring(0, 4));
            remain = remain.substring(4, remain.length());
            str = remain.substring(0, size);
            model.setSubject_name(str);
            remain = remain.substring(size, remain.length());
            //deal with the standard name
            size = Integer.valueOf(remain.substring(0, 4));
            remain = remain.substring(4, remain.length());
            str = remain.substring(0, size);
            model.setStandard_name(str);
            remain = remain.substring(size, remain.length());
            //deal with the board name
            size = Integer.valueOf(remain.substring(0, 4));
            remain = remain.substring(4, remain.length());
            str = remain.substring(0, size);
            model.setBoard_name(str);
            remain = remain.substring(size, remain.length());
            //deal with the correct count
            size = Integer.valueOf(remain.substring(0, 4));
            remain = remain.substring(4, remain.length());
            str = remain.substring(0, size);
            model.setCorrect(str);
            remain = remain.substring(size, remain.length());
            //deal with the incorrect count
            size = Integer.valueOf(remain.substring(0, 4));
            remain = remain.substring(4, remain.length());
            str = remain.substring(0, size);
            model.setIncorrect(str);
            remain = remain.substring(size, remain.length());
            //deal with the notattempted count
            size = Integer.valueOf(remain.substring(0, 4));
            remain = remain.substring(4, remain.length());
            str = remain.substring(0, size);
            model.setNotattempted(str);
            remain = remain.substring(size, remain.length());
            in = remain;
            progress_card_data.add(model);
        }

        // Sorted with ProgressCardModel's own ordering before the board list is built, so boards
        // are added in the order their first chapter appears after sorting.
        Collections.sort(progress_card_data);
        fill_board_progress_card(progress_card_data);
    }

    /**
     * Adds each board name not already present, comparing case-insensitively. It then shows the
     * no-test panel only when no board is known, and gives the board spinner a new adapter.
     * Example: Alpha, alpha and Beta give two entries, Alpha and Beta.
     */
    private void fill_board_progress_card(ArrayList<ProgressCardModel> progress_card_data) {
        for (int i = 0; i < progress_card_data.size(); i++) {
            new ProgressCardModel();
            ProgressCardModel model = progress_card_data.get(i);
            boolean found = false;
            // Linear search; the loop does not stop early, but found only ever changes from false
            // to true, so the first spelling seen is the one kept.
            for (int j = 0; j < board_list_progress_card.size(); j++) {
                new BoardLists();
                BoardLists boardLists = board_list_progress_card.get(j);
                if (boardLists.getBoard_name().equalsIgnoreCase(model.getBoard_name())) {
                    found = true;
                }
            }

            if (found == false) {
                BoardLists cl = new BoardLists();
                cl.setBoard_name(model.getBoard_name());
                board_list_progress_card.add(cl);
            }
        }

        if (!board_list_progress_card.isEmpty()) {
            ll_notest.setVisibility(View.GONE);
        } else {
            ll_notest.setVisibility(View.VISIBLE);
        }
        BoardNameAdapter adapter = new BoardNameAdapter(context, board_list_progress_card);
        spnrboardname.setAdapter(adapter);
    }

    /**
     * Builds the distinct class names of the selected board from progress_card_data, compared
     * case-insensitively, and sorts them by StandardNameModel's ordering for the class spinner.
     * With no board selected it returns early, and the new empty list is then not shown.
     */
    private void board_change_progress_card() {

        standard_list_progress_card = new ArrayList<>();
        standard_list_progress_card.clear();

        int position = spnrboardname.getSelectedItemPosition();
        // Position -1 means the spinner has no selection, for example when its adapter is empty.
        if (position == -1) {
            return;
        }
        new BoardLists();
        // A board spinner position indexes board_list_progress_card, because the spinner's adapter
        // was built from that same list.
        BoardLists boardLists = board_list_progress_card.get(position);
        String board_name = boardLists.getBoard_name();
        for (int i = 0; i < progress_card_data.size(); i++) {
            new ProgressCardModel();
            ProgressCardModel model = progress_card_data.get(i);
            if (!model.getBoard_name().equalsIgnoreCase(board_name)) {
                continue;
            }
            boolean found = false;
            for (int j = 0; j < standard_list_progress_card.size(); j++) {
                new StandardNameModel();
                if (standard_list_progress_card.get(j).getStandard_name().equalsIgnoreCase(model.getStandard_name())) {
                    found = true;
                }
            }
            if (!found) {
                StandardNameModel sl = new StandardNameModel();
                sl.setStandard_name(model.getStandard_name());
                standard_list_progress_card.add(sl);
            }
        }

        // The list is sorted before the adapter is built, so spinner positions match the list
        // indexes read by standard_change_progress_card.
        Collections.sort(standard_list_progress_card);
        StandardNamePerformanceAdapter adapter = new StandardNamePerformanceAdapter(context, standard_list_progress_card);
        spnrclassname.setAdapter(adapter);
    }

    /**
     * The same step one level down: it keeps rows of the selected board and class and collects
     * their distinct subject names for the subject spinner.
     */
    private void standard_change_progress_card() {
        subject_list_progress_card = new ArrayList<>();
        subject_list_progress_card.clear();

        int position = spnrboardname.getSelectedItemPosition();
        if (position == -1) {
            return;
        }

        new BoardLists();
        BoardLists boardLists = board_list_progress_card.get(position);
        String board_name = boardLists.getBoard_name();

        int position_standard = spnrclassname.getSelectedItemPosition();
        if (position_standard == -1) {
            return;
        }
        new StandardNameModel();
        String standard_name = standard_list_progress_card.get(position_standard).getStandard_name();

        for (int i = 0; i < progress_card_data.size(); i++) {
            new ProgressCardModel();
            ProgressCardModel model = progress_card_data.get(i);
            // Rows must match both board and class; both comparisons ignore case.
            if (!model.getBoard_name().equalsIgnoreCase(board_name) || !model.getStandard_name().
                    equalsIgnoreCase(standard_name)) {
                continue;
            }
            boolean found = false;
            for (int j = 0; j < subject_list_progress_card.size(); j++) {
                new SubjectNameModel();
                if (subject_list_progress_card.get(j).getSubject_name().equalsIgnoreCase(model.getSubject_name())) {
                    found = true;
                }
            }

            if (!found) {
                SubjectNameModel sl = new SubjectNameModel();
                sl.setSubject_name(model.getSubject_name());
                subject_list_progress_card.add(sl);
            }
        }

        Collections.sort(subject_list_progress_card);
        SubjectAdapter adapter = new SubjectAdapter(context, subject_list_progress_card);
        spnrsubjectname.setAdapter(adapter);
    }

    /**
     * Filters progress_card_data to the chosen board, class and subject and sums the three counts
     * into pie slices. It makes one bar and one suggestion per chapter, then builds the track
     * record list and, if the user has matching practice subjects, sets up the tabs. All three
     * spinners need a selection; otherwise it returns without touching the tab data.
     */
    private void subject_change_progress_card() {
        int position = spnrboardname.getSelectedItemPosition();
        if (position == -1) {
            return;
        }

        new BoardLists();
        BoardLists boardLists = board_list_progress_card.get(position);
        String board_name = boardLists.getBoard_name();

        int position_standard = spnrclassname.getSelectedItemPosition();
        if (position_standard == -1) {
            return;
        }
        new StandardNameModel();
        String standard_name = standard_list_progress_card.get(position_standard).getStandard_name();

        int position_subject = spnrsubjectname.getSelectedItemPosition();
        if (position_subject == -1) {
            return;
        }

        new SubjectNameModel();
        String subject_name = subject_list_progress_card.get(position_subject).getSubject_name();


        // New lists on each call, so data from an earlier subject is not mixed in.
        total_pie_data_progress_card = new ArrayList<>();
        chapter_bar_data_progress_card = new ArrayList<>();
        suggestions_list = new ArrayList<>();

        int i;
        int total_notattempted = 0, total_correct = 0, total_incorrect = 0;


        for (i = 0; i < progress_card_data.size(); i++) {
            new ProgressCardModel();
            ProgressCardModel model = progress_card_data.get(i);
            if (!model.getBoard_name().equalsIgnoreCase(board_name)) {
                continue;
            }

            if (!model.getStandard_name().equalsIgnoreCase(standard_name)) {
                continue;
            }

            if (!model.getSubject_name().equalsIgnoreCase(subject_name)) {
                continue;
            }

            // Counts are stored as decimal strings; Integer.valueOf throws NumberFormatException
            // on anything else.
            total_notattempted = total_notattempted + Integer.valueOf(model.getNotattempted());
            total_correct = total_correct + Integer.valueOf(model.getCorrect());
            total_incorrect = total_incorrect + Integer.valueOf(model.getIncorrect());

            ChapterBarDataProgressCardModel cl = new ChapterBarDataProgressCardModel();
            // The bar label keeps the first five characters of the chapter name. A shorter name
            // is kept whole.
            cl.setChapter(model.getChapter_name().substring(0, Math.min(5, model.getChapter_name().length())));
            cl.setChapter_id(model.getChapter_id());
            cl.setNotattempted(model.getNotattempted());
            cl.setCorrect(model.getCorrect());
            cl.setIncorrect(model.getIncorrect());

            chapter_bar_data_progress_card.add(cl);

            // Example: 7 correct, 2 incorrect and 1 not attempted give a total of 10 and 70.00
            // percent; grade_from_percentage gives B2 and the text is Above average.
            int correct = Integer.valueOf(model.getCorrect());
            int incorrect = Integer.valueOf(model.getIncorrect());
            int notattempted = Integer.valueOf(model.getNotattempted());
            int total = correct + incorrect + notattempted;
            double suggestion_value = 0.0;

            SuggestionModel suggestionModel = new SuggestionModel();
            // Guards against division by zero; with a total of 0 the percentage stays 0.0.
            if (total > 0) {
                suggestion_value = ((double) correct / (double) total) * 100.0;
            }

            // Five or more questions are enough for a real suggestion. Below that, the suggestion
            // value is -1.0, which suggestion_from_percentage maps to Try more questions, while
            // the score text still shows the percentage and grade. Example: 3 of 4 correct shows
            // 75.00% and B1, with Try more questions.
            if (total >= 5) {
                suggestionModel.setChapter_name(model.getChapter_name());

                suggestionModel.setScore(String.format("%.2f", suggestion_value) + "% " +
                        "(Total = " + total + " , Grade = " + grade_from_percentage(suggestion_value) + ")");
                suggestionModel.setSuggestion(suggestion_value);
                suggestionModel.setSuggestion_text(suggestion_from_percentage(suggestion_value));
            } else {
                suggestionModel.setChapter_name(model.getChapter_name());
                suggestionModel.setScore(String.format("%.2f", suggestion_value) + "% " +
                        "(Total = " + total + " , Grade = " + grade_from_percentage(suggestion_value) + ")");
                suggestionModel.setSuggestion(-1.0);
                suggestionModel.setSuggestion_text(suggestion_from_percentage(suggestionModel.getSuggestion()));

            }
            suggestions_list.add(suggestionModel);

        }

        // Both lists are sorted by their model's own ordering.
        Collections.sort(suggestions_list);
        Collections.sort(chapter_bar_data_progress_card);


        // The pie always has these three slices in this order, even when every total is zero.
        TotalPieChartProgressCardModel totalPieChartProgressCardModel1 = new TotalPieChartProgressCardModel();
        totalPieChartProgressCardModel1.setCategory("Correct");
        totalPieChartProgressCardModel1.setScore(total_correct);
        total_pie_data_progress_card.add(totalPieChartProgressCardModel1);


        TotalPieChartProgressCardModel totalPieChartProgressCardModel2 = new TotalPieChartProgressCardModel();
        totalPieChartProgressCardModel2.setCategory("Incorrect");
        totalPieChartProgressCardModel2.setScore(total_incorrect);
        total_pie_data_progress_card.add(totalPieChartProgressCardModel2);


        TotalPieChartProgressCardModel totalPieChartProgressCardModel3 = new TotalPieChartProgressCardModel();
        totalPieChartProgressCardModel3.setCategory("Not attempted");
        totalPieChartProgressCardModel3.setScore(total_notattempted);
        total_pie_data_progress_card.add(totalPieChartProgressCardModel3);


        // Fills track_record_list before setupViewPager puts it into the Track Record tab's
        // arguments.
        fill_track_record_list(AppPreference.getUserName(context), board_name, standard_name, subject_name);

        // Practice subjects come from the local database. Only rows matching the user name, board
        // and class stored in preferences, not the spinner choice, go into templist2.
        practiceSubjectNameLists = new DatabaseHandler(context).getPracticeSubject();

        if (practiceSubjectNameLists.size() > 0) {
            for (int k = 0; k < practiceSubjectNameLists.size(); k++) {
                if (AppPreference.getUserName(context).equalsIgnoreCase(practiceSubjectNameLists.get(k).getUser_name()) && AppPreference.getBoardname(context).equalsIgnoreCase(practiceSubjectNameLists.get(k).getBoard_name()) && AppPreference.getStandardname(context).equalsIgnoreCase(practiceSubjectNameLists.get(k).standard_name)) {
                    templist2.add(practiceSubjectNameLists.get(k).getSubject_name());
                }
            }

            // Removes duplicate names; the HashSet does not keep the original order.
            Set<String> uniqSubject = new HashSet<String>();
            uniqSubject.addAll(templist2);
            templist2.clear();
            templist2.addAll(uniqSubject);
        }

        // Tabs are built only when the user has at least one practice subject for the stored board
        // and class; each call builds a new adapter and new fragments.
        if (!templist2.isEmpty()) {
            setupViewPager(viewPager);
            // A limit of 3 keeps every one of the three tab pages attached while swiping.
            viewPager.setOffscreenPageLimit(3);
            tabLayout.setupWithViewPager(viewPager);
            ll_notest.setVisibility(View.GONE);
        } else {
            ll_notest.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts the user's credentials and customer name. A reply that begins with done has its
     * remainder passed to save_sync_from_server_data. A reply of not_found gives a credentials
     * message, and any other reply gives a server message. The progress dialog is dismissed in
     * each branch below, in the catch and in the error listener.
     */
    private void postSyncFromServerTest() {

        ((BaseActivity) context).hideKeyboard();
        final com.cytavik.staticfunction.Progress pd = new com.cytavik.staticfunction.Progress(context);
        pd.setCancelable(false);
        pd.show();
        StringRequest requestFile = new StringRequest(Request.Method.POST, "https://quiz-api.example/user_app/18_11_2016/quiz_engine_app/sync_from_server1_with_customer.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("REPONCE", response);
                if (response != null) {

                    ((BaseActivity) context).hideKeyboard();
                    try {
                        String result = ((BaseActivity) context).correct_returnstring(response);
                        String str_to_send = "";
                        // A reply shorter than four characters makes substring throw; the catch
                        // below then only dismisses the dialog.
                        String check = result.substring(0, 4);
                        if (check.equalsIgnoreCase("done")) {
                            // Everything after the four-character done marker is the sync payload,
                            // which must itself start with found.
                            str_to_send = result.substring(4, result.length());

                            save_sync_from_server_data(AppPreference.getUserName(context), str_to_send);
                            if (pd != null) {
                                pd.dismiss();
                            }
                        } else if (result.equalsIgnoreCase("not_found")) {
                            if (pd != null) {
                                pd.dismiss();
                            }
                            final CustomDialog progressBarClass = new CustomDialog(context);
                            progressBarClass.show();
                            progressBarClass.getTv_msg().setText("Incorrect username or password");
                            progressBarClass.getLl_cancel().setVisibility(View.GONE);
                            progressBarClass.getLl_ok().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    progressBarClass.dismiss();
                                }
                            });


                        } else {
                            if (pd != null) {
                                pd.dismiss();
                            }
                            final CustomDialog progressBarClass = new CustomDialog(context);
                            progressBarClass.show();
                            progressBarClass.getTv_msg().setText("There is some problem at our server");
                            progressBarClass.getLl_cancel().setVisibility(View.GONE);
                            progressBarClass.getLl_ok().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    progressBarClass.dismiss();
                                }
                            });
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        if (pd != null) {
                            pd.dismiss();
                        }
                    }

                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (pd != null) {
                    pd.dismiss();
                }
                ((BaseActivity) context).showSnakebar("Could not connect to the server. Check your internet connection and try again.");

            }
        }) {

            // Credentials are read from preferences when the request body is built and are sent as
            // form parameters.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("username", AppPreference.getUserName(context));
                params.put("password", AppPreference.getUserPass(context));
                params.put("customer_name", AppPreference.getCustomerName(context));
                return params;
            }

        };

        requestFile.setShouldCache(false);
        // A 2500 ms timeout, no retries and a backoff multiplier of 1, so a slow server goes
        // straight to the error listener.
        requestFile.setRetryPolicy(new DefaultRetryPolicy(2500, 0, 1.0f));
        MySingleton.getInstance(context).addToRequestQueue(requestFile);
    }

    /**
     * Merges the sync payload in order: track records, then chapter records, then a rebuild of the
     * score table from track_record, and the rest goes to saveSyncFromServer for usage data. Every
     * count and field is a four-character decimal length followed by that many characters;
     * example: 00012 is a one-character count of 2. A payload not starting with found, or any
     * parse error, ends at the received-data message. A database failure shows its own message and
     * returns at once, leaving earlier steps applied.
     */
    private void save_sync_from_server_data(String username, String in) {
        // This check sits outside the try, so a payload shorter than five characters throws into
        // the caller's catch, which dismisses the progress dialog.
        if (in.substring(0, 5).equalsIgnoreCase("found")) {
            String remain = in.substring(5, in.length());
            try {
                int size;

                //parse track_record datas.....
                size = Integer.valueOf(remain.substring(0, 4));
                remain = remain.substring(4, remain.length());
                // The record count is itself length-prefixed, so counts of any digit width can be
                // read.
                int record_count = Integer.valueOf(remain.substring(0, size));
                remain = remain.substring(size, remain.length());

                // Each track record carries nine fields: record id, default-or-custom flag,
                // content id, date, chapter id, subject id, correct, incorrect and not attempted.
                // The three counts may hold several values joined with _.
                for (int i = 0; i < record_count; i++) {
                    size = Integer.valueOf(remain.substring(0, 4));
                    remain = remain.substring(4, remain.length());
                    String record_id = remain.substring(0, size);
                    remain = remain.substring(size, remain.length());
                    size = Integer.valueOf(remain.substring(0, 4));
                    remain = remain.substring(4, remain.length());
                    int default_or_custom = Integer.valueOf(remain.substring(0, size));
                    remain = remain.substring(size, remain.length());
                    size = Integer.valueOf(remain.substring(0, 4));
                    remain = remain.substring(4, remain.length());
                    String content_id = remain.substring(0, size);
                    remain = remain.substring(size, remain.length());
                    size = Integer.valueOf(remain.substring(0, 4));
                    remain = remain.substring(4, remain.length());
                    int date = Integer.valueOf(remain.substring(0, size));
                    remain = remain.substring(size, remain.length());
                    size = Integer.valueOf(remain.substring(0, 4));
                    remain = remain.substring(4, remain.length());
                    String chapter_id = remain.substring(0, size);
                    remain = remain.substring(size, remain.length());
                    size = Integer.valueOf(remain.substring(0, 4));
                    remain = remain.substring(4, remain.length());
                    String subject_id = remain.substring(0, size);
                    remain = remain.substring(size, remain.length());
                    size = Integer.valueOf(remain.substring(0, 4));
                    remain = remain.substring(4, remain.length());
                    String correct = remain.substring(0, size);
                    remain = remain.substring(size, remain.length());
                    size = Integer.valueOf(remain.substring(0, 4));
                    remain = remain.substring(4, remain.length());
                    String incorrect = remain.substring(0, size);
                    remain = remain.substring(size, remain.length());
                    size = Integer.valueOf(remain.substring(0, 4));
                    remain = remain.substring(4, remain.length());
                    String notattempted = remain.substring(0, size);
                    remain = remain.substring(size, remain.length());

                    // Looks for a local row with the same record id for the user stored in
                    // preferences, which is also the username the caller passes in.
                    trackrecordlist = getAllTrackRecordSave(record_id, "track_record");
                    if (!trackrecordlist.isEmpty()) {
                        TrackRecordModel model = trackrecordlist.get(0);
                        // a local, not yet synced record with the same id but other content is moved to a new id
                        if ((model.defaultorcustom != default_or_custom || !model.content_id.equalsIgnoreCase(content_id)
                                || !model.date.equalsIgnoreCase(String.valueOf(date))
                                || !model.chapter_id.equalsIgnoreCase(chapter_id) || !model.subject_id.equalsIgnoreCase(subject_id)
                                || !model.correct.equalsIgnoreCase(correct) || !model.incorrect.equalsIgnoreCase(incorrect)
                                || !model.notattempted.equalsIgnoreCase(notattempted)) && model.syncstatus == 0) {
                            // The local row is moved to a fresh random id, so both it and the
                            // server's copy, inserted next with sync status 1, are kept. A local
                            // row that matches, or that is already synced, is left as it is, and
                            // the server's copy is skipped.
                            String new_record_id = get_random_code("track_record");
                            if (new_record_id.equalsIgnoreCase("crash")) {
                                final CustomDialog progressBarClass = new CustomDialog(context);
                                progressBarClass.show();
                                progressBarClass.getTv_msg().setText("Problem storing data of the user in the local database");
                                progressBarClass.getLl_cancel().setVisibility(View.GONE);
                                progressBarClass.getLl_ok().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        progressBarClass.dismiss();
                                    }
                                });
                                return;
                            }
                            // updatetrackrecordPerformance gives 0 on an error, and 0 stops the
                            // merge with a message.
                            if (updatetrackrecordPerformance(AppPreference.getUserName(context), record_id, "record_id", new_record_id) == 0) {
                                final CustomDialog progressBarClass = new CustomDialog(context);
                                progressBarClass.show();
                                progressBarClass.getTv_msg().setText("Problem storing data of the user in the local database");
                                progressBarClass.getLl_cancel().setVisibility(View.GONE);
                                progressBarClass.getLl_ok().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        progressBarClass.dismiss();
                                    }
                                });
                                return;
                            }
                            if (!insert_quiz_track_record_offline(record_id, date, username, default_or_custom, content_id, chapter_id, subject_id, correct, incorrect, notattempted, 1)) {
                                final CustomDialog progressBarClass = new CustomDialog(context);
                                progressBarClass.show();
                                progressBarClass.getTv_msg().setText("Problem storing data of the user in the local database");
                                progressBarClass.getLl_cancel().setVisibility(View.GONE);
                                progressBarClass.getLl_ok().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        progressBarClass.dismiss();
                                    }
                                });
                                return;
                            }
                        }
                    } else if (!insert_quiz_track_record_offline(record_id, date, username, default_or_custom, content_id, chapter_id, subject_id, correct, incorrect, notattempted, 1)) {
                        final CustomDialog progressBarClass = new CustomDialog(context);
                        progressBarClass.show();
                        progressBarClass.getTv_msg().setText("Problem storing data of the user in the local database");
                        progressBarClass.getLl_cancel().setVisibility(View.GONE);
                        progressBarClass.getLl_ok().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                progressBarClass.dismiss();
                            }
                        });
                        return;
                    }
                }

                //parse chapter_record datas.....
                size = Integer.valueOf(remain.substring(0, 4));
                remain = remain.substring(4, remain.length());
                int lookup_count = Integer.valueOf(remain.substring(0, size));
                remain = remain.substring(size, remain.length());

                // Each chapter record has eight fields: the chapter, subject, class and board ids,
                // then their names. Only chapters missing locally are inserted; existing rows are
                // not updated.
                for (int i = 0; i < lookup_count; i++) {
                    size = Integer.valueOf(remain.substring(0, 4));
                    remain = remain.substring(4, remain.length());
                    String chapter_id = remain.substring(0, size);
                    remain = remain.substring(size, remain.length());
                    size = Integer.valueOf(remain.substring(0, 4));
                    remain = remain.substring(4, remain.length());
                    String subject_id = remain.substring(0, size);
                    remain = remain.substring(size, remain.length());
                    size = Integer.valueOf(remain.substring(0, 4));
                    remain = remain.substring(4, remain.length());
                    String standard_id = remain.substring(0, size);
                    remain = remain.substring(size, remain.length());
                    size = Integer.valueOf(remain.substring(0, 4));
                    remain = remain.substring(4, remain.length());
                    String board_id = remain.substring(0, size);
                    remain = remain.substring(size, remain.length());
                    size = Integer.valueOf(remain.substring(0, 4));
                    remain = remain.substring(4, remain.length());
                    String chapter_name = remain.substring(0, size);
                    remain = remain.substring(size, remain.length());
                    size = Integer.valueOf(remain.substring(0, 4));
                    remain = remain.substring(4, remain.length());
                    String subject_name = remain.substring(0, size);
                    remain = remain.substring(size, remain.length());
                    size = Integer.valueOf(remain.substring(0, 4));
                    remain = remain.substring(4, remain.length());
                    String standard_name = remain.substring(0, size);
                    remain = remain.substring(size, remain.length());
                    size = Integer.valueOf(remain.substring(0, 4));
                    remain = remain.substring(4, remain.length());
                    String board_name = remain.substring(0, size);
                    remain = remain.substring(size, remain.length());


                    // Looked up per chapter, so a chapter sent twice is inserted only once,
                    // because the first insert makes the second lookup non-empty.
                    lookUpTableModelsnewSave = getLookUpRecordSave(chapter_id);
                    if (lookUpTableModelsnewSave.isEmpty()) {

                        boolean is_in_inlook_up =
                                insertInLookUpTable(chapter_id, subject_id, standard_id, board_id, chapter_name, subject_name, standard_name, board_name);
                        if (!is_in_inlook_up) {
                            final CustomDialog progressBarClass = new CustomDialog(context);
                            progressBarClass.show();
                            progressBarClass.getTv_msg().setText("Problem storing data of the user in the local database");
                            progressBarClass.getLl_cancel().setVisibility(View.GONE);
                            progressBarClass.getLl_ok().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    progressBarClass.dismiss();
                                }
                            });
                            return;
                        }
                    }
                }


                // The user's score rows are cleared and rebuilt from every track_record row, local
                // and downloaded, so the totals match the merged records.
                deleteTRACK_SUBJECT_WISE_PERFORMANCE_TABLE(username);

                trackRecordModelListafterdelete = getAllTrackRecordAfterDelete(username);

                rebuild_score_list = new ArrayList<TrackRecordPerformanceModel>();

                if (!trackRecordModelListafterdelete.isEmpty()) {
                    for (int i = 0; i < trackRecordModelListafterdelete.size(); i++) {
                        TrackRecordModel model = trackRecordModelListafterdelete.get(i);
                        // Only default records (flag 0) feed the totals, matching
                        // getAllTrackRecord, which also lists only those.
                        if (model.defaultorcustom == 0) {

                            fill_rebuild_score_list(model.chapter_id, model.correct, model.incorrect, model.notattempted);
                        }
                    }

                    // One score row per distinct chapter; a failed insert stops here with the
                    // score table only partly rebuilt.
                    for (int i = 0; i < rebuild_score_list.size(); i++) {
                        new TrackRecordPerformanceModel();
                        TrackRecordPerformanceModel trackRecordPerformanceModel = rebuild_score_list.get(i);
                        boolean is_inserted = insertInTrackrecordPerformance(username, trackRecordPerformanceModel.chapter_id, trackRecordPerformanceModel.correct, trackRecordPerformanceModel.incorrect, trackRecordPerformanceModel.notattempted);
                        if (!is_inserted) {
                            final CustomDialog progressBarClass = new CustomDialog(context);
                            progressBarClass.show();
                            progressBarClass.getTv_msg().setText("Problem storing data of the user in the local database");
                            progressBarClass.getLl_cancel().setVisibility(View.GONE);
                            progressBarClass.getLl_ok().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    progressBarClass.dismiss();
                                }
                            });
                            return;
                        }
                    }
                }

                // remain now starts at the usage sections; the task parses and stores them off the
                // main thread.
                new saveSyncFromServer(remain, username).execute();
                return;
            } catch (Exception e) {
                // data that cannot be read gets the message below
                e.printStackTrace();
            }
        }

        // Reached when the payload does not start with found or any parse step threw.
        final CustomDialog progressBarClass = new CustomDialog(context);
        progressBarClass.show();
        progressBarClass.getTv_msg().setText("There is some problem in the received data");
        progressBarClass.getLl_cancel().setVisibility(View.GONE);
        progressBarClass.getLl_ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBarClass.dismiss();
            }
        });
    }

    /**
     * Stores the two usage sections of the sync payload in the background, then shows the outcome.
     * When the user taps OK it re-reads the score table and rebuilds the progress card.
     * doInBackground returns null on success and error on any exception, and that picks the
     * message.
     */
    private class saveSyncFromServer extends AsyncTask<String, String, String> {

        /**
         * Shown in onPreExecute and dismissed in onPostExecute.
         */
        final com.cytavik.staticfunction.Progress pd = new com.cytavik.staticfunction.Progress(context);

        String inputstring, username_local;
        /**
         * Parse state: size_count holds the current length prefix, and count holds the current
         * section's record count.
         */
        int size_count, count;

        public saveSyncFromServer(String inputstring, String username_local) {
            this.inputstring = inputstring;
            this.username_local = username_local;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (pd != null) {
                pd.show();
                pd.setCancelable(false);
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                int i = 0;

                // First section: the count of app usage description records, itself
                // length-prefixed.
                size_count = Integer.valueOf(inputstring.substring(0, 4));
                inputstring = inputstring.substring(4, inputstring.length());
                count = Integer.valueOf(inputstring.substring(0, size_count));
                inputstring = inputstring.substring(size_count, inputstring.length());

                /*get student usage description data and store it in local database*/
                List<SaveStudentAppUsageDesc> saveStudentAppUsageDescs = new ArrayList<>();
                saveStudentAppUsageDescs = new DatabaseHandler(getContext()).getStudentAppusageDesc();
                // If any usage description rows exist locally, the current user's rows are deleted
                // before the server's rows are added, so the server copy replaces them.
                if (saveStudentAppUsageDescs.size() > 0) {
                    DatabaseHandler handler = new DatabaseHandler(context);
                    handler.delete_student_usage(AppPreference.getUserName(context));
                }
                // Eight fields per record: user_name, board_id, standard_id, subject_id,
                // used_time, start_time, end_time and screen_id. Each record is stored with 1 as
                // the last constructor argument.
                for (i = 0; i < count; i++) {
                    size_count = Integer.valueOf(inputstring.substring(0, 4));
                    inputstring = inputstring.substring(4, inputstring.length());
                    String user_name = inputstring.substring(0, size_count);
                    inputstring = inputstring.substring(size_count, inputstring.length());
                    size_count = Integer.valueOf(inputstring.substring(0, 4));
                    inputstring = inputstring.substring(4, inputstring.length());
                    String board_id = inputstring.substring(0, size_count);
                    inputstring = inputstring.substring(size_count, inputstring.length());
                    size_count = Integer.valueOf(inputstring.substring(0, 4));
                    inputstring = inputstring.substring(4, inputstring.length());
                    String standard_id = inputstring.substring(0, size_count);
                    inputstring = inputstring.substring(size_count, inputstring.length());
                    size_count = Integer.valueOf(inputstring.substring(0, 4));
                    inputstring = inputstring.substring(4, inputstring.length());
                    String subject_id = inputstring.substring(0, size_count);
                    inputstring = inputstring.substring(size_count, inputstring.length());
                    size_count = Integer.valueOf(inputstring.substring(0, 4));
                    inputstring = inputstring.substring(4, inputstring.length());
                    String used_time = inputstring.substring(0, size_count);
                    inputstring = inputstring.substring(size_count, inputstring.length());
                    size_count = Integer.valueOf(inputstring.substring(0, 4));
                    inputstring = inputstring.substring(4, inputstring.length());
                    String start_time = inputstring.substring(0, size_count);
                    inputstring = inputstring.substring(size_count, inputstring.length());
                    size_count = Integer.valueOf(inputstring.substring(0, 4));
                    inputstring = inputstring.substring(4, inputstring.length());
                    String end_time = inputstring.substring(0, size_count);
                    inputstring = inputstring.substring(size_count, inputstring.length());
                    size_count = Integer.valueOf(inputstring.substring(0, 4));
                    inputstring = inputstring.substring(4, inputstring.length());
                    String screen_id = inputstring.substring(0, size_count);
                    inputstring = inputstring.substring(size_count, inputstring.length());


                    SaveStudentAppUsageDesc obj = new SaveStudentAppUsageDesc(user_name, start_time, end_time, used_time, subject_id, standard_id, board_id, screen_id, "1");
                    DatabaseHandler db = new DatabaseHandler(getContext());
                    db.addStudentappusagedesc(obj);

                }

                /*get student general video data and save it in local database*/
                size_count = Integer.valueOf(inputstring.substring(0, 4));
                inputstring = inputstring.substring(4, inputstring.length());
                count = Integer.valueOf(inputstring.substring(0, size_count));
                inputstring = inputstring.substring(size_count, inputstring.length());
                List<SaveStudentUsageReport> saveStudentUsageReportList = new ArrayList<>();
                saveStudentUsageReportList = new DatabaseHandler(getContext()).getStudentUsageReport();
                // The user's plain and interactive video usage rows are both cleared when present,
                // since this one section refills both tables.
                if (saveStudentUsageReportList.size() > 0) {
                    DatabaseHandler handler = new DatabaseHandler(context);
                    handler.delete_Video_usage(AppPreference.getUserName(context));
                }
                List<SaveStudentInteractiveUsageReport> saveStudentInteractiveUsageReports = new ArrayList<>();
                saveStudentInteractiveUsageReports = new DatabaseHandler(getContext()).getStudentInteractiveUsageReport();
                if (saveStudentInteractiveUsageReports.size() > 0) {
                    DatabaseHandler handler = new DatabaseHandler(context);
                    handler.delete_Interactive_usage(AppPreference.getUserName(context));
                }
                // Fourteen fields per record: user_name, subject_id, board_id, standard_id,
                // content_id, start_time, end_time, watch_time, interactive_mode, end_pnt,
                // strt_point, question_light_id, option_selected and is_correct.
                for (i = 0; i < count; i++) {
                    size_count = Integer.valueOf(inputstring.substring(0, 4));
                    inputstring = inputstring.substring(4, inputstring.length());
                    String user_name = inputstring.substring(0, size_count);
                    inputstring = inputstring.substring(size_count, inputstring.length());
                    size_count = Integer.valueOf(inputstring.substring(0, 4));
                    inputstring = inputstring.substring(4, inputstring.length());
                    String subject_id = inputstring.substring(0, size_count);
                    inputstring = inputstring.substring(size_count, inputstring.length());
                    size_count = Integer.valueOf(inputstring.substring(0, 4));
                    inputstring = inputstring.substring(4, inputstring.length());
                    String board_id = inputstring.substring(0, size_count);
                    inputstring = inputstring.substring(size_count, inputstring.length());
                    size_count = Integer.valueOf(inputstring.substring(0, 4));
                    inputstring = inputstring.substring(4, inputstring.length());
                    String standard_id = inputstring.substring(0, size_count);
                    inputstring = inputstring.substring(size_count, inputstring.length());
                    size_count = Integer.valueOf(inputstring.substring(0, 4));
                    inputstring = inputstring.substring(4, inputstring.length());
                    String content_id = inputstring.substring(0, size_count);
                    inputstring = inputstring.substring(size_count, inputstring.length());
                    size_count = Integer.valueOf(inputstring.substring(0, 4));
                    inputstring = inputstring.substring(4, inputstring.length());
                    String start_time = inputstring.substring(0, size_count);
                    inputstring = inputstring.substring(size_count, inputstring.length());
                    size_count = Integer.valueOf(inputstring.substring(0, 4));
                    inputstring = inputstring.substring(4, inputstring.length());
                    String end_time = inputstring.substring(0, size_count);
                    inputstring = inputstring.substring(size_count, inputstring.length());
                    size_count = Integer.valueOf(inputstring.substring(0, 4));
                    inputstring = inputstring.substring(4, inputstring.length());
                    String watch_time = inputstring.substring(0, size_count);
                    inputstring = inputstring.substring(size_count, inputstring.length());
                    size_count = Integer.valueOf(inputstring.substring(0, 4));
                    inputstring = inputstring.substring(4, inputstring.length());
                    String interactive_mode = inputstring.substring(0, size_count);
                    inputstring = inputstring.substring(size_count, inputstring.length());
                    size_count = Integer.valueOf(inputstring.substring(0, 4));
                    inputstring = inputstring.substring(4, inputstring.length());
                    String end_pnt = inputstring.substring(0, size_count);
                    inputstring = inputstring.substring(size_count, inputstring.length());
                    size_count = Integer.valueOf(inputstring.substring(0, 4));
                    inputstring = inputstring.substring(4, inputstring.length());
                    String strt_point = inputstring.substring(0, size_count);
                    inputstring = inputstring.substring(size_count, inputstring.length());
                    size_count = Integer.valueOf(inputstring.substring(0, 4));
                    inputstring = inputstring.substring(4, inputstring.length());
                    String question_light_id = inputstring.substring(0, size_count);
                    inputstring = inputstring.substring(size_count, inputstring.length());
                    size_count = Integer.valueOf(inputstring.substring(0, 4));
                    inputstring = inputstring.substring(4, inputstring.length());
                    String option_selected = inputstring.substring(0, size_count);
                    inputstring = inputstring.substring(size_count, inputstring.length());
                    size_count = Integer.valueOf(inputstring.substring(0, 4));
                    inputstring = inputstring.substring(4, inputstring.length());
                    String is_correct = inputstring.substring(0, size_count);
                    inputstring = inputstring.substring(size_count, inputstring.length());

                    // An empty interactive_mode marks a plain video record; any other value sends
                    // the record to the interactive table. The third constructor argument joins
                    // content_id with is_correct or with interactive_mode, separated by a comma.
                    if (interactive_mode.equalsIgnoreCase("")) {
                        SaveStudentUsageReport obj = new SaveStudentUsageReport(user_name, standard_id, content_id + "," + is_correct, start_time, end_time, watch_time, is_correct, option_selected, board_id, subject_id, end_pnt, strt_point, question_light_id, "1");
                        DatabaseHandler db = new DatabaseHandler(getContext());
                        db.addStudentUsageReport(obj);
                    } else {

                        SaveStudentInteractiveUsageReport obj = new SaveStudentInteractiveUsageReport(user_name, standard_id, content_id + "," + interactive_mode, start_time, end_time, watch_time, interactive_mode, option_selected, board_id, subject_id, end_pnt, strt_point, question_light_id, "1");
                        DatabaseHandler db = new DatabaseHandler(getContext());
                        db.addStudentInteractiveUsageReport(obj);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                // Rows inserted before the failure stay in the database; only the final message
                // changes.
                return "error";
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            final CustomDialog progressBarClass = new CustomDialog(context);
            progressBarClass.show();
            progressBarClass.setCancelable(false);
            // s is null only when doInBackground finished without an exception.
            progressBarClass.getTv_msg().setText(s == null ? "Sync from server is successful" : "There is some problem in the received data");
            progressBarClass.getLl_cancel().setVisibility(View.GONE);
            progressBarClass.getLl_ok().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    progressBarClass.dismiss();
                    try {
                        // Rebuilds the progress card from the score table that
                        // save_sync_from_server_data rewrote. It repeats the packing in
                        // get_full_score_offline and needs the same field order.
                        trackRecordPerformanceModels = getTrackRecordPerformance(username_local);
                        String local_result = "";
                        if (!trackRecordPerformanceModels.isEmpty()) {
                            String chapter_id, correct, incorrect, notattempted;
                            String chapter_name, subject_name, standard_name, board_name;

                            for (int i = 0; i < trackRecordPerformanceModels.size(); i++) {
                                TrackRecordPerformanceModel model = trackRecordPerformanceModels.get(i);
                                chapter_id = model.getChapter_id();
                                correct = model.getCorrect();
                                incorrect = model.getIncorrect();
                                notattempted = model.getNotattempted();
                                lookUpTableModelsnew = getLookUpRecord(chapter_id);
                                if (!lookUpTableModelsnew.isEmpty()) {
                                    LookUpTableModel lookUpTableModel = lookUpTableModelsnew.get(0);
                                    chapter_name = lookUpTableModel.getChapter_name();
                                    subject_name = lookUpTableModel.getSubject_name();
                                    standard_name = lookUpTableModel.getStandard_name();
                                    board_name = lookUpTableModel.getBoard_name();
                                    local_result = local_result + ((BaseActivity) context).generate_size_string(chapter_id) + chapter_id;
                                    local_result = local_result + ((BaseActivity) context).generate_size_string(chapter_name) + chapter_name;
                                    local_result = local_result + ((BaseActivity) context).generate_size_string(subject_name) + subject_name;
                                    local_result = local_result + ((BaseActivity) context).generate_size_string(standard_name) + standard_name;
                                    local_result = local_result + ((BaseActivity) context).generate_size_string(board_name) + board_name;
                                    local_result = local_result + ((BaseActivity) context).generate_size_string(correct) + correct;
                                    local_result = local_result + ((BaseActivity) context).generate_size_string(incorrect) + incorrect;
                                    local_result = local_result + ((BaseActivity) context).generate_size_string(notattempted) + notattempted;

                                }
                            }

                            // The board list is only appended to, so boards from before the sync
                            // stay in the spinner.
                            prepare_view_for_progress_card(local_result);


                        } else {
                            // Shown when the user has no score rows after the sync.
                            Toast.makeText(context, "No data found", Toast.LENGTH_SHORT).show();
                        }


                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * Reads rows of the named table for the user in preferences and one record id. Columns are
     * read by position: record id, user, flag, content id, date, chapter id, subject id, the three
     * counts, then sync status.
     */
    public List<TrackRecordModel> getAllTrackRecordSave(String record_id, String table_name) {
        List<TrackRecordModel> trackRecordList = new ArrayList<TrackRecordModel>();
        String selectQuery = "SELECT * FROM " + table_name + " WHERE username='" + escape_sql(AppPreference.getUserName(context)) + "' AND record_id='" + escape_sql(record_id) + "'";
        TrackRecordModel model;
        Cursor cursor = null;

        try {
            Log.v("Select query  val ", selectQuery);
            DbManager.getInstance().openDatabase();
            cursor = DbManager.getInstance().getDetails(selectQuery);
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    model = new TrackRecordModel();
                    model.setRecord_id(cursor.getString(0));
                    model.setUser_name(cursor.getString(1));
                    model.setDefaultorcustom(cursor.getInt(2));
                    model.setContent_id(cursor.getString(3));
                    model.setDate(cursor.getString(4));
                    model.setChapter_id(cursor.getString(5));
                    model.setSubject_id(cursor.getString(6));
                    model.setCorrect(cursor.getString(7));
                    model.setIncorrect(cursor.getString(8));
                    model.setNotattempted(cursor.getString(9));
                    model.setSyncstatus(cursor.getInt(10));

                    trackRecordList.add(model);

                } while (cursor.moveToNext());
                Log.v("trackrecordList val ", String.valueOf(trackRecordList));

            }
        } catch (Exception e) {
            e.printStackTrace();
            return Collections.emptyList();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            DbManager.getInstance().closeDatabase();
        }
        return trackRecordList;
    }

    /**
     * Gives a number from 1000000000 to 9999999999, so always ten digits: the floor of a value
     * below 9000000000, plus 1000000000. Example: a random 0.5 gives 4500000000 + 1000000000 =
     * 5500000000.
     */
    private String generate_ten_digit_random_code() {
        double d = Math.random() * 9000000000L;
        long l = (long) Math.floor(d);
        l = l + 1000000000L;
        return String.valueOf(l);
    }

    /**
     * Draws ten-digit ids until one matches no row of the table for any user. It returns crash if
     * an exception escapes, and the caller checks for that.
     */
    private String get_random_code(String table_name) {
        String str = "";
        str = generate_ten_digit_random_code();
        try {
            while (true) {

                trackRecordModelListSave = getAllTrackRecordSaveRandom(str, table_name);
                if (trackRecordModelListSave.isEmpty()) {
                    return str;
                } else {
                    str = generate_ten_digit_random_code();
                }
            }
        } catch (Exception e) {
            return "crash";
        }
    }


    /**
     * Like getAllTrackRecordSave, but matches the record id alone across all users, as
     * get_random_code needs.
     */
    public List<TrackRecordModel> getAllTrackRecordSaveRandom(String record_id, String table_name) {
        List<TrackRecordModel> trackRecordList = new ArrayList<TrackRecordModel>();
        String selectQuery = "SELECT * FROM " + table_name + " WHERE record_id='" + escape_sql(record_id) + "'";
        TrackRecordModel model;
        Cursor cursor = null;

        Log.v("Select query  val ", selectQuery);
        try {
            DbManager.getInstance().openDatabase();
            cursor = DbManager.getInstance().getDetails(selectQuery);
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    model = new TrackRecordModel();
                    model.setRecord_id(cursor.getString(0));
                    model.setUser_name(cursor.getString(1));
                    model.setDefaultorcustom(cursor.getInt(2));
                    model.setContent_id(cursor.getString(3));
                    model.setDate(cursor.getString(4));
                    model.setChapter_id(cursor.getString(5));
                    model.setSubject_id(cursor.getString(6));
                    model.setCorrect(cursor.getString(7));
                    model.setIncorrect(cursor.getString(8));
                    model.setNotattempted(cursor.getString(9));
                    model.setSyncstatus(cursor.getInt(10));

                    trackRecordList.add(model);

                } while (cursor.moveToNext());
                Log.v("trackrecordList val ", String.valueOf(trackRecordList));

            }
        } catch (Exception e) {
            e.printStackTrace();
            return Collections.emptyList();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            DbManager.getInstance().closeDatabase();
        }
        return trackRecordList;
    }

    /**
     * Sets one column of the user's row with the given record id. It returns the value from
     * DbManager.updaterecord, or 0 on an exception, and save_sync_from_server_data treats 0 as
     * failure.
     */
    public int updatetrackrecordPerformance(String username, String Id, String Column_name, String update_value) {
        int last_insert_id = 0;
        try {
            DbManager.getInstance().openDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(Column_name, update_value);
            last_insert_id = DbManager.getInstance().updaterecord("track_record", contentValues, "username = ? AND record_id = ?", username, Id);

        } catch (Exception e) {
            e.printStackTrace();
            last_insert_id = 0;
        } finally {
            DbManager.getInstance().closeDatabase();
        }
        return last_insert_id;

    }

    /**
     * Wraps the insert so that any exception becomes false.
     */
    private boolean insert_quiz_track_record_offline(String record_id, int date, String username, int defaultorcustom, String content_id, String chapter_id, String subject_id, String correct, String incorrect, String notattempted, int syncstatus) {
        boolean is_in;
        try {

            is_in = insertInCOMPLETE_TRACK_RECORD_TABLE(record_id, username, defaultorcustom, content_id, date, chapter_id, subject_id, correct, incorrect, notattempted, syncstatus);
        } catch (Exception e) {
            return false;
        }
        return is_in;

    }

    /**
     * Inserts one track_record row and returns what DbManager.insertsinglerecored reports, or
     * false on an exception. The date is stored as the int createdtime.
     */
    public boolean insertInCOMPLETE_TRACK_RECORD_TABLE(String record_id, String username, int default_custom, String content_id,
                                                       int createdtime, String chapter_id, String subject_id, String correct, String incorrect, String notattempted, int sync_status) {
        boolean is_in = false;

        try {

            DbManager.getInstance().openDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("record_id", record_id);
            contentValues.put("username", username);
            contentValues.put("default_or_custom", default_custom);
            contentValues.put("content_id", content_id);
            contentValues.put("date", createdtime);
            contentValues.put("chapter_id", chapter_id);
            contentValues.put("subject_id", subject_id);
            contentValues.put("correct", correct);
            contentValues.put("incorrect", incorrect);
            contentValues.put("notattempted", notattempted);
            contentValues.put("sync_status", sync_status);
            is_in = DbManager.getInstance().insertsinglerecored("track_record", contentValues);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DbManager.getInstance().closeDatabase();
        }

        return is_in;

    }

    /**
     * Returns the chapter name of the last chapter_record row with this id. With no row, or on an
     * error, it returns the name held by the LookUpTableModel created at the top, whatever that
     * model's default is.
     */
    public String getLookUpRecordchapter(String chapterId) {
        LookUpTableModel model = new LookUpTableModel();
        String selectquery = "SELECT  * FROM chapter_record WHERE chapter_id = " + "'" + escape_sql(chapterId) + "'";
        String chapter_name = "";

        List<LookUpTableModel> lookupLists = new ArrayList<LookUpTableModel>();
        Cursor cursor = null;

        Log.v("Select query  val ", selectquery);
        try {
            DbManager.getInstance().openDatabase();
            cursor = DbManager.getInstance().getDetails(selectquery);
            if (cursor.moveToFirst()) {
                do {
                    model = new LookUpTableModel();
                    model.setChapter_name(cursor.getString(4));
                    lookupLists.add(model);

                } while (cursor.moveToNext());
                Log.v("trackrecordList val ", String.valueOf(lookupLists));

            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            DbManager.getInstance().closeDatabase();
        }
        chapter_name = model.getChapter_name();

        return chapter_name;
    }

    /**
     * Same query and column mapping as getLookUpRecord; the sync uses it to tell whether a chapter
     * already exists locally.
     */
    public List<LookUpTableModel> getLookUpRecordSave(String chapterId) {
        LookUpTableModel model;
        String selectquery = "SELECT  * FROM chapter_record WHERE chapter_id = " + "'" + escape_sql(chapterId) + "'";
        List<LookUpTableModel> lookupLists = new ArrayList<LookUpTableModel>();
        Cursor cursor = null;

        Log.v("Select query  val ", selectquery);
        try {
            DbManager.getInstance().openDatabase();
            cursor = DbManager.getInstance().getDetails(selectquery);
            if (cursor.moveToFirst()) {
                do {
                    model = new LookUpTableModel();
                    model.setChapter_id(cursor.getString(0));
                    model.setSubject_id(cursor.getString(1));
                    model.setStandard_id(cursor.getInt(2));
                    model.setBoard_id(cursor.getString(3));
                    model.setChapter_name(cursor.getString(4));
                    model.setSubject_name(cursor.getString(5));
                    model.setStandard_name(cursor.getString(6));
                    model.setBoard_name(cursor.getString(7));
                    lookupLists.add(model);

                } while (cursor.moveToNext());
                Log.v("trackrecordList val ", String.valueOf(lookupLists));

            }
        } catch (Exception e) {
            return Collections.emptyList();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            DbManager.getInstance().closeDatabase();
        }

        return lookupLists;
    }


    /**
     * Inserts one chapter_record row; returns false on an exception.
     */
    public boolean insertInLookUpTable(String chapterId, String subjectId, String standardId,
                                       String boardId, String chapterName, String subjectName,
                                       String standardName, String boardName) {
        boolean is_in = false;

        try {

            DbManager.getInstance().openDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("chapter_id", chapterId);
            contentValues.put("chapter_name", chapterName);
            contentValues.put("standard_id", standardId);
            contentValues.put("subject_id", subjectId);
            contentValues.put("board_id", boardId);
            contentValues.put("subject_name", subjectName);
            contentValues.put("standard_name", standardName);
            contentValues.put("board_name", boardName);

            is_in = DbManager.getInstance().insertsinglerecored("chapter_record", contentValues);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DbManager.getInstance().closeDatabase();
        }

        return is_in;

    }

    /**
     * Deletes every score row of the user through DbManager.delete; returns false on an exception.
     */
    public boolean deleteTRACK_SUBJECT_WISE_PERFORMANCE_TABLE(String username) {
        boolean issuccessfull = false;
        try {
            DbManager.getInstance().openDatabase();
            issuccessfull = DbManager.getInstance().delete("score", "username", username);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DbManager.getInstance().closeDatabase();
        }
        return issuccessfull;

    }

    /**
     * All track_record rows of the user, in the order the database returns them, with the same
     * column mapping as getAllTrackRecordSave.
     */
    public List<TrackRecordModel> getAllTrackRecordAfterDelete(String username) {
        List<TrackRecordModel> trackRecordList = new ArrayList<TrackRecordModel>();
        String selectQuery = "SELECT * FROM track_record WHERE username='" + escape_sql(username) + "'";
        TrackRecordModel model;
        Cursor cursor = null;

        Log.v("Select query  val ", selectQuery);
        try {
            DbManager.getInstance().openDatabase();
            cursor = DbManager.getInstance().getDetails(selectQuery);
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    model = new TrackRecordModel();
                    model.setRecord_id(cursor.getString(0));
                    model.setUser_name(cursor.getString(1));
                    model.setDefaultorcustom(cursor.getInt(2));
                    model.setContent_id(cursor.getString(3));
                    model.setDate(cursor.getString(4));
                    model.setChapter_id(cursor.getString(5));
                    model.setSubject_id(cursor.getString(6));
                    model.setCorrect(cursor.getString(7));
                    model.setIncorrect(cursor.getString(8));
                    model.setNotattempted(cursor.getString(9));
                    model.setSyncstatus(cursor.getInt(10));

                    trackRecordList.add(model);

                } while (cursor.moveToNext());
                Log.v("trackrecordList val ", String.valueOf(trackRecordList));

            }
        } catch (Exception e) {
            e.printStackTrace();
            return Collections.emptyList();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            DbManager.getInstance().closeDatabase();
        }
        return trackRecordList;
    }

    /**
     * Splits four parallel _-joined strings in step and adds each chapter's counts. Example:
     * chapter 12_15, correct 3_4, incorrect 1_0 and not attempted 0_1 add (12, 3, 1, 0), then (15,
     * 4, 0, 1). The loop stops once any of the four strings has no _ or starts with one. The last
     * piece is added only if all four are non-empty.
     */
    private void fill_rebuild_score_list(String chapter_id, String correct, String incorrect, String notattempted) {

        int first_index_cpt, first_index_cst, first_index_cmt, first_index_cwt;
        String chapter_id_filter, correct_filter, incorrect_filter, not_attempted_filter;

        // the four strings hold parallel values joined with _
        while (true) {
            first_index_cpt = chapter_id.indexOf("_");
            first_index_cst = correct.indexOf("_");
            first_index_cmt = incorrect.indexOf("_");
            first_index_cwt = notattempted.indexOf("_");

            // Requiring an index above 0 treats a leading _ as the end and keeps every piece
            // non-empty.
            if ((first_index_cpt > 0) && (first_index_cst > 0) && (first_index_cmt > 0) && (first_index_cwt > 0)) {
                chapter_id_filter = chapter_id.substring(0, first_index_cpt);
                correct_filter = correct.substring(0, first_index_cst);
                incorrect_filter = incorrect.substring(0, first_index_cmt);
                not_attempted_filter = notattempted.substring(0, first_index_cwt);
                insert_or_update_rebuild_score_list(chapter_id_filter, correct_filter, incorrect_filter, not_attempted_filter);

                chapter_id = chapter_id.substring(first_index_cpt + 1);
                correct = correct.substring(first_index_cst + 1);
                incorrect = incorrect.substring(first_index_cmt + 1);
                notattempted = notattempted.substring(first_index_cwt + 1);

            } else {
                break;
            }
        }

        if (!chapter_id.equals("") && !correct.equals("") && !incorrect.equals("") && !notattempted.equals("")) {
            insert_or_update_rebuild_score_list(chapter_id, correct, incorrect, notattempted);
        }


    }

    /**
     * If an entry with this chapter id exists (compared ignoring case), it is replaced at the same
     * index by a copy with the counts summed; otherwise a new entry is appended. Example: an entry
     * with 2 correct plus 3 more becomes 5.
     */
    private void insert_or_update_rebuild_score_list(String chapter_id, String correct, String incorrect, String notattempted) {
        TrackRecordPerformanceModel tp;
        int update_flag = 0;
        int i;
        for (i = 0; i < rebuild_score_list.size(); i++) {
            new TrackRecordPerformanceModel();
            TrackRecordPerformanceModel trp = rebuild_score_list.get(i);


            if (!trp.getChapter_id().equalsIgnoreCase(chapter_id)) {
                continue;
            }
            /*
             *updating datas for particular chapter if exist.
             */
            TrackRecordPerformanceModel trackRecordPerformanceModel = new TrackRecordPerformanceModel();
            trackRecordPerformanceModel.setChapter_id(chapter_id);
            // Counts must be decimal integers; Integer.valueOf throws otherwise, and the sync's
            // catch then ends at the received-data message.
            trackRecordPerformanceModel.setCorrect(String.valueOf(Integer.valueOf(trp.getCorrect()) + Integer.valueOf(correct)));
            trackRecordPerformanceModel.setIncorrect(String.valueOf(Integer.valueOf(trp.getIncorrect()) + Integer.valueOf(incorrect)));
            trackRecordPerformanceModel.setNotattempted(String.valueOf(Integer.valueOf(trp.getNotattempted()) + Integer.valueOf(notattempted)));
            rebuild_score_list.remove(i);
            rebuild_score_list.add(i, trackRecordPerformanceModel);
            update_flag = 1;
            break;
        }
        if (update_flag == 0) {
            tp = new TrackRecordPerformanceModel();
            tp.setChapter_id(chapter_id);
            tp.setCorrect(correct);
            tp.setIncorrect(incorrect);
            tp.setNotattempted(notattempted);
            rebuild_score_list.add(tp);
        }

    }

    /**
     * Inserts one score row; returns false on an exception.
     */
    public boolean insertInTrackrecordPerformance(String username, String chapterId, String correct, String incorrect, String notAttempted) {
        boolean is_in = false;

        try {

            DbManager.getInstance().openDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("username", username);
            contentValues.put("chapter_id", chapterId);
            contentValues.put("correct", correct);
            contentValues.put("incorrect", incorrect);
            contentValues.put("notattempted", notAttempted);
            is_in = DbManager.getInstance().insertsinglerecored("score", contentValues);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DbManager.getInstance().closeDatabase();
        }

        return is_in;

    }


    /**
     * Runs get_full_score_offline between a progress dialog and a reset of the board spinner
     * adapter and the no-test panel.
     */
    private class get_full_score_offlineAsync extends AsyncTask<String, Void, String> {

        final com.cytavik.staticfunction.Progress pd = new com.cytavik.staticfunction.Progress(context);


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (pd != null) {
                pd.setCancelable(false);
                pd.show();
            }
        }

        @Override
        protected String doInBackground(String... strings) {

            get_full_score_offline(AppPreference.getUserName(context));
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (pd != null) {
                pd.dismiss();
            }
            if (!board_list_progress_card.isEmpty()) {
                ll_notest.setVisibility(View.GONE);
            } else {
                ll_notest.setVisibility(View.VISIBLE);
            }
            BoardNameAdapter adapter = new BoardNameAdapter(context, board_list_progress_card);
            spnrboardname.setAdapter(adapter);


        }
    }

    /**
     * Maps a percentage to a grade by lower bounds, checked from the top: 91 A1, 81 A2, 71 B1, 61
     * B2, 51 C1, 41 C2, 33 D, 21 E1, and anything lower E2. Example: 80.99 gives B1, and -1 gives
     * E2.
     */
    private String grade_from_percentage(double percentage) {
        String str = "";
        if (percentage >= 91) {
            str = "A1";
        } else if (percentage >= 81) {
            str = "A2";
        } else if (percentage >= 71) {
            str = "B1";
        } else if (percentage >= 61) {
            str = "B2";
        } else if (percentage >= 51) {
            str = "C1";
        } else if (percentage >= 41) {
            str = "C2";
        } else if (percentage >= 33) {
            str = "D";
        } else if (percentage >= 21) {
            str = "E1";
        } else {
            str = "E2";
        }

        return str;

    }

    /**
     * Uses the same bounds as grade_from_percentage. Every value from 0 up to below 41 gives Needs
     * improvement. Only a negative value, such as the -1.0 used for fewer than five questions,
     * gives Try more questions.
     */
    private String suggestion_from_percentage(double percentage) {
        String str = "";
        if (percentage >= 91) {
            str = "Excellent";
        } else if (percentage >= 81) {
            str = "Very good";
        } else if (percentage >= 71) {
            str = "Good";
        } else if (percentage >= 61) {
            str = "Above average";
        } else if (percentage >= 51) {
            str = "Average";
        } else if (percentage >= 41) {
            str = "Below average";
        } else if (percentage >= 33) {
            str = "Needs improvement";
        } else if (percentage >= 21) {
            str = "Needs improvement";
        } else if (percentage >= 0) {
            str = "Needs improvement";
        } else {
            str = "Try more questions";
        }

        return str;
    }


    /**
     * Keeps fragments and titles in two parallel lists filled by addFragment, so a page position
     * indexes both.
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
    }


    /**
     * Asks the server for the subjects of the stored board and class. A reply of invalid_access or
     * dberror shows its message, a reply starting with found goes to fill_subject_list, and
     * anything else shows a server message. No retry policy is set, so Volley's default applies.
     */
    private void practiceSubjectListSmartSchool() {
        final com.cytavik.staticfunction.Progress pd = new com.cytavik.staticfunction.Progress(getActivity());
        pd.setCancelable(false);
        pd.show();
        StringRequest requestFile = new StringRequest(Request.Method.POST, "https://quiz-api.example/user_app/18_11_2016/quiz_engine_app/subject_new_with_customer.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("REPONCE", response);
                if (response != null) {
                    // Dismissed before parsing, so an exception below leaves no progress dialog
                    // up.
                    if (pd != null) {
                        pd.dismiss();
                    }
                    try {
                        String result = ((SmartSchoolMenuActivity) context).correct_returnstring(response);
                        if (result.equalsIgnoreCase("invalid_access")) {
                            final CustomDialog progressBarClass = new CustomDialog(getActivity());
                            progressBarClass.show();
                            progressBarClass.getTv_msg().setText("Performance is currently unavailable for this class");
                            progressBarClass.getLl_cancel().setVisibility(View.GONE);
                            progressBarClass.getLl_ok().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    progressBarClass.dismiss();
                                }
                            });
                        } else if (result.equalsIgnoreCase("dberror")) {
                            final CustomDialog progressBarClass = new CustomDialog(getActivity());
                            progressBarClass.show();
                            progressBarClass.getTv_msg().setText("There is some problem at our server");
                            progressBarClass.getLl_cancel().setVisibility(View.GONE);
                            progressBarClass.getLl_ok().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    progressBarClass.dismiss();
                                }
                            });
                        } else if (result.substring(0, 5).equalsIgnoreCase("found")) {
                            fill_subject_list(result.substring(5, result.length()));
                        } else {
                            final CustomDialog progressBarClass = new CustomDialog(getActivity());
                            progressBarClass.show();
                            progressBarClass.getTv_msg().setText("There is some problem at our server");
                            progressBarClass.getLl_cancel().setVisibility(View.GONE);
                            progressBarClass.getLl_ok().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    progressBarClass.dismiss();
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (pd != null) {
                    pd.dismiss();
                }
                ((SmartSchoolMenuActivity) context).showSnakebar("There is some problem at our server");
            }
        }) {

            // Values are read from preferences when Volley builds the request body.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("username", AppPreference.getUserName(context));
                params.put("password", AppPreference.getUserPass(context));
                params.put("board_name", AppPreference.getBoardname(context));
                params.put("standard_name", AppPreference.getStandardname(context));
                params.put("customer_name", AppPreference.getCustomerName(context));
                return params;
            }

        };

        requestFile.setShouldCache(false);
        MySingleton.getInstance(getActivity()).addToRequestQueue(requestFile);
    }

    /**
     * Parses pairs of length-prefixed fields (description, then features) into PracticeSubjectList
     * rows, sorts them and stores them as JSON in preferences. It adds one practice subject row
     * per description for the stored user, board and class. It then shows or hides the no-test
     * panel from the rows already held in practiceSubjectNameLists. Empty input shows a
     * no-assessment dialog instead.
     */
    private void fill_subject_list(String in) {
        int size;
        String str;
        practiceSubjectListArrayList = new ArrayList<>();
        practiceSubjectListArrayList.clear();
        PracticeSubjectList model;

        if (in.length() > 0) {

            while (in.length() > 0) {
                model = new PracticeSubjectList();
                size = Integer.valueOf(in.substring(0, 4));
                in = in.substring(4, in.length());
                // Example: 0005Maths gives size 5 and the description Maths.
                str = in.substring(0, size);
                model.setDescription(str);
                // Overwritten for every subject, so the last one parsed remains.
                standard_code = str;

                in = in.substring(size, in.length());
                size = Integer.valueOf(in.substring(0, 4));
                in = in.substring(4, in.length());
                str = in.substring(0, size);
                model.setFeatures(str);
                in = in.substring(size, in.length());

                practiceSubjectListArrayList.add(model);
            }

            Collections.sort(practiceSubjectListArrayList);

            // The list is saved after sorting, so readers of this preference see the sorted order.
            Gson gson = new Gson();
            String json = gson.toJson(practiceSubjectListArrayList);
            AppPreference.setPracticeSubjectCode(context, json);


            String userName = AppPreference.getUserName(context);
            String standardname = AppPreference.getStandardname(context);
            String boardname = AppPreference.getBoardname(context);
            PracticeSubjectNameList practiceSubjectNameList;
            for (int j = 0; j < practiceSubjectListArrayList.size(); j++) {
                // One row per subject, tagged with the user, board and class from preferences.
                practiceSubjectNameList = new PracticeSubjectNameList(standardname, practiceSubjectListArrayList.get(j).getDescription(), boardname, userName);

                new DatabaseHandler(context).addPracticeSubject(practiceSubjectNameList);
            }

            // practiceSubjectNameLists is not reloaded here, so this check uses the rows from the
            // last subject_change_progress_card run, or the initial empty list.
            if (practiceSubjectNameLists.size() > 0) {
                for (int k = 0; k < practiceSubjectNameLists.size(); k++) {
                    if (AppPreference.getUserName(context).equalsIgnoreCase(practiceSubjectNameLists.get(k).getUser_name()) && AppPreference.getBoardname(context).equalsIgnoreCase(practiceSubjectNameLists.get(k).getBoard_name()) && AppPreference.getStandardname(context).equalsIgnoreCase(practiceSubjectNameLists.get(k).standard_name)) {
                        templist2.add(practiceSubjectNameLists.get(k).getSubject_name());
                    }
                }

                Set<String> uniqSubject = new HashSet<String>();
                uniqSubject.addAll(templist2);
                templist2.clear();
                templist2.addAll(uniqSubject);

                if (templist2.size() > 0) {
                    ll_notest.setVisibility(View.GONE);
                } else {
                    ll_notest.setVisibility(View.VISIBLE);
                }
            } else {
                ll_notest.setVisibility(View.VISIBLE);

            }

        } else {

            final CustomDialog progressBarClass = new CustomDialog(getActivity());
            progressBarClass.show();
            progressBarClass.getTv_msg().setText("No assessment available for this class");
            progressBarClass.getLl_cancel().setVisibility(View.GONE);
            progressBarClass.getLl_ok().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    progressBarClass.dismiss();
                }
            });
        }
    }

    /**
     * Finds the subject id from the chosen names. Each of the user's default track records for
     * that subject, newest first, becomes a row with a formatted date, summed counts and a
     * percentage. Without a matching chapter_record row the list stays empty.
     */
    private void fill_track_record_list(String username, String board_name, String standard_name, String subject_name) {

        int i, j;

        String subject_id = "";
        track_record_list = new ArrayList<TrackRecordPerformanceAnalysisModel>();

        String date;

        String chapter_name;
        String correct;
        String incorrect;
        String notattempted;

        String date_in_str;

        int correctval = 0, incorrectval = 0, notattemptedval = 0;

        subject_id = get_subject_id_track_record(board_name, standard_name, subject_name);

        // An empty id means no chapter_record row matched; track_record_list is already a new
        // empty list, so the tab gets no rows.
        if (subject_id.equals("")) {

            return;

        }

        try {
            trackRecordModelList = getAllTrackRecord(username, subject_id);


            if (!trackRecordModelList.isEmpty()) {
                for (i = 0; i < trackRecordModelList.size(); i++) {


                    TrackRecordModel mdl = trackRecordModelList.get(i);
                    date = mdl.getDate();

                    // The stored date is in seconds; multiplying by 1000 gives the milliseconds
                    // Date expects. It is formatted in the default time zone with 12-hour time and
                    // AM or PM; in UTC, 86400 gives 02/01/1970 12:00 AM.
                    long unixtime = Long.valueOf(date);
                    date_in_str = new SimpleDateFormat("dd/MM/yyyy hh:mm a").format(new Date(unixtime * 1000L));

                    correct = mdl.getCorrect();
                    // Each count may hold several values joined with _, one per chapter, and they
                    // are summed here.
                    correctval = get_total_sum_from_string(correct);
                    incorrect = mdl.getIncorrect();
                    incorrectval = get_total_sum_from_string(incorrect);
                    notattempted = mdl.getNotattempted();
                    notattemptedval = get_total_sum_from_string(notattempted);
                    TrackRecordPerformanceAnalysisModel trackRecordPerformanceAnalysisModel = new TrackRecordPerformanceAnalysisModel();

                    trackRecordPerformanceAnalysisModel.setDate(date_in_str);
                    int totalses_num = correctval + incorrectval + notattemptedval;
                    trackRecordPerformanceAnalysisModel.setCorrect(String.valueOf(correctval));
                    trackRecordPerformanceAnalysisModel.setIncorrect(String.valueOf(incorrectval));
                    trackRecordPerformanceAnalysisModel.setNotattempted(String.valueOf(notattemptedval));
                    // N/A when the record has no questions, which avoids dividing by zero.
                    // Example: 7, 2 and 1 give 70.00.
                    String percentage = "N/A";
                    if (totalses_num > 0) {
                        percentage = String.format("%.2f", (double) correctval / totalses_num * 100);
                    }

                    trackRecordPerformanceAnalysisModel.setScore(percentage);

                    // a record can cover several chapters, their ids are joined with _
                    List<String> elephantList = Arrays.asList(mdl.getChapter_id().split("_"));
                    chapter_name = "";
                    for (j = 0; j < elephantList.size(); j++) {
                        // Chapter names are appended with no separator between them.
                        chapter_name = chapter_name + getLookUpRecordchapter(elephantList.get(j));

                    }
                    LookUpTableModel lookUpTableModel = new LookUpTableModel();
                    lookUpTableModel.setChapter_name(chapter_name);
                    // This list is separate from track_record_list and is not put into any tab's
                    // arguments.
                    lookUpTableModelArrayList.add(lookUpTableModel);

                    track_record_list.add(trackRecordPerformanceAnalysisModel);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Takes the subject id of the first chapter_record row matching the three names; returns an
     * empty string when none matches or on an error.
     */
    private String get_subject_id_track_record(String board_name, String standard_name, String subject_name) {
        String subject_id = "";

        try {
            lookUpTableModelstrackrecord = getLookUpRecordforTrackRecord(board_name, standard_name, subject_name);
            if (!lookUpTableModelstrackrecord.isEmpty()) {
                subject_id = lookUpTableModelstrackrecord.get(0).getSubject_id();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return subject_id;
    }

    /**
     * Names are escaped with escape_sql and compared with the SQL = operator, not with
     * equalsIgnoreCase like the spinner filters.
     */
    public List<LookUpTableModel> getLookUpRecordforTrackRecord(String Board_name, String Standard_name, String Subject_name) {
        LookUpTableModel model;
        String selectquery = "SELECT * FROM chapter_record WHERE board_name=" + "'" + escape_sql(Board_name) + "'" + " AND standard_name=" + "'" + escape_sql(Standard_name) + "'" + " AND subject_name=" + "'" + escape_sql(Subject_name) + "'";

        List<LookUpTableModel> lookupLists = new ArrayList<LookUpTableModel>();
        Cursor cursor = null;

        Log.v("Select query  val ", selectquery);
        try {
            DbManager.getInstance().openDatabase();
            cursor = DbManager.getInstance().getDetails(selectquery);
            if (cursor.moveToFirst()) {
                do {
                    model = new LookUpTableModel();
                    model.setChapter_id(cursor.getString(0));
                    model.setSubject_id(cursor.getString(1));
                    model.setStandard_id(cursor.getInt(2));
                    model.setBoard_id(cursor.getString(3));
                    model.setChapter_name(cursor.getString(4));
                    model.setSubject_name(cursor.getString(5));
                    model.setStandard_name(cursor.getString(6));
                    model.setBoard_name(cursor.getString(7));
                    lookupLists.add(model);

                } while (cursor.moveToNext());
                Log.v("trackrecordList val ", String.valueOf(lookupLists));

            }
        } catch (Exception e) {
            return Collections.emptyList();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            DbManager.getInstance().closeDatabase();
        }

        return lookupLists;
    }


    /**
     * Only default records (default_or_custom 0) of the user and subject, newest date first; this
     * sets the order of the Track Record tab.
     */
    public List<TrackRecordModel> getAllTrackRecord(String user_name, String subject_id) {
        List<TrackRecordModel> trackRecordList = new ArrayList<TrackRecordModel>();

        String selectQuery = "SELECT * FROM track_record WHERE username='" + escape_sql(user_name) + "' AND subject_id='" + escape_sql(subject_id) + "' AND default_or_custom='0'" + " ORDER BY date DESC";

        TrackRecordModel model;
        Cursor cursor = null;

        Log.v("Select query  val ", selectQuery);
        try {
            DbManager.getInstance().openDatabase();
            cursor = DbManager.getInstance().getDetails(selectQuery);
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    model = new TrackRecordModel();
                    model.setRecord_id(cursor.getString(0));
                    model.setUser_name(cursor.getString(1));
                    model.setDefaultorcustom(cursor.getInt(2));
                    model.setContent_id(cursor.getString(3));
                    model.setDate(cursor.getString(4));
                    model.setChapter_id(cursor.getString(5));
                    model.setSubject_id(cursor.getString(6));
                    model.setCorrect(cursor.getString(7));
                    model.setIncorrect(cursor.getString(8));
                    model.setNotattempted(cursor.getString(9));
                    model.setSyncstatus(cursor.getInt(10));

                    trackRecordList.add(model);

                } while (cursor.moveToNext());
                Log.v("trackrecordList val ", String.valueOf(trackRecordList));

            }
        } catch (Exception e) {
            e.printStackTrace();
            return Collections.emptyList();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            DbManager.getInstance().closeDatabase();
        }
        return trackRecordList;
    }

    /**
     * Formats seconds since the epoch with Date's old getters: getMonth counts from zero and
     * getYear counts from 1900. Example: 0 in UTC gives 1/0/70 , 0:0.
     */
    private String parse_date_track_record(int in) {
        String str;
        Date date_val = new Date((long) 0);
        date_val = new Date(date_val.getTime() + (in * 1000));
        str = String.valueOf(date_val.getDate() + "/" + date_val.getMonth() + "/" + date_val.getYear()) + " , " + String.valueOf(date_val.getHours()) + ":" + String.valueOf(date_val.getMinutes());
        return str;
    }

    /**
     * Sums the numbers in a _-joined string. Example: 3_4_2 adds 3, then 4, then the remaining 2,
     * for 9; 3_ gives 3; an empty string gives 0. The loop ends at the first piece with no _ after
     * position 0, and whatever remains is added as one number.
     */
    private int get_total_sum_from_string(String in) {
        int str_len, first_index, num, count;
        count = 0;
        while (true) {
            first_index = in.indexOf("_");
            str_len = in.length();
            if (first_index > 0) {
                num = Integer.valueOf(in.substring(0, first_index));
                count = count + num;
                // Handles a trailing _ by leaving an empty string, so nothing more is added.
                if (str_len >= (first_index + 2)) {
                    in = in.substring(first_index + 1, str_len);
                } else {
                    in = "";
                }
            } else {
                break;
            }
        }
        if (!in.isEmpty()) {
            count = count + Integer.valueOf(in);
        }
        return count;
    }


    @Override
    public void applyTypeFace() {

    }


}
