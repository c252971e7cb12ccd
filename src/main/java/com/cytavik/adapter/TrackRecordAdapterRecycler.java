/*
 * Binds each entry of a performance list to a row, together with the chapter entry at the same
 * index. onCreateViewHolder inflates the row layout and builds a DataHolder that looks up the
 * row's views once. onBindViewHolder sums the three answer counts into a total and splits the
 * stored date string into date and time text. It also attaches a click handler to the info icon
 * that opens a dialog listing the comma-separated chapter names. Both lists are read by position,
 * so the chapter list must be at least as long as the performance list.
 */
package com.cytavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cytavik.R;
import com.cytavik.model.LookUpTableModel;
import com.cytavik.model.TrackRecordPerformanceAnalysisModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class TrackRecordAdapterRecycler extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Shared field overwritten on every bind; the click listener relies on the captured local list
     * rather than this field.
     */
    DataHolder dataHolder;

    ArrayList<TrackRecordPerformanceAnalysisModel> track_record_list;
    ArrayList<LookUpTableModel> chapter_list;

    public TrackRecordAdapterRecycler(Context context, ArrayList<TrackRecordPerformanceAnalysisModel> track_record_list, ArrayList<LookUpTableModel> chapter_list) {

        this.context = context;
        this.track_record_list = track_record_list;
        this.chapter_list = chapter_list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.trackrecordlistraw, parent, false);
        return new DataHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        dataHolder = (DataHolder) holder;

        // Counts are strings parsed as integers, for example "7", "2" and "1" give a total of 10.
        // A non-numeric value throws NumberFormatException.
        final int total = Integer.valueOf(track_record_list.get(position).correct) + Integer.valueOf(track_record_list.get(position).incorrect) + Integer.valueOf(track_record_list.get(position).notattempted);
        // A name string such as "Algebra,Geometry" yields two dialog entries; a string with no
        // comma yields one.
        final List<String> chapterlist = Arrays.asList(chapter_list.get(position).chapter_name.split(","));

        dataHolder.txttest.setText(chapter_list.get(position).board_id);

        // The date string must have at least three space-separated tokens, or index 2 below
        // throws. Tokens "A B C" show as "A|" here and "BC" in the time view.
        dataHolder.txtdate.setText(track_record_list.get(position).date.split(" ")[0] + "|");
        dataHolder.txttime.setText(track_record_list.get(position).date.split(" ")[1] + track_record_list.get(position).date.split(" ")[2]);

        dataHolder.info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                alert.setTitle("Chapters");
                alert.setCancelable(true);
                // Copies the chapter names into an array because this ArrayAdapter constructor
                // takes an array.
                String[] stockArr = new String[chapterlist.size()];
                stockArr = chapterlist.toArray(stockArr);
                ListView viewList = new ListView(context);
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1, stockArr);
                viewList.setAdapter(adapter);
                alert.setView(viewList);
                alert.create().show();
            }
        });


        // With the example above this shows "7/10".
        dataHolder.txtmarks.setText(track_record_list.get(position).correct + "/" + total);
        dataHolder.txtanswer.setText(track_record_list.get(position).correct);
        dataHolder.txtwronganswer.setText(track_record_list.get(position).incorrect);
        dataHolder.txtunanswer.setText(track_record_list.get(position).notattempted);

        // Shows the raw comma-separated string, while the dialog shows it split into separate
        // items.
        dataHolder.txt_chapter_name.setText(chapter_list.get(position).chapter_name);

    }


    @Override
    public int getItemCount() {

        // The row count comes only from the performance list.
        return track_record_list.size();
    }

    /**
     * Formats epoch milliseconds with the given pattern in the default time zone and locale,
     * creating a new formatter on each call.
     */
    static public String getDate(long milliSeconds, String dateFormat) {
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);

        Calendar calendar = Calendar.getInstance();

        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a holder is only reused for
        // the same position.
        return position;
    }


    class DataHolder extends RecyclerView.ViewHolder {

        TextView txtdate, txttime, txtmarks, txtanswer, txtwronganswer, txtunanswer, txttest;
        ImageView info;
        TextView txt_chapter_name;


        public DataHolder(View itemView) {
            super(itemView);
            txtdate = (TextView) itemView.findViewById(R.id.txtdate);
            txttime = (TextView) itemView.findViewById(R.id.txttime);
            txtmarks = (TextView) itemView.findViewById(R.id.txtmarks);

            txtanswer = (TextView) itemView.findViewById(R.id.txtanswer);
            txtwronganswer = (TextView) itemView.findViewById(R.id.txtwronganswer);
            txtunanswer = (TextView) itemView.findViewById(R.id.txtunanswer);

            // The id txtchapter_count is bound to txttest, which onBindViewHolder fills with
            // board_id.
            txttest = (TextView) itemView.findViewById(R.id.txtchapter_count);
            info = (ImageView) itemView.findViewById(R.id.info);
            txt_chapter_name = (TextView) itemView.findViewById(R.id.chapter_name);
        }
    }

}
