/*
 * Plays one meeting recording in a VideoView from the file_url extra. onCreate runs the
 * ActivitySetup steps in order, and referView binds the views before initialize uses them.
 * initialize sets the heading and makes the back ripple act as the back key. It then attaches a
 * MediaController anchored to the video and starts playback of the parsed URI.
 */
package com.cytavik.Activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.andexert.library.RippleView;
import com.cytavik.R;
import com.cytavik.management.ActivitySetup;

/**
 * Plays a meeting recording (extra "file_url", from MeetingRecordingAdapter).
 */
public class PlayMeetingRecordingFile extends BaseActivity implements ActivitySetup {

    TextView txtheading;
    RippleView rectback;
    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_meeting_recording);
        // referView has to run before initialize, because initialize dereferences the three view
        // fields that referView fills.
        referView();
        setUpActionBar();
        applyTypeFace();
        initialize();
    }

    @Override
    public void referView() {
        txtheading = (TextView) findViewById(R.id.txtheading);
        rectback = (RippleView) findViewById(R.id.rectback);
        videoView = (VideoView) findViewById(R.id.videoView);
    }

    @Override
    public void applyTypeFace() {

    }

    @Override
    public void setUpActionBar() {

    }

    @Override
    public void initialize() {
        txtheading.setText("Recording");
        rectback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        MediaController mediaController = new MediaController(this);
        // Anchoring to the VideoView places the play, pause and seek controls over the video
        // rather than over the whole window.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("file_url")));
        // start may be called before the stream is prepared; VideoView records the request and
        // begins playback once preparation completes.
        videoView.start();
    }
}
