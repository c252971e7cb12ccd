/*
 * Lists subjects as rows with an icon and, when a row's icon is tapped, opens that subject's
 * content screen from one of three sources. getView binds each row and attaches a tap handler. The
 * handler stores the chosen subject in preferences and then does one of three things: it asks the
 * host activity for a date check, it starts offlineContentread to scan local folders, or it calls
 * lisXmlSmartSchool to post a listing request. Online replies go either to load_all_xml for
 * space-separated file lists, or through a country filter and a saved-book lookup for JSON arrays.
 * Offline scans are turned into nested lists, matched against the subject and checked with
 * CheckSubscription before the screen opens. Many fields (inner_path, name_list, arrayOfStrings,
 * pd and the choose_* values) are shared scratch state that each request overwrites, and the tap
 * handlers cast context to SmartSchoolMenuActivity.
 */
package com.cytavik.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.os.EnvironmentCompat;
import androidx.documentfile.provider.DocumentFile;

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
import com.cytavik.model.SaveBook;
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
 * Row count and row text come from subjectname, and the tap handler reads subject_path at the same
 * position, so subject_path must have at least as many entries as subjectname.
 */
public class SelectSubjectAdapter extends BaseAdapter {

    /**
     * Used for preferences, dialogs, database handles and activity casts; tap handling expects it
     * to be a SmartSchoolMenuActivity, and the unsure/offline branch casts it to BaseActivity.
     */
    Context context;
    /**
     * Each adapter holds its own inflater, built from its own context.
     */
    private LayoutInflater inflater = null;
    /**
     * Hold the Subject_xml and Subject_name of the last entry read while onPostExecute rebuilds
     * selectSubjectPositon.
     */
    String subject_code, board_name;
    /**
     * str is the code of the most recent entry that matched the tapped subject, and substr is its
     * last three characters, used to test for an xml ending.
     */
    String str, substr = "";
    Integer[] image;
    /**
     * Codes ending in xml that were collected for the tapped subject during the offline search. It
     * is null when no such code was found, and it is sent as namearray on the offline default
     * path.
     */
    String[] arrayOfStrings;
    /**
     * array holds the names split out of a "found" reply, one per content file, in the same order
     * as service_path.
     */
    String[] array, array1;
    /**
     * Full content URLs that load_all_xml builds, one for each entry of array.
     */
    String service_path[];
    /**
     * name is the current top-level folder during the offline scan. inner_path is the
     * server-relative subject path that getParams sends as a POST value.
     */
    String name, inner_path;
    /**
     * Set when any matched code starts with "1B". Together with arrayOfStrings, it decides whether
     * offline content counts as found.
     */
    Boolean folder_found = false;
    /**
     * The choose_* fields and name_path are copied from the last saved book record that matches
     * the current user, board, standard and subject; choose_book_name and choose_board_name are
     * reset to null before each lookup.
     */
    String subjectCode, filePath1, name1, subjectCode1, name2, subjectCode2, name_path, choose_book_name, choose_book_xml, choose_board_name;
    int[] colours;
    int[] icons;
    /**
     * One inner list for each top-level content folder, built in the folder order that listFiles
     * returned, each inner list holding that folder's entries.
     */
    List<List<SelectSubjectPositon>> selectSubjectPositon = new ArrayList<List<SelectSubjectPositon>>();
    /**
     * subjectList collects every code matched for the tapped subject in the offline search. It is
     * cleared at the start of each onPostExecute.
     */
    ArrayList<String> subjectname, subjectList = new ArrayList<>(), subject_path;
    /**
     * Removable storage roots found by getExternalStorageDirectories; every call refills this
     * field.
     */
    List<String> results = new ArrayList<>();
    List<String> audio_track_list = new ArrayList<>();
    /**
     * bookLists, board_name_list and book_name_list are only cleared in onPostExecute; nothing
     * shown here fills them.
     */
    List<ChooseBookList> bookLists = new ArrayList<>();
    private ArrayList<String> board_name_list = new ArrayList<>();
    private ArrayList<String> book_name_list = new ArrayList<>();
    private Spinner board_spinner;
    private Spinner book_spinner;
    private ArrayAdapter<String> boardArrayAdapter;
    private ArrayAdapter<String> bookArrayAdapter;
    /**
     * Replaced with a new Progress on every getView call, so the offline task shows the dialog
     * created by the row bound most recently, not necessarily the tapped row.
     */
    Progress pd;
    /**
     * Saved book records loaded from DatabaseHandler for the lookup before a content screen opens;
     * each lookup replaces the whole list.
     */
    List<SaveBook> saveBookList = new ArrayList<>();
    String socialFilepath;
    /**
     * Book names taken from the last JSON reply. load_all_xml and both offline paths pass it on as
     * it stands, and it is cleared at the start of each JSON parse and each onPostExecute.
     */
    ArrayList<String> name_list = new ArrayList<>();

    /**
     * Stores the caller's list and array references rather than copies, so changes the caller
     * makes to subjectname or subject_path show on the next rebind.
     */
    public SelectSubjectAdapter(Context context, Integer[] image, ArrayList<String> subjectname, int[] colours, ArrayList<String> subject_path, int[] icons) {
        this.context = context;
        this.image = image;
        this.subjectname = subjectname;
        this.colours = colours;
        this.subject_path = subject_path;
        this.icons = icons;
        inflater = (LayoutInflater.from(context));
    }

    @Override
    public int getCount() {
        // One row per subject name; an empty list shows no rows.
        return subjectname.size();
    }

    @Override
    public Object getItem(int position) {
        return subjectname.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id stops matching its subject if the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Standard holder reuse: a new row is inflated only when the list has no recycled view,
        // and its child views are looked up once and cached in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.selectsubject_row_item, parent, false);
            holder = new ViewHolder();
            holder.txtsubjectname = (TextView) convertView.findViewById(R.id.txtsubjectname);
            holder.imgsubject = (ImageView) convertView.findViewById(R.id.imgsubject);
            holder.ll_background = (LinearLayout) convertView.findViewById(R.id.ll_background);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A fresh Progress per bind is written to the shared pd field that offlineContentread
        // shows and dismisses.
        pd = new Progress(context);
        holder.txtsubjectname.setText(subjectname.get(position));
        // Names are matched ignoring case. A name with no icon here clears the image, so a
        // recycled row does not keep the previous subject's image.
        if (subjectname.get(position).equalsIgnoreCase("Maths")) {
            Picasso.with(context).load(R.drawable.maths_zee).into(holder.imgsubject);
        } else if (subjectname.get(position).equalsIgnoreCase("Science")) {
            Picasso.with(context).load(R.drawable.science_zee).into(holder.imgsubject);
        } else if (subjectname.get(position).equalsIgnoreCase("EVS")) {
            Picasso.with(context).load(R.drawable.evs_icon).into(holder.imgsubject);
        } else if (subjectname.get(position).equalsIgnoreCase("Computers")) {
            Picasso.with(context).load(R.drawable.computer_new_icon).into(holder.imgsubject);
        } else if (subjectname.get(position).equalsIgnoreCase("English")) {
            Picasso.with(context).load(R.drawable.english_zee).into(holder.imgsubject);
        } else if (subjectname.get(position).equalsIgnoreCase("Hindi")) {
            Picasso.with(context).load(R.drawable.hindi_zee).into(holder.imgsubject);
        } else if (subjectname.get(position).equalsIgnoreCase("General Knowledge")) {
            Picasso.with(context).load(R.drawable.gk_new_icon).into(holder.imgsubject);
        } else if (subjectname.get(position).equalsIgnoreCase("Scholar Zone")) {
            Picasso.with(context).load(R.drawable.scholar_zone_new_icon).into(holder.imgsubject);
        } else if (subjectname.get(position).equalsIgnoreCase("History")) {
            Picasso.with(context).load(R.drawable.history_zee).into(holder.imgsubject);
        } else if (subjectname.get(position).equalsIgnoreCase("Civics")) {
            // Both standard-specific branches here load the same icon, so Civics shows one icon
            // for every standard.
            if (AppPreference.getStandardname(context).equalsIgnoreCase("9th") || AppPreference.getStandardname(context).equalsIgnoreCase("10th")) {
                Picasso.with(context).load(R.drawable.civics_new_icon).into(holder.imgsubject);
            } else {
                Picasso.with(context).load(R.drawable.civics_new_icon).into(holder.imgsubject);
            }
        } else if (subjectname.get(position).equalsIgnoreCase("Geography")) {
            Picasso.with(context).load(R.drawable.geography_zee).into(holder.imgsubject);
        } else if (subjectname.get(position).equalsIgnoreCase("Economics")) {
            if (AppPreference.getStandardname(context).equalsIgnoreCase("11th")) {
                Picasso.with(context).load(R.drawable.economics_zee).into(holder.imgsubject);
            } else {
                Picasso.with(context).load(R.drawable.economics_zee).into(holder.imgsubject);
            }
        } else if (subjectname.get(position).equalsIgnoreCase("Physics")) {
            Picasso.with(context).load(R.drawable.physics_zee_icon).into(holder.imgsubject);
        } else if (subjectname.get(position).equalsIgnoreCase("Chemistry")) {
            Picasso.with(context).load(R.drawable.chemistry_zee_icon).into(holder.imgsubject);
        } else if (subjectname.get(position).equalsIgnoreCase("Biology")) {
            Picasso.with(context).load(R.drawable.bio_zee_icon).into(holder.imgsubject);
        } else if (subjectname.get(position).equalsIgnoreCase("Accountancy")) {
            Picasso.with(context).load(R.drawable.accountancy_zee_icon).into(holder.imgsubject);
        } else if (subjectname.get(position).equalsIgnoreCase("Business Studies")) {
            Picasso.with(context).load(R.drawable.business_studies_zee_icon).into(holder.imgsubject);
        } else if (subjectname.get(position).equalsIgnoreCase("Rhymes")) {
            Picasso.with(context).load(R.drawable.rhymes_icon_new).into(holder.imgsubject);
        } else if (subjectname.get(position).equalsIgnoreCase("Art")) {
            Picasso.with(context).load(R.drawable.art_icon_new).into(holder.imgsubject);
        } else if (subjectname.get(position).equalsIgnoreCase("Special Learning Zone")) {
            Picasso.with(context).load(R.drawable.special_learning_zone_new).into(holder.imgsubject);
        } else if (subjectname.get(position).equalsIgnoreCase("Political Science")) {
            Picasso.with(context).load(R.drawable.political_science_zee).into(holder.imgsubject);
        } else if (subjectname.get(position).equalsIgnoreCase("Social and Political Life")) {
            Picasso.with(context).load(R.drawable.political_science_zee).into(holder.imgsubject);
        } else {
            // Cancelling first stops a still-pending load for the previous subject from filling
            // this recycled view after it is cleared.
            Picasso.with(context).cancelRequest(holder.imgsubject);
            holder.imgsubject.setImageDrawable(null);
        }


        // The listener is on the image, not the whole row, and it captures the final position, so
        // each rebind replaces it with one for the new subject.
        holder.imgsubject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before any branch runs, because the offline task and the saved-book
                // lookups read the subject back from preferences instead of taking it as an
                // argument.
                AppPreference.setSubjectname(context, subject_path.get(position));
                AppPreference.setSubject(context, subjectname.get(position));
                // An unsure flag of "1" in offline mode hands control to the activity's date
                // check, and no content screen opens from here.
                if (AppPreference.getIsUnsure(context).equalsIgnoreCase("1") && AppPreference.getOffline(context)) {
                    ((BaseActivity) context).checkCurrentDate();
                } else if (AppPreference.getOffline(context)) {
                    // A new task instance is made on every tap, because an AsyncTask can be
                    // executed only once.
                    new offlineContentread(position).execute();
                } else {
                    // This cast is why the adapter must be hosted by SmartSchoolMenuActivity on
                    // the online path.
                    SmartSchoolMenuActivity activity = (SmartSchoolMenuActivity) context;
                    if (activity.isNetworkAvailable(context)) {
                        // A null subject path makes the tap do nothing, with no dialog.
                        if (subject_path.get(position) != null) {
                            lisXmlSmartSchool(position, subject_path.get(position));
                        }
                    } else {
                        // With no network, a one-button dialog shows the no-internet message, and
                        // OK only closes it.
                        final CustomDialog dialog = new CustomDialog(context);
                        dialog.show();
                        dialog.getTv_msg().setText(context.getResources().getString(R.string.no_internet_error));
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
        });
        return convertView;
    }

    /**
     * Returns true for a lifetime account, or when the stored valid-till number is strictly
     * greater than the offset-corrected server time in seconds. For example, a valid-till of
     * 1000500 passes when the server time is 1000120 but fails when it is 1000500 or more.
     */
    private boolean CheckSubscription() {

        if (AppPreference.getLife_time(context) == 1) {
            return true;
        } else {
            String validTill = AppPreference.getValidtillnumber(context);
            // parseLong throws NumberFormatException when the stored value is not a plain decimal
            // number, and nothing in this method catches it.
            long l_validTill = Long.parseLong(validTill);
            // When no server offset is stored, getServerTimeFromDb returns "-1", so any valid-till
            // number above -1 passes.
            long todayTime = Long.parseLong(getServerTimeFromDb());
            int timeVal = 1;
            if (todayTime < -1) {
                timeVal = -1;
            } else if (todayTime == -1) {
                timeVal = 0;
            }
            // Equal values fail: access ends at the valid-till second itself.
            if (l_validTill > todayTime) {
                return true;
            }
        }
        return false;
    }

    /**
     * Caches a row's child views in the row's tag so recycled rows skip findViewById.
     */
    private class ViewHolder {
        TextView txtsubjectname;
        ImageView imgsubject;
        LinearLayout ll_background;
    }

    /**
     * Collects removable storage roots into the results field and returns them as an array. The
     * list parameter is not read. results is cleared first, so paths from earlier calls do not
     * stay in it.
     */
    public String[] getExternalStorageDirectories(List<String> list) {
        results.clear();


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //Method 1 for KitKat & above
            File[] externalDirs = context.getExternalFilesDirs(null);
            // Lowercased so the prefix test below ignores case differences between the two path
            // forms.
            String internalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath().toLowerCase();

            // getExternalFilesDirs can return null entries for volumes that are not available, so
            // those are skipped.
            for (File file : externalDirs) {
                if (file == null)
                    continue;
                // Keeps the part before "/Android"; for example
                // "/storage/1A2B-3C4D/Android/data/app/files" becomes "/storage/1A2B-3C4D".
                String path = file.getPath().split("/Android")[0];

                boolean addPath = false;

                // skip paths on the primary (internal) storage
                if (!path.toLowerCase().startsWith(internalStoragePath)) {
                    // Lollipop and later can ask directly whether the volume is removable; on
                    // older versions, a mounted state is taken as enough.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        addPath = Environment.isExternalStorageRemovable(file);
                    } else {
                        addPath = Environment.MEDIA_MOUNTED.equals(EnvironmentCompat.getStorageState(file));
                    }
                }

                if (addPath) {
                    results.add(path);
                }
            }
        }

        // Runs only when the first method found nothing, including on versions below KitKat, and
        // it lists mounted vold block devices through a shell.
        if (results.isEmpty()) { //Method 2 for all versions
            String output = "";
            try {
                final Process process = new ProcessBuilder().command("sh", "-c", "mount | grep /dev/block/vold")
                        .redirectErrorStream(true).start();
                // Waits for the command to finish before reading, so the loop below reads the
                // whole output to end of stream.
                process.waitFor();
                final InputStream is = process.getInputStream();
                final byte[] buffer = new byte[1024];
                int count;
                // Appends each chunk of up to 1024 bytes, decoded with the platform charset, until
                // read returns -1.
                while ((count = is.read(buffer)) != -1) {
                    output = output + new String(buffer, 0, count);
                }
                is.close();
            } catch (final Exception e) {
                // Any failure to start or read the process leaves output empty, so no paths are
                // added from this method.
                e.printStackTrace();
            }
            if (!output.trim().isEmpty()) {
                String devicePoints[] = output.split("\n");
                for (String voldPoint : devicePoints) {
                    // Keeps the third space-separated field of each mount line as a candidate
                    // path.
                    results.add(voldPoint.split(" ")[2]);
                }
            }
        }

        // On Marshmallow and later, only paths ending in a volume id of four hex digits, a dash
        // and four more hex digits are kept; for example "/storage/1a2b-3c4d" stays and
        // "/storage/emulated/0" goes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (int i = 0; i < results.size(); i++) {
                if (!results.get(i).toLowerCase().matches(".*[0-9a-f]{4}[-][0-9a-f]{4}")) {
                    // The index is stepped back after removal so the element that moved into slot
                    // i is checked next.
                    results.remove(i--);
                }
            }
        } else {
            // drop paths that may not be an external memory card, like OTG
            for (int i = 0; i < results.size(); i++) {
                // Before Marshmallow, a path must contain "ext" or "sdcard", in any case, to be
                // kept.
                if (!results.get(i).toLowerCase().contains("ext") && !results.get(i).toLowerCase().contains("sdcard")) {
                    results.remove(i--);
                }
            }
        }
        // Copies the filtered list into an array the same size as results, keeping its order.
        String[] storageDirectories = new String[results.size()];
        for (int i = 0; i < results.size(); ++i) storageDirectories[i] = results.get(i);

        return storageDirectories;
    }

    /**
     * Returns device time in whole seconds plus the stored server offset, as a decimal string, or
     * "-1" when the stored offset is -1. For example, a device clock of 5000 s with an offset of
     * -30 gives "4970".
     */
    public String getServerTimeFromDb() {
        String date = "-1";
        Long serverDiff = AppPreference.getOffset(context);
        try {
            // The stored Long is unboxed for this comparison, so an offset of exactly -1 means no
            // offset is known.
            if (serverDiff != -1) {
                Date currentDate = new Date();
                Long currentTimeStamp = currentDate.getTime() / 1000;
                serverDiff = currentTimeStamp + serverDiff;
                date = serverDiff.toString();
            }
        } catch (Exception e) {
        }
        return date;
    }

    /**
     * Posts the listing request for one subject and turns the reply into a dialog or a content
     * screen. It writes inner_path first, and getParams reads that field when the request body is
     * built, so the body gets the value stored by the latest call.
     */
    private void lisXmlSmartSchool(final int position, final String subject_path) {
        inner_path = AppPreference.getBasefolder(context) + "/" + AppPreference.getStandardcode(context) + "/" + subject_path;
        // A local Progress shadows the field, so this request shows and dismisses its own dialog,
        // separate from the one the offline task uses.
        final Progress pd;
        pd = new Progress(context);
        pd.setCancelable(false);
        pd.show();

        // Volley runs the POST on its own threads and delivers both listeners on the main thread,
        // so the dialogs and activity starts below run on the UI thread.
        StringRequest loginReq = new StringRequest(Request.Method.POST, "https://content.example/portal/user_app/18_11_2016/list_xml_2_with_customer.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("REPONCE_LISTXML", response);
                        // Only a non-null reply is handled; otherwise the progress dialog stays
                        // open.
                        if (response != null) {
                            SmartSchoolMenuActivity smartSchoolMenuActivity = (SmartSchoolMenuActivity) context;
                            smartSchoolMenuActivity.hideKeyboard();
                            // The progress dialog closes before parsing, so every outcome below,
                            // including the parse failures, leaves it dismissed.
                            if (pd != null) {
                                pd.dismiss();
                            }
                            try {


                                String replaceall = smartSchoolMenuActivity.correct_returnstring(response);
                                // The reply is tested in this order: the prefix "found" followed
                                // by a space-separated list, then the prefix "not_found", then
                                // whole-word codes. Anything else that is not "[]" is parsed as a
                                // JSON array. A reply shorter than a prefix simply does not
                                // match that prefix and goes on to the later tests.
                                if (replaceall.regionMatches(true, 0, "found", 0, 5)) {
                                    // Everything after the five-letter prefix is passed on
                                    // unchanged, including any separator that followed "found".
                                    String substring = replaceall.substring(5, replaceall.length());
                                    // An empty remainder shows the not-available dialog, and it
                                    // still continues to load_all_xml, where "" splits into one
                                    // empty name.
                                    if (substring.equalsIgnoreCase("")) {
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
                                    load_all_xml(substring, subject_path, position);

                                } else if (replaceall.regionMatches(true, 0, "not_found", 0, 9)) {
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
                                } else if (replaceall.equalsIgnoreCase("subscription_expired")) {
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
                                } else if (replaceall.equalsIgnoreCase("invalid_username")) {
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
                                } else if (!replaceall.equalsIgnoreCase("[]")) {

                                    String countryname = AppPreference.getCountryname(context);
                                    // Cleared so the names and book choice from an earlier reply
                                    // do not carry over into this one.
                                    name_list.clear();
                                    choose_book_name = null;
                                    choose_board_name = null;


                                    JSONArray xmlArray = null;
                                    try {
                                        xmlArray = new JSONArray(replaceall);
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
                                        // A reply that is not a JSON array shows the server-error
                                        // dialog and stops here.
                                        return;
                                    }
                                    for (int i = 0; i < xmlArray.length(); i++) {
                                        JSONObject jsonObject = null;
                                        try {
                                            jsonObject = xmlArray.getJSONObject(i);
                                            // For India, names starting with "1B" are kept with
                                            // their first three characters cut, so "1B_Algebra"
                                            // becomes "Algebra". Each name must be at least two
                                            // characters long, because substring throws otherwise
                                            // and that error is not a JSONException.
                                            if (countryname.equalsIgnoreCase("India")) {
                                                if (jsonObject.getString("name").substring(0, 2).equalsIgnoreCase("1B")) {
                                                    String name = jsonObject.getString("name").substring(3);

                                                    name_list.add(name);
                                                }

                                            } else {
                                                // For other countries, a name must start with "2B"
                                                // and then carry a country segment before an
                                                // underscore: "2B_Nepal_Algebra" gives
                                                // "Nepal_Algebra", and "Algebra" is kept only when
                                                // countryname is "Nepal", ignoring case. A name with
                                                // no underscore after the prefix makes substring
                                                // throw.
                                                if (jsonObject.getString("name").substring(0, 2).equalsIgnoreCase("2B")) {
                                                    String string = jsonObject.getString("name").substring(3);
                                                    if (string.substring(0, string.indexOf("_")).equalsIgnoreCase(countryname)) {
                                                        String name = string.substring(string.indexOf("_") + 1);

                                                        name_list.add(name);
                                                    }

                                                }
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    // With no names kept, the not-available dialog shows and no
                                    // screen opens.
                                    if (name_list.size() > 0) {
                                        // The non-India branch and the India branch that follows
                                        // run the same saved-book lookup and the same two ways of
                                        // opening the screen.
                                        if (!countryname.equalsIgnoreCase("India")) {
                                            DatabaseHandler db = new DatabaseHandler(context);
                                            // Loads all saved book records, then keeps the last
                                            // one in list order that matches user, board, standard
                                            // and subject in online mode, so when there are
                                            // duplicates the later record wins.
                                            saveBookList = db.getBook_details();
                                            String userName = AppPreference.getUserName(context);
                                            String boardname = AppPreference.getBoardname(context);
                                            String standardname = AppPreference.getStandardname(context);
                                            String subject = AppPreference.getSubject(context);
                                            if (saveBookList.size() > 0) {
                                                for (int p = 0; p < saveBookList.size(); p++) {
                                                    if (saveBookList.get(p).getUser_name().equalsIgnoreCase(userName) &&
                                                            saveBookList.get(p).getBoard_name().equalsIgnoreCase(boardname) &&
                                                            saveBookList.get(p).getStandard_name().equalsIgnoreCase(standardname) &&
                                                            saveBookList.get(p).getSubject_name().equalsIgnoreCase(subject)
                                                            && saveBookList.get(p).getMode().equalsIgnoreCase("online")) {

                                                        choose_board_name = saveBookList.get(p).getChoose_board_name();
                                                        choose_book_name = saveBookList.get(p).getChoose_book_name();
                                                        choose_book_xml = saveBookList.get(p).getBook_xml();
                                                        name_path = saveBookList.get(p).getName_path();
                                                    }

                                                }
                                                // A saved choice needs both a book name and a name
                                                // path; name_path is not reset before the lookup, so
                                                // it may keep a value from an earlier call.
                                                if (choose_book_name != null && name_path != null) {
                                                    // The matched record is passed back to
                                                    // addBook_details with mode "online" before the
                                                    // screen opens.
                                                    db.addBook_details(new SaveBook(userName, boardname, standardname, subject, choose_board_name, choose_book_name, choose_book_xml, name_path, "online"));
                                                    AppPreference.setBook_board_name(context, choose_board_name);
                                                    AppPreference.setBook_name(context, choose_book_name);
                                                    String books_xml_path = choose_book_xml;
                                                    // The saved lists are stored as quoted,
                                                    // comma-separated text; for example
                                                    // "'a.xml','b.xml'" becomes ["a.xml", "b.xml"].
                                                    String newStr_xml = books_xml_path.replaceAll("'", "");
                                                    String values[] = newStr_xml.split(",");

                                                    String newString = name_path;
                                                    String newStr = newString.replaceAll("'", "");
                                                    String names[] = newStr.split(",");

                                                    // The saved-book path sends the split xml list as
                                                    // service_path and the split names as namearray,
                                                    // with frag_type "Book".
                                                    Intent intent = new Intent(context, StudySubjectContainerActivity.class);
                                                    intent.putExtra("coursename", subjectname.get(position));
                                                    intent.putExtra("service_path", values);
                                                    intent.putExtra("namearray", names);
                                                    intent.putExtra("inner_path", inner_path);
                                                    intent.putExtra("frag_type", "Book");
                                                    intent.putExtra("sub_path", subject_path);
                                                    SmartSchoolMenuActivity activity = (SmartSchoolMenuActivity) context;
                                                    activity.startActivityWithAnimation(intent);
                                                } else {
                                                    // With no saved choice, book name "Default" and the
                                                    // user's own board are stored, and the filtered
                                                    // name_list is sent instead of service paths.
                                                    AppPreference.setBook_name(context, "Default");
                                                    AppPreference.setBook_board_name(context, AppPreference.getBoardname(context));
                                                    Intent intent = new Intent(context, StudySubjectContainerActivity.class);
                                                    intent.putExtra("coursename", subjectname.get(position));
                                                    intent.putExtra("inner_path", inner_path);
                                                    intent.putStringArrayListExtra("name_list", name_list);
                                                    intent.putExtra("frag_type", "Book");
                                                    intent.putExtra("sub_path", subject_path);
                                                    SmartSchoolMenuActivity activity = (SmartSchoolMenuActivity) context;
                                                    activity.startActivityWithAnimation(intent);
                                                }
                                            } else {
                                                // With no saved records at all, the default book
                                                // path above is taken.
                                                AppPreference.setBook_name(context, "Default");
                                                AppPreference.setBook_board_name(context, AppPreference.getBoardname(context));
                                                Intent intent = new Intent(context, StudySubjectContainerActivity.class);
                                                intent.putExtra("coursename", subjectname.get(position));
                                                intent.putExtra("inner_path", inner_path);
                                                intent.putStringArrayListExtra("name_list", name_list);
                                                intent.putExtra("frag_type", "Book");
                                                intent.putExtra("sub_path", subject_path);
                                                SmartSchoolMenuActivity activity = (SmartSchoolMenuActivity) context;
                                                activity.startActivityWithAnimation(intent);
                                            }
                                        } else {
                                            // Same lookup and screen opening as the non-India
                                            // branch above, reached when countryname is "India".
                                            DatabaseHandler db = new DatabaseHandler(context);
                                            saveBookList = db.getBook_details();
                                            String userName = AppPreference.getUserName(context);
                                            String boardname = AppPreference.getBoardname(context);
                                            String standardname = AppPreference.getStandardname(context);
                                            String subject = AppPreference.getSubject(context);
                                            if (saveBookList.size() > 0) {
                                                for (int p = 0; p < saveBookList.size(); p++) {
                                                    if (saveBookList.get(p).getUser_name().equalsIgnoreCase(userName) &&
                                                            saveBookList.get(p).getBoard_name().equalsIgnoreCase(boardname) &&
                                                            saveBookList.get(p).getStandard_name().equalsIgnoreCase(standardname) &&
                                                            saveBookList.get(p).getSubject_name().equalsIgnoreCase(subject)
                                                            && saveBookList.get(p).getMode().equalsIgnoreCase("online")) {

                                                        choose_board_name = saveBookList.get(p).getChoose_board_name();
                                                        choose_book_name = saveBookList.get(p).getChoose_book_name();
                                                        choose_book_xml = saveBookList.get(p).getBook_xml();
                                                        name_path = saveBookList.get(p).getName_path();
                                                    }

                                                }
                                                if (choose_book_name != null && name_path != null) {
                                                    db.addBook_details(new SaveBook(userName, boardname, standardname, subject, choose_board_name, choose_book_name, choose_book_xml, name_path, "online"));
                                                    AppPreference.setBook_board_name(context, choose_board_name);
                                                    AppPreference.setBook_name(context, choose_book_name);
                                                    String books_xml_path = choose_book_xml;
                                                    String newStr_xml = books_xml_path.replaceAll("'", "");
                                                    String values[] = newStr_xml.split(",");

                                                    String newString = name_path;
                                                    String newStr = newString.replaceAll("'", "");
                                                    String names[] = newStr.split(",");

                                                    Intent intent = new Intent(context, StudySubjectContainerActivity.class);
                                                    intent.putExtra("coursename", subjectname.get(position));
                                                    intent.putExtra("service_path", values);
                                                    intent.putExtra("namearray", names);
                                                    intent.putExtra("inner_path", inner_path);
                                                    intent.putExtra("frag_type", "Book");
                                                    intent.putExtra("sub_path", subject_path);
                                                    SmartSchoolMenuActivity activity = (SmartSchoolMenuActivity) context;
                                                    activity.startActivityWithAnimation(intent);
                                                } else {
                                                    AppPreference.setBook_name(context, "Default");
                                                    AppPreference.setBook_board_name(context, AppPreference.getBoardname(context));
                                                    Intent intent = new Intent(context, StudySubjectContainerActivity.class);
                                                    intent.putExtra("coursename", subjectname.get(position));
                                                    intent.putExtra("inner_path", inner_path);
                                                    intent.putStringArrayListExtra("name_list", name_list);
                                                    intent.putExtra("frag_type", "Book");
                                                    intent.putExtra("sub_path", subject_path);
                                                    SmartSchoolMenuActivity activity = (SmartSchoolMenuActivity) context;
                                                    activity.startActivityWithAnimation(intent);
                                                }
                                            } else {
                                                AppPreference.setBook_name(context, "Default");
                                                AppPreference.setBook_board_name(context, AppPreference.getBoardname(context));
                                                Intent intent = new Intent(context, StudySubjectContainerActivity.class);
                                                intent.putExtra("coursename", subjectname.get(position));
                                                intent.putExtra("inner_path", inner_path);
                                                intent.putStringArrayListExtra("name_list", name_list);
                                                intent.putExtra("frag_type", "Book");
                                                intent.putExtra("sub_path", subject_path);
                                                SmartSchoolMenuActivity activity = (SmartSchoolMenuActivity) context;
                                                activity.startActivityWithAnimation(intent);
                                            }
                                        }
                                    } else {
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
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error, the progress dialog closes and a snackbar asks the
                // user to check the connection.
                if (pd != null) {
                    pd.dismiss();
                }
                SmartSchoolMenuActivity smartSchoolMenuActivity = (SmartSchoolMenuActivity) context;
                smartSchoolMenuActivity.showSnakebar("Please check internet connection");
            }
        }) {
            // Sends the stored credentials, the device id, board, standard, customer and the
            // inner_path field as form values.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> postParams = new HashMap<String, String>();
                postParams.put("inner_path", inner_path);
                postParams.put("username", AppPreference.getUserName(context));
                postParams.put("password", AppPreference.getUserPass(context));
                postParams.put("system_uuid", BaseActivity.DEVICE_ID);
                postParams.put("board_name", AppPreference.getBoardname(context));
                postParams.put("standard_name", AppPreference.getStandardname(context));
                postParams.put("customer_name", AppPreference.getCustomerName(context));
                return postParams;
            }
        };
        // Caching is turned off so each tap fetches a fresh listing from the server instead of a
        // stored reply.
        loginReq.setShouldCache(false);
        // The request goes on the app-wide queue held by MySingleton.
        MySingleton.getInstance(context).addToRequestQueue(loginReq);
    }

    /**
     * Turns the space-separated names from a "found" reply into content URLs and opens the content
     * screen with frag_type "Xml". subject_path is the tapped subject's path and position picks
     * the course name.
     */
    private void load_all_xml(String substring, String subject_path, int position) {
        // Splitting on single spaces keeps empty names between doubled spaces and a leading empty
        // name when the text starts with a space; an empty input gives one empty name.
        array = substring.split(" ");
        service_path = new String[array.length];

        for (int i = 0; i < array.length; i++) {
            // Each URL is the content base URL followed by base folder, standard code, subject
            // path and name; for example base "b", standard "7", subject "sci" and name "a.xml"
            // end in "/b/7/sci/a.xml".
            service_path[i] = "https://content.example/portal/" + AppPreference.getBasefolder(context) + "/" + AppPreference.getStandardcode(context) + "/" + subject_path + "/" + array[i];

        }
        if (array.length == 0) {
            return;
        }
        // falls through from the last entry down to the first
        switch (array.length) {
            // Each case runs getfilename_main and drops the first two characters of the result. A
            // decoded file name shorter than two characters throws here, and the response
            // handler's catch then ends the flow before the screen opens.
            case 8:
                String categoryname = getfilename_main(service_path[7]).substring(2);
                String sub_path = service_path[7];
            case 7:
                categoryname = getfilename_main(service_path[6]).substring(2);
                sub_path = service_path[6];
            case 6:
                categoryname = getfilename_main(service_path[5]).substring(2);
                sub_path = service_path[5];
            case 5:
                categoryname = getfilename_main(service_path[4]).substring(2);
                sub_path = service_path[4];
            case 4:
                categoryname = getfilename_main(service_path[3]).substring(2);
                sub_path = service_path[3];
            case 3:
                categoryname = getfilename_main(service_path[2]).substring(2);
                sub_path = service_path[2];
            case 2:
                categoryname = getfilename_main(service_path[1]).substring(2);
                sub_path = service_path[1];
            case 1:
                categoryname = getfilename_main(service_path[0]).substring(2);
                sub_path = service_path[0];
                break;
            default:
                // nine or more entries open the content screen too
                break;
        }
        // The default book and board are stored every time, and name_list is not refreshed on this
        // path, so it carries whatever the last JSON reply or offline scan left in it.
        AppPreference.setBook_name(context, "Default");
        AppPreference.setBook_board_name(context, AppPreference.getBoardname(context));
        Intent intent = new Intent(context, StudySubjectContainerActivity.class);
        intent.putExtra("coursename", subjectname.get(position));
        intent.putExtra("service_path", service_path);
        intent.putExtra("namearray", array);
        intent.putExtra("inner_path", inner_path);
        intent.putStringArrayListExtra("name_list", name_list);
        intent.putExtra("frag_type", "Xml");
        SmartSchoolMenuActivity activity = (SmartSchoolMenuActivity) context;
        activity.startActivityWithAnimation(intent);
    }


    /**
     * Returns the part of a path or URL after its last slash or backslash, with each "%20" turned
     * into a space; for example ".../My%20Book.xml" gives "My Book.xml".
     */
    private String getfilename_main(String subject_path11) {
        int index_one = subject_path11.lastIndexOf("/");
        int index_two = subject_path11.lastIndexOf("\\");
        // Takes whichever separator appears later; if neither is present, the index is -1 and the
        // whole string is used.
        index_one = index_one > index_two ? index_one : index_two;
        String categoryName = subject_path11.substring(index_one + 1);
        int index = categoryName.indexOf("%20");


        // replace already changes every occurrence, so this loop makes at most one pass.
        while (index >= 0) {
            categoryName = categoryName.replace("%20", " ");
            index = categoryName.indexOf("%20");
        }
        return categoryName;
    }


    /**
     * Reads the locally stored content for one tapped subject. doInBackground works out the
     * content root and lists its folders off the main thread, and onPostExecute builds the lists,
     * matches the subject and opens a screen or a dialog on the main thread.
     */
    public class offlineContentread extends AsyncTask<String, String, File[]> {
        int position;
        String path, innerPath;
        String standard_code;

        /**
         * The tapped row position, kept so onPostExecute can read the course name after the scan.
         */
        public offlineContentread(int position) {
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the shared pd from the most recent getView; it is dismissed in each branch of
            // onPostExecute, and on the content-not-found path it is dismissed only when the
            // dialog's OK is pressed.
            if (pd != null) {
                pd.setCancelable(false);
                pd.show();
            }

        }

        @Override
        protected File[] doInBackground(String... params) {
            // Refreshes the results field with the current removable storage roots before the
            // stored content path is read.
            getExternalStorageDirectories(results);
            String userName = AppPreference.getUserName(context);
            String boardname = AppPreference.getBoardname(context);
            String standardname = AppPreference.getStandardname(context);
            String content_path = "";
            DatabaseHandler db = new DatabaseHandler(context);
            List<OfflineContentPathClass> offlineContentPathClasses = new ArrayList<>();
            offlineContentPathClasses = db.getContentPath();
            // The last saved content path matching user, board and standard wins, and one trailing
            // slash is trimmed, so "/storage/x/" becomes "/storage/x".
            if (offlineContentPathClasses.size() > 0) {
                for (int i = 0; i < offlineContentPathClasses.size(); i++) {
                    if (userName.equalsIgnoreCase(offlineContentPathClasses.get(i).getUser_name())
                            && boardname.equalsIgnoreCase(offlineContentPathClasses.get(i).getBoard_name())
                            && standardname.equalsIgnoreCase(offlineContentPathClasses.get(i).getStandard_name())) {

                        content_path = offlineContentPathClasses.get(i).getContent_path();
                        String lastChar = content_path.substring(content_path.length() - 1, content_path.length());
                        if (lastChar.equalsIgnoreCase("/")) {
                            content_path = content_path.substring(0, content_path.length() - 1);
                        }
                    }
                }

            }

            // For example base folder "b" and standard "7" give "/smartschool/b/7". Kindergarten
            // standards go under a KG folder with the lowercased code, so "UKG" gives
            // "/smartschool/b/KG/ukg".
            innerPath = "/smartschool/" + AppPreference.getBasefolder(context) + "/" + AppPreference.getStandardcode(context);
            standard_code = AppPreference.getStandardcode(context).toLowerCase();
            if (standard_code.equalsIgnoreCase("lkg") || standard_code.equalsIgnoreCase("nursery") || standard_code.equalsIgnoreCase("ukg")) {
                innerPath = "/smartschool/" + AppPreference.getBasefolder(context) + "/KG/" + standard_code;

            }

            // Walks the document tree granted at the stored home URI: smartschool, then the base
            // folder, then the standard code. Names are compared ignoring case, the last matching
            // child wins at each level, and when nothing matches the walk stays at the previous
            // level.
            String home_path_uri = AppPreference.getHome_path_uri(context);
            final Uri uri = Uri.parse(home_path_uri);
            DocumentFile root = DocumentFile.fromTreeUri(context, uri);
            DocumentFile[] roots = root.listFiles();
            for (int i = 0; i < roots.length; i++) {
                if (roots[i].getName().equalsIgnoreCase("smartschool")) {
                    root = DocumentFile.fromTreeUri(context, Uri.parse(roots[i].getUri().toString()));
                }
            }
            roots = root.listFiles();


            for (int i = 0; i < roots.length; i++) {
                if (roots[i].getName().equalsIgnoreCase(AppPreference.getBasefolder(context))) {
                    root = DocumentFile.fromTreeUri(context, roots[i].getUri());
                }
            }

            roots = root.listFiles();


            for (int i = 0; i < roots.length; i++) {
                if (roots[i].getName().equalsIgnoreCase(AppPreference.getStandardcode(context))) {
                    root = DocumentFile.fromTreeUri(context, roots[i].getUri());
                }
            }

            // The deepest folder reached is saved as the content path URI, even when some levels
            // did not match.
            Uri primary_uri = root.getUri();
            AppPreference.setContent_path_uri(context, String.valueOf(primary_uri));

            path = content_path + innerPath;
            // The base xml path and the path base both come from the plain file path, not from the
            // document tree walked above.
            AppPreference.setBasePathxml(context, content_path + "/smartschool/");
            Log.e("Files", "Path: " + path);
            AppPreference.setPathBase(context, path+"/");
            File directory = new File(path);
            // listFiles returns null when the path is not a readable directory; onPostExecute
            // treats null as content not found.
            File[] files = directory.listFiles();

            return files;
        }

        @Override
        protected void onPostExecute(File[] files) {
            super.onPostExecute(files);
            // A null listing goes to the final branch, which offers to reset the stored content
            // path.
            if (files != null) {
                Log.e("Files", "Size: " + files.length);
                JSONArray jsonarray = new JSONArray();

                // Builds one JSON array per top-level folder, with entries {Subject_name: folder,
                // Subject_xml: child name}. For a plain top-level file, listFiles returns null and
                // an empty array is added.
                for (int i = 0; i < files.length; i++) {
                    JSONArray jsonarray1 = new JSONArray();
                    Log.e("Files", "FileName:" + files[i].getName());
                    name = files[i].getName();
                    String filePath = files[i].getAbsolutePath();
                    File directory = new File(filePath);
                    File[] files1 = directory.listFiles();
                    for (int j = 0; files1 != null && j < files1.length; j++) {
                        subjectCode = files1[j].getName();
                        filePath1 = files1[j].getAbsolutePath();
                        File directory1 = new File(filePath1);
                        File[] files2 = directory1.listFiles();
                        // A folder named "social" also adds its grandchildren; for example
                        // social/history/h1.xml adds {Subject_name: "history", Subject_xml:
                        // "h1.xml"} before the {social, history} entry below.
                        if (name.equalsIgnoreCase("social")) {
                            name1 = files1[j].getName();
                            File directory2 = new File(filePath1);
                            File[] files3 = null;
                            if (directory2.listFiles() != null) {
                                files3 = directory2.listFiles();
                                for (int k = 0; k < files3.length; k++) {

                                    subjectCode1 = files3[k].getName();
                                    JSONObject jsonObject1 = new JSONObject();

                                    try {
                                        jsonObject1.put("Subject_name", name1);
                                        jsonObject1.put("Subject_xml", subjectCode1);
                                        jsonarray1.put(jsonObject1);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                            }

                        }

                        Log.i("Xml", filePath1);
                        // Every child of a top-level folder adds one entry named by that folder,
                        // so a folder with three children gives three entries.
                        JSONObject jsonObject1 = new JSONObject();
                        try {
                            jsonObject1.put("Subject_name", name);
                            jsonObject1.put("Subject_xml", subjectCode);
                            jsonarray1.put(jsonObject1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                    jsonarray.put(jsonarray1);

                }
                // All shared lists are cleared here, so state from an earlier tap or reply does
                // not mix into this scan.
                selectSubjectPositon.clear();
                board_name_list.clear();
                book_name_list.clear();
                bookLists.clear();
                name_list.clear();
                subjectList.clear();
                try {
                    // Turns each per-folder JSON array into a list of SelectSubjectPositon, with
                    // Subject_name stored as board name and Subject_xml as subject code.
                    for (int j = 0; j < jsonarray.length(); j++) {
                        List<SelectSubjectPositon> subjectPositons_list = new ArrayList<>();
                        JSONArray jsonarray2 = jsonarray.getJSONArray(j);
                        for (int k = 0; k < jsonarray2.length(); k++) {
                            final SelectSubjectPositon selectSubjectPositon = new SelectSubjectPositon();
                            JSONObject jsonObject = jsonarray2.getJSONObject(k);
                            subject_code = jsonObject.getString("Subject_xml");
                            board_name = jsonObject.getString("Subject_name");

                            selectSubjectPositon.setSubject_code(subject_code);
                            selectSubjectPositon.setBoard_name(board_name);

                            subjectPositons_list.add(selectSubjectPositon);
                        }
                        selectSubjectPositon.add(subjectPositons_list);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                // The tapped name is lowercased and stripped to letters and digits, so "General
                // Knowledge" becomes "generalknowledge", to match folder names cleaned the same
                // way.
                String navigate = subjectname.get(position).toLowerCase().replaceAll("[^A-Za-z0-9]", "");
                // For LKG and UKG, subject names are mapped to their folder names; for example
                // "Maths" looks for "funlearning".
                if (standard_code.equalsIgnoreCase("ukg") || standard_code.equalsIgnoreCase("lkg")) {
                    if (navigate.equalsIgnoreCase("english")) {
                        navigate = "activities";
                    } else if (navigate.equalsIgnoreCase("art")) {
                        navigate = "chemistry";

                    } else if (navigate.equalsIgnoreCase("hindi")) {
                        navigate = "extracurricular";
                    } else if (navigate.equalsIgnoreCase("maths")) {
                        navigate = "funlearning";
                    } else if (navigate.equalsIgnoreCase("evs")) {
                        navigate = "picturedictionary";
                    } else if (navigate.equalsIgnoreCase("rhymes")) {
                        navigate = "rhymes";
                    }
                }

                // Nursery has the same mapping, except that art goes to extracurricular and there
                // is no entry for hindi, so hindi keeps its own name.
                if (standard_code.equalsIgnoreCase("nursery")) {
                    if (navigate.equalsIgnoreCase("english")) {
                        navigate = "activities";
                    } else if (navigate.equalsIgnoreCase("art")) {
                        navigate = "extracurricular";
                    } else if (navigate.equalsIgnoreCase("maths")) {
                        navigate = "funlearning";
                    } else if (navigate.equalsIgnoreCase("evs")) {
                        navigate = "picturedictionary";
                    } else if (navigate.equalsIgnoreCase("rhymes")) {
                        navigate = "rhymes";
                    }

                }
                // For standards 1 to 5, general knowledge is looked up in the extracurricular
                // folder.
                if (standard_code.equalsIgnoreCase("1") || standard_code.equalsIgnoreCase("2") || standard_code.equalsIgnoreCase("3") || standard_code.equalsIgnoreCase("4") || standard_code.equalsIgnoreCase("5")) {
                    if (navigate.equalsIgnoreCase("generalknowledge")) {
                        navigate = "extracurricular";
                    }

                }

                // Both flags are reset before each search, so an earlier tap's result cannot count
                // as found.
                boolean exist = false;
                folder_found = false;
                // Searches every folder's entries for a board name that, once stripped of
                // non-alphanumerics, equals navigate, ignoring case.
                for (int i = 0; i < selectSubjectPositon.size(); i++) {
                    List<String> list1 = new ArrayList<>();
                    for (int j = 0; j < selectSubjectPositon.get(i).size(); j++) {
                        String str_name = selectSubjectPositon.get(i).get(j).getBoard_name().replaceAll("[^A-Za-z0-9]", "");
                        String str_name1 = selectSubjectPositon.get(i).get(j).getBoard_name();
                        if (str_name.equalsIgnoreCase(navigate)) {

                            // Except for standard 11, the civics, geography, history and economics
                            // folders are read under social; for example standard 9 and entry
                            // "History" give the xml path "social/History/". When several entries
                            // match, the last one sets the path.
                            if (!standard_code.equalsIgnoreCase("11")) {
                                if (str_name.equalsIgnoreCase("civics") || str_name.equalsIgnoreCase("geography") ||
                                        str_name.equalsIgnoreCase("history") || str_name.equalsIgnoreCase("economics")) {
                                    AppPreference.setXmlPath(context, "social" + "/" + str_name1 + "/");
                                } else {
                                    AppPreference.setXmlPath(context, str_name1 + "/");

                                }
                            } else {
                                AppPreference.setXmlPath(context, str_name1 + "/");

                            }


                            str = selectSubjectPositon.get(i).get(j).getSubject_code();
                            // Codes longer than two characters set substr to their last three
                            // characters, to test for "xml". Shorter codes clear substr.
                            if (str.length() > 2) {
                                substr = str.substring(str.length() - 3);
                            } else {
                                substr = "";
                            }

                            subjectList.add(str);
                            // A code starting with "1B" counts as found even when it is not an xml
                            // file.
                            if (str.length() > 1) {
                                if (str.substring(0, 2).equalsIgnoreCase("1B")) {
                                    folder_found = true;
                                }
                            }
                            // list1 is new for each top-level folder, so arrayOfStrings holds only
                            // the xml codes gathered so far in the current folder.
                            if (substr.equalsIgnoreCase("xml")) {
                                list1.add(selectSubjectPositon.get(i).get(j).getSubject_code());
                                arrayOfStrings = list1.toArray(new String[list1.size()]);
                                exist = true;
                            }
                        }
                        // Until the first xml match, every inspected entry resets arrayOfStrings
                        // to null. Once exist is true it stays true for the rest of the search, so
                        // the array keeps the list from the last folder that added an xml code.
                        if (!exist) {
                            arrayOfStrings = null;
                        }
                    }
                }


                // Content counts as missing only when no xml code and no "1B" code matched; pd is
                // then dismissed only when OK is pressed.
                if (arrayOfStrings == null && !folder_found) {

                    final CustomDialog dialog = new CustomDialog(context);
                    dialog.show();
                    dialog.getTv_msg().setText("Content Not Found");
                    dialog.getLl_cancel().setVisibility(View.GONE);
                    dialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (pd != null && pd.isShowing()) {
                                pd.dismiss();
                            }
                            dialog.dismiss();
                        }
                    });

                } else {
                    // Content opens only when the unsure flag is "0"; any other value shows the
                    // system-time dialog.
                    if (AppPreference.getIsUnsure(context).equalsIgnoreCase("0")) {
                        if (CheckSubscription()) {
                            // Cleared so an online choice from an earlier reply is not taken as
                            // this offline choice.
                            choose_book_name = null;
                            choose_board_name = null;
                            DatabaseHandler db = new DatabaseHandler(context);
                            saveBookList = db.getBook_details();
                            String userName = AppPreference.getUserName(context);
                            String boardname = AppPreference.getBoardname(context);
                            String standardname = AppPreference.getStandardname(context);
                            String subject = AppPreference.getSubject(context);
                            if (saveBookList.size() > 0) {
                                // Same last-match-wins lookup as the online path, but only records
                                // saved in offline mode count.
                                for (int p = 0; p < saveBookList.size(); p++) {
                                    if (saveBookList.get(p).getUser_name().equalsIgnoreCase(userName) &&
                                            saveBookList.get(p).getBoard_name().equalsIgnoreCase(boardname) &&
                                            saveBookList.get(p).getStandard_name().equalsIgnoreCase(standardname) &&
                                            saveBookList.get(p).getSubject_name().equalsIgnoreCase(subject)
                                            && saveBookList.get(p).getMode().equalsIgnoreCase("offline")) {

                                        choose_board_name = saveBookList.get(p).getChoose_board_name();
                                        choose_book_name = saveBookList.get(p).getChoose_book_name();
                                        choose_book_xml = saveBookList.get(p).getBook_xml();
                                        name_path = saveBookList.get(p).getName_path();
                                    }

                                }
                                // Besides book and board names, the saved choice needs its name
                                // path; name_path is not reset before the lookup.
                                if (choose_book_name != null && name_path != null) {
                                    // The matched record is passed back to addBook_details with
                                    // mode "offline" before the screen opens.
                                    db.addBook_details(new SaveBook(userName, boardname, standardname, subject, choose_board_name, choose_book_name, choose_book_xml, name_path, "offline"));
                                    AppPreference.setBook_board_name(context, choose_board_name);
                                    AppPreference.setBook_name(context, choose_book_name);
                                    String books_xml_path = choose_book_xml;
                                    String newStr_xml = books_xml_path.replaceAll("'", "");
                                    String values[] = newStr_xml.split(",");

                                    String newString = name_path;
                                    String newStr = newString.replaceAll("'", "");
                                    String names[] = newStr.split(",");

                                    Intent intent = new Intent(context, StudySubjectContainerActivity.class);
                                    intent.putExtra("coursename", subjectname.get(position));
                                    intent.putExtra("service_path", values);
                                    // The split xml list is sent as both service_path and
                                    // namearray on this path, together with the chosen board, the
                                    // local path and subjectList.
                                    intent.putExtra("namearray", values);
                                    intent.putExtra("board_name", choose_board_name);
                                    intent.putExtra("path", path);
                                    intent.putStringArrayListExtra("subjectList", subjectList);
                                    intent.putExtra("frag_type", "Book");
                                    SmartSchoolMenuActivity activity = (SmartSchoolMenuActivity) context;
                                    activity.startActivityWithAnimation(intent);

                                    // The progress dialog closes after the activity start is
                                    // requested, on every path that opens a screen.
                                    if (pd != null && pd.isShowing()) {
                                        pd.dismiss();
                                    }
                                } else {
                                    // With no saved choice, the default book is stored and the
                                    // matched xml codes are sent as namearray, with no frag_type
                                    // extra.
                                    AppPreference.setBook_name(context, "Default");
                                    AppPreference.setBook_board_name(context, AppPreference.getBoardname(context));
                                    Intent intent = new Intent(context, StudySubjectContainerActivity.class);
                                    intent.putExtra("coursename", subjectname.get(position));
                                    intent.putExtra("namearray", arrayOfStrings);
                                    intent.putStringArrayListExtra("subjectList", subjectList);
                                    intent.putExtra("path", path);

                                    SmartSchoolMenuActivity activity = (SmartSchoolMenuActivity) context;
                                    activity.startActivityWithAnimation(intent);

                                    if (pd != null && pd.isShowing()) {
                                        pd.dismiss();
                                    }
                                }
                            } else {
                                // With no saved records at all, the same default book path runs.
                                AppPreference.setBook_name(context, "Default");
                                AppPreference.setBook_board_name(context, AppPreference.getBoardname(context));
                                Intent intent = new Intent(context, StudySubjectContainerActivity.class);
                                intent.putExtra("coursename", subjectname.get(position));
                                intent.putExtra("namearray", arrayOfStrings);
                                intent.putStringArrayListExtra("subjectList", subjectList);
                                intent.putExtra("path", path);

                                SmartSchoolMenuActivity activity = (SmartSchoolMenuActivity) context;
                                activity.startActivityWithAnimation(intent);

                                if (pd != null && pd.isShowing()) {
                                    pd.dismiss();
                                }
                            }
                        } else {
                            // An expired subscription closes the progress dialog and shows the
                            // expiry message; no screen opens.
                            if (pd != null && pd.isShowing()) {
                                pd.dismiss();
                            }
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
                        // Any unsure value other than "0" is treated as a changed system clock and
                        // shows the refresh message.
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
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
                // No readable content folder: the dialog asks the user to browse again, and its OK
                // handler resets the stored location.
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                final CustomDialog dialog = new CustomDialog(context);
                dialog.show();
                dialog.getTv_msg().setText("Content Not Found!Please browse path again.");
                dialog.getLl_cancel().setVisibility(View.GONE);
                dialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // On OK, the first saved content path matching user, board and standard
                        // leads to deleteContentPath being called with only the standard name,
                        // offline mode being turned off and the home fragment being shown.
                        String userName = AppPreference.getUserName(context);
                        String boardname = AppPreference.getBoardname(context);
                        String standardname = AppPreference.getStandardname(context);
                        DatabaseHandler db = new DatabaseHandler(context);
                        List<OfflineContentPathClass> offlineContentPathClasses = new ArrayList<>();
                        offlineContentPathClasses = db.getContentPath();
                        if (offlineContentPathClasses.size() > 0) {
                            for (int i = 0; i < offlineContentPathClasses.size(); i++) {
                                if (userName.equalsIgnoreCase(offlineContentPathClasses.get(i).getUser_name())
                                        && boardname.equalsIgnoreCase(offlineContentPathClasses.get(i).getBoard_name())
                                        && standardname.equalsIgnoreCase(offlineContentPathClasses.get(i).getStandard_name())) {

                                    db.deleteContentPath(standardname);
                                    AppPreference.setOffline(context, false);
                                    SmartSchoolHomeFragment fragment = new SmartSchoolHomeFragment();
                                    SmartSchoolMenuActivity activity = (SmartSchoolMenuActivity) context;
                                    activity.replaceFragment(fragment);
                                    // Stops after the first match, so the reset and fragment swap
                                    // happen at most once.
                                    break;
                                }
                            }

                        }
                    }
                });
            }

        }
    }


}
