/*
 * Plays a locally extracted HTML module in a WebView and tracks how long the screen stays open.
 * onCreate loads index.html from the app's files folder, shows a progress dialog until the page
 * finishes, and starts a one-second timer that writes the elapsed time into timer as m:ss. When
 * the user goes back, onBackPressed stops the timer and records the session in DatabaseHandler
 * tables. It then posts usage, module-visit and chart rows with Volley; each success listener
 * updates the matching row by its random id. When a prospect id is stored, it also posts every
 * saved description row as JSON through SendDeviceDetails.
 */
package com.cytavik.Activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.cytavik.R;
import com.cytavik.database.DatabaseHandler;
import com.cytavik.model.SaveStudentAppUsageDesc;
import com.cytavik.model.SaveStudentDesc;
import com.cytavik.model.SaveStudentInteractiveUsageReport;
import com.cytavik.staticfunction.Progress;
import com.cytavik.utils.AppPreference;
import com.cytavik.utils.MySingleton;

import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Timing state is shared between updateTimerThread, which writes it, and onBackPressed, which
 * reads timer and stops the updates.
 */
public class HTMLPlayerActivity extends BaseActivity {
    /**
     * Runs updateTimerThread on the main thread; the same instance is used to post and remove it,
     * so removeCallbacks finds the pending run.
     */
    private Handler customHandler = new Handler();
    Handler mHandler;
    Runnable mRunnable;
    boolean isstart = true;
    int positionval;

    /**
     * updatedTime is timeSwapBuff plus the current run's timeInMilliseconds; onBackPressed folds
     * the current run into timeSwapBuff.
     */
    long timeInMilliseconds = 0L;
    long timeSwapBuff = 0L;
    long updatedTime = 0L;

    /**
     * timer stays null until updateTimerThread has run once, and onBackPressed skips the usage
     * upload while it is null.
     */
    String timer, video_url, label_heading, topic_name;
    private long startTime = 0L;
    WebView webViewvideo;
    TextView txtheading;
    RippleView rectback;
    /**
     * Filled from DatabaseHandler in onBackPressed and only used for the duplicate scan there.
     */
    List<SaveStudentInteractiveUsageReport> saveStudentUsageReports = new ArrayList<>();
    /**
     * Set only to true inside the scan in onBackPressed; nothing in this class sets it back to
     * false.
     */
    boolean isDuplicate = false;

    /**
     * Reads label_heading, topic_name and position from the launching intent, with position
     * defaulting to 0 when absent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_htmlplayer);
        webViewvideo = (WebView) this.findViewById(R.id.webView);
        txtheading = (TextView) this.findViewById(R.id.txtheading);
        rectback = (RippleView) findViewById(R.id.rectback);
        label_heading = getIntent().getStringExtra("label_heading");
        topic_name = getIntent().getStringExtra("topic_name");
        positionval = getIntent().getIntExtra("position", 0);
        // Heading shows the topic and label separated by three spaces; a missing extra is shown as
        // the text null.
        txtheading.setText(topic_name + "   " + label_heading);

        rectback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        webViewvideo.zoomIn();
        // Constructing AppWebViewClients shows the progress dialog right away, before loadUrl is
        // called below.
        webViewvideo.setWebViewClient(new AppWebViewClients());
        webViewvideo.getSettings().setJavaScriptEnabled(true);
        webViewvideo.getSettings().setJavaScriptEnabled(true);
        webViewvideo.getSettings().setAllowFileAccess(true);
        webViewvideo.clearHistory();
        webViewvideo.getSettings().setPluginState(WebSettings.PluginState.ON);
        // The later call wins, so the plugin state ends as ON_DEMAND.
        webViewvideo.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
        webViewvideo.clearFormData();
        webViewvideo.clearCache(true);
        webViewvideo.getSettings().setUserAgentString("Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/37.0.2049.0 Safari/537.36");
        webViewvideo.getSettings().setBuiltInZoomControls(true);
        webViewvideo.getSettings().setDisplayZoomControls(false);
        String bc = AppPreference.getBase_Folder_name(HTMLPlayerActivity.this);
        // The path is built from the app's private files directory plus MyFolder and the stored
        // base folder name, so the module must already be extracted there.
        webViewvideo.loadUrl("file://" + getFilesDir().getAbsolutePath() + "/MyFolder/" + bc + "/index.html");


        // uptimeMillis does not advance while the device sleeps, so deep sleep is not counted as
        // viewing time.
        startTime = SystemClock.uptimeMillis();
        customHandler.postDelayed(updateTimerThread, 0);

    }

    // Keeps the elapsed viewing time in timer as m:ss
    private Runnable updateTimerThread = new Runnable() {

        // Recomputes the whole time from startTime on each tick instead of adding one second, so
        // late ticks do not drift the total.
        public void run() {

            timeInMilliseconds = SystemClock.uptimeMillis() - startTime;

            updatedTime = timeSwapBuff + timeInMilliseconds;

            // Example: updatedTime 125300 gives secs 125, mins 2, secs 5, and timer becomes 2:05;
            // minutes are not wrapped into hours.
            int secs = (int) (updatedTime / 1000);
            int mins = secs / 60;
            secs = secs % 60;
            long milliseconds = updatedTime % 1000;
            timer = ((mins) + ":" + String.format("%02d", secs));


            // Reposts itself every second until removeCallbacks is called in onBackPressed or
            // onDestroy.
            customHandler.postDelayed(this, 1000);
        }

    };

    /**
     * Math.random is below 1, so the sum spans 1000000000 to 9999999999 and always has ten digits.
     */
    private String generate_ten_digit_random_code() {

        long x = 1000000000l + (long) Math.floor(Math.random() * 9E9);
        return String.valueOf(x);
    }

    /**
     * Posts form fields describing the module just viewed; the reply is only parsed and logged,
     * and network errors are ignored.
     */
    public void senddataforvideoviewed(final String user_name, final String board, final String standard, final String subject, final String chapter, final String board_book, final String book_name, final String module_name) {
        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://www.learning-portal.example/white_lable/grid_data/update_module.php", new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                Log.e("REPONCE", "response login " + response);
                if (response != null) {
                    try {
                        // Reads the response key only so that a non-JSON or keyless reply throws
                        // and is caught below; its value is not used.
                        final JSONObject object = new JSONObject(response);
                        object.getString("response");

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            }
        },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }

        ) {


            // Volley calls getParams when it builds the POST body, so the final captured arguments
            // are read at send time.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("action", "update_module_visit");
                params.put("username", user_name);
                params.put("board", board);
                params.put("standard", standard);
                params.put("subject", subject);
                params.put("chapter", chapter);
                params.put("book_board_name", board_book);
                params.put("bookname", book_name);
                params.put("video_name", module_name);
                return params;
            }

        };
        // Caching is turned off so a repeated identical POST is sent again rather than answered
        // from cache.
        strReq.setShouldCache(false);
        MySingleton.getInstance(this).addToRequestQueue(strReq);
    }


    /**
     * Posts one interactive usage row; random_id1 ties the server row to the local row added just
     * before in onBackPressed.
     */
    public void sendchartdata(final String standard, final String subject, final String interactive_module_count, final String chapter, final String video, final String total_module_count, final String video_watch_percentage, final String board, final String user_name, final String book_name, final String book_board_name, final String mode, final String random_id1) {
        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://www.learning-portal.example/user_app/18_11_2016/student_chart_data_with_customer.php", new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                Log.e("REPONCE", "response login " + response);

                // Any reply, whatever its content, updates the local row with random_id1 to 1; on
                // a network error the row keeps its stored 0.
                new DatabaseHandler(HTMLPlayerActivity.this).updateStudentInteractiveUsage(random_id1, "1");
            }
        },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }

        ) {


            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("username", user_name);
                params.put("board_name", board);
                params.put("standard_name", standard);
                params.put("subject_name", subject);
                params.put("chapter", chapter);
                params.put("media_name", video);
                params.put("total_module_count", total_module_count);
                params.put("interactive_module_count", interactive_module_count);
                params.put("book_name", book_name);
                params.put("book_board_name", book_board_name);
                params.put("mode", mode);
                params.put("video_watched_percentage", video_watch_percentage);
                params.put("random_id", random_id1);
                params.put("customer_name", AppPreference.getCustomerName(getApplicationContext()));
                return params;
            }

        };
        strReq.setShouldCache(false);
        MySingleton.getInstance(this).addToRequestQueue(strReq);
    }


    /**
     * Posts the session date and m:ss time for the local app usage row with random_id.
     */
    private void senddata(final String todayString, final String time, final String subject, final String standard, final String board, final String user_name, final String book_name, final String random_id) {
        Progress baseactivity = new Progress(HTMLPlayerActivity.this);
        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://www.learning-portal.example/user_app/18_11_2016/save_student_usage_desc_with_customer.php", new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                Log.e("REPONCE", "response login " + response);
                // As with the chart data, any reply sets the row to 1 while an error leaves it at
                // 0.
                new DatabaseHandler(HTMLPlayerActivity.this).updateStudentUsage(random_id, "1");
            }
        },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }

        ) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("username", user_name);
                params.put("board_name", board);
                params.put("standard_name", standard);
                params.put("subject_name", subject);
                params.put("book_name", book_name);
                params.put("date", todayString);
                params.put("time", time);
                params.put("random_id", random_id);
                params.put("customer_name", AppPreference.getCustomerName(getApplicationContext()));
                return params;
            }

        };
        strReq.setShouldCache(false);
        MySingleton.getInstance(this).addToRequestQueue(strReq);
    }


    /**
     * super.onBackPressed runs first and finishes the activity; the recording below still runs in
     * the same call on the main thread.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            // The cache directory is cleared only when the download, extract and copy flags all
            // read 0, and any exception from this is swallowed.
            if (AppPreference.get_is_download_running(this) == 0) {
                if (AppPreference.get_is_extract_running(this) == 0) {
                    if (AppPreference.get_is_copy_running(this) == 0) {
                        deleteDir(getCacheDir());
                    }
                }
            }

        } catch (Exception e) {
        }
        AppPreference.set_is_first_play(this, false);
        // Folds the last run into timeSwapBuff before stopping updates, so the stored total stays
        // correct.
        timeSwapBuff += timeInMilliseconds;
        customHandler.removeCallbacks(updateTimerThread);
        String video_name, board = null, subject, standard, userName, book_name, chapter_name, prospect_Id, book_board_name;
        userName = AppPreference.getUserName(this);

        prospect_Id = AppPreference.getProspect_Id(this);

        userName = AppPreference.getUserName(this);

        board = AppPreference.getBoardname(this);
        standard = AppPreference.getStandardname(this);
        subject = AppPreference.getSubject(this);
        chapter_name = AppPreference.getChapter_name(this);
        video_name = AppPreference.getVideo_name(this);
        book_name = AppPreference.getBook_name(this);
        book_board_name = AppPreference.getBook_board_name(this);

        // video_watch_percentage holds the m:ss timer text, not a percentage.
        String video_watch_percentage = timer;
        String total_module_count = AppPreference.getTotal_module_count(this);
        String chapter_module_count = AppPreference.getChapter_module_count(this);
        String interactive_module_count = AppPreference.getInteractive_count(this);
        Boolean offline = AppPreference.getOffline(this);

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strCurrentDate = dateFormat.format(new Date(System.currentTimeMillis())).toString();

        Date currentTime = Calendar.getInstance().getTime();
        SimpleDateFormat modifiedDate1 = new SimpleDateFormat("yyyy-MM-dd");
        final String todayString = modifiedDate1.format(currentTime);
        // With timer still null, no usage, visit or chart data is stored or sent.
        if (video_watch_percentage != null) {
            // savedata
            String random_id = generate_ten_digit_random_code();
            // The row is stored with 0 in its last field before senddata posts it under the same
            // random_id.
            SaveStudentAppUsageDesc save_app_usage = new SaveStudentAppUsageDesc(random_id, todayString, timer, subject, standard, board, userName, book_name, "0");
            new DatabaseHandler(this).addStudentappusagedesc(save_app_usage);
            senddata(todayString, timer, subject, standard, board, userName, book_name, random_id);
            senddataforvideoviewed(userName, board, standard, subject, chapter_name, book_board_name, book_name, video_name);

            // Reloads all stored interactive reports to check whether this module was already
            // reported online.
            saveStudentUsageReports = new DatabaseHandler(this).getStudentInteractiveUsageReport();

            if (saveStudentUsageReports.size() > 0) {
                for (int i = 0; i < saveStudentUsageReports.size(); i++) {


                    if (AppPreference.getUserName(HTMLPlayerActivity.this).equalsIgnoreCase(saveStudentUsageReports.get(i).getUser_name())) {

                        if (AppPreference.getStandardname(this).equalsIgnoreCase(saveStudentUsageReports.get(i).getStandard_name())) {

                            // Stored subject names have the form subject,count, so only the part
                            // before the first comma is compared; for example Math,4 matches Math.
                            if (saveStudentUsageReports.get(i).getSubject_name().substring(0, saveStudentUsageReports.get(i).getSubject_name().indexOf(",")).equalsIgnoreCase(AppPreference.getSubject(this))) {

                                if (saveStudentUsageReports.get(i).getChapter_name().equalsIgnoreCase(AppPreference.getChapter_name(this))) {

                                    if (saveStudentUsageReports.get(i).getMedia_name().equalsIgnoreCase(video_name)) {

                                        if(saveStudentUsageReports.get(i).getBook_board_name().equalsIgnoreCase(book_board_name)){
                                            if (saveStudentUsageReports.get(i).getBook_name().equalsIgnoreCase(book_name)){
                                                if (saveStudentUsageReports.get(i).getMode().equalsIgnoreCase("online")){
                                                    isDuplicate = true;
                                                }

                                            }

                                        }

                                    }

                                }

                            }

                        }

                    }
                }
            }


            // Only when no matching online report exists is a new report stored and sent, with a
            // fresh random id and a watched value of 100.
            if (!isDuplicate) {
                random_id = generate_ten_digit_random_code();
                String interactive_module_count_1 = interactive_module_count;
                // Subject is saved as subject plus a comma plus the interactive count, which is
                // the form the scan above splits.
                SaveStudentInteractiveUsageReport saveStudentInteractiveUsageReport = new SaveStudentInteractiveUsageReport(random_id, standard, subject + "," + interactive_module_count, chapter_name, video_name, total_module_count, interactive_module_count_1, "100", board, userName, book_name, book_board_name, "online", "0");
                new DatabaseHandler(this).addStudentInteractiveUsageReport(saveStudentInteractiveUsageReport);
                sendchartdata(standard, subject, interactive_module_count, chapter_name, video_name, total_module_count, "100", board, userName, book_name, book_board_name, "online", random_id);
            }

        }

        // Runs only with a non-empty prospect id and a started timer; the current session row is
        // added before all stored rows are read back.
        if ((prospect_Id != null && !prospect_Id.equals("")) && timer != null) {
            SaveStudentDesc saveStudentDesc = new SaveStudentDesc(standard, subject, chapter_name, video_name, timer, board);
            new DatabaseHandler(this).addStudentDesc(saveStudentDesc);
            List<SaveStudentDesc> saveStudentDesc1 = new DatabaseHandler(this).getStudentDesc();
            // One JSON activity is built and sent per stored row, so rows left from earlier visits
            // are sent again together with the new one.
            if (saveStudentDesc1 != null && saveStudentDesc1.size() > 0) {

                for (int i = 0; i < saveStudentDesc1.size(); i++) {
                    JSONObject object8 = new JSONObject();
                    try {
                        // The same comma-joined standard, subject, chapter, video and time text
                        // goes into both the custom field and ActivityNote.
                        object8.put("SchemaName", "mx_Custom_1");
                        object8.put("Value", saveStudentDesc1.get(i).getStandard_name() + "," + saveStudentDesc1.get(i).getSubject_name() + "," + saveStudentDesc1.get(i).getChapter_name() + "," + saveStudentDesc1.get(i).getVideo_name() + "," + saveStudentDesc1.get(i).getTime());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    JSONArray jsonArray8 = new JSONArray();
                    jsonArray8.put(object8);

                    JSONObject object = new JSONObject();
                    try {

                        object.put("RelatedProspectId", prospect_Id);
                        object.put("ActivityEvent", 237);
                        object.put("ActivityNote", saveStudentDesc1.get(i).getStandard_name() + "," + saveStudentDesc1.get(i).getSubject_name() + "," + saveStudentDesc1.get(i).getChapter_name() + "," + saveStudentDesc1.get(i).getVideo_name() + "," + saveStudentDesc1.get(i).getTime());
                        object.put("ActivityDateTime", strCurrentDate.toString());
                        object.put("Fields", jsonArray8);
                        Log.i("json", String.valueOf(object));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Log.i("Timer", timer);
                    Boolean isOnline = AppPreference.getOffline(HTMLPlayerActivity.this);
                    // Sending happens only when getOffline returns false; otherwise the rows stay
                    // stored for a later visit.
                    if (!isOnline) {

                        HTMLPlayerActivity.SendDeviceDetails RetrieveFeedTask = new HTMLPlayerActivity.SendDeviceDetails();
                        // The first argument is the endpoint URL and the second the JSON body,
                        // matching data[0] and data[1] in doInBackground.
                        RetrieveFeedTask.execute("https://api-in21.leadsquared.com/v2/ProspectActivity.svc/Create?accessKey=YOUR_ACCESS_KEY&secretKey=YOUR_SECRET_KEY", object.toString());
                    }
                }
            }
        }


    }

    @Override
    protected void onDestroy() {
        // Stops the one-second loop if the activity is destroyed without going through
        // onBackPressed.
        customHandler.removeCallbacks(updateTimerThread);
        super.onDestroy();
    }

    /**
     * Deletes a file, or a directory after all of its contents, returning false for null or
     * missing paths and stopping at the first child that cannot be deleted.
     */
    private boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            // A directory must be empty before File.delete succeeds, so the children are removed
            // first.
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
     * Sends one JSON body by raw HttpURLConnection POST off the main thread and, on a Success
     * status, clears the stored description rows.
     */
    private class SendDeviceDetails extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... data) {
            String result = "";
            Log.e("TAG", data[1]);
            HttpURLConnection urlConnection = null;
            try {
                URL url = new URL(data[0]);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("Content-Type", "application/json");
                urlConnection.setRequestProperty("Accept", "application/json");
                urlConnection.setDoOutput(true);
                urlConnection.setDoInput(true);
                urlConnection.connect();
                DataOutputStream out = new DataOutputStream(urlConnection.getOutputStream());
                // The body is written as UTF-8 bytes, matching the application/json content type
                // set above.
                out.write(data[1].toString().getBytes("UTF-8"));
                out.flush();
                out.close();
                InputStream in = urlConnection.getInputStream();
                InputStreamReader isw = new InputStreamReader(in);
                // Reads the reply one char at a time until read returns -1 at the end of the
                // stream.
                int data1 = isw.read();
                StringBuilder current = new StringBuilder();
                while (data1 != -1) {
                    char innerData = (char) data1;
                    current.append(innerData);
                    data1 = isw.read();
                }
                result = current.toString();

            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                // Disconnects in finally so the connection is released on both success and
                // failure.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            Log.e("TAG", result);
            return result.toString();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            Log.e("TAG", result);


            // An empty or non-JSON result throws JSONException here and is only logged, so the
            // rows are kept.
            try {
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.getString("Status");
                // The status check ignores case; any other status keeps the rows, and they are
                // sent again from the next onBackPressed.
                if (status.equalsIgnoreCase("Success")) {
                    new DatabaseHandler(HTMLPlayerActivity.this).deleteStudent_desc();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keeps navigation inside the WebView and ties the progress dialog to page loading.
     */
    public class AppWebViewClients extends WebViewClient {
        final Progress pd = new Progress(HTMLPlayerActivity.this);

        /**
         * pd is assigned in its field initializer before this body runs, so the null check always
         * passes.
         */
        public AppWebViewClients() {
            if (pd != null) {
                pd.setCancelable(false);
                pd.show();
            }

        }


        /**
         * Loads every clicked link in this same WebView and returns true so no external browser is
         * opened.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            pd.dismiss();
        }
    }


}
