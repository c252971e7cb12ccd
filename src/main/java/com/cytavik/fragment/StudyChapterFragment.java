/*
 * Shows one subject's chapters in a RecyclerView and lets the user pick a board and a book for the
 * subject, from device folders or from lists the server returns. initialize picks the path.
 * Offline without name_array, it scans folders and opens a board/book dialog. Offline with
 * name_array, it walks a document tree to one chapter XML and parses it on an AsyncTask. Online,
 * it asks the server for each board's books, or downloads the chapter XML. The spinner listeners
 * write board_name, book_name, xml_path and name_path; the dialog's OK button reads them, saves a
 * SaveBook row and restarts StudySubjectContainerActivity, while both parsers fill menuItems and
 * menuItemsChild for ChapterListAdapter.
 */
package com.cytavik.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.common.base.Joiner;
import com.cytavik.Activity.BaseActivity;
import com.cytavik.Activity.StudySubjectContainerActivity;
import com.cytavik.R;
import com.cytavik.adapter.ChapterListAdapter;
import com.cytavik.database.DatabaseHandler;
import com.cytavik.management.FragmentSetup;
import com.cytavik.model.ChooseBookList;
import com.cytavik.model.SaveBook;
import com.cytavik.model.chapterdata.Root;
import com.cytavik.staticfunction.CustomDialog;
import com.cytavik.staticfunction.Progress;
import com.cytavik.utils.AppPreference;
import com.cytavik.utils.MySingleton;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.io.File;
import java.io.FileInputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class StudyChapterFragment extends Fragment implements FragmentSetup {
    /**
     * Root view inflated in onCreateView. referView finds the chapter list and the three floating
     * buttons inside it, so referView and initialize must not run before inflation has set this
     * field.
     */
    View view;
    /**
     * Host activity, captured in onAttach. Code below casts it to StudySubjectContainerActivity
     * and to BaseActivity for keyboard, snackbar and navigation calls. Attaching this fragment to
     * any other host makes those casts throw ClassCastException on the first click or reply that
     * reaches them.
     */
    private Context context;
    private RecyclerView chapterList;
    private LinearLayoutManager linearLayoutManager;
    FragmentManager fragmentManager;
    /**
     * Mostly copied from the fragment arguments in initialize. subject_path and subject_name both
     * start as the "coursename" argument. The offline code rewrites subject_path into a folder
     * name such as "fun_learning", while subject_name keeps the title for the restart intent.
     * service_pathurl is the chapter XML URL online and the chapter file name offline. new_path is
     * rebuilt by each list request.
     */
    String subject_path, subject_name, service_pathurl, inner_path, frag_type, path, sub_path, new_path, chapterlisturl, folder_board_name;
    /**
     * Nested chapter rows. Each one carries a "parent_name" value such as "parent0". That value
     * equals the "child_name" of the top-level row in menuItems it belongs to, and this is the
     * only link between the two lists handed to ChapterListAdapter.
     */
    ArrayList<HashMap<String, String>> menuItemsChild;
    /**
     * Top-level chapter rows built by getxmlMethod or getxmlMethod1. Each map holds the label,
     * description and path_chapter attributes, plus either an icon or a "child_name" tag when the
     * row has nested rows. Its size is stored in preferences as the total module count.
     */
    ArrayList<HashMap<String, String>> menuItems;
    ArrayList<HashMap<String, String>> menuItemsChildToSend;
    /**
     * Five drawable resource ids, passed unchanged to ChapterListAdapter together with the rows.
     */
    int[] colours = new int[]{R.drawable.studybutton, R.drawable.practicebutton, R.drawable.analysisbutton, R.drawable.askadoubtbutton, R.drawable.redbutton};
    ChapterListAdapter chapterListAdapter;
    /**
     * Arrays shared by the selection code and the OK buttons. Offline, xml_path holds the chosen
     * book's file names and name_path each of those names without its first three and last four
     * characters. Online, xml_path holds full URLs and name_path the raw file names. Each board or
     * book choice replaces both arrays. name_array comes from the arguments and decides the
     * offline path in initialize. array holds split results in load_all_xml.
     */
    String[] service_path, name_array, namearray, array, xml_path, name_path;
    Root main_node;
    FloatingActionButton choose_book_btn, ask_doubt_btn, choose_offline_book_button;
    /**
     * Set to true in onCreateView. onResume uses it to skip the first resume, because initialize
     * has just run, and to rerun initialize on every later resume.
     */
    Boolean isFirstTime;
    /**
     * These keys name the attributes read from each node element and are also the keys of the row
     * maps given to ChapterListAdapter. Renaming a key changes which XML attribute is read.
     */
    public static final String KEY_LABEL = "label";
    static final String KEY_ICON = "icon";
    public static final String KEY_DESCRIPTION = "description";
    public static final String KEY_PATH_CHAPTER = "path_chapter";
    /**
     * Bound again to the views of each dialog as it is inflated. The listeners and OK handlers
     * read these fields, so they always refer to the dialog built most recently.
     */
    private MaterialSpinner board_spinner, book_spinner;
    private ArrayAdapter<String> boardArrayAdapter, bookArrayAdapter;
    /**
     * board_name_list can be replaced by the "name_list" argument and then holds the online board
     * choices. book_name_list holds raw file names from the server. book_new_name_list holds the
     * same names with "%20" and "%" turned into spaces. book_show_list_name holds the distinct
     * book titles for the book spinner. The callers clear the three book lists before each
     * lisXmlSmartSchool request.
     */
    private ArrayList<String> board_name_list = new ArrayList<String>();
    private ArrayList<String> book_name_list = new ArrayList<String>();
    private ArrayList<String> book_new_name_list = new ArrayList<String>();
    /**
     * Board names parsed from the server's JSON reply in lisXmlSmartSchool2. The list is cleared
     * at the start of each such request and passed on as "name_list" when an OK handler restarts
     * the activity.
     */
    private ArrayList<String> choose_board_name = new ArrayList<String>();
    private ArrayList<String> book_show_list_name = new ArrayList<String>();
    Button ok_button;
    /**
     * Current selection. Both stay null until a spinner value is taken. Every OK handler shows a
     * toast and stops while either one is null.
     */
    String board_name = null, book_name = null;
    /**
     * Folder names from the arguments. Entries starting with "1B" are used when the country
     * preference is India, and entries starting with "2B" for any other country. The characters
     * from index 3 on name the board: "1B_State" gives "State".
     */
    ArrayList<String> subjectList = new ArrayList<String>();
    /**
     * One ChooseBookList for each XML file found offline, holding board name, book name and file
     * name. The filters below match records by board and book name, ignoring case. Each folder
     * scan clears the list first, but the dialog code appends to it without clearing.
     */
    List<ChooseBookList> bookLists = new ArrayList<>();
    /**
     * Distinct board names offered by the offline dialog, in sorted order, and the distinct book
     * names for the chosen board.
     */
    private ArrayList<String> offline_board_name_list = new ArrayList<String>();
    private ArrayList<String> offline_book_name_list = new ArrayList<String>();


    /**
     * Public constructor with no arguments. The platform needs it to recreate the fragment, so all
     * inputs arrive only through getArguments.
     */
    public StudyChapterFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored before onCreateView runs. onCreateView calls initialize, which needs the host at
        // once.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.studychapterfragment, container,
                false);
        // Reset on each view creation, so the onResume that follows this call does not run
        // initialize again on top of the call made just below.
        isFirstTime = true;
        // Order matters: referView must find the buttons first, because initialize attaches
        // listeners to them and may open dialogs or start requests that fill the list.
        referView();
        applyTypeFace();
        initialize();


        return view;
    }

    private void replaceFragment(Fragment fragment) {

        fragmentManager
                .beginTransaction()
                .setCustomAnimations(R.anim.enter,
                        R.anim.exit)
                .replace(R.id.container, fragment).addToBackStack(null).commitAllowingStateLoss();
    }

    @Override
    public void referView() {
        chapterList = (RecyclerView) view.findViewById(R.id.chapterList);
        choose_book_btn = (FloatingActionButton) view.findViewById(R.id.choose_book_btn);
        choose_offline_book_button = (FloatingActionButton) view.findViewById(R.id.choose_offline_book_btn);
        ask_doubt_btn = (FloatingActionButton) view.findViewById(R.id.ask_doubt_btn);

    }

    @Override
    public void initialize() {
        // Read from the host activity. The cast requires StudySubjectContainerActivity as host.
        chapterlisturl = ((StudySubjectContainerActivity) context).chapterlisturl;

        // Without arguments these fields keep their initial values. In particular name_array stays
        // null, which sends initialize into the folder scan when offline mode is on.
        Bundle data = getArguments();
        if (null != data) {
            board_name_list = data.getStringArrayList("name_list");
            service_pathurl = data.getString("service_pathurl");
            inner_path = data.getString("inner_path");
            // subject_path and subject_name start with the same value. Only subject_path is later
            // rewritten into a folder name.
            subject_path = data.getString("coursename");
            subject_name = data.getString("coursename");
            frag_type = data.getString("frag_type");
            path = data.getString("path");
            subjectList = data.getStringArrayList("subjectList");
            name_array = data.getStringArray("name_array");
            folder_board_name = data.getString("board_name");
            sub_path = data.getString("sub_path");
        }

        // The online choose-book button appears only when the fragment is opened with frag_type
        // "Book". The offline button is made visible further down, once a board folder name is
        // known.
        if (null != frag_type && frag_type.equalsIgnoreCase("Book")) {
            choose_book_btn.setVisibility(View.VISIBLE);

        } else {
            choose_book_btn.setVisibility(View.GONE);
        }

        ask_doubt_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the ask-a-doubt screen as a separate activity, with this fragment left
                // underneath.
                Intent intent = new Intent(context, Ask_a_doubt_tab_class.class);
                startActivity(intent);
            }
        });

        choose_book_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Fetches the online board list from the server. The board/book dialog is built
                // only when the reply arrives.
                lisXmlSmartSchool2();
            }
        });

        // Rebuilds the offline board list from subjectList and shows the board/book dialog. The
        // body matches the startup scan in the offline-mode branch further down, so a change to
        // one should be made to the other as well.
        choose_offline_book_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only bookLists is cleared here. offline_board_name_list keeps names from earlier
                // taps, and the set rebuild below drops the repeats.
                bookLists.clear();
                // The country preference chooses the folder prefix: "1B" for India and "2B" for
                // any other value.
                final String country = AppPreference.getCountryname(context);
                for (int i = 0; i < subjectList.size(); i++) {
                    String data = subjectList.get(i);
                    if (country.equalsIgnoreCase("India")) {
                        // The length test keeps substring(0, 2) in range, so an entry of one
                        // character is skipped.
                        if (data.length() > 1 && data.substring(0, 2).equalsIgnoreCase("1B")) {
                            // Standard codes are lowercased before comparison, so "UKG" and "ukg"
                            // take the same branch.
                            String standard_code = AppPreference.getStandardcode(context).toLowerCase();

                            // Maps the subject title to its folder name for these standards: with
                            // standard "lkg", "maths" becomes "fun_learning". subject_path is a
                            // field, so the new name stays for later taps and for the dialog code.
                            // A second pass leaves it unchanged, because each folder name either
                            // matches no title or maps to itself.
                            if (standard_code.equalsIgnoreCase("ukg") || standard_code.equalsIgnoreCase("lkg")) {
                                if (subject_path.equalsIgnoreCase("english")) {
                                    subject_path = "activities";
                                } else if (subject_path.equalsIgnoreCase("art")) {
                                    subject_path = "chemistry";
                                } else if (subject_path.equalsIgnoreCase("hindi")) {
                                    subject_path = "extra_curricular";
                                } else if (subject_path.equalsIgnoreCase("maths")) {
                                    subject_path = "fun_learning";
                                } else if (subject_path.equalsIgnoreCase("evs")) {
                                    subject_path = "picture_dictionary";
                                } else if (subject_path.equalsIgnoreCase("rhymes")) {
                                    subject_path = "rhymes";
                                } else if (subject_path.equalsIgnoreCase("special Learning Zone")) {
                                    subject_path = "special_learning_zone";
                                }
                            }
                            // Nursery uses a slightly different mapping from ukg and lkg: "art"
                            // goes to "extra_curricular", and "hindi" is left as it is.
                            if (standard_code.equalsIgnoreCase("nursery")) {
                                if (subject_path.equalsIgnoreCase("english")) {
                                    subject_path = "activities";
                                } else if (subject_path.equalsIgnoreCase("art")) {
                                    subject_path = "extra_curricular";
                                } else if (subject_path.equalsIgnoreCase("maths")) {
                                    subject_path = "fun_learning";
                                } else if (subject_path.equalsIgnoreCase("evs")) {
                                    subject_path = "picture_dictionary";
                                } else if (subject_path.equalsIgnoreCase("rhymes")) {
                                    subject_path = "rhymes";
                                } else if (subject_path.equalsIgnoreCase("special Learning Zone")) {
                                    subject_path = "special_learning_zone";
                                }
                            }
                            // Standards 1 to 5 rename only these two titles. Any other subject
                            // title is used unchanged as the folder name.
                            if (standard_code.equalsIgnoreCase("1") || standard_code.equalsIgnoreCase("2") || standard_code.equalsIgnoreCase("3") || standard_code.equalsIgnoreCase("4") || standard_code.equalsIgnoreCase("5")) {
                                if (subject_path.equalsIgnoreCase("general Knowledge")) {
                                    subject_path = "extra_curricular";
                                } else if (subject_path.equalsIgnoreCase("special Learning Zone")) {
                                    subject_path = "special_learning_zone";
                                }
                            }
                            // Standard 11 renames only "business Studies". It also uses a
                            // different folder layout, handled further down.
                            if (standard_code.equalsIgnoreCase("11")) {
                                if (subject_path.equalsIgnoreCase("business Studies")) {
                                    subject_path = "business_studies";
                                }
                            }

                            // For India only the board name is recorded here: "1B_State" adds
                            // "State". The book files are listed later by walking the document
                            // tree in the dialog code.
                            offline_board_name_list.add(data.substring(3));
                            // A LinkedHashSet keeps the first occurrence of each name, and the
                            // sort that follows puts the list in alphabetical order. The dialog's
                            // first entry, which is loaded at once, is therefore the board that
                            // sorts first.
                            LinkedHashSet<String> listToSet = new LinkedHashSet<String>(offline_board_name_list);
                            // Rebuild the list without duplicates
                            offline_board_name_list.clear();
                            offline_board_name_list.addAll(listToSet);

                            Collections.sort(offline_board_name_list);
                        }

                    } else {
                        // For other countries the folders are named like "2B_Nepal_Main". The
                        // country part is checked against the preference further down.
                        if (data.length() > 1 && data.substring(0, 2).equalsIgnoreCase("2B")) {
                            String standard_code = AppPreference.getStandardcode(context).toLowerCase();

                            if (standard_code.equalsIgnoreCase("ukg") || standard_code.equalsIgnoreCase("lkg")) {
                                if (subject_path.equalsIgnoreCase("english")) {
                                    subject_path = "activities";
                                } else if (subject_path.equalsIgnoreCase("art")) {
                                    subject_path = "chemistry";
                                } else if (subject_path.equalsIgnoreCase("hindi")) {
                                    subject_path = "extra_curricular";
                                } else if (subject_path.equalsIgnoreCase("maths")) {
                                    subject_path = "fun_learning";
                                } else if (subject_path.equalsIgnoreCase("evs")) {
                                    subject_path = "picture_dictionary";
                                } else if (subject_path.equalsIgnoreCase("rhymes")) {
                                    subject_path = "rhymes";
                                } else if (subject_path.equalsIgnoreCase("special Learning Zone")) {
                                    subject_path = "special_learning_zone";
                                }
                            }
                            if (standard_code.equalsIgnoreCase("nursery")) {
                                if (subject_path.equalsIgnoreCase("english")) {
                                    subject_path = "activities";
                                } else if (subject_path.equalsIgnoreCase("art")) {
                                    subject_path = "extra_curricular";
                                } else if (subject_path.equalsIgnoreCase("maths")) {
                                    subject_path = "fun_learning";
                                } else if (subject_path.equalsIgnoreCase("evs")) {
                                    subject_path = "picture_dictionary";
                                } else if (subject_path.equalsIgnoreCase("rhymes")) {
                                    subject_path = "rhymes";
                                } else if (subject_path.equalsIgnoreCase("special Learning Zone")) {
                                    subject_path = "special_learning_zone";
                                }
                            }
                            if (standard_code.equalsIgnoreCase("1") || standard_code.equalsIgnoreCase("2") || standard_code.equalsIgnoreCase("3") || standard_code.equalsIgnoreCase("4") || standard_code.equalsIgnoreCase("5")) {
                                if (subject_path.equalsIgnoreCase("general Knowledge")) {
                                    subject_path = "extra_curricular";
                                } else if (subject_path.equalsIgnoreCase("special Learning Zone")) {
                                    subject_path = "special_learning_zone";
                                }
                            }
                            if (standard_code.equalsIgnoreCase("11")) {
                                if (subject_path.equalsIgnoreCase("business Studies")) {
                                    subject_path = "business_studies";
                                }
                            }

                            // Builds the board folder under the local root in path with
                            // java.io.File. Standard 11 uses path/subject/folder. The four
                            // social-science subjects sit one level deeper, under "social".
                            // "scholar Zone" is renamed to "scholar_zone" first. With path "/r",
                            // subject "history" and folder "2B_Nepal_Main", this gives
                            // "/r/social/history/2B_Nepal_Main".
                            File course = null;
                            File[] file_list = null;
                            if (standard_code.equalsIgnoreCase("11")) {
                                course = new File(path + "/" + subject_path + "/" + data);
                                file_list = course.listFiles();
                            } else {
                                if (subject_path.equalsIgnoreCase("civics") || subject_path.equalsIgnoreCase("history") || subject_path.equalsIgnoreCase("geography") || subject_path.equalsIgnoreCase("economics")) {
                                    course = new File(path + "/social/" + subject_path + "/" + data);
                                    file_list = course.listFiles();
                                } else if (subject_path.equalsIgnoreCase("scholar Zone")) {
                                    subject_path = "scholar_zone";
                                    course = new File(path + "/" + subject_path + "/" + data);
                                    file_list = course.listFiles();
                                } else {
                                    course = new File(path + "/" + subject_path + "/" + data);
                                    file_list = course.listFiles();
                                }
                            }
                            // File.listFiles returns null when the path is not a readable
                            // directory, so a missing board folder adds nothing.
                            if (course.listFiles() != null) {
                                JSONArray arr = new JSONArray();
                                for (int j = 0; j < file_list.length; j++) {
                                    ChooseBookList chooseBookList = new ChooseBookList();
                                    // The file name decides the book. If the second character is
                                    // "_", the file belongs to the "Default" book. Otherwise the
                                    // title is the name without its first three and last four
                                    // characters: "AB_Algebra.xml" gives "Algebra". A name too
                                    // short for these substrings, or a folder with no "_" after
                                    // its prefix, throws inside the try, and that file is skipped.
                                    String xml_code = file_list[j].getName();
                                    try {
                                        if (xml_code.substring(1, 2).equalsIgnoreCase("_")) {
                                            String boardnamepath = data.substring(3);
                                            // From "Nepal_Main" the country is "Nepal" and the
                                            // board is "Main". The record is kept only when the
                                            // country equals the country preference, ignoring
                                            // case.
                                            String boardname = boardnamepath.substring(0, boardnamepath.indexOf("_"));

                                            if (boardname.equalsIgnoreCase(country)) {
                                                chooseBookList.setBoard_name(boardnamepath.substring(boardnamepath.indexOf("_") + 1));
                                                chooseBookList.setBook_name("Default");
                                                chooseBookList.setXml(xml_code);
                                                bookLists.add(chooseBookList);
                                            }

                                        } else {
                                            String boardnamepath = data.substring(3);
                                            String boardname = boardnamepath.substring(0, boardnamepath.indexOf("_"));
                                            if (boardname.equalsIgnoreCase(country)) {
                                                chooseBookList.setBoard_name(boardnamepath.substring(boardnamepath.indexOf("_") + 1));
                                                chooseBookList.setBook_name(xml_code.substring(3, xml_code.length() - 4));
                                                chooseBookList.setXml(xml_code);
                                                bookLists.add(chooseBookList);
                                            }
                                        }
                                    } catch (Exception e) {

                                    }
                                }
                                // Every record's board name is appended. The set rebuild then
                                // drops repeats, and the sort orders the list.
                                for (int i1 = 0; i1 < bookLists.size(); i1++) {
                                    String data1 = bookLists.get(i1).getBoard_name();
                                    offline_board_name_list.add(data1);
                                }

                                LinkedHashSet<String> listToSet = new LinkedHashSet<String>(offline_board_name_list);
                                // Rebuild the list without duplicates
                                offline_board_name_list.clear();
                                offline_board_name_list.addAll(listToSet);
                                Collections.sort(offline_board_name_list);
                            }
                        }

                    }
                }
                // If no board was found, a message dialog appears instead. Its OK button closes
                // the dialog and also sends the host back.
                if (offline_board_name_list.size() > 0) {
                    // Builds the board/book dialog. home_path_uri is a content tree root stored in
                    // preferences. Book files are found by walking DocumentFile children from that
                    // root, not through java.io.File.
                    final String standard_code = AppPreference.getStandardcode(context).toLowerCase();
                    LayoutInflater inflater = LayoutInflater.from(context);
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                    View dialogView = inflater.inflate(R.layout.dialog_spinner, null);
                    board_spinner = (MaterialSpinner) dialogView.findViewById(R.id.board);
                    book_spinner = (MaterialSpinner) dialogView.findViewById(R.id.book);
                    ok_button = (Button) dialogView.findViewById(R.id.ok_btn);
                    board_spinner.setItems(offline_board_name_list);
                    final String home_path_uri = AppPreference.getContent_path_uri(context);
                    // When the spinner reports the first item as selected, the book spinner and
                    // the selection fields are filled for that board at once. OK can then succeed
                    // without the user touching either spinner.
                    int position = board_spinner.getSelectedIndex();
                    if (position == 0) {
                        offline_book_name_list.clear();
                        board_name = board_spinner.getItems().get(position).toString();
                        // Walks down the tree one level per loop. No loop stops at a match, so the
                        // last matching child wins, and when nothing matches, course stays at the
                        // level above. Board folders are matched on their name from index 3, so
                        // "1B_State" matches the board "State". The length test keeps substring(3)
                        // in range.
                        DocumentFile course = DocumentFile.fromTreeUri(context, Uri.parse(home_path_uri));
                        if (standard_code.equalsIgnoreCase("11")) {
                            DocumentFile[] coursename = course.listFiles();
                            for (int x = 0; x < coursename.length; x++) {
                                if (coursename[x].getName().equalsIgnoreCase(subject_path)) {
                                    course = DocumentFile.fromTreeUri(context, Uri.parse(coursename[x].getUri().toString()));
                                }
                            }
                            DocumentFile[] boardName = course.listFiles();
                            for (int x = 0; x < boardName.length; x++) {
                                if (boardName[x].getName().length() > 2) {
                                    if (boardName[x].getName().substring(3).equalsIgnoreCase(board_spinner.getItems().get(position).toString())) {
                                        course = DocumentFile.fromTreeUri(context, Uri.parse(boardName[x].getUri().toString()));
                                    }
                                }
                            }
                        } else {
                            // The four social-science subjects sit one level deeper, as social,
                            // then subject, then board.
                            if (subject_path.equalsIgnoreCase("civics") || subject_path.equalsIgnoreCase("history") || subject_path.equalsIgnoreCase("geography") || subject_path.equalsIgnoreCase("economics")) {
                                DocumentFile[] coursename = course.listFiles();
                                for (int x = 0; x < coursename.length; x++) {
                                    if (coursename[x].getName().equalsIgnoreCase("social")) {
                                        course = DocumentFile.fromTreeUri(context, Uri.parse(coursename[x].getUri().toString()));
                                    }
                                }
                                DocumentFile[] boardName = course.listFiles();
                                for (int x = 0; x < boardName.length; x++) {
                                    if (boardName[x].getName().equalsIgnoreCase(subject_path)) {
                                        course = DocumentFile.fromTreeUri(context, Uri.parse(boardName[x].getUri().toString()));
                                    }
                                }
                                DocumentFile[] board_name = course.listFiles();
                                for (int x = 0; x < board_name.length; x++) {
                                    if (board_name[x].getName().length() > 2) {
                                        if (board_name[x].getName().substring(3).equalsIgnoreCase(board_spinner.getItems().get(position).toString())) {
                                            course = DocumentFile.fromTreeUri(context, Uri.parse(board_name[x].getUri().toString()));
                                        }
                                    }
                                }

                            } else if (subject_path.equalsIgnoreCase("scholar Zone")) {
                                // The title is rewritten to its folder name before matching, and
                                // the field keeps the new value afterwards.
                                subject_path = "scholar_zone";
                                DocumentFile[] coursename1 = course.listFiles();
                                for (int x = 0; x < coursename1.length; x++) {
                                    if (coursename1[x].getName().equalsIgnoreCase(subject_path)) {
                                        course = DocumentFile.fromTreeUri(context, Uri.parse(coursename1[x].getUri().toString()));
                                    }
                                }
                                DocumentFile[] boardName = course.listFiles();
                                for (int x = 0; x < boardName.length; x++) {
                                    if (boardName[x].getName().length() > 2) {
                                        if (boardName[x].getName().substring(3).equalsIgnoreCase(board_spinner.getItems().get(position).toString())) {
                                            course = DocumentFile.fromTreeUri(context, Uri.parse(boardName[x].getUri().toString()));
                                        }
                                    }
                                }
                            } else {
                                DocumentFile[] coursename = course.listFiles();
                                for (int x = 0; x < coursename.length; x++) {
                                    if (coursename[x].getName().equalsIgnoreCase(subject_path)) {
                                        course = DocumentFile.fromTreeUri(context, Uri.parse(coursename[x].getUri().toString()));
                                    }
                                }
                                DocumentFile[] boardName = course.listFiles();
                                for (int x = 0; x < boardName.length; x++) {
                                    if (boardName[x].getName().length() > 2) {
                                        if (boardName[x].getName().substring(3).equalsIgnoreCase(board_spinner.getItems().get(position).toString())) {
                                            course = DocumentFile.fromTreeUri(context, Uri.parse(boardName[x].getUri().toString()));
                                        }
                                    }
                                }
                            }
                        }
                        // Lists the files of the board folder reached above and builds one record
                        // per file. The naming rule is the same as in the folder scan, but the
                        // board comes from the spinner. If no board folder matched, these are the
                        // entries of the level above.
                        DocumentFile[] file_list = course.listFiles();
                        JSONArray arr = new JSONArray();
                        for (int j = 0; j < file_list.length; j++) {
                            ChooseBookList chooseBookList = new ChooseBookList();
                            String xml_code = file_list[j].getName();
                            try {
                                if (xml_code.substring(1, 2).equalsIgnoreCase("_")) {
                                    chooseBookList.setBoard_name(board_spinner.getItems().get(position).toString());
                                    chooseBookList.setBook_name("Default");
                                    chooseBookList.setXml(xml_code);
                                    bookLists.add(chooseBookList);
                                } else {
                                    chooseBookList.setBoard_name(board_spinner.getItems().get(position).toString());
                                    chooseBookList.setBook_name(xml_code.substring(3, xml_code.length() - 4));
                                    chooseBookList.setXml(xml_code);
                                    bookLists.add(chooseBookList);
                                }
                            } catch (Exception e) {

                            }
                        }
                        // Collects the book names of every record for this board, including
                        // records from earlier scans that are still in bookLists.
                        for (int i1 = 0; i1 < bookLists.size(); i1++) {
                            if (board_name.equalsIgnoreCase(bookLists.get(i1).getBoard_name())) {
                                if (bookLists.get(i1).getBook_name().equalsIgnoreCase("Default")) {
                                    String data1 = bookLists.get(i1).getBook_name();
                                    offline_book_name_list.add(data1);
                                } else {
                                    String data1 = bookLists.get(i1).getBook_name();
                                    offline_book_name_list.add(data1);
                                }
                            }
                        }
                        // The distinct titles, in first-seen order, become the book spinner items.
                        LinkedHashSet<String> listToSet = new LinkedHashSet<String>(offline_book_name_list);
                        // Rebuild the list without duplicates
                        offline_book_name_list.clear();
                        offline_book_name_list.addAll(listToSet);
                        book_spinner.setItems(offline_book_name_list);
                        // With the first book selected, xml_path gets the file name of each record
                        // whose board and book match. name_path gets the same names without prefix
                        // and extension, so "AB_Algebra.xml" gives "Algebra".
                        int position1 = book_spinner.getSelectedIndex();
                        if (position1 == 0) {
                            book_name = book_spinner.getItems().get(position1).toString();
                            List<String> name = new ArrayList<>();
                            List<String> file_name = new ArrayList<>();
                            for (int x = 0; x < bookLists.size(); x++) {
                                if (board_name.equalsIgnoreCase(bookLists.get(x).getBoard_name()) && book_name.equalsIgnoreCase(bookLists.get(x).getBook_name())) {
                                    name.add(bookLists.get(x).getXml());
                                    file_name.add(bookLists.get(x).getXml().substring(3, bookLists.get(x).getXml().length() - 4));
                                }
                            }
                            xml_path = name.toArray(new String[name.size()]);
                            name_path = file_name.toArray(new String[file_name.size()]);
                        }
                    }
                    {
                        // Choosing another board repeats the same walk and listing for that board
                        // and refills the book spinner. When the first book is selected, it also
                        // resets xml_path and name_path to that book.
                        board_spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<Object>() {
                            @Override
                            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                                offline_book_name_list.clear();
                                board_name = board_spinner.getItems().get(position).toString();
                                DocumentFile course = DocumentFile.fromTreeUri(context, Uri.parse(home_path_uri));
                                if (standard_code.equalsIgnoreCase("11")) {
                                    DocumentFile[] coursename = course.listFiles();
                                    for (int x = 0; x < coursename.length; x++) {
                                        if (coursename[x].getName().equalsIgnoreCase(subject_path)) {
                                            course = DocumentFile.fromTreeUri(context, Uri.parse(coursename[x].getUri().toString()));
                                        }
                                    }
                                    DocumentFile[] boardName = course.listFiles();
                                    for (int x = 0; x < boardName.length; x++) {
                                        if (boardName[x].getName().length() > 2) {
                                            if (boardName[x].getName().substring(3).equalsIgnoreCase(board_spinner.getItems().get(position).toString())) {
                                                course = DocumentFile.fromTreeUri(context, Uri.parse(boardName[x].getUri().toString()));
                                            }
                                        }
                                    }
                                } else {
                                    if (subject_path.equalsIgnoreCase("civics") || subject_path.equalsIgnoreCase("history") || subject_path.equalsIgnoreCase("geography") || subject_path.equalsIgnoreCase("economics")) {
                                        DocumentFile[] coursename = course.listFiles();
                                        for (int x = 0; x < coursename.length; x++) {
                                            if (coursename[x].getName().equalsIgnoreCase("social")) {
                                                course = DocumentFile.fromTreeUri(context, Uri.parse(coursename[x].getUri().toString()));
                                            }
                                        }
                                        DocumentFile[] boardName = course.listFiles();
                                        for (int x = 0; x < boardName.length; x++) {
                                            if (boardName[x].getName().equalsIgnoreCase(subject_path)) {
                                                course = DocumentFile.fromTreeUri(context, Uri.parse(boardName[x].getUri().toString()));
                                            }
                                        }
                                        DocumentFile[] board_name = course.listFiles();
                                        for (int x = 0; x < board_name.length; x++) {
                                            if (board_name[x].getName().length() > 2) {
                                                if (board_name[x].getName().substring(3).equalsIgnoreCase(board_spinner.getItems().get(position).toString())) {
                                                    course = DocumentFile.fromTreeUri(context, Uri.parse(board_name[x].getUri().toString()));
                                                }
                                            }
                                        }

                                    } else if (subject_path.equalsIgnoreCase("scholar Zone")) {
                                        subject_path = "scholar_zone";
                                        DocumentFile[] coursename1 = course.listFiles();
                                        for (int x = 0; x < coursename1.length; x++) {
                                            if (coursename1[x].getName().equalsIgnoreCase(subject_path)) {
                                                course = DocumentFile.fromTreeUri(context, Uri.parse(coursename1[x].getUri().toString()));
                                            }
                                        }
                                        DocumentFile[] boardName = course.listFiles();
                                        for (int x = 0; x < boardName.length; x++) {
                                            if (boardName[x].getName().length() > 2) {
                                                if (boardName[x].getName().substring(3).equalsIgnoreCase(board_spinner.getItems().get(position).toString())) {
                                                    course = DocumentFile.fromTreeUri(context, Uri.parse(boardName[x].getUri().toString()));
                                                }
                                            }
                                        }
                                    } else {
                                        DocumentFile[] coursename = course.listFiles();
                                        for (int x = 0; x < coursename.length; x++) {
                                            if (coursename[x].getName().equalsIgnoreCase(subject_path)) {
                                                course = DocumentFile.fromTreeUri(context, Uri.parse(coursename[x].getUri().toString()));
                                            }
                                        }
                                        DocumentFile[] boardName = course.listFiles();
                                        for (int x = 0; x < boardName.length; x++) {
                                            if (boardName[x].getName().length() > 2) {
                                                if (boardName[x].getName().substring(3).equalsIgnoreCase(board_spinner.getItems().get(position).toString())) {
                                                    course = DocumentFile.fromTreeUri(context, Uri.parse(boardName[x].getUri().toString()));
                                                }
                                            }
                                        }
                                    }
                                }
                                DocumentFile[] file_list = course.listFiles();
                                JSONArray arr = new JSONArray();
                                for (int j = 0; j < file_list.length; j++) {
                                    ChooseBookList chooseBookList = new ChooseBookList();
                                    String xml_code = file_list[j].getName();
                                    try {
                                        if (xml_code.substring(1, 2).equalsIgnoreCase("_")) {
                                            chooseBookList.setBoard_name(board_spinner.getItems().get(position).toString());
                                            chooseBookList.setBook_name("Default");
                                            chooseBookList.setXml(xml_code);
                                            bookLists.add(chooseBookList);
                                        } else {
                                            chooseBookList.setBoard_name(board_spinner.getItems().get(position).toString());
                                            chooseBookList.setBook_name(xml_code.substring(3, xml_code.length() - 4));
                                            chooseBookList.setXml(xml_code);
                                            bookLists.add(chooseBookList);
                                        }
                                    } catch (Exception e) {
                                    }
                                }

                                for (int i1 = 0; i1 < bookLists.size(); i1++) {
                                    if (board_name.equalsIgnoreCase(bookLists.get(i1).getBoard_name())) {
                                        if (bookLists.get(i1).getBook_name().equalsIgnoreCase("Default")) {
                                            String data1 = bookLists.get(i1).getBook_name();
                                            offline_book_name_list.add(data1);
                                        } else {
                                            String data1 = bookLists.get(i1).getBook_name();
                                            offline_book_name_list.add(data1);
                                        }
                                    }
                                }
                                LinkedHashSet<String> listToSet = new LinkedHashSet<String>(offline_book_name_list);
                                // Rebuild the list without duplicates
                                offline_book_name_list.clear();
                                offline_book_name_list.addAll(listToSet);
                                book_spinner.setItems(offline_book_name_list);
                                int position1 = book_spinner.getSelectedIndex();
                                if (position1 == 0) {
                                    book_name = book_spinner.getItems().get(position1).toString();
                                    List<String> name = new ArrayList<>();
                                    List<String> file_name = new ArrayList<>();
                                    for (int x = 0; x < bookLists.size(); x++) {
                                        if (board_name.equalsIgnoreCase(bookLists.get(x).getBoard_name()) && book_name.equalsIgnoreCase(bookLists.get(x).getBook_name())) {
                                            name.add(bookLists.get(x).getXml());
                                            file_name.add(bookLists.get(x).getXml().substring(3, bookLists.get(x).getXml().length() - 4));
                                        }
                                    }
                                    xml_path = name.toArray(new String[name.size()]);
                                    name_path = file_name.toArray(new String[file_name.size()]);
                                }
                            }
                        });
                    }
                    // Choosing a book rebuilds xml_path and name_path from the records whose board
                    // and book both match, ignoring case.
                    book_spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<Object>() {
                        @Override
                        public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                            book_name = book_spinner.getItems().get(position).toString();
                            List<String> name = new ArrayList<>();
                            List<String> file_name = new ArrayList<>();
                            for (int x = 0; x < bookLists.size(); x++) {
                                if (board_name.equalsIgnoreCase(bookLists.get(x).getBoard_name()) && book_name.equalsIgnoreCase(bookLists.get(x).getBook_name())) {
                                    name.add(bookLists.get(x).getXml());
                                    file_name.add(bookLists.get(x).getXml().substring(3, bookLists.get(x).getXml().length() - 4));
                                }
                            }
                            xml_path = name.toArray(new String[name.size()]);
                            name_path = file_name.toArray(new String[file_name.size()]);
                        }
                    });
                    // Saves the chosen board and book for the current user, then restarts the
                    // container activity with them. The file lists are stored as one quoted,
                    // comma-separated string: the names a.xml and b.xml become 'a.xml','b.xml'.
                    // The joiner skips null entries.
                    ok_button.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (board_name == null) {
                                Toast.makeText(context, "Please select board", Toast.LENGTH_SHORT).show();

                            } else if (book_name == null) {
                                Toast.makeText(context, "Please select book", Toast.LENGTH_SHORT).show();
                            } else {
                                String userName =
                                        AppPreference.getUserName(context);
                                String boardName = AppPreference.getBoardname(context);
                                String standardName = AppPreference.getStandardname(context);
                                String standardSubject = AppPreference.getSubject(context);
                                String temp = "'" + Joiner.on(",").skipNulls().join(xml_path).replace(",", "','") + "'";
                                String file_name = "'" + Joiner.on(",").skipNulls().join(name_path).replace(",", "','") + "'";

                                DatabaseHandler databaseHandler = new DatabaseHandler(context);
                                // The last argument tags the row as offline. The online handlers
                                // pass "online" in its place.
                                databaseHandler.addBook_details(new SaveBook(userName, boardName, standardName, standardSubject, board_name, book_name, temp, file_name, "offline"));
                                AppPreference.setBook_name(context, book_name);
                                AppPreference.setBook_board_name(context, board_name);
                                // The new activity receives the original subject title, the chosen
                                // files as "namearray", frag_type "Book", the board and the local
                                // root. The current activity then finishes.
                                Intent intent = new Intent(context, StudySubjectContainerActivity.class);
                                intent.putExtra("coursename", subject_name);
                                intent.putExtra("namearray", xml_path);
                                intent.putExtra("sub_path", sub_path);
                                intent.putExtra("inner_path", inner_path);
                                intent.putExtra("frag_type", "Book");
                                intent.putExtra("board_name", board_name);
                                intent.putExtra("path", path);
                                intent.putStringArrayListExtra("subjectList", subjectList);
                                intent.putStringArrayListExtra("name_list", choose_board_name);
                                ((BaseActivity) context).startActivityWithAnimation(intent);
                                ((BaseActivity) context).finishWithAnimation();
                            }
                        }
                    });
                    dialogBuilder.setView(dialogView);
                    AlertDialog b = dialogBuilder.create();
                    // A ColorDrawable with value 0 is fully transparent, so only the inflated
                    // dialog layout shows.
                    b.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    b.show();
                    // Touches outside the dialog and the back key do not close it, so OK is the
                    // only control that leaves it.
                    b.setCanceledOnTouchOutside(false);
                    b.setCancelable(false);
                } else {
                    // Shown when no board folder was found. Its cancel button is hidden, and OK
                    // also navigates back.
                    final CustomDialog dialog = new CustomDialog(context);
                    dialog.show();
                    dialog.getTv_msg().setText("This subject is not available right now. Please contact our support manager for more information.");
                    dialog.getLl_cancel().setVisibility(View.GONE);
                    dialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            ((StudySubjectContainerActivity) context).onBackPressed();
                        }
                    });
                }
            }
        });
        // Offline mode is a stored preference, not a network check. The online branch below tests
        // connectivity on its own.
        if (AppPreference.getOffline(context)) {
            // Without a name_array argument no book has been opened yet. The folders are scanned
            // and the board/book dialog opens at once, in the same way as the
            // choose_offline_book_button handler above.
            if (name_array == null) {
                bookLists.clear();
                final String country = AppPreference.getCountryname(context);
                // Each subjectList entry is tested for the country's prefix. The subject title is
                // mapped to a folder name before that entry's folders are read.
                for (int i = 0; i < subjectList.size(); i++) {
                    String folder_name = subjectList.get(i);
                    if (country.equalsIgnoreCase("India")) {
                        if (folder_name.length() > 1 && folder_name.substring(0, 2).equalsIgnoreCase("1B")) {
                            String standard_code = AppPreference.getStandardcode(context).toLowerCase();

                            if (standard_code.equalsIgnoreCase("ukg") || standard_code.equalsIgnoreCase("lkg")) {
                                if (subject_path.equalsIgnoreCase("english")) {
                                    subject_path = "activities";
                                } else if (subject_path.equalsIgnoreCase("art")) {
                                    subject_path = "chemistry";
                                } else if (subject_path.equalsIgnoreCase("hindi")) {
                                    subject_path = "extra_curricular";
                                } else if (subject_path.equalsIgnoreCase("maths")) {
                                    subject_path = "fun_learning";
                                } else if (subject_path.equalsIgnoreCase("evs")) {
                                    subject_path = "picture_dictionary";
                                } else if (subject_path.equalsIgnoreCase("rhymes")) {
                                    subject_path = "rhymes";
                                } else if (subject_path.equalsIgnoreCase("special Learning Zone")) {
                                    subject_path = "special_learning_zone";
                                }
                            }
                            if (standard_code.equalsIgnoreCase("nursery")) {
                                if (subject_path.equalsIgnoreCase("english")) {
                                    subject_path = "activities";
                                } else if (subject_path.equalsIgnoreCase("art")) {
                                    subject_path = "extra_curricular";
                                } else if (subject_path.equalsIgnoreCase("maths")) {
                                    subject_path = "fun_learning";
                                } else if (subject_path.equalsIgnoreCase("evs")) {
                                    subject_path = "picture_dictionary";
                                } else if (subject_path.equalsIgnoreCase("rhymes")) {
                                    subject_path = "rhymes";
                                } else if (subject_path.equalsIgnoreCase("special Learning Zone")) {
                                    subject_path = "special_learning_zone";
                                }
                            }
                            // Here the two tests are separate ifs instead of else-if. The result
                            // is the same, because "extra_curricular" does not match the second
                            // title.
                            if (standard_code.equalsIgnoreCase("1") || standard_code.equalsIgnoreCase("2") || standard_code.equalsIgnoreCase("3") || standard_code.equalsIgnoreCase("4") || standard_code.equalsIgnoreCase("5")) {
                                if (subject_path.equalsIgnoreCase("general Knowledge")) {
                                    subject_path = "extra_curricular";
                                }
                                if (subject_path.equalsIgnoreCase("special Learning Zone")) {
                                    subject_path = "special_learning_zone";
                                }
                            }
                            if (standard_code.equalsIgnoreCase("11")) {
                                if (subject_path.equalsIgnoreCase("business Studies")) {
                                    subject_path = "business_studies";
                                }
                            }

                            offline_board_name_list.add(folder_name.substring(3));
                            LinkedHashSet<String> listToSet = new LinkedHashSet<String>(offline_board_name_list);
                            // Rebuild the list without duplicates
                            offline_board_name_list.clear();
                            offline_board_name_list.addAll(listToSet);

                            Collections.sort(offline_board_name_list);
                        }

                    } else {
                        if (folder_name.length() > 1 && folder_name.substring(0, 2).equalsIgnoreCase("2B")) {
                            String standard_code = AppPreference.getStandardcode(context).toLowerCase();

                            if (standard_code.equalsIgnoreCase("ukg") || standard_code.equalsIgnoreCase("lkg")) {
                                if (subject_path.equalsIgnoreCase("english")) {
                                    subject_path = "activities";
                                } else if (subject_path.equalsIgnoreCase("art")) {
                                    subject_path = "chemistry";
                                } else if (subject_path.equalsIgnoreCase("hindi")) {
                                    subject_path = "extra_curricular";
                                } else if (subject_path.equalsIgnoreCase("maths")) {
                                    subject_path = "fun_learning";
                                } else if (subject_path.equalsIgnoreCase("evs")) {
                                    subject_path = "picture_dictionary";
                                } else if (subject_path.equalsIgnoreCase("rhymes")) {
                                    subject_path = "rhymes";
                                } else if (subject_path.equalsIgnoreCase("special Learning Zone")) {
                                    subject_path = "special_learning_zone";
                                }
                            }
                            if (standard_code.equalsIgnoreCase("nursery")) {
                                if (subject_path.equalsIgnoreCase("english")) {
                                    subject_path = "activities";
                                } else if (subject_path.equalsIgnoreCase("art")) {
                                    subject_path = "extra_curricular";
                                } else if (subject_path.equalsIgnoreCase("maths")) {
                                    subject_path = "fun_learning";
                                } else if (subject_path.equalsIgnoreCase("evs")) {
                                    subject_path = "picture_dictionary";
                                } else if (subject_path.equalsIgnoreCase("rhymes")) {
                                    subject_path = "rhymes";
                                } else if (subject_path.equalsIgnoreCase("special Learning Zone")) {
                                    subject_path = "special_learning_zone";
                                }
                            }
                            if (standard_code.equalsIgnoreCase("1") || standard_code.equalsIgnoreCase("2") || standard_code.equalsIgnoreCase("3") || standard_code.equalsIgnoreCase("4") || standard_code.equalsIgnoreCase("5")) {
                                if (subject_path.equalsIgnoreCase("general Knowledge")) {
                                    subject_path = "extra_curricular";
                                }
                                if (subject_path.equalsIgnoreCase("special Learning Zone")) {
                                    subject_path = "special_learning_zone";
                                }
                            }
                            if (standard_code.equalsIgnoreCase("11")) {
                                if (subject_path.equalsIgnoreCase("business Studies")) {
                                    subject_path = "business_studies";
                                }
                            }

                            File course = null;
                            File[] file_list = null;
                            if (standard_code.equalsIgnoreCase("11")) {
                                course = new File(path + "/" + subject_path + "/" + folder_name);
                                file_list = course.listFiles();
                            } else {
                                if (subject_path.equalsIgnoreCase("civics") || subject_path.equalsIgnoreCase("history") || subject_path.equalsIgnoreCase("geography") || subject_path.equalsIgnoreCase("economics")) {
                                    course = new File(path + "/social/" + subject_path + "/" + folder_name);
                                    file_list = course.listFiles();
                                } else if (subject_path.equalsIgnoreCase("scholar Zone")) {
                                    subject_path = "scholar_zone";
                                    course = new File(path + "/" + subject_path + "/" + folder_name);
                                    file_list = course.listFiles();
                                } else {
                                    course = new File(path + "/" + subject_path + "/" + folder_name);
                                    file_list = course.listFiles();
                                }
                            }
                            // Reached only for folders that are not India's. The records built
                            // here carry the board part of the folder name, so the board list
                            // offers it without the country.
                            if (course.listFiles() != null) {
                                JSONArray arr = new JSONArray();
                                for (int j = 0; j < file_list.length; j++) {
                                    ChooseBookList chooseBookList = new ChooseBookList();
                                    String xml_code = file_list[j].getName();
                                    try {
                                        if (xml_code.substring(1, 2).equalsIgnoreCase("_")) {
                                            String boardnamepath = folder_name.substring(3);
                                            String boardname = boardnamepath.substring(0, boardnamepath.indexOf("_"));

                                            if (boardname.equalsIgnoreCase(country)) {
                                                chooseBookList.setBoard_name(boardnamepath.substring(boardnamepath.indexOf("_") + 1));
                                                chooseBookList.setBook_name("Default");
                                                chooseBookList.setXml(xml_code);
                                                bookLists.add(chooseBookList);
                                            }

                                        } else {
                                            String boardnamepath = folder_name.substring(3);
                                            String boardname = boardnamepath.substring(0, boardnamepath.indexOf("_"));
                                            if (boardname.equalsIgnoreCase(country)) {
                                                chooseBookList.setBoard_name(boardnamepath.substring(boardnamepath.indexOf("_") + 1));
                                                chooseBookList.setBook_name(xml_code.substring(3, xml_code.length() - 4));
                                                chooseBookList.setXml(xml_code);
                                                bookLists.add(chooseBookList);
                                            }
                                        }
                                    } catch (Exception e) {

                                    }
                                }
                                for (int i1 = 0; i1 < bookLists.size(); i1++) {
                                    String data1 = bookLists.get(i1).getBoard_name();
                                    offline_board_name_list.add(data1);
                                }

                                LinkedHashSet<String> listToSet = new LinkedHashSet<String>(offline_board_name_list);
                                // Rebuild the list without duplicates
                                offline_board_name_list.clear();
                                offline_board_name_list.addAll(listToSet);
                                Collections.sort(offline_board_name_list);
                            }
                        }

                    }
                }
                // Builds the same dialog as the choose_offline_book_button handler. The walk, the
                // naming rule and the way the selection fields are filled are all the same.
                if (offline_board_name_list.size() > 0) {
                    final String standard_code = AppPreference.getStandardcode(context).toLowerCase();
                    LayoutInflater inflater = LayoutInflater.from(context);
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                    View dialogView = inflater.inflate(R.layout.dialog_spinner, null);
                    board_spinner = (MaterialSpinner) dialogView.findViewById(R.id.board);
                    book_spinner = (MaterialSpinner) dialogView.findViewById(R.id.book);
                    ok_button = (Button) dialogView.findViewById(R.id.ok_btn);
                    board_spinner.setItems(offline_board_name_list);
                    final String home_path_uri = AppPreference.getContent_path_uri(context);
                    int position = board_spinner.getSelectedIndex();
                    // The first board is loaded as soon as the dialog is built, so OK already has
                    // a board, a book and a file list before any choice is made.
                    if (position == 0) {
                        offline_book_name_list.clear();
                        board_name = board_spinner.getItems().get(position).toString();
                        DocumentFile course = DocumentFile.fromTreeUri(context, Uri.parse(home_path_uri));
                        if (standard_code.equalsIgnoreCase("11")) {
                            DocumentFile[] coursename = course.listFiles();
                            for (int x = 0; x < coursename.length; x++) {
                                if (coursename[x].getName().equalsIgnoreCase(subject_path)) {
                                    course = DocumentFile.fromTreeUri(context, Uri.parse(coursename[x].getUri().toString()));
                                }
                            }
                            DocumentFile[] boardName = course.listFiles();
                            for (int x = 0; x < boardName.length; x++) {
                                if (boardName[x].getName().length() > 2) {
                                    if (boardName[x].getName().substring(3).equalsIgnoreCase(board_spinner.getItems().get(position).toString())) {
                                        course = DocumentFile.fromTreeUri(context, Uri.parse(boardName[x].getUri().toString()));
                                    }
                                }
                            }
                        } else {
                            if (subject_path.equalsIgnoreCase("civics") || subject_path.equalsIgnoreCase("history") || subject_path.equalsIgnoreCase("geography") || subject_path.equalsIgnoreCase("economics")) {
                                DocumentFile[] coursename = course.listFiles();
                                for (int x = 0; x < coursename.length; x++) {
                                    if (coursename[x].getName().equalsIgnoreCase("social")) {
                                        course = DocumentFile.fromTreeUri(context, Uri.parse(coursename[x].getUri().toString()));
                                    }
                                }
                                DocumentFile[] boardName = course.listFiles();
                                for (int x = 0; x < boardName.length; x++) {
                                    if (boardName[x].getName().equalsIgnoreCase(subject_path)) {
                                        course = DocumentFile.fromTreeUri(context, Uri.parse(boardName[x].getUri().toString()));
                                    }
                                }
                                DocumentFile[] board_name = course.listFiles();
                                for (int x = 0; x < board_name.length; x++) {
                                    if (board_name[x].getName().length() > 2) {
                                        if (board_name[x].getName().substring(3).equalsIgnoreCase(board_spinner.getItems().get(position).toString())) {
                                            course = DocumentFile.fromTreeUri(context, Uri.parse(board_name[x].getUri().toString()));
                                        }
                                    }
                                }

                            } else if (subject_path.equalsIgnoreCase("scholar Zone")) {
                                subject_path = "scholar_zone";
                                DocumentFile[] coursename1 = course.listFiles();
                                for (int x = 0; x < coursename1.length; x++) {
                                    if (coursename1[x].getName().equalsIgnoreCase(subject_path)) {
                                        course = DocumentFile.fromTreeUri(context, Uri.parse(coursename1[x].getUri().toString()));
                                    }
                                }
                                DocumentFile[] boardName = course.listFiles();
                                for (int x = 0; x < boardName.length; x++) {
                                    if (boardName[x].getName().length() > 2) {
                                        if (boardName[x].getName().substring(3).equalsIgnoreCase(board_spinner.getItems().get(position).toString())) {
                                            course = DocumentFile.fromTreeUri(context, Uri.parse(boardName[x].getUri().toString()));
                                        }
                                    }
                                }
                            } else {
                                DocumentFile[] coursename = course.listFiles();
                                for (int x = 0; x < coursename.length; x++) {
                                    if (coursename[x].getName().equalsIgnoreCase(subject_path)) {
                                        course = DocumentFile.fromTreeUri(context, Uri.parse(coursename[x].getUri().toString()));
                                    }
                                }
                                DocumentFile[] boardName = course.listFiles();
                                for (int x = 0; x < boardName.length; x++) {
                                    if (boardName[x].getName().length() > 2) {
                                        if (boardName[x].getName().substring(3).equalsIgnoreCase(board_spinner.getItems().get(position).toString())) {
                                            course = DocumentFile.fromTreeUri(context, Uri.parse(boardName[x].getUri().toString()));
                                        }
                                    }
                                }
                            }
                        }
                        DocumentFile[] file_list = course.listFiles();
                        JSONArray arr = new JSONArray();
                        for (int j = 0; j < file_list.length; j++) {
                            ChooseBookList chooseBookList = new ChooseBookList();
                            String xml_code = file_list[j].getName();
                            try {
                                if (xml_code.substring(1, 2).equalsIgnoreCase("_")) {
                                    chooseBookList.setBoard_name(board_spinner.getItems().get(position).toString());
                                    chooseBookList.setBook_name("Default");
                                    chooseBookList.setXml(xml_code);
                                    bookLists.add(chooseBookList);
                                } else {
                                    chooseBookList.setBoard_name(board_spinner.getItems().get(position).toString());
                                    chooseBookList.setBook_name(xml_code.substring(3, xml_code.length() - 4));
                                    chooseBookList.setXml(xml_code);
                                    bookLists.add(chooseBookList);
                                }
                            } catch (Exception e) {

                            }
                        }
                        for (int i1 = 0; i1 < bookLists.size(); i1++) {
                            if (board_name.equalsIgnoreCase(bookLists.get(i1).getBoard_name())) {
                                if (bookLists.get(i1).getBook_name().equalsIgnoreCase("Default")) {
                                    String data1 = bookLists.get(i1).getBook_name();
                                    offline_book_name_list.add(data1);
                                } else {
                                    String data1 = bookLists.get(i1).getBook_name();
                                    offline_book_name_list.add(data1);
                                }
                            }
                        }
                        LinkedHashSet<String> listToSet = new LinkedHashSet<String>(offline_book_name_list);
                        // Rebuild the list without duplicates
                        offline_book_name_list.clear();
                        offline_book_name_list.addAll(listToSet);
                        book_spinner.setItems(offline_book_name_list);
                        int position1 = book_spinner.getSelectedIndex();
                        if (position1 == 0) {
                            book_name = book_spinner.getItems().get(position1).toString();
                            List<String> name = new ArrayList<>();
                            List<String> file_name = new ArrayList<>();
                            for (int x = 0; x < bookLists.size(); x++) {
                                if (board_name.equalsIgnoreCase(bookLists.get(x).getBoard_name()) && book_name.equalsIgnoreCase(bookLists.get(x).getBook_name())) {
                                    name.add(bookLists.get(x).getXml());
                                    file_name.add(bookLists.get(x).getXml().substring(3, bookLists.get(x).getXml().length() - 4));
                                }
                            }
                            xml_path = name.toArray(new String[name.size()]);
                            name_path = file_name.toArray(new String[file_name.size()]);
                        }
                    }
                    {
                        // Choosing a board walks the tree again from the stored root, so each
                        // choice starts from the top and does not reuse the folder reached before.
                        board_spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<Object>() {
                            @Override
                            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                                offline_book_name_list.clear();
                                board_name = board_spinner.getItems().get(position).toString();
                                DocumentFile course = DocumentFile.fromTreeUri(context, Uri.parse(home_path_uri));
                                if (standard_code.equalsIgnoreCase("11")) {
                                    DocumentFile[] coursename = course.listFiles();
                                    for (int x = 0; x < coursename.length; x++) {
                                        if (coursename[x].getName().equalsIgnoreCase(subject_path)) {
                                            course = DocumentFile.fromTreeUri(context, Uri.parse(coursename[x].getUri().toString()));
                                        }
                                    }
                                    DocumentFile[] boardName = course.listFiles();
                                    for (int x = 0; x < boardName.length; x++) {
                                        if (boardName[x].getName().length() > 2) {
                                            if (boardName[x].getName().substring(3).equalsIgnoreCase(board_spinner.getItems().get(position).toString())) {
                                                course = DocumentFile.fromTreeUri(context, Uri.parse(boardName[x].getUri().toString()));
                                            }
                                        }
                                    }
                                } else {
                                    if (subject_path.equalsIgnoreCase("civics") || subject_path.equalsIgnoreCase("history") || subject_path.equalsIgnoreCase("geography") || subject_path.equalsIgnoreCase("economics")) {
                                        DocumentFile[] coursename = course.listFiles();
                                        for (int x = 0; x < coursename.length; x++) {
                                            if (coursename[x].getName().equalsIgnoreCase("social")) {
                                                course = DocumentFile.fromTreeUri(context, Uri.parse(coursename[x].getUri().toString()));
                                            }
                                        }
                                        DocumentFile[] boardName = course.listFiles();
                                        for (int x = 0; x < boardName.length; x++) {
                                            if (boardName[x].getName().equalsIgnoreCase(subject_path)) {
                                                course = DocumentFile.fromTreeUri(context, Uri.parse(boardName[x].getUri().toString()));
                                            }
                                        }
                                        DocumentFile[] board_name = course.listFiles();
                                        for (int x = 0; x < board_name.length; x++) {
                                            if (board_name[x].getName().length() > 2) {
                                                if (board_name[x].getName().substring(3).equalsIgnoreCase(board_spinner.getItems().get(position).toString())) {
                                                    course = DocumentFile.fromTreeUri(context, Uri.parse(board_name[x].getUri().toString()));
                                                }
                                            }
                                        }

                                    } else if (subject_path.equalsIgnoreCase("scholar Zone")) {
                                        subject_path = "scholar_zone";
                                        DocumentFile[] coursename1 = course.listFiles();
                                        for (int x = 0; x < coursename1.length; x++) {
                                            if (coursename1[x].getName().equalsIgnoreCase(subject_path)) {
                                                course = DocumentFile.fromTreeUri(context, Uri.parse(coursename1[x].getUri().toString()));
                                            }
                                        }
                                        DocumentFile[] boardName = course.listFiles();
                                        for (int x = 0; x < boardName.length; x++) {
                                            if (boardName[x].getName().length() > 2) {
                                                if (boardName[x].getName().substring(3).equalsIgnoreCase(board_spinner.getItems().get(position).toString())) {
                                                    course = DocumentFile.fromTreeUri(context, Uri.parse(boardName[x].getUri().toString()));
                                                }
                                            }
                                        }
                                    } else {
                                        DocumentFile[] coursename = course.listFiles();
                                        for (int x = 0; x < coursename.length; x++) {
                                            if (coursename[x].getName().equalsIgnoreCase(subject_path)) {
                                                course = DocumentFile.fromTreeUri(context, Uri.parse(coursename[x].getUri().toString()));
                                            }
                                        }
                                        DocumentFile[] boardName = course.listFiles();
                                        for (int x = 0; x < boardName.length; x++) {
                                            if (boardName[x].getName().length() > 2) {
                                                if (boardName[x].getName().substring(3).equalsIgnoreCase(board_spinner.getItems().get(position).toString())) {
                                                    course = DocumentFile.fromTreeUri(context, Uri.parse(boardName[x].getUri().toString()));
                                                }
                                            }
                                        }
                                    }
                                }
                                DocumentFile[] file_list = course.listFiles();
                                JSONArray arr = new JSONArray();
                                for (int j = 0; j < file_list.length; j++) {
                                    ChooseBookList chooseBookList = new ChooseBookList();
                                    String xml_code = file_list[j].getName();
                                    try {
                                        if (xml_code.substring(1, 2).equalsIgnoreCase("_")) {
                                            chooseBookList.setBoard_name(board_spinner.getItems().get(position).toString());
                                            chooseBookList.setBook_name("Default");
                                            chooseBookList.setXml(xml_code);
                                            bookLists.add(chooseBookList);
                                        } else {
                                            chooseBookList.setBoard_name(board_spinner.getItems().get(position).toString());
                                            chooseBookList.setBook_name(xml_code.substring(3, xml_code.length() - 4));
                                            chooseBookList.setXml(xml_code);
                                            bookLists.add(chooseBookList);
                                        }
                                    } catch (Exception e) {
                                    }
                                }

                                for (int i1 = 0; i1 < bookLists.size(); i1++) {
                                    if (board_name.equalsIgnoreCase(bookLists.get(i1).getBoard_name())) {
                                        if (bookLists.get(i1).getBook_name().equalsIgnoreCase("Default")) {
                                            String data1 = bookLists.get(i1).getBook_name();
                                            offline_book_name_list.add(data1);
                                        } else {
                                            String data1 = bookLists.get(i1).getBook_name();
                                            offline_book_name_list.add(data1);
                                        }
                                    }
                                }
                                LinkedHashSet<String> listToSet = new LinkedHashSet<String>(offline_book_name_list);
                                // Rebuild the list without duplicates
                                offline_book_name_list.clear();
                                offline_book_name_list.addAll(listToSet);
                                book_spinner.setItems(offline_book_name_list);
                                int position1 = book_spinner.getSelectedIndex();
                                if (position1 == 0) {
                                    book_name = book_spinner.getItems().get(position1).toString();
                                    List<String> name = new ArrayList<>();
                                    List<String> file_name = new ArrayList<>();
                                    for (int x = 0; x < bookLists.size(); x++) {
                                        if (board_name.equalsIgnoreCase(bookLists.get(x).getBoard_name()) && book_name.equalsIgnoreCase(bookLists.get(x).getBook_name())) {
                                            name.add(bookLists.get(x).getXml());
                                            file_name.add(bookLists.get(x).getXml().substring(3, bookLists.get(x).getXml().length() - 4));
                                        }
                                    }
                                    xml_path = name.toArray(new String[name.size()]);
                                    name_path = file_name.toArray(new String[file_name.size()]);
                                }
                            }
                        });
                    }
                    // Records from every board remain in bookLists, so the match here tests the
                    // board name as well as the book name.
                    book_spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<Object>() {
                        @Override
                        public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                            book_name = book_spinner.getItems().get(position).toString();
                            List<String> name = new ArrayList<>();
                            List<String> file_name = new ArrayList<>();
                            for (int x = 0; x < bookLists.size(); x++) {
                                if (board_name.equalsIgnoreCase(bookLists.get(x).getBoard_name()) && book_name.equalsIgnoreCase(bookLists.get(x).getBook_name())) {
                                    name.add(bookLists.get(x).getXml());
                                    file_name.add(bookLists.get(x).getXml().substring(3, bookLists.get(x).getXml().length() - 4));
                                }
                            }
                            xml_path = name.toArray(new String[name.size()]);
                            name_path = file_name.toArray(new String[file_name.size()]);
                        }
                    });
                    // Offline save at startup. Like the handler above, it passes subject_name, not
                    // the rewritten subject_path, as "coursename", and passes choose_board_name as
                    // "name_list".
                    ok_button.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (board_name == null) {
                                Toast.makeText(context, "Please select board", Toast.LENGTH_SHORT).show();

                            } else if (book_name == null) {
                                Toast.makeText(context, "Please select book", Toast.LENGTH_SHORT).show();
                            } else {
                                String userName =
                                        AppPreference.getUserName(context);
                                String boardName = AppPreference.getBoardname(context);
                                String standardName = AppPreference.getStandardname(context);
                                String standardSubject = AppPreference.getSubject(context);
                                String temp = "'" + Joiner.on(",").skipNulls().join(xml_path).replace(",", "','") + "'";
                                String file_name = "'" + Joiner.on(",").skipNulls().join(name_path).replace(",", "','") + "'";

                                DatabaseHandler databaseHandler = new DatabaseHandler(context);
                                databaseHandler.addBook_details(new SaveBook(userName, boardName, standardName, standardSubject, board_name, book_name, temp, file_name, "offline"));
                                AppPreference.setBook_name(context, book_name);
                                AppPreference.setBook_board_name(context, board_name);
                                Intent intent = new Intent(context, StudySubjectContainerActivity.class);
                                intent.putExtra("coursename", subject_name);
                                intent.putExtra("namearray", xml_path);
                                intent.putExtra("sub_path", sub_path);
                                intent.putExtra("inner_path", inner_path);
                                intent.putExtra("frag_type", "Book");
                                intent.putExtra("board_name", board_name);
                                intent.putExtra("path", path);
                                intent.putStringArrayListExtra("subjectList", subjectList);
                                intent.putStringArrayListExtra("name_list", choose_board_name);
                                ((BaseActivity) context).startActivityWithAnimation(intent);
                                ((BaseActivity) context).finishWithAnimation();
                            }
                        }
                    });
                    // The dialog is shown only after all three listeners are attached, so no
                    // choice can arrive before a handler exists.
                    dialogBuilder.setView(dialogView);
                    AlertDialog b = dialogBuilder.create();
                    b.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    b.show();
                    b.setCanceledOnTouchOutside(false);
                    b.setCancelable(false);
                } else {
                    final CustomDialog dialog = new CustomDialog(context);
                    dialog.show();
                    dialog.getTv_msg().setText("This subject is not available right now. Please contact our support manager for more information.");
                    dialog.getLl_cancel().setVisibility(View.GONE);
                    dialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            ((StudySubjectContainerActivity) context).onBackPressed();
                        }
                    });
                }
            } else {


                // A book is already chosen. The local variables path and name_array hide the
                // fields and are read from preferences. name_array is a folder path relative to
                // the content root: the text before the first "/" names the top folder. For
                // "social", the text between the first and last "/" names the subject, so
                // "social/history/" selects social, then history.
                String path = AppPreference.getPathBase(context);
                String name_array = AppPreference.getXmlPath(context);
                final String country = AppPreference.getCountryname(context);
                if (country.equalsIgnoreCase("India")) {
                    // folder_board_name comes from the arguments. Only when it is present is the
                    // offline choose-book button shown and a chapter file opened.
                    if (null != folder_board_name) {
                        choose_offline_book_button.setVisibility(View.VISIBLE);
                        String zipPath = AppPreference.getContent_path_uri(getActivity());
                        DocumentFile df = DocumentFile.fromTreeUri(getActivity(), Uri.parse(zipPath));

                        DocumentFile[] file = df.listFiles();
                        for (int j = 0; j < file.length; j++) {
                            // name_array must contain "/". Otherwise indexOf returns -1 and
                            // substring throws. When no child matches, the walk keeps the folder
                            // it has already reached.
                            if (file[j].getName().equalsIgnoreCase(name_array.substring(0, name_array.indexOf("/")))) {
                                if (name_array.substring(0, name_array.indexOf("/")).equalsIgnoreCase("social")) {
                                    df = DocumentFile.fromTreeUri(getActivity(), Uri.parse(file[j].getUri().toString()));
                                    DocumentFile[] file4 = df.listFiles();
                                    for (int q = 0; q < file4.length; q++) {
                                        if (file4[q].getName().equalsIgnoreCase(name_array.substring(name_array.indexOf("/") + 1, name_array.lastIndexOf("/")))) {
                                            df = DocumentFile.fromTreeUri(getActivity(), Uri.parse(file4[q].getUri().toString()));
                                        }
                                    }
                                } else {
                                    df = DocumentFile.fromTreeUri(getActivity(), Uri.parse(file[j].getUri().toString()));
                                }
                            }
                        }
                        DocumentFile[] file1 = df.listFiles();
                        for (int i3 = 0; i3 < file1.length; i3++) {
                            // India's board folders are named "1B_" plus the board, so "State"
                            // selects "1B_State".
                            if (file1[i3].getName().equalsIgnoreCase("1B_" + folder_board_name)) {
                                df = DocumentFile.fromTreeUri(getActivity(), file1[i3].getUri());
                            }
                        }
                        DocumentFile[] coursename = df.listFiles();
                        for (int x = 0; x < coursename.length; x++) {
                            // service_pathurl names the chapter file inside the board folder. df
                            // ends on that file, which Xmlmethod then parses.
                            if (coursename[x].getName().equalsIgnoreCase(service_pathurl)) {
                                df = DocumentFile.fromTreeUri(getActivity(), coursename[x].getUri());
                            }
                        }
                        // Parsing runs on an AsyncTask so that reading the file stays off the main
                        // thread. The list is filled in the task's onPostExecute.
                        new Xmlmethod(df).execute();
                    } else {
                        Log.i("xml", String.valueOf(new File(path + name_array + service_pathurl)));
                    }
                } else {
                    if (null != folder_board_name) {
                        choose_offline_book_button.setVisibility(View.VISIBLE);
                        Log.i("xml", String.valueOf(new File(path + name_array + "2B_" + country + "_" + folder_board_name + "/" + service_pathurl)));
                    } else {
                        Log.i("xml", String.valueOf(new File(path + name_array + service_pathurl)));
                    }
                }
            }
        } else {
            // Online mode. The local variable hides the context field with the host cast to its
            // activity type, which the connectivity check needs.
            StudySubjectContainerActivity context = (StudySubjectContainerActivity) this.context;
            if (context.isNetworkAvailable(getActivity())) {


                // A board list in the arguments means the user is choosing a book: the dialog
                // offers the boards, and each choice asks the server for that board's files.
                // Without a board list, service_pathurl is fetched as the chapter XML.
                if (null != board_name_list) {
                    final String country_name = AppPreference.getCountryname(context);
                    LayoutInflater inflater = LayoutInflater.from(context);
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                    View dialogView = inflater.inflate(R.layout.dialog_spinner, null);

                    board_spinner = (MaterialSpinner) dialogView.findViewById(R.id.board);
                    book_spinner = (MaterialSpinner) dialogView.findViewById(R.id.book);
                    ok_button = (Button) dialogView.findViewById(R.id.ok_btn);
                    // Sorted in place, so the list later passed on as "name_list" to the next
                    // activity is sorted too.
                    Collections.sort(board_name_list);
                    board_spinner.setItems(board_name_list);
                    int position = board_spinner.getSelectedIndex();

                    // For the first board, selected in advance, the three book lists are cleared
                    // and a request for its files starts at once. The folder name sent is "1B_"
                    // plus the board for India, and for other countries "2B_", the country, "_"
                    // and the board, as in "2B_Nepal_Main".
                    if (position == 0) {
                        book_name_list.clear();
                        book_new_name_list.clear();
                        book_show_list_name.clear();
                        board_name = board_spinner.getItems().get(position).toString();

                        if (country_name.equalsIgnoreCase("India")) {
                            String main_path = "1B_" + board_name;
                            lisXmlSmartSchool(main_path);
                        } else {
                            String main_path = "2B_" + country_name + "_" + board_name;
                            lisXmlSmartSchool(main_path);
                        }
                    }
                    {
                        // Each new board clears the book lists before its request, because
                        // load_all_xml appends to book_name_list.
                        board_spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<Object>() {
                            @Override
                            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                                book_name_list.clear();
                                book_new_name_list.clear();
                                book_show_list_name.clear();
                                board_name = board_spinner.getItems().get(position).toString();
                                if (country_name.equalsIgnoreCase("India")) {
                                    String main_path = "1B_" + board_name;
                                    lisXmlSmartSchool(main_path);
                                } else {
                                    String main_path = "2B_" + country_name + "_" + board_name;
                                    lisXmlSmartSchool(main_path);
                                }
                            }
                        });


                    }
                    // Online OK. The save matches the offline one but is tagged "online". Here
                    // xml_path holds full URLs and is sent as "service_path", name_path holds the
                    // raw server file names and is sent as "namearray", and "coursename" carries
                    // subject_path.
                    ok_button.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (board_name == null) {
                                Toast.makeText(context, "Please select board", Toast.LENGTH_SHORT).show();

                            } else if (book_name == null) {
                                Toast.makeText(context, "Please select book", Toast.LENGTH_SHORT).show();
                            } else {
                                String userName =
                                        AppPreference.getUserName(context);
                                String boardName = AppPreference.getBoardname(context);
                                String standardName = AppPreference.getStandardname(context);
                                String standardSubject = AppPreference.getSubject(context);
                                String temp = "'" + Joiner.on(",").skipNulls().join(xml_path).replace(",", "','") + "'";
                                String file_name = "'" + Joiner.on(",").skipNulls().join(name_path).replace(",", "','") + "'";

                                DatabaseHandler databaseHandler = new DatabaseHandler(context);
                                databaseHandler.addBook_details(new SaveBook(userName, boardName, standardName, standardSubject, board_name, book_name, temp, file_name, "online"));
                                AppPreference.setBook_name(context, book_name);
                                AppPreference.setBook_board_name(context, board_name);
                                Intent intent = new Intent(context, StudySubjectContainerActivity.class);
                                intent.putExtra("coursename", subject_path);
                                intent.putExtra("service_path", xml_path);
                                intent.putExtra("namearray", name_path);
                                intent.putExtra("sub_path", sub_path);
                                intent.putExtra("inner_path", inner_path);
                                intent.putExtra("frag_type", "Book");
                                intent.putStringArrayListExtra("name_list", board_name_list);
                                ((BaseActivity) context).startActivityWithAnimation(intent);
                                ((BaseActivity) context).finishWithAnimation();
                            }
                        }
                    });
                    dialogBuilder.setView(dialogView);
                    AlertDialog b = dialogBuilder.create();
                    b.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    b.show();
                    b.setCanceledOnTouchOutside(false);
                    b.setCancelable(false);
                } else {
                    // service_pathurl is used directly as the request URL for the chapter XML.
                    loadChaptersSmartSchool(service_pathurl);
                }
            } else {
                // With no connection, only an information dialog is shown, and the chapter list
                // stays empty.
                final CustomDialog dialog = new CustomDialog(getActivity());
                dialog.show();
                dialog.getTv_msg().setText(getResources().getString(R.string.no_internet_error));
                dialog.getLl_cancel().setVisibility(View.GONE);
                dialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

            }

        }
    }

    /**
     * Asks the server which board folders exist for inner_path, then builds the board/book dialog
     * from the reply. Only a reply that is a bare JSON array opens the dialog. Status replies show
     * message dialogs instead.
     */
    private void lisXmlSmartSchool2() {
        if (null != choose_board_name) {
            choose_board_name.clear();
        }
        new_path = "";
        new_path = inner_path;
        // The progress dialog cannot be cancelled. Both the success and error listeners dismiss
        // it.
        Progress pd = new Progress(context);
        pd.setCancelable(false);
        pd.show();
        String url = "https://www.learning-portal.example/files/user_app/18_11_2016/list_xml_2_with_customer.php";
        final Progress finalPd = pd;
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.e("REPONCE_LISTXML", response);
                        if (response != null) {
                            ((BaseActivity) context).hideKeyboard();
                            if (finalPd != null) {
                                finalPd.dismiss();
                            }
                            try {
                                // The reply passes through the host's correct_returnstring before
                                // any check, so the status tests below see its output.
                                response = ((BaseActivity) context).correct_returnstring(response);
                                // The reply is checked by prefix. A reply shorter than a status
                                // word matches none of them and falls through to the checks
                                // below. A "found" reply with content shows nothing here,
                                // because board lists arrive as a bare JSON array handled further
                                // down.
                                if (response.regionMatches(true, 0, "found", 0, 5)) {
                                    // Drops the five-character status word. An empty remainder
                                    // means nothing is available.
                                    response = response.substring(5, response.length());
                                    if (response.equalsIgnoreCase("")) {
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
                                } else if (response.regionMatches(true, 0, "not_found", 0, 9)) {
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
                                } else if (response.equalsIgnoreCase("subscription_expired")) {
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

                                } else if (response.equalsIgnoreCase("invalid_username")) {
                                    final CustomDialog dialog = new CustomDialog(context);
                                    dialog.show();
                                    dialog.getTv_msg().setText("invalid username or password.");
                                    dialog.getLl_cancel().setVisibility(View.GONE);
                                    dialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                } else if (!response.equalsIgnoreCase("[]")) {
                                    String country_name = AppPreference.getCountryname(getContext());
                                    JSONArray jsonArray = null;
                                    try {
                                        jsonArray = new JSONArray(response);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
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
                                        // Leaves onResponse, so no board dialog is built for this
                                        // reply.
                                        return;
                                    }
                                    // If the reply is not valid JSON, the server error message
                                    // is shown instead.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // Each entry name is a folder name. For India, "1B_State"
                                        // adds "State". Otherwise "2B_Nepal_Main" is split at the
                                        // first "_" after the prefix into country "Nepal" and
                                        // board "Main", and kept only if the country matches the
                                        // preference. An entry that throws JSONException is logged
                                        // and skipped.
                                        JSONObject jo_inside = null;
                                        try {
                                            jo_inside = jsonArray.getJSONObject(i);
                                            if (country_name.equalsIgnoreCase("India")) {
                                                if (jo_inside.getString("name").substring(0, 2).equalsIgnoreCase("1B")) {
                                                    String boardName = jo_inside.getString("name").substring(3);
                                                    choose_board_name.add(boardName);
                                                }
                                            } else {
                                                if (jo_inside.getString("name").substring(0, 2).equalsIgnoreCase("2B")) {
                                                    String testboardName = jo_inside.getString("name").substring(3);
                                                    String boardName = testboardName.substring(testboardName.indexOf("_") + 1);
                                                    String countryName = testboardName.substring(0, testboardName.indexOf("_"));
                                                    if (countryName.equalsIgnoreCase(country_name)) {
                                                        choose_board_name.add(boardName);
                                                    }
                                                }
                                            }


                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    LayoutInflater inflater = LayoutInflater.from(context);
                                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                                    View dialogView = inflater.inflate(R.layout.dialog_spinner, null);

                                    board_spinner = (MaterialSpinner) dialogView.findViewById(R.id.board);
                                    book_spinner = (MaterialSpinner) dialogView.findViewById(R.id.book);
                                    ok_button = (Button) dialogView.findViewById(R.id.ok_btn);
                                    // Sorted so that the spinner's first item, which is loaded at
                                    // once below, is the board that sorts first.
                                    Collections.sort(choose_board_name);
                                    board_spinner.setItems(choose_board_name);
                                    int position = board_spinner.getSelectedIndex();

                                    // The first board's files are requested at once, using the
                                    // same folder naming as in initialize. A later board choice
                                    // clears the book lists and requests again.
                                    if (position == 0) {
                                        book_name_list.clear();
                                        book_new_name_list.clear();
                                        book_show_list_name.clear();
                                        board_name = board_spinner.getItems().get(position).toString();
                                        if (country_name.equalsIgnoreCase("India")) {
                                            String main_path = "1B_" + board_name;
                                            lisXmlSmartSchool(main_path);
                                        } else {
                                            String main_path = "2B_" + country_name + "_" + board_name;
                                            lisXmlSmartSchool(main_path);
                                        }
                                    }
                                    {
                                        board_spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<Object>() {
                                            @Override
                                            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                                                book_name_list.clear();
                                                book_new_name_list.clear();
                                                book_show_list_name.clear();
                                                board_name = board_spinner.getItems().get(position).toString();
                                                if (country_name.equalsIgnoreCase("India")) {
                                                    String main_path = "1B_" + board_name;
                                                    lisXmlSmartSchool(main_path);
                                                } else {
                                                    String main_path = "2B_" + country_name + "_" + board_name;
                                                    lisXmlSmartSchool(main_path);
                                                }
                                            }
                                        });


                                    }
                                    // Same save and restart as the online OK in initialize, except
                                    // that "name_list" carries choose_board_name, the boards taken
                                    // from this reply.
                                    ok_button.setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {
                                            if (board_name == null) {
                                                Toast.makeText(context, "Please select board", Toast.LENGTH_SHORT).show();

                                            } else if (book_name == null) {
                                                Toast.makeText(context, "Please select book", Toast.LENGTH_SHORT).show();
                                            } else {
                                                String userName =
                                                        AppPreference.getUserName(context);
                                                String boardName = AppPreference.getBoardname(context);
                                                String standardName = AppPreference.getStandardname(context);
                                                String standardSubject = AppPreference.getSubject(context);
                                                String temp = "'" + Joiner.on(",").skipNulls().join(xml_path).replace(",", "','") + "'";
                                                String file_name = "'" + Joiner.on(",").skipNulls().join(name_path).replace(",", "','") + "'";

                                                DatabaseHandler databaseHandler = new DatabaseHandler(context);
                                                databaseHandler.addBook_details(new SaveBook(userName, boardName, standardName, standardSubject, board_name, book_name, temp, file_name, "online"));
                                                AppPreference.setBook_name(context, book_name);
                                                AppPreference.setBook_board_name(context, board_name);
                                                Intent intent = new Intent(context, StudySubjectContainerActivity.class);
                                                intent.putExtra("coursename", subject_path);
                                                intent.putExtra("service_path", xml_path);
                                                intent.putExtra("namearray", name_path);
                                                intent.putExtra("sub_path", sub_path);
                                                intent.putExtra("inner_path", inner_path);
                                                intent.putExtra("frag_type", "Book");
                                                intent.putStringArrayListExtra("name_list", choose_board_name);
                                                ((BaseActivity) context).startActivityWithAnimation(intent);
                                                ((BaseActivity) context).finishWithAnimation();
                                            }
                                        }
                                    });
                                    // The dialog is built only after a usable reply arrives, so a
                                    // failed request or a status reply leaves no board dialog
                                    // open.
                                    dialogBuilder.setView(dialogView);
                                    AlertDialog b = dialogBuilder.create();
                                    b.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                                    b.show();
                                    b.setCanceledOnTouchOutside(false);
                                    b.setCancelable(false);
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
                                e.printStackTrace();
                            }
                        }


                    }

                },
                new Response.ErrorListener() {

                    // A network or HTTP failure closes the progress dialog and shows a snackbar.
                    // No dialog is built.
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (finalPd != null) {
                            finalPd.dismiss();
                        }
                        ((BaseActivity) context).showSnakebar("Please check internet connection");
                    }
                }) {

            // Volley calls this when it sends the request. The credentials, device id and class
            // details are read from preferences at that moment, and inner_path is the subject
            // folder path.
            @Override
            protected Map<String, String> getParams() {
                //Creating parameters

                Map<String, String> params = new HashMap<>();

                //Adding parameters
                params.put("inner_path", inner_path);
                params.put("username", AppPreference.getUserName(context));
                params.put("password", AppPreference.getUserPass(context));
                params.put("system_uuid", BaseActivity.DEVICE_ID);
                params.put("board_name", AppPreference.getBoardname(context));
                params.put("standard_name", AppPreference.getStandardname(context));
                params.put("customer_name", AppPreference.getCustomerName(context));

                //returning parameters
                return params;
            }
        };
        // Caching is turned off, so each tap asks the server again instead of reusing a stored
        // reply.
        stringRequest.setShouldCache(false);
        //Adding the string request to the queue
        MySingleton.getInstance(context).addToRequestQueue(stringRequest);
    }


    /**
     * Asks the server for the files in one board folder and passes them to load_all_xml, which
     * fills the book spinner and the current selection.
     */
    private void lisXmlSmartSchool(String main_path) {
        new_path = "";
        // new_path is a field that getParams reads when the request is sent. It holds inner_path
        // plus the board folder, so inner_path "x" and board folder "1B_State" give "x/1B_State".
        new_path = inner_path + "/" + main_path;
        Progress pd = new Progress(context);
        pd.setCancelable(false);
        pd.show();

        String url = "https://www.learning-portal.example/files/user_app/18_11_2016/list_xml_2_with_customer.php";
        final Progress finalPd = pd;
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.e("REPONCE_LISTXML", response);
                        if (response != null) {
                            ((BaseActivity) context).hideKeyboard();
                            if (finalPd != null) {
                                finalPd.dismiss();
                            }
                            try {
                                response = ((BaseActivity) context).correct_returnstring(response);
                                // A reply shorter than a prefix does not match it and goes on to
                                // the later tests.
                                if (response.regionMatches(true, 0, "found", 0, 5)) {
                                    // After "found", the rest of the reply is the file list. It
                                    // goes to load_all_xml even when empty, after the
                                    // not-available dialog has been shown.
                                    response = response.substring(5, response.length());
                                    final String country_name = AppPreference.getCountryname(context);
                                    if (response.equalsIgnoreCase("")) {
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
                                    load_all_xml(response, country_name);
                                } else if (response.regionMatches(true, 0, "not_found", 0, 9)) {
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
                                } else if (response.equalsIgnoreCase("subscription_expired")) {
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

                                } else if (response.equalsIgnoreCase("invalid_username")) {
                                    final CustomDialog dialog = new CustomDialog(context);
                                    dialog.show();
                                    dialog.getTv_msg().setText("invalid username or password.");
                                    dialog.getLl_cancel().setVisibility(View.GONE);
                                    dialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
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
                                e.printStackTrace();
                            }
                        }


                    }

                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (finalPd != null) {
                            finalPd.dismiss();
                        }
                        ((BaseActivity) context).showSnakebar("Please check internet connection");

                    }
                }) {

            // Same parameters as the board-list request, except that inner_path carries new_path,
            // so the server lists the board folder instead of the subject folder.
            @Override
            protected Map<String, String> getParams() {
                //Creating parameters

                Map<String, String> params = new HashMap<>();

                //Adding parameters
                params.put("inner_path", new_path);
                params.put("username", AppPreference.getUserName(context));
                params.put("password", AppPreference.getUserPass(context));
                params.put("system_uuid", BaseActivity.DEVICE_ID);
                params.put("board_name", AppPreference.getBoardname(context));
                params.put("standard_name", AppPreference.getStandardname(context));
                params.put("customer_name", AppPreference.getCustomerName(context));

                //returning parameters
                return params;
            }
        };
        stringRequest.setShouldCache(false);
        //Adding the string request to the queue
        MySingleton.getInstance(context).addToRequestQueue(stringRequest);
    }

    /**
     * Turns a list of file names separated by spaces into the book spinner and the first
     * selection. A name that contains a plain space is split into two entries, so only names with
     * encoded spaces survive whole.
     */
    private void load_all_xml(String result, String country_name) {
        array = result.split(" ");
        int len = array.length;

        service_path = new String[len];
        for (int i = 0; i < len; i++) {
            // Appends to book_name_list, which the callers clear before each request, so the list
            // holds only the current board's files.
            book_name_list.add(array[i]);
        }
        for (int i = 0; i < book_name_list.size(); i++) {
            // This gives the display form of each file name: every "%20" becomes a space, then every
            // remaining "%" becomes a space. "AB_My%20Book.xml" becomes "AB_My Book.xml". Digits
            // "20" elsewhere in the name are kept.
            book_new_name_list.add(book_name_list.get(i).replaceAll("%20", " ").replaceAll("%", " "));
        }
        // Display title for each file. A "_" as second character puts the file in "Default".
        // Otherwise the title is the decoded name without its first three and last four
        // characters, so "AB_My Book.xml" gives "My Book".
        for (int j = 0; j < book_new_name_list.size(); j++) {
            if (book_new_name_list.get(j).substring(1, 2).equalsIgnoreCase("_")) {
                book_show_list_name.add("Default");
            } else {
                String new_name = book_new_name_list.get(j).substring(3, book_new_name_list.get(j).length() - 4);
                book_show_list_name.add(new_name);
            }
        }
        // A LinkedHashSet keeps first-seen order, so several files of one book give a single
        // spinner entry, and the titles stay in server order.
        LinkedHashSet<String> listToSet = new LinkedHashSet<String>(book_show_list_name);
        // Rebuild the list without duplicates
        book_show_list_name.clear();
        book_show_list_name.addAll(listToSet);
        book_spinner.setItems(book_show_list_name);
        int position = book_spinner.getSelectedIndex();
        // For the first title, every file of that book is collected. name_path gets the raw names.
        // xml_path gets full URLs: a fixed server prefix, then basefolder, standard code,
        // sub_path, the board folder and the name. For basefolder "b", code "9", sub_path "m",
        // India and board "State", "1_a.xml" ends in "b/9/m/1B_State/1_a.xml".
        if (position == 0) {
            book_name = book_spinner.getItems().get(position).toString();
            if (book_name.equalsIgnoreCase("Default")) {
                List<String> service_path = new ArrayList<>();
                List<String> file_name = new ArrayList<>();
                for (int i = 0; i < book_name_list.size(); i++) {
                    if (book_name_list.get(i).substring(1, 2).equalsIgnoreCase("_")) {
                        // Each entry came from a split on spaces, so splitting it again gives one
                        // element, and the inner loop runs once per file.
                        array = book_name_list.get(i).split(" ");
                        len = array.length;
                        if (country_name.equalsIgnoreCase("India")) {
                            for (int j = 0; j < len; j++) {
                                service_path.add("https://www.learning-portal.example/files/" + AppPreference.getBasefolder(context) + "/" + AppPreference.getStandardcode(context) + "/" + sub_path + "/" + "1B_" + board_name + "/" + array[j]);
                                file_name.add(array[j]);
                            }

                        } else {
                            for (int j = 0; j < len; j++) {
                                service_path.add("https://www.learning-portal.example/files/" + AppPreference.getBasefolder(context) + "/" + AppPreference.getStandardcode(context) + "/" + sub_path + "/" + "2B_" + country_name + "_" + board_name + "/" + array[j]);
                                file_name.add(array[j]);
                            }
                        }
                    }
                }
                xml_path = service_path.toArray(new String[service_path.size()]);
                name_path = file_name.toArray(new String[file_name.size()]);
            } else {
                List<String> service_path = new ArrayList<>();
                List<String> file_name = new ArrayList<>();
                for (int i = 0; i < book_name_list.size(); i++) {
                    if (!book_name_list.get(i).substring(1, 2).equalsIgnoreCase("_")) {
                        // Titles are compared after decoding, but the encoded raw name goes into
                        // the URL and into name_path.
                        String testboardName = book_name_list.get(i).replaceAll("%20", " ").replaceAll("%", " ");
                        String new_name = testboardName.substring(3, testboardName.length() - 4);
                        if (book_name.equalsIgnoreCase(new_name)) {
                            array = book_name_list.get(i).split(" ");
                            len = array.length;
                            if (country_name.equalsIgnoreCase("India")) {
                                for (int j = 0; j < len; j++) {
                                    service_path.add("https://www.learning-portal.example/files/" + AppPreference.getBasefolder(context) + "/" + AppPreference.getStandardcode(context) + "/" + sub_path + "/" + "1B_" + board_name + "/" + array[j]);
                                    file_name.add(array[j]);
                                }
                            } else {
                                for (int j = 0; j < len; j++) {
                                    service_path.add("https://www.learning-portal.example/files/" + AppPreference.getBasefolder(context) + "/" + AppPreference.getStandardcode(context) + "/" + sub_path + "/" + "2B_" + country_name + "_" + board_name + "/" + array[j]);
                                    file_name.add(array[j]);
                                }
                            }
                        }
                    }
                }
                xml_path = service_path.toArray(new String[service_path.size()]);
                name_path = file_name.toArray(new String[file_name.size()]);
            }
        }
        // A later book choice repeats the same collection for the chosen title. It uses the
        // board_name current at that time and the country passed in when the listener was set.
        book_spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<Object>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                book_name = book_spinner.getItems().get(position).toString();

                if (book_name.equalsIgnoreCase("Default")) {
                    List<String> service_path = new ArrayList<>();
                    List<String> file_name = new ArrayList<>();
                    for (int i = 0; i < book_name_list.size(); i++) {
                        if (book_name_list.get(i).substring(1, 2).equalsIgnoreCase("_")) {
                            array = book_name_list.get(i).split(" ");
                            int len = array.length;
                            if (country_name.equalsIgnoreCase("India")) {
                                for (int j = 0; j < len; j++) {
                                    service_path.add("https://www.learning-portal.example/files/" + AppPreference.getBasefolder(context) + "/" + AppPreference.getStandardcode(context) + "/" + sub_path + "/" + "1B_" + board_name + "/" + array[j]);
                                    file_name.add(array[j]);
                                }

                            } else {
                                for (int j = 0; j < len; j++) {
                                    service_path.add("https://www.learning-portal.example/files/" + AppPreference.getBasefolder(context) + "/" + AppPreference.getStandardcode(context) + "/" + sub_path + "/" + "2B_" + country_name + "_" + board_name + "/" + array[j]);
                                    file_name.add(array[j]);
                                }
                            }
                        }
                    }
                    xml_path = service_path.toArray(new String[service_path.size()]);
                    name_path = file_name.toArray(new String[file_name.size()]);
                } else {
                    List<String> service_path = new ArrayList<>();
                    List<String> file_name = new ArrayList<>();
                    for (int i = 0; i < book_name_list.size(); i++) {
                        if (!book_name_list.get(i).substring(1, 2).equalsIgnoreCase("_")) {
                            String testboardName = book_name_list.get(i).replaceAll("%20", " ").replaceAll("%", " ");
                            String new_name = testboardName.substring(3, testboardName.length() - 4);
                            if (book_name.equalsIgnoreCase(new_name)) {
                                array = book_name_list.get(i).split(" ");
                                int len = array.length;
                                if (country_name.equalsIgnoreCase("India")) {
                                    for (int j = 0; j < len; j++) {
                                        service_path.add("https://www.learning-portal.example/files/" + AppPreference.getBasefolder(context) + "/" + AppPreference.getStandardcode(context) + "/" + sub_path + "/" + "1B_" + board_name + "/" + array[j]);
                                        file_name.add(array[j]);
                                    }

                                } else {
                                    for (int j = 0; j < len; j++) {
                                        service_path.add("https://www.learning-portal.example/files/" + AppPreference.getBasefolder(context) + "/" + AppPreference.getStandardcode(context) + "/" + sub_path + "/" + "2B_" + country_name + "_" + board_name + "/" + array[j]);
                                        file_name.add(array[j]);
                                    }
                                }
                            }
                        }
                    }
                    xml_path = service_path.toArray(new String[service_path.size()]);
                    name_path = file_name.toArray(new String[file_name.size()]);
                }
            }
        });

    }

    /**
     * Returns the part of a path after its last "/" or "\", whichever comes later, with each "%20"
     * turned into a space: "a/b\c%20d.xml" gives "c d.xml". With neither separator, lastIndexOf
     * gives -1 and the whole string is kept.
     */
    private String getfilename_main(String filePath) {
        int slashpos = filePath.lastIndexOf("/");
        int slashpos2 = filePath.lastIndexOf("\\");
        if (slashpos <= slashpos2) {
            slashpos = slashpos2;
        }
        String filename = filePath.substring(slashpos + 1);
        int indexOfSpace = filename.indexOf("%20");
        while (indexOfSpace >= 0) {
            filename = filename.replace("%20", " ");
            indexOfSpace = filename.indexOf("%20");
        }
        return filename;
    }

    /**
     * POSTs to the chapter XML URL with no form parameters and hands the body to getxmlMethod.
     * getxmlMethod may update the list directly, because Volley delivers responses on the main
     * thread.
     */
    private void loadChaptersSmartSchool(String xmlurl) {
        ((StudySubjectContainerActivity) context).hideKeyboard();
        Progress pd = new Progress(getActivity());
        pd.setCancelable(false);
        pd.show();
        final Progress finalPd = pd;
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, xmlurl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("REPONCE", response);
                        if (response != null) {
                            ((StudySubjectContainerActivity) context).hideKeyboard();
                            if ((finalPd != null) && finalPd.isShowing()) {
                                finalPd.dismiss();
                            }
                            try {
                                if (response != null) {
                                    // Strip the UTF-8 byte order mark read as Latin-1
                                    String str = response.replaceAll("\u00ef\u00bb\u00bf", "");
                                    getxmlMethod(str);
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
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // On failure the list stays as it was, and only a snackbar reports the
                        // error.
                        if (finalPd != null) {
                            finalPd.dismiss();
                        }
                        ((StudySubjectContainerActivity) context).showSnakebar("Server Error");
                    }
                }) {


        };

        stringRequest.setShouldCache(false);
        //Adding the string request to the queue
        MySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);

    }

    /**
     * Parses chapter XML text and shows it. Every "node" element is visited in document order,
     * nested ones included. An element with child nodes becomes a top-level row tagged child_name
     * "parent" plus its index, and every descendant node becomes a child row with the same tag. An
     * element without children becomes a top-level row only when its parent has no attributes.
     */
    private void getxmlMethod(String result) {
        try {
            // Fresh lists on each call, so a reload replaces the previous rows instead of
            // appending to them.
            menuItems = new ArrayList<HashMap<String, String>>();
            menuItemsChild = new ArrayList<HashMap<String, String>>();
            menuItemsChild.clear();

            DocumentBuilder dBuilder = null;
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            try {
                dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException e) {
                // the platform parser does not support these features
            }
            dBuilder = dbFactory.newDocumentBuilder();
            InputSource is = new InputSource();
            // Removing newlines and tabs keeps line breaks out of the tree, so hasChildNodes below
            // responds to nested elements and real text, not to formatting. Indentation made of
            // spaces is not removed and still counts as a text child.
            result = result.trim().replaceAll("\n", "");
            result = result.replaceAll("\t", "");
            is.setCharacterStream(new StringReader(result));
            org.w3c.dom.Document doc = dBuilder.parse(is);
            org.w3c.dom.Element element = doc.getDocumentElement();
            // getElementsByTagName searches the whole document, so i also counts nested nodes.
            // That is why parent tags can run "parent0", then "parent3".
            NodeList nList = doc.getElementsByTagName("node");

            for (int i = 0; i < nList.getLength(); i++) {
                HashMap<String, String> map = new HashMap<String, String>();
                org.w3c.dom.Element nNode = (org.w3c.dom.Element) nList.item(i);
                element.getChildNodes();

                NodeList nNodenew = ((org.w3c.dom.Element) nList.item(i)).getElementsByTagName("node");
                // Example: a root holds node A, which has a label and a nested node a1, followed
                // by node B. At i=0, A becomes a row tagged parent0 and a1 a child tagged parent0.
                // At i=1, a1 has no children and its parent A has attributes, so it is skipped. At
                // i=2, B becomes a leaf row. A node two levels deep is listed under every ancestor
                // that has children.
                if (nList.item(i).hasChildNodes() == true) {

                    map.put(KEY_LABEL, nNode.getAttribute(KEY_LABEL));
                    map.put(KEY_PATH_CHAPTER, nNode.getAttribute(KEY_PATH_CHAPTER));
                    map.put(KEY_DESCRIPTION, nNode.getAttribute(KEY_DESCRIPTION));
                    map.put("child_name", "parent" + i);
                    menuItems.add(map);
                    for (int j = 0; j < nNodenew.getLength(); j++) {

                        HashMap<String, String> mapnew = new HashMap<String, String>();
                        org.w3c.dom.Element nNodenew2 = (org.w3c.dom.Element) nNodenew.item(j);

                        mapnew.put(KEY_LABEL, nNodenew2.getAttribute(KEY_LABEL));
                        // Child rows and leaf rows get an icon entry. Rows that have children get
                        // none.
                        mapnew.put(KEY_ICON, nNodenew2.getAttribute(KEY_ICON));
                        mapnew.put(KEY_PATH_CHAPTER, nNodenew2.getAttribute(KEY_PATH_CHAPTER));

                        mapnew.put(KEY_DESCRIPTION, nNodenew2.getAttribute(KEY_DESCRIPTION));
                        mapnew.put("parent_name", "parent" + i);
                        menuItemsChild.add(mapnew);
                    }
                } else if (nList.item(i).getParentNode().getAttributes().getLength() == 0) {

                    map.put(KEY_LABEL, nNode.getAttribute(KEY_LABEL));
                    map.put(KEY_ICON, nNode.getAttribute(KEY_ICON));
                    map.put(KEY_PATH_CHAPTER, nNode.getAttribute(KEY_PATH_CHAPTER));
                    map.put(KEY_DESCRIPTION, nNode.getAttribute(KEY_DESCRIPTION));
                    menuItems.add(map);
                }
            }
            linearLayoutManager = new LinearLayoutManager(context);
            chapterList.setLayoutManager(linearLayoutManager);
            // The module count stored in preferences is the number of top-level rows. Child rows
            // are not counted.
            int total_module_count = menuItems.size();

            AppPreference.setTotal_module_count(context, String.valueOf(total_module_count));

            chapterListAdapter = new ChapterListAdapter(context, menuItems, colours, menuItemsChild, menuItemsChildToSend);
            chapterList.setAdapter(chapterListAdapter);
            Log.i("total_module_count", String.valueOf(total_module_count));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same tree walk as getxmlMethod, but it reads the XML from a document content URI and touches
     * no view. Xmlmethod runs it on a background thread and builds the adapter afterwards.
     */
    private void getxmlMethod1(DocumentFile result) {


        try {

            menuItems = new ArrayList<HashMap<String, String>>();
            menuItemsChild = new ArrayList<HashMap<String, String>>();
            menuItemsChild.clear();


            // The URI string is trimmed and cleared of newlines and tabs before it is parsed back
            // into a Uri.
            String fileName = result.getUri().toString();
            fileName = fileName.trim().replaceAll("\n", "");
            fileName = fileName.replaceAll("\t", "");
            FileInputStream fileInputStream;
            {
                // Opens the document for reading through the content resolver.
                // AutoCloseInputStream closes the descriptor together with the stream.
                ParcelFileDescriptor fileDescriptor = getActivity().getContentResolver().openFileDescriptor(Uri.parse(fileName), "r");
                fileInputStream = new ParcelFileDescriptor.AutoCloseInputStream(fileDescriptor);
            }

            // The file content is parsed as it is, without removing newlines or tabs. Whitespace
            // between tags therefore becomes text children, and any node element with indented
            // content counts as having children.
            InputSource is = new InputSource(fileInputStream);
            DocumentBuilder dBuilder = null;
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            try {
                dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException e) {
                // the platform parser does not support these features
            }
            dBuilder = dbFactory.newDocumentBuilder();
            org.w3c.dom.Document doc;
            try {
                doc = dBuilder.parse(is);
            } finally {
                // Closed in finally, so the descriptor is released even when parsing throws.
                fileInputStream.close();
            }
            org.w3c.dom.Element element = doc.getDocumentElement();
            NodeList nList = doc.getElementsByTagName("node");

            for (int i = 0; i < nList.getLength(); i++) {
                HashMap<String, String> map = new HashMap<String, String>();
                org.w3c.dom.Element nNode = (org.w3c.dom.Element) nList.item(i);
                element.getChildNodes();

                NodeList nNodenew = ((org.w3c.dom.Element) nList.item(i)).getElementsByTagName("node");
                if (nList.item(i).hasChildNodes() == true) {

                    map.put(KEY_LABEL, nNode.getAttribute(KEY_LABEL));
                    map.put(KEY_PATH_CHAPTER, nNode.getAttribute(KEY_PATH_CHAPTER));
                    map.put(KEY_DESCRIPTION, nNode.getAttribute(KEY_DESCRIPTION));
                    map.put("child_name", "parent" + i);
                    menuItems.add(map);
                    for (int j = 0; j < nNodenew.getLength(); j++) {

                        HashMap<String, String> mapnew = new HashMap<String, String>();
                        org.w3c.dom.Element nNodenew2 = (org.w3c.dom.Element) nNodenew.item(j);

                        mapnew.put(KEY_LABEL, nNodenew2.getAttribute(KEY_LABEL));
                        mapnew.put(KEY_ICON, nNodenew2.getAttribute(KEY_ICON));
                        mapnew.put(KEY_PATH_CHAPTER, nNodenew2.getAttribute(KEY_PATH_CHAPTER));

                        mapnew.put(KEY_DESCRIPTION, nNodenew2.getAttribute(KEY_DESCRIPTION));
                        mapnew.put("parent_name", "parent" + i);
                        menuItemsChild.add(mapnew);


                    }
                } else if (nList.item(i).getParentNode().getAttributes().getLength() == 0) {

                    map.put(KEY_LABEL, nNode.getAttribute(KEY_LABEL));
                    map.put(KEY_ICON, nNode.getAttribute(KEY_ICON));
                    map.put(KEY_PATH_CHAPTER, nNode.getAttribute(KEY_PATH_CHAPTER));
                    map.put(KEY_DESCRIPTION, nNode.getAttribute(KEY_DESCRIPTION));

                    menuItems.add(map);

                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Required by FragmentSetup. No typeface is applied here.
     */
    @Override
    public void applyTypeFace() {

    }

    @Override
    public void onResume() {
        super.onResume();

        // The first resume after view creation is skipped, because onCreateView has just run
        // initialize. Every later resume, for example on return from another activity, runs
        // initialize again and can reopen dialogs or repeat requests.
        if (isFirstTime == true) {
            isFirstTime = false;
        } else {
            isFirstTime = false;
            initialize();
        }
    }


    /**
     * Background parse of one chapter document. It shows a progress dialog, which is created when
     * the task is constructed, then runs getxmlMethod1 off the main thread and builds the adapter
     * back on the main thread.
     */
    public class Xmlmethod extends AsyncTask<String, String, String> {
        final com.cytavik.staticfunction.Progress pd = new Progress(getActivity());
        DocumentFile pickedDir;

        public Xmlmethod(DocumentFile pickedDir) {
            this.pickedDir = pickedDir;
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
        protected String doInBackground(String... params) {
            // The return value is not used. The parsed rows reach onPostExecute through the
            // menuItems and menuItemsChild fields, which getxmlMethod1 sets before parsing.
            getxmlMethod1(pickedDir);

            return null;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (pd != null) {
                pd.dismiss();
            }
            // Runs on the main thread, so it may set the layout manager and adapter. The stored
            // module count is the number of top-level rows.
            linearLayoutManager = new LinearLayoutManager(context);
            chapterList.setLayoutManager(linearLayoutManager);
            int total_module_count = menuItems.size();
            AppPreference.setTotal_module_count(context, String.valueOf(total_module_count));
            chapterListAdapter = new ChapterListAdapter(context, menuItems, colours, menuItemsChild, menuItemsChildToSend);
            chapterList.setAdapter(chapterListAdapter);


        }
    }

}
