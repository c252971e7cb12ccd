/*
 * Shows a fixed array of standard names as buttons, reusing row views through a ViewHolder.
 * Outside the subscription flow, a click saves the tapped name as the standard in AppPreference
 * and opens SignupActivity. When SetterGetter.comefrom is "subscription", a click does nothing.
 * The context must be a SelectStandardActivity, because the click casts it to start the next
 * screen.
 */
package com.cytavik.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavik.Activity.SelectStandardActivity;
import com.cytavik.Activity.SignupActivity;
import com.cytavik.R;
import com.cytavik.utils.AppPreference;
import com.cytavik.utils.SetterGetter;

public class SelectstandardAdapter extends BaseAdapter {
    Context context;

    /**
     * The array's length is the row count, and each element is shown as is.
     */
    String[] coursename;
    /**
     * Each adapter holds its own inflater, built from its own context.
     */
    private LayoutInflater inflater = null;

    public SelectstandardAdapter(Context context, String[] coursename) {
        this.context = context;
        this.coursename = coursename;
        inflater = (LayoutInflater) LayoutInflater.from(context);
    }

    public int getCount() {
        return coursename.length;
    }

    public Object getItem(int position) {
        return coursename[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        // A row is inflated only when no view is offered for reuse. A reused row supplies its
        // holder from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.selectboard_row_item, parent, false);
            holder = new ViewHolder();

            holder.btnsign = convertView.findViewById(R.id.btnsign);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Text and listener are set on every bind, so a recycled button matches its current
        // position.
        holder.btnsign.setText(coursename[position]);
        holder.btnsign.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The match ignores case. In the subscription flow the click is ignored entirely,
                // so no name is saved and nothing opens.
                if (!SetterGetter.comefrom.equalsIgnoreCase("subscription")) {

                    AppPreference.setStandardname(context, coursename[position]);
                    Intent intent = new Intent(context, SignupActivity.class);
                    ((SelectStandardActivity) context).startActivityWithAnimation(intent);
                }
            }
        });
        return convertView;
    }

    /**
     * Only btnsign is filled in.
     */
    private class ViewHolder {
        Button btnsign;
        ImageView iconimage;

        TextView coursename;
    }
}
