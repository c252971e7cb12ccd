/*
 * Shows the live lecture screen by fetching three JSON arrays over HTTP with Volley: the live
 * lecture, the upcoming lectures and the completed lectures. onCreateView inflates the layout,
 * then referView binds the views, including a title and a subscribe button taken from the host
 * activity's toolbar, and then initialize sets up that toolbar and sends the three GET requests.
 * Each response fills only its own views. The live response writes the shared lecture_* fields,
 * shows the time until the lecture starts and nests a YoutubeWebViewFragment that receives the
 * video URL. The two lists reuse the same list objects across responses.
 */
package com.cytavik.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.cytavik.Activity.BaseActivity;
import com.cytavik.Activity.SmartSchoolMenuActivity;
import com.cytavik.Activity.SubscriptionActivity;
import com.cytavik.R;
import com.cytavik.adapter.CompletedLecturesAdapter;
import com.cytavik.adapter.UpcomingLecturesAdapter;
import com.cytavik.management.FragmentSetup;
import com.cytavik.model.CompletedVideo;
import com.cytavik.model.UpcomingVideo;
import com.cytavik.utils.MySingleton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements FragmentSetup; onCreateView calls its referView, applyTypeFace and initialize in that
 * order, and applyTypeFace does nothing here.
 */
public class LiveLecturesFragment extends Fragment implements FragmentSetup {
    /**
     * Holds the inflated layout; referView looks up child views in it, so it must be set before
     * referView runs.
     */
    View view;
    WebView webView;
    TextView titleheader;
    Button btnsubscribe;
    CompletedLecturesAdapter completedLecturesAdapter;
    UpcomingLecturesAdapter upcomingLecturesAdapter;
    /**
     * Created once and reused: each response clears and refills the list, and a new adapter is
     * given this same list object.
     */
    List<CompletedVideo> completedVideoList = new ArrayList<>();
    List<UpcomingVideo> upcomingVideoList = new ArrayList<>();
    RecyclerView upcominglectures, completedlectures;
    private Context context;
    /**
     * Overwritten for every element of the live response, so after the loop they hold the last
     * element's values; only getLiveLectures reads them.
     */
    String lecture_topic,lecture_end_time,lecture_name,lecture_video_url,lecture_start_time,lecture_current_time;
    TextView Lecture_time,LectureName;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: referView needs view to be set, and initialize uses the toolbar views
        // that referView finds.
        view = inflater.inflate(R.layout.live_lectures_fragment, container, false);
        referView();
        applyTypeFace();
        initialize();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the request queue, the adapters and the subscribe click; onAttach runs before
        // onCreateView, so it is set by the time initialize sends requests.
        this.context = context;
    }

    @Override
    public void referView() {
        webView = view.findViewById(R.id.mWebView);
        upcominglectures = (RecyclerView) view.findViewById(R.id.upcoming_video_recycler);
        completedlectures = (RecyclerView) view.findViewById(R.id.completed_video_recycler);
        LectureName = (TextView)view.findViewById(R.id.lecture_topic_and_name);
        Lecture_time = (TextView)view.findViewById(R.id.lecture_start_time);
        // Both casts need the host activity to be a SmartSchoolMenuActivity; the title and button
        // are found in its toolbar, not in this fragment's layout.
        titleheader = ((SmartSchoolMenuActivity) getActivity()).toolbar.findViewById(R.id.titleheader);
        btnsubscribe = ((SmartSchoolMenuActivity) getActivity()).toolbar.findViewById(R.id.btnsubscribe);
    }

    @Override
    public void initialize() {
        titleheader.setText("Live Lecture");
        titleheader.setVisibility(View.VISIBLE);
        btnsubscribe.setVisibility(View.VISIBLE);
        btnsubscribe.setText("Subscribe");
        btnsubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored context is cast to BaseActivity so the host starts
                // SubscriptionActivity with its own transition animation.
                Intent intent = new Intent(getActivity(), SubscriptionActivity.class);
                ((BaseActivity) context).startActivityWithAnimation(intent);
            }
        });
        // The three requests are queued together and may finish in any order; since each response
        // writes only its own views, no order between them is needed.
        getLiveLectures();
        getUpcomingLectures();
        getCompletedLectures();
    }

  private void getLiveLectures(){
        // Expects a JSON array of live lectures whose start and current times are strings holding
        // whole seconds.
        StringRequest loginRequest = new StringRequest(Request.Method.GET,
                "https://www.lecture-portal.example/test/live_lecture", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                  Log.e("REPONCE", "response login " + response);
                // A reply that comes after the student has left the screen is dropped.
                if (!isAdded()) {
                    return;
                }
                // Only the exact text [] is skipped; an empty array written any other way, such as
                // with spaces, is parsed and the loop then runs zero times.
                if (!response.equalsIgnoreCase("[]")) {
                    // If parsing fails, ja stays null and the loop condition stops before the
                    // first pass.
                    JSONArray ja = null;
                    try {
                        ja = new JSONArray(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    for (int i = 0; ja != null && i < ja.length(); i++) {
                        try {
                            JSONObject jo = ja.getJSONObject(i);
                            // getString throws for a missing key, which skips the rest of this
                            // element; fields assigned before the missing key keep their new
                            // values.
                            lecture_topic = jo.getString("lecture_topic");
                            lecture_name=jo.getString("lecture_name");
                            lecture_video_url = jo.getString("lecture_video_url");
                            lecture_current_time = jo.getString("current_time");
                            lecture_end_time = jo.getString("lecture_end_date_and_time");
                            lecture_start_time = jo.getString("lecture_start_date_and_time");



                            // Both values are seconds, and the multiply by 1000 below turns them
                            // into milliseconds for the calendars.
                            long l = Long.parseLong(lecture_start_time);
                            long l1 = Long.parseLong(lecture_current_time);

                           String fromDateStr  = "yyyy-MM-dd HH:mm:ss";
                           String toDateStr = "yyyy-MM-dd HH:mm:ss";

                           SimpleDateFormat simpleDateFormat = new SimpleDateFormat(fromDateStr);
                           SimpleDateFormat toSimpleDateFormat =  new SimpleDateFormat(toDateStr);

                            // Server times are Unix seconds
                            Calendar cal = Calendar.getInstance(Locale.ENGLISH);
                            cal.setTimeInMillis(l*1000);
                            Calendar cal1 = Calendar.getInstance(Locale.ENGLISH);
                            cal1.setTimeInMillis(l1 *1000);

                            String date = simpleDateFormat.format(cal.getTime());
                            String date1 = toSimpleDateFormat.format(cal1.getTime());

                            // Both instants are formatted and parsed back with the same pattern in
                            // the default time zone, which keeps whole seconds. For example, a
                            // start of 1000 and a current time of 400 give a diff of 600000 ms,
                            // shown as 0d 0h 10m 0s.
                            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                Date stDT = null;
                                try {
                                    stDT = sdf1.parse(date);
                                    Date stDT1 = sdf1.parse(date1);


                                // Time left until the lecture starts
                                long diff = stDT.getTime() - stDT1.getTime();
                                // Each unit is taken modulo the next larger one. For example,
                                // 93784000 ms gives 93784 s, shown as "1d 2h 3m 4s". A lecture
                                // that has already started shows "Live now" instead.
                                long seconds = diff/1000;
                                long minutes = seconds/60;
                                long hours = minutes/60;
                                long days = hours/24;
                                String diff_date = days+"d"+" "+hours%24+"h"+" "+ minutes%60+"m"+" "+seconds%60+"s";
                                Lecture_time.setText(diff <= 0 ? "Live now" : diff_date);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }



                            // A new player fragment is built for every element, and each one
                            // replaces the last, so the final element's video is the one left in
                            // the container.
                            YoutubeWebViewFragment mysGrol = new YoutubeWebViewFragment();
                            Bundle args = new Bundle();
                            args.putString("video_url",lecture_video_url);

                            mysGrol.setArguments(args);

                            // The player is nested in this fragment's container, and replace keeps
                            // only one there. Commit applies it later, not immediately, and is
                            // allowed after the state is saved, as when the app has gone to the
                            // background.
                            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.webviewContainer, mysGrol);
                            fragmentTransaction.commitAllowingStateLoss();

                            // This label is also rewritten for each element, so the last lecture's
                            // topic and name are what stay on screen.
                            LectureName.setText(lecture_topic+" "+lecture_name);


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            // On a network or server error the handler does nothing, so the views keep whatever
            // they showed before.
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
        // Volley will not store the reply in its cache, so each visit to the screen asks the
        // server again.
        loginRequest.setShouldCache(false);
        // The request goes into the queue that MySingleton provides for this context.
        MySingleton.getInstance(context).addToRequestQueue(loginRequest);
    }
    private void getUpcomingLectures(){
        StringRequest loginRequest = new StringRequest(Request.Method.GET,
                "https://www.lecture-portal.example/test/upcoming_lectures", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.e("REPONCE", "response login " + response);
                // Cleared before parsing so that a repeated response does not append duplicates;
                // on an exact [] the list ends empty and the RecyclerView is not touched.
                upcomingVideoList.clear();
                if (!response.equalsIgnoreCase("[]")) {

                    JSONArray ja = null;
                    try {
                        ja = new JSONArray(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // An element missing the image, name, topic or start key throws and is
                    // skipped, while the other elements are still added.
                    for (int i = 0; ja != null && i < ja.length(); i++) {
                        try {
                            JSONObject jo = ja.getJSONObject(i);

                            UpcomingVideo upcomingVideo = new UpcomingVideo();

                            String lecture_video_image = jo.getString("lecture_video_image");

                            String lecture_name = jo.getString("lecture_name");
                            String lecture_topic = jo.getString("lecture_topic");
                            String lecture_start_date_and_time = jo.getString("lecture_start_date_and_time");

                            upcomingVideo.setLecture_video_image(lecture_video_image);
                            upcomingVideo.setLecture_name(lecture_name);
                            upcomingVideo.setLecture_topic(lecture_topic);
                            upcomingVideo.setLecture_start_date_and_time(lecture_start_date_and_time);

                            upcomingVideoList.add(upcomingVideo);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Each non-empty response sets a new horizontal layout manager and a new
                    // adapter, replacing those from any earlier response.
                    LinearLayoutManager mHorizontalLayoutManagaer = new LinearLayoutManager(context);
                    mHorizontalLayoutManagaer.setOrientation(LinearLayoutManager.HORIZONTAL);
                    upcominglectures.setLayoutManager(mHorizontalLayoutManagaer);
                    upcomingLecturesAdapter = new UpcomingLecturesAdapter(context, upcomingVideoList);
                    upcominglectures.setAdapter(upcomingLecturesAdapter);



                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
        loginRequest.setShouldCache(false);
        MySingleton.getInstance(context).addToRequestQueue(loginRequest);
    }
    private void getCompletedLectures(){
        StringRequest loginRequest = new StringRequest(Request.Method.GET,
                "https://www.lecture-portal.example/test/completed_lectures", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.e("REPONCE", "response login " + response);
                // Cleared for the same reason as the upcoming list, before the response is parsed.
                completedVideoList.clear();
                if (!response.equalsIgnoreCase("[]")) {

                    JSONArray ja = null;
                    try {
                        ja = new JSONArray(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Elements missing any of the five keys read below are skipped, while the
                    // other elements are kept.
                    for (int i = 0; ja != null && i < ja.length(); i++) {
                        try {
                            JSONObject jo = ja.getJSONObject(i);

                            CompletedVideo completedVideo = new CompletedVideo();

                            String lecture_video_image = jo.getString("lecture_video_image");
                            // Completed lectures also keep the video URL, which the upcoming list
                            // does not read.
                            String lecture_video_url = jo.getString("lecture_video_url");
                            String lecture_name = jo.getString("lecture_name");
                            String lecture_topic = jo.getString("lecture_topic");
                            String lecture_start_date_and_time = jo.getString("lecture_start_date_and_time");

                            completedVideo.setLecture_video_image(lecture_video_image);
                            completedVideo.setLecture_video_url(lecture_video_url);
                            completedVideo.setLecture_name(lecture_name);
                            completedVideo.setLecture_topic(lecture_topic);
                            completedVideo.setLecture_start_date_and_time(lecture_start_date_and_time);

                            completedVideoList.add(completedVideo);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // As with the upcoming list, the layout manager and adapter are rebuilt on
                    // every non-empty response.
                    LinearLayoutManager mHorizontalLayoutManagaer = new LinearLayoutManager(context);
                    mHorizontalLayoutManagaer.setOrientation(LinearLayoutManager.HORIZONTAL);
                    completedlectures.setLayoutManager(mHorizontalLayoutManagaer);
                    completedLecturesAdapter = new CompletedLecturesAdapter(context, completedVideoList);
                    completedlectures.setAdapter(completedLecturesAdapter);



                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
        // Caching is off here too, so each visit fetches the completed list again.
        loginRequest.setShouldCache(false);
        MySingleton.getInstance(context).addToRequestQueue(loginRequest);
    }

    /**
     * Required by FragmentSetup and called from onCreateView; it is empty, so no typeface is
     * changed.
     */
    @Override
    public void applyTypeFace() {

    }
}
