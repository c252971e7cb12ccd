/*
 * Binds a list of study-material rows, each a map with "description" and "path_chapter" entries,
 * into a RecyclerView. Each row's icon is chosen from the course name stored through AppPreference
 * combined with that row's description. onCreateViewHolder inflates one row layout, and DataHolder
 * caches its views. onBindViewHolder fills the text, loads a bundled drawable with Picasso and
 * attaches a click listener. A click opens StudyChapterTopicActivity with the row's description,
 * its path and the whole list, but only while the adapter-level is_first_click flag allows it; a
 * stored preference flag re-arms that adapter flag whenever it reads false.
 */
package com.cytavik.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytavik.Activity.StudyChapterChildDataActivity;
import com.cytavik.Activity.StudyChapterTopicActivity;
import com.cytavik.R;
import com.cytavik.utils.AppPreference;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holders are declared as the base RecyclerView.ViewHolder and cast to DataHolder when bound,
 * which holds because onCreateViewHolder creates nothing but DataHolder instances.
 */
public class StudyChapterChildDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    private LayoutInflater inflater;
    /**
     * Reassigned on every bind, so it points at the most recently bound row only; the click
     * listener reads the captured position rather than this field.
     */
    DataHolder dataHolder;
    /**
     * Rows are read by position, and each map is expected to carry "description" (shown text and
     * icon key) and "path_chapter" (sent on as the topic URL). The constructor keeps the caller's
     * list object itself, and that same object goes into the launch intent.
     */
    ArrayList<HashMap<String, String>> menuItems;
    /**
     * -1 means no row has been clicked yet; an accepted click stores that row's position here
     * before refreshing the list.
     */
    int selected_position = -1;
    int colours[];
    /**
     * Shared by all rows: it starts true, becomes false after the first accepted click, and is set
     * back to true whenever the stored first-play flag reads false.
     */
    Boolean is_first_click = true;
    /**
     * Re-read from AppPreference on every bind, so a change to the stored course name shows up the
     * next time rows are bound.
     */
    String subject_name;

    /**
     * The context must be a StudyChapterChildDataActivity, because the click handler casts it to
     * that type to start the next screen. The inflater is built once here from the same context.
     */
    public StudyChapterChildDataAdapter(Context context, ArrayList<HashMap<String, String>> menuItems, int[] colours) {
        this.context = context;
        this.menuItems = menuItems;
        this.colours = colours;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {


        // attachToRoot is false because the RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params are resolved against it.
        View v = inflater.inflate(R.layout.select_chapter_row_item, parent, false);

        DataHolder vw = new DataHolder(v);

        return vw;

    }

    /**
     * Returning the position gives every row its own view type, so holders are not reused between
     * different positions in the recycled pool. onCreateViewHolder ignores the type and always
     * inflates the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        dataHolder = (DataHolder) holder;
        // The description doubles as the key that picks the icon below. It must be non-null
        // whenever the course matches one of the subjects, since equalsIgnoreCase is called on it.
        String ascxxx_id = menuItems.get(position).get("description");
        // Must be non-null, because every branch below starts with subject_name.equalsIgnoreCase.
        subject_name = AppPreference.getCourseName(context);

        dataHolder.txtchapterdesc.setText(menuItems.get(position).get("description"));

        // Styling is reset on every bind: black text, a 13 dip size, and the second description
        // line hidden.
        dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.black));
        dataHolder.txtchapterdesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        dataHolder.txtchapterdesc1.setVisibility(View.GONE);

        // Two-level lookup: the course name picks a subject family and the description picks one
        // of its tiles, all compared ignoring case, so "Science" and "SCIENCE" both land here.
        // "Teacher Resources" reuses the same drawable as "Learning Resources". If neither level
        // matches, no load starts and imgsubject keeps whatever it showed before.
        if (subject_name.equalsIgnoreCase("science")) {
            if(ascxxx_id.equalsIgnoreCase("Interactive E-Book")){
                // load(int) takes a drawable resource id from the app package, not a URL, so these
                // icons come from bundled resources.
                Picasso.with(context).load(R.drawable.interactive_application_science).into(dataHolder.imgsubject);
            }else if(ascxxx_id.equalsIgnoreCase("Fully Solved NCERT")){
                Picasso.with(context).load(R.drawable.fully_solved_ncert_science).into(dataHolder.imgsubject);
            }else if(ascxxx_id.equalsIgnoreCase("NCERT Book")){
                Picasso.with(context).load(R.drawable.ncert_book_science).into(dataHolder.imgsubject);
            }else if(ascxxx_id.equalsIgnoreCase("Learning Resources")){
                Picasso.with(context).load(R.drawable.learning_res_science).into(dataHolder.imgsubject);
            }else if(ascxxx_id.equalsIgnoreCase("Teacher Resources")){
                Picasso.with(context).load(R.drawable.learning_res_science).into(dataHolder.imgsubject);
            }
        }else if(subject_name.equalsIgnoreCase("economics")){
            if(ascxxx_id.equalsIgnoreCase("Interactive E-Book")){
                Picasso.with(context).load(R.drawable.interactive_application_eco).into(dataHolder.imgsubject);
            }else if(ascxxx_id.equalsIgnoreCase("Fully Solved NCERT")){
                Picasso.with(context).load(R.drawable.fully_solved_ncert_eco).into(dataHolder.imgsubject);
            }else if(ascxxx_id.equalsIgnoreCase("NCERT Book")){
                Picasso.with(context).load(R.drawable.ncert_book_eco).into(dataHolder.imgsubject);
            }else if(ascxxx_id.equalsIgnoreCase("Learning Resources")){
                Picasso.with(context).load(R.drawable.learning_res_eco).into(dataHolder.imgsubject);
            }else if(ascxxx_id.equalsIgnoreCase("Teacher Resources")){
                Picasso.with(context).load(R.drawable.learning_res_eco).into(dataHolder.imgsubject);
            }
        }else if(subject_name.equalsIgnoreCase("geography")){
            if(ascxxx_id.equalsIgnoreCase("Interactive E-Book")){
                Picasso.with(context).load(R.drawable.interactive_application_geo).into(dataHolder.imgsubject);
            }else if(ascxxx_id.equalsIgnoreCase("Fully Solved NCERT")){
                Picasso.with(context).load(R.drawable.fully_solved_ncert_geo).into(dataHolder.imgsubject);
            }else if(ascxxx_id.equalsIgnoreCase("NCERT Book")){
                Picasso.with(context).load(R.drawable.ncert_book_geo).into(dataHolder.imgsubject);
            }else if(ascxxx_id.equalsIgnoreCase("Learning Resources")){
                Picasso.with(context).load(R.drawable.learning_res_geo).into(dataHolder.imgsubject);
            }else if(ascxxx_id.equalsIgnoreCase("Teacher Resources")){
                Picasso.with(context).load(R.drawable.learning_res_geo).into(dataHolder.imgsubject);
            }
        }else if(subject_name.equalsIgnoreCase("maths")){
            if(ascxxx_id.equalsIgnoreCase("Interactive E-Book")){
                Picasso.with(context).load(R.drawable.interactive_application_maths).into(dataHolder.imgsubject);
            }else if(ascxxx_id.equalsIgnoreCase("Fully Solved NCERT")){
                Picasso.with(context).load(R.drawable.fully_solved_ncert_maths).into(dataHolder.imgsubject);
            }else if(ascxxx_id.equalsIgnoreCase("NCERT Book")){
                Picasso.with(context).load(R.drawable.ncert_book_maths).into(dataHolder.imgsubject);
            }else if(ascxxx_id.equalsIgnoreCase("Learning Resources")){
                Picasso.with(context).load(R.drawable.learning_res_maths).into(dataHolder.imgsubject);
            }else if(ascxxx_id.equalsIgnoreCase("Teacher Resources")){
                Picasso.with(context).load(R.drawable.learning_res_maths).into(dataHolder.imgsubject);
            }
        }else if(subject_name.equalsIgnoreCase("political science")){
            if(ascxxx_id.equalsIgnoreCase("Interactive E-Book")){
                Picasso.with(context).load(R.drawable.interactive_application_political).into(dataHolder.imgsubject);
            }else if(ascxxx_id.equalsIgnoreCase("Fully Solved NCERT")){
                Picasso.with(context).load(R.drawable.fully_solved_ncert_political).into(dataHolder.imgsubject);
            }else if(ascxxx_id.equalsIgnoreCase("NCERT Book")){
                Picasso.with(context).load(R.drawable.ncert_book_political).into(dataHolder.imgsubject);
            }else if(ascxxx_id.equalsIgnoreCase("Learning Resources")){
                Picasso.with(context).load(R.drawable.learning_res_political).into(dataHolder.imgsubject);
            }else if(ascxxx_id.equalsIgnoreCase("Teacher Resources")){
                Picasso.with(context).load(R.drawable.learning_res_political).into(dataHolder.imgsubject);
            }
        }else if(subject_name.equalsIgnoreCase("social and political life")){
            // Uses the same political drawables as the "political science" branch above.
            if(ascxxx_id.equalsIgnoreCase("Interactive E-Book")){
                Picasso.with(context).load(R.drawable.interactive_application_political).into(dataHolder.imgsubject);
            }else if(ascxxx_id.equalsIgnoreCase("Fully Solved NCERT")){
                Picasso.with(context).load(R.drawable.fully_solved_ncert_political).into(dataHolder.imgsubject);
            }else if(ascxxx_id.equalsIgnoreCase("NCERT Book")){
                Picasso.with(context).load(R.drawable.ncert_book_political).into(dataHolder.imgsubject);
            }else if(ascxxx_id.equalsIgnoreCase("Learning Resources")){
                Picasso.with(context).load(R.drawable.learning_res_political).into(dataHolder.imgsubject);
            }else if(ascxxx_id.equalsIgnoreCase("Teacher Resources")){
                Picasso.with(context).load(R.drawable.learning_res_political).into(dataHolder.imgsubject);
            }
        }else if(subject_name.equalsIgnoreCase("hindi")){
            if(ascxxx_id.equalsIgnoreCase("Interactive E-Book")){
                Picasso.with(context).load(R.drawable.interactive_application_hindi).into(dataHolder.imgsubject);
            }else if(ascxxx_id.equalsIgnoreCase("Fully Solved NCERT")){
                Picasso.with(context).load(R.drawable.fully_solved_ncert_hindi).into(dataHolder.imgsubject);
            }else if(ascxxx_id.equalsIgnoreCase("NCERT Book")){
                Picasso.with(context).load(R.drawable.ncert_book_hindi).into(dataHolder.imgsubject);
            }else if(ascxxx_id.equalsIgnoreCase("Learning Resources")){
                Picasso.with(context).load(R.drawable.learning_res_hindi).into(dataHolder.imgsubject);
            }else if(ascxxx_id.equalsIgnoreCase("Teacher Resources")){
                Picasso.with(context).load(R.drawable.learning_res_hindi).into(dataHolder.imgsubject);
            }
        }else if(subject_name.equalsIgnoreCase("english")){
            if(ascxxx_id.equalsIgnoreCase("Interactive E-Book")){
                Picasso.with(context).load(R.drawable.interactive_application_eng).into(dataHolder.imgsubject);
            }else if(ascxxx_id.equalsIgnoreCase("Fully Solved NCERT")){
                Picasso.with(context).load(R.drawable.fully_solved_ncert_eng).into(dataHolder.imgsubject);
            }else if(ascxxx_id.equalsIgnoreCase("NCERT Book")){
                Picasso.with(context).load(R.drawable.ncert_book_eng).into(dataHolder.imgsubject);
            }else if(ascxxx_id.equalsIgnoreCase("Learning Resources")){
                Picasso.with(context).load(R.drawable.learning_res_eng).into(dataHolder.imgsubject);
            }else if(ascxxx_id.equalsIgnoreCase("Teacher Resources")){
                Picasso.with(context).load(R.drawable.learning_res_eng).into(dataHolder.imgsubject);
            }
        }else if(subject_name.equalsIgnoreCase("history")){
            if(ascxxx_id.equalsIgnoreCase("Interactive E-Book")){
                Picasso.with(context).load(R.drawable.interactive_application_history).into(dataHolder.imgsubject);
            }else if(ascxxx_id.equalsIgnoreCase("Fully Solved NCERT")){
                Picasso.with(context).load(R.drawable.fully_solved_ncert_history).into(dataHolder.imgsubject);
            }else if(ascxxx_id.equalsIgnoreCase("NCERT Book")){
                Picasso.with(context).load(R.drawable.ncert_book_history).into(dataHolder.imgsubject);
            }else if(ascxxx_id.equalsIgnoreCase("Learning Resources")){
                Picasso.with(context).load(R.drawable.learning_res_history).into(dataHolder.imgsubject);
            }else if(ascxxx_id.equalsIgnoreCase("Teacher Resources")){
                Picasso.with(context).load(R.drawable.learning_res_history).into(dataHolder.imgsubject);
            }
        }else if(subject_name.equalsIgnoreCase("evs")){
            if(ascxxx_id.equalsIgnoreCase("Interactive E-Book")){
                Picasso.with(context).load(R.drawable.interactive_application_evs).into(dataHolder.imgsubject);
            }else if(ascxxx_id.equalsIgnoreCase("Fully Solved NCERT")){
                Picasso.with(context).load(R.drawable.fully_solved_ncert_evs).into(dataHolder.imgsubject);
            }else if(ascxxx_id.equalsIgnoreCase("NCERT Book")){
                Picasso.with(context).load(R.drawable.ncert_book_evs).into(dataHolder.imgsubject);
            }else if(ascxxx_id.equalsIgnoreCase("Learning Resources")){
                Picasso.with(context).load(R.drawable.learning_res_evs).into(dataHolder.imgsubject);
            }else if(ascxxx_id.equalsIgnoreCase("Teacher Resources")){
                Picasso.with(context).load(R.drawable.learning_res_evs).into(dataHolder.imgsubject);
            }
        }else if(subject_name.equalsIgnoreCase("physics")){
            // Physics recognises only the "Concepts" description; any other description gets no
            // image load.
            if(ascxxx_id.equalsIgnoreCase("Concepts")){
                Picasso.with(context).load(R.drawable.physics_notes).into(dataHolder.imgsubject);
            }
        }


        // A fresh listener is attached on each bind and captures that bind's position, so a click
        // refers to the row as it was when it was last bound.
        dataHolder.rlmain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A false stored flag re-arms is_first_click, so once that stored flag is cleared
                // the next click is accepted. While the stored flag stays true, the in-memory flag
                // alone decides.
                Boolean is_open = AppPreference.get_is_first_play(context);
                if (!is_open)
                    is_first_click = true;

                // Both flags are set before launching. A second tap that arrives before the new
                // screen appears finds is_first_click false and the stored flag true, so it starts
                // nothing.
                if(is_first_click){
                    is_first_click = false;
                    AppPreference.set_is_first_play(context,true);
                    selected_position = position;
                    // Rebinds every row after recording the clicked position.
                    notifyDataSetChanged();

                    // The topic screen receives the clicked row's description as its header and
                    // its "path_chapter" value as topic_url. The full list goes under
                    // menuItemsChild as a Serializable extra, since ArrayList and HashMap
                    // implement that interface.
                    Intent intent = new Intent(context,StudyChapterTopicActivity.class);
                    intent.putExtra("headername",menuItems.get(position).get("description"));
                    intent.putExtra("topic_url",menuItems.get(position).get("path_chapter"));
                    intent.putExtra("menuItemsChild", menuItems);
                    ((StudyChapterChildDataActivity)context).startActivityWithAnimation(intent);
        }
            }
        });

    }


    @Override
    public int getItemCount() {
        // The count follows the held list's current size. Because the adapter keeps the caller's
        // list, changes made to it appear only after a notify call.
        return menuItems.size();
    }


    /**
     * Caches a row's child views once per inflated row so binding avoids repeated lookups.
     * onBindViewHolder uses only imgsubject, txtchapterdesc, txtchapterdesc1 and rlmain.
     */
    class DataHolder extends RecyclerView.ViewHolder {

        TextView txtchapterdesc,txtchapterdesc1,txtsubjectname,titleTV;
        LinearLayout rlmain,ll_background, chapter_layout;
        RelativeLayout rl_mainlayout,rlshape,rlshapeover;
        ImageView imgsubject;

        public DataHolder(View itemView) {
            super(itemView);

            imgsubject = (ImageView) itemView.findViewById(R.id.imgsubject);
            ll_background = (LinearLayout) itemView.findViewById(R.id.ll_background);
            rlshape = (RelativeLayout) itemView.findViewById(R.id.rlshape);
            rlshapeover = (RelativeLayout) itemView.findViewById(R.id.rlshapeover);
            txtchapterdesc = (TextView) itemView.findViewById(R.id.txtchapterdesc);
            txtchapterdesc1 = (TextView) itemView.findViewById(R.id.txtchapterdesc1);
            // The field rlmain is filled from the id rl_mainlayout1, not rl_mainlayout, and it is
            // the view that receives the row's click listener.
            rlmain = (LinearLayout) itemView.findViewById(R.id.rl_mainlayout1);
            chapter_layout = (LinearLayout) itemView.findViewById(R.id.chapter_layout);

        }
    }
}
