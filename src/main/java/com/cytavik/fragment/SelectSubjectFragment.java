/*
 * Builds the study home screen: a grid of the student's subjects taken from a stored subject code,
 * and up to four recently watched videos. onAttach keeps the context, and onCreateView then runs
 * referView and initialize, which bind layout and toolbar views, fill the video list from the
 * local database and build the subject grid. On each onResume, unless the app is offline, getVideo
 * posts to a server for the user's video history, replaces the local last-seen table with the
 * reply, and rebuilds the same filtered, de-duplicated list of at most four items for a two-column
 * RecyclerView. When no matching video exists, a card is shown in place of the list, and a help
 * overlay appears on the first resume only. The host must be a SmartSchoolMenuActivity, because
 * its toolbar, image and bottom navigation are read directly.
 */
package com.cytavik.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.cytavik.Activity.BaseActivity;
import com.cytavik.Activity.ProfileUpdateActivity;
import com.cytavik.Activity.SmartSchoolMenuActivity;
import com.cytavik.Activity.SubscriptionActivity;
import com.cytavik.R;
import com.cytavik.adapter.LiveVideoAdapter;
import com.cytavik.adapter.SelectSubjectAdapter;
import com.cytavik.database.DatabaseHandler;
import com.cytavik.management.FragmentSetup;
import com.cytavik.model.AddLastSeenVideo;
import com.cytavik.model.Resume_video_table;
import com.cytavik.utils.AppPreference;
import com.cytavik.utils.MySingleton;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * As a FragmentSetup, its referView, applyTypeFace and initialize are called in that order from
 * onCreateView; the view fields they use are only valid after referView.
 */
public class SelectSubjectFragment extends Fragment implements FragmentSetup {
    View view;
    ImageView imgprofile;
    GridView grdvwboard;
    TextView titleheader;
    TextView txthometext, txtstuname;
    Button btnsubscribe;
    ImageView im;
    CardView cardView;
    TextView start_learning_txt;
    ImageView learning_book_img, home_book_img;
    /**
     * Eight resource ids passed whole to SelectSubjectAdapter, several of them the same chemistry
     * icon; the array length does not follow the number of subjects.
     */
    Integer[] subjectimage = {R.mipmap.maths_icon, R.mipmap.physics_icon, R.mipmap.chemistry_icon,
            R.mipmap.english_icon, R.mipmap.biology_icon, R.mipmap.chemistry_icon, R.mipmap.chemistry_icon,
            R.mipmap.chemistry_icon};
    private Context context;
    /**
     * Five background drawables, and five icons on the next line, handed to SelectSubjectAdapter
     * together with the subject lists.
     */
    int[] colours = {R.drawable.studybutton, R.drawable.practicebutton, R.drawable.analysisbutton, R.drawable.askadoubtbutton, R.drawable.redbutton};
    int icons[] = {R.mipmap.maths_icon, R.mipmap.practice1, R.mipmap.analysis1, R.mipmap.ask_a_doubt, R.mipmap.red_icon};
    private RecyclerView recyclerView;
    private LiveVideoAdapter recyclerViewAdapter;
    /**
     * Reloaded from the database each time the video list is shown and passed to LiveVideoAdapter
     * with the videos.
     */
    List<Resume_video_table> resume_video_tables = new ArrayList<>();

    LinearLayout popular_videos;
    ImageView profile_img, imageView1, imageView2, imageView3, imageView4;
    ImageView practice_info;

    ArrayList<String> subjectname = new ArrayList<>();
    ArrayList<String> subject_path = new ArrayList<>();
    /**
     * These are fields, not locals, so they keep their values across loop entries and across
     * calls; a reply entry without x_coordinate reuses the previous entry's three values, or empty
     * strings at first.
     */
    String x_coordinate = "", y_coordinate = "", size = "";

    /**
     * lastSeenVideos holds every row read from the database; lastSeenVideostemp holds the rows for
     * the current user, board and standard, de-duplicated and cut to four.
     */
    List<AddLastSeenVideo> lastSeenVideos = new ArrayList<>();
    List<AddLastSeenVideo> lastSeenVideostemp = new ArrayList<>();
    /**
     * Filled from the fragment arguments in referView and read by initialize to drop subjects from
     * the grid.
     */
    ArrayList<String> remove_subject_name_list = new ArrayList<>();
    ArrayList<String> picturelist = new ArrayList<>();


    @Override
    public void onResume() {
        super.onResume();
        // The preference is set to true inside showOverLay, so the overlay appears only on the
        // first resume.
        if (!AppPreference.getsubjectScreen(context)) {
            showOverLay();
        }
        // Offline mode skips the network call, and the list already built by referView stays on
        // screen.
        if (!AppPreference.getOffline(context)) {
            getVideo();
        }
    }

    private void getVideo() {
        // The reply is expected to be a JSON array with one object per watched video; parameters
        // come from getParams below.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.learning-portal.example/service/white_lable/level_one.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("REPONCE", "response login " + response);
                if (response != null) {
                    try {
                        DatabaseHandler databaseHandler = new DatabaseHandler(getActivity());
                        JSONArray jsonArray = new JSONArray(response);
                        // Entries are parsed into a separate list first, so a JSON error is thrown
                        // before the stored table is cleared, and the old rows survive.
                        List<AddLastSeenVideo> parsedVideos = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonobj = jsonArray.getJSONObject(i);
                            String user_name = jsonobj.getString("username");
                            String standard_name = jsonobj.getString("standard_name");
                            String subject_name = jsonobj.getString("subject_name");
                            String board_name = jsonobj.getString("board_name");
                            String chapter_name = jsonobj.getString("chapter_name");
                            String video_id = jsonobj.getString("video_id");
                            String video_url = jsonobj.getString("video_url");
                            String thumbnail_url = jsonobj.getString("thumbnail_url");
                            // The sequence "#sa" in module_name, language_url and end_url is
                            // turned back into an apostrophe.
                            String module_name = jsonobj.getString("module_name").replaceAll("#sa", "'");

                            String bottom_LeftImage = jsonobj.getString("bottom_left");
                            String bottom_right_left = jsonobj.getString("bottom_right");
                            String top_left = jsonobj.getString("top_left");
                            String top_right = jsonobj.getString("top_right");
                            String language_url = jsonobj.getString("language_url").replaceAll("#sa", "'");
                            String end_url = jsonobj.getString("end_url").replaceAll("#sa", "'");

                            if (jsonobj.has("x_coordinate")) {
                                x_coordinate = jsonobj.getString("x_coordinate");
                                y_coordinate = jsonobj.getString("y_coordinate");
                                size = jsonobj.getString("size");
                            }
                            String player_position = jsonobj.getString("position_of_player");
                            // An empty video_id is stored as an empty string; otherwise the
                            // received id is kept.
                            if (video_id.equalsIgnoreCase("")) {
                                AddLastSeenVideo lastSeenVideo = new AddLastSeenVideo(video_url, standard_name, subject_name, chapter_name, module_name, board_name,
                                        "", language_url, end_url, user_name, thumbnail_url, bottom_LeftImage, bottom_right_left, top_left, top_right,
                                        x_coordinate, y_coordinate, size, player_position);
                                parsedVideos.add(lastSeenVideo);
                            } else {
                                AddLastSeenVideo lastSeenVideo = new AddLastSeenVideo(video_url, standard_name, subject_name, chapter_name, module_name, board_name,
                                        video_id, language_url, end_url, user_name, thumbnail_url, bottom_LeftImage, bottom_right_left, top_left, top_right,
                                        x_coordinate, y_coordinate, size, player_position);
                                parsedVideos.add(lastSeenVideo);
                            }
                        }
                        // The stored table is replaced as a whole: it is cleared if it has rows,
                        // and then every parsed entry is inserted.
                        lastSeenVideos = databaseHandler.getLastSeenVideo();
                        if (lastSeenVideos.size() > 0) {
                            databaseHandler.delete_last_seen_video();
                        }
                        for (AddLastSeenVideo parsedVideo : parsedVideos) {
                            databaseHandler.addLastSendVideo(parsedVideo);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // This runs even for a null or failed reply. The clear is needed because the field
                // still holds the list from referView or an earlier call.
                lastSeenVideostemp.clear();
                DatabaseHandler db = new DatabaseHandler(context);
                lastSeenVideos = db.getLastSeenVideo();
                if (lastSeenVideos.size() > 0) {
                    for (int i = 0; i < lastSeenVideos.size(); i++) {
                        // Only rows whose user, board and standard match the saved preferences,
                        // ignoring case, are kept, so other students' or classes' history on the
                        // device is not shown.
                        if (AppPreference.getUserName(context).equalsIgnoreCase(lastSeenVideos.get(i).getUser_name()) && AppPreference.getBoardname(context).equalsIgnoreCase(lastSeenVideos.get(i).getBoard_name()) && AppPreference.getStandardname(context).equalsIgnoreCase(lastSeenVideos.get(i).getStandard_name())) {
                            // Each matching row is copied field by field into a new
                            // AddLastSeenVideo; user_name is not copied.
                            AddLastSeenVideo lastSeenVideo = new AddLastSeenVideo();
                            lastSeenVideo.setBoard_name(lastSeenVideos.get(i).getBoard_name());
                            lastSeenVideo.setStandard_name(lastSeenVideos.get(i).getStandard_name());
                            lastSeenVideo.setVideo_url(lastSeenVideos.get(i).getVideo_url());
                            lastSeenVideo.setVideo_id(lastSeenVideos.get(i).getVideo_id());
                            lastSeenVideo.setSubject_name(lastSeenVideos.get(i).getSubject_name());
                            lastSeenVideo.setChapter_name(lastSeenVideos.get(i).getChapter_name());
                            lastSeenVideo.setModule_name(lastSeenVideos.get(i).getModule_name());
                            lastSeenVideo.setLanguage_url(lastSeenVideos.get(i).getLanguage_url());
                            lastSeenVideo.setEnd_url(lastSeenVideos.get(i).getEnd_url());
                            lastSeenVideo.setThumbnail_url(lastSeenVideos.get(i).getThumbnail_url());
                            lastSeenVideo.setBottom_left(lastSeenVideos.get(i).getBottom_left());
                            lastSeenVideo.setBottom_right(lastSeenVideos.get(i).getBottom_right());
                            lastSeenVideo.setTop_left(lastSeenVideos.get(i).getTop_left());
                            lastSeenVideo.setTop_right(lastSeenVideos.get(i).getTop_right());
                            lastSeenVideo.setX_coordinate(lastSeenVideos.get(i).getX_coordinate());
                            lastSeenVideo.setY_coordinate(lastSeenVideos.get(i).getY_coordinate());
                            lastSeenVideo.setSize(lastSeenVideos.get(i).getSize());
                            lastSeenVideo.setLast_play_position(lastSeenVideos.get(i).getLast_play_position());
                            lastSeenVideostemp.add(lastSeenVideo);
                        }
                    }
                }
                // Removes duplicates while keeping the last occurrence, as judged by
                // AddLastSeenVideo's equals and hashCode. Example: [A,B,A,C] reversed is
                // [C,A,B,A], the set keeps [C,A,B], and reversing again gives [B,A,C].
                Collections.reverse(lastSeenVideostemp);
                LinkedHashSet<AddLastSeenVideo> SubjectNamehashSet = new LinkedHashSet<>(lastSeenVideostemp);
                lastSeenVideostemp.clear();
                lastSeenVideostemp.addAll(SubjectNamehashSet);
                Collections.reverse(lastSeenVideostemp);
                // Keeps the last four entries and puts the newest first. Example: [v1..v6] becomes
                // [v3,v4,v5,v6] and then [v6,v5,v4,v3]. One to three entries are only reversed,
                // and an empty list is left as is.
                if (lastSeenVideostemp.size() >= 4) {
                    lastSeenVideostemp = lastSeenVideostemp.subList(lastSeenVideostemp.size() - 4, lastSeenVideostemp.size());
                    Collections.reverse(lastSeenVideostemp);
                } else if (lastSeenVideostemp.size() > 0 && lastSeenVideostemp.size() < 4) {
                    Collections.reverse(lastSeenVideostemp);
                }
                // Offline is checked again because the preference may have changed while the
                // request was pending; in that case both the card and the list are hidden.
                if (AppPreference.getOffline(context)) {
                    cardView.setVisibility(View.GONE);
                    popular_videos.setVisibility(View.GONE);
                } else {
                    if (lastSeenVideostemp.size() > 0) {
                        cardView.setVisibility(View.GONE);
                        popular_videos.setVisibility(View.VISIBLE);
                        DatabaseHandler databaseHandler = new DatabaseHandler(context);
                        resume_video_tables = databaseHandler.getResumeVideo();
                        // A two-column grid; orientation 1 is RecyclerView's vertical constant.
                        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
                        layoutManager.setOrientation(1);
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerViewAdapter = new LiveVideoAdapter(context, lastSeenVideostemp, resume_video_tables);
                        recyclerView.setAdapter(recyclerViewAdapter);
                    } else {
                        cardView.setVisibility(View.VISIBLE);
                        popular_videos.setVisibility(View.GONE);
                    }
                }
            }
        }, new Response.ErrorListener() {
            // A network error changes nothing, so the list built by referView stays on screen.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> loginparams = new HashMap<>();
                loginparams.put("action", "get_video_data");
                loginparams.put("customer_name", AppPreference.getCustomerName(getActivity()));
                loginparams.put("user_name", AppPreference.getUserName(getActivity()));
                return loginparams;
            }
        };
        // With caching off, Volley fetches a fresh reply on every resume instead of reusing a
        // stored one.
        stringRequest.setShouldCache(false);
        MySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);
    }

    private void showOverLay() {
        // The flag is set before the dialog is shown, so the overlay counts as seen even if it is
        // dismissed at once.
        AppPreference.setsubjectScreen(context, true);
        // The translucent, title-less theme lets the help image lie over the screen behind it.
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_help);
        RelativeLayout relativeLayout = dialog.findViewById(R.id.content);
        ImageView imageView = dialog.findViewById(R.id.img);
        imageView.setImageResource(R.mipmap.last_viewed_videos);
        // A tap anywhere on the content layout closes the overlay.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onPrepareOptionsMenu below would not be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Both items must exist in the host's menu; findItem returning null here would throw.
        menu.findItem(R.id.action_refresh).setVisible(false);
        menu.findItem(R.id.sync).setVisible(false);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the preference, database and dialog calls; onAttach runs before onCreateView
        // and onResume, so those calls can rely on it.
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.select_subject_gridactivity, container, false);
        ((SmartSchoolMenuActivity) context).bottomNavigationView.getMenu().findItem(R.id.nav_study).setChecked(true);
        // The fragment instance can outlive its view, and initialize appends to these lists, so
        // they are emptied first to avoid showing subjects twice.
        subjectname.clear();
        subject_path.clear();
        // referView must run before initialize, because initialize uses its views and the removal
        // list it loads.
        referView();
        applyTypeFace();
        initialize();
        return view;
    }

    @Override
    public void referView() {
        imgprofile = view.findViewById(R.id.imgprofile);
        // The title, logo image, subscribe button and info icon belong to the host's toolbar, not
        // to this layout.
        titleheader = ((SmartSchoolMenuActivity) getActivity()).toolbar.findViewById(R.id.titleheader);
        im = (ImageView) ((SmartSchoolMenuActivity) getActivity()).im.findViewById(R.id.smartschool_image);
        grdvwboard = (GridView) view.findViewById(R.id.grdvwboard);
        txthometext = (TextView) view.findViewById(R.id.txthometext);
        txtstuname = (TextView) view.findViewById(R.id.txtstuname);
        imageView1 = (ImageView) view.findViewById(R.id.area_of_triangle);
        imageView2 = (ImageView) view.findViewById(R.id.introduction_of_light);
        imageView3 = (ImageView) view.findViewById(R.id.types_of_motion_part);
        imageView4 = (ImageView) view.findViewById(R.id.types_of_objects);
        popular_videos = view.findViewById(R.id.img_scrollview);
        cardView = (CardView) view.findViewById(R.id.topics);

        recyclerView = view.findViewById(R.id.last_video_recycler);
        btnsubscribe = ((SmartSchoolMenuActivity) getActivity()).toolbar.findViewById(R.id.btnsubscribe);
        practice_info = ((SmartSchoolMenuActivity) getActivity()).toolbar.findViewById(R.id.video_info);
        practice_info.setVisibility(View.GONE);
        home_book_img = (ImageView) view.findViewById(R.id.home_book);
        learning_book_img = (ImageView) view.findViewById(R.id.learning_book_icon);
        start_learning_txt = (TextView) view.findViewById(R.id.start_lerning_txt);
        start_learning_txt.setVisibility(View.VISIBLE);
        learning_book_img.setVisibility(View.VISIBLE);
        home_book_img.setVisibility(View.GONE);
        // The argument list "subject_list" names subjects to leave out of the grid.
        Bundle bundle = getArguments();
        if (bundle != null) {
            remove_subject_name_list = bundle.getStringArrayList("subject_list");
        }
        im.setVisibility(View.GONE);
        // An empty profile image preference clears the picture; otherwise the image is loaded by
        // user name, with a placeholder shown while loading and on error.
        if (AppPreference.getprofile_img(getActivity()).equalsIgnoreCase("")) {
            imgprofile.setImageBitmap(null);
        } else {
            String image_path = "https://www.school-portal.example/service/quiz_engine/student/images/profile_pic/" + AppPreference.getUserName(getActivity()) + ".jpg";
            Picasso.with(getActivity()).load(image_path).error(R.drawable.profile_placeholder).placeholder(R.drawable.profile_placeholder).into(imgprofile);
        }
        // Builds the video list from the database alone, with the same filter, de-duplication and
        // four-item cut as getVideo, so something shows before the network reply.
        if (!AppPreference.getOffline(context)) {
            DatabaseHandler db = new DatabaseHandler(context);
            lastSeenVideos = db.getLastSeenVideo();
            if (lastSeenVideos.size() > 0) {
                for (int i = 0; i < lastSeenVideos.size(); i++) {
                    if (AppPreference.getUserName(context).equalsIgnoreCase(lastSeenVideos.get(i).getUser_name()) && AppPreference.getBoardname(context).equalsIgnoreCase(lastSeenVideos.get(i).getBoard_name()) && AppPreference.getStandardname(context).equalsIgnoreCase(lastSeenVideos.get(i).getStandard_name())) {
                        AddLastSeenVideo lastSeenVideo = new AddLastSeenVideo();
                        lastSeenVideo.setBoard_name(lastSeenVideos.get(i).getBoard_name());
                        lastSeenVideo.setStandard_name(lastSeenVideos.get(i).getStandard_name());
                        lastSeenVideo.setVideo_url(lastSeenVideos.get(i).getVideo_url());
                        lastSeenVideo.setVideo_id(lastSeenVideos.get(i).getVideo_id());
                        lastSeenVideo.setSubject_name(lastSeenVideos.get(i).getSubject_name());
                        lastSeenVideo.setChapter_name(lastSeenVideos.get(i).getChapter_name());
                        lastSeenVideo.setModule_name(lastSeenVideos.get(i).getModule_name());
                        lastSeenVideo.setLanguage_url(lastSeenVideos.get(i).getLanguage_url());
                        lastSeenVideo.setEnd_url(lastSeenVideos.get(i).getEnd_url());
                        lastSeenVideo.setThumbnail_url(lastSeenVideos.get(i).getThumbnail_url());
                        lastSeenVideo.setBottom_left(lastSeenVideos.get(i).getBottom_left());
                        lastSeenVideo.setBottom_right(lastSeenVideos.get(i).getBottom_right());
                        lastSeenVideo.setTop_left(lastSeenVideos.get(i).getTop_left());
                        lastSeenVideo.setTop_right(lastSeenVideos.get(i).getTop_right());
                        lastSeenVideo.setX_coordinate(lastSeenVideos.get(i).getX_coordinate());
                        lastSeenVideo.setY_coordinate(lastSeenVideos.get(i).getY_coordinate());
                        lastSeenVideo.setSize(lastSeenVideos.get(i).getSize());
                        lastSeenVideo.setLast_play_position(lastSeenVideos.get(i).getLast_play_position());
                        lastSeenVideostemp.add(lastSeenVideo);
                    }
                }
            }
            Collections.reverse(lastSeenVideostemp);
            LinkedHashSet<AddLastSeenVideo> hashSet = new LinkedHashSet<>(lastSeenVideostemp);
            lastSeenVideostemp.clear();
            lastSeenVideostemp.addAll(hashSet);
            Collections.reverse(lastSeenVideostemp);

            if (lastSeenVideostemp.size() >= 4) {
                lastSeenVideostemp = lastSeenVideostemp.subList(lastSeenVideostemp.size() - 4, lastSeenVideostemp.size());
                Collections.reverse(lastSeenVideostemp);
            } else if (lastSeenVideostemp.size() > 0 && lastSeenVideostemp.size() < 4) {
                Collections.reverse(lastSeenVideostemp);
            }
            if (lastSeenVideostemp.size() > 0) {
                cardView.setVisibility(View.GONE);
                popular_videos.setVisibility(View.VISIBLE);
                DatabaseHandler databaseHandler = new DatabaseHandler(context);
                resume_video_tables = databaseHandler.getResumeVideo();
                GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
                layoutManager.setOrientation(1);
                recyclerView.setLayoutManager(layoutManager);
                recyclerViewAdapter = new LiveVideoAdapter(context, lastSeenVideostemp, resume_video_tables);
                recyclerView.setAdapter(recyclerViewAdapter);
            } else {
                cardView.setVisibility(View.VISIBLE);
                popular_videos.setVisibility(View.GONE);
            }
        } else {
            // Offline hides the video list; the card keeps its visibility from the layout.
            popular_videos.setVisibility(View.GONE);
        }
        // Tapping the profile picture opens ProfileUpdateActivity.
        imgprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ProfileUpdateActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initialize() {
        try {

            // The title is set but hidden, and the subscribe button is wired but hidden, so
            // neither shows on this screen.
            titleheader.setText("Study");
            titleheader.setVisibility(View.GONE);
            btnsubscribe.setVisibility(View.GONE);
            btnsubscribe.setText("Subscribe");
            btnsubscribe.setEnabled(true);
            btnsubscribe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // BaseActivity.startActivityWithAnimation is used, so this click also requires
                    // the host to extend BaseActivity.
                    Intent intent = new Intent(getActivity(), SubscriptionActivity.class);
                    ((BaseActivity) context).startActivityWithAnimation(intent);
                }
            });

            // The header is set only when a board name is saved; getCountryname's return value is
            // not used.
            if (!AppPreference.getBoardname(context).equalsIgnoreCase("")) {
                AppPreference.getCountryname(context);
                try {
                    // A numeric standard code goes through BaseActivity.RomanNumerals, for example
                    // "10" is passed as 10; a non-numeric code throws NumberFormatException and
                    // falls to the catch.
                    txthometext.setText(AppPreference.getBoardname(context) + " - " + BaseActivity.RomanNumerals(Integer.valueOf(AppPreference.getStandardcode(context))));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    // The code "NURSERY" is shortened to " - NUR"; any other non-numeric code, for
                    // example "ABC", is shown as " - ABC".
                    if (AppPreference.getStandardcode(context).equalsIgnoreCase("NURSERY")) {
                        txthometext.setText(AppPreference.getBoardname(context) + " - NUR");
                    } else {
                        txthometext.setText(AppPreference.getBoardname(context) + " - " + AppPreference.getStandardcode(context));
                    }
                }
            }
            txtstuname.setText(AppPreference.getName(context));
            Boolean find = false;
            // The subject code is read as items joined by ":", each one "name,path". Example:
            // "Maths,m1:Physics,p1" with removal list ["physics"] gives subjectname [Maths] and
            // subject_path [m1].
            String dataset = AppPreference.getSubjectCode(context);
            String[] items = dataset.split(":");
            for (int i = 0; i < items.length; i++) {
                find = false;
                String[] subj = items[i].split(",");
                // The name is matched against the removal list ignoring case, and a match skips
                // that item.
                if (remove_subject_name_list.size() > 0) {
                    for (int j = 0; j < remove_subject_name_list.size(); j++) {
                        if (subj[0].equalsIgnoreCase(remove_subject_name_list.get(j))) {
                            find = true;
                            break;
                        }
                    }
                }
                if (!find) {
                    subjectname.add(subj[0]);
                    // An item without a comma, including an empty preference, throws here after
                    // its name is added; the outer catch then skips the adapter, and the grid
                    // stays unset.
                    subject_path.add(items[i].split(",")[1]);
                }
            }
            int count = subjectname.size();
            // The stored count is the number of subjects after removal.
            AppPreference.setSubject_count(context, count);
            SelectSubjectAdapter adapter = new SelectSubjectAdapter(context, subjectimage, subjectname, colours, subject_path, icons);
            grdvwboard.setAdapter(adapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from onCreateView between referView and initialize, but it makes no changes.
     */
    @Override
    public void applyTypeFace() {

    }


}
