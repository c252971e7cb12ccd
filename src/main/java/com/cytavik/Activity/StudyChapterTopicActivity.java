package com.cytavik.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.documentfile.provider.DocumentFile;

import com.andexert.library.RippleView;
import com.google.common.base.Charsets;
import com.google.common.io.ByteStreams;
import com.google.common.io.CharStreams;
import com.cytavik.R;
import com.cytavik.adapter.LiveVideoAdapter;
import com.cytavik.fragment.StudyChapterTopicFragment;
import com.cytavik.management.ActivitySetup;
import com.cytavik.model.AddLastSeenVideo;
import com.cytavik.model.AudioTrackList;
import com.cytavik.staticfunction.Progress;
import com.cytavik.utils.AppPreference;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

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

    @Override
    protected void onStart() {
        super.onStart();
        // the topic list reuses the chapter list's layout, whose book and doubt buttons act there only
        findViewById(R.id.choose_book_btn).setVisibility(View.GONE);
        findViewById(R.id.ask_doubt_btn).setVisibility(View.GONE);
    }

    /**
     * Offline, the topic XML of path_chapter (topic_url) from the downloaded class folder that
     * content_path_uri names; its first two segments, base folder and standard code, are that
     * folder, as StudySubjectContainerActivity resolves it. "" when the file is missing.
     */
    public String offlineTopicXml(String topic_url) {
        DocumentFile file = offlineFile(topic_url);
        try {
            try (InputStream in = getContentResolver().openInputStream(file.getUri())) {
                return CharStreams.toString(new InputStreamReader(in, Charsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** A file or folder of the downloaded class folder by its content path, as offlineTopicXml reads it; null when missing. */
    private DocumentFile offlineFile(String path) {
        DocumentFile file = DocumentFile.fromTreeUri(this, Uri.parse(AppPreference.getContent_path_uri(this)));
        String[] names = path.split("/");
        for (int i = 2; i < names.length && file != null; i++) {
            file = file.findFile(names[i]);
        }
        return file;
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
        boolean interactive = thumbnail.startsWith("interactive") || thumbnail.startsWith("games");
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
        } else if (interactive) {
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
        if (interactive) {
            new PlaceTopicFolder(intent).execute(AppPreference.getBase_Folder_name(this));
        } else {
            startActivityWithAnimation(intent);
        }
    }

    /**
     * Puts an interactive topic's folder where HTMLPlayerActivity reads it, the app's own
     * files/MyFolder/<folder>, out of other apps' reach: offline from the downloaded class folder, online from the
     * content server's package of the folder. Then starts the player.
     */
    private class PlaceTopicFolder extends AsyncTask<String, Void, Boolean> {
        final Intent player;
        final boolean offline = AppPreference.getOffline(StudyChapterTopicActivity.this);
        final File myFolder = new File(getFilesDir(), "MyFolder");
        final Progress pd = new Progress(StudyChapterTopicActivity.this);

        PlaceTopicFolder(Intent player) {
            this.player = player;
        }

        @Override
        protected void onPreExecute() {
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected Boolean doInBackground(String... folder) {
            try {
                if (offline) {
                    copy(offlineFile(folder[0]), new File(myFolder, folder[0]));
                    return true;
                }
                try (ZipInputStream in = new ZipInputStream(new URL("https://content.example/packages/" + folder[0] + ".zip").openStream())) {
                    ZipEntry entry;
                    while ((entry = in.getNextEntry()) != null) {
                        File target = new File(myFolder, entry.getName());
                        if (!target.getCanonicalPath().startsWith(myFolder.getCanonicalPath() + File.separator)) {
                            continue;
                        }
                        if (!entry.isDirectory()) {
                            save(in, target);
                        }
                    }
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        private void copy(DocumentFile from, File to) throws IOException {
            for (DocumentFile file : from.listFiles()) {
                if (file.isDirectory()) {
                    copy(file, new File(to, file.getName()));
                    continue;
                }
                try (InputStream in = getContentResolver().openInputStream(file.getUri())) {
                    save(in, new File(to, file.getName()));
                }
            }
        }

        private void save(InputStream in, File file) throws IOException {
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                ByteStreams.copy(in, out);
            }
        }

        @Override
        protected void onPostExecute(Boolean placed) {
            pd.dismiss();
            if (placed) {
                startActivityWithAnimation(player);
            } else {
                showSnakebar(offline ? "This topic is not in the downloaded content" : "Please check internet connection");
            }
        }
    }
}
