/*
 * Spinner adapter that shows the board_name of each BoardLists entry in a boardnamespinner row. A
 * null list counts as empty. Row views are recycled through a ViewHolder kept in each view's tag.
 */
package com.cytavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytavik.R;
import com.cytavik.model.boardlist.BoardLists;

import java.util.ArrayList;

public class BoardNameAdapter extends BaseAdapter {

    ArrayList<BoardLists> board_list_progress_card;
    /**
     * Each adapter holds its own inflater, built from its own context.
     */
    private LayoutInflater inflater = null;
    Context context;

    public BoardNameAdapter(Context context, ArrayList<BoardLists> board_list_progress_card) {
        this.context = context;
        this.board_list_progress_card = board_list_progress_card;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        if (board_list_progress_card == null)
            return 0;
        else
            return board_list_progress_card.size();
    }

    @Override
    public Object getItem(int i) {
        // With a null list this returns a boxed Integer 0 rather than a BoardLists.
        if (board_list_progress_card == null)
            return 0;
        else
            return board_list_progress_card.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are simply positions.
        if (board_list_progress_card == null)
            return 0;
        else
            return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        ViewHolder viewholder;
        // Inflation and lookup happen only for new views; a recycled view reuses the holder stored
        // in its tag.
        if (view == null) {
            view = inflater.inflate(R.layout.boardnamespinner, viewgroup, false);
            viewholder = new ViewHolder();
            viewholder.txtboardname = (TextView) view.findViewById(R.id.txtboardname);
            view.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) view.getTag();
        }
        // getView runs only for positions below getCount, so the null-list case, which has a count
        // of 0, never reaches this line.
        viewholder.txtboardname.setText(board_list_progress_card.get(i).board_name);
        return view;
    }

    private class ViewHolder {

        TextView txtboardname;
    }
}
