/*
 * Shows each subscribed class as a button in a RecyclerView and makes the tapped subscription the
 * current class. Binding labels each button from standard_list and highlights only the row at
 * selectedPosition. A tap copies that subscription's board, standard, folder, codes and validity
 * into AppPreference. It then reads the user, board and standard names back and searches the
 * offline content paths from DatabaseHandler for a match, switching offline mode off when none
 * exists. horizontalList, standard_list and userSubscriptionList are all read by the same
 * position, so they must line up index for index.
 */
package com.cytavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytavik.Activity.BaseActivity;
import com.cytavik.Activity.ChangeClassActivity;
import com.cytavik.R;
import com.cytavik.database.DatabaseHandler;
import com.cytavik.model.OfflineContentPathClass;
import com.cytavik.model.subscriptionlistmodel.UserSubscriptionList;
import com.cytavik.utils.AppPreference;

import java.util.ArrayList;
import java.util.List;

public class ChangeClassAdapter extends RecyclerView.Adapter<ChangeClassAdapter.MyViewHolder> {
    /**
     * horizontalList holds labels in the form "board - standard" and sets the item count;
     * board_nameList is only stored.
     */
    private ArrayList<String> horizontalList,board_nameList;
    private List<UserSubscriptionList> userSubscriptionList ;
    Context context;
    ArrayList<String> standard_list;
    private LayoutInflater inflater = null;
    FragmentManager fragmentManager;
    /**
     * selectedPosition is -1 until a button is tapped, so no row starts highlighted; positionval
     * records the row whose label matches the stored current class.
     */
    int selectedPosition = -1,positionval=-1;


    public ChangeClassAdapter(ChangeClassActivity context, ArrayList<String> horizontalList, ArrayList<String> board_nameList, List<UserSubscriptionList> userSubscriptionList, FragmentManager fragmentManager,ArrayList<String> standard_list) {
        this.context = context;
        this.horizontalList = horizontalList;
        this.board_nameList = board_nameList;
        this.userSubscriptionList = userSubscriptionList;
        this.fragmentManager = fragmentManager;
        this.standard_list = standard_list;
        inflater = (LayoutInflater.from(context));
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.class_list_row, parent, false);

        return new MyViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // standard_list must have at least as many entries as horizontalList, or this throws
        // IndexOutOfBoundsException.
        holder.btnsign.setText(standard_list.get(position));
        try {
            // The stored class is rebuilt as board name, " - ", then the standard code parsed as
            // an integer and passed to BaseActivity.RomanNumerals, and the row label is compared
            // to it ignoring case.
            if(  horizontalList.get(position).toString().equalsIgnoreCase(AppPreference.getBoardname(context)+" - "+BaseActivity.RomanNumerals(Integer.valueOf(AppPreference.getStandardcode(context))))){
                positionval = position;
            }
        } catch (Exception e) {
            // A standard code that is not a number makes Integer.valueOf throw
            // NumberFormatException, so the match is retried with the raw code text after " - ".
            e.printStackTrace();
            if( horizontalList.get(position).toString().equalsIgnoreCase(AppPreference.getBoardname(context)+" - "+AppPreference.getStandardcode(context))){
                positionval = position;
            }
        }

        // Both branches set the background and text colour, because recycled holders would
        // otherwise keep the highlight of the row they last showed.
        if (selectedPosition == position){
            holder.btnsign.setBackground(context.getResources().getDrawable(R.drawable.select_class_grid_button));
            holder.btnsign.setTextColor(context.getResources().getColor(R.color.black));
        }else{
            holder.btnsign.setBackground(context.getResources().getDrawable(R.drawable.gridbutton));
            holder.btnsign.setTextColor(context.getResources().getColor(R.color.texttheme));
        }
        holder.btnsign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time, so the tap always refers to the row
                // as it was bound.
                selectedPosition = position;
                return_current_class_key(userSubscriptionList.get(position).getStandardName());

                return_current_class_key(userSubscriptionList.get(position).getStandardName());

                // These writes must come before the validity check, which reads the board and
                // standard names back out of AppPreference.
                AppPreference.setBoardname(context,userSubscriptionList.get(position).getBoardName());
                AppPreference.setStandardname(context,userSubscriptionList.get(position).getStandardName());
                AppPreference.setBasefolder(context,userSubscriptionList.get(position).getBaseFolder());
                AppPreference.setStandardcode(context,userSubscriptionList.get(position).getStandardCode());
                AppPreference.setSubjectCode(context,userSubscriptionList.get(position).getSubjectCode());
                AppPreference.setLife_time(context ,userSubscriptionList.get(position).getIsLifetime());
                AppPreference.setValidtill(context, userSubscriptionList.get(position).getValidTill());
                AppPreference.setValidtillnumber(context, userSubscriptionList.get(position).getValidTillnumber());

                // Validity Check
                String username = AppPreference.getUserName(context);
                String boardname = AppPreference.getBoardname(context);
                String standardname =AppPreference.getStandardname(context);

                // A stored path matches only when the user, board and standard names all equal the
                // current ones ignoring case, and the loop stops at the first match.
                boolean contains_path_value = false;
                DatabaseHandler  databaseHandler = new DatabaseHandler(context);
                List<OfflineContentPathClass> temp_offline_content_path_list = new ArrayList<>();
                temp_offline_content_path_list = databaseHandler.getContentPath();
                if(temp_offline_content_path_list.size()>0){
                    for(int i=0; i<temp_offline_content_path_list.size();i++){
                        if((username.equalsIgnoreCase(temp_offline_content_path_list.get(i).getUser_name())) && (boardname.equalsIgnoreCase(temp_offline_content_path_list.get(i).getBoard_name()))
                                && (standardname.equalsIgnoreCase(temp_offline_content_path_list.get(i).getStandard_name()))   ) {
                            contains_path_value=true;
                            break;
                        }
                    }
                }

                // Offline mode is only ever switched off here and is left unchanged when a path
                // exists.
                if(contains_path_value == false){
                    // no offline content stored for this class, disable offline mode
                    AppPreference.setOffline(context, false);
                }


                notifyItemChanged(position);
                // Rebinding every row also clears the highlight on the previously selected button.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {

        return horizontalList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        Button btnsign;
        TextView coursename;
        ImageView iconimage;


        public MyViewHolder(View view) {
            super(view);

            btnsign = (Button) view.findViewById(R.id.btnsign);

        }
    }


    /**
     * The class key of a standard name, stored as the current class (BaseActivity holds the rule).
     */
    public String return_current_class_key(String standard_name) {
        // Delegates to the host activity cast to BaseActivity, so a context of any other type
        // throws ClassCastException.
        return ((BaseActivity) context).return_current_class_key(standard_name);
    }

}
