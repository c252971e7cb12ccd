/*
 * Plays one video full screen through ExoPlayer, overlays up to four corner logos sized and offset
 * from a 1449 x 720 reference layout, and can swap the sound for an alternative language track
 * that a separate MediaPlayer plays at the video's position and speed. onCreate reads the intent
 * extras, places the logos, registers a call-state listener and prepares the player. When a
 * language URL is given, it also asks a server for track URLs, which DownloadFileAsync saves to
 * temporary files and appends to audioTrackLists1. Player state callbacks drive the watch timer in
 * updateTimerThread and start, pause or seek the MediaPlayer. AppPreference carries the seek
 * position, pause flag, chosen track and track-switch flag from onPause to the next ready state.
 * onBackPressed stores the resume position and last-seen video through DatabaseHandler and posts
 * usage, progress and activity reports through Volley and a raw HttpURLConnection task.
 */
package com.cytavik.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.common.io.Files;
import com.cytavik.R;
import com.cytavik.database.DatabaseHandler;
import com.cytavik.model.AddLastSeenVideo;
import com.cytavik.model.AudioTrackList;
import com.cytavik.model.Resume_video_table;
import com.cytavik.model.SaveStudentAppUsageDesc;
import com.cytavik.model.SaveStudentDesc;
import com.cytavik.model.SaveStudentUsageReport;
import com.cytavik.utils.AppPreference;
import com.cytavik.utils.MySingleton;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the ExoPlayer listener in buildMediaSource, so onPlayerStateChanged receives
 * every playback state change of the single player instance.
 */
public class ExoPlayerActivity extends AppCompatActivity implements Player.EventListener {

    private static final String TAG = "ExoPlayerActivity";
    /**
     * Plays the chosen alternative language track alongside the muted video; null until playSong
     * creates it, and set back to null whenever a track switch, resume or onDestroy releases it.
     */
    MediaPlayer mediaPlayer;
    /**
     * Dialog id that onCreateDialog answers with a horizontal, non-cancelable progress dialog.
     */
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    private ProgressDialog mProgressDialog;
    /**
     * Display name of the file currently downloading; written on the background thread in
     * doInBackground and read by onProgressUpdate for the status text.
     */
    String mp3_name;
    ProgressBar circularProgressBar;
    TextView textProgress2, textView3;
    SimpleExoPlayer player;
    /**
     * Extra keys shared by both getStartIntent overloads and onCreate; a key changed in one place
     * and not the other makes onCreate leave that field unset.
     */
    private static final String KEY_VIDEO_URI = "video_uri";
    private static final String END_URL = "end_url";
    private static final String LANGUAGE_URL = "language_url;";
    private static final String AUDIO_TRACK_LIST = "audio_track_lists";
    private static final String THUMBNAIL_URL = "thumbnail_url";
    private static final String LIVE_VIDEO = "live_video";
    private static final String BOTTOM_LEFT = "bottom_left";
    private static final String BOTTOM_RIGHT = "bottom_right";
    private static final String TOP_LEFT = "top_left";
    private static final String TOP_RIGHT = "top_right";
    private static final String X_COORDINATE = "x_coordinate";
    private static final String Y_COORDINATE = "y_coordinate";
    private static final String SIZE = "size";
    private static final String DENSITY_DPI_OF_DEVICE = "density_dpi";
    private static final String POSITION_OF_PLAYER = "position_of_player";
    @BindView(R.id.videoFullScreenPlayer)
    PlayerView videoFullScreenPlayer;
    @BindView(R.id.spinnerVideoDetails)
    ProgressBar spinnerVideoDetails;
    @BindView(R.id.imageViewExit)
    ImageView imageViewExit;
    /**
     * Values copied from the intent extras in onCreate. A corner flag equal to "1" enables that
     * logo, x and y are in the 1449 x 720 reference layout, size picks small, medium or, for any
     * other value, the big logo, and position_of_player is a start position in milliseconds that
     * is parsed on first playback.
     */
    String videoUri, timer, image_url, bottom_left, bottom_right, top_left, top_right, x_coordinate, y_coordinate, size, density_dpi, position_of_player;
    ImageView logo, change_speed, logo1, logo3, logo4, changetrack;
    LinearLayout linearLayout_logo;
    /**
     * A live_video equal to "live_video" makes onBackPressed skip all usage reporting;
     * language_url and end_url are sent with the last-seen record, and a non-empty language_url
     * also triggers the track download.
     */
    String live_video, end_url, language_url;
    Handler handler;
    Runnable runnable;
    /**
     * Video length in milliseconds, captured whenever playback reaches the ready state with play
     * requested; onBackPressed divides by it to get the watched percentage.
     */
    Long totalduration;
    Handler mHandler;
    Runnable mRunnable;
    PhoneStateListener phoneStateListener;
    /**
     * Uptime base for the watch timer. updateTimerThread reports uptime minus this value, so
     * shifting it back by a stored elapsed time resumes the count instead of restarting it.
     */
    private long startTime = 0L;
    ListView listView;
    ArrayAdapter arrayAdapter;
    AlertDialog alertDialog1;

    /**
     * Holds the selected speed value itself, such as 1.5, not a list index; createDialog applies
     * it to each newly started MediaPlayer so the audio keeps pace with the video.
     */
    float playback_speed_item_position = (float) 1.0;

    /**
     * Stays true until playSong first starts a MediaPlayer; createDialog and resumePlayer use it
     * to load a track once before resetting it.
     */
    private Boolean is_first_time = true;
    /**
     * When true, updateTimerThread neither updates the time nor reposts itself, so the watch timer
     * stops after its current tick.
     */
    boolean isThreadPause = false;
    CharSequence[] values = {" English ", " Hindi "};
    private Handler customHandler = new Handler();
    /**
     * True until the first ready-and-playing callback. That callback starts the timer from zero
     * and applies position_of_player, and later callbacks resume instead.
     */
    boolean isstart = true;
    long timeInMilliseconds = 0L;
    long timeSwapBuff = 0L;
    long updatedTime = 0L;
    SeekBar seekBar;
    long position = 0;
    /**
     * Set at the same moment isstart is cleared; once true, later play callbacks restart
     * updateTimerThread from the stored elapsed time.
     */
    boolean is_first_play = false;
    /**
     * Set when an online usage report already exists for the same user, board, standard, subject,
     * chapter, video and book, which stops onBackPressed from adding another one.
     */
    boolean isDuplicate = false;
    /**
     * Set by pausePlayer and cleared by onRestart; while it is true, a ready callback skips the
     * resumePlayer path even if the pause preference is set.
     */
    boolean is_pause_player = false;
    List<SaveStudentUsageReport> saveStudentUsageReports = new ArrayList<>();
    boolean running = true;
    /**
     * Index preselected in the language dialog; updated to the last chosen item.
     */
    int lastchecked_position = 0;
    /**
     * Index preselected in the speed dialog; 2 points to 1.0f in playback_speed as onCreate fills
     * it.
     */
    int lastchecked_position_for_playback = 2;
    /**
     * Tells playSong that this call stopped a playing MediaPlayer, which makes it skip loading the
     * new URL; playSong clears it again before returning.
     */
    boolean wasPlaying = false;
    private Handler updateHandler1 = new Handler();
    /**
     * Language tracks: first the list from the intent, then one entry for each file
     * DownloadFileAsync saves. createDialog treats index 0 as the video's own sound, so the switch
     * button needs at least two entries.
     */
    ArrayList<AudioTrackList> audioTrackLists1 = new ArrayList<>();
    /**
     * Track names shown in the language dialog. A dialog index is used directly as an index into
     * audioTrackLists1, so both lists are filled in the same order.
     */
    ArrayList<String> arrayList = new ArrayList<>();
    /**
     * Makes onTouchEvent hide the track button on the first touch only.
     */
    boolean isfirst_touch = true;
    long milliseconds = 0;
    /**
     * True once an alternative track has been started; from then on, lifecycle and player
     * callbacks start, pause or seek mediaPlayer to follow the video.
     */
    boolean ischangeTrack = false;
    /**
     * Speeds offered in the playback dialog, filled in onCreate from 0.5 to 2.0 in steps of 0.25.
     */
    ArrayList<Float> playback_speed = new ArrayList<>();

    /**
     * Builds the full launch intent, including logo corner flags, reference coordinates, logo size
     * and a start position. The track list goes in as a Serializable extra, so its elements must
     * be serializable for the intent to be delivered.
     */
    public static Intent getStartIntent(Context context, String videoUri, String live_video, ArrayList<AudioTrackList> audio_track_lists,
                                        String language_url, String end_url, String image_url, String bottom_left, String bottom_right, String top_left, String top_right, String x_coordinate, String y_coordinate, String size, String density_dpi, String position_of_player) {
        Intent intent = new Intent(context, ExoPlayerActivity.class);
        intent.putExtra(KEY_VIDEO_URI, videoUri);
        intent.putExtra(LIVE_VIDEO, live_video);
        intent.putExtra(AUDIO_TRACK_LIST, audio_track_lists);
        intent.putExtra(LANGUAGE_URL, language_url);
        intent.putExtra(END_URL, end_url);
        intent.putExtra(THUMBNAIL_URL, image_url);
        intent.putExtra(BOTTOM_LEFT, bottom_left);
        intent.putExtra(BOTTOM_RIGHT, bottom_right);
        intent.putExtra(TOP_LEFT, top_left);
        intent.putExtra(TOP_RIGHT, top_right);
        intent.putExtra(X_COORDINATE, x_coordinate);
        intent.putExtra(Y_COORDINATE, y_coordinate);
        intent.putExtra(SIZE, size);
        intent.putExtra(DENSITY_DPI_OF_DEVICE, density_dpi);
        intent.putExtra(POSITION_OF_PLAYER, position_of_player);
        return intent;

    }

    /**
     * Builds a launch intent without the logo and start-position extras, so onCreate leaves those
     * fields null.
     */
    public static Intent getStartIntent(Context context, String videoUri, ArrayList<AudioTrackList> audioTrackLists,
                                        String live_video, String language_url, String end_url, String image_url) {
        Intent intent = new Intent(context, ExoPlayerActivity.class);
        intent.putExtra(KEY_VIDEO_URI, videoUri);
        intent.putExtra(AUDIO_TRACK_LIST, audioTrackLists);
        intent.putExtra(LIVE_VIDEO, live_video);
        intent.putExtra(LANGUAGE_URL, language_url);
        intent.putExtra(END_URL, end_url);
        intent.putExtra(THUMBNAIL_URL, image_url);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_exo_player);
        // Binds the fields annotated with BindView and the onViewClicked handler; it must follow
        // setContentView so that the views exist.
        ButterKnife.bind(this);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        changetrack = (ImageView) findViewById(R.id.change_track);
        textProgress2 = (TextView) findViewById(R.id.textView2);
        textView3 = (TextView) findViewById(R.id.textView3);
        circularProgressBar = (ProgressBar) findViewById(R.id.progressBar2);
        change_speed = (ImageView) findViewById(R.id.change_speed);
        logo = (ImageView) findViewById(R.id.logo);
        logo1 = (ImageView) findViewById(R.id.logo1);
        logo3 = (ImageView) findViewById(R.id.logo3);
        logo4 = (ImageView) findViewById(R.id.logo4);
        // Each extra is read only if present. Fields without one keep their initial values, which
        // is null or the empty default track list, as happens with the shorter getStartIntent
        // overload.
        if (getIntent().hasExtra(KEY_VIDEO_URI)) {
            videoUri = getIntent().getStringExtra(KEY_VIDEO_URI);
        }
        if (getIntent().hasExtra(AUDIO_TRACK_LIST)) {
            audioTrackLists1 = (ArrayList<AudioTrackList>) getIntent().getSerializableExtra(AUDIO_TRACK_LIST);
            Log.i("arraylist", String.valueOf(audioTrackLists1));
        }
        if (getIntent().hasExtra(LIVE_VIDEO)) {
            live_video = getIntent().getStringExtra(LIVE_VIDEO);
        }
        if (getIntent().hasExtra(LANGUAGE_URL)) {
            language_url = getIntent().getStringExtra(LANGUAGE_URL);
        }
        if (getIntent().hasExtra(END_URL)) {
            end_url = getIntent().getStringExtra(END_URL);
        }
        if (getIntent().hasExtra(THUMBNAIL_URL)) {
            image_url = getIntent().getStringExtra(THUMBNAIL_URL);
        }
        if (getIntent().hasExtra(BOTTOM_LEFT)) {
            bottom_left = getIntent().getStringExtra(BOTTOM_LEFT);
        }
        if (getIntent().hasExtra(BOTTOM_RIGHT)) {
            bottom_right = getIntent().getStringExtra(BOTTOM_RIGHT);
        }
        if (getIntent().hasExtra(TOP_LEFT)) {
            top_left = getIntent().getStringExtra(TOP_LEFT);
        }
        if (getIntent().hasExtra(TOP_RIGHT)) {
            top_right = getIntent().getStringExtra(TOP_RIGHT);
        }
        if (getIntent().hasExtra(X_COORDINATE)) {
            x_coordinate = getIntent().getStringExtra(X_COORDINATE);
        }
        if (getIntent().hasExtra(Y_COORDINATE)) {
            y_coordinate = getIntent().getStringExtra(Y_COORDINATE);
        }
        if (getIntent().hasExtra(SIZE)) {
            size = getIntent().getStringExtra(SIZE);
        }
        if (getIntent().hasExtra(DENSITY_DPI_OF_DEVICE)) {
            density_dpi = getIntent().getStringExtra(DENSITY_DPI_OF_DEVICE);
        }
        if (getIntent().hasExtra(POSITION_OF_PLAYER)) {
            position_of_player = getIntent().getStringExtra(POSITION_OF_PLAYER);
        }


        // The order matters: dialog indices map into this list, and
        // lastchecked_position_for_playback starts at 2, the 1.0f entry.
        playback_speed.add((float) 0.5);
        playback_speed.add((float) 0.75);
        playback_speed.add(1.0f);
        playback_speed.add(1.25f);
        playback_speed.add(1.5f);
        playback_speed.add(1.75f);
        playback_speed.add(2.0f);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        double width, height;
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // On API 17 and later the navigation bar height is added, giving the full physical height;
        // for example, 720 usable pixels plus a 48 pixel bar gives 768.
        if (Build.VERSION.SDK_INT >= 17) {
            height = (int) (displayMetrics.heightPixels + getNavigationBarHeight());
        } else {
            height = displayMetrics.heightPixels;
        }
        width = displayMetrics.widthPixels;
        System.out.println("width" + width);
        System.out.println("height" + height);
        // This is the density scale factor, for example 2.0 on a 320 dpi screen, not a dpi count;
        // the logo sizing divides by it.
        float densityDpi = displayMetrics.density;
        System.out.println("densityDpi" + densityDpi);


        // Logo sizing and placement run only online; offline, logo and logo1 are just made visible
        // with the size and position from the layout file.
        if (!AppPreference.getOffline(this)) {
            // An empty x coordinate resets both coordinates to 0 and the size to "l", which the
            // size checks below treat as the big logo.
            if (x_coordinate.equalsIgnoreCase("")) {

                x_coordinate = "0";
                y_coordinate = "0";
                size = "l";
            }
            // logo size scaled from a 1449 x 720 reference screen
            double length = 0, breadth = 0, fact2 = 0, fact1 = 0;
            // Dividing by density cancels the dp-to-pixel step in applyDimension, so logos scale
            // with pixel size alone. On a 1449 x 720 screen with density 2, fact2 is 1, and a
            // small logo gets a length of 40 dp and a breadth of 140 dp, which become 80 by 280
            // pixels. Density 3 on the same screen gives the same 80 by 280 pixels. An empty size
            // leaves both values at 0.
            if (!size.equalsIgnoreCase("")) {
                if (size.equalsIgnoreCase("small")) {
                    fact2 = (double) 2 / densityDpi;
                    length = (height / 720) * 40 * fact2;
                    fact1 = (double) 140;
                    breadth = (width / 1449) * fact1 * fact2;
                } else if (size.equalsIgnoreCase("medium")) {
                    fact2 = (double) 2 / densityDpi;
                    length = (height / 720) * 40 * fact2;
                    fact1 = (double) 170;
                    breadth = (width / 1449) * fact1 * fact2;
                } else {
                    fact2 = (double) 2 / densityDpi;
                    length = (height / 720) * 47 * fact2;
                    fact1 = (double) 180;
                    breadth = (width / 1449) * fact1 * fact2;
                }
            }

            // Each of the four corner blocks follows the same steps: a corner flag of "1" shows
            // the logo, picks the drawable by size, sets the computed pixel size, pins the view to
            // its corner and then offsets it.
            if (bottom_right != null) {
                if (bottom_right.equalsIgnoreCase("1")) {
                    logo1.setVisibility(View.VISIBLE);
                    if (!size.equalsIgnoreCase("")) {
                        if (size.equalsIgnoreCase("small")) {
                            logo1.setImageResource(R.drawable.video_icon_small);


                        } else if (size.equalsIgnoreCase("medium")) {
                            logo1.setImageResource(R.drawable.video_icon_medium);


                        } else {
                            logo1.setImageResource(R.drawable.video_icon_big);


                        }
                        // applyDimension turns the dp values into pixels, and the int cast
                        // truncates, so 80.6 pixels becomes 80.
                        int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) breadth, getResources().getDisplayMetrics());
                        int pixels1 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) length, getResources().getDisplayMetrics());
                        // Fresh layout params replace those from the layout file and drop its
                        // constraints, so the corner constraints are set again below on the new
                        // params.
                        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(pixels, pixels1);
                        logo1.setLayoutParams(layoutParams);


                        ConstraintLayout.LayoutParams v = (ConstraintLayout.LayoutParams) logo1.getLayoutParams();
                        v.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                        v.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                        logo1.setLayoutParams(v);
                        logo1.setScaleType(ImageView.ScaleType.FIT_XY);
                        // setX and setY run before the first layout pass, while the view's left
                        // and top are still 0, so they set translations and the scaled coordinates
                        // act as offsets from the pinned corner. An x of 100 on a 2898 pixel wide
                        // screen moves the logo by 200 pixels.
                        if (!x_coordinate.equalsIgnoreCase("") && !y_coordinate.equalsIgnoreCase("")) {

                            float xPosition = (float) ((Float.parseFloat(x_coordinate)) * (width / 1449));
                            float yPosition = (float) ((Float.parseFloat(y_coordinate)) * (height / 720));
                            logo1.setX(xPosition);
                            logo1.setY(yPosition);


                        } else {
                            logo1.setVisibility(View.VISIBLE);
                        }

                    }

                }
            }
            // Top-right logo: same steps as above, pinned to the right and top edges.
            if (top_right != null) {
                if (top_right.equalsIgnoreCase("1")) {
                    logo.setVisibility(View.VISIBLE);
                    if (!size.equalsIgnoreCase("")) {
                        if (size.equalsIgnoreCase("small")) {
                            logo.setImageResource(R.drawable.video_icon_small);


                        } else if (size.equalsIgnoreCase("medium")) {
                            logo.setImageResource(R.drawable.video_icon_medium);


                        } else {
                            logo.setImageResource(R.drawable.video_icon_big);


                        }
                        int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) breadth, getResources().getDisplayMetrics());
                        int pixels1 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) length, getResources().getDisplayMetrics());
                        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(pixels, pixels1);
                        logo.setLayoutParams(layoutParams);


                        ConstraintLayout.LayoutParams v = (ConstraintLayout.LayoutParams) logo.getLayoutParams();
                        v.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                        v.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                        logo.setLayoutParams(v);
                        logo.setScaleType(ImageView.ScaleType.FIT_XY);
                        if (!x_coordinate.equalsIgnoreCase("") && !y_coordinate.equalsIgnoreCase("")) {


                            float xPosition = (float) ((Float.parseFloat(x_coordinate)) * (width / 1449));
                            float yPosition = (float) ((Float.parseFloat(y_coordinate)) * (height / 720));

                            logo.setX(xPosition);
                            logo.setY(yPosition);
                        } else {
                            logo.setVisibility(View.VISIBLE);
                        }

                    }

                }
            }

            // Top-left logo, pinned to the left and top edges.
            if (top_left != null) {
                if (top_left.equalsIgnoreCase("1")) {
                    logo3.setVisibility(View.VISIBLE);
                    if (!size.equalsIgnoreCase("")) {
                        if (size.equalsIgnoreCase("small")) {
                            logo3.setImageResource(R.drawable.video_icon_small);


                        } else if (size.equalsIgnoreCase("medium")) {
                            logo3.setImageResource(R.drawable.video_icon_medium);


                        } else {
                            logo3.setImageResource(R.drawable.video_icon_big);


                        }
                        int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) breadth, getResources().getDisplayMetrics());
                        int pixels1 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) length, getResources().getDisplayMetrics());
                        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(pixels, pixels1);
                        logo3.setLayoutParams(layoutParams);


                        ConstraintLayout.LayoutParams v = (ConstraintLayout.LayoutParams) logo3.getLayoutParams();
                        v.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                        v.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                        logo3.setLayoutParams(v);
                        logo3.setScaleType(ImageView.ScaleType.FIT_XY);

                        if (!x_coordinate.equalsIgnoreCase("") && !y_coordinate.equalsIgnoreCase("")) {

                            float xPosition = (float) ((Float.parseFloat(x_coordinate)) * (width / 1449));
                            float yPosition = (float) ((Float.parseFloat(y_coordinate)) * (height / 720));

                            logo3.setX(xPosition);
                            logo3.setY(yPosition);
                        } else {
                            logo3.setVisibility(View.VISIBLE);
                        }

                    }

                }
            }

            // Bottom-left logo, pinned to the left and bottom edges.
            if (bottom_left != null) {
                if (bottom_left.equalsIgnoreCase("1")) {
                    logo4.setVisibility(View.VISIBLE);
                    if (!size.equalsIgnoreCase("")) {
                        if (size.equalsIgnoreCase("small")) {
                            logo4.setImageResource(R.drawable.video_icon_small);


                        } else if (size.equalsIgnoreCase("medium")) {
                            logo4.setImageResource(R.drawable.video_icon_medium);


                        } else {
                            logo4.setImageResource(R.drawable.video_icon_big);


                        }
                        int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) breadth, getResources().getDisplayMetrics());
                        int pixels1 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) length, getResources().getDisplayMetrics());
                        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(pixels, pixels1);
                        logo4.setLayoutParams(layoutParams);


                        ConstraintLayout.LayoutParams v = (ConstraintLayout.LayoutParams) logo4.getLayoutParams();
                        v.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                        v.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                        logo4.setLayoutParams(v);
                        logo4.setScaleType(ImageView.ScaleType.FIT_XY);

                        if (!x_coordinate.equalsIgnoreCase("") && !y_coordinate.equalsIgnoreCase("")) {

                            float xPosition = (float) ((Float.parseFloat(x_coordinate)) * (width / 1449));
                            float yPosition = (float) ((Float.parseFloat(y_coordinate)) * (height / 720));

                            logo4.setX(xPosition);
                            logo4.setY(yPosition);
                        } else {
                            logo4.setVisibility(View.VISIBLE);
                        }

                    }

                }
            }
        } else {
            logo.setVisibility(View.VISIBLE);
            logo1.setVisibility(View.VISIBLE);
        }


        // Instantiate PhoneStateListener

        phoneStateListener = new PhoneStateListener() {
            // Only ringing and off-hook pause playback. The idle state does nothing, so playback
            // stays paused after a call until the user resumes it, and pausePlayer has saved the
            // position by then.
            @Override
            public void onCallStateChanged(int state, String phoneNumber) {
                switch (state) {
                    case TelephonyManager.CALL_STATE_IDLE:
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        // pause the player
                        pausePlayer();
                        break;
                    case TelephonyManager.CALL_STATE_RINGING:
                        // phone ringing. Pause the player
                        pausePlayer();
                        break;
                }
                super.onCallStateChanged(state, phoneNumber);
            }
        };
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // The listener stays registered until onDestroy unregisters it with LISTEN_NONE.
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (SecurityException e) {
            // without the phone state permission, calls do not pause the video
            e.printStackTrace();
        }


        // The track switch button starts visible only offline with at least two tracks; online, it
        // appears once onPostExecute has downloaded enough tracks.
        if (AppPreference.getOffline(this)) {
            if (audioTrackLists1.size() < 2) {
                changetrack.setVisibility(View.GONE);
            } else {
                // Offline, the names come straight from the intent list in the same order, so
                // dialog indices match audioTrackLists1.
                for (int i = 0; i < audioTrackLists1.size(); i++) {
                    arrayList.add(audioTrackLists1.get(i).getAudio_name());
                }


                changetrack.setVisibility(View.VISIBLE);
            }
        } else {
            changetrack.setVisibility(View.GONE);
        }
        changetrack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                createDialog();
            }
        });

        change_speed.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                createDialogforplayback();

            }
        });

        // setUp must run before any dialog or state callback touches player. index is the position
        // of the last '/' in language_url, where getAudioTracks splits the URL into a directory
        // part and a media file name.
        setUp();
        if (!language_url.equalsIgnoreCase("")) {
            int index = language_url.lastIndexOf('/');

            getAudioTracks(language_url, end_url, index);
        }

    }

    /**
     * Returns the real screen height minus the usable height, for example 1920 minus 1794 gives
     * 126. It returns 0 below API 17, where getRealMetrics is unavailable, or when the two heights
     * match.
     */
    private int getNavigationBarHeight() {

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        int realHeight;
        if (Build.VERSION.SDK_INT >= 17) {
            getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            realHeight = metrics.heightPixels;
            if (realHeight > usableHeight) {
                return realHeight - usableHeight;
            }
        }
        return 0;
    }

    /**
     * Posts the user, customer, device id and the two parts of language_url, and expects a JSON
     * array whose objects carry a "url" prefix. Each prefix gets the media file name appended, and
     * the resulting URLs go to startDownload. An "[]" response, a parse failure or a network error
     * leaves the track list as it is.
     */
    private void getAudioTracks(String language_url, String end_url, int index) {
        String video = "https://www.learning-host.example/app/user_app/18_11_2016/audio_track1_with_customer.php";
        StringRequest request = new StringRequest(Request.Method.POST, video,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("REPONCE", "response login " + response);

                        if (!response.equalsIgnoreCase("[]")) {
                            JSONArray jsonArray = null;
                            try {
                                jsonArray = new JSONArray(response);
                                ArrayList<String> array_test = new ArrayList<>();

                                for (int i = 0; i < jsonArray.length(); i++) {

                                    try {

                                        // An object without "url" is skipped, and the loop goes on
                                        // with the next one.
                                        array_test.add(jsonArray.getJSONObject(i).getString("url") + language_url.substring(index + 1, language_url.length()));


                                    } catch (JSONException e) {
                                        e.printStackTrace();

                                    }
                                }

                                // toArray fills the presized array, giving startDownload one URL
                                // for each valid object.
                                String[] StockArr = new String[array_test.size()];
                                StockArr = array_test.toArray(StockArr);
                                startDownload(StockArr);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> param = new HashMap<>();
                param.put("username", AppPreference.getUserName(ExoPlayerActivity.this));
                // Sends the characters from position 46 up to and including the last '/', and as
                // media_name the part after that slash. If the last slash were at 60, url would be
                // characters 46 to 60 and media_name everything from 61 on.
                param.put("url", language_url.substring(46, index + 1));
                param.put("system_uuid", BaseActivity.DEVICE_ID);
                param.put("media_name", language_url.substring(index + 1, language_url.length()));
                param.put("customer_name", AppPreference.getCustomerName(ExoPlayerActivity.this));
                return param;
            }
        };
        // Caching is off so every call reaches the server; the request runs on the shared queue
        // from MySingleton.
        request.setShouldCache(false);
        MySingleton.getInstance(this).addToRequestQueue(request);
    }

    /**
     * Runs all URLs in one DownloadFileAsync task, one after another; any exception thrown while
     * starting the task is swallowed.
     */
    private void startDownload(String[] url) {

        try {
            new DownloadFileAsync().execute(url);
        } catch (Exception e) {

        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DIALOG_DOWNLOAD_PROGRESS: // we set this to 0
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setMessage("Downloading file..");
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
                return mProgressDialog;
            default:
                return null;
        }
    }

    /**
     * Downloads each URL into its own temporary directory on a background thread, reports percent
     * progress to the round progress bar and appends each saved file to audioTrackLists1 as a new
     * track.
     */
    class DownloadFileAsync extends AsyncTask<String, String, File> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            circularProgressBar.setVisibility(View.VISIBLE);
            textView3.setVisibility(View.VISIBLE);
        }

        @Override
        protected File doInBackground(String... aurl) {
            int count;
            File outputFile = null;
            try {
                for (int i = 0; i < aurl.length; i++) {


                    // Skips the first 47 characters and takes the next path segment, capitalised,
                    // as both file name and display name; a remaining "abc/def.mp3" gives "Abc".
                    String test = aurl[i].substring(47, aurl[i].length());


                    String substring = test.substring(0, test.indexOf("/"));
                    mp3_name = substring.substring(0, 1).toUpperCase() + substring.substring(1).toLowerCase();

                    URL url = new URL(aurl[i]);
                    URLConnection conexion = url.openConnection();
                    conexion.connect();

                    // The reported length is the divisor for progress; 512 bytes received out of
                    // 2048 give "25".
                    int lenghtOfFile = conexion.getContentLength();
                    Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);

                    // The content is read through a second stream from url.openStream(); the first
                    // connection only supplies the length.
                    InputStream input = new BufferedInputStream(url.openStream());
                    OutputStream output = null;
                    try {

                    // Output stream


                    final File rootDir = Files.createTempDir();
                    // Each file sits in its own new temporary directory, so two tracks with the
                    // same name do not overwrite each other; deleteOnExit marks the file for
                    // removal when the VM exits normally.
                    outputFile = new File(rootDir, mp3_name);
                    outputFile.deleteOnExit();

                    output = new FileOutputStream(outputFile);

                    byte data[] = new byte[1024];
                    long total = 0;

                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // publishing the progress....
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                        output.write(data, 0, count);
                    }

                    // flushing output
                    output.flush();

                    } finally {
                        // closing streams
                        try {
                            // The nested finally closes input even if closing output throws.
                            if (output != null) {
                                output.close();
                            }
                        } finally {
                            input.close();
                        }
                    }
                    // A track is added only after its copy has finished. An exception anywhere
                    // ends the loop, so later URLs are not downloaded; onPostExecute ignores the
                    // returned File.
                    AudioTrackList audioTrackList = new AudioTrackList();
                    audioTrackList.setAudio_name(outputFile.getName());
                    audioTrackList.setAudio_url(outputFile.getAbsolutePath());
                    audioTrackLists1.add(audioTrackList);


                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return outputFile;
        }

        /**
         * Runs on the UI thread with the percent string from publishProgress; the name shown is
         * whatever mp3_name the background loop last set.
         */
        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
            circularProgressBar.setProgress(Integer.parseInt(progress[0]));
            textProgress2.setText(progress[0]);
            textView3.setText(mp3_name + " audio..");
        }

        @Override
        protected void onPostExecute(File unused) {
            circularProgressBar.setVisibility(View.GONE);
            textProgress2.setVisibility(View.GONE);
            textView3.setVisibility(View.GONE);


            for (int i = 0; i < audioTrackLists1.size(); i++) {
                arrayList.add(audioTrackLists1.get(i).getAudio_name());
            }


            if (audioTrackLists1.size() < 2) {
                changetrack.setVisibility(View.GONE);
            } else {
                changetrack.setVisibility(View.VISIBLE);
            }
            AppPreference.set_async_cancel(ExoPlayerActivity.this, false);
        }
    }


    /**
     * Shows the tracks as a single-choice list. Index 0 returns to the video's own sound: the
     * MediaPlayer is muted and reset and the video is unmuted. Any other index mutes the video and
     * starts that track in a new MediaPlayer at the video's position and speed, pausing it if the
     * video is paused. The choice and the switch flag are stored for resumePlayer.
     */
    private void createDialog() {

        AlertDialog.Builder aBuilder = new AlertDialog.Builder(ExoPlayerActivity.this);
        aBuilder.setTitle("Change language");
        ArrayAdapter adapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_list_item_single_choice, arrayList);

        aBuilder.setSingleChoiceItems(adapter, lastchecked_position, new DialogInterface.OnClickListener() {

            public void onClick(final DialogInterface dialog, final int item) {
                ListView lw = ((AlertDialog) dialog).getListView();
                Object checkedItem = lw.getAdapter().getItem(lw.getCheckedItemPosition());


                String str = arrayList.get(item);
                lastchecked_position = item;
                // Stored so that resumePlayer can start the same track after the activity has been
                // paused.
                AppPreference.setAudio_track_pos(ExoPlayerActivity.this, item);

                for (int j = 0; j < arrayList.size(); j++) {

                    // The names are compared by reference, so this matches the entry holding the
                    // very same String object as the chosen item, normally the one where j equals
                    // item.
                    if (arrayList.get(item) == arrayList.get(j)) {

                        if (item == 0) {
                            // Before any track has played there is no MediaPlayer, so one is
                            // created here only to be muted and reset right after.
                            if (is_first_time) {
                                playSong(audioTrackLists1.get(j).getAudio_url());
                            }
                            mediaPlayer.setVolume(0, 0);
                            mediaPlayer.reset();
                            player.setVolume(1);
                            // A false flag tells resumePlayer to keep the video's own sound.
                            AppPreference.set_changetrack(getApplicationContext(), false);
                        } else {
                            player.setVolume(0);

                            // An existing MediaPlayer has to be released first. If audio is still
                            // playing, playSong only stops it and loads nothing new.
                            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                mediaPlayer.stop();
                                mediaPlayer.release();
                                mediaPlayer = null;
                            } else if (mediaPlayer != null) {
                                mediaPlayer.release();
                                mediaPlayer = null;
                            }
                            // playSong starts the track muted; volume, position and speed are
                            // applied after it returns.
                            if (player.getPlayWhenReady()) {
                                playSong(audioTrackLists1.get(j).getAudio_url());
                                ischangeTrack = true;
                                mediaPlayer.setVolume(1, 1);
                                mediaPlayer.seekTo((int) player.getCurrentPosition());
                                mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(playback_speed_item_position));
                                AppPreference.set_changetrack(getApplicationContext(), true);
                            } else {
                                playSong(audioTrackLists1.get(j).getAudio_url());
                                ischangeTrack = true;
                                mediaPlayer.pause();

                                mediaPlayer.setVolume(1, 1);
                                mediaPlayer.seekTo((int) player.getCurrentPosition());
                                mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(playback_speed_item_position));
                                AppPreference.set_changetrack(getApplicationContext(), true);
                            }
                        }

                    }
                }
                dialog.dismiss();
            }
        });

        aBuilder.create();
        aBuilder.show();
    }


    /**
     * Sets the same speed on the video and, if it is playing, on the MediaPlayer. A paused
     * MediaPlayer keeps its old speed here, and createDialog applies the stored value when it next
     * starts a track.
     */
    private void createDialogforplayback() {

        AlertDialog.Builder aBuilder = new AlertDialog.Builder(ExoPlayerActivity.this);
        aBuilder.setTitle("Change playback speed");
        ArrayAdapter adapter = new ArrayAdapter(getApplicationContext(), android.R.layout.simple_list_item_single_choice, playback_speed);

        aBuilder.setSingleChoiceItems(adapter, lastchecked_position_for_playback, new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int item) {
                ListView lw = ((AlertDialog) dialog).getListView();
                Object checkedItem = lw.getAdapter().getItem(lw.getCheckedItemPosition());


                playback_speed_item_position = playback_speed.get(item);
                lastchecked_position_for_playback = item;
                // The second argument is the pitch, kept at 1 so that faster playback does not
                // raise voices.
                PlaybackParameters param = new PlaybackParameters(playback_speed.get(item), 1f);
                player.setPlaybackParameters(param);
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {

                    mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(playback_speed_item_position));
                }
                dialog.dismiss();
            }
        });

        aBuilder.create();
        aBuilder.show();
    }


    /**
     * Creates the player even when no URI was passed; without one no media is prepared and the
     * player stays idle.
     */
    private void setUp() {

        initializePlayer();
        if (videoUri == null) {

            return;
        }
        buildMediaSource(Uri.parse(videoUri));


    }

    /**
     * Bound by ButterKnife to the exit icon. finish does not run onBackPressed, so no resume
     * position or usage report is saved on this path.
     */
    @OnClick(R.id.imageViewExit)
    public void onViewClicked() {
        finish();
    }

    /**
     * Builds the player only once. The load control buffers between 3000 and 5000 ms, starts
     * playback after 1500 ms are buffered and lets those time limits take priority over the byte
     * target; the allocator trims on reset and hands out 16 byte segments.
     */
    private void initializePlayer() {


        if (player == null) {
            DefaultLoadControl loadControl = new DefaultLoadControl(new DefaultAllocator(true,
                    16), 3000, 5000,
                    1500, DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS,
                    DefaultLoadControl.DEFAULT_TARGET_BUFFER_BYTES,
                    true);

            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                    new AdaptiveTrackSelection.Factory(bandwidthMeter);

            DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);


            // The adaptive selector uses bandwidth estimates to choose between video variants when
            // the source offers several.
            player = ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(this), trackSelector, loadControl);

            videoFullScreenPlayer.setPlayer(player);
        }

    }

    /**
     * Wraps the URI in a progressive extractor source read through a default data source.
     * playWhenReady starts playback as soon as buffering allows, and the listener added here is
     * what feeds onPlayerStateChanged.
     */
    private void buildMediaSource(Uri mUri) {
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this,
                Util.getUserAgent(this, getString(R.string.app_name)),
                bandwidthMeter);
        // This is the MediaSource representing the media to be played.
        ExtractorMediaSource videoSource = new ExtractorMediaSource
                .Factory(dataSourceFactory)
                .createMediaSource(mUri);
        player.prepare(videoSource);
        player.setPlayWhenReady(true);
        player.addListener(this);
    }

    /**
     * Frees the player's codecs and buffers; player is set to null, so pausePlayer and
     * resumePlayer do nothing afterwards.
     */
    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }

    }

    /**
     * Saves the position and elapsed watch time to preferences before stopping, so resumePlayer
     * can seek back and the timer can continue. A position of 0 is not saved, which keeps an
     * earlier saved position when a pause comes before playback starts.
     */
    private void pausePlayer() {
        if (player != null) {
            is_pause_player = true;
            if (player.getCurrentPosition() > 0) {
                position = player.getCurrentPosition();
                AppPreference.setSeek_pos(this, player.getCurrentPosition());
                AppPreference.setUpdatedpos(this, updatedTime);
            }
            // Pause the player
            player.setPlayWhenReady(false);
            player.getPlaybackState();

        }

    }

    /**
     * Restores the sound from preferences, then seeks the video to the saved position and plays.
     * Without a track switch, the first call with two or more tracks loads track 0 once to create
     * a MediaPlayer, which is then muted and reset so only the video is heard. With a switch, the
     * video is muted and the stored track starts at the saved position; failures there are printed
     * and the video still resumes.
     */
    private void resumePlayer() {

        if (player != null) {
            int audio_track_pos = AppPreference.getAudio_track_pos(this);

            if (!AppPreference.get_changetrack(this)) {
                if (is_first_time && audioTrackLists1.size() > 1) {

                    playSong(audioTrackLists1.get(0).getAudio_url());
                }
                if (mediaPlayer != null) {
                    mediaPlayer.setVolume(0, 0);
                    mediaPlayer.reset();
                }
                player.setVolume(1);

            } else {
                player.setVolume(0);
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                // audio_track_pos comes from createDialog and is only used when more than one
                // track exists.
                if (audioTrackLists1.size() > 1) {
                    try {
                        playSong(audioTrackLists1.get(audio_track_pos).getAudio_url());
                        ischangeTrack = true;

                        mediaPlayer.setVolume(1, 1);
                        long seek_pos = AppPreference.getSeek_pos(this);
                        mediaPlayer.seekTo((int) seek_pos);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Runs on both paths, so the video continues from the position pausePlayer saved.
            player.seekTo(AppPreference.getSeek_pos(this));
            player.setPlayWhenReady(true);
            player.getPlaybackState();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        AppPreference.set_pause(this, true);

        pausePlayer();
        if (ischangeTrack) {
            mediaPlayer.pause();
        }

        if (mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }

    }


    @Override
    protected void onRestart() {
        super.onRestart();
        is_pause_player = false;
        if (ischangeTrack) {
            mediaPlayer.start();

        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        updateHandler1.removeCallbacks(updateVideoTime1);
        if (ischangeTrack) {
            mediaPlayer.stop();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        releasePlayer();
        TelephonyManager mgr = (TelephonyManager) this.getSystemService(android.content.Context.TELEPHONY_SERVICE);
        if (mgr != null) {
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }

    }

    /**
     * Every second, sets spinnerVideoDetails to the played percentage, for example 30000 of 120000
     * ms gives 25, and reposts itself through the handler created here.
     */
    private void updateProgressBar() {
        handler = new Handler();
        handler.postDelayed(runnable = new Runnable() {
            @Override
            public void run() {
                spinnerVideoDetails.setProgress((int) (player.getCurrentPosition() * 100 / player.getDuration()));
                Log.i("currentPosition", String.valueOf(player.getCurrentPosition() * 100 / player.getDuration()));
                Log.i("currentTime", String.valueOf(player.getCurrentPosition()));

                handler.postDelayed(runnable, 1000);
            }
        }, 0);


    }


    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

        switch (playbackState) {
            case 3:
                if (AppPreference.get_pause(this) && !is_pause_player) {
                    resumePlayer();
                    if (playWhenReady) {
                        spinnerVideoDetails.setVisibility(View.GONE);
                        // Captured on each play, so onBackPressed has a duration even if the video
                        // never ended.
                        totalduration = player.getDuration();
                        isThreadPause = false;
                        if (is_first_play) {
                            // Shifting startTime back by the elapsed time makes the timer carry
                            // on; with an updatedTime of 60000, the next tick shows "1:00".
                            startTime = SystemClock.uptimeMillis() - updatedTime;
                            customHandler.postDelayed(updateTimerThread, 0);
                        }
                        // After a switch, the track restarts once isstart is false and jumps to
                        // the video's position, so audio and picture line up again after a pause
                        // or rebuffer.
                        if (ischangeTrack) {

                            if (!isstart) {
                                mediaPlayer.start();
                            }
                            mediaPlayer.seekTo((int) player.getCurrentPosition());


                        }
                        Log.i("is_start", String.valueOf(isstart));
                        // First playback: the timer starts from zero and is marked as started, so
                        // later ready states take the resume branches.
                        if (isstart) {

                            is_first_play = true;
                            isstart = false;
                            startTime = SystemClock.uptimeMillis();
                            customHandler.postDelayed(updateTimerThread, 0);
                        }
                    }
                    // Ready but paused: the timer stops, and a switched track pauses with the
                    // video.
                    if (!playWhenReady) {
                        isThreadPause = true;
                        customHandler.removeCallbacks(updateTimerThread);
                        if (ischangeTrack) {
                            if (!isstart) {
                                mediaPlayer.pause();

                            }
                        }

                    }
                    // Cleared so that later ready states take the plain branch until onPause sets
                    // it again.
                    AppPreference.set_pause(this, false);

                } else {
                    if (playWhenReady) {
                        spinnerVideoDetails.setVisibility(View.GONE);
                        totalduration = player.getDuration();
                        isThreadPause = false;

                        Log.i("is_first_play", String.valueOf(is_first_play));
                        if (is_first_play) {
                            // A stored elapsed time of 0 falls back to updatedTime in memory;
                            // otherwise the value pausePlayer saved wins, so the time kept from an
                            // earlier pause is picked up.
                            if (AppPreference.getUpdatedpos(this) == 0L) {
                                startTime = SystemClock.uptimeMillis() - updatedTime;
                                customHandler.postDelayed(updateTimerThread, 0);
                            } else {
                                startTime = SystemClock.uptimeMillis() - AppPreference.getUpdatedpos(this);
                                customHandler.postDelayed(updateTimerThread, 0);
                            }
                        }
                        if (ischangeTrack) {

                            if (!isstart) {
                                mediaPlayer.start();
                            }
                            mediaPlayer.seekTo((int) player.getCurrentPosition());


                        }
                        if (isstart) {

                            is_first_play = true;
                            isstart = false;
                            startTime = SystemClock.uptimeMillis();
                            try {

                                // The start position arrives as a millisecond string. A value that
                                // does not parse is logged, and because the timer is posted after
                                // the seek, the timer does not start on this call.
                                if (position_of_player != null && !position_of_player.equalsIgnoreCase("")) {
                                    long position = Long.parseLong(position_of_player);
                                    player.seekTo(position);
                                }
                                customHandler.postDelayed(updateTimerThread, 0);
                            } catch (Exception e) {
                                Log.i("positonException", e.toString());
                            }
                        }
                    }
                    if (!playWhenReady) {
                        isThreadPause = true;
                        customHandler.removeCallbacks(updateTimerThread);
                        if (ischangeTrack) {
                            if (!isstart) {
                                mediaPlayer.pause();

                            }
                        }

                    }
                }
                break;
            // While buffering, the spinner shows and a switched track pauses so it does not run
            // ahead; the next ready state restarts it and seeks it again.
            case 2:
                spinnerVideoDetails.setVisibility(View.VISIBLE);
                if (ischangeTrack) {
                    mediaPlayer.pause();

                }
                break;
            // Idle: the timer stops without touching the MediaPlayer.
            case 1:
                isThreadPause = true;
                customHandler.removeCallbacks(updateTimerThread);
                break;
            // At the end the watch timer stops at its last tick, and that elapsed time is what
            // onBackPressed reports.
            case 4:
                // Updating the boolean
                running = false;
                // Removing all callbacks
                customHandler.removeCallbacks(updateTimerThread);
                break;

            default:
                break;
        }
    }


    /**
     * The player events below state changes need no handling here; errors are only logged.
     */
    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Log.i("playbackerror", error.toString());

    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        long seek_pos = player.getCurrentPosition();

        AppPreference.set_async_cancel(this, false);
        try {
            if (AppPreference.get_is_download_running(this) == 0 && AppPreference.get_is_extract_running(this) == 0 && AppPreference.get_is_copy_running(this) == 0) {
                // The cache directory is cleared only when no download, extraction or copy is
                // flagged as running, so files in use are not removed; any error is ignored.
                deleteDir(getCacheDir());
            }
        } catch (Exception e) {
        }
        releasePlayer();
        // Resets the pause, switch and first-play preferences, so the next video starts with its
        // own sound and a fresh state.
        AppPreference.set_pause(this, false);
        AppPreference.set_changetrack(this, false);
        AppPreference.set_is_first_play(this, false);

        String video_id = AppPreference.getVideo_id(this);
        // With a known video id, the position is written as a resume entry through both
        // addResumeVideo and UpdateResumeVideo, each given the same id and position.
        if (!video_id.equalsIgnoreCase("")) {
            DatabaseHandler databaseHandler = new DatabaseHandler(this);
            databaseHandler.addResumeVideo(new Resume_video_table(video_id,String.valueOf(seek_pos)));
            databaseHandler.UpdateResumeVideo(video_id,String.valueOf(seek_pos));


        }
        // Live videos skip all of the reporting below.
        if (!live_video.equalsIgnoreCase("live_video")) {
            running = false;
            // Removing all callbacks
            customHandler.removeCallbacks(updateTimerThread);
            String userName = AppPreference.getUserName(this);
            String prospect_id = AppPreference.getProspect_Id(this);
            String id = AppPreference.getUserName(this);
            String standardname = AppPreference.getStandardname(this);
            String subject = AppPreference.getSubject(this);
            String boardname = AppPreference.getBoardname(this);
            String chapter_name = AppPreference.getChapter_name(this);
            String video_name = AppPreference.getVideo_name(this);

            String total_module_count = AppPreference.getTotal_module_count(this);
            String chapter_module_count = AppPreference.getChapter_module_count(this);
            String video_module_count = AppPreference.getVideo_count(this);
            String interactive_module_count = AppPreference.getInteractive_count(this);
            String book_name = AppPreference.getBook_name(this);
            String book_board_name = AppPreference.getBook_board_name(this);
            boolean isOffline = AppPreference.getOffline(this);

            String remaining_time = timer;


            SimpleDateFormat simpl = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String datetime = simpl.format(new Date(System.currentTimeMillis()));
            Date c = Calendar.getInstance().getTime();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            final String today = df.format(c);
            // timer stays null until updateTimerThread has ticked once, so a video that never
            // played sends nothing from this block.
            if (remaining_time != null) {
                // percentage of the video that was watched
                double total_time = (double) ((totalduration) - updatedTime) * 100 / totalduration;
                // A totalduration of 600000 and an updatedTime of 480000 give 20 as the unwatched
                // share, so total_time becomes 80.
                total_time = 100 - total_time;
                Log.i("total_time", String.valueOf((int) total_time));
                // Without a video id, the last-seen record is stored and sent with an empty id;
                // otherwise the id is included. Both the database row and the server call carry
                // the position as seek_pos.
                if (video_id.equalsIgnoreCase("")) {

                    AddLastSeenVideo addLastSeenVideo = new AddLastSeenVideo(videoUri, standardname, subject, chapter_name
                            , video_name, boardname, "", language_url, end_url, userName, image_url, bottom_left, bottom_right, top_left, top_right, x_coordinate, y_coordinate, size, String.valueOf(seek_pos));
                    DatabaseHandler databaseHandler = new DatabaseHandler(ExoPlayerActivity.this);
                    databaseHandler.addLastSendVideo(addLastSeenVideo);

                    send_last_seen_video(videoUri, standardname, subject, chapter_name
                            , video_name, boardname, "", language_url, end_url, userName, image_url, bottom_left, bottom_right, top_left, top_right, x_coordinate, y_coordinate, size, String.valueOf(seek_pos));
                } else {
                    AddLastSeenVideo addLastSeenVideo = new AddLastSeenVideo(videoUri, standardname, subject, chapter_name
                            , video_name, boardname, video_id, language_url, end_url, userName, image_url, bottom_left, bottom_right, top_left, top_right, x_coordinate, y_coordinate, size, String.valueOf(seek_pos));
                    DatabaseHandler databaseHandler = new DatabaseHandler(ExoPlayerActivity.this);
                    databaseHandler.addLastSendVideo(addLastSeenVideo);

                    send_last_seen_video(videoUri, standardname, subject, chapter_name
                            , video_name, boardname, video_id, language_url, end_url, userName, image_url, bottom_left, bottom_right, top_left, top_right, x_coordinate, y_coordinate, size, String.valueOf(seek_pos));

                }
                // The ten-digit id links the local usage row to the server call; senddata1 marks
                // that row with "1" once the server answers.
                String random_id = generate_ten_digit_random_code();
                SaveStudentAppUsageDesc saveStudentAppUsageDesc = new SaveStudentAppUsageDesc(random_id, today, timer, subject, standardname, boardname, id, book_name, "0");
                DatabaseHandler databaseHandler = new DatabaseHandler(this);
                databaseHandler.addStudentappusagedesc(saveStudentAppUsageDesc);
                long min, sec;
                // timer is "m:ss", "mm:ss" or has more minute digits. "12:34" gives 12 and 34;
                // "3:07" gives 3 and 7.
                if (timer.length() == 5) {
                    min = Integer.parseInt(timer.substring(0, 2));
                    sec = Integer.parseInt(timer.substring(3));

                } else {
                    min = Integer.parseInt(timer.substring(0, timer.indexOf(':')));
                    sec = Integer.parseInt(timer.substring(timer.indexOf(':') + 1));
                }
                // Despite its name, this holds seconds: "12:34" gives 12 * 60 + 34 = 754, which
                // toMillis turns into 754000.
                long minutes = (min * 60) + sec;

                long result = TimeUnit.SECONDS.toMillis(minutes);

                Log.i("result", String.valueOf(result));
                // Reports the same session twice, as milliseconds to senddata and as the "m:ss"
                // string to senddata1, and also records a module visit.
                senddata(today, result, subject, standardname, boardname, id, book_name, random_id);
                senddata1(today, timer, subject, standardname, boardname, id, book_name, random_id);

                senddataforvideoviewed(id, boardname, standardname, subject, chapter_name, book_board_name, book_name, video_name);

                // Above 75 percent the video counts as completed. The stored subject has the form
                // "subject,count", so only the part before the comma is compared with the current
                // subject.
                if (total_time > 75.0) {


                    saveStudentUsageReports = databaseHandler.getStudentUsageReport();
                    if (saveStudentUsageReports.size() > 0) {
                        for (int i = 0; i < saveStudentUsageReports.size(); i++) {


                            if (id.equalsIgnoreCase(saveStudentUsageReports.get(i).getUser_name()) && boardname.equalsIgnoreCase(saveStudentUsageReports.get(i).getBoard_name()) && AppPreference.getStandardname(this).equalsIgnoreCase(saveStudentUsageReports.get(i).getStandard_name()) && saveStudentUsageReports.get(i).getSubject_name().substring(0, saveStudentUsageReports.get(i).getSubject_name().indexOf(",")).equalsIgnoreCase(AppPreference.getSubject(this)) && saveStudentUsageReports.get(i).getChapter_name().equalsIgnoreCase(AppPreference.getChapter_name(this)) && saveStudentUsageReports.get(i).getMedia_name().equalsIgnoreCase(video_name) && saveStudentUsageReports.get(i).getBook_board_name().equalsIgnoreCase(book_board_name) && saveStudentUsageReports.get(i).getBook_name().equalsIgnoreCase(book_name) && saveStudentUsageReports.get(i).getMode().equalsIgnoreCase("online")) {

                                isDuplicate = true;
                            }


                        }
                    }


                    // A new completion row is stored with 100 percent and mode "online" and then
                    // sent; sendchartdata marks it with "1" when the server answers.
                    if (!isDuplicate) {

                        String randomId = generate_ten_digit_random_code();
                        SaveStudentUsageReport saveStudentUsageReport = new SaveStudentUsageReport(randomId, standardname
                                , subject + "," + video_module_count
                                , chapter_name, video_name, total_module_count, video_module_count, "100", boardname, id, book_name, book_board_name, "online", "0");
                        databaseHandler.addStudentUsageReport(saveStudentUsageReport);
                        sendchartdata(standardname, subject, video_module_count
                                , chapter_name, video_name, total_module_count, "100", boardname, id, book_name, book_board_name, "online", randomId);

                    }

                }
            }

            // Stores this session's description, then sends every stored description as its own
            // activity record. Offline nothing is sent and the rows remain stored; a "Success"
            // reply to any of the requests deletes all stored descriptions.
            if (prospect_id != null && timer != null) {

                SaveStudentDesc saveStudentDesc = new SaveStudentDesc(standardname, subject, chapter_name, video_name, timer, boardname);
                DatabaseHandler databaseHandler = new DatabaseHandler(ExoPlayerActivity.this);
                databaseHandler.addStudentDesc(saveStudentDesc);
                List<SaveStudentDesc> studentDescList = new ArrayList<>();
                studentDescList = databaseHandler.getStudentDesc();
                if (studentDescList != null) {
                    if (studentDescList.size() > 0) {
                        for (int i = 0; i < studentDescList.size(); i++) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("RelatedProspectId", prospect_id);
                                jsonObject.put("ActivityEvent", 237);
                                // The note joins standard, subject, chapter, video and time with
                                // commas.
                                jsonObject.put("ActivityNote", studentDescList.get(i).getStandard_name() + "," +
                                        studentDescList.get(i).getSubject_name() + "," + studentDescList.get(i).getChapter_name() + "," + studentDescList.get(i).getVideo_name() + "," + studentDescList.get(i).getTime());
                                jsonObject.put("ActivityDateTime", datetime);
                                jsonObject.put("IncludeLeadScore", true);
                                Log.i("json", String.valueOf(jsonObject));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Log.i("Timer", timer);
                            // Each record is posted by its own SendDeviceDetails task.
                            if (!AppPreference.getOffline(this)) {
                                new SendDeviceDetails().execute("https://api-in21.leadsquared.com/v2/ProspectActivity.svc/Create?accessKey=YOUR_ACCESS_KEY&secretKey=YOUR_SECRET_KEY", jsonObject.toString());
                            }


                        }


                    }
                }


            }

        }


    }


    /**
     * Posts a module visit for the video. The reply is parsed but not acted on, and network errors
     * are ignored, so a failed call is not retried.
     */
    public void senddataforvideoviewed(final String username, final String boardname, final String standardname,
                                       final String subjectname, final String chaptername, final String board_book_name,
                                       final String book_name, final String videoname) {
        String upload_URL = "https://www.learning-host.example/app/white_lable/grid_data/update_module.php";
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, upload_URL,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.e("REPONCE", "response login " + response);
                        if (response != null) {
                            try {
                                JSONObject jObj = new JSONObject(response);
                                String res = jObj.getString("response");
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        }

                    }
                },
                new com.android.volley.Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> data = new HashMap<>();
                data.put("action", "update_module_visit");
                data.put("username", username);
                data.put("board", boardname);
                data.put("standard", standardname);
                data.put("subject", subjectname);
                data.put("chapter", chaptername);
                data.put("book_board_name", board_book_name);
                data.put("bookname", book_name);
                data.put("video_name", videoname);

                return data;
            }

        };
        jsonObjReq.setShouldCache(false);
        // add the request object to the queue to be executed
        MySingleton.getInstance(ExoPlayerActivity.this).addToRequestQueue(jsonObjReq);

    }


    /**
     * Posts the session length in milliseconds with action "update_usage_data" and type
     * "module_usage". The reply is parsed but nothing depends on it, and errors are ignored.
     */
    public void senddata(final String date, final long time, final String subject, final String standard
            , final String board, final String username, final String book_name, final String random_id) {
        String video1 = "https://www.learning-host.example/app/white_lable/whitelable_student.php";
        StringRequest request = new StringRequest(Request.Method.POST, video1,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("REPONCE", "response login " + response);

                        if (response != null) {
                            try {
                                JSONObject jObj = new JSONObject(response);
                                String res = jObj.getString("response");
                                boolean flag = true;

                                flag = res.equalsIgnoreCase("success");
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> param = new HashMap<>();
                param.put("action", "update_usage_data");
                param.put("student_id", username);
                param.put("board_name", board);
                param.put("standard_name", standard);
                param.put("subject_name", subject);
                param.put("book_name", book_name);
                param.put("date", date);
                param.put("time", String.valueOf(time));
                param.put("random_id", random_id);
                param.put("type", "module_usage");
                param.put("customer_name", AppPreference.getCustomerName(ExoPlayerActivity.this));
                return param;
            }

        };
        request.setShouldCache(false);
        MySingleton.getInstance(ExoPlayerActivity.this).addToRequestQueue(request);

    }

    /**
     * Posts the session length as the "m:ss" timer string. Any server reply marks the local usage
     * row with "1"; on a network error the row keeps its earlier value.
     */
    public void senddata1(final String date, final String time, final String subject, final String standard
            , final String board, final String username, final String book_name, final String random_number) {
        String video1 = "https://www.learning-host.example/app/user_app/18_11_2016/save_student_usage_desc_with_customer.php";
        StringRequest request = new StringRequest(Request.Method.POST, video1,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("REPONCE", "response login " + response);
                        DatabaseHandler databaseHandler = new DatabaseHandler(ExoPlayerActivity.this);
                        databaseHandler.updateStudentUsage(random_number, "1");
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> param = new HashMap<>();
                param.put("username", username);
                param.put("board_name", board);
                param.put("standard_name", standard);
                param.put("subject_name", subject);
                param.put("book_name", book_name);
                param.put("date", date);
                param.put("time", time);
                param.put("random_id", random_number);
                param.put("customer_name", AppPreference.getCustomerName(ExoPlayerActivity.this));
                return param;
            }

        };
        request.setShouldCache(false);
        MySingleton.getInstance(ExoPlayerActivity.this).addToRequestQueue(request);

    }

    /**
     * Reposts itself once a second until isThreadPause is set or its callbacks are removed. timer
     * has the form "m:ss": updatedTime 754321 gives 754 s,
     * which is 12 min 34 s, shown as "12:34".
     */
    private Runnable updateTimerThread = new Runnable() {

        // updatedTime is timeSwapBuff plus the time since startTime. The repost every second keeps
        // timer current for onBackPressed, and each tick also updates milliseconds.
        public void run() {
            if (!isThreadPause) {

                timeInMilliseconds = SystemClock.uptimeMillis() - startTime;
                updatedTime = timeSwapBuff + timeInMilliseconds;
                int secs = (int) (updatedTime / 1000);
                int mins = secs / 60;
                secs = secs % 60;
                milliseconds = (int) (updatedTime % 1000);
                timer = ("" + mins + ":"
                        + String.format("%02d", secs));
                Log.i("timer", timer);
                customHandler.postDelayed(this, 1000);

            }

        }

    };

    /**
     * Deletes a file, or a directory after all of its contents, depth first. It stops and returns
     * false at the first entry that cannot be deleted, and also returns false for null or a path
     * that is neither a file nor a directory.
     */
    private boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }

            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Deletes a tree but ignores failures below the top level; the result only says whether the
     * top entry itself was removed.
     */
    private boolean deleteTempFiles(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    if (child.isDirectory()) {
                        deleteTempFiles(child);
                    } else {
                        child.delete();
                    }
                }
            }
        }

        return file.delete();
    }

    private String generate_ten_digit_random_code() {
        // floor(random * 9000000000) lies between 0 and 8999999999, so n runs from 1000000000 to
        // 9999999999 and always has ten digits.
        long n = 1000000000 + (long) Math.floor(Math.random() * 9000000000L);

        return String.valueOf(n);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isfirst_touch) {
            changetrack.setVisibility(View.GONE);
            isfirst_touch = false;
        }
        videoFullScreenPlayer.setControllerVisibilityListener(new PlayerControlView.VisibilityListener() {
            @Override
            public void onVisibilityChange(int visibility) {
                Log.i("visibility", String.valueOf(visibility));
                if (String.valueOf(visibility).equalsIgnoreCase("0")) {
                    if (audioTrackLists1.size() > 1) {
                        changetrack.setVisibility(View.VISIBLE);
                    } else {
                        changetrack.setVisibility(View.GONE);
                    }

                } else {
                    changetrack.setVisibility(View.GONE);
                }
            }
        });
        return true;


    }

    /**
     * Needs a non-null mediaPlayer; stops it, releases it and drops the reference.
     */
    private void clearMediaPlayer() {
        mediaPlayer.stop();
        mediaPlayer.release();
        mediaPlayer = null;
    }

    /**
     * If a track is playing, it only stops and releases it and leaves loading to the next call,
     * since wasPlaying is set. Otherwise it loads the URL into a new or existing MediaPlayer,
     * prepares it synchronously, starts it at volume 0 and starts the seek bar updates; callers
     * raise the volume afterwards. Errors are printed and leave mediaPlayer as it was.
     */
    private void playSong(String audio_url1) {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                clearMediaPlayer();
                seekBar.setProgress(0);
                wasPlaying = true;
            }


            if (!wasPlaying) {
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();

                }
                mediaPlayer.setDataSource(audio_url1);
                mediaPlayer.setVolume(0, 0);

                mediaPlayer.prepare();
                mediaPlayer.setLooping(false);


                // The seek bar range is the track length in milliseconds, matching the positions
                // updateVideoTime1 writes.
                seekBar.setMax(mediaPlayer.getDuration());

                updateHandler1.postDelayed(updateVideoTime1, 100);

                mediaPlayer.start();
                is_first_time = false;

            }
            wasPlaying = false;

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Copies the MediaPlayer position into the seek bar every 100 ms; onDestroy removes it before
     * releasing the MediaPlayer.
     */
    private Runnable updateVideoTime1 = new Runnable() {
        public void run() {
            long currentPosition = mediaPlayer.getCurrentPosition();
            seekBar.setProgress((int) currentPosition);
            updateHandler1.postDelayed(this, 100);
        }
    };

    /**
     * Posts a video completion with its percentage and counts; module_name is sent as
     * chapter_module_count. Any server reply marks the local row for randomId with "1", and
     * network errors leave it unmarked.
     */
    public void sendchartdata(final String standard, final String subject, final String module_name
            , final String chapter, final String video
            , final String total_module_count
            , final String watched_percentage, final String board
            , final String username, final String book_name, final String chartboardname
            , final String mode, final String randomId) {
        String video1 = "https://www.learning-host.example/app/user_app/18_11_2016/student_chart_data_with_customer.php";
        StringRequest request = new StringRequest(Request.Method.POST, video1,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("REPONCE", "response login " + response);

                        DatabaseHandler databaseHandler = new DatabaseHandler(ExoPlayerActivity.this);
                        databaseHandler.updateStudentVideoUsage(randomId, "1");
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> param = new HashMap<>();
                param.put("username", username);
                param.put("board_name", board);
                param.put("standard_name", standard);
                param.put("subject_name", subject);
                param.put("chapter", chapter);
                param.put("media_name", video);
                param.put("total_module_count", total_module_count);
                param.put("chapter_module_count", module_name);
                param.put("book_name", book_name);
                param.put("book_board_name", chartboardname);
                param.put("mode", mode);
                param.put("video_watched_percentage", watched_percentage);
                param.put("random_id", randomId);
                param.put("customer_name", AppPreference.getCustomerName(ExoPlayerActivity.this));


                return param;
            }

        };


        request.setShouldCache(false);
        MySingleton.getInstance(ExoPlayerActivity.this).addToRequestQueue(request);


    }

    /**
     * Posts a JSON body to the given URL off the UI thread and returns the reply text; params[0]
     * is the URL and params[1] is the JSON string.
     */
    private class SendDeviceDetails extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            Log.e("TAG", params[1]);
            String data = "";
            HttpURLConnection httpURLConnection = null;
            try {

                httpURLConnection = (HttpURLConnection) new URL(params[0]).openConnection();
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setRequestProperty("Content-Type", "application/json");
                httpURLConnection.setRequestProperty("Accept", "application/json");
                httpURLConnection.setDoOutput(true);

                httpURLConnection.setDoInput(true);

                httpURLConnection.connect();

                DataOutputStream wr = new DataOutputStream(httpURLConnection.getOutputStream());
                // The JSON is written as UTF-8 bytes, and closing the stream finishes the request
                // body before the reply is read.
                wr.write(params[1].toString().getBytes("UTF-8"));
                wr.flush();
                wr.close();

                InputStream inputStream = httpURLConnection.getInputStream();
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);

                // Reads the reply one character at a time with the default charset and appends
                // each one; on any error, the text read so far is returned, often an empty string.
                int inputStreamData = inputStreamReader.read();
                while (inputStreamData != -1) {
                    char current = (char) inputStreamData;
                    inputStreamData = inputStreamReader.read();
                    data += current;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            }

            Log.e("TAG", data);
            return data.toString();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.e("TAG", s);
            try {
                JSONObject jsonObject = new JSONObject(s);
                String status = jsonObject.getString("Status");
                if (status.equalsIgnoreCase("Success")) {
                    DatabaseHandler databaseHandler = new DatabaseHandler(ExoPlayerActivity.this);
                    databaseHandler.deleteStudent_desc();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Posts the last-seen record, including logo settings and position, with action
     * "add_last_seen_video". Apostrophes in end_url, language_url and the module name are replaced
     * with "#sa" before sending. The reply is parsed but nothing depends on it.
     */
    private void send_last_seen_video(final String videoUri, final String standard
            , final String subject, final String chapter
            , final String video, final String board, final String id
            , final String language_url, final String end_url, final String user_name, final String image_url, final String bottom_left, final String bottom_right, final String top_left, final String top_right, final String x, final String y, final String size, final String seek_pos) {


        String video1 = "https://www.learning-host.example/app/white_lable/whitelable_student.php";

        StringRequest request = new StringRequest(Request.Method.POST, video1,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("REPONCE", "response login " + response);

                        if (response != null) {


                            try {
                                JSONObject jObj = new JSONObject(response);
                                String res = jObj.getString("response");
                                boolean flag = true;

                                flag = res.equalsIgnoreCase("success");
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> param = new HashMap<>();
                param.put("action", "add_last_seen_video");
                param.put("user_name", user_name);
                param.put("board_name", board);
                param.put("standard_name", standard);
                param.put("subject_name", subject);
                param.put("chapter_name", chapter);
                param.put("end_url", end_url.replaceAll("'", "#sa"));
                param.put("language_url", language_url.replaceAll("'", "#sa"));
                param.put("bottom_left", bottom_left);
                param.put("bottom_right", bottom_right);
                param.put("customer_name", AppPreference.getCustomerName(ExoPlayerActivity.this));
                param.put("module_name", video.replaceAll("'", "#sa"));
                param.put("video_id", id);
                param.put("thumbnail_url", image_url);
                param.put("video_url", videoUri);
                param.put("top_left", top_left);
                param.put("top_right", top_right);
                param.put("x_coordinate", x);
                param.put("y_coordinate", y);
                param.put("size", size);
                param.put("position_of_player", seek_pos);

                return param;
            }

        };
        request.setShouldCache(false);
        MySingleton.getInstance(ExoPlayerActivity.this).addToRequestQueue(request);


    }
}
