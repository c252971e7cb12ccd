package com.cytavik.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.os.EnvironmentCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.cytavik.Activity.BaseActivity;
import com.cytavik.Activity.SmartSchoolMenuActivity;
import com.cytavik.Activity.StudySubjectContainerActivity;
import com.cytavik.R;
import com.cytavik.database.DatabaseHandler;
import com.cytavik.fragment.SmartSchoolHomeFragment;
import com.cytavik.model.ChooseBookList;
import com.cytavik.model.OfflineContentPathClass;
import com.cytavik.model.SaveApplicationUsageData;
import com.cytavik.model.SaveBook;
import com.cytavik.model.SaveStudentAppUsageDesc;
import com.cytavik.model.SelectSubjectPositon;
import com.cytavik.staticfunction.CustomDialog;
import com.cytavik.staticfunction.Progress;
import com.cytavik.utils.AppPreference;
import com.cytavik.utils.MySingleton;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Positions index templist and subject_path in parallel. getItemCount counts templist alone, so
 * subject_path must hold at least as many entries, or a tap on a later tile throws
 * IndexOutOfBoundsException from subject_path.get.
 */
public class Home_subject_adapter extends RecyclerView.Adapter<Home_subject_adapter.MyView> {
    /**
     * Display names of the subjects, one per tile. The same string drives the icon choice in
     * onBindViewHolder, the "coursename" extra and the offline folder match after normalising.
     */
    private List<String> templist;
    private List<SaveApplicationUsageData> saveApplicationUsageData;
    private List<SaveStudentAppUsageDesc> saveStudentAppUsageDescs;
    Context context;
    FragmentManager fragmentManager;
    String frag_type;
    String[] xml_array, xml_array_alt;
    /**
     * Reset to false before each offline match. It becomes true when a matching subject code
     * starts with "1B", and together with arrayOfStrings it decides whether "Content Not Found" is
     * shown.
     */
    Boolean folder_found = false;
    String subject_folder, folder_name, sub_xml_name, sub_xml_name_alt, xml_file_name;
    String file_path, inner_path;
    String board_name, current_code;
    private Spinner board_spinner;
    private Spinner book_spinner;
    private ArrayAdapter<String> boardArrayAdapter;
    private ArrayAdapter<String> bookArrayAdapter;
    /**
     * One inner list per top-level folder under the standard's folder, each entry pairing a folder
     * name (stored as board name) with a child name (stored as subject code). It is cleared and
     * rebuilt on every offline tap that finds the folder.
     */
    List<List<SelectSubjectPositon>> selectSubjectPositon = new ArrayList<>();
    /**
     * Codes of every entry whose folder name matched the tapped subject, in scan order. It is sent
     * as the "subjectList" extra by the offline launches.
     */
    ArrayList<String> subjectList = new ArrayList<String>();
    String subject_label;
    ArrayList<String> subject_path;
    /**
     * Filled by getExternalStorageDirectories, which clears it at its start, so it only ever holds
     * the volumes from the latest scan.
     */
    List<String> results = new ArrayList<>();
    List<String> audio_track_list = new ArrayList<>();
    List<ChooseBookList> bookLists = new ArrayList<>();
    private ArrayList<String> board_name_list = new ArrayList<String>();
    private ArrayList<String> book_name_list = new ArrayList<String>();
    List<SaveBook> saveBookList = new ArrayList<>();
    String subject_code;
    /**
     * arrayOfStrings holds the matching codes ending in "ml" for the offline launch and stays null
     * when none matched. service_path holds the download URLs built by load_all_xml, one per file
     * name.
     */
    String[] arrayOfStrings = null, service_path;
    /**
     * File names pulled from a JSON reply in lisXmlSmartSchool. That branch clears it before
     * parsing, and it is passed on as the "name_list" extra.
     */
    ArrayList<String> name_list = new ArrayList<String>();
    int selected_position = 0;
    boolean is_first_time = true;
    /**
     * Copied from the saved-book row that matches the user, board, standard, subject and mode.
     * When several rows match, the last one wins. choose_book_xml and name_path are
     * comma-separated lists with single quotes.
     */
    String name_path, choose_board_name, choose_book_name, choose_book_xml;
    Integer[] image;

    /**
     * Keeps the passed list objects themselves rather than copies, so templist and subject_path
     * are read at bind and tap time in whatever state the caller has left them.
     */
    public Home_subject_adapter(List<SaveApplicationUsageData> saveApplicationUsageData, List<SaveStudentAppUsageDesc> saveStudentAppUsageDescs, List<String> templist, Context context, FragmentManager fragmentManager, String frag_type, ArrayList<String> subject_path) {
        this.saveApplicationUsageData = saveApplicationUsageData;
        this.saveStudentAppUsageDescs = saveStudentAppUsageDescs;
        this.templist = templist;
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.frag_type = frag_type;
        this.subject_path = subject_path;

    }


    @Override
    public MyView onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing parent with attachToRoot false lets the item's layout params resolve against the
        // RecyclerView while leaving attachment to the RecyclerView itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_item, parent, false);

        return new MyView(itemView);

    }


    /**
     * The tile shows its subject's name. Icons are chosen by case-insensitive subject name. A name
     * with no branch loads nothing into the image view.
     */
    @Override
    public void onBindViewHolder(MyView holder, final int position) {
        // position is final because the click listener below captures it. Each bind installs a new
        // listener, replacing the one left by a previous use of this holder.
        holder.textView.setText(templist.get(position));
        if (templist.get(position).equalsIgnoreCase("Maths")) {
            Picasso.with(context).load(R.drawable.maths_zee).into(holder.subject_image);
        } else if (templist.get(position).equalsIgnoreCase("Science")) {
            Picasso.with(context).load(R.drawable.science_zee).into(holder.subject_image);
        } else if (templist.get(position).equalsIgnoreCase("EVS")) {
            Picasso.with(context).load(R.drawable.evs_icon).into(holder.subject_image);
        } else if (templist.get(position).equalsIgnoreCase("Computers")) {
            Picasso.with(context).load(R.mipmap.com_round_icons).into(holder.subject_image);
        } else if (templist.get(position).equalsIgnoreCase("English")) {
            Picasso.with(context).load(R.drawable.english_zee).into(holder.subject_image);
        } else if (templist.get(position).equalsIgnoreCase("Hindi")) {
            Picasso.with(context).load(R.drawable.hindi_zee).into(holder.subject_image);
        } else if (templist.get(position).equalsIgnoreCase("General Knowledge")) {
            Picasso.with(context).load(R.mipmap.gk_round_icon).into(holder.subject_image);
        } else if (templist.get(position).equalsIgnoreCase("Scholar Zone")) {
            Picasso.with(context).load(R.mipmap.scholar_zone_round).into(holder.subject_image);
        } else if (templist.get(position).equalsIgnoreCase("History")) {
            Picasso.with(context).load(R.drawable.history_zee).into(holder.subject_image);
        } else if (templist.get(position).equalsIgnoreCase("Civics")) {
            Picasso.with(context).load(R.mipmap.civic_round_icon).into(holder.subject_image);
        } else if (templist.get(position).equalsIgnoreCase("Geography")) {
            Picasso.with(context).load(R.drawable.geography_zee).into(holder.subject_image);
        } else if (templist.get(position).equalsIgnoreCase("Economics")) {
            Picasso.with(context).load(R.drawable.economics_zee).into(holder.subject_image);
        } else if (templist.get(position).equalsIgnoreCase("Physics")) {
            Picasso.with(context).load(R.drawable.physics_zee_icon).into(holder.subject_image);
        } else if (templist.get(position).equalsIgnoreCase("Chemistry")) {
            Picasso.with(context).load(R.drawable.chemistry_zee_icon).into(holder.subject_image);
        } else if (templist.get(position).equalsIgnoreCase("Biology")) {
            Picasso.with(context).load(R.drawable.bio_zee_icon).into(holder.subject_image);
        } else if (templist.get(position).equalsIgnoreCase("Accountancy")) {
            Picasso.with(context).load(R.drawable.accountancy_zee_icon).into(holder.subject_image);
        } else if (templist.get(position).equalsIgnoreCase("Business Studies")) {
            Picasso.with(context).load(R.drawable.business_studies_zee_icon).into(holder.subject_image);
        } else if (templist.get(position).equalsIgnoreCase("Art")) {
            Picasso.with(context).load(R.mipmap.art_round_icon).into(holder.subject_image);
        } else if (templist.get(position).equalsIgnoreCase("Rhymes")) {
            Picasso.with(context).load(R.mipmap.rhym_round_icons2).into(holder.subject_image);
        } else if (templist.get(position).equalsIgnoreCase("All")) {
            Picasso.with(context).load(R.mipmap.profits).into(holder.subject_image);
        } else if (templist.get(position).equalsIgnoreCase("Special Learning Zone")) {
            Picasso.with(context).load(R.mipmap.special_learning_round).into(holder.subject_image);
        }else if (templist.get(position).equalsIgnoreCase("Political Science")) {
            // "Political Science" and "Social and Political Life" share one icon.
            Picasso.with(context).load(R.drawable.political_science_zee).into(holder.subject_image);
        } else if (templist.get(position).equalsIgnoreCase("Social and Political Life")) {
            Picasso.with(context).load(R.drawable.political_science_zee).into(holder.subject_image);
        } else {
            // Cancelling first stops a still-pending Picasso load, started when this recycled
            // holder showed another subject, from filling the view after it has been cleared.
            Picasso.with(context).cancelRequest(holder.subject_image);
            holder.subject_image.setImageDrawable(null);
        }


        // Every later step reads the subject from AppPreference rather than from position, so the
        // two setters below must run before anything else in the handler.
        holder.subject_image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // subject_path feeds the online request through lisXmlSmartSchool, and the subject
                // name is read back by getSubject in both saved-book lookups.
                AppPreference.setSubjectname(context, subject_path.get(position));
                AppPreference.setSubject(context, templist.get(position));

                // With the unsure flag "1" in offline mode, the handler only calls
                // checkCurrentDate on the BaseActivity and opens nothing. Any other flag value
                // continues to the offline or online path below.
                if (AppPreference.getIsUnsure(context).equalsIgnoreCase("1") && AppPreference.getOffline(context)) {
                    ((BaseActivity) context).checkCurrentDate();
                } else {


                    if (AppPreference.getOffline(context)) {

                        // Refreshes the results field with removable volume roots. The content
                        // root used below comes from the database rows, not from this list.
                        getExternalStorageDirectories(results);
                        String user_name = AppPreference.getUserName(context);
                        String board_name = AppPreference.getBoardname(context);
                        String standard_name = AppPreference.getStandardname(context);

                        // Each OfflineContentPathClass row links a user, board and standard to a
                        // content path. The three names are compared without regard to case.
                        DatabaseHandler databaseHandler = new DatabaseHandler(context);
                        String path = "";
                        List<OfflineContentPathClass> contentClasses = new ArrayList<OfflineContentPathClass>();
                        contentClasses = databaseHandler.getContentPath();

                        // The last matching entry decides the content root
                        if (contentClasses.size() > 0) {
                            for (int i = 0; i < contentClasses.size(); i++) {
                                if (user_name.equalsIgnoreCase(contentClasses.get(i).getUser_name())) {

                                    if (board_name.equalsIgnoreCase(contentClasses.get(i).getBoard_name())) {

                                        if (standard_name.equalsIgnoreCase(contentClasses.get(i).getStandard_name())) {

                                            path = contentClasses.get(i).getContent_path();
                                            // Removes one trailing slash so that joining with
                                            // "/smartschool/" gives a single separator. For
                                            // example, "/storage/1a2b-3c4d/" becomes
                                            // "/storage/1a2b-3c4d".
                                            if (path.substring((path.length() - 1), path.length()).equalsIgnoreCase("/")) {
                                                path = path.substring(0, path.length() - 1);
                                            }
                                        }

                                    }

                                }
                            }
                        }

                        // With base folder "B" and standard code "5" this gives
                        // "/smartschool/B/5".
                        String folderPath = "/smartschool/" + AppPreference.getBasefolder(context) + "/" + AppPreference.getStandardcode(context);

                        // Kindergarten standards sit one level deeper under "KG" with a lowercased
                        // code: standard "UKG" gives "/smartschool/B/KG/ukg".
                        if (AppPreference.getStandardcode(context).toLowerCase().equalsIgnoreCase("lkg") ||
                                AppPreference.getStandardcode(context).toLowerCase().equalsIgnoreCase("nursery") ||
                                AppPreference.getStandardcode(context).toLowerCase().equalsIgnoreCase("ukg")) {
                            folderPath = "/smartschool/" + AppPreference.getBasefolder(context) + "/" + "KG" + "/" + AppPreference.getStandardcode(context).toLowerCase();

                        }

                        // If no row matched, path stays "" and folderPath keeps only the
                        // "/smartschool/..." part. The base and content paths saved here are read
                        // by later screens.
                        folderPath = path + folderPath;
                        AppPreference.setBasePathxml(context, path + "/smartschool/");
                        Log.e("Files", "Path: " + folderPath);
                        AppPreference.setPathBase(context, folderPath + "/");

                        // listFiles returns null when the path is missing, is not a directory or
                        // cannot be read. That case goes to the "browse path again" dialog at the
                        // end of this branch.
                        File f = new File(folderPath);
                        File file[] = f.listFiles();
                        if (file != null) {
                            Log.e("Files", "Size: " + file.length);
                            JSONArray finalArray_folder = new JSONArray();
                            // Each child of the standard's folder is treated as a subject folder,
                            // and each of its children becomes an entry {Subject_name: folder,
                            // Subject_xml: child}. For a folder named "social", every grandchild
                            // first adds {Subject_name: child, Subject_xml: grandchild}, so
                            // "social/history/a.xml" yields {history, a.xml} before {social,
                            // history}.
                            for (int k = 0; k < file.length; k++) {
                                JSONArray mainJArray = new JSONArray();
                                Log.e("Files", "FileName:" + file[k].getName());
                                folder_name = file[k].getName();
                                String folder_file_path = file[k].getAbsolutePath();
                                File f1 = new File(folder_file_path);
                                File file1[] = f1.listFiles();
                                // The null test skips children that are plain files, whose
                                // listFiles is null.
                                for (int j = 0; file1 != null && j < file1.length; j++) {
                                    String xml_name = file1[j].getName();
                                    xml_file_name = xml_name;
                                    file_path = file1[j].getAbsolutePath();
                                    File f2 = new File(file_path);
                                    File file2[] = f2.listFiles();
                                    if (folder_name.equalsIgnoreCase("social")) {
                                        String subject_xml = file1[j].getName();
                                        subject_folder = subject_xml;
                                        // Lists the same directory again rather than testing
                                        // file2, so file2 is non-null whenever the loop runs.
                                        if (f2.listFiles() != null) {
                                            for (int l = 0; l < file2.length; l++) {
                                                String subject_xml_list = file2[l].getName();
                                                sub_xml_name = subject_xml_list;
                                                JSONObject json = new JSONObject();
                                                try {
                                                    json.put("Subject_name", subject_folder);
                                                    json.put("Subject_xml", sub_xml_name);
                                                    mainJArray.put(json);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }

                                    }
                                    // xml_file_name still holds this child's name here because it
                                    // is set at the top of the loop and the social block changes
                                    // only sub_xml_name and subject_folder.
                                    Log.i("Xml", file_path);


                                    JSONObject json = new JSONObject();
                                    try {
                                        json.put("Subject_name", folder_name);
                                        json.put("Subject_xml", xml_file_name);
                                        mainJArray.put(json);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Every top folder adds one inner array, even an empty one, so
                                // group indexes follow the order listFiles returned.
                                finalArray_folder.put(mainJArray);
                            }

                            // These fields are reused across taps. Clearing them here keeps a
                            // second tap from adding to the first tap's groups, codes and names.
                            selectSubjectPositon.clear();
                            board_name_list.clear();
                            book_name_list.clear();
                            bookLists.clear();
                            name_list.clear();
                            subjectList.clear();

                            try {
                                // Subject_name is stored through setBoard_name and Subject_xml
                                // through setSubject_code. A JSONException stops the conversion
                                // and leaves the groups built so far.
                                for (int jj = 0; jj < finalArray_folder.length(); jj++) {
                                    List<SelectSubjectPositon> subSelectPositons1 = new ArrayList<>();
                                    JSONArray array2 = finalArray_folder.getJSONArray(jj);
                                    for (int m = 0; m < array2.length(); m++) {
                                        SelectSubjectPositon subSelectPositons = new SelectSubjectPositon();
                                        JSONObject json = array2.getJSONObject(m);

                                        subject_code = json.getString("Subject_xml");
                                        String subject_name = json.getString("Subject_name");
                                        subSelectPositons.setSubject_code(subject_code);
                                        subSelectPositons.setBoard_name(subject_name);
                                        subSelectPositons1.add(subSelectPositons);
                                    }
                                    selectSubjectPositon.add(subSelectPositons1);

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Lowercases the tile name and drops every non-alphanumeric character.
                            // For example, "General Knowledge" becomes "generalknowledge" and
                            // "Social and Political Life" becomes "socialandpoliticallife".
                            String subject = templist.get(position).toLowerCase().replaceAll("[^A-Za-z0-9]", "");
                            // For lkg and ukg the tile names map to the folder names used on disk,
                            // such as "maths" to "funlearning" and "art" to "chemistry". Names not
                            // listed keep their normalised form.
                            if (AppPreference.getStandardcode(context).toLowerCase().equalsIgnoreCase("ukg") ||
                                    AppPreference.getStandardcode(context).toLowerCase().equalsIgnoreCase("lkg")) {
                                if (subject.equalsIgnoreCase("english")) {
                                    subject = "activities";
                                } else if (subject.equalsIgnoreCase("art")) {
                                    subject = "chemistry";
                                } else if (subject.equalsIgnoreCase("hindi")) {
                                    subject = "extracurricular";
                                } else if (subject.equalsIgnoreCase("maths")) {
                                    subject = "funlearning";
                                } else if (subject.equalsIgnoreCase("evs")) {
                                    subject = "picturedictionary";
                                } else if (subject.equalsIgnoreCase("rhymes")) {
                                    subject = "rhymes";
                                }
                            }

                            // Nursery maps "art" to "extracurricular" rather than "chemistry" and
                            // has no "hindi" entry, so a Hindi tile looks for a "hindi" folder.
                            if (AppPreference.getStandardcode(context).toLowerCase().equalsIgnoreCase("nursery")) {

                                if (subject.equalsIgnoreCase("english")) {
                                    subject = "activities";
                                } else if (subject.equalsIgnoreCase("art")) {
                                    subject = "extracurricular";
                                } else if (subject.equalsIgnoreCase("maths")) {
                                    subject = "funlearning";
                                } else if (subject.equalsIgnoreCase("evs")) {
                                    subject = "picturedictionary";
                                } else if (subject.equalsIgnoreCase("rhymes")) {
                                    subject = "rhymes";
                                }
                            }

                            // For standards 1 to 5 only General Knowledge is remapped, to the
                            // "extracurricular" folder.
                            if (AppPreference.getStandardcode(context).toLowerCase().equalsIgnoreCase("1") || AppPreference.getStandardcode(context).toLowerCase().equalsIgnoreCase("2") || AppPreference.getStandardcode(context).toLowerCase().equalsIgnoreCase("3") || AppPreference.getStandardcode(context).toLowerCase().equalsIgnoreCase("4") || AppPreference.getStandardcode(context).toLowerCase().equalsIgnoreCase("5")) {
                                if (subject.equalsIgnoreCase("generalknowledge")) {
                                    subject = "extracurricular";
                                }
                            }
                            // isML_avail is set once, before the group loop, and is not reset per
                            // group. After the first "ml" match, later entries never set
                            // arrayOfStrings back to null, and a later group with its own "ml"
                            // match replaces the array with that group's codes.
                            Boolean isML_avail = false;
                            folder_found = false;

                            for (int grp = 0; grp < selectSubjectPositon.size(); grp++) {
                                List<String> subSelectPositons = new ArrayList<String>();
                                for (int m = 0; m < selectSubjectPositon.get(grp).size(); m++) {

                                    // The folder name is normalised the same way as the subject so
                                    // the two can match. folder_path keeps the original spelling
                                    // for the stored XML path.
                                    String board_name1 = selectSubjectPositon.get(grp).get(m).getBoard_name().replaceAll("[^A-Za-z0-9]", "");
                                    String folder_path = selectSubjectPositon.get(grp).get(m).getBoard_name();

                                    if (board_name1.equalsIgnoreCase(subject)) {
                                        // Standard "11" stores the folder directly. Other
                                        // standards put civics, geography, history and economics
                                        // under "social", which matches the nested entries built
                                        // above: "history" gives "social/history/".
                                        if (AppPreference.getStandardcode(context).toLowerCase().equalsIgnoreCase("11")) {
                                            AppPreference.setXmlPath(context, folder_path + "/");
                                        } else {
                                            if (board_name1.equalsIgnoreCase("civics") || board_name1.equalsIgnoreCase("geography") || board_name1.equalsIgnoreCase("history") || board_name1.equalsIgnoreCase("economics")) {
                                                AppPreference.setXmlPath(context, "social" + "/" + folder_path + "/");
                                            } else {
                                                AppPreference.setXmlPath(context, folder_path + "/");
                                            }
                                        }

                                        current_code = selectSubjectPositon.get(grp).get(m).getSubject_code();
                                        // temp is the code's last two characters, so "a_ml" gives
                                        // "ml". substring needs a code of at least two characters.
                                        String temp = current_code.substring(current_code.length() - 2);

                                        subjectList.add(selectSubjectPositon.get(grp).get(m).getSubject_code());

                                        // A code starting with "1B" sets folder_found, and that
                                        // alone lets the content open even when no "ml" code
                                        // matched.
                                        if (current_code.substring(0, 2).equalsIgnoreCase("1B"))
                                            folder_found = true;

                                        if (temp.equalsIgnoreCase("ml")) {

                                            subSelectPositons.add(selectSubjectPositon.get(grp).get(m).getSubject_code());
                                            arrayOfStrings = subSelectPositons.toArray(new String[subSelectPositons.size()]);
                                            isML_avail = true;
                                        }

                                    }

                                    // Runs after every entry in every group, so before any "ml"
                                    // match it keeps arrayOfStrings null even if an earlier tap
                                    // had set it.
                                    if (!isML_avail) {
                                        arrayOfStrings = null;
                                    }
                                }
                            }


                            //Offline Mode
                            if (arrayOfStrings == null && !folder_found) {
                                final CustomDialog dialog = new CustomDialog(context);
                                dialog.show();
                                dialog.getTv_msg().setText("Content Not Found");
                                dialog.getLl_cancel().setVisibility(View.GONE);
                                dialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });

                            } else {
                                // Content opens only when the unsure flag is exactly "0". Any
                                // other value at this point shows the system-time dialog below.
                                if (AppPreference.getIsUnsure(context).equalsIgnoreCase("0")) {
                                    if (CheckSubscription()) {

                                        // The two choose_ names are cleared so the launch test
                                        // below depends only on rows found in this lookup.
                                        choose_book_name = null;
                                        choose_board_name = null;
                                        DatabaseHandler databaseHandler1 = new DatabaseHandler(context);
                                        saveBookList = databaseHandler1.getBook_details();
                                        String user_name1 = AppPreference.getUserName(context);
                                        String board_name1 = AppPreference.getBoardname(context);
                                        String standard_name1 = AppPreference.getStandardname(context);
                                        String subject1 = AppPreference.getSubject(context);

                                        // A row counts only if user, board, standard and subject
                                        // all match and its mode is "offline". When several rows
                                        // match, the last one's values win.
                                        if (saveBookList.size() > 0) {
                                            for (int i = 0; i < saveBookList.size(); i++) {
                                                if (saveBookList.get(i).getUser_name().equalsIgnoreCase(user_name1)) {
                                                    if (saveBookList.get(i).getBoard_name().equalsIgnoreCase(board_name1)) {
                                                        if (saveBookList.get(i).getStandard_name().equalsIgnoreCase(standard_name1)) {
                                                            if (saveBookList.get(i).getSubject_name().equalsIgnoreCase(subject1)) {
                                                                if (saveBookList.get(i).getMode().equalsIgnoreCase("offline")) {
                                                                    choose_board_name = saveBookList.get(i).getChoose_board_name();
                                                                    choose_book_name = saveBookList.get(i).getChoose_book_name();
                                                                    choose_book_xml = saveBookList.get(i).getBook_xml();
                                                                    name_path = saveBookList.get(i).getName_path();
                                                                }

                                                            }

                                                        }

                                                    }

                                                }

                                            }

                                            // Both the book name and name_path must be set to open
                                            // the saved book. Quotes are removed and the list is
                                            // split on commas: "'a.xml','b.xml'" becomes ["a.xml",
                                            // "b.xml"].
                                            if ((choose_book_name != null) && (name_path != null)) {
                                                AppPreference.setBook_board_name(context, choose_board_name);
                                                AppPreference.setBook_name(context, choose_book_name);
                                                String temp_choose_array[] = choose_book_xml.replaceAll("'", "").split(",");
                                                String temp_name_array[] = name_path.replaceAll("'", "").split(",");

                                                Intent intent = new Intent(context, StudySubjectContainerActivity.class);
                                                intent.putExtra("coursename", templist.get(position));
                                                intent.putExtra("service_path", temp_choose_array);
                                                intent.putExtra("namearray", temp_choose_array);
                                                intent.putExtra("board_name", choose_board_name);
                                                intent.putExtra("path", folderPath);
                                                intent.putStringArrayListExtra("subjectList", subjectList);
                                                intent.putExtra("frag_type", "Book");
                                                ((SmartSchoolMenuActivity) context).startActivityWithAnimation(intent);
                                            } else {

                                                // Without a saved book the default book is recorded,
                                                // and the matched "ml" codes go as "namearray". That
                                                // array is null when only folder_found allowed the
                                                // launch.
                                                AppPreference.setBook_name(context, "Default");
                                                AppPreference.setBook_board_name(context, AppPreference.getBoardname(context));
                                                Intent intent = new Intent(context, StudySubjectContainerActivity.class);
                                                intent.putExtra("coursename", templist.get(position));
                                                intent.putExtra("namearray", arrayOfStrings);
                                                intent.putStringArrayListExtra("subjectList", subjectList);
                                                intent.putExtra("path", folderPath);
                                                ((SmartSchoolMenuActivity) context).startActivityWithAnimation(intent);
                                            }

                                        } else {

                                            // Reached when no saved-book rows exist at all. It
                                            // launches the same way as the default-book case
                                            // above.
                                            AppPreference.setBook_name(context, "Default");
                                            AppPreference.setBook_board_name(context, AppPreference.getBoardname(context));
                                            Intent intent = new Intent(context, StudySubjectContainerActivity.class);
                                            intent.putExtra("coursename", templist.get(position));
                                            intent.putExtra("namearray", arrayOfStrings);
                                            intent.putStringArrayListExtra("subjectList", subjectList);
                                            intent.putExtra("path", folderPath);
                                            ((SmartSchoolMenuActivity) context).startActivityWithAnimation(intent);
                                        }


                                    } else {

                                        // CheckSubscription returned false, so no screen opens.
                                        final CustomDialog dialog = new CustomDialog(context);
                                        dialog.show();
                                        dialog.getTv_msg().setText("Your subscription has expired. Please Buy subscription to continue access.");
                                        dialog.getLl_cancel().setVisibility(View.GONE);
                                        dialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                            }
                                        });
                                    }
                                } else {
                                    final CustomDialog dialog = new CustomDialog(context);
                                    dialog.show();
                                    dialog.getTv_msg().setText("The system time has been modified. Press 'Refresh' button to correct this problem.");
                                    dialog.getLl_cancel().setVisibility(View.GONE);
                                    dialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                }


                            }


                        } else {
                            // The content root could not be listed. Pressing OK deletes the stored
                            // path for this user's standard, turns offline mode off and replaces
                            // the screen with SmartSchoolHomeFragment so a new path can be chosen.
                            // The break stops after the first matching row.
                            final CustomDialog dialog = new CustomDialog(context);
                            dialog.show();
                            dialog.getTv_msg().setText("Content Not Found!Please browse path again.");
                            dialog.getLl_cancel().setVisibility(View.GONE);
                            dialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    String user_name = AppPreference.getUserName(context);
                                    String board_name = AppPreference.getBoardname(context);
                                    String standard_name = AppPreference.getStandardname(context);

                                    DatabaseHandler databaseHandler = new DatabaseHandler(context);
                                    List<OfflineContentPathClass> contentClasses = new ArrayList<OfflineContentPathClass>();
                                    contentClasses = databaseHandler.getContentPath();
                                    if (contentClasses.size() > 0) {
                                        for (int i = 0; i < contentClasses.size(); i++) {
                                            if (user_name.equalsIgnoreCase(contentClasses.get(i).getUser_name())) {
                                                if (board_name.equalsIgnoreCase(contentClasses.get(i).getBoard_name())) {
                                                    if (standard_name.equalsIgnoreCase(contentClasses.get(i).getStandard_name())) {
                                                        databaseHandler.deleteContentPath(standard_name);
                                                        AppPreference.setOffline(context, false);
                                                        SmartSchoolHomeFragment fragment = new SmartSchoolHomeFragment();
                                                        ((SmartSchoolMenuActivity) context).replaceFragment(fragment);
                                                        break;
                                                    }
                                                }
                                            }
                                        }

                                    }
                                }
                            });
                        }

                    } else {

                        // The online path needs a network. A null subject_path entry makes the tap
                        // do nothing.
                        if (SmartSchoolMenuActivity.isNetworkAvailable(context)) {

                            if (subject_path.get(position) != null) {
                                lisXmlSmartSchool(position, subject_path.get(position));

                            }

                        } else {
                            final CustomDialog customDialog = new CustomDialog(context);
                            customDialog.show();
                            customDialog.getTv_msg().setText(context.getResources().getString(R.string.no_internet_error));
                            customDialog.getLl_cancel().setVisibility(View.GONE);
                            customDialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    customDialog.dismiss();
                                }
                            });
                        }
                    }

                }
            }
        });
    }

    /**
     * Returns true for a lifetime user. Otherwise it compares the server-time estimate in seconds
     * from getServerTimeFromDb with the stored valid-till number. Long.parseLong throws
     * NumberFormatException if either string is not numeric.
     */
    private boolean CheckSubscription() {
        if (AppPreference.getLife_time(context) == 1) {
            return true;
        } else {
            long subscription_end_date = Long.parseLong(AppPreference.getValidtillnumber(context));
            long server_date = Long.parseLong(getServerTimeFromDb());
            return server_date < subscription_end_date;
        }

    }

    /**
     * Collects the root paths of removable storage volumes into the results field and returns them
     * as an array. Each call clears that field first.
     */
    public String[] getExternalStorageDirectories(List<String> list) {
        results.clear();


        // getExternalFilesDirs, available from API 19, returns this app's files directory on each
        // storage volume. An entry is null when its volume is unavailable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            File[] externalDirs = context.getExternalFilesDirs(null);

            String primaryStorage = Environment.getExternalStorageDirectory().getAbsolutePath().toLowerCase();
            for (File file : externalDirs) {
                if (file == null) {
                    continue;
                }
                // Everything before "/Android" is the volume root:
                // "/storage/1a2b-3c4d/Android/data/pkg/files" gives "/storage/1a2b-3c4d".
                String path = file.getPath().split("/Android")[0];
                // The primary (built-in) storage is skipped so that only secondary volumes are
                // kept.
                if (path.toLowerCase().startsWith(primaryStorage)) {
                    continue;
                }
                boolean addPath = false;
                // From Lollipop, removability is asked per file. On KitKat a volume counts if its
                // state is "mounted".
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    addPath = Environment.isExternalStorageRemovable(file);
                } else {
                    addPath = "mounted".equals(EnvironmentCompat.getStorageState(file));
                }
                if (addPath) {
                    results.add(path);
                }
            }
        }

        // Fall back to the vold mount points
        if (results.isEmpty()) {
            String output = "";
            try {
                // Runs the shell mount listing filtered to vold devices, with stderr merged into
                // the output, and waits for it to finish before reading. Any exception leaves
                // output empty, so nothing is added.
                final Process process = new ProcessBuilder().command("sh", "-c", "mount | grep /dev/block/vold")
                        .redirectErrorStream(true).start();
                process.waitFor();
                final InputStream is = process.getInputStream();
                final byte[] buffer = new byte[1024];
                int count;
                while ((count = is.read(buffer)) != -1) {
                    output = output + new String(buffer, 0, count);
                }
                is.close();
            } catch (final Exception e) {
                e.printStackTrace();
            }
            if (!output.trim().isEmpty()) {
                String devicePoints[] = output.split("\n");
                for (String voldPoint : devicePoints) {
                    // Takes the third space-separated field (index 2) of each mount line as the
                    // mount path.
                    results.add(voldPoint.split(" ")[2]);
                }
            }
        }

        // On API 23 and later a path is kept only if it ends in four hex digits, a dash and four
        // more, like "/storage/1a2b-3c4d". Earlier versions keep paths containing "ext" or
        // "sdcard". remove(i--) steps the index back so the element shifted into slot i is still
        // checked.
        if (Build.VERSION.SDK_INT >= 23) {

            for (int i = 0; i < results.size(); i++) {
                if (!results.get(i).toLowerCase().matches(".*[0-9a-f]{4}[-][0-9a-f]{4}")) {
                    results.remove(i--);
                }
            }
        } else {
            for (int i = 0; i < results.size(); i++) {
                if (!results.get(i).toLowerCase().contains("ext")
                        && !results.get(i).toLowerCase().contains("sdcard")) {
                    results.remove(i--);
                }
            }
        }

        // Copies the filtered list into an array. The results field keeps the same entries for
        // other callers.
        String[] storageDirectories = new String[results.size()];
        for (int i = 0; i < results.size(); ++i)
            storageDirectories[i] = results.get(i);

        return storageDirectories;
    }

    /**
     * Estimates server time in seconds as device time plus the offset stored in AppPreference. For
     * example, device time 1000000 s with offset 30 gives "1000030". An offset of -1 means none is
     * stored and gives "-1". Any exception, including a null offset on unboxing, also leaves "-1".
     */
    public String getServerTimeFromDb() {
        String time = "-1";
        Long offset = AppPreference.getOffset(context);
        try {
            if (offset != -1) {
                Long actual_time = new Date().getTime() / 1000;

                Long server_time_from_app_prefs = actual_time + offset;

                time = server_time_from_app_prefs.toString();
            }
        } catch (Exception ex) {
        }

        return time;
    }

    /**
     * Sets the inner_path field, which getParams and every launch in the response read later. With
     * base folder "B", standard "5" and sub_path "maths" it is "B/5/maths". The progress dialog
     * cannot be cancelled, so only the response or error handler removes it.
     */
    private void lisXmlSmartSchool(int position, String sub_path) {

        inner_path = AppPreference.getBasefolder(context) + "/" + AppPreference.getStandardcode(context) + "/" + sub_path;
        final Progress pd = new Progress(context);
        pd.setCancelable(false);
        pd.show();
        String url = "https://www.learnportal.example/content/user_app/18_11_2016/list_xml_2_with_customer.php";

        // Volley calls both listeners on the main thread, so the dialogs and activity launches in
        // them run on the UI thread.
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {


                Log.e("REPONCE_LISTXML", response);
                if (response != null) {
                    ((SmartSchoolMenuActivity) context).hideKeyboard();
                    if (pd != null) {
                        pd.dismiss();
                    }
                    try {


                        // The reply is passed through the activity's correct_returnstring before
                        // any prefix test.
                        String res = ((SmartSchoolMenuActivity) context).correct_returnstring(response);
                        // Handled replies are "found" followed by space-separated file names,
                        // "not_found", "subscription_expired", "invalid_username", or a JSON array
                        // of objects with a "name" key. A shorter reply matches no prefix and goes on
                        // to the later tests.
                        if (res.regionMatches(true, 0, "found", 0, 5)) {
                            // substring(5) removes exactly the five prefix letters, and anything
                            // after them stays in res. An empty remainder shows the dialog and
                            // still calls load_all_xml with "".
                            res = res.substring(5, res.length());
                            if (res.equalsIgnoreCase("")) {
                                final CustomDialog dialog = new CustomDialog(context);
                                dialog.show();
                                dialog.getTv_msg().setText("This subject is not available right now. Please contact our support manager for more information.");
                                dialog.getLl_cancel().setVisibility(View.GONE);
                                dialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                            }

                            // In load_all_xml, "" splits to one empty name, whose two-character
                            // trim throws StringIndexOutOfBoundsException. The outer catch logs
                            // it, so only the dialog above remains.
                            load_all_xml(res, sub_path, position);
                        } else if (res.regionMatches(true, 0, "not_found", 0, 9)) {
                            final CustomDialog dialog = new CustomDialog(context);
                            dialog.show();
                            dialog.getTv_msg().setText("This subject is not available right now. Please contact our support manager for more information.");
                            dialog.getLl_cancel().setVisibility(View.GONE);
                            dialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                        } else if (res.equalsIgnoreCase("subscription_expired")) {
                            final CustomDialog dialog = new CustomDialog(context);
                            dialog.show();
                            dialog.getTv_msg().setText("Your subscription has expired. Please Buy subscription to continue access.");
                            dialog.getLl_cancel().setVisibility(View.GONE);
                            dialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });

                        } else if (res.equalsIgnoreCase("invalid_username")) {
                            final CustomDialog dialog = new CustomDialog(context);
                            dialog.show();
                            dialog.getTv_msg().setText("already active on other device.");
                            dialog.getLl_cancel().setVisibility(View.GONE);
                            dialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });


                        } else if (!res.equalsIgnoreCase("[]")) {
                            String countryname = AppPreference.getCountryname(context);
                            JSONArray jsonArray = null;
                            name_list.clear();
                            choose_book_name = null;
                            choose_board_name = null;
                            try {
                                jsonArray = new JSONArray(res);
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                                jsonArray = new JSONArray();
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {

                                try {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    // For India, names starting "1B" are kept without their first
                                    // three characters, so "1B_a.xml" gives "a.xml". Other
                                    // countries keep "2B" names whose next segment up to "_"
                                    // equals the country name, so with country "X", "2B_X_a.xml"
                                    // gives "a.xml".
                                    if (countryname.equalsIgnoreCase("India")) {
                                        if (jsonObject.getString("name").substring(0, 2).equalsIgnoreCase("1B")) {

                                            String temp = jsonObject.getString("name");
                                            temp = temp.substring(3);

                                            name_list.add(temp);
                                        }
                                    } else {
                                        if (jsonObject.getString("name").substring(0, 2).equalsIgnoreCase("2B")) {

                                            String temp = jsonObject.getString("name");
                                            temp = temp.substring(3);
                                            String original_value = temp;
                                            temp = temp.substring(0, temp.indexOf("_"));
                                            if (temp.equalsIgnoreCase(countryname)) {
                                                name_list.add(original_value.substring(original_value.indexOf("_") + 1));
                                            }
                                        }
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                            // At least one name passed the filter. The saved-book lookup below
                            // matches rows with mode "online", and the last match wins.
                            if (name_list.size() > 0) {

                                if (!countryname.equalsIgnoreCase("India")) {
                                    DatabaseHandler databaseHandler = new DatabaseHandler(context);
                                    saveBookList = databaseHandler.getBook_details();
                                    String user_name = AppPreference.getUserName(context);
                                    String board_name = AppPreference.getBoardname(context);
                                    String standard_name = AppPreference.getStandardname(context);
                                    String subject = AppPreference.getSubject(context);

                                    if (saveBookList.size() > 0) {
                                        for (int i = 0; i < saveBookList.size(); i++) {
                                            if (saveBookList.get(i).getUser_name().equalsIgnoreCase(user_name)) {
                                                if (saveBookList.get(i).getBoard_name().equalsIgnoreCase(board_name)) {
                                                    if (saveBookList.get(i).getStandard_name().equalsIgnoreCase(standard_name)) {
                                                        if (saveBookList.get(i).getSubject_name().equalsIgnoreCase(subject)) {
                                                            if (saveBookList.get(i).getMode().equalsIgnoreCase("online")) {
                                                                choose_board_name = saveBookList.get(i).getChoose_board_name();
                                                                choose_book_name = saveBookList.get(i).getChoose_book_name();
                                                                choose_book_xml = saveBookList.get(i).getBook_xml();
                                                                name_path = saveBookList.get(i).getName_path();
                                                            }
                                                        }

                                                    }

                                                }

                                            }

                                        }

                                        // A saved book sends its book_xml list as "service_path"
                                        // and its name_path list as "namearray", both split on
                                        // commas after quotes are removed.
                                        if ((choose_book_name != null) && (name_path != null)) {
                                            AppPreference.setBook_board_name(context, choose_board_name);
                                            AppPreference.setBook_name(context, choose_book_name);
                                            String temp_choose_array[] = choose_book_xml.replaceAll("'", "").split(",");
                                            String temp_name_array[] = name_path.replaceAll("'", "").split(",");

                                            Intent intent = new Intent(context, StudySubjectContainerActivity.class);
                                            intent.putExtra("coursename", templist.get(position));
                                            intent.putExtra("service_path", temp_choose_array);
                                            intent.putExtra("namearray", temp_name_array);
                                            intent.putExtra("inner_path", inner_path);
                                            intent.putExtra("frag_type", "Book");
                                            intent.putExtra("sub_path", sub_path);
                                            ((SmartSchoolMenuActivity) context).startActivityWithAnimation(intent);
                                        } else {

                                            // Without a saved book the default book is recorded,
                                            // and the filtered names go as "name_list" with
                                            // "frag_type" "Book".
                                            AppPreference.setBook_name(context, "Default");
                                            AppPreference.setBook_board_name(context, AppPreference.getBoardname(context));
                                            Intent intent = new Intent(context, StudySubjectContainerActivity.class);
                                            intent.putExtra("coursename", templist.get(position));
                                            intent.putExtra("inner_path", inner_path);
                                            intent.putStringArrayListExtra("name_list", name_list);
                                            intent.putExtra("frag_type", "Book");
                                            intent.putExtra("sub_path", sub_path);
                                            ((SmartSchoolMenuActivity) context).startActivityWithAnimation(intent);
                                        }

                                    } else {

                                        AppPreference.setBook_name(context, "Default");
                                        AppPreference.setBook_board_name(context, AppPreference.getBoardname(context));
                                        Intent intent = new Intent(context, StudySubjectContainerActivity.class);
                                        intent.putExtra("coursename", templist.get(position));
                                        intent.putExtra("inner_path", inner_path);
                                        intent.putStringArrayListExtra("name_list", name_list);
                                        intent.putExtra("frag_type", "Book");
                                        intent.putExtra("sub_path", sub_path);
                                        ((SmartSchoolMenuActivity) context).startActivityWithAnimation(intent);
                                    }


                                } else {

                                    // Same lookup and launches as the non-India branch above, run
                                    // for India.
                                    DatabaseHandler databaseHandler = new DatabaseHandler(context);
                                    saveBookList = databaseHandler.getBook_details();
                                    String user_name = AppPreference.getUserName(context);
                                    String board_name = AppPreference.getBoardname(context);
                                    String standard_name = AppPreference.getStandardname(context);
                                    String subject = AppPreference.getSubject(context);

                                    if (saveBookList.size() > 0) {
                                        for (int i = 0; i < saveBookList.size(); i++) {
                                            if (saveBookList.get(i).getUser_name().equalsIgnoreCase(user_name)) {
                                                if (saveBookList.get(i).getBoard_name().equalsIgnoreCase(board_name)) {
                                                    if (saveBookList.get(i).getStandard_name().equalsIgnoreCase(standard_name)) {
                                                        if (saveBookList.get(i).getSubject_name().equalsIgnoreCase(subject)) {
                                                            if (saveBookList.get(i).getMode().equalsIgnoreCase("online")) {
                                                                choose_board_name = saveBookList.get(i).getChoose_board_name();
                                                                choose_book_name = saveBookList.get(i).getChoose_book_name();
                                                                choose_book_xml = saveBookList.get(i).getBook_xml();
                                                                name_path = saveBookList.get(i).getName_path();
                                                            }
                                                        }

                                                    }

                                                }

                                            }

                                        }

                                        // As above, both choose_book_name and name_path must be
                                        // set, or the default-book launch runs.
                                        if ((choose_book_name != null) && (name_path != null)) {
                                            AppPreference.setBook_board_name(context, choose_board_name);
                                            AppPreference.setBook_name(context, choose_book_name);
                                            String temp_choose_array[] = choose_book_xml.replaceAll("'", "").split(",");
                                            String temp_name_array[] = name_path.replaceAll("'", "").split(",");

                                            Intent intent = new Intent(context, StudySubjectContainerActivity.class);
                                            intent.putExtra("coursename", templist.get(position));
                                            intent.putExtra("service_path", temp_choose_array);
                                            intent.putExtra("namearray", temp_name_array);
                                            intent.putExtra("inner_path", inner_path);
                                            intent.putExtra("frag_type", "Book");
                                            intent.putExtra("sub_path", sub_path);
                                            ((SmartSchoolMenuActivity) context).startActivityWithAnimation(intent);
                                        } else {

                                            AppPreference.setBook_name(context, "Default");
                                            AppPreference.setBook_board_name(context, AppPreference.getBoardname(context));
                                            Intent intent = new Intent(context, StudySubjectContainerActivity.class);
                                            intent.putExtra("coursename", templist.get(position));
                                            intent.putExtra("inner_path", inner_path);
                                            intent.putStringArrayListExtra("name_list", name_list);
                                            intent.putExtra("frag_type", "Book");
                                            intent.putExtra("sub_path", sub_path);
                                            ((SmartSchoolMenuActivity) context).startActivityWithAnimation(intent);
                                        }

                                    } else {

                                        AppPreference.setBook_name(context, "Default");
                                        AppPreference.setBook_board_name(context, AppPreference.getBoardname(context));
                                        Intent intent = new Intent(context, StudySubjectContainerActivity.class);
                                        intent.putExtra("coursename", templist.get(position));
                                        intent.putExtra("inner_path", inner_path);
                                        intent.putStringArrayListExtra("name_list", name_list);
                                        intent.putExtra("frag_type", "Book");
                                        intent.putExtra("sub_path", sub_path);
                                        ((SmartSchoolMenuActivity) context).startActivityWithAnimation(intent);
                                    }


                                }

                            } else {
                                // No reply entry passed the prefix and country filter, so nothing
                                // opens.
                                final CustomDialog dialog = new CustomDialog(context);
                                dialog.show();
                                dialog.getTv_msg().setText("This subject is not available right now. Please contact our support manager for more information.");
                                dialog.getLl_cancel().setVisibility(View.GONE);
                                dialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });


                            }

                        } else {
                            final CustomDialog dialog = new CustomDialog(context);
                            dialog.show();
                            dialog.getTv_msg().setText("Server error - Please try after sometime.");
                            dialog.getLl_cancel().setVisibility(View.GONE);
                            dialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                        }


                    } catch (Exception e) {
                        // Any exception in the handler, such as a substring on a name that is too
                        // short, is logged and stops the rest of the handling.
                        e.printStackTrace();
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error only dismisses the progress dialog and shows a
                // snackbar. No retry is made.
                if (pd != null) {
                    pd.dismiss();
                }
                ((SmartSchoolMenuActivity) context).showSnakebar("Please check internet connection");

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> mPara = new HashMap<>();
                mPara.put("inner_path", inner_path);
                mPara.put("username", AppPreference.getUserName(context));
                mPara.put("password", AppPreference.getUserPass(context));
                // ANDROID_ID is the per-device value sent as system_uuid alongside the stored user
                // name and password.
                mPara.put("system_uuid", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
                mPara.put("board_name", AppPreference.getBoardname(context));
                mPara.put("standard_name", AppPreference.getStandardname(context));
                mPara.put("customer_name", AppPreference.getCustomerName(context));
                return mPara;
            }
        };
        // With caching off, every tap sends a fresh request instead of reusing a stored reply.
        request.setShouldCache(false);
        MySingleton.getInstance(context).addToRequestQueue(request);
    }

    /**
     * Splits the server's file list on single spaces and builds one download URL per name. With
     * base folder "B", standard "5", folder "maths" and name "a.xml", the URL ends in
     * "/content/B/5/maths/a.xml".
     */
    private void load_all_xml(final String res, String folder, final int position) {
        xml_array = res.split(" ");
        service_path = new String[xml_array.length];
        int length = xml_array.length;
        for (int i = 0; i < xml_array.length; ++i) {
            service_path[i] = "https://www.learnportal.example/content/" + AppPreference.getBasefolder(context) + "/" + AppPreference.getStandardcode(context) + "/" + folder + "/" + xml_array[i];
        }
        // split drops trailing empty strings, so a reply of only spaces gives length 0 and nothing
        // opens. An empty string still gives one empty name. Any other count opens the content
        // screen.
        if (length == 0) {
            return;
        } else {

            // Each case falls through to the next, so a count of n visits entries n-1 down to 0.
            // Each entry's file name loses its first two characters. A name shorter than two
            // characters throws, and the response handler's catch then skips the launch. Counts
            // above eight match no case and go straight to the launch.
            switch (length) {

                case 8: {

                    String fileName = xml_array[7];
                    String name = getfilename_main(service_path[7]);
                    name = name.substring(2, name.length());
                    String path = service_path[7];

                }
                case 7: {

                    String fileName = xml_array[6];
                    String name = getfilename_main(service_path[6]);
                    name = name.substring(2, name.length());
                    String path = service_path[6];

                }
                case 6: {

                    String fileName = xml_array[5];
                    String name = getfilename_main(service_path[5]);
                    name = name.substring(2, name.length());
                    String path = service_path[5];

                }
                case 5: {

                    String fileName = xml_array[4];
                    String name = getfilename_main(service_path[4]);
                    name = name.substring(2, name.length());
                    String path = service_path[4];

                }
                case 4: {
                    String fileName = xml_array[3];
                    String name = getfilename_main(service_path[3]);
                    name = name.substring(2, name.length());
                    String path = service_path[3];
                }
                case 3: {
                    String fileName = xml_array[2];
                    String name = getfilename_main(service_path[2]);
                    name = name.substring(2, name.length());
                    String path = service_path[2];
                }
                case 2: {
                    String fileName = xml_array[1];
                    String name = getfilename_main(service_path[1]);
                    name = name.substring(2, name.length());
                    String path = service_path[1];
                }
                case 1: {
                    String fileName = xml_array[0];
                    String name = getfilename_main(service_path[0]);
                    name = name.substring(2, name.length());
                    String path = service_path[0];
                }
                break;
            }


            // Records the default book and board before starting the content screen with frag_type
            // "Xml", the URLs, the raw names and the current inner_path and name_list fields.
            AppPreference.setBook_name(context, "Default");
            AppPreference.setBook_board_name(context, AppPreference.getBoardname(context));
            Intent intent = new Intent(context, StudySubjectContainerActivity.class);
            intent.putExtra("coursename", templist.get(position));
            intent.putExtra("service_path", service_path);
            intent.putExtra("namearray", xml_array);
            intent.putExtra("inner_path", inner_path);
            intent.putStringArrayListExtra("name_list", name_list);
            intent.putExtra("frag_type", "Xml");
            ((SmartSchoolMenuActivity) context).startActivityWithAnimation(intent);


        }
    }


    /**
     * Returns the text after the last '/' or '\', whichever comes later, with every "%20" turned
     * into a space. For example, "x/y/My%20File.xml" gives "My File.xml". A string with neither
     * separator is returned whole.
     */
    private String getfilename_main(String s) {
        int start = s.lastIndexOf("/");
        int end = s.lastIndexOf("\\");
        start = start > end ? start : end;
        start++;
        String fileName = s.substring(start);
        int end1 = fileName.indexOf("%20");
        while (end1 >= 0) {
            fileName = fileName.replace("%20", " ");
            end1 = fileName.indexOf("%20");
        }
        return fileName;
    }

    @Override
    public int getItemCount() {
        // The count comes from templist only, so a tile exists for each display name.
        return templist.size();

    }


    /**
     * Holds the views of one subject row: its name (textView) and its icon (subject_image).
     */
    public class MyView extends RecyclerView.ViewHolder {
        public TextView textView;
        public View line_view;
        ImageView subject_image;

        /**
         * The ids must exist in horizontal_item. Otherwise findViewById returns null and
         * onBindViewHolder fails when it sets the text or loads the icon.
         */
        public MyView(View view) {
            super(view);
            textView = view.findViewById(R.id.subjectName);
            line_view = view.findViewById(R.id.line_view);
            subject_image = view.findViewById(R.id.subjectImage);
        }
    }
}
