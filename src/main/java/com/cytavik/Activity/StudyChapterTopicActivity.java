package com.cytavik.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.cytavik.R;
import com.cytavik.adapter.LiveVideoAdapter;
import com.cytavik.fragment.StudyChapterTopicFragment;
import com.cytavik.management.ActivitySetup;
import com.cytavik.model.AddLastSeenVideo;
import com.cytavik.model.AudioTrackList;
import com.cytavik.utils.AppPreference;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The topic list of one chapter (StudyChapterTopicFragment, which gets this screen's extras
 * "headername", "topic_url" and "xml_url" or "menuItemsChild"). A topic row opens its player.
 */
public class StudyChapterTopicActivity extends BaseActivity implements ActivitySetup {

    TextView txtheading;
    RippleView rectback;
    String headername;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_chapter_topic);
        referView();
        setUpActionBar();
        applyTypeFace();
        initialize();
    }

    @Override
    public void referView() {
        txtheading = (TextView) findViewById(R.id.txtheading);
        rectback = (RippleView) findViewById(R.id.rectback);
    }

    @Override
    public void applyTypeFace() {

    }

    @Override
    public void setUpActionBar() {

    }

    @Override
    public void initialize() {
        headername = getIntent().getStringExtra("headername");
        rectback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if (getSupportFragmentManager().findFragmentById(R.id.topic_container) == null) {
            StudyChapterTopicFragment fragment = new StudyChapterTopicFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.topic_container, fragment).commit();
        }
    }

    /**
     * Opens topic row position: a video (non-empty video_id) in ExoPlayerActivity, interactive
     * content (an interactive or games thumbnail) from storage in HTMLPlayerActivity, anything
     * else (web page, PDF) in LiveVideoActivityLatest. The players read the topic's name, video id
     * and folder from the preferences set here.
     */
    public void openTopic(ArrayList<HashMap<String, String>> topics, int position, String language_url) {
        HashMap<String, String> topic = topics.get(position);
        String thumbnail = topic.get("thumbnail").toLowerCase();
        AppPreference.setVideo_name(this, topic.get("label"));
        AppPreference.setVideo_id(this, topic.get("video_id"));
        Intent intent;
        if (!topic.get("video_id").equals("")) {
            // The last-seen strip's lookup picks the link of the stored quality; the player gets
            // the audio tracks' folder with the media's file name after it.
            LiveVideoAdapter videos = new LiveVideoAdapter(this, new ArrayList<AddLastSeenVideo>(), null);
            AudioTrackList audioTrackList = new AudioTrackList();
            audioTrackList.setAudio_name("English");
            videos.audioTrackLists.add(audioTrackList);
            videos.getVimeoUrl(topic.get("video_id"), "", topic.get("bottom_right"), topic.get("bottom_left"),
                    topic.get("top_right"), topic.get("top_left"),
                    language_url == null ? "" : language_url + new File(topic.get("urlpath")).getName(), topic.get("label"),
                    topic.get("x_coordinate"), topic.get("y_coordinate"), topic.get("size"), "");
            return;
        } else if (thumbnail.startsWith("interactive") || thumbnail.startsWith("games")) {
            AppPreference.setBase_Folder_name(this, new File(topic.get("urlpath")).getParent());
            intent = new Intent(this, HTMLPlayerActivity.class);
        } else {
            intent = new Intent(this, LiveVideoActivityLatest.class);
            intent.putExtra("video_url", topic.get("urlpath"));
            intent.putExtra("videolist", topics);
        }
        intent.putExtra("label_heading", topic.get("label"));
        intent.putExtra("topic_name", headername);
        intent.putExtra("position", position);
        startActivityWithAnimation(intent);
    }
}
