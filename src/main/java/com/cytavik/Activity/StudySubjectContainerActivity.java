/*
 * Shows one subject's chapters as tabbed StudyChapterFragment pages. While it does so, it parses
 * the subject's chapter-list XML and stores video, interactive and total module counts in
 * AppPreference. onCreate builds the screen only after the study help overlay has been seen;
 * otherwise onResume shows the overlay, and tapping it runs the same setup. Offline setup
 * (initialize1) reads XML files through DocumentFile from a content tree held in AppPreference and
 * parses them in the Xmlmethod task, while online setup (initialize) posts Volley requests and
 * parses the replies in their listeners. Both routes turn "node" elements into menuItems and
 * menuItemsChild, then read each referenced topic file into xmlitems1 or xmlitems before counting.
 */
package com.cytavik.Activity;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.andexert.library.RippleView;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.tabs.TabLayout;
import com.google.common.base.Charsets;
import com.google.common.io.CharStreams;
import com.cytavik.R;
import com.cytavik.fragment.StudyChapterFragment;
import com.cytavik.management.ActivitySetup;
import com.cytavik.staticfunction.CustomDialog;
import com.cytavik.staticfunction.Progress;
import com.cytavik.utils.AppPreference;
import com.cytavik.utils.MySingleton;
import com.cytavik.utils.SetterGetter;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class StudySubjectContainerActivity extends BaseActivity implements ActivitySetup {


    /**
     * These names serve both as the XML attribute read from each node element and as the map key
     * its value is stored under in menuItems and menuItemsChild.
     */
    public static final String KEY_PATH_CHAPTER = "path_chapter";
    public static final String KEY_LABEL = "label";
    public static final String KEY_DESCRIPTION = "description";
    static final String KEY_ICON = "icon";
    /**
     * Top-level chapter entries, recreated at the start of each getxmlMethod or getxmlMethod1
     * call, so only the last parsed list survives.
     */
    ArrayList<HashMap<String, String>> menuItems;
    /**
     * menuItemsChild holds every node nested inside a parent node, each tagged with parent_name
     * "parent" plus the parent's index in the document's full node list.
     */
    ArrayList<HashMap<String, String>> menuItemsChild, menuItemsChildToSend;
    TextView publisher_name;
    /**
     * Intent extras passed on to the fragments; inner_path is read only by the online setup.
     */
    String sub_path, path, inner_path, board_name;
    RippleView rectback;
    private Context context;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    TextView txtheading;
    /**
     * service_path holds the online chapter-list addresses from the Intent, service_path_new a
     * sorted copy indexed by tab, and namearray the raw tab names.
     */
    String[] service_path, service_path_new, namearray;
    String coursename, book_board_name, book_name, frag_type;
    /**
     * Tab labels built from the sorted namearray with digits removed and "%" turned into spaces;
     * its size sets the tab count.
     */
    List<String> newlist;
    /**
     * xmlitems collects topic entries from online replies and xmlitems1 those from offline files;
     * neither is cleared, so each new file or reply adds to what earlier ones left.
     */
    ArrayList<HashMap<String, String>> xmlitems = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> xmlitems1 = new ArrayList<HashMap<String, String>>();
    /**
     * Reset to zero at the start of each counting pass, then recounted over the whole accumulated
     * list.
     */
    int video_count = 0, interactive_count = 0;
    public String chapterlisturl;
    /**
     * servicepatharr is a scratch list for sorting; name_list is the single-page list used when no
     * namearray was passed.
     */
    ArrayList<String> servicepatharr, name_list = new ArrayList<>(), subjectList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.studysubjectcontainer_activity);
        // referView has to run before either initializer, because both write to txtheading,
        // viewPager and tabLayout, which it looks up.
        referView();
        setUpActionBar();
        applyTypeFace();

        // Content is built here only when the help overlay was already seen; on a first visit
        // nothing is set up until the overlay that onResume shows is tapped.
        if (AppPreference.getstudy(this)) {
            if (AppPreference.getOffline(this)) {
                initialize1();
            } else {
                initialize();
            }
        }
    }

    /**
     * Offline setup: reads the Intent extras, then either builds one tab per name in namearray,
     * each parsing its chapter file from the content tree, or, without namearray, a single page
     * carrying subjectList.
     */
    private void initialize1() {
        servicepatharr = new ArrayList<>();
        sub_path = getIntent().getStringExtra("sub_path");
        coursename = getIntent().getStringExtra("coursename");
        SetterGetter.subjectname = coursename;
        namearray = getIntent().getStringArrayExtra("namearray");
        subjectList = getIntent().getStringArrayListExtra("subjectList");
        path = getIntent().getStringExtra("path");
        newlist = new ArrayList<>();
        board_name = getIntent().getStringExtra("board_name");
        ArrayList<String> namearraylist = new ArrayList<>();
        servicepatharr.clear();
        if (namearray != null) {
            for (int i = 0; i < namearray.length; i++) {
                servicepatharr.add(namearray[i]);
            }

            // Both servicepatharr and namearraylist are sorted copies of namearray, so index i in
            // service_path_new is the file name behind the label at index i in newlist.
            Collections.sort(servicepatharr);
            service_path_new = servicepatharr.toArray(new String[servicepatharr.size()]);
            for (String name : namearray) {
                namearraylist.add(name);
            }
            Collections.sort(namearraylist);
            for (int i = 0; i < namearraylist.size(); i++) {
                String strlabel = namearraylist.get(i);
                // Example: "01Algebra%Basics.xml" becomes "Algebra Basics.xml"; the ".xml" is
                // removed later when the tab title is set.
                strlabel = strlabel.replaceAll("[0-9]", "");
                strlabel = strlabel.replaceAll("%", " ");
                newlist.add(strlabel);
            }
            setupViewPager1(viewPager, board_name);
            // coursename must be non-empty: substring(0, 1) throws on an empty string, and a null
            // value fails before that.
            txtheading.setText(coursename.substring(0, 1).toUpperCase() + coursename.substring(1)); // For capitalization of first letter.
            tabLayout.setupWithViewPager(viewPager);

        } else {
            setupOfflineViewPager(viewPager);
        }

        // The header's back control calls onBackPressed, the same handler the system back key
        // uses.
        rectback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();

        // showOverLay sets the flag before the dialog appears, so later resumes skip the overlay
        // while the flag stays true.
        if (!AppPreference.getstudy(this)) {
            showOverLay();
        }

    }

    private void showOverLay() {
        AppPreference.setstudy(this, true);

        // Full-screen translucent dialog without a title bar, so the help image covers the
        // activity.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_help);

        RelativeLayout rrate = (RelativeLayout) dialog.findViewById(R.id.content);
        ImageView img_popup = (ImageView) dialog.findViewById(R.id.img);
        img_popup.setImageResource(R.mipmap.study);
        // Tapping the content area dismisses the overlay and runs the same offline or online
        // choice that onCreate makes when the flag is already set.
        rrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (AppPreference.getOffline(StudySubjectContainerActivity.this)) {
                    initialize1();
                } else {
                    initialize();
                }

            }
        });
        dialog.show();
    }

    /**
     * Single-page offline layout used when no namearray arrived: the whole subjectList goes both
     * into the fragment's arguments and into the adapter through addFragment2, with an empty tab
     * title.
     */
    private void setupOfflineViewPager(ViewPager viewPager) {

        // The fragment gets the course name with a lower-case first letter, while the heading uses
        // an upper-case one; for "maths" the fragment receives "maths" and the heading reads
        // "Maths".
        String course = coursename.substring(0, 1).toLowerCase() + coursename.substring(1);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        StudyChapterFragment topic_fragment = new StudyChapterFragment();
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        bundle.putStringArrayList("subjectList", subjectList);
        bundle.putStringArray("name_array", namearray);
        bundle.putString("coursename", course);
        bundle.putString("sub_path", sub_path);
        bundle.putString("board_name", board_name);
        bundle.putString("frag_type", frag_type);
        topic_fragment.setArguments(bundle);
        adapter.addFragment2(topic_fragment, "", subjectList, "frag");
        viewPager.setAdapter(adapter);
        txtheading.setText(coursename.substring(0, 1).toUpperCase() + coursename.substring(1)); // For capitalization of first letter.
        tabLayout.setupWithViewPager(viewPager);

    }

    /**
     * Online single-page layout used when namearray is absent; it passes inner_path and name_list
     * instead of service addresses, and starts no requests.
     */
    private void setupnewViewPager(ViewPager viewPager) {

        String course = coursename.substring(0, 1).toLowerCase() + coursename.substring(1);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        StudyChapterFragment topic_fragment = new StudyChapterFragment();
        Bundle bundle = new Bundle();
        bundle.putString("inner_path", inner_path);
        bundle.putStringArrayList("name_list", name_list);
        bundle.putString("coursename", course);
        bundle.putString("sub_path", sub_path);
        bundle.putString("frag_type", frag_type);
        topic_fragment.setArguments(bundle);
        adapter.addFragment2(topic_fragment, "", name_list, "frag");
        viewPager.setAdapter(adapter);
        txtheading.setText(coursename.substring(0, 1).toUpperCase() + coursename.substring(1)); // For capitalization of first letter.
        tabLayout.setupWithViewPager(viewPager);

    }

    /**
     * Runs two passes over the tabs: the first locates each tab's chapter-list file and, for India
     * with a board name, parses it in an Xmlmethod task; the second creates one fragment per tab.
     */
    private void setupViewPager1(ViewPager viewPager, String board_name) {

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        for (int i = 0; i < newlist.size(); i++) {
            // This loop-local path is the tab's file name and hides the path field; the second
            // loop below therefore passes the field, not this value, under "path".
            String path = service_path_new[i];
            String base_path = AppPreference.getPathBase(this);
            String mroot = AppPreference.getXmlPath(this);
            String cn = AppPreference.getCountryname(this);
            // The country name picks the folder layout: India uses "1B_" plus the board, others
            // use "2B_" plus country, "_" and board, so country "Kenya" with board "CBC" gives
            // mroot + "2B_Kenya_CBC/" + file. In the other three branches a File path is only
            // built and logged, and no parsing starts.
            if (cn.equalsIgnoreCase("India")) {
                if (board_name != null) {
                    // Walk the content tree: xml root folder, then board folder, then the subject file
                    DocumentFile tempfile = DocumentFile.fromTreeUri(this, Uri.parse(AppPreference.getContent_path_uri(this)));
                    DocumentFile files[] = tempfile.listFiles();
                    for (int i1 = 0; i1 < files.length; i1++) {

                        // mroot must contain "/": its part before the first slash names the top
                        // folder, so "xml/" gives "xml", while a value without a slash makes
                        // substring throw. When no entry matches at a level, tempfile stays at the
                        // previous folder and the next level is listed from there; with several
                        // matches the last one wins.
                        if (files[i1].getName().equalsIgnoreCase(mroot.substring(0, mroot.indexOf("/")))) {
                            tempfile = DocumentFile.fromTreeUri(this, Uri.parse(files[i1].getUri().toString()));

                        }
                    }
                    DocumentFile files1[] = tempfile.listFiles();
                    for (int i1 = 0; i1 < files1.length; i1++) {

                        if (files1[i1].getName().equalsIgnoreCase("1B_" + board_name)) {
                            tempfile = DocumentFile.fromTreeUri(this, files1[i1].getUri());

                        }
                    }
                    DocumentFile files2[] = tempfile.listFiles();
                    for (int i1 = 0; i1 < files2.length; i1++) {

                        if (files2[i1].getName().equalsIgnoreCase(path)) {
                            tempfile = DocumentFile.fromTreeUri(this, files2[i1].getUri());

                        }
                    }
                    File file = new File(base_path + mroot + "1B_" + board_name + "/" + path);

                    Log.i("xml", String.valueOf(files));
                    // Each tab gets its own task and progress dialog; execute() places tasks on
                    // AsyncTask's serial executor, so the tabs' files are parsed one after
                    // another.
                    Xmlmethod xmlmethod = new Xmlmethod(tempfile);
                    xmlmethod.execute();


                } else {
                    File file = new File(base_path + mroot + path);
                    Log.i("xml", String.valueOf(file));


                }
            } else {
                if (board_name != null) {
                    File file = new File(base_path + mroot + "2B_" + cn + "_" + board_name + "/" + path);
                    Log.i("xml", String.valueOf(file));


                } else {
                    File file = new File(base_path + mroot + path);
                    Log.i("xml", String.valueOf(file));


                }
            }
        }
        // Built once for all tabs; coursename must be non-empty here as well.
        String course = coursename.substring(0, 1).toLowerCase() + coursename.substring(1);
        for (int i = 0; i < newlist.size(); i++) {
            StudyChapterFragment topic_fragment = new StudyChapterFragment();
            Bundle bundle = new Bundle();
            bundle.putString("service_pathurl", service_path_new[i]);
            bundle.putStringArray("name_array", namearray);
            bundle.putStringArrayList("subjectList", subjectList);
            bundle.putString("board_name", board_name);
            bundle.putString("coursename", course);
            bundle.putString("sub_path", sub_path);
            bundle.putString("path", path);
            topic_fragment.setArguments(bundle);
            // Title example: "Algebra Basics.xml" becomes "Algebra Basics" and "Unit_One" becomes
            // "Unit One"; ".xml" is a regex, so its dot matches any character. The tag for i = 2
            // is "frag21".
            adapter.addFragment(topic_fragment, newlist.get(i).replaceAll(".xml", "").replaceAll("%20", " ").replaceAll("_", " "), "frag" + i + "" + "1");
            // The same adapter is set on every pass, so after the loop the pager holds all pages
            // in tab order.
            viewPager.setAdapter(adapter);

        }
    }

    /**
     * Runs on the Xmlmethod worker thread. It parses the chapter-list file into menuItems and
     * menuItemsChild, then resolves each entry's path_chapter inside the content tree and hands
     * the file it finds to xmlparsing1. Any exception is printed and dropped, so a bad file leaves
     * the stored counts as they were or only partly updated.
     */
    private void getxmlMethod1(DocumentFile tempfile) {
        try {
            menuItems = new ArrayList<>();
            menuItemsChild = new ArrayList<>();
            menuItemsChild.clear();
            DocumentBuilder dBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Document doc;
            try (InputStream is = getContentResolver().openInputStream(tempfile.getUri())) {
                doc = dBuilder.parse(new org.xml.sax.InputSource(is));
            }
            Element root = doc.getDocumentElement();
            // getElementsByTagName returns every descendant node in document order, so a nested
            // node appears both under its parent and again as its own entry in sublist.
            NodeList sublist = doc.getElementsByTagName("node");
            for (int i = 0; i < sublist.getLength(); i++) {

                HashMap<String, String> map = new HashMap<String, String>();
                Element e = (Element) sublist.item(i);
                NodeList childlist = root.getChildNodes();
                NodeList subchildList = ((Element) sublist.item(i)).getElementsByTagName("node");
                // hasChildNodes also counts whitespace text, so a node holding only spaces or line
                // breaks is treated as a parent with no children.
                if (sublist.item(i).hasChildNodes()) {
                    map.put(KEY_LABEL, e.getAttribute(KEY_LABEL));
                    map.put(KEY_PATH_CHAPTER, e.getAttribute(KEY_PATH_CHAPTER));
                    map.put(KEY_DESCRIPTION, e.getAttribute(KEY_DESCRIPTION));
                    // "parent" + i links a parent to its children's parent_name; i counts all
                    // nodes in the document, so the third node overall gives "parent2" even if it
                    // is the first parent.
                    map.put("child_name", "parent" + i);
                    menuItems.add(map);
                    // subchildList reaches nodes at any depth, so a grandchild is listed as a
                    // child of each ancestor node that has child nodes.
                    for (int j = 0; j < subchildList.getLength(); j++) {
                        HashMap<String, String> mapChild = new HashMap<String, String>();
                        Element echild = (Element) subchildList.item(j);
                        mapChild.put(KEY_LABEL, echild.getAttribute(KEY_LABEL));
                        mapChild.put(KEY_ICON, echild.getAttribute(KEY_ICON));
                        mapChild.put(KEY_PATH_CHAPTER, echild.getAttribute(KEY_PATH_CHAPTER));
                        mapChild.put(KEY_DESCRIPTION, echild.getAttribute(KEY_DESCRIPTION));
                        mapChild.put("parent_name", "parent" + i);
                        menuItemsChild.add(mapChild);
                    }
                } else {
                    // A leaf is kept as a top-level entry only when its parent element has no
                    // attributes, for example a node directly under an attribute-less root; leaves
                    // inside a labelled parent node are already in menuItemsChild.
                    if (sublist.item(i).getParentNode().getAttributes().getLength() == 0) {
                        map.put(KEY_LABEL, e.getAttribute(KEY_LABEL));
                        map.put(KEY_ICON, e.getAttribute(KEY_ICON));
                        map.put(KEY_PATH_CHAPTER, e.getAttribute(KEY_PATH_CHAPTER));
                        map.put(KEY_DESCRIPTION, e.getAttribute(KEY_DESCRIPTION));
                        menuItems.add(map);
                    }
                }
            }


            int count = menuItems.size();
            int child_count = menuItemsChild.size();
            Log.i("xml_count", String.valueOf(count));
            Log.i("xml_count", String.valueOf(child_count));


            // When any child entry exists, only child topic files are parsed and top-level leaves
            // are skipped; top-level entries are used only for a list with no nesting.
            if (menuItemsChild.size() > 0) {
                for (int i = 0; i < menuItemsChild.size(); i++) {
                    String base_path = AppPreference.getBasePathxml(StudySubjectContainerActivity.this);
                    DocumentFile tempfile1 = DocumentFile.fromTreeUri(this, Uri.parse(AppPreference.getContent_path_uri(this)));
                    DocumentFile files1[] = tempfile1.listFiles();
                    String path = menuItemsChild.get(i).get(KEY_PATH_CHAPTER);
                    // Example: "a/b/Maths/ch1.xml" looks up "Maths" from the tree root, then
                    // "ch1.xml" inside it. A segment with no match leaves the lookup at the last
                    // folder found, and that folder is what xmlparsing1 then tries to read.
                    String path_array[] = path.split("/");
                    // The first two path segments are skipped; the rest are resolved folder by folder
                    for (int i1 = 0; i1 < path_array.length; i1++) {
                        if (i1 >= 2) {
                            files1 = tempfile1.listFiles();
                            String filename = path_array[i1];
                            for (int i11 = 0; i11 < files1.length; i11++) {
                                if (files1[i11].getName().equalsIgnoreCase(filename)) {

                                    tempfile1 = DocumentFile.fromTreeUri(this, Uri.parse(files1[i11].getUri().toString()));
                                }
                            }
                        }
                    }
                    xmlparsing1(tempfile1);
                }
            } else {
                if (menuItems.size() > 0) {
                    // Same folder-by-folder lookup as above, applied to the top-level entries.
                    for (int i = 0; i < menuItems.size(); i++) {
                        String base_path = AppPreference.getBasePathxml(StudySubjectContainerActivity.this);
                        DocumentFile tempfile1 = DocumentFile.fromTreeUri(this, Uri.parse(AppPreference.getContent_path_uri(this)));
                        DocumentFile files1[] = tempfile1.listFiles();
                        String path = menuItems.get(i).get(KEY_PATH_CHAPTER);
                        String path_array[] = path.split("/");
                        for (int i1 = 0; i1 < path_array.length; i1++) {
                            if (i1 >= 2) {
                                files1 = tempfile1.listFiles();
                                String filename = path_array[i1];
                                for (int i11 = 0; i11 < files1.length; i11++) {
                                    if (files1[i11].getName().equalsIgnoreCase(filename)) {

                                        tempfile1 = DocumentFile.fromTreeUri(this, Uri.parse(files1[i11].getUri().toString()));
                                    }
                                }
                            }
                        }
                        xmlparsing1(tempfile1);


                    }
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads one topic file as UTF-8, cleans the text, parses it and appends each node's label,
     * path, thumbnail and video_id to xmlitems1, then recounts and stores the totals. Exceptions
     * are printed and dropped, leaving earlier counts in place.
     */
    private void xmlparsing1(DocumentFile path) {

        try {

            String result;
            try (InputStream is = getContentResolver().openInputStream(path.getUri())) {
                result = CharStreams.toString(new InputStreamReader(is, Charsets.UTF_8));
            }
            // Escapes any "&" not already followed by "amp;", so "R&D" becomes "R&amp;D", and an
            // entity such as "&lt;" becomes "&amp;lt;" as well.
            String result1 = result.replaceAll("&(?!amp;)", "&amp;");
            // Keep printable ASCII only
            String result2 = result1.replaceAll("[^\\x20-\\x7e]", "");
            // Logs the text before the printable-ASCII filter; the parser below reads result2.
            Log.i("xml_result", result1);
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            // The filter also drops line breaks, tabs and non-ASCII letters, so labels with
            // accented characters lose those characters before parsing.
            InputSource is1 = new InputSource(new StringReader(result2));
            Document doc_level2 = dBuilder.parse(is1);
            Element root_level2 = doc_level2.getDocumentElement();


            NodeList sublist_level2 = doc_level2.getElementsByTagName("node");
            for (int i = 0; i < sublist_level2.getLength(); i++) {

                HashMap<String, String> map_level2 = new HashMap<String, String>();
                Element e = (Element) sublist_level2.item(i);
                map_level2.put("label", e.getAttribute("label"));
                // Offline files keep the link in a "path" attribute; it is stored under "urlpath"
                // so both parsers produce the same map keys.
                map_level2.put("urlpath", e.getAttribute("path"));
                map_level2.put("thumbnail", e.getAttribute("thumbnail"));
                map_level2.put("video_id", e.getAttribute("video_id"));
                xmlitems1.add(map_level2);
            }


            video_count = 0;
            interactive_count = 0;
            // An item is a video when its link ends in "mp4" in any case, such as "intro.MP4";
            // "quiz.html" ends in "tml" and counts as interactive. A link shorter than three
            // characters, including a missing path attribute, makes substring throw, and then the
            // counts are not saved.
            for (int i = 0; i < xmlitems1.size(); i++) {
                String url = xmlitems1.get(i).get("urlpath");
                String name = url.substring(url.length() - 3);

                if (name.equalsIgnoreCase("mp4")) {
                    video_count++;
                } else {
                    interactive_count++;
                }
            }
            // Counts cover every offline item parsed so far: a file with 3 items (2 videos)
            // followed by one with 2 items (1 video) leaves video 3, interactive 2 and module
            // count 5.
            AppPreference.setVideo_count(StudySubjectContainerActivity.this, String.valueOf(video_count));
            AppPreference.setInteractive_count(StudySubjectContainerActivity.this, String.valueOf(interactive_count));
            int final_count = xmlitems1.size();
            AppPreference.setChapter_module_count(StudySubjectContainerActivity.this, String.valueOf(final_count));
            Log.i("final_count", String.valueOf(final_count));
            Log.i("video_count", String.valueOf(video_count));
            Log.i("interactive_count", String.valueOf(interactive_count));


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts to one chapter-list address with no body and caching off; a reply goes to getxmlMethod
     * after each occurrence of the three-character sequence below is removed, and a network
     * failure shows a snackbar.
     */
    private void loadChaptersSmartSchool(String url) {
        final StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("REPONCE", response);
                if (response != null) {
                    try {
                        if (response != null) {

                            getxmlMethod(response.replaceAll("\u00ef\u00bb\u00bf", ""));
                        } else {


                            final CustomDialog dialog = new CustomDialog(context);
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
                showSnakebar("Please check internet connection");
            }
        }) {

        };
        // With caching off, each call reaches the network instead of reusing an earlier reply.
        sr.setShouldCache(false);
        MySingleton.getInstance(this).addToRequestQueue(sr);
    }

    /**
     * Online counterpart of getxmlMethod1: it parses a chapter list held in a string into
     * menuItems and menuItemsChild, then requests the topic files through loadTopic. Exceptions
     * are printed and dropped.
     */
    private void getxmlMethod(String xmlData) {
        try {
            menuItems = new ArrayList<>();
            menuItemsChild = new ArrayList<>();
            menuItemsChild.clear();

            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();

            InputSource is = new InputSource();
            // Trimming and removing line breaks and tabs strips whitespace-only text made of those
            // characters, so fewer leaf nodes pass the hasChildNodes test as parents; text values
            // also lose their line breaks.
            is.setCharacterStream(new StringReader(xmlData.trim().replaceAll("\n", "").replaceAll("\t", "")));
            org.w3c.dom.Document doc = dBuilder.parse(is);
            Element main = doc.getDocumentElement();

            NodeList sublist = doc.getElementsByTagName("node");
            for (int i = 0; i < sublist.getLength(); i++) {

                HashMap<String, String> map = new HashMap<String, String>();
                Element e = (Element) sublist.item(i);
                NodeList childlist = main.getChildNodes();
                NodeList subchildList = ((Element) sublist.item(i)).getElementsByTagName("node");
                if (sublist.item(i).hasChildNodes()) {
                    map.put(KEY_LABEL, e.getAttribute(KEY_LABEL));
                    map.put(KEY_PATH_CHAPTER, e.getAttribute(KEY_PATH_CHAPTER));
                    map.put(KEY_DESCRIPTION, e.getAttribute(KEY_DESCRIPTION));
                    map.put("child_name", "parent" + i);
                    menuItems.add(map);
                    for (int j = 0; j < subchildList.getLength(); j++) {
                        HashMap<String, String> mapChild = new HashMap<String, String>();
                        Element echild = (Element) subchildList.item(j);
                        mapChild.put(KEY_LABEL, echild.getAttribute(KEY_LABEL));
                        mapChild.put(KEY_ICON, echild.getAttribute(KEY_ICON));
                        mapChild.put(KEY_PATH_CHAPTER, echild.getAttribute(KEY_PATH_CHAPTER));
                        mapChild.put(KEY_DESCRIPTION, echild.getAttribute(KEY_DESCRIPTION));
                        mapChild.put("parent_name", "parent" + i);
                        menuItemsChild.add(mapChild);
                    }
                } else {
                    if (sublist.item(i).getParentNode().getAttributes().getLength() == 0) {
                        map.put(KEY_LABEL, e.getAttribute(KEY_LABEL));
                        map.put(KEY_ICON, e.getAttribute(KEY_ICON));
                        map.put(KEY_PATH_CHAPTER, e.getAttribute(KEY_PATH_CHAPTER));
                        map.put(KEY_DESCRIPTION, e.getAttribute(KEY_DESCRIPTION));
                        menuItems.add(map);
                    }
                }
            }


            int count = menuItems.size();
            int child_count = menuItemsChild.size();
            Log.i("count", String.valueOf(count));
            Log.i("count", String.valueOf(child_count));


            // Same choice as the offline version: child entries when any exist, else the top-level
            // entries.
            if (menuItemsChild.size() > 0) {
                loadTopic(menuItemsChild);

            } else {
                if (menuItems.size() > 0) {

                    loadTopic(menuItems);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void referView() {
        // Looks up the views the initializers fill; this must run after setContentView.
        rectback = (RippleView) findViewById(R.id.rectback);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        txtheading = (TextView) findViewById(R.id.txtheading);
        publisher_name = (TextView) findViewById(R.id.publisher_name);
        book_name = AppPreference.getBook_name(this);
        book_board_name = AppPreference.getBook_board_name(this);
        // The publisher line reads board name, "-", book name (for example "State-Maths") only
        // when a book name is stored; otherwise it is hidden.
        if (book_name != null) {

            publisher_name.setText(book_board_name + "-" + book_name);
            publisher_name.setVisibility(View.VISIBLE);
        } else {
            publisher_name.setVisibility(View.GONE);
        }

    }

    /**
     * Required by ActivitySetup; this screen applies no typeface.
     */
    @Override
    public void applyTypeFace() {

    }

    /**
     * Required by ActivitySetup; this screen sets up no action bar.
     */
    @Override
    public void setUpActionBar() {

    }

    /**
     * Online setup: reads the Intent extras, then either builds one tab per name with a
     * chapter-list request each, or, without namearray, a single page carrying name_list and
     * inner_path.
     */
    @Override
    public void initialize() {

        servicepatharr = new ArrayList<>();
        coursename = getIntent().getStringExtra("coursename");
        sub_path = getIntent().getStringExtra("sub_path");
        SetterGetter.subjectname = coursename;
        inner_path = getIntent().getStringExtra("inner_path");
        name_list = getIntent().getStringArrayListExtra("name_list");
        service_path = getIntent().getStringArrayExtra("service_path");
        namearray = getIntent().getStringArrayExtra("namearray");
        frag_type = getIntent().getStringExtra("frag_type");
        newlist = new ArrayList<>();
        ArrayList<String> namearraylist = new ArrayList<>();
        // service_path must be present whenever namearray is, and hold at least as many entries,
        // since tab i reads service_path_new[i].
        if (namearray != null) {
            for (String name : namearray) {
                namearraylist.add(name);
            }
            Collections.sort(namearraylist);
            for (int i = 0; i < namearraylist.size(); i++) {
                String strlabel = namearraylist.get(i);
                strlabel = strlabel.replaceAll("[0-9]", "");
                strlabel = strlabel.replaceAll("%", " ");
                newlist.add(strlabel);
            }

            servicepatharr.clear();
            // Names and addresses are sorted separately and paired by rank: names "2Physics",
            // "1Chemistry" with addresses "p.xml", "c.xml" give tab Chemistry with "c.xml" and tab
            // Physics with "p.xml".
            for (int i = 0; i < service_path.length; i++) {
                servicepatharr.add(service_path[i]);
            }

            Collections.sort(servicepatharr);
            service_path_new = servicepatharr.toArray(new String[servicepatharr.size()]);
            setupViewPager(viewPager);

            // Keeps as many neighbouring pages alive as there are addresses, so switching tabs
            // does not destroy pages already built.
            viewPager.setOffscreenPageLimit(service_path.length);

            txtheading.setText(coursename.substring(0, 1).toUpperCase() + coursename.substring(1)); // For capitalization of first letter.
            tabLayout.setupWithViewPager(viewPager);

        } else {
            setupnewViewPager(viewPager);

        }


        rectback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Fires one chapter-list request per tab first, then creates the pages; the replies arrive
     * later and update only the stored counts, not these pages.
     */
    private void setupViewPager(ViewPager viewPager) {

        String course = coursename.substring(0, 1).toLowerCase() + coursename.substring(1);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        for (int i = 0; i < newlist.size(); i++) {
            loadChaptersSmartSchool(service_path_new[i]);
        }


        for (int i = 0; i < newlist.size(); i++) {
            StudyChapterFragment topic_fragment = new StudyChapterFragment();
            Bundle bundle = new Bundle();
            bundle.putString("service_pathurl", service_path_new[i]);
            bundle.putString("inner_path", inner_path);
            bundle.putString("coursename", course);
            bundle.putString("sub_path", sub_path);
            bundle.putString("frag_type", frag_type);
            topic_fragment.setArguments(bundle);
            adapter.addFragment(topic_fragment, newlist.get(i).replaceAll(".xml", "").replaceAll("%20", " ").replaceAll("_", " "), "frag" + i + "" + "1");
            viewPager.setAdapter(adapter);

        }
    }


    /**
     * Keeps fragments, titles and tags in parallel lists where the index is the page position;
     * each add call appends to them and calls notifyDataSetChanged so the pager picks up the new
     * count.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {

        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();
        private List<String> mFragmentTagList = new ArrayList<>();
        private ArrayList<ArrayList<String>> newList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragment created up front rather than building one on demand.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title, String tag) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
            mFragmentTagList.add(tag);
            notifyDataSetChanged();
        }


        @Override
        public CharSequence getPageTitle(int position) {
            // TabLayout.setupWithViewPager takes its tab texts from here.
            return mFragmentTitleList.get(position);
        }

        public List<String> getmFragmentTagList() {
            return mFragmentTagList;
        }

        /**
         * Replaces the tag list; later addFragment and addFragment2 calls append to whichever list
         * is current.
         */
        public void setmFragmentTagList(List<String> mFragmentTagList) {
            this.mFragmentTagList = mFragmentTagList;
        }

        /**
         * Like addFragment, but also records the page's subject list.
         */
        public void addFragment2(StudyChapterFragment topic_fragment, String s, ArrayList<String> subjectList, String frag) {
            mFragmentList.add(topic_fragment);
            mFragmentTitleList.add(s);
            newList.add(subjectList);
            mFragmentTagList.add(frag);
            notifyDataSetChanged();

        }


    }


    /**
     * Sends one POST per entry to a fixed base address plus the entry's path_chapter, with caching
     * off; each reply goes to xmlparsing after the same three-character cleanup as in
     * loadChaptersSmartSchool. Replies may arrive in any order, and all of them add to xmlitems.
     */
    private void loadTopic(ArrayList<HashMap<String, String>> topicpath_list) {
        hideKeyboard();
        for (int i = 0; i < topicpath_list.size(); i++) {
            // getAttribute gives "" for a missing path_chapter, so such an entry requests the bare
            // base address.
            final StringRequest sr = new StringRequest(Request.Method.POST, "https://www.learning-portal.example/content/" + topicpath_list.get(i).get("path_chapter"), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.e("REPONCE", response);
                    if (response != null) {
                        hideKeyboard();
                        try {
                            if (response != null) {

                                xmlparsing(response.replaceAll("\u00ef\u00bb\u00bf", ""));
                            } else {


                                final CustomDialog dialog = new CustomDialog(getApplicationContext());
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
                    showSnakebar("Please check internet connection");
                }
            }) {

            };
            sr.setShouldCache(false);
            MySingleton.getInstance(context).addToRequestQueue(sr);
        }
    }

    /**
     * Parses one topic reply and appends each node's label, urlpath, thumbnail and video_id to
     * xmlitems. It then recounts over everything collected so far and stores the counts.
     * Exceptions are printed and dropped.
     */
    private void xmlparsing(String xmlData) {


        try {

            DocumentBuilder dbf = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xmlData));
            Document doc = dbf.parse(is);
            NodeList sublist = doc.getElementsByTagName("node");
            for (int i = 0; i < sublist.getLength(); i++) {

                HashMap<String, String> map = new HashMap<String, String>();
                Element e = (Element) sublist.item(i);
                map.put("label", e.getAttribute("label"));
                map.put("urlpath", e.getAttribute("urlpath"));
                map.put("thumbnail", e.getAttribute("thumbnail"));
                map.put("video_id", e.getAttribute("video_id"));
                xmlitems.add(map);
            }
            video_count = 0;
            interactive_count = 0;
            for (int i = 0; i < xmlitems.size(); i++) {
                // Online items are classed by video_id rather than by link extension: a non-empty
                // video_id is a video, and a missing attribute reads as "" and counts as
                // interactive.
                if (!xmlitems.get(i).get("video_id").equalsIgnoreCase("")) {
                    video_count++;
                } else {
                    interactive_count++;
                }
            }
            AppPreference.setVideo_count(StudySubjectContainerActivity.this, String.valueOf(video_count));
            AppPreference.setInteractive_count(StudySubjectContainerActivity.this, String.valueOf(interactive_count));
            // The total is cumulative like the offline counts: two replies of 4 and 3 items store
            // a module count of 7.
            int final_count = xmlitems.size();
            AppPreference.setChapter_module_count(StudySubjectContainerActivity.this, String.valueOf(final_count));

            Log.i("final_count", String.valueOf(final_count));
            Log.i("video_count", String.valueOf(video_count));
            Log.i("interactive_count", String.valueOf(interactive_count));


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Wraps getxmlMethod1 so the folder walk and parsing run off the main thread, with a
     * non-cancelable progress dialog from start to finish; the task takes no parameters and
     * returns null.
     */
    public class Xmlmethod extends
            AsyncTask<String, String, String> {

        /**
         * Created when the task object is constructed, on the thread that builds it.
         */
        final Progress pd = new Progress(StudySubjectContainerActivity.this);
        DocumentFile pickedDir;

        public Xmlmethod(DocumentFile path) {
            pickedDir = path;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (pd != null) {
                pd.setCancelable(false);
                pd.show();
            }
        }

        @Override
        protected String doInBackground(String... aurl) {
            // No views are touched here; the results go only into fields and AppPreference.
            getxmlMethod1(pickedDir);
            return null;
        }

        @Override
        protected void onPostExecute(String unused) {
            super.onPostExecute(unused);
            if (pd != null) {
                pd.dismiss();
            }


        }
    }
}
