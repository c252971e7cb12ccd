/*
 * Supplies an array of country names to a list widget, one TextView row per entry, with the
 * position as each row's id.
 */
package com.cytavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytavik.R;

public class CountrynameAdapter extends BaseAdapter{
    /**
     * Per instance, so each adapter inflates its rows with the inflater from its own
     * context.
     */
    private LayoutInflater inflater = null;
    Context context;
    String[] countryname;
    public CountrynameAdapter(Context c, String[] arr) {
        context = c;
        countryname= arr;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return countryname.length;
    }

    @Override
    public Object getItem(int position) {
        return countryname[position];
    }

    /**
     * Row ids are the positions themselves, e.g. the third name has id 2.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int pos, View v, ViewGroup parent) {
        ViewHolder vh;
        // A row is inflated only when no recycled view is passed in; its holder is stored as the
        // view's tag, so reused rows skip findViewById.
        if (v == null) {
            v = inflater.inflate(R.layout.countrynamerow, parent, false);
            vh = new ViewHolder();

            vh.txtcountryname = (TextView) v.findViewById(R.id.txtcountryname);
            v.setTag(vh);
        } else {
            vh = (ViewHolder) v.getTag();
        }
        vh.txtcountryname.setText(countryname[pos]);
        return v;
    }
    private class ViewHolder {
        TextView txtcountryname;
    }
}
