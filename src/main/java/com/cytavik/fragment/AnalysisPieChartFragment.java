/*
 * Draws a pie chart of average video-watched percentage per subject for the current standard.
 * Reports from DatabaseHandler are de-duplicated by standard, subject, chapter and media name. The
 * percentages of the current standard's reports are then summed into hashMap, keyed by the stored
 * subject name. Each map entry becomes a FinalUsageReportData. setpiechart then divides each
 * subject's sum by the count written after the comma in its key, rounds it to two places, and puts
 * the mean of the per-subject values in the chart centre.
 */
package com.cytavik.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.cytavik.R;
import com.cytavik.database.DatabaseHandler;
import com.cytavik.model.FinalUsageReportData;
import com.cytavik.model.SaveStudentUsageReport;
import com.cytavik.utils.AppPreference;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class AnalysisPieChartFragment extends Fragment {
    View view;
    PieChart pieChart;
    List<SaveStudentUsageReport> saveStudentUsageReports = new ArrayList<>();
    /**
     * Keyed by the exact stored subject name, case-sensitive, even though de-duplication ignores
     * case.
     */
    HashMap<String, Double> hashMap = new HashMap<>();
    List<FinalUsageReportData> finalUsageReportData = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.analysis_pie_chart, container, false);

        pieChart = view.findViewById(R.id.piechart);
        // Fields outlive the fragment's view, so without clearing, a recreated view would add new
        // sums onto the totals from the last one.
        saveStudentUsageReports.clear();
        hashMap.clear();
        finalUsageReportData.clear();

        initializeview();
        return view;

    }

    private void initializeview() {
        saveStudentUsageReports = new DatabaseHandler(getContext()).getStudentUsageReport();

        // With no reports the chart never receives data.
        if (saveStudentUsageReports.size()>0){

            // Drop reports with the same standard, subject, chapter and media
            Set<SaveStudentUsageReport> saveStudentUsageReportSet = new TreeSet<SaveStudentUsageReport>(new Comparator<SaveStudentUsageReport>() {
                @Override
                public int compare(SaveStudentUsageReport o1, SaveStudentUsageReport o2) {
                   // The TreeSet keeps the first report of each group of equal ones and sorts the
                   // rest by standard, subject, chapter then media; a null name throws
                   // NullPointerException.
                   int result = o1.getStandard_name().compareToIgnoreCase(o2.getStandard_name());
                   if (result == 0) result = o1.getSubject_name().compareToIgnoreCase(o2.getSubject_name());
                   if (result == 0) result = o1.getChapter_name().compareToIgnoreCase(o2.getChapter_name());
                   if (result == 0) result = o1.getMedia_name().compareToIgnoreCase(o2.getMedia_name());
                   return result;
                }
            });
            saveStudentUsageReportSet.addAll(saveStudentUsageReports);
            saveStudentUsageReports = new ArrayList<>();
            saveStudentUsageReports.addAll(saveStudentUsageReportSet);

            for (SaveStudentUsageReport studentUsageReport : saveStudentUsageReports) {
                   String standard_name = studentUsageReport.getStandard_name();
                   String subject_name = studentUsageReport.getSubject_name();
                if (standard_name.equalsIgnoreCase(AppPreference.getStandardname(getContext()))){

                    double total = 0.0;
                    // Sums percentages per subject key, e.g. two reports for "Maths,4" at 40 and
                    // 60 give 100.0; a non-numeric percentage throws NumberFormatException.
                    if (hashMap.containsKey(subject_name)){
                        Double value = hashMap.get(subject_name);
                        total = value+ Double.parseDouble(studentUsageReport.getVideo_watched_percentage());
                    }
                    else {
                        total=total+ Double.parseDouble(studentUsageReport.getVideo_watched_percentage());
                    }
                    hashMap.put(subject_name,total);
                }

                // The whole map is printed again after every report, only to standard output.
                System.out.println("");
                for(String key : hashMap.keySet()) {
                    System.out.printf("%s: %.2f%n", key, hashMap.get(key));
                }
            }
            // HashMap iteration order is unspecified, so slice order can differ between runs.
            Iterator<HashMap.Entry<String, Double>> entryIterator = hashMap.entrySet().iterator();

            while (entryIterator.hasNext()){
                FinalUsageReportData finalUsageReportData1 = new FinalUsageReportData();

                HashMap.Entry<String,Double> stringEntry = entryIterator.next();

                Log.d("Key Value",stringEntry.getKey() + " "+stringEntry.getValue() );

                finalUsageReportData1.setSubject_name(stringEntry.getKey());
                finalUsageReportData1.setPercentage(stringEntry.getValue());
                finalUsageReportData.add(finalUsageReportData1);
            }

            Log.i("usage_report", String.valueOf(hashMap));

            setpiechart(finalUsageReportData);
        }

    }

    private void setpiechart(List<FinalUsageReportData> finalUsageReportData) {
        pieChart.getDescription().setEnabled(false);
        pieChart.setExtraOffsets(5, 10, 5, 5);

        pieChart.setDragDecelerationFrictionCoef(0.99f);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);
        pieChart.setTransparentCircleRadius(60f);

        ArrayList<PieEntry> yValues = new ArrayList<PieEntry>();
        int totalpercentage = 0;
        for (int i = 0; i < finalUsageReportData.size(); i++) {
            // Subject names are stored as "name,count"
            String subject_name = finalUsageReportData.get(i).getSubject_name().substring(0,finalUsageReportData.get(i).getSubject_name().indexOf(","));
            String numbers = finalUsageReportData.get(i).getSubject_name().substring(finalUsageReportData.get(i).getSubject_name().indexOf(",")+1,finalUsageReportData.get(i).getSubject_name().length());
            // Sum divided by the count, e.g. "Maths,4" with sum 260 gives 65.0; a key without a
            // comma throws in substring, and a count of 0 gives Infinity, which BigDecimal rejects
            // with NumberFormatException.
            Float totalpercentages = ((float)finalUsageReportData.get(i).getPercentage())/Float.parseFloat(numbers);


            // Rounds half up to two places, e.g. 66.666 becomes 66.67.
            Float valueFormatted = new BigDecimal(totalpercentages).setScale(2, RoundingMode.HALF_UP).floatValue();
            yValues.add(new PieEntry(valueFormatted, subject_name));
            // The running sum is cast to int after each add, dropping fractions each time, e.g.
            // 66.67 gives 66, then 66 + 33.5 gives 99.
            totalpercentage= (int) (totalpercentage+valueFormatted);
        }

        PieDataSet dataSet = new PieDataSet(yValues, "");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);
        if (!yValues.isEmpty()) {
            // Integer division gives the overall mean, e.g. 99 / 2 shows "49%" above "Overall".
            pieChart.setCenterText((totalpercentage/yValues.size())+"%\nOverall");
        }
        // Values sit outside slices, joined to them by a two-part line sized by the lengths below.
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setValueLinePart1OffsetPercentage(100.f);
        dataSet.setValueLinePart1Length(.5f);
        dataSet.setValueLinePart2Length(.8f);
        // Slices take colours from this palette in turn, repeating when there are more slices than
        // colours.
        dataSet.setColors(ColorTemplate.VORDIPLOM_COLORS);

        PieData data = new PieData(dataSet);
        data.setValueTextSize(10f);
        data.setValueTextColor(Color.WHITE);
        pieChart.setEntryLabelColor(Color.BLACK);
        pieChart.setEntryLabelTextSize(7f);
        pieChart.setData(data);
    }
}
