/*
 * Shows each StandardNameModel as a single text row using the boardnamespinner layout, a layout
 * meant for spinner-style lists. Ordinal text such as "8th" is reduced to its number and shown
 * through BaseActivity.RomanNumerals. Names that do not reduce to an integer are shown unchanged.
 * Rows are recycled through a ViewHolder, and the adapter adds no click handling.
 */
package com.cytavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytavik.Activity.BaseActivity;
import com.cytavik.R;
import com.cytavik.model.StandardNameModel;

import java.util.ArrayList;

public class StandardNamePerformanceAdapter extends BaseAdapter {
    Context context;

    ArrayList<StandardNameModel> standard_list_progress_card;
    /**
     * Created once in the constructor and used only when no row view is offered for reuse.
     */
    private LayoutInflater inflater = null;

    public StandardNamePerformanceAdapter(Context context, ArrayList<StandardNameModel> standard_list_progress_card) {
        this.context = context;
        this.standard_list_progress_card = standard_list_progress_card;

        inflater = (LayoutInflater) LayoutInflater.from(context);
    }

    public int getCount() {
        return standard_list_progress_card.size();
    }

    public Object getItem(int position) {
        return standard_list_progress_card.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Each bind computes the label from the model's name, and no result is kept between calls.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.boardnamespinner, parent, false);
            holder = new ViewHolder();
            holder.txtboardname = convertView.findViewById(R.id.txtboardname);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Strip ordinal suffixes ("1st", "2nd", "3rd", "4th") to get the number
        String standard_name = standard_list_progress_card.get(position).standard_name;
        // Each replaceAll removes every occurrence of these letters anywhere in the name, not only
        // at the end. The match is case-sensitive, so "5TH" stays as it is and falls back to the
        // raw name. Example: "12th" becomes "12".
        standard_name = standard_name.replaceAll("st", "");
        standard_name = standard_name.replaceAll("nd", "");
        standard_name = standard_name.replaceAll("rd", "");
        standard_name = standard_name.replaceAll("th", "");
        // Any leftover that is not an integer is shown as the original standard name.
        int Standard_Int;
        try {
            // Integer.valueOf rejects spaces and non-digit text, so a name like "Nursery" is not a
            // number and goes to the fallback.
            Standard_Int = Integer.valueOf(standard_name);
        } catch (NumberFormatException e) {
            // Shows the original name, not the stripped text, and returns early so no Roman
            // conversion is tried.
            holder.txtboardname.setText(standard_list_progress_card.get(position).standard_name);
            return convertView;
        }
        try {
            // The number is passed to the static helper on BaseActivity, and its result is shown
            // as is.
            String ROMANNumerals = BaseActivity.RomanNumerals(Standard_Int);
            holder.txtboardname.setText(ROMANNumerals);
        } catch (Exception e) {
            e.printStackTrace();
            holder.txtboardname.setText(Standard_Int);
        }
        return convertView;
    }

    /**
     * Holds the one TextView looked up when the row is inflated.
     */
    private class ViewHolder {
        TextView txtboardname;
    }
}
