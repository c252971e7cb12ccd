/*
 * Shows the topics of one chapter as a coloured RecyclerView list with the header text set on the
 * host activity. onCreateView runs referView, applyTypeFace and initialize in that order.
 * initialize loads usage reports from the local database, reads the header and topic path from the
 * arguments, and then gets the topic XML. In offline mode the XML comes from the host activity;
 * online, it comes from a Volley POST to the prefixed topic URL. Both paths end in getxmlMethod,
 * which parses each node element into a string map and installs a ChaptertopicListAdapter built
 * from those maps, the colours, the usage reports and topic_url.
 */
package com.cytavik.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.cytavik.Activity.BaseActivity;
import com.cytavik.Activity.StudyChapterTopicActivity;
import com.cytavik.Activity.StudySubjectContainerActivity;
import com.cytavik.R;
import com.cytavik.adapter.ChaptertopicListAdapter;
import com.cytavik.database.DatabaseHandler;
import com.cytavik.management.ActivitySetup;
import com.cytavik.model.SaveStudentInteractiveUsageReport;
import com.cytavik.model.SaveStudentUsageReport;
import com.cytavik.staticfunction.CustomDialog;
import com.cytavik.staticfunction.Progress;
import com.cytavik.utils.AppPreference;
import com.cytavik.utils.BackPressImpl;
import com.cytavik.utils.MySingleton;
import com.cytavik.utils.OnBackPressListener;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class StudyChapterTopicFragment extends Fragment implements OnBackPressListener, ActivitySetup {
    private Context context;
    View view;
    TextView titleheader;
    private RecyclerView chapterList;
    private LinearLayoutManager linearLayoutManager;
    ChaptertopicListAdapter chapterListAdapter;
    String topic_url;
    /**
     * Rebuilt from scratch on every getxmlMethod call, holding one map per parsed node element, in
     * document order.
     */
    ArrayList<HashMap<String, String>> menuItems;

    /**
     * The same strings that getxmlMethod writes as literal map keys.
     */
    static final String KEY_URL_PATH="urlpath";
    static final String KEY_THUMBNAIL= "thumbnail";
    /**
     * Both start empty and are replaced by database results in initialize before any list is
     * built, so the adapter always receives the loaded reports.
     */
    List<SaveStudentUsageReport> saveStudentUsageReports=new ArrayList<>();
    List<SaveStudentInteractiveUsageReport> saveStudentInteractiveUsageReports=new ArrayList<>();

    /**
     * These seven colours are handed unchanged to the adapter with every list it builds.
     */
    int [] colours=new int[]{Color.parseColor("#e47501"),Color.parseColor("#59d863"),Color.parseColor("#facd31"),Color.parseColor("#ad5ce9"),Color.parseColor("#e56d6a"),Color.parseColor("#20d9fb"),Color.parseColor("#303F9F")};

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context=context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
            // referView must run before initialize, because initialize writes into titleheader and
            // getxmlMethod later uses chapterList.
            view = inflater.inflate(R.layout.studychapterfragment, container, false);
            referView();
            applyTypeFace();
            initialize();
            return view;
    }

    @Override
    public boolean onBackPressed() {
        BackPressImpl backPress = new BackPressImpl(this);
        // The result of BackPressImpl is returned as is, so the host sees whether this fragment
        // consumed the back press.
        return backPress.onBackPressed();
    }

    @Override
    public void referView() {
        chapterList=(RecyclerView)view.findViewById(R.id.chapterList);
        // The heading view belongs to the host activity (StudyChapterTopicActivity), not this
        // layout.
        titleheader=(TextView) ((BaseActivity)getActivity()).findViewById(R.id.txtheading);
    }

    @Override
    public void applyTypeFace() {

    }

    @Override
    public void initialize() {
        // The reports are read before any XML is fetched, so they are already in the fields when
        // getxmlMethod builds the adapter.
        DatabaseHandler db = new DatabaseHandler(getContext());
        saveStudentUsageReports = db.getStudentUsageReport();
        saveStudentInteractiveUsageReports = db.getStudentInteractiveUsageReport();

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            String headername = bundle.getString("headername");
             topic_url = bundle.getString("topic_url");
            // A relative path such as "math/ch1.xml" becomes the fixed content base followed by
            // "math/ch1.xml", and this full URL is what the request and the adapter receive.
            topic_url = "https://www.app-host.example/content/" + topic_url;
            titleheader.setText(headername);
        }
        BaseActivity studySubjectContainerActivity = (BaseActivity) context;
        // In offline mode the topics come from the downloaded content. Without a network, only an
        // image toast is shown and no request is made, so the list stays empty.
        if (AppPreference.getOffline(context)) {
            // The offline lookup is given the raw argument, not the prefixed topic_url. It also
            // requires the host to be a StudyChapterTopicActivity.
            getxmlMethod(((StudyChapterTopicActivity) context).offlineTopicXml(getArguments().getString("topic_url")));
        } else if (StudySubjectContainerActivity.isNetworkAvailable(getActivity())) {
            loadTopicsSmartSchool();
        } else {
                Toast internet_display_toast = new Toast(context);
                ImageView view1 = new ImageView(context);
                view1.setImageResource(R.drawable.no_internet_conn_img);
                internet_display_toast.setView(view1);
                internet_display_toast.show();
        }
    }

    @Override
    public void setUpActionBar() {

    }


    private void loadTopicsSmartSchool() {
        ((BaseActivity)context).hideKeyboard();
        // The dialog cannot be cancelled by the user, so it stays up until one of the two Volley
        // callbacks dismisses it.
        Progress pd = new Progress(getActivity());
        pd.setCancelable(false);
        pd.show();

        // The callbacks cast context to the host BaseActivity, so they assume the fragment is
        // still attached when the response arrives.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, topic_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The whole response body is logged at error level before any check.
                        Log.e("REPONCE", response);
                        if (response != null) {
                            ((BaseActivity)context).hideKeyboard();
                            if (pd != null) {
                                pd.dismiss();
                            }
                            try {
                                if (response != null) {
                                    // strip the UTF-8 byte order mark read as Latin-1
                                    String responce = response.replaceAll("\u00ef\u00bb\u00bf", "");
                                    getxmlMethod(responce);
                                } else {
                                    final CustomDialog dialog = new CustomDialog(getActivity());
                                    dialog.show();
                                    dialog.getTv_msg().setText("There is some problem at our server");
                                    dialog.getLl_cancel().setVisibility(View.GONE);
                                    dialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // On failure the dialog is closed and only a snackbar is shown, so the list keeps
                // whatever adapter it had.
                if (pd != null) {
                    pd.dismiss();
                }
                ((BaseActivity)context).showSnakebar("Please check internet connection");
            }
        }) {
        };
        // The request goes on the shared app-wide queue, and Volley delivers both callbacks on the
        // main thread, so they can touch views directly.
        MySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);
    }

    /**
     * Turns the response into menuItems. Each <node> element becomes one map with "label",
     * "urlpath", "thumbnail" and the attributes ChaptertopicListAdapter reads. An absent attribute
     * is stored as an empty string, not null.
     */
    private void getxmlMethod(String result) {
        try {
            // A fresh list is created on every call, so a second response replaces the topics
            // rather than appending to them.
            menuItems = new ArrayList<HashMap<String, String>>();
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // refuse DTDs so the response cannot declare external entities
            try {
                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
            }
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource ise = new InputSource();
            ise.setCharacterStream(new StringReader(result));
            Document dom = db.parse(ise);
            // Matches every node element at any depth in document order. For example, <root><node
            // label="A"/><node label="B"/></root> gives two maps, A then B.
            NodeList items = dom.getElementsByTagName("node");
            for (int i = 0; i < items.getLength(); i++) {
                HashMap<String, String> map = new HashMap<String, String>();
                Element e = (Element) items.item(i);
                map.put("label", e.getAttribute("label"));
                map.put("urlpath", e.getAttribute("urlpath"));
                map.put("thumbnail", e.getAttribute("thumbnail"));
                // These ten extra attributes are copied under their own names, so the adapter can
                // read each of them from every map.
                for (String key : new String[]{"video_id", "bilingual", "path", "top_left", "bottom_left", "top_right", "bottom_right", "x_coordinate", "y_coordinate", "size"}) {
                    map.put(key, e.getAttribute(key));
                }
                menuItems.add(map);
            }
            // The layout manager and adapter are only set after every node has parsed. A malformed
            // response therefore jumps to the catch and leaves the list without a new adapter.
            linearLayoutManager = new LinearLayoutManager(context);
            chapterList.setLayoutManager(linearLayoutManager);
            chapterListAdapter = new ChaptertopicListAdapter(context,menuItems,colours,saveStudentUsageReports,saveStudentInteractiveUsageReports,topic_url);
            chapterList.setAdapter(chapterListAdapter);



        } catch (Exception e1) {
            // Any failure, such as unparsable XML or a node that is not an Element, ends here, and
            // the user sees a generic server message.
            e1.printStackTrace();
            ((BaseActivity)context).showSnakebar("There is some problem at our server");
        }

    }
}
