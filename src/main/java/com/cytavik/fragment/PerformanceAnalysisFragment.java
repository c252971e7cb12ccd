/*
 * Builds a performance-analysis screen that shows charts and a horizontal strip of subject names.
 * onCreateView finds the views and then calls initialize. initialize reads three serialized
 * progress-card lists from the fragment arguments and picks the pie labels and values. It then
 * fills the subject strip from one of two sources. If a practice subject code preference exists,
 * names come from the local database, filtered by the stored user, board and standard. Otherwise a
 * POST request runs, and its length-prefixed reply is parsed by fill_subject_list. Both sources
 * put "All" first and hand the names, with progress_card_data, to PerformanceAnalysisAdapter.
 * onResume adds a chart view to the chart layout, at most once per fragment view.
 */
package com.cytavik.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.cytavik.Activity.BaseActivity;
import com.cytavik.R;
import com.cytavik.adapter.PerformanceAnalysisAdapter;
import com.cytavik.database.DatabaseHandler;
import com.cytavik.management.FragmentSetup;
import com.cytavik.model.ChapterBarDataProgressCardModel;
import com.cytavik.model.PracticeSubjectList;
import com.cytavik.model.PracticeSubjectNameList;
import com.cytavik.model.ProgressCardModel;
import com.cytavik.model.SaveApplicationUsageData;
import com.cytavik.model.SaveStudentAppUsageDesc;
import com.cytavik.model.TotalPieChartProgressCardModel;
import com.cytavik.staticfunction.CustomDialog;
import com.cytavik.staticfunction.Progress;
import com.cytavik.utils.AppPreference;
import com.cytavik.utils.MySingleton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

/**
 * Keeps its view, chart references and parsed data in fields. The argument lists are set in
 * initialize and read later by the adapter-building and chart methods.
 */
public class PerformanceAnalysisFragment extends Fragment implements FragmentSetup {
    View view;
    /**
     * Read from the "total_pie_data_progress_card" argument; initialize reads entries 0, 1 and 2,
     * so it needs at least three.
     */
    ArrayList<TotalPieChartProgressCardModel> total_pie_data_progress_card;
    /**
     * Read from the "chapter_bar_data_progress_card" argument; drawBarchart sums each entry's
     * counts.
     */
    ArrayList<ChapterBarDataProgressCardModel> chapter_bar_data_progress_card;
    ArrayList<String> subjectname=new ArrayList<>();
    List<PracticeSubjectNameList>practiceSubjectNameLists=new ArrayList<>();
    BarChart barChart,barChart1;

    PieChart pieChart;
    RecyclerView recyclerView;
    private Context context;
    private PerformanceAnalysisAdapter recyclerViewAdapter;
    ArrayList<PracticeSubjectList> practiceSubjectListArrayList;
    private static int[] COLORS = new int[] { Color.GREEN, Color.BLUE, Color.RED };
    /**
     * Holds drawable resource ids, not color ints.
     */
    public static final int[] PIECOLORS = new int[] { R.drawable.correct_gradient_color, R.drawable.incorrect_gradient, R.drawable.not_attempted_gradient };

    /**
     * Three color ints, applied in order to bars and pie slices; when there are more entries than
     * colors, the charting library cycles through them.
     */
    public static final int[] PASTEL_COLOR = new int[]
            {
                    Color.parseColor("#54B77E"),Color.parseColor("#F6454F"),Color.parseColor("#6AD9D9")
            };
    public static final int[] PASTEL_COLOR1 = new int[0];
    /**
     * Static, so every instance shares it; initialize replaces it with a two- or three-label array
     * to match VALUES.
     */
    private static String[] NAME_LIST = new String[]{"Correct","Not Attempted",
            "Incorrect"};
    /**
     * Static and shared like NAME_LIST; initialize sets it each time, with the same length as
     * NAME_LIST.
     */
    private static double[] VALUES;
    /**
     * Set to null in onCreateView so onResume adds a chart to each newly inflated layout.
     */
    private GraphicalView mChartView;
    private CategorySeries mSeries = new CategorySeries("");
    private DefaultRenderer mRenderer = new DefaultRenderer();
    /**
     * Read from the "progress_card_data" argument and passed unchanged to every adapter built
     * here.
     */
    ArrayList<ProgressCardModel> progress_card_data;
    ArrayList<String> subject_path=new ArrayList<>();
    List<SaveStudentAppUsageDesc> listSize=new ArrayList<>();
    /**
     * Passed as the first adapter argument on both the local and the server path.
     */
    List<SaveApplicationUsageData> saveApplicationUsageData=new ArrayList<>();
    /**
     * Tag passed to the adapter, naming this screen.
     */
    String frag_type="performance_analysis_frag";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view=inflater.inflate(R.layout.performance_test_analysis,container,false);
        // A fragment kept on the back stack can inflate a new view. Clearing the old chart
        // reference makes onResume attach a fresh chart to the new layout instead of only
        // repainting one that is no longer shown.
        mChartView=null;
        // referView must run before initialize, because initialize can end by setting an adapter
        // on recyclerView.
        referView();
        applyTypeFace();
        initialize();
        return  view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so context is set before calc and the request
        // parameters use it.
        this.context=context;
    }



    @Override
    public void referView() {
        barChart=(BarChart)view.findViewById(R.id.barchart);
        pieChart=(PieChart)view.findViewById(R.id.piechart);
        barChart1=(BarChart)view.findViewById(R.id.barchart1);
        recyclerView=(RecyclerView)view.findViewById(R.id.line_chart_recyclerview);

    }

    @Override
    public void initialize() {
        // read the data passed in the fragment arguments
        Bundle arg = this.getArguments();
        // Without arguments all three lists stay null.
        if (arg != null) {
            total_pie_data_progress_card =(ArrayList<TotalPieChartProgressCardModel>) arg.getSerializable("total_pie_data_progress_card");
            chapter_bar_data_progress_card= (ArrayList<ChapterBarDataProgressCardModel>) arg.getSerializable("chapter_bar_data_progress_card");
            progress_card_data= (ArrayList<ProgressCardModel>) arg.getSerializable("progress_card_data");
        }

        // A non-zero third score adds a third segment. Scores 7, 2, 1 give three labels and VALUES
        // {7, 2, 1}. Scores 7, 2, 0 give NAME_LIST {"Correct", "Incorrect"} and VALUES {7, 2}.
        if (total_pie_data_progress_card.get(2).score!=0){
            NAME_LIST= new String[]{"Correct","Not Attempted",
                     "Incorrect"};
            VALUES=new double[]{total_pie_data_progress_card.get(0).score,total_pie_data_progress_card.get(1).score,total_pie_data_progress_card.get(2).score};
        }else {
            NAME_LIST=new String[]{"Correct",
                    "Incorrect"};
            VALUES=new double[]{total_pie_data_progress_card.get(0).score,total_pie_data_progress_card.get(1).score};
        }

        // Reads the app-usage description rows from the local database each time the view is
        // created.
        listSize=new DatabaseHandler(getContext()).getStudentAppusageDesc();
        calc(listSize,progress_card_data);
    }

    public void calc(List<SaveStudentAppUsageDesc> listSize,ArrayList<ProgressCardModel> progress_card_data){
        // A stored practice subject code selects the local source; a null code selects the server
        // request.
        if (AppPreference.getPracticeSubjectCode(context)!=null){
            setOfflineData();
        }else {
            practiceSubjectListSmartSchool();
        }
    }

    private void setOfflineData() {

        // Loads every stored practice subject. The loop below keeps only rows whose user, board
        // and standard match the preferences, ignoring case.
        practiceSubjectNameLists=new DatabaseHandler(context).getPracticeSubject();
        ArrayList<String>stringArrayList=new ArrayList<>();
        // "All" goes in first, so it stays at position 0 through the de-duplication below.
        stringArrayList.add("All");
        // With no stored subjects, no adapter is set and the strip stays empty.
        if (practiceSubjectNameLists.size()>0){
            for (int i=0;i<practiceSubjectNameLists.size();i++){
                if (AppPreference.getUserName(context).equalsIgnoreCase(practiceSubjectNameLists.get(i).getUser_name())&&
                        AppPreference.getBoardname(context).equalsIgnoreCase(practiceSubjectNameLists.get(i).getBoard_name())&&
                        AppPreference.getStandardname(context).equalsIgnoreCase(practiceSubjectNameLists.get(i).standard_name)){

                    stringArrayList.add(practiceSubjectNameLists.get(i).getSubject_name());

                }
            }
            // remove duplicate subjects while keeping their order
            LinkedHashSet<String> hashSet = new LinkedHashSet<String>();
            hashSet.addAll(stringArrayList);
            stringArrayList.clear();
            stringArrayList.addAll(hashSet);
            FragmentManager fragmentManager=getChildFragmentManager();
            recyclerViewAdapter=new PerformanceAnalysisAdapter(saveApplicationUsageData,stringArrayList,getActivity(),fragmentManager,frag_type,progress_card_data);
            // Lays the subject names out in one horizontal row.
            LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(horizontalLayoutManager);
            recyclerView.setAdapter(recyclerViewAdapter);
        }
    }


    private void practiceSubjectListSmartSchool() {
        // Non-cancelable progress dialog; both the success and error listeners dismiss it.
        final Progress pd = new Progress(getActivity());
        pd.setCancelable(false);
        pd.show();
        // POSTs the form parameters from getParams to the subject endpoint; the reply arrives as
        // one string.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.learning-portal.example/user_app/18_11_2016/quiz_engine_app/subject_new_with_customer.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("REPONCE",response);
                        if (response != null) {
                            if (pd != null)
                                pd.dismiss();
                            try {
                                // The hosting activity must be a BaseActivity; any other host
                                // makes this cast throw ClassCastException, which the catch below
                                // handles.
                                String result = ((BaseActivity) context).correct_returnstring(response);

                                // Reply codes are compared ignoring case, after
                                // BaseActivity.correct_returnstring has processed the raw
                                // response.
                                if (result.equalsIgnoreCase("invalid_access")) {
                                    final CustomDialog dialog = new CustomDialog(getActivity());
                                    dialog.show();
                                    dialog.getTv_msg().setText("Invalid access");
                                    dialog.getLl_cancel().setVisibility(View.GONE);
                                    dialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog.dismiss();
                                        }
                                    });
                                } else if (result.equalsIgnoreCase("dberror")) {
                                    final CustomDialog dialog = new CustomDialog(getActivity());
                                    dialog.show();
                                    dialog.getTv_msg().setText("There is some problem at our server");
                                    dialog.getLl_cancel().setVisibility(View.GONE);
                                    dialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog.dismiss();
                                        }
                                    });
                                } else {
                                    // The reply body after the "found" prefix is the record
                                    // stream. A result shorter than five characters throws here
                                    // and ends in the catch below, which shows a server dialog.
                                    if (result.substring(0, 5).equalsIgnoreCase("found")) {
                                        // For a result "found0004Math0003abc", the parser receives
                                        // "0004Math0003abc".
                                        fill_subject_list(result.substring(5, result.length()));
                                    } else {
                                        final CustomDialog dialog = new CustomDialog(getActivity());
                                        dialog.show();
                                        dialog.getTv_msg().setText("There is some problem at our server");
                                        dialog.getLl_cancel().setVisibility(View.GONE);
                                        dialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                dialog.dismiss();
                                            }
                                        });
                                    }
                                }
                            } catch (Exception e) {
                                // This also catches exceptions thrown while fill_subject_list
                                // parses the records, since that call runs inside this try.
                                // Malformed length fields therefore end in the same server dialog.
                                e.printStackTrace();
                                final CustomDialog dialog = new CustomDialog(getActivity());
                                dialog.show();
                                dialog.getTv_msg().setText("There is some problem at our server");
                                dialog.getLl_cancel().setVisibility(View.GONE);
                                dialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });
                            }

                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failures dismiss the progress dialog and show a snackbar; this
                // also needs the host to be a BaseActivity.
                if (pd != null)
                    pd.dismiss();
                ((BaseActivity) context).showSnakebar("There is some problem at our server");

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Each value comes from AppPreference and is sent as a form field in the POST
                // body.
                Map<String, String> params = new HashMap<>();
                params.put("username", AppPreference.getUserName(context));
                params.put("password", AppPreference.getUserPass(context));
                params.put("board_name", AppPreference.getBoardname(context));
                params.put("standard_name", AppPreference.getStandardname(context));
                params.put("customer_name", AppPreference.getCustomerName(context));
                return params;
            }

        };
        // Caching is off, so every call asks the server again.
        stringRequest.setShouldCache(false);
        // The request goes on the shared queue from MySingleton; the listeners run when it
        // completes.
        MySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);
    }

    // parses records of a 4-digit length followed by the description, then a 4-digit length followed by the features
    private void fill_subject_list(String result) {

        // Each call starts a new list, so subjects from earlier replies are dropped.
        practiceSubjectListArrayList = new ArrayList<>();
        practiceSubjectListArrayList.clear();
        // An empty record stream shows a "No assessment available" dialog instead of building the
        // strip.
        if (result.length() > 0) {
            while (result.length()>0){
                PracticeSubjectList practiceSubjectList=new PracticeSubjectList();
                String result1=result;
                // Reads one record per pass. For "0004Math0003abc0005Physi0000", the first pass
                // reads length 4, so description is "Math". It then reads length 3, so features is
                // "abc", and result becomes "0005Physi0000". The second pass gives "Physi" and an
                // empty features string, and the loop ends. A non-numeric prefix or a length past
                // the end throws.
                int size=Integer.valueOf(result1.substring(0,4));
                String result2=result1.substring(4,result1.length());
                practiceSubjectList.description=result2.substring(0,size);
                result1=result2.substring(size,result2.length());
                result2=result1;
                int size_feature=Integer.valueOf(result2.substring(0,4));
                result1=result2.substring(4,result2.length());
                practiceSubjectList.features=result1.substring(0,size_feature);
                result=result1.substring(size_feature,result1.length());
                practiceSubjectListArrayList.add(practiceSubjectList);
            }
                // Sorts with PracticeSubjectList's own ordering, before "All" is added, so "All"
                // always stays first.
                Collections.sort(practiceSubjectListArrayList);
            ArrayList<String>stringArrayList=new ArrayList<>();
            stringArrayList.add("All");
                // Unlike the local path, this one does not remove duplicate descriptions.
                for (int i=0;i<practiceSubjectListArrayList.size();i++){
                        stringArrayList.add(practiceSubjectListArrayList.get(i).description);
                }
                // The adapter gets this fragment's child fragment manager, as on the local path.
                FragmentManager fragmentManager=getChildFragmentManager();
            recyclerViewAdapter=new PerformanceAnalysisAdapter(saveApplicationUsageData,stringArrayList,getActivity(),fragmentManager,frag_type,progress_card_data);
            LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(horizontalLayoutManager);
            recyclerView.setAdapter(recyclerViewAdapter);


        }else{
            final CustomDialog dialog = new CustomDialog(getActivity());
            dialog.show();
            dialog.getTv_msg().setText("No assessment available for this class");
            dialog.getLl_cancel().setVisibility(View.GONE);
            dialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        }
    }


    /**
     * Sums correct, incorrect and not-attempted counts over all chapters and draws them as three
     * bars, at x = 0, 1 and 2.
     */
    @SuppressWarnings("deprecation")
    private void drawBarchart() {
        ArrayList<BarEntry> NoOfEmp = new ArrayList<>();
        barChart1.setDrawGridBackground(true);
        barChart1.setDrawBarShadow(true);

        barChart1.setHighlightFullBarEnabled(true);
        barChart1.getAxisRight().setDrawGridLines(false);
        barChart1.getAxisLeft().setDrawGridLines(false);

        // Raw list of bar labels, indexed by the bar's x position in the formatter below.
        final ArrayList stackvalue = new ArrayList();
        stackvalue.add("Correct");
        stackvalue.add("In Correct");
        stackvalue.add("Not Attempted");

        ArrayList<String> yAxisValues = new ArrayList<>();
        int correct=0;
        int incorrect=0;
        int not_attempted=0;
        // The counts are strings; parseInt throws on anything non-numeric. Two chapters with
        // correct "3" and "5" give a correct bar of 8.
        for (int i=0;i<chapter_bar_data_progress_card.size();i++){
             correct=correct+Integer.parseInt(chapter_bar_data_progress_card.get(i).correct);
             incorrect=incorrect+Integer.parseInt(chapter_bar_data_progress_card.get(i).incorrect);
             not_attempted=not_attempted+Integer.parseInt(chapter_bar_data_progress_card.get(i).notattempted);
        }
        yAxisValues.add(String.valueOf(correct));
        yAxisValues.add(String.valueOf(incorrect));
        yAxisValues.add(String.valueOf(not_attempted));

        // The bars take x 0, 1 and 2 in the same order as stackvalue, so each label matches its
        // bar.
        for (int i = 0; i < yAxisValues.size(); i++) {

            NoOfEmp.add(new BarEntry(i,Float.parseFloat(yAxisValues.get(i))));
        }

        barChart1.getDescription().setEnabled(false);
        BarDataSet bardataset = new BarDataSet(NoOfEmp,"");
        barChart1.animateY(2000);
        BarData data = new BarData(bardataset);
        // Colors apply to the bars in entry order.
        bardataset.setColors(PASTEL_COLOR);

        XAxis xAxis = barChart1.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTH_SIDED);
        // Granularity 1 keeps axis labels at whole x values, one per bar.
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                // The cast drops any fraction; an index outside the three labels ends in the catch
                // and gives an empty label.
                int  Value = (int) value;
                String value_name = null;
                try {

                    value_name = (String) stackvalue.get(Value);
                }catch (Exception e){
                    value_name= "";
                }


                return value_name;
            }
        });

        barChart1.setData(data);
        barChart1.setFitBars(true);
        // invalidate makes the chart redraw with the new data.
        barChart1.invalidate();
    }


       // code only for pie chart drawn
 private void setPieChart(double[] values) {
     // values_list and label grow together, one item per kept slice, so the same index in each
     // belongs to the same slice.
     ArrayList<Double> values_list=new ArrayList<Double>();
     ArrayList<String> label=new ArrayList<String>();
     ArrayList<Integer> colors_list=new ArrayList<Integer>();
     ArrayList<PieEntry> entry_label = new ArrayList<PieEntry>();
     // With three values, index 2 is labelled "Not Attempted"; with any other length, only indexes
     // 0 and 1 are read. Values of zero or less get no slice. For example, {7, 0, 2} yields
     // "Correct" 7 and "Not Attempted" 2.
     if (values.length==3){
         for(int i=0;i<values.length;i++) {
             if (i==0){
                 if ((values[i])>0){
                     values_list.add(values[i]);
                     colors_list.add(Color.parseColor("#1CBD72"));
                     label.add("Correct");
                 }

             }
             else if (i==1){
                 if ((values[i])>0){
                     values_list.add(values[i]);
                   colors_list.add(Color.parseColor("#1435B0"));
                   label.add("In Correct");
                 }
             }

             else if (i==2){
                 if ((values[i])>0){
                     values_list.add(values[i]);
                     colors_list.add(Color.parseColor("#DC5657"));
                     label.add("Not Attempted");
                 }
             }
         }
     }else {
         for(int i=0;i<values.length;i++) {

             if (i==0){
                 if ((values[i])>0){
                     values_list.add(values[i]);
                     colors_list.add(Color.parseColor("#1CBD72"));
                     label.add("Correct");
                 }

             }
              else if (i==1){
                 if ((values[i])>0){
                     values_list.add(values[i]);
                     colors_list.add(Color.parseColor("#DC5657"));
                    label.add("In Correct");
                 }
             }
         }

     }
     pieChart.getDescription().setEnabled(false);
     pieChart.setExtraOffsets(5, 10, 5, 5);
     pieChart.setDragDecelerationFrictionCoef(0.99f);
     pieChart.setDrawHoleEnabled(true);
     pieChart.setHoleColor(Color.WHITE);
     pieChart.setHoleRadius(30f);
     pieChart.setTransparentCircleRadius(0f);
     // The double goes through its string form to become a float, paired with the label at the
     // same index.
     for(int i=0;i<values_list.size();i++) {
         entry_label.add(new PieEntry(Float.parseFloat(String.valueOf(values_list.get(i))), label.get(i)));
     }

     PieDataSet dataSet = new PieDataSet(entry_label, "");
     dataSet.setSliceSpace(3f);
     dataSet.setSelectionShift(5f);
     dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
     dataSet.setValueLinePart1OffsetPercentage(90.f);
     dataSet.setValueLinePart1Length(1f);
     dataSet.setValueLinePart2Length(.2f);
     // Slice colors come from PASTEL_COLOR in slice order.
     dataSet.setColors(PASTEL_COLOR);
     // Each call sets one color for the whole data set, so the value lines end with PASTEL_COLOR
     // at index (label count − 1) mod 3. Two labels give index 1; with no labels the loop does not
     // run.
     for(int i=0;i<label.size();i++) {
         dataSet.setValueLineColor(PASTEL_COLOR[(i%PASTEL_COLOR.length)]);
     }
     PieData data = new PieData(dataSet);
     data.setValueTextSize(13f);
     data.setValueTextColor(Color.WHITE);
     pieChart.setEntryLabelColor(Color.BLACK);
     pieChart.setEntryLabelTextSize(12f);
     pieChart.setData(data);
 }

    @Override
    public void onResume() {
        super.onResume();
        // The chart view is created and added only once per fragment view. Later resumes just
        // repaint, so the layout never holds two chart views.
        if(mChartView==null){
            LinearLayout layout=(LinearLayout)view.findViewById(R.id.chart);
            // Builds the pie chart view from the fragment's mSeries and mRenderer.
            mChartView = ChartFactory.getPieChartView(getActivity(), mSeries, mRenderer);
            // Clicks on the chart are turned off.
            mRenderer.setClickEnabled(false);
            mRenderer.setSelectableBuffer(10);
           // The chart fills the whole chart layout.
           layout.addView(mChartView,
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT));
           mChartView.repaint();

        }else{
            mChartView.repaint();
        }
    }

    @Override
    public void applyTypeFace() {

    }

}
