/*
 * Lists board names as buttons and leads on to standard selection. A button click stores the board
 * name in AppPreference unless SetterGetter.comefrom is "subscription", then starts
 * SelectStandardActivity with the branch id and name through the SelectBoardActivity given as
 * context.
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
import com.cytavik.model.BranchName;
import com.cytavik.model.CourseListBuySubscriptionList;
import com.cytavik.model.boardlist.BoardLists;
import com.cytavik.utils.AppPreference;
import com.cytavik.utils.SetterGetter;

import java.util.List;

public class SelectBoardAdapter extends BaseAdapter{

    /**
     * Each adapter holds its own inflater, built from its own context.
     */
    private LayoutInflater inflater = null;

    Context context;
    List<BranchName>branchNames;
    List<BoardLists> board_list;
    List<CourseListBuySubscriptionList> buy_subscription_list;

    /**
     * The context is kept for AppPreference and for the click's cast to SelectBoardActivity, so it
     * must be that activity.
     */
    public SelectBoardAdapter(Context context, List<BranchName> branchNames) {
        this.context=context;
        this.branchNames=branchNames;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return branchNames.size();
    }

    @Override
    public Object getItem(int i) {
        return branchNames.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are just list positions.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        final ViewHolder holder;

        // A recycled row reuses the holder stored in its tag; only a new row is inflated and has
        // its button looked up.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.selectboard_row_item, viewGroup,false);
            holder = new ViewHolder();
            holder.btnsign=(Button)convertView.findViewById(R.id.btnsign);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.btnsign.setText(branchNames.get(position).getBranch_name());

        // The listener is set on every call so a recycled button opens the board at its current
        // position, not the one it was first built for.
        holder.btnsign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // SetterGetter.comefrom must be non-null here, or equalsIgnoreCase throws
                // NullPointerException.
                if(!SetterGetter.comefrom.equalsIgnoreCase("subscription")){
                    AppPreference.setBoardname(context,branchNames.get(position).getBranch_name());
                }

                if(SetterGetter.comefrom.equalsIgnoreCase("addmoretry")){
                    AppPreference.setBoardname(context,branchNames.get(position).getBranch_name());
                }

                // The next screen gets the branch id as "branch_id" and the name as "board_name".
                Intent i=new Intent(context, SelectStandardActivity.class);
                i.putExtra("branch_id",branchNames.get(position).getBranch_id());
                i.putExtra("board_name",branchNames.get(position).getBranch_name());
                ((SelectBoardActivity)context).startActivityWithAnimation(i);
            }
        });


        return convertView;
    }

    private class ViewHolder {
        TextView coursename;
        Button btnsign;
        ImageView iconimage;
    }
}
