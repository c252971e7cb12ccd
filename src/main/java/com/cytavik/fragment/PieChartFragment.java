/*
 * Builds a per-subject progress screen from locally stored usage reports and a server usage
 * summary. onCreateView reads the selected subject, a subject list and a serialized list from its
 * arguments and resets the accumulating fields. It then runs initializeview for video rows and
 * initializeview1 for interactive rows; each deduplicates its database rows, sums watched
 * percentages per subject string, merges them into the subject order from
 * AppPreference.getSubjectCode and hands the result to setpiechart or setpiechart1. Those two
 * methods show either one subject's ratio of summed percentage to its average or, when the
 * selected subject is "All", an average of those ratios, filling progress bars, counts and pie
 * charts that they leave hidden. Last, getTotalAppUsageData posts the user name and, on a success
 * reply, fills the app-usage, module, quiz-attempted and quiz-submitted cards.
 */
package com.cytavik.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.cytavik.MyValueFormatter;
import com.cytavik.R;
import com.cytavik.database.DatabaseHandler;
import com.cytavik.model.FinalUsageReportData;
import com.cytavik.model.SaveApplicationUsageData;
import com.cytavik.model.SaveBook;
import com.cytavik.model.SaveStudentInteractiveUsageReport;
import com.cytavik.model.SaveStudentUsageReport;
import com.cytavik.newPercentFormatter;
import com.cytavik.staticfunction.CustomDialog;
import com.cytavik.utils.AppPreference;
import com.cytavik.utils.MySingleton;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONObject;

public class PieChartFragment extends Fragment {

    /**
     * Five colors sharing a name with the chart library's ColorTemplate.JOYFUL_COLORS. In this
     * class they feed only the value-line color loops; slice colors come from
     * ColorTemplate.JOYFUL_COLORS.
     */
    public static final int[] JOYFUL_COLORS = {Color.rgb(217, 80, 138), Color.rgb(254, 149, 7), Color.rgb(254, 247, 120)
            , Color.rgb(106, 167, 134), Color.rgb(53, 194, 209)};

    PieChart pieChart;
    PieChart pieChart1;
    TextView module_count,interactive_count;
    LinearLayout topic,topic1;
    View view;
    LinearLayout publisher_layout;
    TextView publisher_name,publisher_board_name;
    TextView tv_prog,tv_prog_video;

    ProgressBar progressBar,progressBar2;
    CardView topic_learn_layout, interactive_layout;
    CardView video_layout;
    CardView total_appusage_layout,module_visited_layout,quiz_attempted_layout,quiz_submit_layout;

    TextView tv_total_app_usage,tv_module_visited,tv_quiz_attempted,tv_quiz_submit;

    /**
     * Subject names from the "subject_name_list" argument. A report row counts only when the text
     * before the first comma of its subject matches an entry here, and it counts once per matching
     * entry.
     */
    ArrayList<String> subject_name_lsit=new ArrayList<>();
    List<SaveStudentUsageReport> saveStudentUsageReports=new ArrayList<>();
    List<SaveStudentInteractiveUsageReport> saveStudentInteractiveUsageReports=new ArrayList<>();
    /**
     * Video-watched percentage totals keyed by the full report subject string: a name, a comma,
     * then a number that later becomes the average. Insertion order is kept, so keys follow the
     * deduplicated row order.
     */
    LinkedHashMap<String, Double> hashMap = new LinkedHashMap<>();
    /**
     * Same kind of totals as hashMap, but for interactive report rows; filled by initializeview1
     * and copied into finalUsageReportData1.
     */
    LinkedHashMap<String, Double> hashMap1 = new LinkedHashMap<>();

    /**
     * Flattened copies of hashMap and hashMap1, holding each subject string with its summed
     * percentage; they are the input to the merge that builds the chart data.
     */
    List<FinalUsageReportData> finalUsageReportData=new ArrayList<>();
    List<FinalUsageReportData> finalUsageReportData1=new ArrayList<>();
    /**
     * Subject chosen by the caller, or "All". setpiechart and setpiechart1 compare it
     * case-insensitively with each merged subject name to pick the single-subject branch or the
     * averaged branch.
     */
    String sub_name;

    List<SaveApplicationUsageData> subjectApplicationUsageData = new ArrayList<>();

    TextView total_topic_learn;
    /**
     * Sum of per-subject average values shown in total_topic_learn; written by both chart passes,
     * so their call order in onCreateView decides the final value.
     */
    int Total_topic_count=0;
    /**
     * Count derived from the video percentage total by the digit truncation in setpiechart, shown
     * in module_count.
     */
    int Total_topic_learned_count=0;
    /**
     * Interactive counterpart of Total_topic_learned_count, shown in interactive_count and only
     * ever added to by setpiechart1.
     */
    int Total_topic_learned_count_interactive=0;

    List<SaveBook> saveBookList=new ArrayList<>();
    /**
     * Book board and book name chosen for a subject, looked up from
     * DatabaseHandler.getBook_details. The two aggregation loops reset them to null before each
     * lookup, while the chart methods use locals of the same names.
     */
    String choose_board_name,choose_book_name;

    /**
     * Inflates the layout, binds the views, then builds the screen in a fixed order: video rows,
     * interactive rows, then the network request. Both local passes read the database on the
     * calling thread before the view is returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view= inflater.inflate(R.layout.pie_chart, container, false);
        pieChart=view.findViewById(R.id.piechart);
        pieChart1=view.findViewById(R.id.piechart1);
        module_count=view.findViewById(R.id.module_count);
        interactive_count=view.findViewById(R.id.interactive_count);
        topic=view.findViewById(R.id.topics);
        topic1=view.findViewById(R.id.topics1);
        publisher_layout=view.findViewById(R.id.publisher_layout);
        publisher_name=view.findViewById(R.id.publisher);
        publisher_board_name=view.findViewById(R.id.board_publisher);
        tv_prog=view.findViewById(R.id.tv_prog);
        progressBar=view.findViewById(R.id.progressBar2);
        topic_learn_layout=view.findViewById(R.id.topics_learn_layout);
        interactive_layout=view.findViewById(R.id.interactive_layout);

        //video section
        tv_prog_video=view.findViewById(R.id.tv_prog_video);
        progressBar2=view.findViewById(R.id.progressBar3);
        video_layout=view.findViewById(R.id.video_layout);

        //total app usage section
        total_appusage_layout = view.findViewById(R.id.total_app_usage_layout);
        module_visited_layout = view.findViewById(R.id.module_visited_layout);
        quiz_attempted_layout = view.findViewById(R.id.quiz_attempted_layout);
        quiz_submit_layout = view.findViewById(R.id.quiz_submit_layout);

        tv_total_app_usage = view.findViewById(R.id.total_app_usage_count);
        tv_module_visited = view.findViewById(R.id.module_visited_count);
        tv_quiz_attempted = view.findViewById(R.id.quiz_attempted_count);
        tv_quiz_submit = view.findViewById(R.id.quiz_submit_count);

        // getArguments() must not be null or the next line throws NullPointerException; a missing
        // "subject_name" fails only later, at sub_name.equalsIgnoreCase in the chart methods.
        Bundle bundle = getArguments();
        sub_name=bundle.getString("subject_name");
        total_topic_learn=view.findViewById(R.id.total_topic_lerned);

        // Unchecked cast of the serialized "list" argument: a non-List value throws
        // ClassCastException here, and a missing key yields null.
        subjectApplicationUsageData = (List<SaveApplicationUsageData>) bundle.getSerializable("list");
        // Replaces the field with the argument list; if the key is missing, the loops throw as
        // soon as a report row passes the user filter.
        subject_name_lsit = bundle.getStringArrayList("subject_name_list");

        // Fields outlive the view, so the lists and counts are emptied before each rebuild to
        // avoid summing rows twice.
        Total_topic_count = 0;
        Total_topic_learned_count = 0;
        Total_topic_learned_count_interactive = 0;
        saveStudentUsageReports.clear();
        saveStudentInteractiveUsageReports.clear();
        hashMap.clear();
        hashMap1.clear();
        finalUsageReportData.clear();
        finalUsageReportData1.clear();

        // Video pass first: for a single subject, setpiechart assigns Total_topic_count, so
        // running initializeview1 first would have its added value overwritten.
        initializeview();
        initializeview1();

        // Runs asynchronously through Volley; the four usage cards are filled in the response
        // callback, after this method has already returned the view.
        getTotalAppUsageData();

        return view;
    }

    /**
     * Interactive pass. It loads the interactive usage rows and keeps those for the current user,
     * board and standard whose subject is in subject_name_lsit and whose book and mode pass the
     * checks below. It sums their video_watched_percentage per subject string into hashMap1,
     * merges the totals in subject code order and draws them through setpiechart1. Nothing happens
     * when the table is empty.
     */
    private void initializeview1() {
        // Replaces the field with a fresh list from the database on each view build.
        saveStudentInteractiveUsageReports=new DatabaseHandler(getContext()).getStudentInteractiveUsageReport();
        if (saveStudentInteractiveUsageReports.size()>0){
            // drop duplicate report rows
            Set<SaveStudentInteractiveUsageReport> temp = new TreeSet<SaveStudentInteractiveUsageReport>(new Comparator< SaveStudentInteractiveUsageReport >() {
                @Override public int compare( SaveStudentInteractiveUsageReport o1, SaveStudentInteractiveUsageReport o2) {
                    int result = o1.getUser_name().compareToIgnoreCase(o2.getUser_name());
                    if (result == 0) result = o1.getBoard_name().compareToIgnoreCase(o2.getBoard_name());
                    if (result == 0) result = o1.getStandard_name().compareToIgnoreCase(o2.getStandard_name());
                    if (result == 0) result = o1.getSubject_name().compareToIgnoreCase(o2.getSubject_name());
                    if (result == 0) result = o1.getChapter_name().compareToIgnoreCase(o2.getChapter_name());
                    if (result == 0) result = o1.getMedia_name().compareToIgnoreCase(o2.getMedia_name());
                    if (result == 0) result = o1.getBook_board_name().compareToIgnoreCase(o2.getBook_board_name());
                    if (result == 0) result = o1.getBook_name().compareToIgnoreCase(o2.getBook_name());
                    if (result == 0) result = o1.getMode().compareToIgnoreCase(o2.getMode());
                    return result;
                }
            });
            // TreeSet.addAll keeps the first row of each group that compares equal on the nine
            // fields, ignoring case. video_watched_percentage is not compared, so a later
            // duplicate's percentage is dropped rather than summed; for example, two rows
            // differing only in user name case, "Ann" and "ann", collapse to the first.
            temp.addAll(saveStudentInteractiveUsageReports);

            // Rows are now in comparator order (user, board, standard, subject and so on), not
            // database order, and that order sets the key order of hashMap1.
            saveStudentInteractiveUsageReports=new ArrayList<>();
            saveStudentInteractiveUsageReports.addAll(temp);

            for (SaveStudentInteractiveUsageReport s:saveStudentInteractiveUsageReports){

                String user_name=s.getUser_name();
                String board_name=s.getBoard_name();
                String standard_name=s.getStandard_name();
                String subject_name=s.getSubject_name();
                String book_name=s.getBook_name();

                String get_img_name=s.getSubject_name();
                // Subject text before the first comma, e.g. "Maths" from "Maths,20". A subject
                // with no comma makes indexOf return -1, and substring then throws
                // StringIndexOutOfBoundsException.
                String subject_name_other=get_img_name.substring(0,subject_name.indexOf(","));
                String book_board_name=s.getBook_board_name();
                String mode=s.getMode();

                // Only rows for the user, board and standard currently stored in AppPreference are
                // counted; the row's user, board and standard must be non-null for these calls.
                if (user_name.equalsIgnoreCase(AppPreference.getUserName(getContext())) && board_name.equalsIgnoreCase(AppPreference.getBoardname(getContext())) && standard_name.equalsIgnoreCase(AppPreference.getStandardname(getContext()))) {

                    // A row is added once per equal entry in subject_name_lsit, so a subject
                    // listed twice doubles its total.
                    for (int i = 0; i < subject_name_lsit.size(); i++) {

                        // Cleared for every list entry, so a book chosen for another subject
                        // cannot carry over into this row's checks.
                        choose_board_name=null;
                        choose_book_name=null;

                        if (subject_name_lsit.get(i).equalsIgnoreCase(subject_name_other)) {
                            // The whole book table is reread for each matching list entry. When
                            // several saved books match user, board, standard and subject, the
                            // last one in the list wins.
                            saveBookList = new DatabaseHandler(getContext()).getBook_details();
                            String user_name_book = AppPreference.getUserName(getContext());
                            String board_name_book = AppPreference.getBoardname(getContext());
                            String standard_name_book = AppPreference.getStandardname(getContext());
                            Boolean switch_status = AppPreference.getOffline(getContext());

                            if (saveBookList.size() > 0) {
                                for (int j=0;j<saveBookList.size();j++){
                                    if (saveBookList.get(j).getUser_name().equalsIgnoreCase(user_name_book) && saveBookList.get(j).getBoard_name().equalsIgnoreCase(board_name_book)
                                            && saveBookList.get(j).getStandard_name().equalsIgnoreCase(standard_name_book) && saveBookList.get(j).getSubject_name().equalsIgnoreCase(subject_name_other)){
                                        choose_book_name=saveBookList.get(j).getChoose_book_name();
                                        choose_board_name=saveBookList.get(j).getChoose_board_name();
                                    }
                                }
                            }

                            // With a saved choice, the row counts only if its book board and book
                            // name both equal the chosen ones and its mode is "online", all
                            // ignoring case.
                            if(choose_board_name!=null){

                                if (book_board_name.equalsIgnoreCase(choose_board_name)) {
                                    if (book_name.equalsIgnoreCase(choose_book_name)){
                                        if (mode.equalsIgnoreCase("online")) {

                                            // Running total per full subject string: rows of 50
                                            // and 30 for "Maths,20" leave 80.0. Double.parseDouble
                                            // throws on a non-numeric percentage, and nothing here
                                            // catches it.
                                            double num = hashMap1.containsKey(subject_name) ? hashMap1.get(subject_name) : 0;
                                            double percentage = num + Double.parseDouble(s.getVideo_watched_percentage());
                                            hashMap1.put(subject_name, percentage);
                                        }
                                    }
                                }
                            }else if(book_board_name.equalsIgnoreCase("CBSE")){
                                // Without a saved choice, only rows whose book board is "CBSE" get
                                // this far, and the book name is treated as "Default". Such a row
                                // counts only when its book name is "Default" and its mode is
                                // "online".
                                if (choose_book_name == null){
                                    choose_book_name="Default";
                                }
                                if (choose_book_name!=null){
                                    if (book_name.equalsIgnoreCase(choose_book_name)) {
                                        if (mode.equalsIgnoreCase("online")) {

                                            double num = hashMap1.containsKey(subject_name) ? hashMap1.get(subject_name) : 0;
                                            double percentage = num + Double.parseDouble(s.getVideo_watched_percentage());
                                            hashMap1.put(subject_name, percentage);
                                        }
                                    }
                                }
                                else {
                                    if (mode.equalsIgnoreCase("online")) {

                                        double num = hashMap1.containsKey(subject_name) ? hashMap1.get(subject_name) : 0;
                                        double percentage = num + Double.parseDouble(s.getVideo_watched_percentage());
                                        hashMap1.put(subject_name, percentage);
                                    }
                                }

                            }
                        }
                    }
                }
                // Debug output to standard output after every row, printing all current totals to
                // two decimals.
                System.out.println("");
                for (String key : hashMap1.keySet()) {
                    System.out.printf("%s: %.2f%n", key, hashMap1.get(key));
                }
            }

            // Copies each subject string and its total into finalUsageReportData1 in hashMap1's
            // insertion order.
            for (Map.Entry< String, Double> entry : hashMap1.entrySet())
            {
                FinalUsageReportData p =new FinalUsageReportData();
                Log.d("Key Value", entry.getKey() + " " + entry.getValue());
                p.setSubject_name(entry.getKey());
                p.setPercentage(entry.getValue());

                finalUsageReportData1.add(p);
            }

            List<FinalUsageReportData> subject_list_name=new ArrayList<>();
            ArrayList<String> sub_lst= new ArrayList<>();
            // Subject order comes from the stored subject code: split on ":" and keep the text
            // before the first comma of each piece, so "A,x:B,y" gives A, then B.
            String[] separated=AppPreference.getSubjectCode(getActivity()).split(":");//subject code.
            for (int j=0;j<separated.length;j++){
                sub_lst.add(j,separated[j].split(",")[0]);
            }

            // One placeholder per subject code; the merge below reads only their names.
            for (int j=0;j<sub_lst.size();j++){
                FinalUsageReportData p =new FinalUsageReportData();
                p.setSubject_name(sub_lst.get(j));
                p.setPercentage(0.0);
                subject_list_name.add(p);
            }

            String subject_name_fs="";
            double average_fs=0.0;

            List<FinalUsageReportData> send_to_view=new ArrayList<>();

            // Merge step: for each subject in code order, scans all totals whose prefix before the
            // comma equals that subject, ignoring case.
            for (int i=0;i<subject_list_name.size();i++){
                Boolean is_found=false;
                FinalUsageReportData t=new FinalUsageReportData();
                String sub_name=subject_list_name.get(i).getSubject_name().toString();

                double precentage_fs=0.0;

                for (int j=0;j<finalUsageReportData1.size();j++){
                    // Keys such as "Maths,20" and "Maths,25" both match "Maths", and their
                    // percentages are summed into one entry.
                    if (sub_name.equalsIgnoreCase(finalUsageReportData1.get(j).getSubject_name().substring(0,finalUsageReportData1.get(j).getSubject_name().indexOf(",")))){
                        is_found=true;
                        subject_name_fs=finalUsageReportData1.get(j).getSubject_name().substring(0,finalUsageReportData1.get(j).getSubject_name().indexOf(","));
                        precentage_fs=precentage_fs+finalUsageReportData1.get(j).getPercentage();
                        // The average is the number after the first comma, parsed as a double.
                        // With several matching keys, the last key's number is kept: 25 in the
                        // case above.
                        average_fs=Double.parseDouble(finalUsageReportData1.get(j).getSubject_name().substring(finalUsageReportData1.get(j).getSubject_name().indexOf(",")+1,finalUsageReportData1.get(j).getSubject_name().length()));
                    }
                }

                // Subjects in the code list with no totals are left out, and totals whose subject
                // is not in the code list never reach the chart.
                if (is_found) {
                    t.setSubject_name(subject_name_fs);
                    t.setPercentage(precentage_fs);
                    t.setAverage(average_fs);
                    send_to_view.add(t);
                }
            }

            Log.i("subject_list_name",subject_list_name.toString());
            Log.i("usage_report",hashMap+"");
            // The chart method runs only when at least one subject merged; otherwise the
            // interactive views keep their layout state.
            if (send_to_view.size()>0)
                setpiechart1(send_to_view);

        }
    }

    /**
     * Video pass: the same pipeline as initializeview1, applied to getStudentUsageReport rows,
     * hashMap and finalUsageReportData, and ending in setpiechart.
     */
    private void initializeview() {
        saveStudentUsageReports=new DatabaseHandler(getContext()).getStudentUsageReport();
        if (saveStudentUsageReports.size()>0){
            // drop duplicate report rows
            Set<SaveStudentUsageReport> temp = new TreeSet<SaveStudentUsageReport>(new Comparator<SaveStudentUsageReport>() {
                @Override public int compare(SaveStudentUsageReport o1, SaveStudentUsageReport o2) {
                    int result = o1.getUser_name().compareToIgnoreCase(o2.getUser_name());
                    if (result == 0) result = o1.getBoard_name().compareToIgnoreCase(o2.getBoard_name());
                    if (result == 0) result = o1.getStandard_name().compareToIgnoreCase(o2.getStandard_name());
                    if (result == 0) result = o1.getSubject_name().compareToIgnoreCase(o2.getSubject_name());
                    if (result == 0) result = o1.getChapter_name().compareToIgnoreCase(o2.getChapter_name());
                    if (result == 0) result = o1.getMedia_name().compareToIgnoreCase(o2.getMedia_name());
                    if (result == 0) result = o1.getBook_board_name().compareToIgnoreCase(o2.getBook_board_name());
                    if (result == 0) result = o1.getBook_name().compareToIgnoreCase(o2.getBook_name());
                    if (result == 0) result = o1.getMode().compareToIgnoreCase(o2.getMode());
                    return result;
                }
            });
            // Same deduplication as the interactive pass: the first row of each nine-field,
            // case-insensitive match is kept and the rest are discarded before summing.
            temp.addAll(saveStudentUsageReports);

            saveStudentUsageReports=new ArrayList<>();
            saveStudentUsageReports.addAll(temp);

            for (SaveStudentUsageReport s:saveStudentUsageReports){

                String user_name=s.getUser_name();
                String board_name=s.getBoard_name();
                String standard_name=s.getStandard_name();
                String subject_name=s.getSubject_name();
                String book_name=s.getBook_name();

                String get_img_name=s.getSubject_name();
                // Same precondition as in the interactive pass: the subject string must contain a
                // comma or substring throws.
                String subject_name_other=get_img_name.substring(0,subject_name.indexOf(","));
                String book_board_name=s.getBook_board_name();
                String mode=s.getMode();

                // Filters to the user, board and standard stored in AppPreference, as in the
                // interactive pass.
                if (user_name.equalsIgnoreCase(AppPreference.getUserName(getContext())) && board_name.equalsIgnoreCase(AppPreference.getBoardname(getContext())) && standard_name.equalsIgnoreCase(AppPreference.getStandardname(getContext()))) {
                    for (int i = 0; i < subject_name_lsit.size(); i++) {
                        if (subject_name_lsit.get(i).equalsIgnoreCase(subject_name_other)) {

                            // Reset here, after a subject match, then overwritten by the lookup
                            // below when a saved book matches.
                            choose_book_name=null;
                            choose_board_name=null;

                            // Looks up the saved book choice for this subject; the last matching
                            // row wins.
                            saveBookList = new DatabaseHandler(getContext()).getBook_details();
                            String user_name_book = AppPreference.getUserName(getContext());
                            String board_name_book = AppPreference.getBoardname(getContext());
                            String standard_name_book = AppPreference.getStandardname(getContext());
                            Boolean switch_status = AppPreference.getOffline(getContext());

                            if (saveBookList.size() > 0) {
                                for (int j=0;j<saveBookList.size();j++){
                                    if (saveBookList.get(j).getUser_name().equalsIgnoreCase(user_name_book) && saveBookList.get(j).getBoard_name().equalsIgnoreCase(board_name_book)
                                            && saveBookList.get(j).getStandard_name().equalsIgnoreCase(standard_name_book) && saveBookList.get(j).getSubject_name().equalsIgnoreCase(subject_name_other)){
                                        choose_book_name=saveBookList.get(j).getChoose_book_name();
                                        choose_board_name=saveBookList.get(j).getChoose_board_name();
                                    }
                                }
                            }

                            // Counting rules match initializeview1. Either the chosen board and
                            // book must match, or, without a choice, the row must be a CBSE row
                            // with book name "Default"; in both cases the mode must be "online".
                            if(choose_board_name!=null){

                                if (book_board_name.equalsIgnoreCase(choose_board_name)) {
                                    if (book_name.equalsIgnoreCase(choose_book_name)){
                                    if (mode.equalsIgnoreCase("online")) {

                                        // Adds this row's percentage to the running video total
                                        // for its full subject string.
                                        double num = hashMap.containsKey(subject_name) ? hashMap.get(subject_name) : 0;
                                        double percentage = num + Double.parseDouble(s.getVideo_watched_percentage());
                                        hashMap.put(subject_name, percentage);
                                    }
                                    }
                                }
                            }else if(book_board_name.equalsIgnoreCase("CBSE")){
                                if (choose_book_name == null){
                                    choose_book_name="Default";
                                }
                                if (choose_book_name!=null){
                                    if (book_name.equalsIgnoreCase(choose_book_name)) {
                                        if (mode.equalsIgnoreCase("online")) {

                                            double num = hashMap.containsKey(subject_name) ? hashMap.get(subject_name) : 0;
                                            double percentage = num + Double.parseDouble(s.getVideo_watched_percentage());
                                            hashMap.put(subject_name, percentage);
                                        }
                                    }
                                }
                                else {
                                    if (mode.equalsIgnoreCase("online")) {

                                        double num = hashMap.containsKey(subject_name) ? hashMap.get(subject_name) : 0;
                                        double percentage = num + Double.parseDouble(s.getVideo_watched_percentage());
                                        hashMap.put(subject_name, percentage);
                                    }
                                }

                            }



                        }
                    }
                }
                // Prints the current video totals after each row, for debugging.
                System.out.println("");
                for (String key : hashMap.keySet()) {
                    System.out.printf("%s: %.2f%n", key, hashMap.get(key));
                }


            }

            // Flattens hashMap into finalUsageReportData in insertion order.
            for (Map.Entry< String, Double> entry : hashMap.entrySet())
            {
                FinalUsageReportData p =new FinalUsageReportData();
                Log.d("Key Value", entry.getKey() + " " + entry.getValue());
                p.setSubject_name(entry.getKey());
                p.setPercentage(entry.getValue());

                finalUsageReportData.add(p);
            }

            List<FinalUsageReportData> subject_list_name=new ArrayList<>();
            ArrayList<String> sub_lst= new ArrayList<>();
            // Subject order and names come from the same subject code preference as in the
            // interactive pass.
            String[] separated=AppPreference.getSubjectCode(getActivity()).split(":");//subject code.
            for (int j=0;j<separated.length;j++){
                sub_lst.add(j,separated[j].split(",")[0]);
            }

            for (int j=0;j<sub_lst.size();j++){
                FinalUsageReportData p =new FinalUsageReportData();
                p.setSubject_name(sub_lst.get(j));
                p.setPercentage(0.0);
                subject_list_name.add(p);
            }

            String subject_name_fs="";
            double average_fs=0.0;

            List<FinalUsageReportData> send_to_view=new ArrayList<>();

            for (int i=0;i<subject_list_name.size();i++){
                Boolean is_found=false;
                FinalUsageReportData t=new FinalUsageReportData();
                String sub_name=subject_list_name.get(i).getSubject_name().toString();

                double precentage_fs=0.0;

                // Sums all video totals whose prefix matches this subject; the average comes from
                // the last matching key's suffix.
                for (int j=0;j<finalUsageReportData.size();j++){
                    if (sub_name.equalsIgnoreCase(finalUsageReportData.get(j).getSubject_name().substring(0,finalUsageReportData.get(j).getSubject_name().indexOf(",")))){
                        is_found=true;
                        subject_name_fs=finalUsageReportData.get(j).getSubject_name().substring(0,finalUsageReportData.get(j).getSubject_name().indexOf(","));
                        precentage_fs=precentage_fs+finalUsageReportData.get(j).getPercentage();
                        average_fs=Double.parseDouble(finalUsageReportData.get(j).getSubject_name().substring(finalUsageReportData.get(j).getSubject_name().indexOf(",")+1,finalUsageReportData.get(j).getSubject_name().length()));
                    }
                }

                if (is_found) {
                    t.setSubject_name(subject_name_fs);
                    t.setPercentage(precentage_fs);
                    t.setAverage(average_fs);
                    send_to_view.add(t);
                }
            }

            Log.i("subject_list_name",subject_list_name.toString());
            Log.i("usage_report",hashMap+"");
            // setpiechart runs only if at least one subject from the code list had video totals.
            if (send_to_view.size()>0)
            setpiechart(send_to_view);

        }
    }

    /**
     * Fills the interactive section from the merged list, using either the entry equal to sub_name
     * or, for "All", an average of every entry's percentage-to-average ratio. It sets progressBar,
     * tv_prog and interactive_count, adds to Total_topic_count, and gives pieChart1 its data while
     * keeping it hidden.
     */
    private void setpiechart1(List<FinalUsageReportData> finalUsageReportData1) {
        pieChart1.getDescription().setEnabled(false);
        pieChart1.setExtraOffsets(5, 10, 5, 10);
        pieChart1.setDragDecelerationFrictionCoef(0.99f);
        pieChart1.setDrawHoleEnabled(true);
        pieChart1.setHoleColor(Color.WHITE);
        pieChart1.setHoleRadius(20f);
        pieChart1.setTransparentCircleRadius(0f);
        pieChart1.setRotationEnabled(true);

        ArrayList<PieEntry> yValues = new ArrayList<>();
        int subject_count = AppPreference.getSubject_count(getContext());
        float Percentage=0.0f;
        int typeAmountsum_digit=0;
        for (int i = 0; i < finalUsageReportData1.size(); i++) {

            // Runs for the entry whose merged name equals sub_name, ignoring case.
            if (sub_name.equalsIgnoreCase(finalUsageReportData1.get(i).getSubject_name())) {

                // Adds to whatever the video pass left, so total_topic_learn shows the video
                // average plus the interactive average, e.g. 20 + 15 = 35.
                Total_topic_count=(int)finalUsageReportData1.get(i).getAverage()+Total_topic_count;
                total_topic_learn.setText(String.valueOf(Total_topic_count));
                saveBookList = new DatabaseHandler(getContext()).getBook_details();
                String user_name = AppPreference.getUserName(getContext());
                String board_name = AppPreference.getBoardname(getContext());
                String standard_name = AppPreference.getStandardname(getContext());
                Boolean switch_status = AppPreference.getOffline(getContext());
                String choose_board_name = null;
                String choose_book_name = null;
                if (saveBookList.size() > 0) {
                    for (int j = 0; j < saveBookList.size(); j++) {
                        // Looks up the saved book choice for sub_name, last match winning; its
                        // only effect is on the publisher texts below.
                        if (saveBookList.get(j).getUser_name().equalsIgnoreCase(user_name) && saveBookList.get(j).getBoard_name().equalsIgnoreCase(board_name)
                                && saveBookList.get(j).getStandard_name().equalsIgnoreCase(standard_name) && saveBookList.get(j).getSubject_name().equalsIgnoreCase(sub_name)) {
                            choose_board_name = saveBookList.get(j).getChoose_board_name();
                            choose_book_name = saveBookList.get(j).getChoose_book_name();
                        }
                    }
                }

                // Publisher texts are filled when a choice exists, but the layout is hidden in
                // both branches.
                if (choose_board_name!=null){
                    publisher_board_name.setText(choose_board_name+"-");
                    publisher_name.setText(choose_book_name);
                    publisher_layout.setVisibility(View.GONE);
                }
                else {
                    publisher_layout.setVisibility(View.GONE);
                }
                String subject_name=finalUsageReportData1.get(i).getSubject_name();
                double name1 = finalUsageReportData1.get(i).getAverage();
                Float typeAmount = (float) finalUsageReportData1.get(i).getPercentage();

                // Integer part of the float's string form: 250.0 gives "250", and 80.5 gives "80".
                String typeAmountsum = String.valueOf(typeAmount).substring(0, String.valueOf(typeAmount).indexOf("."));
                // For 3 to 7 digits the last two are dropped, so "250" becomes "2" and "1234"
                // becomes "12". One or two digits stay as they are, so 80 stays "80". This string
                // is parsed into the interactive count below.
                if (typeAmountsum.length() == 3) {
                    typeAmountsum = typeAmountsum.substring(0, 1);

                } else if (typeAmountsum.length() == 4) {
                    typeAmountsum = typeAmountsum.substring(0, 2);

                } else if (typeAmountsum.length() == 5) {
                    typeAmountsum = typeAmountsum.substring(0, 3);

                } else if (typeAmountsum.length() == 6) {
                    typeAmountsum = typeAmountsum.substring(0, 4);

                } else if (typeAmountsum.length() == 7) {
                    typeAmountsum = typeAmountsum.substring(0, 5);

                }

               // Ratio of the summed percentage to the subject's average, e.g. 80 / 20 = 4.0. An
               // average of 0 gives Infinity, or NaN when the total is also 0, and the later int
               // casts turn those into Integer.MAX_VALUE or 0.
               Percentage = (float) (typeAmount / Float.parseFloat(String.valueOf(name1)));
                // Complement to 100, so a ratio of 4.0 leaves 96; a ratio above 100 makes it
                // negative.
                float rem = 100 - Percentage;

                String format_subject = subject_name.substring(0, 1).toUpperCase() + subject_name.substring(1);

                // Both branches add the same two labels: the "Watched" slice holds the ratio and
                // the other slice its complement.
                if (format_subject.equalsIgnoreCase("General Knowledge")) {
                    yValues.add(new PieEntry(Percentage,  "Interactives Watched"));
                    yValues.add(new PieEntry(rem, "Interactives Not Watched"));
                } else {
                    yValues.add(new PieEntry(Percentage, "Interactives Watched"));
                    yValues.add(new PieEntry(rem, "Interactives Not Watched"));
                }
                // The bar takes the ratio truncated toward zero, so 4.7 shows as 4.
                progressBar.setProgress((int)Percentage);
                // String.format uses the default locale, so the decimal separator may be a comma,
                // as in "4,00".
                String s = String.format("%.2f", Percentage);
                tv_prog.setText(s + "%");

                PieDataSet dataSet = new PieDataSet(yValues, "");
                dataSet.setValueFormatter(new MyValueFormatter());
                dataSet.setSliceSpace(3f);
                dataSet.setSelectionShift(5f);
                dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
                dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
                dataSet.setValueLinePart1OffsetPercentage(100.0f);
                dataSet.setValueLinePart1Length(1f);
                dataSet.setValueLinePart2Length(0.3f);
                // Slice colors cycle through the library's JOYFUL_COLORS template.
                dataSet.setColors(ColorTemplate.JOYFUL_COLORS);

                // setValueLineColor holds a single color, so each pass overwrites the previous
                // one; with two slices the line color ends as index 1 of this class's
                // JOYFUL_COLORS.
                for (int c = 0; c < yValues.size(); c++)
                    dataSet.setValueLineColor(JOYFUL_COLORS[c % JOYFUL_COLORS.length]);

                PieData data = new PieData(dataSet);
                data.setValueTextSize(13f);
                data.setValueTextColor(Color.BLACK);
                // PieData.setValueFormatter applies to every data set it holds, so
                // newPercentFormatter replaces the MyValueFormatter set on the data set above.
                data.setValueFormatter(new newPercentFormatter());
                // With percent values on, each slice is drawn as its share of the total of both
                // slices.
                pieChart1.setUsePercentValues(true);
                pieChart1.setEntryLabelColor(Color.BLACK);
                pieChart1.setEntryLabelTextSize(12f);
                pieChart1.setData(data);
                // Accumulates across matching subjects in the field, which each view build resets.
                Total_topic_learned_count_interactive= Integer.parseInt(typeAmountsum)+ Total_topic_learned_count_interactive;
                interactive_count.setText(String.valueOf(Total_topic_learned_count_interactive));
                interactive_count.setVisibility(View.VISIBLE);
                // The chart is configured but hidden. What shows is the interactive card with its
                // count and progress bar, while the topic-learned card is hidden.
                pieChart1.setVisibility(View.GONE);
                topic1.setVisibility(View.GONE);
                topic_learn_layout.setVisibility(View.GONE);
                interactive_layout.setVisibility(View.VISIBLE);

            }

           else if (sub_name.equalsIgnoreCase("All")) {
                // yValues stays empty on this path, so the pie built after the loop has no
                // entries.
                yValues.clear();
                Total_topic_count=(int)finalUsageReportData1.get(i).getAverage()+Total_topic_count;
                total_topic_learn.setText(String.valueOf(Total_topic_count));
                String subject_name=finalUsageReportData1.get(i).getSubject_name();
                double name1 = finalUsageReportData1.get(i).getAverage();
                Float typeAmount = (float) finalUsageReportData1.get(i).getPercentage();

               // Percentage totals are rounded and summed across subjects, e.g. 80 + 150 = 230,
               // before the digit truncation after the loop.
               typeAmountsum_digit += Math.round(typeAmount);
                 // Per-subject ratios are added here and averaged after the loop over the
                 // subjects in the report, one row each.
                 Percentage = (float) (Percentage + (typeAmount / Float.parseFloat(String.valueOf(name1))));
                double name2 = finalUsageReportData1.get(i).getAverage();
                String format_subject = subject_name.substring(0, 1).toUpperCase() + subject_name.substring(1);

            }

        }

       if (sub_name.equalsIgnoreCase("All")) {
           // Sum of ratios divided by the number of merged entries: with ratios 4.0 and 15.0, (4.0
           // + 15.0) / 2 = 9.5, shown as 9 on the bar and "9.50%" in the text.
           Percentage = Percentage / finalUsageReportData1.size();
           progressBar.setProgress((int)Percentage);
           String s1 = String.format("%.2f", Percentage);
           tv_prog.setText(s1 + "%");

           // Same truncation as the single-subject branch, applied to the rounded sum: 230 gives
           // "2", which is added to the interactive count.
           String typeAmountsum = String.valueOf(typeAmountsum_digit);
           if (typeAmountsum.length() == 3) {
               typeAmountsum = typeAmountsum.substring(0, 1);

           } else if (typeAmountsum.length() == 4) {
               typeAmountsum = typeAmountsum.substring(0, 2);

           } else if (typeAmountsum.length() == 5) {
               typeAmountsum = typeAmountsum.substring(0, 3);

           } else if (typeAmountsum.length() == 6) {
               typeAmountsum = typeAmountsum.substring(0, 4);

           } else if (typeAmountsum.length() == 7) {
               typeAmountsum = typeAmountsum.substring(0, 5);


           }
           Total_topic_learned_count_interactive = Integer.parseInt(typeAmountsum) + Total_topic_learned_count_interactive;
           interactive_count.setText(String.valueOf(Total_topic_learned_count_interactive));
           interactive_count.setVisibility(View.VISIBLE);

           // Built from the empty yValues, then hidden along with the chart.
           PieDataSet dataSet = new PieDataSet(yValues, "");
           dataSet.setValueFormatter(new MyValueFormatter());
           dataSet.setSliceSpace(3f);
           dataSet.setSelectionShift(5f);
           dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
           dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
           dataSet.setValueLinePart1OffsetPercentage(100.0f);
           dataSet.setValueLinePart1Length(1.f);
           dataSet.setValueLinePart2Length(0.3f);
           dataSet.setColors(ColorTemplate.JOYFUL_COLORS);

           for (int c = 0; c < yValues.size(); c++)
               dataSet.setValueLineColor(JOYFUL_COLORS[c % JOYFUL_COLORS.length]);

           PieData data = new PieData(dataSet);
           data.setValueTextSize(13f);
           data.setValueTextColor(Color.BLACK);
           data.setValueFormatter(new newPercentFormatter());
           pieChart1.setUsePercentValues(true);
           pieChart1.setEntryLabelColor(Color.BLACK);
           pieChart1.setEntryLabelTextSize(12f);
           pieChart1.setData(data);
           pieChart1.setVisibility(View.GONE);
           topic1.setVisibility(View.GONE);
           topic_learn_layout.setVisibility(View.GONE);
           interactive_layout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Fills the video progress section and saves the integer progress in preferences. With "All",
     * the pie slices use the average over subject_count, the bar and label the average over the
     * subjects in the report.
     */
    private void setpiechart(List<FinalUsageReportData> finalUsageReportData) {
        // Chart styling is identical to pieChart1's; in both branches the chart is set to GONE
        // once it has data.
        pieChart.getDescription().setEnabled(false);
        pieChart.setExtraOffsets(5, 10, 5, 10);
        pieChart.setDragDecelerationFrictionCoef(0.99f);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);
        pieChart.setHoleRadius(20f);
        pieChart.setTransparentCircleRadius(0f);
        pieChart.setRotationEnabled(true);

        // In the single-subject branch the matched entry adds its two slices here; in "All" mode
        // the list is cleared per entry and filled once after the loop.
        ArrayList<PieEntry> yValues = new ArrayList<>();
        int subject_count = AppPreference.getSubject_count(getContext());
        float Percentage=0.0f;
        int typeAmountsum_digit=0;

        for (int i = 0; i < finalUsageReportData.size(); i++) {

            if (sub_name.equalsIgnoreCase(finalUsageReportData.get(i).getSubject_name())) {

                // Assigns rather than adds, unlike setpiechart1, replacing the 0 that onCreateView
                // left.
                Total_topic_count=(int)finalUsageReportData.get(i).getAverage();
                total_topic_learn.setText(String.valueOf(Total_topic_count));
                String subject_name=finalUsageReportData.get(i).getSubject_name();

                saveBookList = new DatabaseHandler(getContext()).getBook_details();
                String user_name = AppPreference.getUserName(getContext());
                String board_name = AppPreference.getBoardname(getContext());
                String standard_name = AppPreference.getStandardname(getContext());
                Boolean switch_status = AppPreference.getOffline(getContext());
                String choose_board_name = null;
                String choose_book_name = null;
                if (saveBookList.size()>0) {
                    for (int j=0;j<saveBookList.size();j++){
                        if (saveBookList.get(j).getUser_name().equalsIgnoreCase(user_name) && saveBookList.get(j).getBoard_name().equalsIgnoreCase(board_name)
                                && saveBookList.get(j).getStandard_name().equalsIgnoreCase(standard_name) && saveBookList.get(j).getSubject_name().equalsIgnoreCase(sub_name))
                        {
                            choose_board_name = saveBookList.get(j).getChoose_board_name();
                            choose_book_name = saveBookList.get(j).getChoose_book_name();
                        }
                    }
                }

                if (choose_board_name!=null){
                    publisher_board_name.setText(choose_board_name+"-");
                    publisher_name.setText(choose_book_name);
                    publisher_layout.setVisibility(View.GONE);
                }
                else {
                    publisher_layout.setVisibility(View.GONE);
                }


                double name1 = finalUsageReportData.get(i).getAverage();
                Float typeAmount = (float) finalUsageReportData.get(i).getPercentage();

                // Integer part of the total, truncated as in setpiechart1: 3 to 7 digits lose
                // their last two.
                String typeAmountsum = String.valueOf(typeAmount).substring(0,String.valueOf(typeAmount).indexOf("."));
                if (typeAmountsum.length()==3){
                    typeAmountsum = typeAmountsum.substring(0, 1);

                }
                else if (typeAmountsum.length()==4){
                    typeAmountsum = typeAmountsum.substring(0, 2);

                }
                else if (typeAmountsum.length()==5){
                    typeAmountsum = typeAmountsum.substring(0, 3);

                }
                else if (typeAmountsum.length()==6){
                    typeAmountsum = typeAmountsum.substring(0, 4);

                }
                else if (typeAmountsum.length()==7){
                    typeAmountsum = typeAmountsum.substring(0, 5);

                }
                // Assigned, not added: the single-subject video count is just this truncated
                // value, so 230.0 gives 2.
                Total_topic_learned_count = Integer.parseInt(typeAmountsum);
                // Video ratio of total to average, e.g. 150 / 10 = 15.0, which leaves rem at 85.
                Percentage = (float) (typeAmount / Float.parseFloat(String.valueOf(name1)));
                float rem = 100 - Percentage;

                String format_subject = subject_name.substring(0, 1).toUpperCase() + subject_name.substring(1);

                if (format_subject.equalsIgnoreCase("General Knowledge")) {
                    yValues.add(new PieEntry(Percentage,  "Videos Watched"));
                    yValues.add(new PieEntry(rem, "Videos Not Watched"));
                } else {
                    yValues.add(new PieEntry(Percentage, "Videos Watched"));
                    yValues.add(new PieEntry( rem, "Videos Not Watched"));
                }
                progressBar2.setProgress((int)Percentage);
                String s = String.format("%.2f",Percentage);

                tv_prog_video.setText(s+"%");
                // Saves the truncated ratio in preferences as the user's progress, e.g. 15.
                AppPreference.set_user_Progress(getContext ( ),(int)Percentage);
                PieDataSet dataSet = new PieDataSet(yValues, "");
                dataSet.setValueFormatter(new MyValueFormatter());
                dataSet.setSliceSpace(3f);
                dataSet.setSelectionShift(5f);
                dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
                dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
                dataSet.setValueLinePart1OffsetPercentage(100.f);
                dataSet.setValueLinePart1Length(1.f);
                dataSet.setValueLinePart2Length(0.3f);
                dataSet.setColors(ColorTemplate.JOYFUL_COLORS);

                for (int c = 0; c < yValues.size(); c++)
                    dataSet.setValueLineColor(JOYFUL_COLORS[c % JOYFUL_COLORS.length]);

                PieData data = new PieData(dataSet);
                data.setValueTextSize(13f);
                data.setValueTextColor(Color.BLACK);
                data.setValueFormatter(new newPercentFormatter());
                pieChart.setUsePercentValues(true);
                pieChart.setEntryLabelColor(Color.BLACK);
                pieChart.setEntryLabelTextSize(12f);
                pieChart.setData(data);
                // module_count is the visible result here; the pie is hidden and the video card is
                // shown.
                module_count.setText(String.valueOf(Total_topic_learned_count));
                module_count.setVisibility(View.VISIBLE);
                pieChart.setVisibility(View.GONE);
                topic.setVisibility(View.GONE);
                topic_learn_layout.setVisibility(View.GONE);
                video_layout.setVisibility(View.VISIBLE);

            }

            else if (sub_name.equalsIgnoreCase("All")) {
                // yValues is emptied for each entry; the averaged slices are added after the loop.
                yValues.clear();
                Total_topic_count=(int)finalUsageReportData.get(i).getAverage()+Total_topic_count;
                total_topic_learn.setText(String.valueOf(Total_topic_count));
                String subject_name=finalUsageReportData.get(i).getSubject_name();
                double name1 = finalUsageReportData.get(i).getAverage();
                Float typeAmount = (float) finalUsageReportData.get(i).getPercentage();
               // Rounded percentage totals are summed across subjects and turned into a count
               // after the loop.
               typeAmountsum_digit += Math.round(typeAmount);

                // Adds each subject's ratio. The pie later divides this by subject_count, the bar
                // and label by the number of subjects in the report.
                Percentage = (float) (Percentage + (typeAmount/Float.parseFloat(String.valueOf(name1))));
                double name2 = finalUsageReportData.get(i).getAverage();
                String format_subject = subject_name.substring(0, 1).toUpperCase() + subject_name.substring(1);

            }

        }

        if (sub_name.equalsIgnoreCase("All")) {


            // Only the pie slices use the sum divided by subject_count. A subject_count of 0 gives
            // Infinity or NaN in float division.
            float average_percentage = Percentage / subject_count;
            // Example: ratios 4.0 and 15.0 with a subject_count of 4 give 19 / 4 = 4.75 watched
            // and 95.25 not watched.
            yValues.add(new PieEntry(average_percentage, " Videos Watched"));
            yValues.add(new PieEntry(100-average_percentage, "Videos Not Watched"));

            // Progress takes the average percentage over the subjects in the report (one row
            // each), truncated to int.
            Percentage = Percentage / finalUsageReportData.size();
            // With two merged subjects, 19 / 2 = 9.5 sets the bar to 9.
            progressBar2.setProgress((int)Percentage);

            String s = String.format("%.2f", Percentage);
            tv_prog_video.setText(s+"%");

            // In "All" mode the saved progress is this averaged ratio, truncated.
            AppPreference.set_user_Progress(getContext ( ),(int)Percentage);
            String typeAmountsum = String.valueOf(typeAmountsum_digit);
            if (typeAmountsum.length() == 3) {
                typeAmountsum = typeAmountsum.substring(0, 1);

            } else if (typeAmountsum.length() == 4) {
                typeAmountsum = typeAmountsum.substring(0, 2);

            } else if (typeAmountsum.length() == 5) {
                typeAmountsum = typeAmountsum.substring(0, 3);

            } else if (typeAmountsum.length() == 6) {
                typeAmountsum = typeAmountsum.substring(0, 4);

            } else if (typeAmountsum.length() == 7) {
                typeAmountsum = typeAmountsum.substring(0, 5);


            }
            // Adds the truncated sum to Total_topic_learned_count, which starts at 0 after
            // onCreateView; 230 adds 2.
            Total_topic_learned_count = Integer.parseInt(typeAmountsum)+ Total_topic_learned_count;
            module_count.setText(String.valueOf(Total_topic_learned_count));
            module_count.setVisibility(View.VISIBLE);

            // Two slices built from the subject_count average above; the chart is hidden after
            // setData like the other paths.
            PieDataSet dataSet = new PieDataSet(yValues, "");
            dataSet.setValueFormatter(new MyValueFormatter());
            dataSet.setSliceSpace(3f);
            dataSet.setSelectionShift(5f);
            dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
            dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
            dataSet.setValueLinePart1OffsetPercentage(100.f);
            dataSet.setValueLinePart1Length(1.f);
            dataSet.setValueLinePart2Length(0.3f);
            dataSet.setColors(ColorTemplate.JOYFUL_COLORS);

            for (int c = 0; c < yValues.size(); c++)
                dataSet.setValueLineColor(JOYFUL_COLORS[c % JOYFUL_COLORS.length]);

            PieData data = new PieData(dataSet);
            data.setValueTextSize(13f);
            data.setValueTextColor(Color.BLACK);
            data.setValueFormatter(new newPercentFormatter());
            pieChart.setUsePercentValues(true);
            pieChart.setEntryLabelColor(Color.BLACK);
            pieChart.setEntryLabelTextSize(12f);
            pieChart.setData(data);
            pieChart.setVisibility(View.GONE);
            topic.setVisibility(View.GONE);
            topic_learn_layout.setVisibility(View.GONE);
            video_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks the server for the user's usage summary and, on success, fills the four summary cards.
     * The request is a form POST whose body comes from getParams, and it is sent through the queue
     * held by MySingleton.
     */
    private void getTotalAppUsageData() {

        String url = "https://www.learning-portal.example/app/white_lable/grid_data/update_module.php";
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // Logs the raw response body at error level.
                Log.e("REPONCE", "response login " + response);

                try {

                    // A body that is not JSON, or that lacks any of the keys read below, throws
                    // JSONException into the catch, leaving the cards as they were.
                    JSONObject jsonObject = new JSONObject(response);

                    String status = jsonObject.getString("status");

                    // A status other than "success", ignoring case, leaves all four cards
                    // untouched.
                    if (status.equalsIgnoreCase("success")) {

                        String total_app_usage = jsonObject.getString("total_app_usage");
                        String module_visited = jsonObject.getString("module_visited");
                        String quiz_attempted = jsonObject.getString("quiz_attempted");
                        String quiz_submit = jsonObject.getString("quiz_submit");

                        // total_app_usage is read as milliseconds and truncated to whole seconds,
                        // so 3725400 becomes 3725; a non-integer string throws
                        // NumberFormatException.
                        long timeInSeconds = (long) (Long.parseLong(total_app_usage)/1000.0);
                        long hours, minutes, seconds;
                        // Splits the seconds into hours, minutes and seconds: 3725 gives 1 hour
                        // with 125 left, then 2 minutes and 5 seconds.
                        hours = timeInSeconds / 3600;
                        timeInSeconds = timeInSeconds - (hours * 3600);
                        minutes = timeInSeconds / 60;
                        timeInSeconds = timeInSeconds - (minutes * 60);
                        seconds = timeInSeconds;

                        // Padded to two digits, e.g. "01 hrs 02 mins 05 secs"; hours of 100 or
                        // more print three digits.
                        String duration=String.format("%02d hrs %02d mins %02d secs", hours, minutes, seconds);

                        Log.i("duration", duration);

                        // When the hours are "00", the first six characters "00 hrs" are cut off,
                        // leaving " 02 mins 05 secs" with a leading space.
                        if (!duration.substring(0,2).equalsIgnoreCase("00")) {
                            tv_total_app_usage.setText(duration);
                        }
                        else {
                            tv_total_app_usage.setText(duration.substring(6));
                        }
                        // Each card becomes visible only after its text has been set from a
                        // success response.
                        total_appusage_layout.setVisibility(View.VISIBLE);

                        tv_module_visited.setText(module_visited);
                        module_visited_layout.setVisibility(View.VISIBLE);

                        tv_quiz_attempted.setText(quiz_attempted);
                        quiz_attempted_layout.setVisibility(View.VISIBLE);

                        tv_quiz_submit.setText(quiz_submit);
                        quiz_submit_layout.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    // Parse and number errors only print a stack trace, so the student sees no
                    // message.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley error, whether a timeout, a server error or no connection, shows the
                // same no-internet message with only an OK button, unless the student has left.
                if (!isAdded()) {
                    return;
                }
                final CustomDialog dialog = new CustomDialog(getActivity());
                dialog.show();
                dialog.getTv_msg().setText(getResources().getString(R.string.no_internet_error));
                dialog.getLl_cancel().setVisibility(View.GONE);
                dialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        }) {
            // Form parameters are built when Volley encodes the body: a fixed action name and the
            // stored user name.
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                params.put("action","get_user_quiz_usage_module_report");
                params.put("username", AppPreference.getUserName(getActivity()));

                return params;
            }
        };

        // Caching is off, so each view build asks the server again instead of reusing a cached
        // reply.
        request.setShouldCache(false);

        // Hands the request to the queue held by MySingleton; one of the two listeners above runs
        // when it completes.
        MySingleton.getInstance(getActivity()).addToRequestQueue(request);
    }
}
