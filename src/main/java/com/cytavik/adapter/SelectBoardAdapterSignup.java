/*
 * Shows one button per BoardModel, labelled with the board name, and reuses row views through a
 * ViewHolder stored in each row's tag. A click saves the board name in AppPreference unless the
 * shared SetterGetter.comefrom flag is "subscription". It then opens SelectStandardActivity with
 * the name in the "board_name" extra. The click handler casts the context to SelectBoardActivity,
 * so the adapter must be built with that activity as its context.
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

import com.cytavik.Activity.SelectBoardActivity;
import com.cytavik.Activity.SelectStandardActivity;
import com.cytavik.R;
import com.cytavik.model.BoardModel;
import com.cytavik.utils.AppPreference;
import com.cytavik.utils.SetterGetter;

import java.util.ArrayList;

public class SelectBoardAdapterSignup extends BaseAdapter {
    /**
     * Serves preferences, intents and the cast to SelectBoardActivity in the click handler, so it
     * must be that activity rather than an application context.
     */
    Context context;
    ArrayList<BoardModel> boardModels;
    /**
     * Each adapter holds its own inflater, built from its own context.
     */
    private LayoutInflater inflater = null;

    public SelectBoardAdapterSignup(Context context, ArrayList<BoardModel> boardModels) {
        this.context = context;
        this.boardModels = boardModels;
        // The inflater is taken once here and reused for every new row in getView.
        inflater = (LayoutInflater) LayoutInflater.from(context);
    }

    public int getCount() {
        return boardModels.size();
    }

    public Object getItem(int position) {
        return boardModels.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * A row is inflated only when the list passes no view to recycle. Otherwise the holder comes
     * back from the tag. When the entry at this position is null, the binding is skipped, and a
     * recycled row keeps the text and listener it last had.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.selectboard_row_item, parent, false);
            holder = new ViewHolder();
            holder.btnsign = convertView.findViewById(R.id.btnsign);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BoardModel boardModel = boardModels.get(position);
        if (boardModel != null) {
            holder.btnsign.setText(boardModel.getBoard_name());
            // The listener is set again on every bind, so a recycled button always refers to the
            // board at its current position.
            holder.btnsign.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The board is only remembered outside the subscription flow
                    if (!SetterGetter.comefrom.equalsIgnoreCase("subscription")) {
                        AppPreference.setBoardname(context, boardModel.getBoard_name());
                    }
                    Intent intent = new Intent(context, SelectStandardActivity.class);
                    // The receiving screen reads the board from the "board_name" extra, whether or
                    // not the preference was written.
                    intent.putExtra("board_name", boardModel.getBoard_name());
                    ((SelectBoardActivity) context).startActivityWithAnimation(intent);
                }
            });
        }
        return convertView;
    }

    /**
     * Only btnsign is filled in and used by this adapter.
     */
    private class ViewHolder {
        Button btnsign;
        ImageView iconimage;

        TextView coursename;
    }
}
