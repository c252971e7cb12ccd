/*
 * Lists chapters in a RecyclerView and opens the screen for the tapped chapter. Binding splits
 * descriptions that start with "Chapter" into a number part and a name part across two text views,
 * and shows any other description whole. A click stores the chapter name in AppPreference. It then
 * hands off to the host BaseActivity's date check when the unsure flag is "1" and offline mode is
 * on. Otherwise it starts StudyChapterTopicActivity when there are no child rows, or
 * StudyChapterChildDataActivity with the child rows that belong to the chapter. The is_first_click
 * flag lets only the first click per adapter instance run.
 */
package com.cytavik.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytavik.Activity.BaseActivity;
import com.cytavik.Activity.StudyChapterChildDataActivity;
import com.cytavik.Activity.StudyChapterTopicActivity;
import com.cytavik.Activity.StudySubjectContainerActivity;
import com.cytavik.R;
import com.cytavik.utils.AppPreference;

import java.util.ArrayList;
import java.util.HashMap;

public class ChapterListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Each menuItems map carries description, path_chapter and child_name; each menuItemsChild map
     * carries parent_name, label, path_chapter, description and an icon key.
     */
    ArrayList<HashMap<String, String>> menuItems,menuItemsChild,menuItemsChildToSend;
    int colours[];
    /**
     * dataHolder keeps the holder from the most recent bind, and fillshape and fillshape1 paint
     * into it.
     */
    DataHolder dataHolder;
    RelativeLayout rl_mainlayout;
    Boolean is_first_click = true;
    /**
     * selected_position stays -1 until a row is clicked.
     */
    int selected_position=-1;


    // create constructor to initialize context and data
    public ChapterListAdapter(Context context,  ArrayList<HashMap<String, String>> menuItems,int colours[],ArrayList<HashMap<String, String>> menuItemsChild,ArrayList<HashMap<String, String>> menuItemsChildToSend) {
        this.context = context;
        this.menuItems = menuItems;
        this.colours = colours;
        this.menuItemsChild = menuItemsChild;
        this.menuItemsChildToSend = menuItemsChildToSend;
        inflater = LayoutInflater.from(context);
    }

    // Inflate the layout when viewholder created
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent,int viewType) {
        View view = inflater.inflate(R.layout.chapterlistraw, parent, false);
        DataHolder dataHolder = new DataHolder(view);
        return dataHolder;
    }

    // Bind data
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates DataHolder instances.
        dataHolder = ((DataHolder) holder);



        String description = menuItems.get(position).get("description");
        String description_first = menuItems.get(position).get("description");


        // The description needs at least 8 characters, and its first seven must equal "Chapter"
        // ignoring case.
        if(description.length()>=8 && description.substring(0,7).equalsIgnoreCase("Chapter")){
            String chapter_number = "";
            String chapter_name = "";
            // For a description like "Chapter 1" (9 characters), the whole text plus "-" is shown
            // at 13dp in normal black type and the name view is hidden.
            if(description.length() == 9){
                chapter_number = description.substring(0,9);
                dataHolder.txtchapterdesc.setText(chapter_number+"-");
                dataHolder.txtchapterdesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13);
                dataHolder.txtchapterdesc.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.black));
                dataHolder.txtchapterdesc1.setVisibility(View.GONE);
            } else if(description.length() == 10){
                chapter_number = description.substring(0,10);
                chapter_name = description_first.substring(0,10);
                dataHolder.txtchapterdesc.setText(chapter_name+"-");
                dataHolder.txtchapterdesc1.setVisibility(View.GONE);
            } else {
                // "Chapter 12: Light" gives "Chapter 12-" and, from index 12 trimmed, "Light". An
                // 8-character "Chapter1" gives "Chapter1-" and an empty but visible name view.
                chapter_number = description.substring(0,Math.min(10,description.length()));
                chapter_name = description_first.substring(Math.min(12,description_first.length())).trim();
                dataHolder.txtchapterdesc.setText(chapter_number+"-");
                dataHolder.txtchapterdesc1.setText(chapter_name);
                dataHolder.txtchapterdesc1.setVisibility(View.VISIBLE);
            }

        } else {
            // Descriptions that do not start with "Chapter" are shown whole, with no name line.
            dataHolder.txtchapterdesc.setText(description);
            dataHolder.txtchapterdesc1.setVisibility(View.GONE);
        }


        final int position1 = selected_position;
        /*** Pass data with url and title to activity ***/
        dataHolder.rlmain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // is_first_click is cleared and not set back in this adapter, so later clicks on
                // any row do nothing.
                if(is_first_click==true){
                    is_first_click = false;


                    selected_position = position;
                    // Rebinds all rows after the selected position is recorded.
                    notifyDataSetChanged();
                    Log.i("selected_position",String.valueOf(position));
                    Log.i("position",String.valueOf(selected_position));


                    // Store the selected chapter name globally
                    AppPreference.setChapter_name(context,menuItems.get(position).get("description"));

                    if((AppPreference.getIsUnsure(context).equalsIgnoreCase("1")) && AppPreference.getOffline(context) ){
                        ((BaseActivity)context).checkCurrentDate();
                    } else  {

                        // With no child rows at all, the topic screen opens directly with this
                        // chapter's title, path and the full chapter list.
                        if( menuItemsChild.isEmpty()){
                            Intent intent = new Intent(context, StudyChapterTopicActivity.class);
                            intent.putExtra("headername", menuItems.get(position).get("description"));
                            intent.putExtra("topic_url", menuItems.get(position).get("path_chapter"));
                            intent.putExtra("xml_url", menuItems);

                            ((StudySubjectContainerActivity)context).startActivityWithAnimation(intent);


                        } else {

                            // Values For Child List
                            menuItemsChildToSend = new ArrayList<HashMap<String, String>>();
                            menuItemsChildToSend.clear();

                            for(int i=0;i<menuItemsChild.size();i++){
                                // A child belongs to the chapter when its parent_name equals the
                                // chapter's child_name ignoring case. The chapter map must
                                // therefore have child_name whenever child rows exist.
                                if( menuItems.get(position).get("child_name").equalsIgnoreCase(menuItemsChild.get(i).get("parent_name"))){
                                    HashMap<String, String> map = new HashMap<String, String>();
                                    map.put("label", menuItemsChild.get(i).get("label"));
                                    map.put("android.support.customtabs.customaction.ICON", menuItemsChild.get(i).get("android.support.customtabs.customaction.ICON"));
                                    map.put("path_chapter", menuItemsChild.get(i).get("path_chapter"));
                                    map.put("description", menuItemsChild.get(i).get("description"));

                                    // Store the child topic name globally
                                    AppPreference.setChapter_name(context,menuItemsChild.get(i).get("description"));

                                    menuItemsChildToSend.add(map);
                                }
                            }

                            Intent intent = new Intent(context, StudyChapterChildDataActivity.class);
                            intent.putExtra("headername", menuItems.get(position).get("description"));
                            intent.putExtra("topic_url", menuItems.get(position).get("path_chapter"));
                            intent.putExtra("menuItemsChild", menuItemsChildToSend);

                            // Store the chapter name globally
                            AppPreference.setChapter_name(context,menuItems.get(position).get("description"));

                            ((StudySubjectContainerActivity)context).startActivityWithAnimation(intent);


                        }
                    }


                }
            }
        });
    }

    // return total item from List
    @Override
    public int getItemCount() {
        // The row count comes from menuItems alone; menuItemsChild only feeds the child screen.
        return menuItems.size();
    }


    class DataHolder extends RecyclerView.ViewHolder {

        RelativeLayout rlshape,rlshapeover,rl_mainlayout;
        TextView titleTV,txtchapterdesc,txtchapterdesc1;
        LinearLayout rlmain,chapter_layout;

        public DataHolder(View itemView) {
            super(itemView);

            rlshape = (RelativeLayout) itemView.findViewById(R.id.rlshape);
            rlshapeover = (RelativeLayout) itemView.findViewById(R.id.rlshapeover);
            txtchapterdesc = (TextView) itemView.findViewById(R.id.txtchapterdesc);
            txtchapterdesc1 = (TextView) itemView.findViewById(R.id.txtchapterdesc1);
            // rlmain is the layout with id rl_mainlayout1, and the row's click handler is attached
            // to it.
            rlmain = (LinearLayout) itemView.findViewById(R.id.rl_mainlayout1);
            chapter_layout = (LinearLayout) itemView.findViewById(R.id.chapter_layout);
        }
    }


    /**
     * Draws an arrow shape in colours[colorposition % colours.length]; for example, position 5
     * with three colours uses index 2. The shape becomes the background of rlshape in the last
     * bound holder.
     */
    private void  fillshape(final int colorposition){
        Shape shape= new Shape()
        {
            Path path = new Path();
            //required to implement, sets the size and in turn does creation of path
            protected void onResize(float w, float h) {
                // Reset is needed because onResize can run more than once, and without it the new
                // outline would be added to the old one. With w=100 and h=40 the path runs (0,0)
                // to (80,0), to the point at (100,20), to (80,40), to (0,40), and then closes.
                path.reset();

                path.lineTo(w - (h / 2), 0);
                path.lineTo(w, h / 2);
                path.lineTo(w - (h / 2), h);
                path.lineTo(0, h);
                path.close();
            }

            //required to implement, actually draws the object
            public void draw(Canvas canvas, Paint paint) {
                canvas.drawPath(path, paint);
            }
        };

        ShapeDrawable drawable = new ShapeDrawable(shape);
        // Now set the colour


        drawable.getPaint().setColor(colours[colorposition%(colours.length)]);
        drawable.getPaint().getShader();
        dataHolder.rlshape.setBackgroundDrawable(drawable);
    }

    /**
     * Draws the same arrow outline in one fixed colour parsed by Color.parseColor, as the
     * background of rlshapeover in the last bound holder.
     */
    private void  fillshape1(){
        Shape shape= new Shape()
        {
            Path path = new Path();
            //required to implement, sets the size and in turn does creation of path
            protected void onResize(float w, float h) {
                path.reset();

                path.lineTo(w - (h / 2), 0);
                path.lineTo(w, h / 2);
                path.lineTo(w - (h / 2), h);
                path.lineTo(0, h);
                path.close();
            }

            //required to implement, actually draws the object
            public void draw(Canvas canvas, Paint paint) {
                canvas.drawPath(path, paint);
            }
        };

        ShapeDrawable drawable = new ShapeDrawable(shape);
        // Now set the colour


        drawable.getPaint().setColor(Color.parseColor("#4D8c8c8c"));
        drawable.getPaint().getShader();
        dataHolder.rlshapeover.setBackgroundDrawable(drawable);
    }

    /**
     * Returning the position gives every row its own view type, so a pooled holder is only reused
     * for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
