/*
 * Shows one multiple-choice question of a test and records the option the user taps. onCreateView
 * binds the views first, then initialize reads the question model and page number from the
 * fragment arguments and registers a result map with the hosting StartTestActivity. A background
 * task parses the question and option HTML, which may download inline images, and then loads the
 * normalised HTML into six WebViews on the main thread. Each tap on an option marker swaps the
 * selection markers, plays a click sound and rewrites the shared result map with a status and the
 * chosen index. A progress dialog opened while binding views stays up until the content arrives.
 */
package com.cytavik.fragment;

import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.cytavik.Activity.StartTestActivity;
import com.cytavik.R;
import com.cytavik.ZoomableImage.TouchImageView;
import com.cytavik.management.FragmentSetup;
import com.cytavik.model.QuestionsofQuizModel;
import com.cytavik.utils.AppPreference;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

/**
 * Must be hosted by StartTestActivity, because initialize casts getActivity() to it; any other
 * host makes that cast throw ClassCastException.
 */
public class StartTestQuestionFragment extends Fragment implements FragmentSetup, View.OnClickListener {

    View view;
    Button btnfirstoption = null,btnsecondoption = null,btnthirdoption = null,btnfourthoption = null,btnfifthoption = null;
    TextView txtquestions = null;
    /**
     * Holds a single QuestionsofQuizModel read from the "questionslist" argument. Nearly every
     * method dereferences it, so it must be set before displayData or onClick runs.
     */
    QuestionsofQuizModel questionsofQuizModelArrayList = null;
    /**
     * Shown from referView until the content loads. It is dismissed in onPostExecute and also from
     * webView2's progress callback, whichever comes first.
     */
    com.cytavik.staticfunction.Progress pd = null;
    /**
     * Page number taken from the arguments and stored unchanged in the result map; it stays null
     * if the bundle lacks it.
     */
    String page_no;
    /**
     * Holds only the most recent click player: each tap creates a new one, and each player
     * releases itself on completion.
     */
    MediaPlayer mp;

    /**
     * Index of the tapped option: 0 for option_a up to 4 for option_e, or -1 before any tap.
     */
    private int checkedOption = -1;
    RelativeLayout rl_option_one,rl_option_two,rl_option_three,rl_option_four,rl_option_five;
    WebView webView1,webView2,webView3,webView4,webView5,webViewques;
    /**
     * Each option has two markers. option_x shows while the option is not chosen, and
     * option_x_right shows while it is the chosen answer. onClick keeps just one of the tapped
     * option's pair visible.
     */
    ImageView option_a,option_a_right;
    ImageView option_b,option_b_right;
    ImageView option_c,option_c_right;
    ImageView option_d,option_d_right;
    ImageView option_e,option_e_right;

    CardView llbtnoption3,llbtnoption4,llbtnoption5;
    ImageView imgques;

    AlertDialog alertDialog;

    /**
     * Filled by the background task with the parsed question and options. option3 to option5 stay
     * null when that option's text is empty.
     */
    Spanned spanned,option1,option2,option3,option4,option5;

    /**
     * Result record for this question, keyed by page_no, status, chapter_id, chapter_name,
     * chapters, correct, solution, uranswer and ifincorrect. initialize hands this map to the
     * activity, and onClick then overwrites its entries in place.
     */
    HashMap<String, String> hashMap = new HashMap<>();



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: referView must bind every view before initialize sets listeners and
        // displayData loads content into those views.
        view = inflater.inflate(R.layout.starttestquestionlayout, container, false);
        referView();
        applyTypeFace();
        initialize();
        return view;
    }



    @Override
    public void referView() {
        // Created and shown before any view is bound, so it covers the whole load.
        // setCancelable(false) keeps a back press from closing it early.
        pd = new com.cytavik.staticfunction.Progress(getActivity());

        if (pd != null) {
            pd.setCancelable(false);
            pd.show();
        }


        rl_option_one = (RelativeLayout) view.findViewById(R.id.rl_option_one);
        webView1 = (WebView) view.findViewById(R.id.webView1);
        webView2 = (WebView) view.findViewById(R.id.webView2);
        webView3 = (WebView) view.findViewById(R.id.webView3);
        webView4 = (WebView) view.findViewById(R.id.webView4);
        webView5 = (WebView) view.findViewById(R.id.webView5);
        webViewques = (WebView) view.findViewById(R.id.webViewques);
        option_a = (ImageView) view.findViewById(R.id.option_a);
        option_b = (ImageView) view.findViewById(R.id.option_b);
        option_c = (ImageView) view.findViewById(R.id.option_c);
        option_d = (ImageView) view.findViewById(R.id.option_d);
        option_e = (ImageView) view.findViewById(R.id.option_e);
        option_a_right = (ImageView) view.findViewById(R.id.option_a_right);
        option_b_right = (ImageView) view.findViewById(R.id.option_b_right);
        option_c_right = (ImageView) view.findViewById(R.id.option_c_right);
        option_d_right = (ImageView) view.findViewById(R.id.option_d_right);
        option_e_right = (ImageView) view.findViewById(R.id.option_e_right);

        // Taps are taken by the round markers; the rows only change their selected state.
        option_a.setOnClickListener(this);
        option_b.setOnClickListener(this);
        option_c.setOnClickListener(this);
        option_d.setOnClickListener(this);
        option_e.setOnClickListener(this);
        
        // All six WebViews get the same block of settings: JavaScript and DOM storage on, a
        // default font size of 13, high render priority, a software layer and LOAD_NO_CACHE. A new
        // option view needs the same block to render alike.
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.getSettings().setDomStorageEnabled(true);
        webView2.getSettings().setJavaScriptEnabled(true);
        webView2.getSettings().setDomStorageEnabled(true);
        webView3.getSettings().setJavaScriptEnabled(true);
        webView3.getSettings().setDomStorageEnabled(true);
        webView4.getSettings().setJavaScriptEnabled(true);
        webView4.getSettings().setDomStorageEnabled(true);
        webView5.getSettings().setJavaScriptEnabled(true);
        webView5.getSettings().setDomStorageEnabled(true);
        webViewques.getSettings().setJavaScriptEnabled(true);
        webViewques.getSettings().setDomStorageEnabled(true);

        webView1.getSettings().setDefaultFontSize(13);
        webView2.getSettings().setDefaultFontSize(13);
        webView3.getSettings().setDefaultFontSize(13);
        webView4.getSettings().setDefaultFontSize(13);
        webView5.getSettings().setDefaultFontSize(13);
        webViewques.getSettings().setDefaultFontSize(13);

        webViewques.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView1.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView2.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView3.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView4.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView5.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);


        webViewques.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        webView1.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        webView2.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        webView3.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        webView4.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        webView5.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);

        webViewques.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView1.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView2.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView3.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView4.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView5.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        rl_option_two = (RelativeLayout) view.findViewById(R.id.rl_option_two);
        rl_option_three = (RelativeLayout) view.findViewById(R.id.rl_option_three);
        rl_option_four = (RelativeLayout) view.findViewById(R.id.rl_option_four);
        rl_option_five = (RelativeLayout) view.findViewById(R.id.rl_option_five);

        // These buttons are only cleared by deselectedall and given listeners in initialize.
        // onClick has no case for their ids.
        btnfirstoption = (Button)view.findViewById(R.id.btnfirstoption);
        btnsecondoption = (Button)view.findViewById(R.id.btnsecondoption);
        btnthirdoption = (Button)view.findViewById(R.id.btnthirdoption);
        btnfourthoption = (Button)view.findViewById(R.id.btnfourthoption);
        imgques = (ImageView)view.findViewById(R.id.imgques);
        txtquestions = (TextView)view.findViewById(R.id.txtquestions);
        btnfifthoption = (Button)view.findViewById(R.id.btnfifthoption);
    }

    /**
     * The system re-creates fragments through a public no-argument constructor, so the data
     * arrives through getArguments rather than through constructor parameters.
     */
    public StartTestQuestionFragment() {
    }

    @Override
    public void initialize() {

        // The arguments must carry a QuestionsofQuizModel under "questionslist" and the page under
        // "page_no". Without a bundle the model stays null and the chapter_id line throws
        // NullPointerException.
        Bundle bundle = this.getArguments();
        if(bundle != null)
        {
            questionsofQuizModelArrayList = (QuestionsofQuizModel) bundle.getSerializable("questionslist");
            page_no = bundle.getString("page_no");
        }
        // These defaults mark the question as unanswered: status not_attempted and "-2" in both
        // uranswer and ifincorrect. Only a tap on an option replaces them, so a question that is
        // never tapped keeps these values.
        hashMap.put("page_no",page_no);
        hashMap.put("status","not_attempted");
        hashMap.put("chapter_id",questionsofQuizModelArrayList.chapter_id);
        hashMap.put("chapter_name",questionsofQuizModelArrayList.chapter_name);
        // The first five characters of chapter_name, or the whole of a shorter name.
        hashMap.put("chapters",questionsofQuizModelArrayList.chapter_name.substring(0, Math.min(5, questionsofQuizModelArrayList.chapter_name.length())));
        // correct holds the index of the right option as text, "0" for option_a up to "4" for
        // option_e, which is what onClick compares against.
        hashMap.put("correct",questionsofQuizModelArrayList.correct);
        hashMap.put("solution",questionsofQuizModelArrayList.solution);
        hashMap.put("uranswer","-2");
        // The next line adds this map to the activity's session_test_record, once per call of
        // initialize. onClick then changes this same map object rather than adding another.
        hashMap.put("ifincorrect","-2");
        ((StartTestActivity)getActivity()).session_test_record.add(hashMap);

        // A tap on one of these buttons reaches onClick, but no case in the switch matches its id,
        // so it changes nothing.
        btnfirstoption.setOnClickListener(this);
        btnsecondoption.setOnClickListener(this);
        btnthirdoption.setOnClickListener(this);
        btnfourthoption.setOnClickListener(this);
        btnfifthoption.setOnClickListener(this);

        //Now display question and options

        displayData();

    }



    /**
     * Required by FragmentSetup; no typeface is applied.
     */
    @Override
    public void applyTypeFace() {

    }



    /**
     * Clears the selected state of all five buttons and all five rows, so the row that onClick
     * selects next is the only one selected.
     */
    private void deselectedall() {
        btnfirstoption.setSelected(false);
        btnsecondoption.setSelected(false);
        btnthirdoption.setSelected(false);
        btnfourthoption.setSelected(false);
        btnfifthoption.setSelected(false);

        rl_option_one.setSelected(false);
        rl_option_two.setSelected(false);
        rl_option_three.setSelected(false);
        rl_option_four.setSelected(false);
        rl_option_five.setSelected(false);

    }

    /**
     * Each case runs the same steps for its option. It clears all selections, selects the tapped
     * row, shows that option's chosen marker and hides its plain one, hides the other chosen
     * markers and re-shows the other plain markers. It then stores the index, plays the click
     * sound and rewrites the result map. Example: with correct "2", tapping option_b gives status
     * incorrect, uranswer "-1" and ifincorrect "1".
     */
    @Override
    public void onClick(View view) {
        switch (view.getId())
        {

            case R.id.option_a:
                deselectedall();
                rl_option_one.setSelected(true);
                option_a_right.setVisibility(View.VISIBLE);
                option_a.setVisibility(View.GONE);

                option_b_right.setVisibility(View.GONE);
                option_c_right.setVisibility(View.GONE);
                option_d_right.setVisibility(View.GONE);
                option_e_right.setVisibility(View.GONE);

                // The plain markers for options 3 to 5 come back only when that option has text,
                // so empty options stay hidden after another choice.
                if(!questionsofQuizModelArrayList.option3.equals(""))
                    option_c.setVisibility(View.VISIBLE);
                if(!questionsofQuizModelArrayList.option4.equals(""))
                    option_d.setVisibility(View.VISIBLE);
                if(!questionsofQuizModelArrayList.option5.equals(""))
                    option_e.setVisibility(View.VISIBLE);

                option_b.setVisibility(View.VISIBLE);

                // 0 is option_a; the later cases use 1 to 4 in order.
                checkedOption = 0;

                // A new player is created per tap, and its completion listener releases it. Rapid
                // taps therefore start separate players, and each one frees itself when it
                // finishes.
                mp= MediaPlayer.create(getActivity(), R.raw.click);
                mp.start();
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });

                // equalsIgnoreCase on a digit string works as plain equality here. A right answer
                // puts the index in uranswer and "-1" in ifincorrect. A wrong one swaps the roles,
                // putting "-1" in uranswer and the tapped index in ifincorrect.
                if(questionsofQuizModelArrayList.correct.equalsIgnoreCase("0"))
                {

                    hashMap.put("status","correct");
                    hashMap.put("uranswer","0");
                    hashMap.put("ifincorrect","-1");
                }else {
                    hashMap.put("status", "incorrect");
                    hashMap.put("uranswer", "-1");
                    hashMap.put("ifincorrect", "0");
                }
                break;
            // Same steps as option_a with index 1. Options 3 to 5 get the same text checks, and
            // option_a is re-shown unconditionally.
            case R.id.option_b:
                deselectedall();
                rl_option_two.setSelected(true);
                option_b_right.setVisibility(View.VISIBLE);
                option_b.setVisibility(View.GONE);

                option_a_right.setVisibility(View.GONE);
                option_c_right.setVisibility(View.GONE);
                option_d_right.setVisibility(View.GONE);
                option_e_right.setVisibility(View.GONE);

                if(!questionsofQuizModelArrayList.option3.equals(""))
                    option_c.setVisibility(View.VISIBLE);
                if(!questionsofQuizModelArrayList.option4.equals(""))
                    option_d.setVisibility(View.VISIBLE);
                if(!questionsofQuizModelArrayList.option5.equals(""))
                    option_e.setVisibility(View.VISIBLE);

                option_a.setVisibility(View.VISIBLE);

                checkedOption = 1;

                mp= MediaPlayer.create(getActivity(), R.raw.click);
                mp.start();
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });

                // Example: with correct "1" this branch stores correct, "1" and "-1". Any other
                // value of correct stores incorrect, "-1" and "1".
                if(questionsofQuizModelArrayList.correct.equalsIgnoreCase("1"))
                {

                    hashMap.put("status","correct");
                    hashMap.put("uranswer","1");
                    hashMap.put("ifincorrect","-1");

                }else {
                    hashMap.put("status", "incorrect");
                    hashMap.put("uranswer", "-1");
                    hashMap.put("ifincorrect", "1");

                }
                break;
            // Same steps with index 2. Only options 4 and 5 are checked for text; option_a and
            // option_b are re-shown unconditionally.
            case R.id.option_c:
                deselectedall();
                rl_option_three.setSelected(true);

                option_a_right.setVisibility(View.GONE);
                option_c.setVisibility(View.GONE);
                option_b_right.setVisibility(View.GONE);
                option_c_right.setVisibility(View.VISIBLE);
                option_d_right.setVisibility(View.GONE);
                option_e_right.setVisibility(View.GONE);

                if(!questionsofQuizModelArrayList.option4.equals(""))
                    option_d.setVisibility(View.VISIBLE);
                if(!questionsofQuizModelArrayList.option5.equals(""))
                    option_e.setVisibility(View.VISIBLE);

                option_a.setVisibility(View.VISIBLE);
                option_b.setVisibility(View.VISIBLE);

                checkedOption = 2;

                mp= MediaPlayer.create(getActivity(), R.raw.click);
                mp.start();
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });

                if(questionsofQuizModelArrayList.correct.equalsIgnoreCase("2"))
                {
                    hashMap.put("status","correct");
                    hashMap.put("uranswer","2");
                    hashMap.put("ifincorrect","-1");
                }else {
                    hashMap.put("status", "incorrect");
                    hashMap.put("uranswer", "-1");
                    hashMap.put("ifincorrect", "2");
                }
                break;
            // Same steps with index 3. Only option5's text is checked here, and option_a to
            // option_c are re-shown as they are.
            case R.id.option_d:
                deselectedall();
                rl_option_four.setSelected(true);

                option_a_right.setVisibility(View.GONE);
                option_d.setVisibility(View.GONE);
                option_b_right.setVisibility(View.GONE);
                option_c_right.setVisibility(View.GONE);
                option_d_right.setVisibility(View.VISIBLE);
                option_e_right.setVisibility(View.GONE);

                if(!questionsofQuizModelArrayList.option5.equals(""))
                    option_e.setVisibility(View.VISIBLE);

                option_a.setVisibility(View.VISIBLE);
                option_b.setVisibility(View.VISIBLE);
                option_c.setVisibility(View.VISIBLE);

                checkedOption = 3;

                mp= MediaPlayer.create(getActivity(), R.raw.click);
                mp.start();
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });

                if(questionsofQuizModelArrayList.correct.equalsIgnoreCase("3"))
                {
                    hashMap.put("status","correct");
                    hashMap.put("uranswer","3");
                    hashMap.put("ifincorrect","-1");
                }else {
                    hashMap.put("status", "incorrect");
                    hashMap.put("uranswer", "-1");
                    hashMap.put("ifincorrect", "3");

                }
                break;
            // Same steps with index 4. Options a to d are re-shown without any text check.
            case R.id.option_e:
                deselectedall();

                rl_option_five.setSelected(true);

                option_a_right.setVisibility(View.GONE);
                option_e.setVisibility(View.GONE);
                option_b_right.setVisibility(View.GONE);
                option_c_right.setVisibility(View.GONE);
                option_d_right.setVisibility(View.GONE);
                option_e_right.setVisibility(View.VISIBLE);


                option_a.setVisibility(View.VISIBLE);
                option_b.setVisibility(View.VISIBLE);
                option_c.setVisibility(View.VISIBLE);
                option_d.setVisibility(View.VISIBLE);

                checkedOption = 4;

                mp= MediaPlayer.create(getActivity(), R.raw.click);
                mp.start();
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });

                if(questionsofQuizModelArrayList.correct.equalsIgnoreCase("4"))
                {
                    hashMap.put("status","correct");
                    hashMap.put("uranswer","4");
                    hashMap.put("ifincorrect","-1");
                }else {
                    hashMap.put("status", "incorrect");
                    hashMap.put("uranswer", "-1");
                    hashMap.put("ifincorrect", "4");

                }
                break;
        }


    }

    /**
     * Starts the background parse and, while it runs, loads the question image with Picasso when
     * image_url is non-empty. An empty image_url leaves imgques unloaded and makes its taps do
     * nothing.
     */
    private void displayData() {

        // getHTMLData here names the inner AsyncTask class, not the method of the same name, so
        // the work goes through doInBackground and onPostExecute.
        new getHTMLData().execute();

        if(!questionsofQuizModelArrayList.image_url.equals(""))
            Picasso.with(getActivity()).load(questionsofQuizModelArrayList.image_url).into(imgques);

        imgques.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!questionsofQuizModelArrayList.image_url.equals(""))
                    showimage();
            }
        });
    }

    /**
     * Opens a dialog that holds the question image in a TouchImageView, loaded again by Picasso
     * from the same URL. Any exception is caught and printed, so a failure does not reach the
     * click listener.
     */
    private void showimage() {

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            View convertView = (View) LayoutInflater.from(getActivity()).inflate(R.layout.sample, null);

            TouchImageView imageView = (TouchImageView)convertView.findViewById(R.id.dialog_imageview);
            if(!questionsofQuizModelArrayList.image_url.equals(""))
                Picasso.with(getActivity()).load(questionsofQuizModelArrayList.image_url).into(imageView);

            ImageView imgcross = (ImageView) convertView.findViewById(R.id.cross);
            // Dismisses through the alertDialog field, which each call of showimage replaces with
            // the newest dialog.
            imgcross.setOnClickListener((view) -> {
                if(alertDialog != null)
                    alertDialog.dismiss();
            });
            builder.setView(convertView);
            alertDialog = builder.create();
            // The window's current attributes are copied first, so only width and height change.
            // The result is applied after show().
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(alertDialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            alertDialog.show();
            alertDialog.getWindow().setAttributes(lp);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Returns an ImageGetter that Html.fromHtml calls for each img tag. It opens the src as a URL,
     * decodes the stream into a Drawable and sizes it to its intrinsic width and height. It
     * returns null when decoding yields nothing or when reading throws IOException. Android
     * rejects network reads on the main thread, so this getter must run off it, as in
     * doInBackground.
     */
    public Html.ImageGetter getImageHTML() {
        return new Html.ImageGetter() {

            public Drawable getDrawable(String source) {
                // try-with-resources closes the stream on every exit, including the null returns.
                try (InputStream is = new URL(source).openStream()) {
                    Drawable d = Drawable.createFromStream(is, "src name");
                    if (d == null)
                        return null;
                    // A new Drawable has empty bounds and draws at zero size. Setting the bounds
                    // to the intrinsic size shows the image at its natural dimensions.
                    d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                    return d;
                } catch (IOException e) {
                    Log.v("IOException", e.getMessage());
                    return null;
                }
            }
        };
    }

    /**
     * Does on the calling thread the same work that the getHTMLData task splits between its two
     * phases: it parses to Spanned, closes the progress dialog and loads the web views.
     * displayData starts the task, not this method.
     */
    public  void getHTMLData()
    {

        // Every HTML field gets the same normalisation: trim, then turn newlines, carriage
        // returns, tabs and &nbsp; into spaces. Example: "  A\r\nB&nbsp;C " becomes "A  B C".
        spanned = Html.fromHtml(questionsofQuizModelArrayList.question_orig.trim().
                replaceAll("\n"," ").
                replaceAll("\r"," ").
                replaceAll("\t"," ").
                replaceAll("&nbsp;"," "), getImageHTML(), null);

        option1 = Html.fromHtml(questionsofQuizModelArrayList.option1.trim().
                replaceAll("\n"," ").
                replaceAll("\r"," ").
                replaceAll("\t"," ").
                replaceAll("&nbsp;"," "), getImageHTML(), null);

        option2 = Html.fromHtml(questionsofQuizModelArrayList.option2.trim().
                replaceAll("\n"," ").
                replaceAll("\r"," ").
                replaceAll("\t"," ").
                replaceAll("&nbsp;"," "), getImageHTML(), null);

        if (!questionsofQuizModelArrayList.option3.equals(""))
            option3 = Html.fromHtml(questionsofQuizModelArrayList.option3.trim().
                    replaceAll("\n", " ").
                    replaceAll("\r", " ").
                    replaceAll("\t", " ").
                    replaceAll("&nbsp;", " "), getImageHTML(), null);

        if (!questionsofQuizModelArrayList.option4.equals(""))
            option4 = Html.fromHtml(questionsofQuizModelArrayList.option4.trim().
                    replaceAll("\n", " ").
                    replaceAll("\r", " ").
                    replaceAll("\t", " ").
                    replaceAll("&nbsp;", " "), getImageHTML(), null);

        if (!questionsofQuizModelArrayList.option5.equals(""))
            option5 = Html.fromHtml(questionsofQuizModelArrayList.option5.trim().
                    replaceAll("\n", " ").
                    replaceAll("\r", " ").
                    replaceAll("\t", " ").
                    replaceAll("&nbsp;", " "), getImageHTML(), null);

        // The dialog closes as soon as parsing ends, before the web views have rendered anything.
        if (pd != null) {
            pd.dismiss();
        }

        // The web views receive the normalised HTML string itself, not the Spanned values parsed
        // above, as text/html in UTF-8.
        webViewques.loadDataWithBaseURL("",questionsofQuizModelArrayList.question_orig.trim().
                replaceAll("\n"," ").
                replaceAll("\r"," ").
                replaceAll("\t"," ").
                replaceAll("&nbsp;"," "), "text/html", "UTF-8", "");

        webView1.loadDataWithBaseURL("",questionsofQuizModelArrayList.option1.trim().
                replaceAll("\n"," ").
                replaceAll("\r"," ").
                replaceAll("\t"," ").
                replaceAll("&nbsp;"," "), "text/html", "UTF-8", "");

        webView2.loadDataWithBaseURL("",questionsofQuizModelArrayList.option2.trim().
                replaceAll("\n", " ").
                replaceAll("\r", " ").
                replaceAll("\t", " ").
                replaceAll("&nbsp;", " "), "text/html", "UTF-8", "");

        // Dismisses the progress dialog on every progress update of webView2, not just when
        // loading completes.
        webView2.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress)
            {
                if (pd != null) {
                    pd.dismiss();
                }
            }
        });

        // Options 3 to 5 are optional. An empty string skips both showing the plain marker and
        // loading the web view, so they stay as the layout declares them.
        if (!questionsofQuizModelArrayList.option3.equals("")) {
            option_c.setVisibility(View.VISIBLE);
            webView3.loadDataWithBaseURL("",questionsofQuizModelArrayList.option3.trim().
                    replaceAll("\n", " ").
                    replaceAll("\r", " ").
                    replaceAll("\t", " ").
                    replaceAll("&nbsp;", " "), "text/html", "UTF-8", "");
        }

        if (!questionsofQuizModelArrayList.option4.equals("")) {
            option_d.setVisibility(View.VISIBLE);
            webView4.loadDataWithBaseURL("",questionsofQuizModelArrayList.option4.trim().
                    replaceAll("\n", " ").
                    replaceAll("\r", " ").
                    replaceAll("\t", " ").
                    replaceAll("&nbsp;", " "), "text/html", "UTF-8", "");

        }
        if (!questionsofQuizModelArrayList.option5.equals("")) {

            option_e.setVisibility(View.VISIBLE);
            webView5.loadDataWithBaseURL("",questionsofQuizModelArrayList.option5.trim().
                    replaceAll("\n", " ").
                    replaceAll("\r", " ").
                    replaceAll("\t", " ").
                    replaceAll("&nbsp;", " "), "text/html", "UTF-8", "");
        }
    }

    /**
     * Splits the load into two phases. doInBackground builds the Spanned fields, which may
     * download inline images through getImageHTML. onPostExecute, on the main thread, closes the
     * progress dialog and fills the web views. The async_cancel preference is true from
     * onPreExecute until the last line of onPostExecute.
     */
    private class getHTMLData extends AsyncTask<String,Void,String>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A task that is cancelled or throws never reaches onPostExecute, so the reset to
            // false does not happen and the flag stays true.
            AppPreference.set_async_cancel(getActivity(), true);
        }

        @Override
        protected String doInBackground(String... strings)
        {
            // Runs on a worker thread, so it touches no views and only writes fields.
            spanned = Html.fromHtml(questionsofQuizModelArrayList.question_orig.trim().
                    replaceAll("\n", " ").
                    replaceAll("\r", " ").
                    replaceAll("\t", " ").
                    replaceAll("&nbsp;", " "), getImageHTML(), null);

            option1 = Html.fromHtml(questionsofQuizModelArrayList.option1.trim().
                    replaceAll("\n", " ").
                    replaceAll("\r", " ").
                    replaceAll("\t", " ").
                    replaceAll("&nbsp;", " "), getImageHTML(), null);

            option2 = Html.fromHtml(questionsofQuizModelArrayList.option2.trim().
                    replaceAll("\n", " ").
                    replaceAll("\r", " ").
                    replaceAll("\t", " ").
                    replaceAll("&nbsp;", " "), getImageHTML(), null);


            // The empty-string checks match those in onPostExecute, so options 3 to 5 are parsed
            // exactly when they are also displayed.
            if (!questionsofQuizModelArrayList.option3.equals(""))
                option3 = Html.fromHtml(questionsofQuizModelArrayList.option3.trim().
                        replaceAll("\n", " ").
                        replaceAll("\r", " ").
                        replaceAll("\t", " ").
                        replaceAll("&nbsp;", " "), getImageHTML(), null);

            if (!questionsofQuizModelArrayList.option4.equals(""))
                option4 = Html.fromHtml(questionsofQuizModelArrayList.option4.trim().
                        replaceAll("\n", " ").
                        replaceAll("\r", " ").
                        replaceAll("\t", " ").
                        replaceAll("&nbsp;", " "), getImageHTML(), null);

            if (!questionsofQuizModelArrayList.option5.equals(""))
                option5 = Html.fromHtml(questionsofQuizModelArrayList.option5.trim().
                        replaceAll("\n", " ").
                        replaceAll("\r", " ").
                        replaceAll("\t", " ").
                        replaceAll("&nbsp;", " "), getImageHTML(), null);


            // onPostExecute takes nothing from this result and reads the fields instead.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {

            // Runs on the main thread, where view updates are allowed.
            if (pd != null) {
                pd.dismiss();
            }

            // Same normalisation as in doInBackground, applied again to the raw strings, because
            // the web views take HTML text rather than the Spanned fields.
            webViewques.loadDataWithBaseURL("",questionsofQuizModelArrayList.question_orig.trim().
                    replaceAll("\n"," ").
                    replaceAll("\r"," ").
                    replaceAll("\t"," ").
                    replaceAll("&nbsp;"," "), "text/html", "UTF-8", "");

            webView1.loadDataWithBaseURL("",questionsofQuizModelArrayList.option1.trim().
                    replaceAll("\n"," ").
                    replaceAll("\r"," ").
                    replaceAll("\t"," ").
                    replaceAll("&nbsp;"," "), "text/html", "UTF-8", "");

            webView2.loadDataWithBaseURL("",questionsofQuizModelArrayList.option2.trim().
                    replaceAll("\n", " ").
                    replaceAll("\r", " ").
                    replaceAll("\t", " ").
                    replaceAll("&nbsp;", " "), "text/html", "UTF-8", "");

            // Installed after the first three loads have started; it dismisses the dialog on
            // webView2's progress updates.
            webView2.setWebChromeClient(new WebChromeClient() {
                public void onProgressChanged(WebView view, int progress)
                {
                    if (pd != null) {
                        pd.dismiss();
                    }
                }
            });

            // Each optional option shows its plain marker and loads its web view only when its
            // text is non-empty.
            if (!questionsofQuizModelArrayList.option3.equals("")) {
                option_c.setVisibility(View.VISIBLE);
                webView3.loadDataWithBaseURL("",questionsofQuizModelArrayList.option3.trim().
                        replaceAll("\n", " ").
                        replaceAll("\r", " ").
                        replaceAll("\t", " ").
                        replaceAll("&nbsp;", " "), "text/html", "UTF-8", "");
            }

            if (!questionsofQuizModelArrayList.option4.equals("")) {
                option_d.setVisibility(View.VISIBLE);
                webView4.loadDataWithBaseURL("",questionsofQuizModelArrayList.option4.trim().
                        replaceAll("\n", " ").
                        replaceAll("\r", " ").
                        replaceAll("\t", " ").
                        replaceAll("&nbsp;", " "), "text/html", "UTF-8", "");

            }
            if (!questionsofQuizModelArrayList.option5.equals("")) {

                option_e.setVisibility(View.VISIBLE);
                webView5.loadDataWithBaseURL("",questionsofQuizModelArrayList.option5.trim().
                        replaceAll("\n", " ").
                        replaceAll("\r", " ").
                        replaceAll("\t", " ").
                        replaceAll("&nbsp;", " "), "text/html", "UTF-8", "");
            }
            // Cleared last, after every web view load has been started.
            AppPreference.set_async_cancel(getActivity(), false);
        }
    }

    /**
     * Strips trailing '\n' characters one at a time; for example, "abc\n\n" becomes "abc". The
     * text must contain a character other than '\n': an empty or all-newline sequence reaches
     * charAt(-1) and throws.
     */
    private CharSequence noTrailingwhiteLines(CharSequence text) {
        while (text.charAt(text.length() - 1) == '\n') {
            text = text.subSequence(0, text.length() - 1);
        }
        return text;
    }
}
