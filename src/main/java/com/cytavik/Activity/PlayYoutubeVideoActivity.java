/*
 * Hosts a YoutubeWebViewFragment that plays one lecture, passing it the launching intent's
 * video_url extra as a fragment argument. onCreate runs the ActivitySetup steps in order.
 * initialize then titles the screen, makes the back ripple act as the back key and adds the
 * fragment to youtube_container.
 */
package com.cytavik.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.cytavik.R;
import com.cytavik.fragment.YoutubeWebViewFragment;
import com.cytavik.management.ActivitySetup;

/**
 * Plays a completed lecture (extra "video_url", from CompletedLecturesAdapter) in
 * YoutubeWebViewFragment.
 */
public class PlayYoutubeVideoActivity extends BaseActivity implements ActivitySetup {

    TextView txtheading;
    RippleView rectback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_youtube_video);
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
        txtheading.setText("Lecture");
        rectback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // After a configuration change the fragment manager restores the earlier fragment into
        // youtube_container, so a new one is added only on first creation; without this check a
        // second player would be stacked on the first.
        if (getSupportFragmentManager().findFragmentById(R.id.youtube_container) == null) {
            YoutubeWebViewFragment fragment = new YoutubeWebViewFragment();
            Bundle args = new Bundle();
            // The URL travels as an argument rather than a field, so it is still there when the
            // system recreates the fragment.
            args.putString("video_url", getIntent().getStringExtra("video_url"));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.youtube_container, fragment).commit();
        }
    }
}
