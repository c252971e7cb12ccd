/*
 * Plays a lesson video or document in a WebView, times how long the screen stays open, and records
 * that viewing when the user backs out. onCreate reads the URL and headings from the launching
 * intent, sets up the WebView, and starts a handler loop that rewrites timer as "m:ss" once a
 * second. onBackPressed stops the loop, builds usage rows from values kept in AppPreference,
 * stores them through DatabaseHandler and posts them with Volley; each Volley success handler
 * marks its row, found by random_id, with "1". When a prospect id is stored, every saved
 * description row is also posted as JSON by an AsyncTask, and a "Success" reply deletes the saved
 * descriptions.
 */
package com.cytavik.Activity;

import android.annotation.SuppressLint;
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
import java.text.DateFormat;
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

public class LiveVideoActivityLatest extends BaseActivity {
    ArrayList<HashMap<String, String>> videolist;
    String video_url;
    String label_heading;
    String topic_name;
    RippleView rectback;
    String vidurl = "https://cdn.learnportal.example/" +
            "6th_eng_how_to_form_plural_noun_pt3.flm";
    TextView txtheading;
    Progress pd;
    int positionval;
    boolean isstart = true;
    /**
     * MillisecondTime is the uptime since startTime, timeSwap holds time folded in by
     * onBackPressed, and UpdateTime is their sum, the value the timer string is built from.
     */
    long MillisecondTime = 0L;
    long timeSwap = 0L;
    long UpdateTime = 0L;
    /**
     * Set from SystemClock.uptimeMillis in onCreate, so the measured time does not advance while
     * the device is in deep sleep.
     */
    private long startTime = 0L;
    WebView webViewvideo;
    /**
     * Filled from the database in onBackPressed and scanned for a matching online report before a
     * new one is written.
     */
    List<SaveStudentInteractiveUsageReport> saveStudentUsageReports = new ArrayList<>();
    /**
     * Set by the scan in onBackPressed; when true, no new interactive report is stored or sent.
     */
    boolean isDuplicate = false;
    Handler mHandler;
    Runnable mRunnable;
    /**
     * Created while the activity is constructed on the main thread, so updateTimerThread runs on
     * the UI thread.
     */
    private Handler customHandler = new Handler();
    /**
     * Stays null until the first tick; onBackPressed records nothing when it is still null.
     */
    String timer;
    // Keeps the elapsed viewing time up to date as "m:ss" in timer.
    private Runnable updateTimerThread = new Runnable() {

        public void run() {
            // Example: startTime 10000 and uptime now 135500 give 125500 ms.
            MillisecondTime = SystemClock.uptimeMillis() - startTime;

            UpdateTime = timeSwap + MillisecondTime;

            // With timeSwap 0, UpdateTime 125500 gives 125 seconds, which becomes 2 minutes and 5
            // seconds.
            int Seconds = (int) (UpdateTime / 1000);
            int Minutes = Seconds / 60;
            Seconds = Seconds % 60;


            int MilliSeconds = (int) (UpdateTime % 1000);
            // Minutes are never wrapped into hours, so 75 minutes reads "75:00"; %02d pads
            // seconds, giving "2:05" rather than "2:5".
            timer = ("" + Minutes + ":"
                    + String.format("%02d", Seconds));

            // Re-posting recomputes timer once a second until onBackPressed or onDestroy removes
            // this callback.
            customHandler.postDelayed(this, 1000);
        }

    };

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_video_latest);

        pd = new Progress(this);
        txtheading = (TextView) findViewById(R.id.txtheading);
        rectback = (RippleView) findViewById(R.id.rectback);
        webViewvideo = (WebView) findViewById(R.id.webView);

        // The intent must carry video_url, because the contains check below is called on it.
        video_url = getIntent().getStringExtra("video_url");
        label_heading = getIntent().getStringExtra("label_heading");
        topic_name = getIntent().getStringExtra("topic_name");
        // Unchecked cast of the serializable extra to a list of string maps.
        videolist = (ArrayList<HashMap<String, String>>) getIntent()
                .getSerializableExtra("videolist");
        positionval = getIntent().getIntExtra("position", 0);
        // A missing extra shows up as the text "null" in the heading.
        txtheading.setText(topic_name + "   " + label_heading);

        rectback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        webViewvideo.zoomIn();
        // The client's constructor shows the progress dialog, so it appears before the page starts
        // loading.
        webViewvideo.setWebViewClient(new AppWebViewClients());
        webViewvideo.getSettings().setJavaScriptEnabled(true);

        webViewvideo.getSettings().setAllowFileAccess(true);

        webViewvideo.clearHistory();
        webViewvideo.getSettings().setPluginState(WebSettings.PluginState.ON);
        // This call replaces the one above, so ON_DEMAND is the setting that remains.
        webViewvideo.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
        webViewvideo.clearFormData();
        webViewvideo.clearCache(true);
        // A fixed desktop Chrome user agent, so servers answer as they would to a desktop browser.
        webViewvideo.getSettings().setUserAgentString("Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/37.0.2049.0 Safari/537.36");
        webViewvideo.getSettings().setBuiltInZoomControls(true);
        webViewvideo.getSettings().setDisplayZoomControls(false);

        // PDFs are shown through the Google Docs viewer
        if (video_url.contains(".pdf")) {
            // video_url is appended as-is as the url parameter of the viewer link.
            String url = "https://docs.google.com/viewer?embedded=true&url=" + video_url;
            webViewvideo.loadUrl(url);
        } else {
            webViewvideo.loadUrl(video_url);
        }

        // Timing starts after the load begins; the zero delay makes the first tick run at once and
        // set timer to "0:00".
        startTime = SystemClock.uptimeMillis();
        customHandler.postDelayed(updateTimerThread, 0);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the loading dialog when the activity leaves the foreground, even if the page has
        // not finished loading.
        if (pd != null) {
            pd.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer loop if the activity is destroyed without going through onBackPressed;
        // removing it a second time does nothing.
        customHandler.removeCallbacks(updateTimerThread);

        if (pd != null) {
            pd.dismiss();
        }
    }

    /**
     * Posts a module-visit record with action update_module_visit; the reply's "response" field is
     * parsed but not acted on, and a failed request is dropped.
     */
    public void senddataforvideoviewed(final String username, final String
            board, final String standard_name, final String subject_name, final
                                       String chapter_name, final String board_book_name, final String bookname, final String vname) {

        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://www.learnportal.example/app/white_lable/grid_data/update_module.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("REPONCE", "response login " + response);
                        if (response != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // A reply that is not JSON or has no "response" key only has its
                                // exception printed.
                                String status = jsonObject.getString("response");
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
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("action", "update_module_visit");

                params.put("username", username);
                params.put("board", board);
                params.put("standard", standard_name);
                params.put("subject", subject_name);
                params.put("chapter", chapter_name);
                params.put("book_board_name", board_book_name);
                params.put("bookname", bookname);
                params.put("video_name",vname);

                return params;
            }
        };

        // Turns off Volley's response cache for this request.
        postRequest.setShouldCache(false);
        // The request runs asynchronously on the shared queue, so this method returns before the
        // server answers.
        MySingleton.getInstance(this).addToRequestQueue(postRequest);

    }

    /**
     * Posts one usage row; the row was stored locally with "0" by onBackPressed, and only a
     * successful reply changes it.
     */
    private void senddata(final String todaydate, final String spent_time_format, final String subject_name, final String standard_name, final String city_name, final String username, final String book_name, final String random_id) {
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://www.learnportal.example/app/user_app/18_11_2016/save_student_usage_desc_with_customer.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("REPONCE", "response login " + response);
                        // Any successful reply marks the row, whatever its body says; after an
                        // error the row keeps "0".
                        DatabaseHandler databaseHandler = new DatabaseHandler(LiveVideoActivityLatest.this);
                        databaseHandler.updateStudentUsage(random_id, "1");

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
                Map<String, String> params = new HashMap<>();
                params.put("username", username);
                params.put("board_name", city_name);
                params.put("standard_name", standard_name);
                params.put("subject_name", subject_name);
                params.put("book_name", book_name);
                params.put("date", todaydate);
                params.put("time", spent_time_format);
                params.put("random_id", random_id);
                // The customer name is read when Volley builds the request body, not when senddata
                // is called.
                params.put("customer_name", AppPreference.getCustomerName(LiveVideoActivityLatest.this));

                return params;
            }
        };

        postRequest.setShouldCache(false);
        MySingleton.getInstance(this).addToRequestQueue(postRequest);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity first; the recording below still runs, since
        // finishing only schedules destruction.
        super.onBackPressed();
        try {
            // The cache directory is cleared only when all three background flags read 0; any
            // exception here is swallowed.
            if (AppPreference.get_is_download_running(LiveVideoActivityLatest.this) == 0 && AppPreference.get_is_extract_running(LiveVideoActivityLatest.this) == 0 &&
                    AppPreference.get_is_copy_running(LiveVideoActivityLatest.this) == 0) {
                deleteDir(getCacheDir());
            }
        } catch (Exception e) {

        }
        AppPreference.set_async_cancel(this, false);
        AppPreference.set_is_first_play(this, false);
        // Folds the current run into timeSwap, but timer is not recomputed afterwards, so
        // spent_time_format is the value from the last tick, up to a second behind.
        timeSwap += MillisecondTime;
        customHandler.removeCallbacks(updateTimerThread);
        String standard_name = AppPreference.getStandardname(this);
        String subject_name = AppPreference.getSubject(LiveVideoActivityLatest.this);
        String city_name = AppPreference.getBoardname(LiveVideoActivityLatest.this);
        String chapter_name = AppPreference.getChapter_name(LiveVideoActivityLatest.this);
        String video_name = AppPreference.getVideo_name(LiveVideoActivityLatest.this);
        String book_name = AppPreference.getBook_name(LiveVideoActivityLatest.this);
        String board_book_name = AppPreference.getBook_board_name(LiveVideoActivityLatest.this);
        String total_module_count = AppPreference.getTotal_module_count(LiveVideoActivityLatest.this);
        String current_module_count = AppPreference.getChapter_module_count(LiveVideoActivityLatest.this);
        Boolean isOffline = AppPreference.getOffline(LiveVideoActivityLatest.this);
        String interactive_count = AppPreference.getInteractive_count(this);
        // Null when no tick has run, which skips both recording branches below.
        String spent_time_format = timer;
        String username = AppPreference.getUserName(LiveVideoActivityLatest.this);
        String prospectId = AppPreference.getProspect_Id(LiveVideoActivityLatest.this);
        String user_name = AppPreference.getUserName(LiveVideoActivityLatest.this);


        // currentDateandTime, with seconds, goes into the JSON activity; todaydate, date only,
        // goes into the usage rows.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = Calendar.getInstance().getTime();
        String currentDateandTime = dateFormat.format(new Date(System.currentTimeMillis()));
        DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String todaydate = simpleDateFormat.format(date);
        if (spent_time_format != null) {
            // The random id ties the local row to the server request, so the success handler can
            // find the row again.
            String random_id = generate_ten_digit_random_code();

            // Stored with flag "0"; senddata's success handler calls updateStudentUsage with this
            // random_id and "1".
            SaveStudentAppUsageDesc saveStudentAppUsageDesc = new SaveStudentAppUsageDesc(random_id, todaydate, spent_time_format,
                    subject_name, standard_name, city_name, username, book_name, "0");
            DatabaseHandler db = new DatabaseHandler(this);
            db.addStudentappusagedesc(saveStudentAppUsageDesc);

            // Both requests are queued without waiting, and their callbacks still open
            // DatabaseHandler with this finishing activity as context.
            senddata(todaydate,spent_time_format,subject_name,standard_name,city_name,username,book_name,random_id);
            senddataforvideoviewed(username,city_name,standard_name,subject_name,chapter_name,board_book_name,book_name,video_name);

            // Look for an online report already stored for this user and video
            saveStudentUsageReports = db.getStudentInteractiveUsageReport();
            if (saveStudentUsageReports.size() > 0) {
                for (int i = 0; i < saveStudentUsageReports.size(); i++) {
                    // A match needs the same user, board, standard, chapter, media name, book
                    // board name and book name, mode "online", and a subject equal to the stored
                    // subject before its first comma, all compared ignoring case. Each stored
                    // subject must contain a comma, as the rows written below do; for example
                    // "Maths,4" compares as "Maths".
                    if (AppPreference.getUserName(LiveVideoActivityLatest.this).equalsIgnoreCase(saveStudentUsageReports.get(i).getUser_name()) && city_name.equalsIgnoreCase(saveStudentUsageReports.get(i).getBoard_name()
                    ) && AppPreference.getStandardname(LiveVideoActivityLatest.this).equalsIgnoreCase(saveStudentUsageReports.get(i).getStandard_name()) &&
                            (saveStudentUsageReports.get(i).getSubject_name().substring(0, saveStudentUsageReports.get(i).getSubject_name().indexOf(",")).equalsIgnoreCase(AppPreference.getSubject(LiveVideoActivityLatest.this)
                            ) && saveStudentUsageReports.get(i).getChapter_name().equalsIgnoreCase(AppPreference.getChapter_name(LiveVideoActivityLatest.this))) &&
                            (saveStudentUsageReports.get(i).getMedia_name().equalsIgnoreCase(video_name) && saveStudentUsageReports.get(i).getBook_board_name().equalsIgnoreCase(board_book_name) &&
                                    saveStudentUsageReports.get(i).getBook_name().equalsIgnoreCase(book_name) && saveStudentUsageReports.get(i).getMode().equalsIgnoreCase("online"))
                            ) {
                        // The loop keeps scanning after a match; the result is the same either
                        // way.
                        isDuplicate = true;
                    }
                }
            }
            if (!isDuplicate) {

                String random_id_new = generate_ten_digit_random_code();
                // The subject is stored combined with the count, for example "Science" and "3"
                // give "Science,3"; the watched percentage is fixed at "100", the mode at "online"
                // and the flag at "0".
                SaveStudentInteractiveUsageReport saveStudentUsageReport = new SaveStudentInteractiveUsageReport(random_id_new, standard_name, subject_name + "," + interactive_count, chapter_name, video_name, total_module_count, interactive_count, "100", city_name, username, book_name, board_book_name, "online", "0");
                db.addStudentInteractiveUsageReport(saveStudentUsageReport);
                // The server receives the bare subject and the interactive count as separate
                // fields, while the local row keeps the combined form.
                sendchartdata(standard_name, subject_name, interactive_count, chapter_name, video_name, total_module_count, "100", city_name, username, book_name, board_book_name, "online", random_id_new);


            }

        }
        // Runs only with a non-empty prospect id and a timer value, whether or not the report
        // above was a duplicate.
        if (prospectId != null && !prospectId.isEmpty() && spent_time_format != null) {
            SaveStudentDesc saveStudentDesc = new SaveStudentDesc(standard_name, subject_name, chapter_name, video_name, spent_time_format, city_name);
            DatabaseHandler db = new DatabaseHandler(this);
            // The new description is stored first and all stored descriptions are read back, so
            // rows left from earlier exits are sent again along with the new one.
            db.addStudentDesc(saveStudentDesc);

            List<SaveStudentDesc> saveStudentDescs = new DatabaseHandler(LiveVideoActivityLatest.this).getStudentDesc();
            if (saveStudentDescs != null && saveStudentDescs.size() > 0) {
                for (int i = 0; i < saveStudentDescs.size(); i++) {
                    JSONObject fieldobject1 = new JSONObject();
                    try {
                        fieldobject1.put("SchemaName", "mx_Custom_1");
                        // Value and ActivityNote carry the same comma-joined text of standard,
                        // subject, chapter, video and time, such as
                        // "7th,Science,Light,Mirrors,3:12".
                        fieldobject1.put("Value", saveStudentDescs.get(i).getStandard_name() + "," + saveStudentDescs.get(i).getSubject_name() + "," + saveStudentDescs.get(i).getChapter_name() + "," + saveStudentDescs.get(i).getVideo_name() + "," + saveStudentDescs.get(i).getTime());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The Fields array holds this single field object.
                    JSONArray jsonArray = new JSONArray();
                    jsonArray.put(fieldobject1);
                    JSONObject jsonObject1 = new JSONObject();
                    try {
                        jsonObject1.put("RelatedProspectId", AppPreference.getProspect_Id(LiveVideoActivityLatest.this));
                        jsonObject1.put("ActivityEvent", 237);
                        jsonObject1.put("ActivityNote", saveStudentDescs.get(i).getStandard_name() + "," + saveStudentDescs.get(i).getSubject_name() + "," + saveStudentDescs.get(i).getChapter_name() + "," + saveStudentDescs.get(i).getVideo_name() + "," + saveStudentDescs.get(i).getTime());
                        jsonObject1.put("ActivityDateTime", currentDateandTime);
                        jsonObject1.put("Fields", jsonArray);
                        Log.i("json", String.valueOf(jsonObject1));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Log.i("Timer", spent_time_format);
                    String urlString = "https://api-in21.leadsquared.com/v2/ProspectActivity.svc/Create?accessKey=YOUR_ACCESS_KEY&secretKey=YOUR_SECRET_KEY";
                    // When offline nothing is sent, and the description rows stay stored for a
                    // later exit.
                    if (!AppPreference.getOffline(LiveVideoActivityLatest.this)) {
                        // One task is started per stored row, and each task handles its own reply.
                        SendDeviceDetails sendDeviceDetails = new SendDeviceDetails();
                        sendDeviceDetails.execute(urlString, jsonObject1.toString());
                    }
                }
            }


        }


    }

    private String generate_ten_digit_random_code() {

        // Math.random is in [0, 1); times 9000000000 and floored it gives 0 to 8999999999, and
        // adding 1000000000 keeps every result ten digits long, so 0.5 gives 5500000000. The
        // result is not checked for uniqueness.
        return String.valueOf((long) Math.floor(Math.random() * 9000000000L) + 1000000000L);
    }


    /**
     * Posts one interactive report row; a successful reply marks that row, found by random_id,
     * through updateStudentInteractiveUsage.
     */
    private void sendchartdata(final String standard_name, final String subject_name, final String interactive_module_count, final String chapter_name, final String video_name, final String total_module_count, final String percentage_watch_video, final String city_name, final String username, final String book_name, final String board_book_name, final String mode, final String random_id) {

        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://www.learnportal.example/app/user_app/18_11_2016/student_chart_data_with_customer.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("REPONCE", "response login " + response);
                        DatabaseHandler databaseHandler = new DatabaseHandler(LiveVideoActivityLatest.this);
                        databaseHandler.updateStudentInteractiveUsage(random_id, "1");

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
                Map<String, String> params = new HashMap<>();
                params.put("username", username);
                params.put("board_name", city_name);
                params.put("standard_name", standard_name);
                params.put("subject_name", subject_name);
                params.put("chapter", chapter_name);
                params.put("media_name", video_name);
                params.put("total_module_count", total_module_count);
                params.put("interactive_module_count", interactive_module_count);
                params.put("book_name", book_name);
                params.put("book_board_name", board_book_name);
                params.put("mode", mode);
                params.put("video_watched_percentage", percentage_watch_video);
                params.put("random_id", random_id);
                // Reads the customer name with the application context when the request body is
                // built.
                params.put("customer_name", AppPreference.getCustomerName(getApplicationContext()));

                return params;
            }
        };

        postRequest.setShouldCache(false);
        MySingleton.getInstance(this).addToRequestQueue(postRequest);

    }

    /**
     * params[0] is the URL and params[1] the JSON body; the result is the reply text, or whatever
     * was read before a failure, which is "" when nothing was read.
     */
    private class SendDeviceDetails extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String data = "";

            HttpURLConnection httpURLConnection = null;
            try {
                // The query string carries the access keys, so only the part before it is logged
                Log.e("TAG", params[0].split("\\?")[0]);
                Log.e("TAG", params[1]);
                httpURLConnection = (HttpURLConnection) new URL(params[0]).openConnection();
                httpURLConnection.setRequestMethod("POST");

                httpURLConnection.setRequestProperty("Content-Type", "application/json");
                httpURLConnection.setRequestProperty("Accept", "application/json");

                // Output must be enabled before the request body can be written.
                httpURLConnection.setDoOutput(true);

                httpURLConnection.setDoInput(true);
                httpURLConnection.connect();

                DataOutputStream wr = new DataOutputStream(
                        httpURLConnection.getOutputStream());

                // The JSON text is written as UTF-8 bytes.
                wr.write(params[1].toString().getBytes("UTF-8"));
                wr.flush();
                wr.close();

                // getInputStream throws for an HTTP error status, which lands in the catch and
                // leaves data as read so far.
                InputStream in = httpURLConnection.getInputStream();
                InputStreamReader inputStreamReader = new InputStreamReader(in);

                // Reads one char at a time with the platform default charset and builds the reply
                // by string concatenation until read returns -1.
                int inputStreamData = inputStreamReader.read();
                while (inputStreamData != -1) {
                    char current = (char) inputStreamData;
                    inputStreamData = inputStreamReader.read();
                    data += current;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The connection is released in finally, whether or not the request succeeded.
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

            JSONObject jsonObject1 = null;
            try {
                // An empty or non-JSON reply, or one without "Status", throws JSONException, which
                // is only printed, so the stored descriptions are kept.
                jsonObject1 = new JSONObject(s);
                String status = jsonObject1.getString("Status");
                // Only a "Success" status, in any case, deletes the stored descriptions.
                if (status.equalsIgnoreCase("Success")) {
                    DatabaseHandler databaseHandler = new DatabaseHandler(LiveVideoActivityLatest.this);
                    databaseHandler.deleteStudent_desc();

                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    public class AppWebViewClients extends WebViewClient {

        /**
         * pd is created in onCreate before this client, so the dialog is shown here and cannot be
         * cancelled until a page finishes or fails.
         */
        public AppWebViewClients() {
            if (pd != null) {
                pd.setCancelable(false);
                pd.show();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Every link is loaded in this same WebView; returning true tells the WebView the app
            // handled the navigation itself.
            view.loadUrl(url);
            return true;

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Hides the loading dialog once a page has finished loading.
            pd.dismiss();

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            // Replaces the failing page with the bundled error.html asset and hides the loading
            // dialog.
            view.loadUrl("file:///android_asset/error.html");
            pd.dismiss();

        }
    }

    // Deletes a file or a directory tree; returns false as soon as one delete fails.
    private boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            // Children are deleted depth-first, because a directory can only be deleted once it is
            // empty.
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
            // A null path, or one that is neither a directory nor a file, returns false.
            return false;
        }
    }
}
