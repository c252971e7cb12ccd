/*
 * Fills a RecyclerView with one row per content section of a subject. Each row shows a label
 * cleaned from an entry of the name list and an icon picked by subject and label, and tapping the
 * icon opens StudyChapterFragment for that row. The constructor keeps the names, a service-path
 * array indexed by the same position, the subject, an inner path and a FragmentManager for the
 * adapter's lifetime. onCreateViewHolder inflates a row into a DataHolder. onBindViewHolder sets
 * the label, loads the icon with Picasso and installs a click listener that packs the row's data
 * into the fragment's arguments and swaps the fragment into the container.
 */
package com.cytavik.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytavik.R;
import com.cytavik.fragment.StudyChapterFragment;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The adapter is typed on the base RecyclerView.ViewHolder, so onBindViewHolder casts to
 * DataHolder. That cast holds only because onCreateViewHolder is the sole creator of holders and
 * always returns a DataHolder.
 */
public class ChapterNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Each adapter instance holds its own inflater, created in the constructor from the context
     * it was given.
     */
    private LayoutInflater inflater = null;
    /**
     * Raw entry names, one per row. Position i here also indexes service_path_new. The constructor
     * replaces the empty default with the caller's list reference, so later changes the caller
     * makes to that list show up in getItemCount.
     */
    ArrayList<String> new_list = new ArrayList<>();
    /**
     * Read only in the click listener. The hosting layout must contain a view with id
     * R.id.container for the replace transaction to find.
     */
    private FragmentManager fragmentManager;
    Context context;
    /**
     * Holds the holder from the most recent bind and is overwritten on every bind, so it is only
     * meaningful inside the bind that set it. The click listener does not read it.
     */
    DataHolder dataHolder;
    /**
     * inner_path is passed unchanged to the study fragment. subject_name chooses the icon set and
     * is passed as "coursename". It must be non-null because equalsIgnoreCase is called on it in
     * every bind.
     */
    String inner_path,subject_name;
    /**
     * Must have at least as many entries as new_list, in the same order. Otherwise tapping a row
     * whose position is past the array's end throws ArrayIndexOutOfBoundsException.
     */
    String[] service_path_new;
    /**
     * Stores every argument by reference without copying, and derives only the inflater.
     */
    public ChapterNewAdapter(Context context, String inner_path, String subject_name, ArrayList<String> new_list, FragmentManager fragmentManager, String[] service_path_new ) {
        this.context = context;
        this.inner_path = inner_path;
        this.subject_name = subject_name;
        this.new_list = new_list;
        this.fragmentManager = fragmentManager;
        this.service_path_new = service_path_new;
        inflater = LayoutInflater.from(context);

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params,
        // while leaving the attaching to RecyclerView itself.
        View view = inflater.inflate(R.layout.select_chapter_row_item, parent, false);
        return new DataHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Always a DataHolder, since it comes from onCreateViewHolder.
        dataHolder = (DataHolder) holder;
        // Turns a raw name into a display label by deleting ".xml", turning "%20" and underscores
        // into spaces, and trimming only the ends. For example, "Real_Life_Videos.xml" becomes
        // "Real Life Videos". Every icon test below and the header passed to the fragment use this
        // cleaned string.
        final String content_name = new_list.get(position).replaceAll(".xml","").replaceAll("%20"," ").replaceAll("_"," ").trim();
        // The same cleaned string is later sent as "header_name", so the row text and the study
        // screen's header match.
        dataHolder.txtsubjectname.setText(content_name);

        // Icon choice is two chains, the outer one on subject and the inner one on label, both
        // ignoring case, and the first match wins. Outside the hindi branch, a subject or label
        // that matches nothing loads no image, and the image view keeps whatever it already shows.
        if(subject_name.equalsIgnoreCase("science")) {
            // Each branch loads a bundled drawable resource into the row's image view through
            // Picasso. The tests are exact equality, not prefix checks, so "Interactive E-Book
            // Contents" here never catches "Interactive E-Book" further down.
            if (content_name.equalsIgnoreCase("Interactive E-Book Contents")) {
                Picasso.with(context)
                        .load(R.drawable.e_book_science)
                        .into(dataHolder.imgsubject);
            } else if (content_name.equalsIgnoreCase("Experiments")) {
                Picasso.with(context)
                        .load(R.drawable.experiment_science)
                        .into(dataHolder.imgsubject);
            } else if (content_name.equalsIgnoreCase("Real Life Videos")) {
                Picasso.with(context)
                        .load(R.drawable.real_life_video_science)
                        .into(dataHolder.imgsubject);
            } else if (content_name.equalsIgnoreCase("Diagram")) {
                Picasso.with(context)
                        .load(R.drawable.diagram_science)
                        .into(dataHolder.imgsubject);
            } else if (content_name.equalsIgnoreCase("Sample Paper")) {
                Picasso.with(context)
                        .load(R.drawable.sample_paper_science)
                        .into(dataHolder.imgsubject);
            } else if (content_name.equalsIgnoreCase("HOTS")) {
                Picasso.with(context)
                        .load(R.drawable.hots_science)
                        .into(dataHolder.imgsubject);
            } else if (content_name.equalsIgnoreCase("POW")) {
                Picasso.with(context)
                        .load(R.drawable.pow_science)
                        .into(dataHolder.imgsubject);
            }else if (content_name.equalsIgnoreCase("Interactive E-Book")) {
                Picasso.with(context)
                        .load(R.drawable.interactive_e_book_science)
                        .into(dataHolder.imgsubject);
            }else if (content_name.equalsIgnoreCase("Fully Solved NCERT")) {
                Picasso.with(context)
                        .load(R.drawable.fully_solved_ncert_science)
                        .into(dataHolder.imgsubject);
            }
            else if (content_name.equalsIgnoreCase("NCERT Book")) {
                Picasso.with(context)
                        .load(R.drawable.ncert_book_science)
                        .into(dataHolder.imgsubject);
            }else if (content_name.equalsIgnoreCase("Learning Resources")) {
                Picasso.with(context)
                        .load(R.drawable.learn_resources_science)
                        .into(dataHolder.imgsubject);
            }
        }else if(subject_name.equalsIgnoreCase("economics")) {
            // Two labels, "Interactive E-Book Contents" and "Economics", both map to e_book_eco.
            if (content_name.equalsIgnoreCase("Interactive E-Book Contents")) {
                Picasso.with(context)
                        .load(R.drawable.e_book_eco)
                        .into(dataHolder.imgsubject);
            } else if (content_name.equalsIgnoreCase("POW")) {
                Picasso.with(context)
                        .load(R.drawable.pow_economics)
                        .into(dataHolder.imgsubject);
            }else if (content_name.equalsIgnoreCase("Economics")) {
                Picasso.with(context)
                        .load(R.drawable.e_book_eco)
                        .into(dataHolder.imgsubject);
            }

        }else if(subject_name.equalsIgnoreCase("geography")){
            if (content_name.equalsIgnoreCase("Interactive E-Book Contents")){
                Picasso.with(context)
                        .load(R.drawable.e_book_geo)
                        .into(dataHolder.imgsubject);
            }else if (content_name.equalsIgnoreCase("Map Work")) {
                Picasso.with(context)
                        .load(R.drawable.map_work_geo)
                        .into(dataHolder.imgsubject);
            }
            else if (content_name.equalsIgnoreCase("POW")) {
                Picasso.with(context)
                        .load(R.drawable.pow_geo)
                        .into(dataHolder.imgsubject);
            }

        }else if (subject_name.equalsIgnoreCase("maths")){
            if (content_name.equalsIgnoreCase("Interactive E-Book Contents")){
                Picasso.with(context)
                        .load(R.drawable.e_book_maths)
                        .into(dataHolder.imgsubject);
            }else if(content_name.equalsIgnoreCase("Formulae Master")){
                Picasso.with(context)
                        .load(R.drawable.formulae_master_maths)
                        .into(dataHolder.imgsubject);
            }else if(content_name.equalsIgnoreCase("POW")){
                Picasso.with(context)
                        .load(R.drawable.pow_maths)
                        .into(dataHolder.imgsubject);
            }
            else if(content_name.equalsIgnoreCase("Main course (Animations)")){
                Picasso.with(context)
                        .load(R.drawable.e_book_maths)
                        .into(dataHolder.imgsubject);
            }
            else if(content_name.equalsIgnoreCase("Notes")){
                Picasso.with(context)
                        .load(R.drawable.maths_notes)
                        .into(dataHolder.imgsubject);
            }

        }else if (subject_name.equalsIgnoreCase("political science")){
            // Matching is exact apart from case, so this branch's "Full Solved NCERT" does not
            // match the science branch's "Fully Solved NCERT" label, and the reverse.
            if (content_name.equalsIgnoreCase("Interactive E-Book Contents")){
                Picasso.with(context)
                        .load(R.drawable.e_book_political)
                        .into(dataHolder.imgsubject);
            }else if(content_name.equalsIgnoreCase("Notes")){
                Picasso.with(context)
                        .load(R.drawable.notes_political)
                        .into(dataHolder.imgsubject);
            }else if(content_name.equalsIgnoreCase("Full Solved NCERT")){
                Picasso.with(context)
                        .load(R.drawable.fully_solved_ncert_political)
                        .into(dataHolder.imgsubject);
            }else if(content_name.equalsIgnoreCase("POW")){
                Picasso.with(context)
                        .load(R.drawable.pow_political)
                        .into(dataHolder.imgsubject);
            }

        }else if (subject_name.equalsIgnoreCase("social and political life")){
            // Uses the same four labels and the same political drawables as the "political
            // science" branch.
            if (content_name.equalsIgnoreCase("Interactive E-Book Contents")){
                Picasso.with(context)
                        .load(R.drawable.e_book_political)
                        .into(dataHolder.imgsubject);
            }else if(content_name.equalsIgnoreCase("Notes")){
                Picasso.with(context)
                        .load(R.drawable.notes_political)
                        .into(dataHolder.imgsubject);
            }else if(content_name.equalsIgnoreCase("Full Solved NCERT")){
                Picasso.with(context)
                        .load(R.drawable.fully_solved_ncert_political)
                        .into(dataHolder.imgsubject);
            }else if(content_name.equalsIgnoreCase("POW")){
                Picasso.with(context)
                        .load(R.drawable.pow_political)
                        .into(dataHolder.imgsubject);
            }

        }else if (subject_name.equalsIgnoreCase("hindi")){
            // Hindi labels carry the book name after "Interactive E-Book Contents", so each book
            // gets its own icon.
            if (content_name.equalsIgnoreCase("Interactive E-Book Contents Hindi Book")){
                Picasso.with(context)
                        .load(R.drawable.e_book_hindi)
                        .into(dataHolder.imgsubject);
            }else if(content_name.equalsIgnoreCase("Interactive E-Book Contents Hindi Literature")){
                Picasso.with(context)
                        .load(R.drawable.literature_hindi)
                        .into(dataHolder.imgsubject);
            }
            else if(content_name.equalsIgnoreCase("Interactive E-Book Contents Vasant bhag")){
                Picasso.with(context)
                        .load(R.drawable.fully_solved_ncert_hindi)
                        .into(dataHolder.imgsubject);
            }
            else if(content_name.equalsIgnoreCase("Interactive E-Book Contents Hindi Vyakaran")){
                Picasso.with(context)
                        .load(R.drawable.vyakaran_hindi)
                        .into(dataHolder.imgsubject);
            }else if(content_name.equalsIgnoreCase("Interactive E-Book Contents Hindi Lekhan")){
                Picasso.with(context)
                        .load(R.drawable.lekhan_hindi)
                        .into(dataHolder.imgsubject);
            }else if(content_name.equalsIgnoreCase("POW")){
                Picasso.with(context)
                        .load(R.drawable.pow_hindi)
                        .into(dataHolder.imgsubject);
            }else{
                // Hindi is the only subject with a final else, so every hindi row gets an icon,
                // with vyakaran_hindi as the fallback for any unmatched label.
                Picasso.with(context)
                        .load(R.drawable.vyakaran_hindi)
                        .into(dataHolder.imgsubject);
            }
        }else if(subject_name.equalsIgnoreCase("english")){
            // English has the longest chain, and several labels share one drawable. For example,
            // the grammar variants all load applied_grammar_eng, and both reading labels load
            // reading_com_eng.
            if (content_name.equalsIgnoreCase("Interactive E-Book Contents English Book")){
                Picasso.with(context)
                        .load(R.drawable.e_book_eng)
                        .into(dataHolder.imgsubject);
            }else if(content_name.equalsIgnoreCase("Interactive E-Book Sample Paper")){
                Picasso.with(context)
                        .load(R.drawable.sample_paper_eng)
                        .into(dataHolder.imgsubject);
            }else if(content_name.equalsIgnoreCase("Interactive E-Book Contents Reading Comprehension")){
                Picasso.with(context)
                        .load(R.drawable.reading_com_eng)
                        .into(dataHolder.imgsubject);
            }else if(content_name.equalsIgnoreCase("Interactive E-Book Applied Grammar")){
                Picasso.with(context)
                        .load(R.drawable.applied_grammar_eng)
                        .into(dataHolder.imgsubject);
            }
            else if(content_name.equalsIgnoreCase("Interactive E-Book English Reading")){
                Picasso.with(context)
                        .load(R.drawable.reading_com_eng)
                        .into(dataHolder.imgsubject);
            }
            else if(content_name.equalsIgnoreCase("Interactive E-Book Contents")){
                Picasso.with(context)
                        .load(R.drawable.e_book_eng)
                        .into(dataHolder.imgsubject);
            }
            else if(content_name.equalsIgnoreCase("Interactive E-Book Fully Solved NCERT")){
                Picasso.with(context)
                        .load(R.drawable.fully_solved_ncert_eng)
                        .into(dataHolder.imgsubject);
            }
            else if(content_name.equalsIgnoreCase("Interactive E-Book Contents SmartSchool - Vocab")){
                Picasso.with(context)
                        .load(R.drawable.vocabulary_eng)
                        .into(dataHolder.imgsubject);
            }
            else if(content_name.equalsIgnoreCase("Interactive E-Book Contents Spelling Bee")){
                Picasso.with(context)
                        .load(R.drawable.spelling_bee_eng)
                        .into(dataHolder.imgsubject);
            }else if(content_name.equalsIgnoreCase("Interactive E-Book Contents Phonetics")){
                Picasso.with(context)
                        .load(R.drawable.phonectics_eng)
                        .into(dataHolder.imgsubject);
            }else if(content_name.equalsIgnoreCase("Interactive E-Book Contents English Writing")){
                Picasso.with(context)
                        .load(R.drawable.english_writing_eng)
                        .into(dataHolder.imgsubject);
            }
            else if(content_name.equalsIgnoreCase("POW")){
                Picasso.with(context)
                        .load(R.drawable.pow_english)
                        .into(dataHolder.imgsubject);
            }
            else if(content_name.equalsIgnoreCase("Interactive E-Book Contents Grammer")){
                Picasso.with(context)
                        .load(R.drawable.applied_grammar_eng)
                        .into(dataHolder.imgsubject);
            }
            else if(content_name.equalsIgnoreCase("Interactive E-Book Contents  Grammar")){
                Picasso.with(context)
                        .load(R.drawable.applied_grammar_eng)
                        .into(dataHolder.imgsubject);
            }
            else if(content_name.equalsIgnoreCase("Interactive E-Book Contents Grammar")){
                Picasso.with(context)
                        .load(R.drawable.applied_grammar_eng)
                        .into(dataHolder.imgsubject);
            }
            else if(content_name.equalsIgnoreCase("Interactive E-Book Contents General Grammar")){
                Picasso.with(context)
                        .load(R.drawable.applied_grammar_eng)
                        .into(dataHolder.imgsubject);
            }
            else if(content_name.equalsIgnoreCase("Interactive E-Book English Writing")){
                Picasso.with(context)
                        .load(R.drawable.english_writing_eng)
                        .into(dataHolder.imgsubject);
            }
            else if(content_name.equalsIgnoreCase("Reading Comprehension")){
                Picasso.with(context)
                        .load(R.drawable.reading_com_eng)
                        .into(dataHolder.imgsubject);
            }
        }else if(subject_name.equalsIgnoreCase("history")){
            // Like geography, history matches the contents label, one subject-specific label and
            // POW.
            if (content_name.equalsIgnoreCase("Interactive E-Book Contents")){
                Picasso.with(context)
                        .load(R.drawable.e_book_history)
                        .into(dataHolder.imgsubject);
            }else if(content_name.equalsIgnoreCase("Interactive Applications")){
                Picasso.with(context)
                        .load(R.drawable.interactive_application_history)
                        .into(dataHolder.imgsubject);
            }else if(content_name.equalsIgnoreCase("POW")){
                Picasso.with(context)
                        .load(R.drawable.pow_history)
                        .into(dataHolder.imgsubject);
            }

        }else if(subject_name.equalsIgnoreCase("evs")){
            // Both the "EVs Library" label and the plain contents label load e_book_evs.
            if (content_name.equalsIgnoreCase("Interactive E-Book Contents EVs Library")){
                Picasso.with(context)
                        .load(R.drawable.e_book_evs)
                        .into(dataHolder.imgsubject);
            }
            else if(content_name.equalsIgnoreCase("Interactive E-Book Contents")){
                Picasso.with(context)
                        .load(R.drawable.e_book_evs)
                        .into(dataHolder.imgsubject);
            }
            else if(content_name.equalsIgnoreCase("POW")){
                Picasso.with(context)
                        .load(R.drawable.pow_evs)
                        .into(dataHolder.imgsubject);
            }
        }else if(subject_name.equalsIgnoreCase("physics")){
            // Physics, chemistry and biology each match only "Main course (Animations)" and
            // "Notes". Any other label leaves the image unset.
            if(content_name.equalsIgnoreCase("Main course (Animations)")){
                Picasso.with(context)
                        .load(R.drawable.e_book_physics)
                        .into(dataHolder.imgsubject);
            }
            else if(content_name.equalsIgnoreCase("Notes")){
                Picasso.with(context)
                        .load(R.drawable.physics_notes)
                        .into(dataHolder.imgsubject);
            }
        }else if(subject_name.equalsIgnoreCase("chemistry")){
            if(content_name.equalsIgnoreCase("Main course (Animations)")){
                Picasso.with(context)
                        .load(R.drawable.e_book_chemistry)
                        .into(dataHolder.imgsubject);
            }
            else if(content_name.equalsIgnoreCase("Notes")){
                Picasso.with(context)
                        .load(R.drawable.chemistry_notes)
                        .into(dataHolder.imgsubject);
            }
        }else if(subject_name.equalsIgnoreCase("biology")){
            if(content_name.equalsIgnoreCase("Main course (Animations)")){
                Picasso.with(context)
                        .load(R.drawable.e_book_bio)
                        .into(dataHolder.imgsubject);
            }
            else if(content_name.equalsIgnoreCase("Notes")){
                Picasso.with(context)
                        .load(R.drawable.bio_notes)
                        .into(dataHolder.imgsubject);
            }
        }else if(subject_name.equalsIgnoreCase("accountancy")){
            // Here the e-book label equals the subject's own name, "Accounts", instead of
            // "Interactive E-Book Contents".
            if(content_name.equalsIgnoreCase("Accounts")){
                Picasso.with(context)
                        .load(R.drawable.e_book_accountancy)
                        .into(dataHolder.imgsubject);
            }
            else if(content_name.equalsIgnoreCase("Notes")){
                Picasso.with(context)
                        .load(R.drawable.accountancy_notes)
                        .into(dataHolder.imgsubject);
            }
        }else if(subject_name.equalsIgnoreCase("business studies")){
            // As with accountancy, the e-book row is the one whose label is the subject name.
            if(content_name.equalsIgnoreCase("Business Studies")){
                Picasso.with(context)
                        .load(R.drawable.e_book_business)
                        .into(dataHolder.imgsubject);
            }
            else if(content_name.equalsIgnoreCase("Notes")){
                Picasso.with(context)
                        .load(R.drawable.business_notes)
                        .into(dataHolder.imgsubject);
            }
        }



        // The listener sits on the image view only, and each bind replaces the one set by the
        // previous bind. It captures this bind's position and content_name for use when the tap
        // happens.
        dataHolder.imgsubject.setOnClickListener(new View.OnClickListener() {
                                                     @Override
                                                     public void onClick(View view) {
                                                             // Opens the study screen for this row in the
                                                             // container, as the study screen opens its own. The
                                                             // arguments carry the service path, the shared inner
                                                             // path, the subject and the row's display label.
                                                             StudyChapterFragment fragment = new StudyChapterFragment();
                                                             // Arguments are read back by StudyChapterFragment
                                                             // under these exact keys, so renaming a key here
                                                             // requires the same change there.
                                                             Bundle bundle = new Bundle();
                                                             // The position fixed at bind time picks the service
                                                             // path that pairs with this row's name.
                                                             bundle.putString("service_pathurl", service_path_new[position]);
                                                             bundle.putString("inner_path", inner_path);
                                                             bundle.putString("coursename", subject_name);
                                                             bundle.putString("header_name", content_name);
                                                             fragment.setArguments(bundle);
                                                             // setCustomAnimations comes before replace so the
                                                             // animations apply to it. addToBackStack(null) lets
                                                             // the back button return to this list.
                                                             // commitAllowingStateLoss lets the commit run even
                                                             // after the activity has saved its state, at the
                                                             // cost of losing the transaction if the activity is
                                                             // then recreated.
                                                             fragmentManager.beginTransaction().setCustomAnimations(R.anim.enter, R.anim.exit)
                                                                     .replace(R.id.container, fragment).addToBackStack(null).commitAllowingStateLoss();

                                                     }
                                                 }
        );
    }

    @Override
    public int getItemCount() {
        // Reads the size on every call, so it tracks the shared list the caller passed in.
        return new_list.size();
    }
    /**
     * Returning the position makes every row its own view type. RecyclerView therefore only reuses
     * a holder at the position it was first created for, so an image set for one label is never
     * shown on another row. onCreateViewHolder receives this value as viewType and does not use
     * it.
     */
    @Override
    public int getItemViewType(int position) {return position; }

    private class ViewHolder {

        TextView txtsubjectname;
        LinearLayout ll_background;
        ImageView imgsubject;

    }
    /**
     * Looks up the row's child views once per inflated row, so binding needs no findViewById
     * calls.
     */
    class DataHolder extends RecyclerView.ViewHolder{

        TextView txtsubjectname;
        LinearLayout ll_background;
        ImageView imgsubject;
        public DataHolder(View view) {
            super(view);
            // These ids must exist in select_chapter_row_item with these view classes, or the cast
            // fails.
            this.txtsubjectname = (TextView) view.findViewById(R.id.txtsubjectname);
            this.imgsubject = (ImageView) view.findViewById(R.id.imgsubject);
            // ll_background is looked up here for the row but is not read in any of the adapter's
            // methods.
            this.ll_background = (LinearLayout) view.findViewById(R.id.ll_background);
        }
    }

}
