/*
 * Supplies one text row per SubjectNameModel, showing its subject_name, through the BaseAdapter
 * contract. getView inflates the boardnamespinner layout only when no recycled view is passed, and
 * otherwise reuses the ViewHolder stored in that view's tag.
 */
package com.cytavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytavik.R;
import com.cytavik.model.SubjectNameModel;

import java.util.ArrayList;

public class SubjectAdapter extends BaseAdapter{

    /**
     * Held per instance. Each adapter builds it from its own context.
     */
    private LayoutInflater inflater = null;
    Context context;
    ArrayList<SubjectNameModel> subject_list_progress_card;

    public SubjectAdapter(Context context, ArrayList<SubjectNameModel> subject_list_progress_card) {

        this.context = context;
        this.subject_list_progress_card = subject_list_progress_card;

        inflater = (LayoutInflater.from(this.context));

    }
    public int getCount() {
        return subject_list_progress_card.size();
    }

    public Object getItem(int position) {

        return subject_list_progress_card.get(position);
    }

    /**
     * The position itself serves as the id, so ids stay stable only while the list order does not
     * change.
     */
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final SubjectAdapter.ViewHolder holder;
        // A null convertView means there is nothing to recycle, so the row is inflated and tagged
        // with a new holder. Otherwise the tag set here earlier gives back the cached TextView.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.boardnamespinner, parent, false);
            holder = new SubjectAdapter.ViewHolder();
            holder.txtboardname = (TextView) convertView.findViewById(R.id.txtboardname);

            convertView.setTag(holder);
        } else {
            holder = (SubjectAdapter.ViewHolder) convertView.getTag();
        }

        holder.txtboardname.setText(subject_list_progress_card.get(position).subject_name);

        return convertView;
    }

    private class ViewHolder {

        TextView txtboardname;

    }
}
