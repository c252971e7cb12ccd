/*
 * Draws a line chart of one subject's usage time from a serialized list of dated records passed in
 * the fragment arguments, with a spinner choosing a last-seven-days, last-60-dates or overall
 * view. Every view follows the same path: calc or calc1 folds records into hm as a per-date total
 * in minutes.seconds form, the totals are copied into list and ordered by date, then points and
 * axis labels are built and handed to setData, which styles the chart and writes the summed time.
 * hm, list and the chart are shared by all views, so each builder clears them first. onCreateView
 * must set week_data and month_data before the spinner is filled, because onItemSelected reads
 * those flags to map a position to a view.
 */
package com.cytavik.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.cytavik.R;
import com.cytavik.model.SaveApplicationUsageData;
import com.cytavik.model.SaveStudentAppUsageDesc;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Receives the spinner's selection callbacks itself; the spinner's entries come from date, which
 * onCreateView may replace with a shorter array.
 */
public class Subject_LineChart_Fragment extends Fragment implements AdapterView.OnItemSelectedListener {

    View view;
    TextView  subject_name,learning_time,activity_time,learn;
    String name, sub_name;
    ImageView clock;
    CardView c1;
    Spinner s1;
    CardView topics, topics1;
    /**
     * Spinner entries. The three-entry array is kept only when week_data and month_data both stay
     * true; onItemSelected relies on this order.
     */
    String[] date = {"Last week","Last 2 Months","Overall"};
    /**
     * Per-date accumulator filled by calc and calc1, keyed by the date string with the summed time
     * in minutes.seconds form. Its insertion order is the order records were first seen, so
     * callers sort or rely on calc1's pre-sort.
     */
    LinkedHashMap<String, Double> hm = new LinkedHashMap<>();
    private LineChart chart;
    /**
     * Rebuilt by check_date_Data and check_MonthData; onCreateView reads only its size, which
     * equals the number of distinct dates.
     */
    ArrayList<Entry> yVals1 = new ArrayList<>();
    ArrayList<String> xVals1 = new ArrayList<>();
    ArrayList<String> yyVals1 = new ArrayList<>();
    List<SaveStudentAppUsageDesc> listSize = new ArrayList<>();
    /**
     * Working list of one record per distinct date, rebuilt from hm by each chart builder.
     * setChartData and setMonthData replace it with a subList view, so later clear and add calls
     * act through that view.
     */
    List<SaveApplicationUsageData> list = new ArrayList<>();
    /**
     * The records taken from the fragment arguments; calc1 sorts it in place, so its order can
     * change after the first month calculation.
     */
    List<SaveApplicationUsageData> subject_list = new ArrayList<>();

    /**
     * Both start true; onCreateView clears them when too few distinct dates exist. week_data false
     * always comes with month_data false, because fewer than seven dates is also fewer than 60.
     */
    boolean week_data, month_data ;
    public Subject_LineChart_Fragment()
    {
        week_data = true;
        month_data = true;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is inflated without attaching so the fragment manager can add it to container.
        view=inflater.inflate(R.layout.subject_line_chart, container, false);
        Bundle bundle=getArguments();
        // getArguments must carry a serializable "list"; a missing bundle or key would fail on the
        // size call below.
        subject_list = (List<SaveApplicationUsageData>) bundle.getSerializable("list");
        Log.i("save_list",String.valueOf(subject_list.size()));

        s1 = view.findViewById(R.id.spinner);
        learning_time = view.findViewById(R.id.learning_time);
        subject_name = view.findViewById(R.id.sub_name);
        // The subject name must be non-empty, since substring(0, 1) on an empty string throws.
        sub_name = bundle.getString("subject_name");

        name = sub_name;
        // Only the first letter is upper-cased, for example "maths" becomes "Maths"; setData
        // compares name without regard to case, so this affects only display.
        name = name.substring(0, 1).toUpperCase() + name.substring(1);

        subject_name.setText(sub_name.substring(0, 1).toUpperCase() + sub_name.substring(1) + " Progress");
        learn = view.findViewById(R.id.learn);
        chart = view.findViewById(R.id.chart1);
        clock = view.findViewById(R.id.clock_image);
        topics = view.findViewById(R.id.topics);
        topics1 = view.findViewById(R.id.topics1);
        activity_time = view.findViewById(R.id.activity_time);
        c1 = view.findViewById(R.id.total_time_layout);


        // An empty list goes straight to the empty-state layout in the else branch and no spinner
        // listener or adapter is installed.
        if(subject_list.size()>0){

            // check_date_Data is called only for its side effect on yVals1, which gets one entry
            // per distinct date. With five distinct dates, yVals1 has five entries, so only
            // "Overall" is offered and week_data becomes false.
            check_date_Data(subject_list);
            if(yVals1.size()<7){
                date = new String[]{"Overall"};
                week_data = false;
            }
            // check_MonthData also yields one entry per distinct date, so this test compares the
            // same count against 60. With 30 dates and week_data true, the options become "Last
            // Week" and "Overall" and month_data is false.
            check_MonthData(subject_list);
            if(yVals1.size()<60){
                if(!week_data)
                {
                    date = new String[]{"Overall"};
                    month_data = false;
                }
                if(week_data){
                    date = new String[]{"Last Week","Overall"};
                    month_data = false;
                }
            }
                // Each record whose time is not exactly the string "0.0" (any case) shows the
                // chart views and installs a fresh adapter. Repeating it per record leaves the
                // same final state. If every record is "0.0", the views keep their layout defaults
                // and the spinner gets no adapter.
                for (int j = 0; j < subject_list.size(); j++) {
                    if (!(subject_list.get(j).getTime().equalsIgnoreCase("0.0"))) {

                        learning_time.setVisibility(View.VISIBLE);
                        learn.setVisibility(View.VISIBLE);
                        clock.setVisibility(View.VISIBLE);
                        topics1.setVisibility(View.GONE);
                        c1.setVisibility(View.VISIBLE);
                        chart.setVisibility(View.VISIBLE);
                        subject_name.setVisibility(View.VISIBLE);
                        activity_time.setVisibility(View.VISIBLE);
                        s1.setVisibility(View.VISIBLE);
                        // The listener is set before the adapter, so the spinner's first reported
                        // selection, position 0, reaches onItemSelected and draws the first chart.
                        s1.setOnItemSelectedListener(this);
                        ArrayAdapter<String> aa = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, date);
                        aa.setDropDownViewResource(R.layout.spinner_item);
                        s1.setAdapter(aa);
                    }
                }
        }

        else
        {
            // Empty input shows only topics1, which acts as the no-data state; the same set of
            // views is toggled back in setOveralldata.
            learning_time.setVisibility(View.GONE);
            learn.setVisibility(View.GONE);
            clock.setVisibility(View.GONE);
            c1.setVisibility(View.GONE);
            topics1.setVisibility(View.VISIBLE);
            chart.setVisibility(View.GONE);
            subject_name.setVisibility(View.GONE);
            activity_time.setVisibility(View.GONE);
            s1.setVisibility(View.GONE);
        }


        return view;
    }

    /**
     * Rebuilds yVals1 with one point per distinct date, each holding that date's own total rather
     * than a running sum. Only the resulting size is read by onCreateView.
     */
    private void check_MonthData(List<SaveApplicationUsageData> list1) {
        xVals1 = new ArrayList<>();
        yVals1 = new ArrayList<>();
        yyVals1 = new ArrayList<>();
        chart.clear();
        hm.clear();
        list.clear();
        // calc1 also sorts subject_list in place before summing, so this call reorders the shared
        // record list.
        calc1(subject_list);
        chart.setBackgroundColor(Color.WHITE);
        Description description = chart.getDescription();
        description.setEnabled(false);
        float max_main = 0;

        for (Map.Entry<String, Double> entry : hm.entrySet()) {
            SaveApplicationUsageData s = new SaveApplicationUsageData();
            Log.d("Key Value", entry.getKey() + " " + entry.getValue());
            s.setDate(entry.getKey());
            s.setTime(String.valueOf(entry.getValue()));
            list.add(s);

        }

        //sort the array list

        Collections.sort(list, new Comparator<SaveApplicationUsageData>() { // Anonymous class introduction
            @Override
            public int compare(SaveApplicationUsageData o1, SaveApplicationUsageData o2) {
                return o1.getDate().compareTo(o2.getDate());
            }
        });
        // max_main is overwritten each pass, so after the loop it holds the last date's total, not
        // the largest one.
        for (int k = 0; k < list.size(); k++) {
            max_main = Float.parseFloat(list.get(k).getTime());
            yVals1.add(new Entry((k), max_main));
        }

        float max = max_main;
        int abs_value = (int) max;
        String.valueOf(abs_value);
        for (int h = 0; h < abs_value + 10; h++) {
            yyVals1.add(h + "\n" + "min");
        }
    }

    /**
     * Like check_MonthData but without pre-sorting subject_list, and its points are a running
     * total. Daily totals 2.0, 3.0 and 1.5 give points 2.0, 5.0 and 6.5.
     */
    private void check_date_Data(List<SaveApplicationUsageData> list1){
        xVals1 = new ArrayList<>();
        yVals1 = new ArrayList<>();
        yyVals1 = new ArrayList<>();
        chart.clear();
        hm.clear();
        list.clear();
        calc(subject_list);
        chart.setBackgroundColor(Color.WHITE);
        Description description1 = chart.getDescription();
        description1.setEnabled(false);



        for (Map.Entry<String, Double> entry : hm.entrySet()) {
            SaveApplicationUsageData s = new SaveApplicationUsageData();
            Log.d("Key Value", entry.getKey() + " " + entry.getValue());
            s.setDate(entry.getKey());
            s.setTime(String.valueOf(entry.getValue()));
            list.add(s);

        }

        //sort the array list

        Collections.sort(list, new Comparator<SaveApplicationUsageData>() { // Anonymous class introduction
            @Override
            public int compare(SaveApplicationUsageData o1, SaveApplicationUsageData o2) {
                return o1.getDate().compareTo(o2.getDate());
            }
        });
        float max_main = 0;
        for (int k = 0; k < list.size(); k++) {


            // The date is expected as yyyy-MM-dd, so characters 8 to 10 are the day; a shorter
            // string would throw here.
            int d = Integer.parseInt(list.get(k).getDate().substring(8, 10));
            Log.i("column", String.valueOf(d));
            max_main = max_main + Float.parseFloat(list.get(k).getTime());
            yVals1.add(new Entry(k, max_main));

        }
        float max = max_main;
        int abs_value = (int) max;
        String.valueOf(abs_value);
        for (int h = 0; h < abs_value + 10; h++) {
            yyVals1.add(h + "\n" + "min");
        }


    }
    /**
     * Maps a spinner position to a chart builder using the flags from onCreateView. Both flags
     * true: 0 week, 1 two months, 2 overall. Week only: 0 week, 1 overall. Neither: 0 overall.
     * Each branch clears the chart and shared state before building.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        if(week_data == true && month_data == false){
            if (position == 0) {
                chart.clear();
                hm.clear();
                list.clear();
                setChartData(subject_list);

            }
            if (position == 1) {
                chart.clear();
                hm.clear();
                list.clear();
                setOveralldata(subject_list);

            }
        } else if(week_data == true && month_data == true){

            if (position == 0) {
                chart.clear();
                hm.clear();
                list.clear();
                setChartData(subject_list);

            }
            if (position == 1) {
                chart.clear();
                hm.clear();
                list.clear();
                setMonthData(subject_list,"month_data");

            }
            if (position == 2) {
                chart.clear();
                hm.clear();
                list.clear();
                setOveralldata(subject_list);

            }
        } else if(position == 0){

                chart.clear();
                hm.clear();
                list.clear();
                setOveralldata(subject_list);


        }


    }

    /**
     * Nothing is redrawn when the selection is cleared; the last chart stays.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Plots every distinct date's total in date order, labels the x axis "dd Mon", sums the total
     * time, and shows either the chart or the empty state depending on whether that sum is above
     * zero. list1 is not read; subject_list is used directly.
     */
    private void setOveralldata(List<SaveApplicationUsageData> list1){
        ArrayList<Entry> values = new ArrayList<>();
        List<String> xVals = new ArrayList<>();
        ArrayList<String> yVals = new ArrayList<>();
        chart.clear();
        hm.clear();
        list.clear();
        calc(subject_list);
        chart.setBackgroundColor(Color.WHITE);
        Description description1 = chart.getDescription();
        description1.setEnabled(false);



        for (Map.Entry<String, Double> entry : hm.entrySet()) {
            SaveApplicationUsageData s = new SaveApplicationUsageData();
            Log.d("Key Value", entry.getKey() + " " + entry.getValue());
            s.setDate(entry.getKey());
            s.setTime(String.valueOf(entry.getValue()));
            list.add(s);

        }

        //sort the array list

        Collections.sort(list, new Comparator<SaveApplicationUsageData>() { // Anonymous class introduction
            @Override
            public int compare(SaveApplicationUsageData o1, SaveApplicationUsageData o2) {
                return o1.getDate().compareTo(o2.getDate());
            }
        });

        for (int k = 0; k < list.size(); k++) {

            Log.i("date",list.get(k).getDate().substring(8,10));
            // Characters 5 to 7 are the month number; a value outside 01 to 12 adds no label, so
            // later labels shift onto earlier x positions.
            String m = list.get(k).getDate().substring(5,7);

            if(m.equalsIgnoreCase("01")){
                xVals.add(list.get(k).getDate().substring(8,10)+" Jan");
            } else if(m.equalsIgnoreCase("02")){
                xVals.add(list.get(k).getDate().substring(8,10)+" Feb");
            } else if(m.equalsIgnoreCase("03")){
                xVals.add(list.get(k).getDate().substring(8,10)+" Mar");
            } else if(m.equalsIgnoreCase("04")){
                xVals.add(list.get(k).getDate().substring(8,10)+" April");
            } else if(m.equalsIgnoreCase("05")){
                xVals.add(list.get(k).getDate().substring(8)+" May");
            } else if(m.equalsIgnoreCase("06")){
                xVals.add(list.get(k).getDate().substring(8,10)+" June");
            } else if(m.equalsIgnoreCase("07")){
                xVals.add(list.get(k).getDate().substring(8,10)+" July");
            } else if(m.equalsIgnoreCase("08")){
                xVals.add(list.get(k).getDate().substring(8,10)+" Aug");
            } else if(m.equalsIgnoreCase("09")){
                xVals.add(list.get(k).getDate().substring(8,10)+" Sep");
            } else if(m.equalsIgnoreCase("10")){
                xVals.add(list.get(k).getDate().substring(8,10)+" Oct");
            } else if(m.equalsIgnoreCase("11")){
                xVals.add(list.get(k).getDate().substring(8,10)+" Nov");
            } else if(m.equalsIgnoreCase("12")){
                xVals.add(list.get(k).getDate().substring(8,10)+" Dec");
            }

        }

        float max_main = 0;
        double total_time=0;
        double total_time_sec = 0;

        // Point k lines up with label k only because both loops walk the same sorted list.
        for (int k = 0; k < list.size(); k++) {
            int d = Integer.parseInt(list.get(k).getDate().substring(8, 10));
            Log.i("column", String.valueOf(d));

            max_main = Float.parseFloat(list.get(k).getTime());
            // total_time stays in minutes.seconds form; for example 2.30 and 1.45 add to 4.15, not
            // 3.75.
            total_time = addMinutesSeconds(total_time, list.get(k).getTime());
            // With a single distinct date, one entry would draw no line, so a zero
            // point is placed before it. The second point has no x label and shows blank.
            if (list.size() > 1) {
                values.add(new Entry(k, max_main));
            } else {
                values.add(new Entry(0, 0));
                values.add(new Entry(1, max_main));
            }

        }
        // Two decimals expose the seconds digits, so 12.30 splits into "12" and "30" and becomes
        // 12 * 60 + 30 = 750 seconds.
        String roundOff = String.format(Locale.US, "%.2f", total_time);
        // Split at decimal then make array of two parts.
        String[] sp = roundOff.split("\\.");
        // Find total time in seconds
        total_time_sec = (Integer.parseInt(sp[0]) * 60) + Integer.parseInt(sp[1]);
        long sec=(long) total_time_sec;

        // Y-axis labels run from 0 up to the whole minutes of the total plus nine. A total of
        // 12.30 gives labels 0 to 21 min; positions past that get an empty label from setData's
        // formatter.
        float max =  (int) total_time;
        int abs_value = (int) max;

        for (int h = 0; h < abs_value + 10; h++) {
            yVals.add(h + "\n" + "min");
        }
        // Records that all sum to zero show the empty state even though the spinner was shown
        // earlier.
        if(total_time>0)
        {
            topics1.setVisibility(View.GONE);
            c1.setVisibility(View.VISIBLE);
            chart.setVisibility(View.VISIBLE);
            s1.setVisibility(View.VISIBLE);
            subject_name.setVisibility(View.VISIBLE);
            activity_time.setVisibility(View.VISIBLE);
            learn.setVisibility(View.VISIBLE);

            // Five x labels are requested for this view; "overall" only selects the "Date" dataset
            // label in setData.
            setData(xVals,values,yVals,sec,5,"overall");
        }

        else
        {
            topics1.setVisibility(View.VISIBLE);
            c1.setVisibility(View.GONE);
            chart.setVisibility(View.GONE);
            learning_time.setVisibility(View.GONE);
            clock.setVisibility(View.GONE);
            subject_name.setVisibility(View.GONE);
            activity_time.setVisibility(View.GONE);
            s1.setVisibility(View.GONE);
            learn.setVisibility(View.GONE);

        }

    }

    /**
     * Builds the view for the seven calendar days ending today. Days with no record plot as zero
     * and only matched days count toward the total time.
     */
    private void setChartData(List<SaveApplicationUsageData> list1){

        ArrayList<Entry> values = new ArrayList<>();
        List<String> xVals = new ArrayList<>();
        ArrayList<String> yVals = new ArrayList<>();
        chart.clear();
        hm.clear();

        list.clear();
        // calc does not sort subject_list; hm keeps first-seen order until list is sorted below.
        calc(subject_list);
        chart.setBackgroundColor(Color.WHITE);
        Description description = chart.getDescription();
        description.setEnabled(false);

        for (Map.Entry<String, Double> entry : hm.entrySet()) {
            SaveApplicationUsageData s = new SaveApplicationUsageData();
            Log.d("Key Value", entry.getKey() + " " + entry.getValue());
            s.setDate(entry.getKey());
            s.setTime(String.valueOf(entry.getValue()));
            list.add(s);

        }

        //sort the array list

        Collections.sort(list, new Comparator<SaveApplicationUsageData>() { // Anonymous class introduction
            @Override
            public int compare(SaveApplicationUsageData o1, SaveApplicationUsageData o2) {
                return o1.getDate().compareTo(o2.getDate());
            }
        });

        // Keeps the seven latest distinct dates. At least seven are needed, since a negative start
        // index throws; the spinner offers this view only when check_date_Data found seven or
        // more.
        list = list.subList(list.size() - 7, list.size());

        // Today's date is formatted in the same yyyy-MM-dd shape as record dates so the strings
        // can be matched exactly below.
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate0 = df.format(c);


        Calendar cal = Calendar.getInstance();
        // Each add steps the same Calendar back one more day, giving dates one to six days ago in
        // turn.
        cal.add(Calendar.DATE, -1);
        String formattedDate1 = df.format(cal.getTime());

        cal.add(Calendar.DATE, -1);
        String formattedDate2 = df.format(cal.getTime());

        cal.add(Calendar.DATE, -1);
        String formattedDate3 = df.format(cal.getTime());

        cal.add(Calendar.DATE, -1);
        String formattedDate4 = df.format(cal.getTime());

        cal.add(Calendar.DATE, -1);
        String formattedDate5 = df.format(cal.getTime());

        cal.add(Calendar.DATE, -1);
        String formattedDate6 = df.format(cal.getTime());

        Log.i("date",formattedDate6+formattedDate5+formattedDate4+formattedDate3+formattedDate2+formattedDate1+formattedDate0);

        // Ordered oldest first, so x position 0 is six days ago and position 6 is today.
        ArrayList<String> weekDates = new ArrayList<>();
        weekDates.add(formattedDate6);
        weekDates.add(formattedDate5);
        weekDates.add(formattedDate4);
        weekDates.add(formattedDate3);
        weekDates.add(formattedDate2);
        weekDates.add(formattedDate1);
        weekDates.add(formattedDate0);

        for(int i=0;i<weekDates.size();i++){

            Log.i("date",weekDates.get(i).substring(8,10));
            String m = weekDates.get(i).substring(5,7);
            if(m.equalsIgnoreCase("01")){
                xVals.add(weekDates.get(i).substring(8,10)+" Jan");
            } else if(m.equalsIgnoreCase("02")){
                xVals.add(weekDates.get(i).substring(8,10)+" Feb");
            } else if(m.equalsIgnoreCase("03")){
                xVals.add(weekDates.get(i).substring(8,10)+" Mar");
            } else if(m.equalsIgnoreCase("04")){
                xVals.add(weekDates.get(i).substring(8,10)+" April");
            } else if(m.equalsIgnoreCase("05")){
                xVals.add(weekDates.get(i).substring(8)+" May");
            } else if(m.equalsIgnoreCase("06")){
                xVals.add(weekDates.get(i).substring(8,10)+" June");
            } else if(m.equalsIgnoreCase("07")){
                xVals.add(weekDates.get(i).substring(8,10)+" July");
            } else if(m.equalsIgnoreCase("08")){
                xVals.add(weekDates.get(i).substring(8,10)+" Aug");
            } else if(m.equalsIgnoreCase("09")){
                xVals.add(weekDates.get(i).substring(8,10)+" Sep");
            } else if(m.equalsIgnoreCase("10")){
                xVals.add(weekDates.get(i).substring(8,10)+" Oct");
            } else if(m.equalsIgnoreCase("11")){
                xVals.add(weekDates.get(i).substring(8,10)+" Nov");
            } else if(m.equalsIgnoreCase("12")){
                xVals.add(weekDates.get(i).substring(8,10)+" Dec");
            }

        }

        float max_main = 0;
        float total_time=0;
        double total_time_sec = 0;

        // A record date outside this calendar week never matches, so older dates among the last
        // seven recorded ones drop out of both the plot and the total.
        for (int k = 0; k < weekDates.size(); k++) {
            boolean flag = false;
            for(int j=0;j<list.size();j++){

                // Dates in list are distinct hm keys, so at most one record matches each day and
                // every day adds exactly one point.
                if(weekDates.get(k).equalsIgnoreCase(list.get(j).getDate())){

                    max_main = Float.parseFloat(list.get(j).getTime());
                    total_time = (float) addMinutesSeconds(total_time, list.get(j).getTime());

                    values.add(new Entry(k, max_main));
                    flag = true;
                }
            }
            // days without usage are plotted as zero
            if(!flag)
            {
                values.add(new Entry(k, 0));
            }
        }
        // total_time is a float here and is widened only for formatting; the seconds conversion
        // then matches setOveralldata.
        String roundOff = String.format(Locale.US, "%.2f", (double) total_time);
        // Split at decimal then make array of two parts.
        String[] sp = roundOff.split("\\.");
        // Find total time in seconds
        total_time_sec = (Integer.parseInt(sp[0]) * 60) + Integer.parseInt(sp[1]);
        long sec=(long) total_time_sec;

        float max =  (int) total_time;
        int abs_value = (int) max;

        for (int h = 0; h < abs_value + 10; h++) {
            yVals.add(h + "\n" + "min");
        }
        // One point is added per day, so values holds seven entries and setData is reached
        // whenever this method runs to this line.
        if(values.size()>=7)
        {
            setData(xVals,values,yVals,sec,7,"weekly");
        }


    }

    /**
     * Applies styling, axis formatters and data to the shared chart, then writes the total
     * duration into learning_time. months supplies x labels and yVals supplies y labels, both
     * looked up by the integer part of the axis value; size sets the x-axis label count.
     */
    private void setData(final List<String> months, ArrayList<Entry> values, ArrayList<String> yVals, final long sec, int size, String period) {
        chart.getXAxis().setDrawGridLines(false);
        chart.setScaleEnabled(true);
        // create a dataset and give it a type

        LineDataSet set1;

        // Only setMonthData passes "month_data"; every other caller gets the "Date" label.
        if(period.equalsIgnoreCase("month_data") ) {
            set1 = new LineDataSet(values, "Month");
        }
        else {
           set1 = new LineDataSet(values, "Date");
        }

        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setDrawFilled(true);
        set1.setDrawCircles(true);
        set1.setLineWidth(2f);
        set1.setDrawCircleHole(true);
        set1.setHighLightColor(Color.rgb(244, 117, 117));


        // The line and fill colour follow the subject name, ignoring case; a name outside this
        // list keeps the library's default colour.
        if (name.equalsIgnoreCase("Maths")) {
            set1.setColor(getResources().getColor(R.color.maths_color));
            set1.setFillColor(getResources().getColor(R.color.maths_color));

        } else if (name.equalsIgnoreCase("Science")) {
            set1.setColor(getResources().getColor(R.color.science_color));
            set1.setFillColor(getResources().getColor(R.color.science_color));

        } else if (name.equalsIgnoreCase("Hindi")) {
            set1.setColor(getResources().getColor(R.color.hindi_color));
            set1.setFillColor(getResources().getColor(R.color.hindi_color));

        } else if (name.equalsIgnoreCase("History")) {
            set1.setColor(getResources().getColor(R.color.history_color));
            set1.setFillColor(getResources().getColor(R.color.history_color));

        } else if (name.equalsIgnoreCase("English")) {
            set1.setColor(getResources().getColor(R.color.eng_color));
            set1.setFillColor(getResources().getColor(R.color.eng_color));

        } else if (name.equalsIgnoreCase("Economics")) {
            set1.setColor(getResources().getColor(R.color.eco_color));
            set1.setFillColor(getResources().getColor(R.color.eco_color));

        } else if (name.equalsIgnoreCase("Geography")) {
            set1.setColor(getResources().getColor(R.color.geo_color));
            set1.setFillColor(getResources().getColor(R.color.geo_color));

        } else if (name.equalsIgnoreCase("Political Science")) {
            set1.setColor(getResources().getColor(R.color.political_color));
            set1.setFillColor(getResources().getColor(R.color.political_color));

        } else if (name.equalsIgnoreCase("EVS")) {
            set1.setColor(getResources().getColor(R.color.evs_color));
            set1.setFillColor(getResources().getColor(R.color.evs_color));

        } else if (name.equalsIgnoreCase("Physics")) {
            set1.setColor(getResources().getColor(R.color.physics_color));
            set1.setFillColor(getResources().getColor(R.color.physics_color));

        } else if (name.equalsIgnoreCase("Chemistry")) {
            set1.setColor(getResources().getColor(R.color.chemistry_color));
            set1.setFillColor(getResources().getColor(R.color.chemistry_color));

        } else if (name.equalsIgnoreCase("Accountancy")) {
            set1.setColor(getResources().getColor(R.color.accountancy_color));
            set1.setFillColor(getResources().getColor(R.color.accountancy_color));

        } else if (name.equalsIgnoreCase("Biology")) {
            set1.setColor(getResources().getColor(R.color.bio_color));
            set1.setFillColor(getResources().getColor(R.color.bio_color));

        } else if (name.equalsIgnoreCase("Business Studies")) {
            set1.setColor(getResources().getColor(R.color.business_color));
            set1.setFillColor(getResources().getColor(R.color.business_color));

        } else if (name.equalsIgnoreCase("All")) {
            set1.setColor(getResources().getColor(R.color.over_all_color));
            set1.setFillColor(getResources().getColor(R.color.over_all_color));

        }



        set1.setFillAlpha(100);
        set1.setDrawHorizontalHighlightIndicator(false);
        // The fill is drawn down to the left axis minimum, which is set to 0 below, so the area
        // sits on the x axis.
        set1.setFillFormatter(new IFillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                float fillMin = chart.getAxisLeft().getAxisMinimum();

                return fillMin;
            }
        });


        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        chart.getAxisRight().setEnabled(false);


        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setAxisLineColor(getActivity().getResources().getColor(R.color.white));
        // Four y-axis labels are requested; granularity 1 below keeps them on whole minutes so
        // they land on yVals entries.
        leftAxis.setLabelCount(4);
        xAxis.setLabelCount(size);

        chart.animateXY(2000, 2000);
        leftAxis.setAxisMinValue(0);
        chart.invalidate();

        IAxisValueFormatter formatter = new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int value1 = (int) value;

                try {
                    // Axis values index the label list directly; a value past its end or below
                    // zero throws and is caught, giving a blank label.
                    return yVals.get(value1);
                } catch (Exception e) {
                    return "";
                }


            }
        };
        leftAxis.setGranularity(1.0f);
        leftAxis.setValueFormatter(formatter);

        IAxisValueFormatter formatter2 = new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int value1 = (int) value;

                try {
                    // Same lookup for x labels. In the single-date overall view, position 1 has no
                    // label and shows blank.
                    return months.get(value1);
                } catch (Exception e) {
                    return "";
                }


            }
        };
        xAxis.setGranularity(1.0f);
        xAxis.setValueFormatter(formatter2);


        // create a data object with the data sets
        LineData data = new LineData(set1);
        data.setValueTextSize(9f);
        data.setDrawValues(false);
        // Values on points are off, so only axis labels show the numbers.
        chart.setData(data);


        long duration_minutes;
        long duration_seconds;
        long duration_hours;
        // sec is split into hours, minutes and seconds; 750 seconds gives "00 hrs 12 mins 30
        // secs".
        duration_hours = sec / 3600;
        duration_minutes = (sec % 3600) / 60;
        duration_seconds = sec % 60;
        String value = String.format("%02d hrs %02d mins %02d secs", duration_hours, duration_minutes, duration_seconds);
        Log.i("duration", value);
        // When the hours field is "00", the text from index 6 onward is shown, which drops "00
        // hrs" and leaves " 12 mins 30 secs" with a leading space.
        String substring = value.substring(0, 2);
        if (!substring.equalsIgnoreCase("00")) {
            learning_time.setText(value);
        } else {
            learning_time.setText(value.substring(6));
        }

    }


    /**
     * Builds the last-60-dates view, one point per distinct date in date order and not spaced by
     * calendar days. period is passed through to setData, which uses it to name the dataset
     * "Month".
     */
    private void setMonthData(List<SaveApplicationUsageData> list1,String period){

        ArrayList<Entry> values = new ArrayList<>();
        List<String> xVals = new ArrayList<>();
        ArrayList<String> yVals = new ArrayList<>();
        chart.clear();
        hm.clear();

        list.clear();
        // No sort follows; the order comes from calc1 sorting subject_list before filling hm.
        calc1(subject_list);
        chart.setBackgroundColor(Color.WHITE);
        Description description = chart.getDescription();
        description.setEnabled(false);

        for (Map.Entry<String, Double> entry : hm.entrySet()) {
            SaveApplicationUsageData s = new SaveApplicationUsageData();
            Log.d("Key Value", entry.getKey() + " " + entry.getValue());
            s.setDate(entry.getKey());
            s.setTime(String.valueOf(entry.getValue()));
            list.add(s);

        }

        // Needs at least 60 distinct dates or the negative start index throws; the spinner offers
        // this view only when month_data stayed true.
        list = list.subList(list.size() - 60, list.size());

        for(int i=0;i<list.size();i++){

            Log.i("date",list.get(i).getDate().substring(8,10));
            String m = list.get(i).getDate().substring(5,7);
            if(m.equalsIgnoreCase("01")){
                xVals.add(list.get(i).getDate().substring(8,10)+" Jan");
            } else if(m.equalsIgnoreCase("02")){
                xVals.add(list.get(i).getDate().substring(8,10)+" Feb");
            } else if(m.equalsIgnoreCase("03")){
                xVals.add(list.get(i).getDate().substring(8,10)+" Mar");
            } else if(m.equalsIgnoreCase("04")){
                xVals.add(list.get(i).getDate().substring(8,10)+" April");
            } else if(m.equalsIgnoreCase("05")){
                xVals.add(list.get(i).getDate().substring(8)+" May");
            } else if(m.equalsIgnoreCase("06")){
                xVals.add(list.get(i).getDate().substring(8,10)+" June");
            } else if(m.equalsIgnoreCase("07")){
                xVals.add(list.get(i).getDate().substring(8,10)+" July");
            } else if(m.equalsIgnoreCase("08")){
                xVals.add(list.get(i).getDate().substring(8,10)+" Aug");
            } else if(m.equalsIgnoreCase("09")){
                xVals.add(list.get(i).getDate().substring(8,10)+" Sep");
            } else if(m.equalsIgnoreCase("10")){
                xVals.add(list.get(i).getDate().substring(8,10)+" Oct");
            } else if(m.equalsIgnoreCase("11")){
                xVals.add(list.get(i).getDate().substring(8,10)+" Nov");
            } else if(m.equalsIgnoreCase("12")){
                xVals.add(list.get(i).getDate().substring(8,10)+" Dec");
            }

        }

        float max_main = 0;
        float total_time=0;
        double total_time_sec = 0;

        // Each point holds one date's total, and total_time sums all 60 in minutes.seconds form.
        for (int k = 0; k < list.size(); k++) {

            max_main = Float.parseFloat(list.get(k).getTime());
            total_time = (float) addMinutesSeconds(total_time, list.get(k).getTime());
            values.add(new Entry(k, max_main));

        }
        String roundOff = String.format(Locale.US, "%.2f", (double) total_time);
        // Split at decimal then make array of two parts.
        String[] sp = roundOff.split("\\.");
        // Find total time in seconds
        total_time_sec = (Integer.parseInt(sp[0]) * 60) + Integer.parseInt(sp[1]);
        long sec=(long) total_time_sec;


        float max =  (int) total_time;

        int abs_value = (int) max;

        for (int h = 0; h < abs_value + 10; h++) {
            yVals.add(h + "\n" + "min");
        }
        // With 60 entries this check always passes.
        if(values.size()>=2)
        {
            setData(xVals,values,yVals,sec,4,period);
        }


    }

    //calculate the time in case of same date
    public void calc1(List<SaveApplicationUsageData> list1) {

        // Sorting subject_list itself makes hm's insertion order chronological, which setMonthData
        // relies on.
        Collections.sort(list1, new Comparator<SaveApplicationUsageData>() { // Anonymous class introduction
            @Override
            public int compare(SaveApplicationUsageData o1, SaveApplicationUsageData o2) {
                return o1.getDate().compareTo(o2.getDate());
            }
        });
        // Records that share a date string are folded into one key; for example "1:30" and "0:45"
        // on one date store 2.15.
        for (SaveApplicationUsageData item : list1) {
            String date = item.getDate();
            double time = 0;
            if (hm.containsKey(date)) {
                time = hm.get(date); // get the time (if it is in the Hash Map)
            }
            time = addMinutesSeconds(time, item.getTime());
            hm.put(date, time);
        }
        // The totals are also printed to standard output, one "date: m.ss" line per key.
        System.out.println("");
        for (String date : hm.keySet()) {
            System.out.printf("%s: %.2f%n", date, hm.get(date));
        }
    }
    /**
     * Same folding as calc1 without the pre-sort, so hm follows the list's current order.
     */
    public void calc(List<SaveApplicationUsageData> list1) {
        for (SaveApplicationUsageData item : list1) {
            String date = item.getDate();
            double time = 0;
            if (hm.containsKey(date)) {
                time = hm.get(date); // get the time (if it is in the Hash Map)
            }
            // Same mm:ss to mm.ss reading as calc1, with seconds carried into minutes. Records
            // sharing a date string are summed into one key.
            time = addMinutesSeconds(time, item.getTime());
            hm.put(date, time);
        }
        System.out.println("");
        for (String date : hm.keySet()) {
            System.out.printf("%s: %.2f%n", date, hm.get(date));
        }
    }

    /**
     * Adds a "m:ss" or m.ss time to a m.ss total, carrying seconds past 59 into the minutes, so
     * 0.50 and "0:55" give 1.45.
     */
    public static double addMinutesSeconds(double total, String time) {
        // A colon is read as the decimal point, so "1:45" and "1.45" both mean one minute 45
        // seconds. Text that is not a number throws NumberFormatException.
        long secs = mmssToSeconds(total) + mmssToSeconds(Double.parseDouble(time.replace(":", ".")));
        // Integer division keeps whole minutes and the remainder becomes the two decimal digits;
        // 2.30 plus "1:45" is 150 + 105 = 255 seconds, giving 4.15.
        return secs / 60 + (secs % 60) / 100.0;
    }

    private static long mmssToSeconds(double v) {
        // Rounding to two decimals reads the fraction as a seconds count, so 3.07 is 3 * 60 + 7 =
        // 187. Two-digit fractions above 59, such as 0.75, count as 75 seconds.
        String[] sp = String.format(Locale.US, "%.2f", v).split("\\.");
        return Integer.parseInt(sp[0]) * 60L + Integer.parseInt(sp[1]);
    }

}
