/*
 * Shows one test result per list row, drawn from six parallel string arrays that share the same
 * index. getCount takes the row count from the date array, so the other arrays must be at least
 * that long. getView inflates the row layout only when no recycled view is supplied and caches its
 * six text views in a ViewHolder stored as the view's tag. It then fills those views with the
 * values at the given position.
 */
package com.cytavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytavik.R;

public class TrackRecordAdapter extends BaseAdapter {

    Context context;
    String[] date;
    String[] time;
    String[] markscore;
    String[] correct;
    String[] incorerct;
    String[] unanswered;

    private LayoutInflater inflater = null;

    /**
     * The arrays are kept as passed, not copied, and are read by index in getView.
     */
    public TrackRecordAdapter(Context mainActivity, String[] date, String[] time, String[] markscore, String[] correct, String[] incorrect, String[] unanswered) {
        this.context = mainActivity;
        this.date = date;
        this.time = time;
        this.markscore = markscore;
        this.correct = correct;
        this.incorerct = incorrect;
        this.unanswered = unanswered;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Only the date array sets the count, so a shorter time, score or answer array throws
        // ArrayIndexOutOfBoundsException in getView.
        return date.length;
    }

    @Override
    public Object getItem(int position) {
        return date[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Looking up views by id happens once per inflated row. Recycled rows skip this and reuse
        // the holder saved in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.trackrecordlistraw, parent, false);
            holder = new ViewHolder();

            holder.txtdate = (TextView) convertView.findViewById(R.id.txtdate);
            holder.txttime = (TextView) convertView.findViewById(R.id.txttime);
            holder.txtmarks = (TextView) convertView.findViewById(R.id.txtmarks);

            holder.txtanswer = (TextView) convertView.findViewById(R.id.txtanswer);
            holder.txtwronganswer = (TextView) convertView.findViewById(R.id.txtwronganswer);
            holder.txtunanswer = (TextView) convertView.findViewById(R.id.txtunanswer);

            // The tag is how the else branch finds the same six views again when this view is
            // recycled.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.txtdate.setText(date[position]);
        holder.txttime.setText(time[position]);
        holder.txtmarks.setText(markscore[position]);
        // The count strings get a label appended, so "5" shows as "5 Correct".
        holder.txtanswer.setText(correct[position] + " Correct");
        holder.txtwronganswer.setText(incorerct[position] + " Incorrect");
        holder.txtunanswer.setText(unanswered[position] + " Unanswered");
        return convertView;
    }

    /**
     * Plain cache of one row's text views, so binding needs no repeated findViewById.
     */
    private class ViewHolder {
        TextView txtdate, txttime, txtmarks, txtanswer, txtwronganswer, txtunanswer;
    }

}
