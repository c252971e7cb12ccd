/*
 * Shows a user's subscriptions in a RecyclerView, one row per UserSubscriptionList entry, each
 * with a board-and-class title and a validity text. The title joins the board name with the
 * standard code. The code is rendered by BaseActivity.RomanNumerals when it parses as an integer
 * and appears as raw text otherwise. The amount view is hidden on every bind.
 */
package com.cytavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytavik.Activity.BaseActivity;
import com.cytavik.R;
import com.cytavik.model.subscriptionlistmodel.UserSubscriptionList;

import java.util.List;

public class SubscriptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    DataHolder dataHolder;
    List<UserSubscriptionList> userSubscriptionList;

    public SubscriptionAdapter(Context context, List<UserSubscriptionList> userSubscriptionList) {
        this.context = context;
        this.userSubscriptionList = userSubscriptionList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        View view = null;
        view = inflater.inflate(R.layout.subscriptionlistraw, parent, false);
        DataHolder vw = new DataHolder(view);

        return vw;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        dataHolder = (DataHolder) holder;

        // Integer.valueOf throws NumberFormatException for a non-numeric code, so "10" goes
        // through RomanNumerals while "X" lands in the catch and is shown as X. Both paths make
        // the same branch choice: a board name that equals the fixed label, ignoring case, is
        // replaced by the label's upper-case spelling.
        try {
            if(userSubscriptionList.get(position).getBoardName().equalsIgnoreCase("ACADSPRO ACADEMY")){
                dataHolder.txtboardclassname.setText("ACADSPRO ACADEMY " + BaseActivity.RomanNumerals((Integer.valueOf(userSubscriptionList.get(position).getStandardCode()))));
            }else {
                dataHolder.txtboardclassname.setText(userSubscriptionList.get(position).getBoardName() + " " + BaseActivity.RomanNumerals((Integer.valueOf(userSubscriptionList.get(position).getStandardCode()))));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            if(userSubscriptionList.get(position).getBoardName().equalsIgnoreCase("ACADSPRO ACADEMY")){
                dataHolder.txtboardclassname.setText("ACADSPRO ACADEMY " + userSubscriptionList.get(position).getStandardCode());
            }else {
                dataHolder.txtboardclassname.setText(userSubscriptionList.get(position).getBoardName() + " " + userSubscriptionList.get(position).getStandardCode());
            }
        }

        dataHolder.txtsubscriptionamt.setVisibility(View.GONE);
        // getValidTill is shown exactly as returned; no date parsing or formatting happens here.
        dataHolder.txtvaliddate.setText(userSubscriptionList.get(position).getValidTill());

    }

    @Override
    public int getItemCount() {
        return userSubscriptionList.size();
    }

    /**
     * Each position gets its own view type, so rows are not recycled across positions;
     * onCreateViewHolder ignores the type and always inflates the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class DataHolder extends RecyclerView.ViewHolder {

        TextView txtboardclassname, txtsubscriptionamt, txtvaliddate;

        public DataHolder(View itemView) {
            super(itemView);

            txtboardclassname = (TextView) itemView.findViewById(R.id.txtboardclassname);
            txtsubscriptionamt = (TextView) itemView.findViewById(R.id.txtsubscriptionamt);
            txtvaliddate = (TextView) itemView.findViewById(R.id.txtvaliddate);

        }
    }
}
