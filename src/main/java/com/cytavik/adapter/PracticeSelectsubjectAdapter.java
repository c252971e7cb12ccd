/*
 * Shows the subjects as a RecyclerView strip, each with an icon and an underline that marks the
 * selected one. onBindViewHolder picks an icon from the subject description and colours line_view
 * for the selected position. It also switches between two host containers: popular_videos for
 * position 0 and frameLayout for any other position. Tapping an icon stores the position and saves
 * the subject name through AppPreference. For positions other than 0 it hides cardView and
 * replaces child_container with a PracticeTestSelectSubjectFragment for that subject.
 * notifyDataSetChanged then rebinds every row so the underline moves. The host views and the
 * fragment manager come from the caller and are shared by all rows.
 */
package com.cytavik.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytavik.R;
import com.cytavik.fragment.PracticeTestSelectSubjectFragment;
import com.cytavik.model.PracticeSubjectList;
import com.cytavik.utils.AppPreference;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class
PracticeSelectsubjectAdapter extends RecyclerView.Adapter<PracticeSelectsubjectAdapter.MyView> {
    private LayoutInflater inflater = null;
    Context context;
    int[] icons, colours;
    ArrayList<PracticeSubjectList> practiceSubjectListArrayList;
    FrameLayout frameLayout;
    LinearLayout popular_videos;
    /**
     * Starts at 0, so the first subject is underlined and popular_videos is shown before any tap.
     * A value of -1 is treated in onBindViewHolder as no selection, which underlines position 0.
     */
    int selected_position = 0;
    CardView cardView;
    FragmentManager fragmentManager;


    /**
     * Holds one strip item. The icon, the name view and the underline are looked up once, when the
     * holder is created.
     */
    public class MyView extends RecyclerView.ViewHolder {
        ImageView imgsubject;
        TextView txtsubjectname;
        LinearLayout ll_background;
        View line_view;


        public MyView(View view) {
            super(view);
            txtsubjectname = (TextView) view.findViewById(R.id.subjectName);
            imgsubject = (ImageView) view.findViewById(R.id.subjectImage);
            line_view = (View) view.findViewById(R.id.line_view);
        }
    }

    /**
     * Keeps references to the host containers, so binding and taps change visibility outside the
     * RecyclerView.
     */
    public PracticeSelectsubjectAdapter(Context context,
                                        ArrayList<PracticeSubjectList> practiceSubjectListArrayList,
                                        int[] colours, int[] icons, LinearLayout popular_videos,
                                        FragmentManager fragmentManager, FrameLayout frameLayout, CardView cardView) {
        this.context = context;
        this.colours = colours;
        this.icons = icons;
        this.frameLayout = frameLayout;
        this.practiceSubjectListArrayList = practiceSubjectListArrayList;
        this.popular_videos = popular_videos;
        this.fragmentManager = fragmentManager;
        this.cardView = cardView;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public MyView onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context and attachToRoot false, because RecyclerView attaches
        // the item itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.horizontal_item, parent, false);

        return new MyView(itemView);
    }

    @Override
    public void onBindViewHolder(final MyView holder, final int position) {

        // The description picks the icon. Matching ignores case but otherwise needs the exact
        // name. A name not listed clears the image, so a recycled holder shows no icon.
        final String subjectname = practiceSubjectListArrayList.get(position).description;
        if (subjectname.equalsIgnoreCase("English grammar")) {
        } else if (subjectname.equalsIgnoreCase("Competitive physics")) {
        }

        // Each known subject loads a bundled drawable or mipmap through Picasso into the holder's
        // image view.
        if (subjectname.equalsIgnoreCase("Maths")) {
            Picasso.with(context).load(R.drawable.maths_zee).into(holder.imgsubject);
        } else if (subjectname.equalsIgnoreCase("Maths Library")) {
            Picasso.with(context).load(R.drawable.maths_zee).into(holder.imgsubject);
        } else if (subjectname.equalsIgnoreCase("Science")) {
            Picasso.with(context).load(R.drawable.science_zee).into(holder.imgsubject);
        } else if (subjectname.equalsIgnoreCase("Science Library")) {
            Picasso.with(context).load(R.drawable.science_zee).into(holder.imgsubject);
        } else if (subjectname.equalsIgnoreCase("EVS")) {
            Picasso.with(context).load(R.drawable.evs_icon).into(holder.imgsubject);
        } else if (subjectname.equalsIgnoreCase("EVS Library")) {
            Picasso.with(context).load(R.drawable.evs_icon).into(holder.imgsubject);
        } else if (subjectname.equalsIgnoreCase("Computers")) {
            Picasso.with(context).load(R.drawable.computer_new_icon).into(holder.imgsubject);
        } else if (subjectname.equalsIgnoreCase("English")) {
            Picasso.with(context).load(R.drawable.english_zee).into(holder.imgsubject);
        } else if (subjectname.equalsIgnoreCase("English grammar")) {
            Picasso.with(context).load(R.drawable.english_zee).into(holder.imgsubject);
            Picasso.with(context).load(R.drawable.english_zee).into(holder.imgsubject);
        } else if (subjectname.equalsIgnoreCase("Hindi")) {
            Picasso.with(context).load(R.drawable.hindi_zee).into(holder.imgsubject);
        } else if (subjectname.equalsIgnoreCase("General Knowledge")) {
            Picasso.with(context).load(R.mipmap.gk_new_icon).into(holder.imgsubject);
        } else if (subjectname.equalsIgnoreCase("Fun with GK")) {
            Picasso.with(context).load(R.mipmap.gk_new_icon).into(holder.imgsubject);
        } else if (subjectname.equalsIgnoreCase("Scholar Zone")) {
            Picasso.with(context).load(R.mipmap.scholar_zone).into(holder.imgsubject);
        } else if (subjectname.equalsIgnoreCase("History")) {
            Picasso.with(context).load(R.drawable.history_zee).into(holder.imgsubject);
        } else if (subjectname.equalsIgnoreCase("Civics")) {
            // The icon choice here also reads the standard name stored in AppPreference.
            if (AppPreference.getStandardname(context).equalsIgnoreCase("9th") || AppPreference.getStandardname(context).equalsIgnoreCase("10th")) {
                Picasso.with(context).load(R.drawable.civics_new_icon).into(holder.imgsubject);
            } else {
                Picasso.with(context).load(R.drawable.civics_new_icon).into(holder.imgsubject);
            }
        } else if (subjectname.equalsIgnoreCase("Political Science")) {
            if (AppPreference.getStandardname(context).equalsIgnoreCase("9th") || AppPreference.getStandardname(context).equalsIgnoreCase("10th")) {
                Picasso.with(context).load(R.drawable.political_science_zee).into(holder.imgsubject);
            } else {
                Picasso.with(context).load(R.drawable.political_science_zee).into(holder.imgsubject);
            }
        } else if (subjectname.equalsIgnoreCase("Social and Political Science")) {
            if (AppPreference.getStandardname(context).equalsIgnoreCase("9th") || AppPreference.getStandardname(context).equalsIgnoreCase("10th")) {
                Picasso.with(context).load(R.drawable.political_science_zee).into(holder.imgsubject);
            } else {
                Picasso.with(context).load(R.drawable.political_science_zee).into(holder.imgsubject);
            }
        } else if (subjectname.equalsIgnoreCase("Geography")) {
            Picasso.with(context).load(R.drawable.geography_zee).into(holder.imgsubject);
        } else if (subjectname.equalsIgnoreCase("Economics")) {
            if (AppPreference.getStandardname(context).equalsIgnoreCase("11th")) {
                Picasso.with(context).load(R.drawable.economics_zee).into(holder.imgsubject);
            } else {
                Picasso.with(context).load(R.drawable.economics_zee).into(holder.imgsubject);
            }
        } else if (subjectname.equalsIgnoreCase("Physics")) {
            Picasso.with(context).load(R.drawable.physics_zee_icon).into(holder.imgsubject);
        } else if (subjectname.equalsIgnoreCase("Chemistry")) {
            Picasso.with(context).load(R.drawable.chemistry_zee_icon).into(holder.imgsubject);
        } else if (subjectname.equalsIgnoreCase("Biology")) {
            Picasso.with(context).load(R.drawable.bio_zee_icon).into(holder.imgsubject);
        } else if (subjectname.equalsIgnoreCase("Accountancy")) {
            Picasso.with(context).load(R.drawable.accountancy_zee_icon).into(holder.imgsubject);
        } else if (subjectname.equalsIgnoreCase("Business Studies")) {
            Picasso.with(context).load(R.drawable.business_studies_zee_icon).into(holder.imgsubject);
        } else if (subjectname.equalsIgnoreCase("Rhymes")) {
            Picasso.with(context).load(R.mipmap.rhymes_icons).into(holder.imgsubject);
        } else if (subjectname.equalsIgnoreCase("Art")) {
            Picasso.with(context).load(R.mipmap.art_icons).into(holder.imgsubject);
        } else if (subjectname.equalsIgnoreCase("Competitive physics")) {
            Picasso.with(context).load(R.drawable.physics_zee_icon).into(holder.imgsubject);
        } else if (subjectname.equalsIgnoreCase("Test your IQ")) {
            Picasso.with(context).load(R.mipmap.iq).into(holder.imgsubject);
        } else if (subjectname.equalsIgnoreCase("NTSE - MAT")) {
            Picasso.with(context).load(R.mipmap.ntse_mat).into(holder.imgsubject);
        } else if (subjectname.equalsIgnoreCase("NTSE - SAT")) {
            Picasso.with(context).load(R.mipmap.ntse_sat).into(holder.imgsubject);
        } else if (subjectname.equalsIgnoreCase("Special Learning Zone")) {
            Picasso.with(context).load(R.mipmap.special_learning).into(holder.imgsubject);
        } else if (subjectname.equalsIgnoreCase("All")) {
            Picasso.with(context).load(R.drawable.over_all).into(holder.imgsubject);
        } else {
            // Cancelling stops an earlier pending Picasso load for this recycled view from
            // arriving after the image is cleared.
            Picasso.with(context).cancelRequest(holder.imgsubject);
            holder.imgsubject.setImageDrawable(null);
        }

        // Every bind of the selected row reapplies the container visibility. For example, with
        // selected_position 3, binding row 3 hides popular_videos, shows frameLayout and colours
        // its underline olive.
        if (position == selected_position) {
            if (selected_position == 0) {
                popular_videos.setVisibility(View.VISIBLE);
                frameLayout.setVisibility(View.GONE);
            } else {
                popular_videos.setVisibility(View.GONE);
                frameLayout.setVisibility(View.VISIBLE);
            }
            holder.line_view.setBackgroundColor(ContextCompat.getColor(context, R.color.olive));
        } else if (position == 0 && selected_position == -1) {
            holder.line_view.setBackgroundColor(ContextCompat.getColor(context, R.color.olive));
            popular_videos.setVisibility(View.VISIBLE);
            frameLayout.setVisibility(View.GONE);
        } else {
            // Unselected rows are reset to transparent, because a recycled holder may still carry
            // the olive underline.
            holder.line_view.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        }

        holder.imgsubject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the position captured at bind time. notifyDataSetChanged below moves the
                // underline to it.
                selected_position = position;
                // The subject name is saved through AppPreference before the view switch.
                AppPreference.setSub_name(context, subjectname);
                if (selected_position == 0) {
                    popular_videos.setVisibility(View.VISIBLE);
                    frameLayout.setVisibility(View.GONE);

                } else {
                    // Only taps on positions other than 0 hide cardView; tapping position 0 leaves
                    // it unchanged.
                    cardView.setVisibility(View.GONE);
                    popular_videos.setVisibility(View.GONE);
                    frameLayout.setVisibility(View.VISIBLE);
                    PracticeTestSelectSubjectFragment allsubjectfragment = new PracticeTestSelectSubjectFragment();
                    Bundle bundle = new Bundle();
                    // The fragment receives the subject description under "subject_name".
                    bundle.putString("subject_name", practiceSubjectListArrayList.get(position).description);
                    allsubjectfragment.setArguments(bundle);
                    // replace swaps out whatever fragment is in child_container, and
                    // addToBackStack lets Back undo the swap. commitAllowingStateLoss avoids an
                    // exception after state is saved, but that commit can be lost on restore.
                    fragmentManager.beginTransaction().replace(R.id.child_container, allsubjectfragment).addToBackStack(null).commitAllowingStateLoss();
                }
                // Rebinds every row, so the old selection turns transparent and the new one turns
                // olive.
                notifyDataSetChanged();
            }
        });


    }

    @Override
    public int getItemCount() {
        // One strip item per subject in the list passed to the constructor.
        return practiceSubjectListArrayList.size();
    }
}
