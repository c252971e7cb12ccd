/*
 * Lists the child chapter rows passed in the intent under a header whose background and icon
 * depend on the stored course name, and opens StudyChapterTopicActivity for a tapped row. onCreate
 * runs referView before initialize because initialize uses the context and views that referView
 * sets. The same row list is forwarded to the next screen along with the tapped row's description
 * and path.
 */
package com.cytavik.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cytavik.R;
import com.cytavik.adapter.StudyChapterChildDataAdapter;
import com.cytavik.management.ActivitySetup;
import com.cytavik.utils.AppPreference;
import com.cytavik.utils.ItemClickSupport;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class StudyChapterChildDataActivity extends BaseActivity implements ActivitySetup {
    private RecyclerView chapterList;
    private LinearLayoutManager linearLayoutManager;
    public static final String KEY_LABEL = "label";
    TextView titleheader;
    /**
     * Rows from the serializable intent extra. Each map is read by the keys description and
     * path_chapter when a row is tapped.
     */
    ArrayList<HashMap<String, String>> menuItemsChild;
    RippleView rectback;
    public Context context;
    StudyChapterChildDataAdapter chapterListAdapter;
    FloatingActionButton choose_book_btn, ask_doubt_btn;
    ImageView gradient_subject_bg, icon_subject;
    String topic_url;
    /**
     * Seven fixed colours passed to the adapter along with the rows.
     */
    int[] colours = new int[]{Color.parseColor("#e47501"), Color.parseColor("#59d863"), Color.parseColor("#facd31"),
            Color.parseColor("#ad5ce9"), Color.parseColor("#e56d6a"), Color.parseColor("#20d9fb"),
            Color.parseColor("#303F9F")
    };
    static final String KEY_URL_PATH = "urlpath";
    static final String KEY_THUMBNAIL = "thumbnail";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_study_chapter_child_data);

        // Order matters: referView must set context and find the views before initialize touches
        // them.
        referView();
        setUpActionBar();
        applyTypeFace();
        initialize();
    }

    @Override
    public void referView() {
        context = this;
        // The course name picks the header art by case-insensitive match. A name outside the
        // listed subjects leaves both images as the layout defines them. getCourseName must not
        // return null, since equalsIgnoreCase is called on it.
        String coursename = AppPreference.getCourseName(context);
        chapterList = (RecyclerView) findViewById(R.id.recyclerView_chapter);
        titleheader = (TextView) findViewById(R.id.txtheading);
        rectback = (RippleView) findViewById(R.id.rectback);
        gradient_subject_bg = (ImageView) findViewById(R.id.gradient_subject_wise);
        icon_subject = (ImageView) findViewById(R.id.img_subject_wise);
        if (coursename.equalsIgnoreCase("science")) {
            Picasso.with(context).load(R.drawable.science_bg).into(gradient_subject_bg);
            Picasso.with(context).load(R.drawable.scient_chapter_zee).into(icon_subject);
        } else if (coursename.equalsIgnoreCase("economics")) {
            Picasso.with(context).load(R.drawable.economics_bg).into(gradient_subject_bg);
            Picasso.with(context).load(R.drawable.economic_chapter_icon).into(icon_subject);
        } else if (coursename.equalsIgnoreCase("geography")) {
            Picasso.with(context).load(R.drawable.geography_bg).into(gradient_subject_bg);
            Picasso.with(context).load(R.drawable.geography_chapter_icon).into(icon_subject);
        } else if (coursename.equalsIgnoreCase("maths")) {
            Picasso.with(context).load(R.drawable.maths_bg).into(gradient_subject_bg);
            Picasso.with(context).load(R.drawable.maths_chaper_icon).into(icon_subject);
        } else if (coursename.equalsIgnoreCase("political science")) {
            Picasso.with(context).load(R.drawable.political_science_bg).into(gradient_subject_bg);
            Picasso.with(context).load(R.drawable.political_science_chapter_icon).into(icon_subject);
        } else if (coursename.equalsIgnoreCase("social and political life")) {
            Picasso.with(context).load(R.drawable.political_science_bg).into(gradient_subject_bg);
            Picasso.with(context).load(R.drawable.political_science_chapter_icon).into(icon_subject);
        } else if (coursename.equalsIgnoreCase("hindi")) {
            Picasso.with(context).load(R.drawable.hindi_bg).into(gradient_subject_bg);
            Picasso.with(context).load(R.drawable.hindi_chapter_icon).into(icon_subject);
        } else if (coursename.equalsIgnoreCase("english")) {
            Picasso.with(context).load(R.drawable.english_bg).into(gradient_subject_bg);
            Picasso.with(context).load(R.drawable.english_chapter_icon).into(icon_subject);
        } else if (coursename.equalsIgnoreCase("history")) {
            Picasso.with(context).load(R.drawable.history_bg).into(gradient_subject_bg);
            Picasso.with(context).load(R.drawable.history_chapter_icon).into(icon_subject);
        } else if (coursename.equalsIgnoreCase("evs")) {
            Picasso.with(context).load(R.drawable.evs_bg).into(gradient_subject_bg);
            Picasso.with(context).load(R.drawable.evs_chapter_icon).into(icon_subject);
        }else if (coursename.equalsIgnoreCase("physics")) {
            Picasso.with(context).load(R.drawable.physics_background_bg).into(gradient_subject_bg);
            Picasso.with(context).load(R.drawable.physics_icon).into(icon_subject);
        }else if (coursename.equalsIgnoreCase("chemistry")) {
            Picasso.with(context).load(R.drawable.chem_background_bg).into(gradient_subject_bg);
            Picasso.with(context).load(R.drawable.chemistry_icon).into(icon_subject);
        }else if (coursename.equalsIgnoreCase("biology")) {
            Picasso.with(context).load(R.drawable.bio_background_bg).into(gradient_subject_bg);
            Picasso.with(context).load(R.drawable.bio_icon).into(icon_subject);
        }else if (coursename.equalsIgnoreCase("accountancy")) {
            Picasso.with(context).load(R.drawable.accountance_background_bg).into(gradient_subject_bg);
            Picasso.with(context).load(R.drawable.accountancy_icon).into(icon_subject);
        }else if (coursename.equalsIgnoreCase("business studies")) {
            Picasso.with(context).load(R.drawable.business_background_bg).into(gradient_subject_bg);
            Picasso.with(context).load(R.drawable.business_icon).into(icon_subject);
        }


    }

    @Override
    public void initialize() {
        // Unchecked cast of the extra. A caller that omits menuItemsChild leaves this null, and
        // the isEmpty check below then throws.
        menuItemsChild = (ArrayList<HashMap<String, String>>) getIntent().getSerializableExtra("menuItemsChild");
        String headername = getIntent().getStringExtra("headername");
        topic_url = getIntent().getStringExtra("topic_url");
        titleheader.setText(headername);
        rectback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // With an empty list no layout manager or adapter is set, so nothing is shown, though the
        // click listener below is still attached.
        if (!menuItemsChild.isEmpty()) {
            linearLayoutManager = new LinearLayoutManager(context);
            chapterList.setLayoutManager(linearLayoutManager);
            chapterListAdapter = new StudyChapterChildDataAdapter(StudyChapterChildDataActivity.this, menuItemsChild, colours);
            chapterList.setAdapter(chapterListAdapter);
        }

        // The position indexes menuItemsChild directly, because the adapter was built on the same
        // list. Tapping position 2 sends the third map's description as headername and its
        // path_chapter as topic_url, plus the whole list.
        ItemClickSupport.addTo(chapterList).setOnItemClickListener(
                new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {

                        Intent Intent_GoActivity = new Intent(StudyChapterChildDataActivity.this, StudyChapterTopicActivity.class);
                        Intent_GoActivity.putExtra("headername", menuItemsChild.get(position).get("description"));
                        Intent_GoActivity.putExtra("topic_url", menuItemsChild.get(position).get("path_chapter"));
                        Intent_GoActivity.putExtra("menuItemsChild", menuItemsChild);
                        startActivityWithAnimation(Intent_GoActivity);

                    }
                }
        );
    }

    /**
     * Required by ActivitySetup and does nothing on this screen, like applyTypeFace below.
     */
    @Override
    public void setUpActionBar() {

    }

    @Override
    public void applyTypeFace() {

    }
}
