/*
 * Shows a student's results as a ring of pie slices with correct, incorrect and not-attempted
 * totals and a percentage, plus a stacked bar chart that is per subject when the subject name is
 * "All" and per chapter otherwise. The context arrives in onAttach; onCreateView then inflates the
 * layout, binds the widgets in referView and calls initialize, which reads the serialized lists
 * from the arguments and draws the pie (setPieChart) and then the bars (drawBarchart). onResume
 * attaches a separate achartengine pie view to the layout's chart container. calc builds a
 * horizontal list of per-date usage totals and gives it to PerformanceAnalysisAdapter. VALUES and
 * NAME_LIST are static, so every instance of this fragment shares them and each initialize
 * overwrites them.
 */
package com.cytavik.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.cytavik.R;
import com.cytavik.adapter.PerformanceAnalysisAdapter;
import com.cytavik.management.FragmentSetup;
import com.cytavik.model.ChapterBarDataProgressCardModel;
import com.cytavik.model.ProgressCardModel;
import com.cytavik.model.SaveApplicationUsageData;
import com.cytavik.model.SaveStudentAppUsageDesc;
import com.cytavik.model.TotalPieChartProgressCardModel;
import com.cytavik.utils.AppPreference;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

@SuppressWarnings("ALL")
public class PerformanceDataFragment extends Fragment implements FragmentSetup {
    /**
     * Subject shown by this fragment, read from the "subject_name" argument. "All" (any case)
     * selects the subject-wise bar chart and the "Overall Performance" title; any other value
     * selects chapter-wise bars. setPieChart and drawBarchart call equalsIgnoreCase on it, so it
     * must be non-null before initialize draws.
     */
    String subject_name;
    /**
     * Set in onAttach, which runs before onCreateView, so AppPreference, Picasso and the adapter
     * in calc can use it during initialize.
     */
    private Context context;
    TextView txtcorrect, txtincorrect, txtnotattempted, tv_percentage, txttotal_questions;
    /**
     * Per-row results from the "progress_card_data" argument; the "All" bar chart filters it by
     * board name and standard name and sums its correct, incorrect and notattempted counts per
     * subject.
     */
    ArrayList<ProgressCardModel> progress_card_data;
    PieChart pieChart;
    BarChart barChart, barChart1;
    /**
     * Static, so it is shared by every instance of this fragment; initialize fills it with two or
     * three scores and passes it to setPieChart.
     */
    private static double[] VALUES;
    View view;
    private static int[] COLORS = new int[]{Color.GREEN, Color.BLUE, Color.RED};
    public static final int[] PIECOLORS =
            {R.drawable.correct_gradient_color, R.drawable.incorrect_gradient, R.drawable.not_attempted_gradient};
    /**
     * Four colors cycled by slice index: slice i of an "All" pie gets PASTEL_COLOR[i % 4], so
     * slice 5 reuses the color of slice 1.
     */
    public static final int PASTEL_COLOR[] =
            {Color.parseColor("#4FCF4C"), Color.parseColor("#5B5BEC"), Color.parseColor("#42C8DA"),
                    Color.parseColor("#D85BEC")};
    public static final int PASTEL_COLOR1[] = new int[]{};
    /**
     * Static like VALUES and rewritten by initialize with two or three names, matching the number
     * of scores placed in VALUES.
     */
    private static String[] NAME_LIST = new String[]{"Correct", "Not Attempted", "Incorrect"};
    LinearLayout marks_graph, layout_count, layout_header;
    private PerformanceAnalysisAdapter recyclerViewAdapter;
    RecyclerView recyclerView;
    LinearLayout topics_learned, topics_learned1;
    TextView tv1, tv2;
    /**
     * Series and renderer handed to ChartFactory in onResume; the renderer is kept by reference,
     * so settings made on it after the view exists apply to later repaints.
     */
    private CategorySeries mSeries = new CategorySeries("");
    private DefaultRenderer mRenderer = new DefaultRenderer();
    /**
     * Null means the achartengine view has not yet been added to the current layout; onCreateView
     * resets it and onResume creates it.
     */
    private GraphicalView mChartView;
    /**
     * Totals from the "total_pie_data_progress_card" argument; initialize reads indexes 0, 1 and
     * 2, so the list needs at least three entries.
     */
    ArrayList<TotalPieChartProgressCardModel> total_pie_data_progress_card;
    /**
     * Per-chapter rows whose correct, incorrect and notattempted fields are numeric strings;
     * setPieChart sums them for the headline counts and the chapter bar chart draws one bar per
     * row.
     */
    ArrayList<ChapterBarDataProgressCardModel> chapter_bar_data_progress_card;
    ImageView piechart_img;
    /**
     * Starts empty and is replaced by the "subject_list" argument; setPieChart draws one slice per
     * entry, so an empty list gives a pie with no slices and no background image.
     */
    ArrayList<String> templist = new ArrayList<>();
    List<SaveStudentAppUsageDesc> listSize = new ArrayList<>();
    /**
     * Field that calc appends one row per date to; calc does not clear it, so a second call adds
     * another set of rows after the first.
     */
    List<SaveApplicationUsageData> saveApplicationUsageData = new ArrayList<>();
    /**
     * Passed to PerformanceAnalysisAdapter in calc together with the usage rows.
     */
    String frag_type = "performance_analysis_frag";

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.performance_data_layout, container, false);
        // A fresh view hierarchy has just been inflated, so any chart view from an earlier
        // hierarchy belongs to the discarded layout; clearing it makes onResume build a new chart
        // inside this layout's R.id.chart.
        mChartView = null;
        // Order matters: referView fills the widget fields from the just-inflated view, and
        // initialize writes text, visibility and chart data into those fields.
        referView();
        applyTypeFace();
        initialize();
        return view;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // Keeps the context for the later lifecycle calls; it is stored before super returns
        // control to the lifecycle, which calls onCreateView only after onAttach.
        this.context = context;
    }


    @Override
    public void referView() {
        // Every lookup goes through `view`, so this must run after onCreateView has inflated the
        // layout; a missing id would leave its field null and fail at its first use in initialize.
        barChart = view.findViewById(R.id.barchart);
        pieChart = view.findViewById(R.id.piechart);
        barChart1 = view.findViewById(R.id.barchart1);
        recyclerView = view.findViewById(R.id.line_chart_recyclerview);
        topics_learned = view.findViewById(R.id.topics);
        topics_learned1 = view.findViewById(R.id.topics1);
        tv1 = view.findViewById(R.id.all_performance);
        tv2 = view.findViewById(R.id.chapter_performance);
        marks_graph = view.findViewById(R.id.marks_graph);
        txtcorrect = view.findViewById(R.id.txtcorrect);
        txtincorrect = view.findViewById(R.id.txtincorrect);
        txtnotattempted = view.findViewById(R.id.txtnotattempted);

        layout_count = view.findViewById(R.id.layout_count);
        layout_header = view.findViewById(R.id.layout_header);
        piechart_img = view.findViewById(R.id.piechart_img);
        tv_percentage = view.findViewById(R.id.percentagetxt);
        txttotal_questions = view.findViewById(R.id.total);
    }

    @Override
    public void applyTypeFace() {
    }

    @Override
    public void initialize() {
        // Arguments are expected to carry the three serialized lists, the subject name and the
        // subject list; if there is no bundle, the list fields stay null and the reads below
        // cannot proceed.
        Bundle data = getArguments();
        if (data != null) {
            total_pie_data_progress_card =
                    (ArrayList<TotalPieChartProgressCardModel>) data.getSerializable("total_pie_data_progress_card");
            chapter_bar_data_progress_card =
                    (ArrayList<ChapterBarDataProgressCardModel>) data.getSerializable("chapter_bar_data_progress_card");
            progress_card_data = (ArrayList<ProgressCardModel>) data.getSerializable("progress_card_data");
            subject_name = data.getString("subject_name");
            templist = data.getStringArrayList("subject_list");
        }
        // A zero third score drops the third slice: for scores 8, 4 and 0, VALUES becomes {8, 4}
        // with the names "Correct" and "Incorrect"; for 8, 4 and 2 all three are kept. The third
        // entry is read in both cases, so the list must have at least three elements.
        if (total_pie_data_progress_card.get(2).score != 0) {
            NAME_LIST = new String[]{"Correct", "Not Attempted", "Incorrect"};
            VALUES = new double[]{total_pie_data_progress_card.get(0).score,
                    total_pie_data_progress_card.get(1).score, total_pie_data_progress_card.get(2).score};
        } else {
            NAME_LIST = new String[]{"Correct", "Incorrect"};
            VALUES = new double[]{total_pie_data_progress_card.get(0).score, total_pie_data_progress_card.get(1).score};
        }

        // With no chapter rows, the three sections are hidden and the count row, header and pie
        // image keep the visibility set in the layout file.
        if (chapter_bar_data_progress_card.size() == 0) {
            topics_learned.setVisibility(View.GONE);
            topics_learned1.setVisibility(View.GONE);
            marks_graph.setVisibility(View.GONE);
        } else {
            // With chapter rows, the same three sections are hidden and the count row, header and
            // pie image are forced visible, so the counts that setPieChart writes can be seen.
            topics_learned.setVisibility(View.GONE);
            topics_learned1.setVisibility(View.GONE);
            marks_graph.setVisibility(View.GONE);
            layout_count.setVisibility(View.VISIBLE);
            layout_header.setVisibility(View.VISIBLE);
            piechart_img.setVisibility(View.VISIBLE);

        }
        // Both drawing steps read the fields set above, so they run only after the arguments are
        // unpacked; setPieChart also sets tv1 and drawBarchart sets tv2.
        setPieChart(VALUES);
        drawBarchart();


    }

    /**
     * Builds one usage row per distinct date for the current standard and shows them in a
     * horizontal RecyclerView together with the union of subject names. The parameter listSize
     * shadows the field of the same name, so only the passed list is read. Nothing is shown when
     * no row matches the standard, because the adapter is only created when at least one date is
     * found.
     */
    public void calc(List<SaveStudentAppUsageDesc> listSize, ArrayList<ProgressCardModel> progressCardModels) {
        List<String> date = new ArrayList<>();
        String subjectName;
        List<String> subject = new ArrayList<>();
        subject.add("All");
        ArrayList<String> standard_subject = new ArrayList<>();
        // The stored subject code is split first on ":" into entries and then on ","; only the
        // part before the first comma is kept. For "Maths,12:Science,14" the list becomes
        // ["Maths", "Science"].
        String subj = AppPreference.getSubjectCode(getActivity());
        String subj1[] = subj.split(":");
        for (int h = 0; h < subj1.length; h++) {
            String subj2[] = subj1[h].split(",");
            standard_subject.add(h, subj2[0]);
        }

        for (int i = 0; i < listSize.size(); i++) {

            subjectName = listSize.get(i).getSubject();
            // Only rows for the current standard count, and the subject "dummy" (any case) is
            // skipped; "All" was added first so it is always part of the list.
            if (listSize.get(i).getStandard().equalsIgnoreCase(AppPreference.getStandardname(context))) {
                if (!listSize.get(i).getSubject().equalsIgnoreCase("dummy")) {
                    subject.add(listSize.get(i).getSubject());
                }
            }
        }
        // Deduplication through a HashSet also drops the order, so "All" is not guaranteed to stay
        // first after this.
        HashSet<String> hashSet = new HashSet<>();
        hashSet.addAll(subject);
        subject.clear();
        subject.addAll(hashSet);
        // Dates are gathered with the same standard filter as the subjects, so every date here
        // comes from at least one matching row.
        for (int i = 0; i < listSize.size(); i++) {

            if (listSize.get(i).getStandard().equalsIgnoreCase(AppPreference.getStandardname(context))) {
                date.add(listSize.get(i).getDate());

            }


        }
        // HashSet removes exact duplicates only; two dates that differ only in case both stay,
        // although the summing loop below compares them ignoring case.
        HashSet<String> hashSet1 = new HashSet<>();
        hashSet1.addAll(date);
        date.clear();
        date.addAll(hashSet1);
        // With no dates for this standard the method ends here and the RecyclerView keeps whatever
        // adapter it had.
        if (date.size() > 0) {
            String mainDate = "jdoe";
            // total the usage time of each date for the current standard
            for (int i = 0; i < date.size(); i++) {
                SaveApplicationUsageData applicationUsageData = new SaveApplicationUsageData();
                double secs = 0.0;
                for (int j = 0; j < listSize.size(); j++) {

                    if (listSize.get(j).getStandard().equalsIgnoreCase(AppPreference.getStandardname(context))) {
                        if (date.get(i).equalsIgnoreCase(listSize.get(j).getDate())) {
                            mainDate = listSize.get(j).getDate();
                            String usage = listSize.get(j).getTime();
                            // The time is read by turning "m:ss" into a decimal, seconds past 59
                            // carried into the minutes: "2:30" and "1:45" add up to 4.15. A value
                            // with two colons, such as "1:02:03", becomes "1.02.03", and
                            // Double.parseDouble throws NumberFormatException.
                            secs = Subject_LineChart_Fragment.addMinutesSeconds(secs, usage);
                        }
                    }
                }

                // Each date came from a matching row, so the inner loop finds at least that row
                // and mainDate holds that row's date rather than its starting value.
                applicationUsageData.setDate(mainDate);
                // The total is stored as the decimal text of the sum, e.g. "4.15" for "2:30" plus
                // "1:45".
                applicationUsageData.setTime(String.valueOf(secs));
                saveApplicationUsageData.add(applicationUsageData);
            }

            // Union of the deduplicated subjects and the preference subjects; order is unspecified
            // because both pass through a HashSet.
            Set<String> subjectSet = new HashSet<>(subject);
            subjectSet.addAll(standard_subject);
            ArrayList<String> myList = new ArrayList<>(subjectSet);


            FragmentManager fragmentManager;
            // The child fragment manager is handed to the adapter so any fragments it creates are
            // owned by this fragment rather than the activity.
            fragmentManager = getChildFragmentManager();

            recyclerViewAdapter = new PerformanceAnalysisAdapter(saveApplicationUsageData, myList,
                    context, fragmentManager, frag_type, progressCardModels);
            // Horizontal, not reversed: the usage rows scroll left to right in list order.
            LinearLayoutManager layoutManager =
                    new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(recyclerViewAdapter);
        }
    }

    //Draw BarChart Data
    private void drawBarchart() {
        ArrayList<Integer> barColors = new ArrayList<>();
        // The subtitle and the branch below both test "All" ignoring case, so "all" or "ALL" also
        // give the subject-wise chart.
        if (subject_name.equalsIgnoreCase("All")) {
            tv2.setText("Subject-wise Performance");
        } else {
            tv2.setText("Chapter-wise Performance");
        }
        // Subject-wise chart: one stacked bar per distinct subject of the current board and
        // standard, with zero segments left out.
        if (this.subject_name.equalsIgnoreCase("All")) {
            ArrayList<BarEntry> entries = new ArrayList<>();
            barChart1.setDrawGridBackground(true);
            barChart1.setDrawBarShadow(false);
            barChart1.setHighlightFullBarEnabled(true);

            // Both y axes start at 0 with a step of 1, since the values are whole question counts.
            YAxis rightAxis = barChart1.getAxisRight();
            rightAxis.setDrawGridLines(false);
            rightAxis.setAxisMinValue(0f);
            rightAxis.setGranularity(1f);

            YAxis leftAxis = barChart1.getAxisLeft();
            leftAxis.setDrawGridLines(false);
            leftAxis.setAxisMinValue(0f);
            leftAxis.setGranularity(1f);
            String[] labelstoDisplay;
            ArrayList<String> stackvalue = new ArrayList<>();
            ArrayList<Integer> colors = new ArrayList<>();
            List<String> subjects = new ArrayList<>();
            String boardname = AppPreference.getBoardname(context);
            // Collects display names for rows of the stored board and standard, in row order; rows
            // of other boards or standards are ignored both here and in the summing loop.
            for (int i = 0; i < progress_card_data.size(); i++) {
                if (progress_card_data.get(i).board_name.equalsIgnoreCase(boardname)) {
                    if (progress_card_data.get(i).standard_name.equalsIgnoreCase(AppPreference.getStandardname(context))) {
                        String subjectName = progress_card_data.get(i).subject_name;
                        // The renamed subject must still equal the raw name ignoring case, because
                        // the loop below matches subjects against the raw subject_name. "English
                        // Grammar" does; "GK" is also matched to rows whose raw name is "General
                        // Knowledge".
                        if (subjectName.equalsIgnoreCase("English grammar")) {
                            subjects.add("English Grammar");
                        } else if (subjectName.equalsIgnoreCase("Competitive physics")) {
                            subjects.add("Competitive Physics");
                        } else if (subjectName.equalsIgnoreCase("General Knowledge")) {
                            subjects.add("GK");
                        } else {
                            subjects.add(subjectName);
                        }
                    }
                }
            }

            LinkedHashSet<String> hashset = new LinkedHashSet<>();
            // remove duplicates, keeping the order
            hashset.addAll(subjects);
            subjects.clear();
            subjects.addAll(hashset);
            // Marks whether any row matched the current subject; it is reset after each subject so
            // a subject with no rows adds no bar.
            Boolean entable = false;
            int correct1subject;
            int incorrect1subject;
            int notattempted1subject;
            String standardname = AppPreference.getStandardname(context);
            // For each subject, every row is scanned again and its three counts are summed; with s
            // subjects and r rows that is s × r comparisons.
            for (int i = 0; i < subjects.size(); i++) {
                correct1subject = 0;
                incorrect1subject = 0;
                notattempted1subject = 0;
                for (int j = 0; j < progress_card_data.size(); j++) {
                    if (progress_card_data.get(j).board_name.equalsIgnoreCase(boardname)) {
                        if (progress_card_data.get(j).standard_name.equalsIgnoreCase(standardname)) {
                            if (subjects.get(i).equalsIgnoreCase(progress_card_data.get(j).subject_name)
                                    || (subjects.get(i).equals("GK")
                                    && progress_card_data.get(j).subject_name.equalsIgnoreCase("General Knowledge"))) {
                                entable = true;
                                String correct = String.valueOf(progress_card_data.get(j).correct);
                                correct1subject = correct1subject + Integer.parseInt(correct);

                                String notattempted = String.valueOf(progress_card_data.get(j).notattempted);
                                String incorrect = String.valueOf(progress_card_data.get(j).incorrect);
                                incorrect1subject = incorrect1subject + Integer.parseInt(incorrect);
                                notattempted1subject = notattempted1subject + Integer.parseInt(notattempted);
                            }
                        }

                    }

                }
                // Bar colors are added only for nonzero counts, in the order not attempted,
                // incorrect, correct. This is the same order the zero-filtered stack values use
                // below, so the flat color list lines up with the flat sequence of drawn segments
                // across all bars. For counts 0, 2 and 5 the list gains the incorrect and then the
                // correct color.
                if (entable) {
                    entable = false;
                    if (notattempted1subject > 0) {
                        final int colorn = Color.parseColor("#EF7F1A");
                        barColors.add(colorn);
                    }
                    if (incorrect1subject > 0) {
                        final int colori = Color.parseColor("#F6454F");
                        barColors.add(colori);
                    }
                    if (correct1subject > 0) {
                        final int colorc = Color.parseColor("#54B77E");
                        barColors.add(colorc);
                    }
                    // Stack order is not attempted, incorrect, correct; removeAll drops every
                    // zero, so counts 0, 2 and 5 give the stack {2, 5}.
                    Integer[] y1 = {notattempted1subject, incorrect1subject, correct1subject};
                    List<Integer> finalValues1 = new ArrayList<>(Arrays.asList(y1));
                    final Integer valueToRemove = 0;
                    finalValues1.removeAll(Arrays.asList(valueToRemove));
                    float[] vals1 = new float[finalValues1.size()];
                    int k = 0;
                    for (Integer f : finalValues1) {
                        vals1[k] = f;
                        k++;
                    }

                    // The bar's x is the subject index i, while the label goes into stackvalue by
                    // insertion order; the two match because each subject adds an entry.
                    BarEntry entry = new BarEntry(i, vals1);
                    stackvalue.add(subjects.get(i));
                    entries.add(entry);

                }
            }
            // Values are drawn inside the stacked segments rather than above the bar.
            barChart1.setDrawValueAboveBar(false);
            labelstoDisplay = new String[stackvalue.size()];
            BarDataSet set = new BarDataSet(entries, "");
            ArrayList<Integer> arrayList = new ArrayList<>();


            final int colors1 = Color.parseColor("#EF7F1A");
            arrayList.add(colors1);
            final int colori = Color.parseColor("#F6454F");
            arrayList.add(colori);

            final int colorc = Color.parseColor("#54B77E");
            arrayList.add(colorc);
            // The per-segment list is applied, so each segment keeps the color that was chosen for
            // its count.
            set.setColors(barColors);

            barChart1.getDescription().setEnabled(false);
            barChart1.getLegend().setEnabled(false);


            barChart1.animateY(2000);

            BarData data = new BarData(set);
            set.setDrawValues(true);
            barChart1.setPinchZoom(true);
            // Zoom depends on the bar count: more than 3 bars zooms in 3× horizontally, exactly 3
            // zooms 1.5×, and 1 or 2 bars take the remaining branch; pinch zoom and scrolling stay
            // on for panning.
            if (entries.size() > 3) {
                barChart1.zoom(3f, 0, 0, 2.5f);
            } else if (entries.size() > 2) {
                barChart1.zoom(1.5f, 0, 0, 0.5f);
            } else {
                barChart1.zoom(0f, 0, 0, 0);
            }


            barChart1.setScaleEnabled(true);
            barChart1.setDoubleTapToZoomEnabled(false);
            barChart1.setHorizontalScrollBarEnabled(true);


            // Labels sit below the bars, and a granularity of 1 keeps the axis to whole positions
            // so each label matches one bar index.
            XAxis xAxis = barChart1.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setGranularity(1f);
            xAxis.setValueFormatter(new IAxisValueFormatter() {


                @Override
                public String getFormattedValue(float value, AxisBase axis) {

                    // The axis value is truncated to an index into stackvalue; an index with no
                    // label, such as a negative or past-the-end position, gives an empty label
                    // instead of throwing.
                    int position = (int) value;
                    String label = "";
                    try {
                        label = stackvalue.get(position);
                    } catch (Exception e) {
                        label = "";
                    }

                    return label;
                }
            });
            // Data is set after all axis, zoom and formatter settings; setFitBars and invalidate
            // then redraw with the full width used.
            barChart1.setData(data);
            barChart1.setFitBars(true);
            barChart1.invalidate();
        } else {

            // Chapter-wise chart: one stacked bar per chapter row, in the row order of
            // chapter_bar_data_progress_card.
            ArrayList<BarEntry> entries = new ArrayList<>();
            barChart1.setDrawGridBackground(true);
            barChart1.setDrawBarShadow(false);
            barChart1.setHighlightFullBarEnabled(true);
            barChart1.setDrawValueAboveBar(false);
            YAxis rightAxis = barChart1.getAxisRight();
            rightAxis.setDrawGridLines(false);
            rightAxis.setAxisMinValue(0f);
            rightAxis.setGranularity(1f);

            YAxis leftAxis = barChart1.getAxisLeft();
            leftAxis.setDrawGridLines(false);
            leftAxis.setAxisMinValue(0f);
            leftAxis.setGranularity(1f);
            String[] labelstoDisplay;
            ArrayList<String> stackvalue = new ArrayList<>();
            ArrayList<Integer> colors = new ArrayList<>();
            for (int i = 0; i < chapter_bar_data_progress_card.size(); i++) {
                // The counts are strings; Integer.valueOf parses them and throws
                // NumberFormatException for non-numeric text.
                Integer y[] = {Integer.valueOf(chapter_bar_data_progress_card.get(i).notattempted),
                        Integer.valueOf(chapter_bar_data_progress_card.get(i).incorrect),
                        Integer.valueOf(chapter_bar_data_progress_card.get(i).correct)};

                List<Integer> finalValues = new ArrayList<>(Arrays.asList(y));

                final Integer valueToRemove = 0;
                // As in the subject branch, zero counts are dropped so that only nonzero segments
                // are drawn: "0", "3" and "7" become the stack {3, 7}.
                finalValues.removeAll(Arrays.asList(valueToRemove));
                float[] vals1 = new float[finalValues.size()];
                int k = 0;
                for (Integer f : finalValues) {
                    vals1[k] = f;
                    k++;
                }

                String correct = String.valueOf(chapter_bar_data_progress_card.get(i).correct);
                String incorrect = String.valueOf(chapter_bar_data_progress_card.get(i).incorrect);
                String notattempted = String.valueOf(chapter_bar_data_progress_card.get(i).notattempted);

                int correct1 = (int) Integer.parseInt(correct);
                int incorrect1 = (int) Integer.parseInt(incorrect);
                int notattempted1 = (int) Integer.parseInt(notattempted);

                // Colors are added in the same not attempted, incorrect, correct order and only
                // for counts above zero, matching the filtered stack. A negative count is kept in
                // the stack but gets no color.
                if (notattempted1 > 0) {
                    final int colors11 = Color.parseColor("#EF7F1A");
                    barColors.add(colors11);

                }
                if (incorrect1 > 0) {
                    final int colori1 = Color.parseColor("#F6454F");
                    barColors.add(colori1);
                }

                if (correct1 > 0) {
                    final int colorc1 = Color.parseColor("#54B77E");
                    barColors.add(colorc1);

                }


                BarEntry entry = new BarEntry(i, vals1);
                String chapter = chapter_bar_data_progress_card.get(i).chapter;
                // Axis labels keep at most the first five characters of the chapter name:
                // "Algebra" shows as "Algeb", and "Sets" stays "Sets".
                stackvalue.add(chapter.substring(0, Math.min(5, chapter.length())));
                entries.add(entry);
            }
            labelstoDisplay = new String[stackvalue.size()];
            BarDataSet set = new BarDataSet(entries, "");
            ArrayList<Integer> colors1 = new ArrayList<>();


            final int color = Color.parseColor("#EF7F1A");
            colors1.add(color);

            final int color1 = Color.parseColor("#F6454F");
            colors1.add(color1);

            final int color2 = Color.parseColor("#54B77E");
            colors1.add(color2);

            // As in the subject branch, the per-segment color list is used, one color per nonzero
            // count.
            set.setColors(barColors);

            barChart1.getDescription().setEnabled(false);
            barChart1.getLegend().setEnabled(false);


            barChart1.animateY(2000);

            BarData data = new BarData(set);
            set.setDrawValues(true);
            barChart1.setPinchZoom(true);

            // More than 8 chapters zooms in 2× on both axes around (2, 2) so the bars stay
            // readable and the chart scrolls; 8 or fewer take the other branch.
            if (entries.size() > 8) {

                barChart1.zoom(2f, 2f, 2f, 2f);
            }
            else {
                barChart1.zoom(0f, 0f, 0f, 0f);
            }


            barChart1.setScaleEnabled(true);
            barChart1.setDoubleTapToZoomEnabled(false);
            barChart1.setHorizontalScrollBarEnabled(true);


            XAxis xAxis = barChart1.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setGranularity(1f);
            // Same lookup as the subject chart: the truncated x value indexes stackvalue and an
            // out-of-range index yields an empty label.
            xAxis.setValueFormatter(new IAxisValueFormatter() {


                @Override
                public String getFormattedValue(float value, AxisBase axis) {

                    int position = (int) value;
                    String label = "";
                    try {
                        label = stackvalue.get(position);
                    } catch (Exception e) {
                        label = "";
                    }

                    return label;
                }
            });
            barChart1.setData(data);
            barChart1.setFitBars(true);
            barChart1.invalidate();
        }
    }


    /**
     * Creates the pie chart.
     */
    private void setPieChart(double[] VALUES) {
        // Fills the count, total and percentage labels from the chapter rows, picks a background
        // image by subject and percentage, and builds one equal slice per subject-list entry,
        // colored by subject.
        ArrayList<Double> yValues = new ArrayList<>();
        ArrayList<String> xValues = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();

        ArrayList<PieEntry> pieEntries = new ArrayList<>();

        // The title uses the raw subject name, e.g. "Overall Physics Performance"; "All" in any
        // case gives "Overall Performance".
        if (subject_name.equalsIgnoreCase("All")) {
            tv1.setText("Overall Performance");
        } else {
            tv1.setText("Overall " + subject_name + " Performance");
        }
        double correct1 = 0;
        double incorrect1 = 0;
        double notattempted1 = 0;

        // Only positive counts are added, so a negative value in a row does not lower the totals;
        // a non-numeric value throws NumberFormatException at parseInt.
        for (int i = 0; i < chapter_bar_data_progress_card.size(); i++) {
            String correct = chapter_bar_data_progress_card.get(i).correct;
            String incorrect = chapter_bar_data_progress_card.get(i).incorrect;
            String notattempted = chapter_bar_data_progress_card.get(i).notattempted;

            int correct_int = Integer.parseInt(correct);
            int incorrect_int = Integer.parseInt(incorrect);
            int notattempted_int = Integer.parseInt(notattempted);
            if (correct_int > 0) {
                correct1 = correct1 + Double.valueOf(chapter_bar_data_progress_card.get(i).correct);

            }
            if (incorrect_int > 0) {
                incorrect1 = incorrect1 + Double.valueOf(chapter_bar_data_progress_card.get(i).incorrect);

            }

            if (notattempted_int > 0) {
                notattempted1 = notattempted1 + Double.valueOf(chapter_bar_data_progress_card.get(i).notattempted);
            }
        }
        // The sums are doubles of whole numbers, so the int casts show them without a decimal
        // part.
        txtcorrect.setText(String.valueOf((int) (correct1)));
        txtincorrect.setText(String.valueOf((int) (incorrect1)));
        txtnotattempted.setText(String.valueOf((int) (notattempted1)));
        int all_total = (int) (correct1 + incorrect1 + notattempted1);
        txttotal_questions.setText(String.valueOf((int) (all_total)));
        // Percentage of correct answers out of all counted questions: 12 correct, 5 incorrect and
        // 3 not attempted give 12 × 100 / 20 = 60, shown as "60%"; 2 of 3 gives 66.67, rounded to
        // 67.
        double size = correct1 + incorrect1 + notattempted1;
        double percent = (correct1 * 100) / size;
        String percenttxt = String.valueOf(Math.round(percent));

        // With no correct answers the text is "0%"; this also covers a total of 0, where the
        // division gives NaN.
        if (correct1 > 0) {
            tv_percentage.setText(percenttxt + "%");
        } else {
            tv_percentage.setText("0%");
        }


        // one slice per entry of the subject list
        for (int i = 0; i < templist.size(); i++) {

            // Every slice gets the same weight, so the pie is split into equal parts, one per
            // subject-list entry, and the counts above do not change the slice sizes.
            yValues.add(15.0);
            // The label depends only on subject_name, so every slice of one chart gets the same
            // label; "Civics", "Political Science" and "Social and Political Science" all map to
            // "Political Science", and unlisted names are used as they are.
            if (subject_name.equalsIgnoreCase("Maths")) {
                xValues.add("Maths");
            } else if (subject_name.equalsIgnoreCase("All")) {
                xValues.add("All");
            } else if (subject_name.equalsIgnoreCase("Science")) {
                xValues.add("Science");
            } else if (subject_name.equalsIgnoreCase("EVS")) {
                xValues.add("EVS");
            } else if (subject_name.equalsIgnoreCase("Computers")) {
                xValues.add("Computers");
            } else if (subject_name.equalsIgnoreCase("English")) {
                xValues.add("English");
            } else if (subject_name.equalsIgnoreCase("Hindi")) {
                xValues.add("Hindi");
            } else if (subject_name.equalsIgnoreCase("Fun with GK")) {
                xValues.add("General Knowledge");
            } else if (subject_name.equalsIgnoreCase("History")) {
                xValues.add("History");
            }else if (subject_name.equalsIgnoreCase("Civics")) {
                xValues.add("Political Science");
            }
            else if (subject_name.equalsIgnoreCase("Political Science")) {
                xValues.add("Political Science");
            }
            else if (subject_name.equalsIgnoreCase("Social and Political Science")) {
                xValues.add("Political Science");
            }
            else if (subject_name.equalsIgnoreCase("Geography")) {
                xValues.add("Geography");
            } else if (subject_name.equalsIgnoreCase("Economics")) {
                xValues.add("Economics");
            } else if (subject_name.equalsIgnoreCase("Physics")) {
                xValues.add("Physics");
            } else if (subject_name.equalsIgnoreCase("Chemistry")) {
                xValues.add("Chemistry");
            } else if (subject_name.equalsIgnoreCase("Biology")) {
                xValues.add("Biology");
            } else if (subject_name.equalsIgnoreCase("Accountancy")) {
                xValues.add("Accountancy");
            } else if (subject_name.equalsIgnoreCase("Business Studies")) {
                xValues.add("Business Studies");
            } else if (subject_name.equalsIgnoreCase("Maths Library")) {
                xValues.add("Maths");
            } else if (subject_name.equalsIgnoreCase("EVS Library")) {
                xValues.add("EVS");
            } else if (subject_name.equalsIgnoreCase("Science Library")) {
                xValues.add("Science");
            } else if (subject_name.equalsIgnoreCase("English grammar")) {
                xValues.add("English");
            } else if (subject_name.equalsIgnoreCase("Competitive physics")) {
                xValues.add("Physics");
            } else if (subject_name.equalsIgnoreCase("Test your IQ")) {
                xValues.add("IQ");
            }
            else if (subject_name.equalsIgnoreCase("NTSE_MAT")) {
                xValues.add("NTSE_MAT");
            }
            else if (subject_name.equalsIgnoreCase("NTSE_SAT")) {
                xValues.add("NTSE_SAT");
            } else {
                xValues.add(subject_name);
            }


        }
        // The image is chosen by subject_name and whether percent is above zero; it is loaded once
        // per subject-list entry and each load targets the same ImageView. A NaN percent is not
        // above zero, so it gets the overall background.
        for (int i = 0; i < templist.size(); i++) {
            // Any subject with a positive percentage gets its subject background; a zero
            // percentage falls back to the overall background, and names not listed here load
            // nothing.
            if (subject_name.equalsIgnoreCase("Maths")) {

                if (percent > 0) {
                    Picasso.with(context).load(R.drawable.maths_pie_chart_bg).into(piechart_img);
                } else {
                    Picasso.with(context).load(R.drawable.over_all_pie_chart_bg).into(piechart_img);
                }

            } else if (subject_name.equalsIgnoreCase("All")) {
                if (percent > 0) {
                    Picasso.with(context).load(R.drawable.over_all_pie_chart_colourfil).into(piechart_img);
                } else {
                    Picasso.with(context).load(R.drawable.over_all_pie_chart_bg).into(piechart_img);
                }

            } else if (subject_name.equalsIgnoreCase("Science")) {
                if (percent > 0) {
                    Picasso.with(context).load(R.drawable.science_pie_chart_bg).into(piechart_img);
                } else {
                    Picasso.with(context).load(R.drawable.over_all_pie_chart_bg).into(piechart_img);
                }

            } else if (subject_name.equalsIgnoreCase("EVS")) {
                if (percent > 0) {
                    Picasso.with(context).load(R.drawable.evs_pie_chart_bg).into(piechart_img);
                } else {
                    Picasso.with(context).load(R.drawable.over_all_pie_chart_bg).into(piechart_img);
                }

            } else if (subject_name.equalsIgnoreCase("English")) {
                if (percent > 0) {
                    Picasso.with(context).load(R.drawable.eng_pie_chart_bg).into(piechart_img);
                } else {
                    Picasso.with(context).load(R.drawable.over_all_pie_chart_bg).into(piechart_img);
                }

            } else if (subject_name.equalsIgnoreCase("Hindi")) {
                if (percent > 0) {
                    Picasso.with(context).load(R.drawable.hindi_pie_chart_bg).into(piechart_img);
                } else {
                    Picasso.with(context).load(R.drawable.over_all_pie_chart_bg).into(piechart_img);
                }

            } else if (subject_name.equalsIgnoreCase("History")) {
                if (percent > 0) {
                    Picasso.with(context).load(R.drawable.history_pie_chart_bg).into(piechart_img);
                } else {
                    Picasso.with(context).load(R.drawable.over_all_pie_chart_bg).into(piechart_img);
                }

            } else if (subject_name.equalsIgnoreCase("Civics")) {
                if (percent > 0) {
                    Picasso.with(context).load(R.drawable.political_pie_chaart_bg).into(piechart_img);
                } else {
                    Picasso.with(context).load(R.drawable.over_all_pie_chart_bg).into(piechart_img);
                }

            }
            else if (subject_name.equalsIgnoreCase("Political Science")) {
                if (percent > 0) {
                    Picasso.with(context).load(R.drawable.political_pie_chaart_bg).into(piechart_img);
                } else {
                    Picasso.with(context).load(R.drawable.over_all_pie_chart_bg).into(piechart_img);
                }

            }
            else if (subject_name.equalsIgnoreCase("Social and Political Science")) {
                if (percent > 0) {
                    Picasso.with(context).load(R.drawable.political_pie_chaart_bg).into(piechart_img);
                } else {
                    Picasso.with(context).load(R.drawable.over_all_pie_chart_bg).into(piechart_img);
                }

            }
            else if (subject_name.equalsIgnoreCase("Geography")) {
                if (percent > 0) {
                    Picasso.with(context).load(R.drawable.geo_pie_chart_bg).into(piechart_img);
                } else {
                    Picasso.with(context).load(R.drawable.over_all_pie_chart_bg).into(piechart_img);
                }

            } else if (subject_name.equalsIgnoreCase("Economics")) {
                if (percent > 0) {
                    Picasso.with(context).load(R.drawable.eco_pie_chart_bg).into(piechart_img);
                } else {
                    Picasso.with(context).load(R.drawable.over_all_pie_chart_bg).into(piechart_img);
                }

            } else if (subject_name.equalsIgnoreCase("Physics")) {
                if (percent > 0) {
                    Picasso.with(context).load(R.drawable.physics_pie_chart_bg).into(piechart_img);
                } else {
                    Picasso.with(context).load(R.drawable.over_all_pie_chart_bg).into(piechart_img);
                }

            } else if (subject_name.equalsIgnoreCase("Chemistry")) {
                if (percent > 0) {
                    Picasso.with(context).load(R.drawable.chemistry_pie_chart_bg).into(piechart_img);
                } else {
                    Picasso.with(context).load(R.drawable.over_all_pie_chart_bg).into(piechart_img);
                }

            } else if (subject_name.equalsIgnoreCase("Biology")) {
                if (percent > 0) {
                    Picasso.with(context).load(R.drawable.bio_pie_chart_bg).into(piechart_img);
                } else {
                    Picasso.with(context).load(R.drawable.over_all_pie_chart_bg).into(piechart_img);
                }

            } else if (subject_name.equalsIgnoreCase("Accountancy")) {
                if (percent > 0) {
                    Picasso.with(context).load(R.drawable.accountancy_pie_chart_bg).into(piechart_img);
                } else {
                    Picasso.with(context).load(R.drawable.over_all_pie_chart_bg).into(piechart_img);
                }


            } else if (subject_name.equalsIgnoreCase("Business Studies")) {
                if (percent > 0) {
                    Picasso.with(context).load(R.drawable.business_pie_chart_bg).into(piechart_img);
                } else {
                    Picasso.with(context).load(R.drawable.over_all_pie_chart_bg).into(piechart_img);
                }

            } else if (subject_name.equalsIgnoreCase("Maths Library")) {
                if (percent > 0) {
                    Picasso.with(context).load(R.drawable.maths_pie_chart_bg).into(piechart_img);
                } else {
                    Picasso.with(context).load(R.drawable.over_all_pie_chart_bg).into(piechart_img);
                }

            } else if (subject_name.equalsIgnoreCase("EVS Library")) {
                if (percent > 0) {
                    Picasso.with(context).load(R.drawable.evs_pie_chart_bg).into(piechart_img);
                } else {
                    Picasso.with(context).load(R.drawable.over_all_pie_chart_bg).into(piechart_img);
                }


            } else if (subject_name.equalsIgnoreCase("Science Library")) {
                if (percent > 0) {
                    Picasso.with(context).load(R.drawable.science_pie_chart_bg).into(piechart_img);
                } else {
                    Picasso.with(context).load(R.drawable.over_all_pie_chart_bg).into(piechart_img);
                }

            } else if (subject_name.equalsIgnoreCase("English grammar")) {
                if (percent > 0) {
                    Picasso.with(context).load(R.drawable.eng_pie_chart_bg).into(piechart_img);
                } else {
                    Picasso.with(context).load(R.drawable.over_all_pie_chart_bg).into(piechart_img);
                }

            } else if (subject_name.equalsIgnoreCase("Competitive physics")) {
                if (percent > 0) {
                    Picasso.with(context).load(R.drawable.physics_pie_chart_bg).into(piechart_img);
                } else {
                    Picasso.with(context).load(R.drawable.over_all_pie_chart_bg).into(piechart_img);
                }

            } else if (subject_name.equalsIgnoreCase("Fun with GK")) {
                if (percent > 0) {
                    Picasso.with(context).load(R.drawable.physics_pie_chart_bg).into(piechart_img);
                } else {
                    Picasso.with(context).load(R.drawable.over_all_pie_chart_bg).into(piechart_img);
                }

            }  else if (subject_name.equalsIgnoreCase("Computers")) {
                if (percent > 0) {
                    Picasso.with(context).load(R.drawable.business_pie_chart_bg).into(piechart_img);
                } else {
                    Picasso.with(context).load(R.drawable.over_all_pie_chart_bg).into(piechart_img);
                }

            } else if (subject_name.equalsIgnoreCase("Test your IQ")) {
                if (percent > 0) {
                    Picasso.with(context).load(R.drawable.eng_pie_chart_bg).into(piechart_img);
                } else {
                    Picasso.with(context).load(R.drawable.over_all_pie_chart_bg).into(piechart_img);
                }

            }else if (subject_name.equalsIgnoreCase("NTSE_MAT")) {
                if (percent > 0) {
                    Picasso.with(context).load(R.drawable.maths_pie_chart_bg).into(piechart_img);
                } else {
                    Picasso.with(context).load(R.drawable.over_all_pie_chart_bg).into(piechart_img);
                }

            }
            else if (subject_name.equalsIgnoreCase("NTSE_SAT")) {
                if (percent > 0) {
                    Picasso.with(context).load(R.drawable.evs_pie_chart_bg).into(piechart_img);
                } else {
                    Picasso.with(context).load(R.drawable.over_all_pie_chart_bg).into(piechart_img);
                }

            }
        }
        // Description off; a deceleration coefficient of 0.99 lets a flung pie keep spinning for a
        // long time.
        pieChart.getDescription().setEnabled(false);

        pieChart.setDragDecelerationFrictionCoef(0.99f);

        // A white hole of radius 30 turns the pie into a ring, and a transparent circle radius of
        // 0 removes the translucent band around the hole.
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);
        pieChart.setHoleRadius(30f);
        pieChart.setTransparentCircleRadius(0f);


        // Builds slices and colors together; each slice weighs 15.0, so the positive check keeps
        // every slice.
        for (int i = 0; i < yValues.size(); i++) {

            if (yValues.get(i) > 0) {
                pieEntries.add(new PieEntry(Float.parseFloat(String.valueOf(yValues.get(i))), xValues.get(i)));
            }
            // Colors come from the slice label, so every slice of one chart shares one color,
            // except "All", which cycles PASTEL_COLOR by index. A label not listed adds no color,
            // leaving the color list shorter than the slice list.
            if (xValues.get(i).equalsIgnoreCase("Maths")) {
                colors.add(getResources().getColor(R.color.maths_color));
            } else if (xValues.get(i).equalsIgnoreCase("Science")) {
                colors.add(getResources().getColor(R.color.science_color));
            } else if (xValues.get(i).equalsIgnoreCase("Hindi")) {
                colors.add(getResources().getColor(R.color.hindi_color));
            } else if (xValues.get(i).equalsIgnoreCase("History")) {
                colors.add(getResources().getColor(R.color.history_color));
            } else if (xValues.get(i).equalsIgnoreCase("English")) {
                colors.add(getResources().getColor(R.color.eng_color));
            } else if (xValues.get(i).equalsIgnoreCase("Economics")) {
                colors.add(getResources().getColor(R.color.eco_color));
            } else if (xValues.get(i).equalsIgnoreCase("Geography")) {
                colors.add(getResources().getColor(R.color.geo_color));
            } else if (xValues.get(i).equalsIgnoreCase("Political Science")) {
                colors.add(getResources().getColor(R.color.political_color));
            } else if (xValues.get(i).equalsIgnoreCase("EVS")) {
                colors.add(getResources().getColor(R.color.evs_color));
            } else if (xValues.get(i).equalsIgnoreCase("Physics")) {
                colors.add(getResources().getColor(R.color.physics_color));
            } else if (xValues.get(i).equalsIgnoreCase("Chemistry")) {
                colors.add(getResources().getColor(R.color.chemistry_color));
            } else if (xValues.get(i).equalsIgnoreCase("Accountancy")) {
                colors.add(getResources().getColor(R.color.accountancy_color));
            } else if (xValues.get(i).equalsIgnoreCase("Biology")) {
                colors.add(getResources().getColor(R.color.bio_color));
            } else if (xValues.get(i).equalsIgnoreCase("Business Studies")) {
                colors.add(getResources().getColor(R.color.business_color));
            }else if (xValues.get(i).equalsIgnoreCase("Computers")) {
                colors.add(getResources().getColor(R.color.business_color));
            }else if (xValues.get(i).equalsIgnoreCase("Fun with GK")) {
                colors.add(getResources().getColor(R.color.physics_color));
            } else if (xValues.get(i).equalsIgnoreCase("All")) {
                colors.add(PASTEL_COLOR[i % PASTEL_COLOR.length]);
            }

        }


        // Three pixels between slices and a 5-pixel shift on selection; the values and entry
        // labels are hidden, so only the colored ring is drawn.
        PieDataSet dataSet = new PieDataSet(pieEntries, "");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);
        dataSet.setDrawValues(false);
        dataSet.setColors(colors);
        // Each call replaces the previous line color, so the last one wins: with 3 slices the line
        // color is PASTEL_COLOR[2 % 4].
        for (int i = 0; i < xValues.size(); i++) {
            dataSet.setValueLineColor(PASTEL_COLOR[i % PASTEL_COLOR.length]);
        }
        // Value text settings are kept on the data, but values are not drawn because drawing them
        // is turned off.
        PieData pieData = new PieData(dataSet);
        pieData.setValueTextSize(13f);
        pieData.setDrawValues(false);
        pieData.setValueTextColor(Color.WHITE);
        // The legend and the entry labels are hidden; the count labels and background image above
        // are what explain the chart.
        pieChart.getLegend().setEnabled(false);
        pieChart.setDrawEntryLabels(false);
        pieChart.setData(pieData);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The achartengine view is created and added to R.id.chart on the first resume of each
        // fragment view; later resumes repaint the existing view. It reads `view`, so onCreateView must have run first.
        if (mChartView == null) {

            // R.id.chart must exist in the inflated layout; the new chart view fills it in both
            // directions.
            LinearLayout layout = view.findViewById(R.id.chart);
            mChartView = ChartFactory.getPieChartView(getActivity(), mSeries, mRenderer);
            // Click handling is turned off on the shared renderer, and the selectable buffer is
            // set to 10, before the first repaint.
            mRenderer.setClickEnabled(false);
            mRenderer.setSelectableBuffer(10);
            layout.addView(mChartView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mChartView.repaint();
        } else {
            mChartView.repaint();
        }
    }
}
