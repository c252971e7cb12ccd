/*
 * Runs and displays a class content download. initialize lists the stored zip rows and then does
 * one of three things: it shows the class picker, reattaches the running task, or asks for a
 * destination folder and starts a new DownloadTask. The task works in three phases on a pool
 * thread: it downloads each zip into external files storage, extracts all zips under
 * content/smartschool with an entry-path check, then copies that tree into the picked document
 * tree. Its state travels through AppPreference flags and a status string. The static task field
 * links screen instances: the task's callbacks call show on whichever fragment it holds, and show
 * picks the visible controls by whether the field is null.
 */
package com.cytavik.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;

import com.cytavik.Activity.SmartSchoolMenuActivity;
import com.cytavik.R;
import com.cytavik.Service.ForegroundService;
import com.cytavik.adapter.ClassListFragment;
import com.cytavik.database.DatabaseHandler;
import com.cytavik.management.FragmentSetup;
import com.cytavik.model.OfflineContentPathClass;
import com.cytavik.model.zipModel;
import com.cytavik.utils.AppPreference;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The hub's download manager: the zip list that ClassListAdapter stored for the class chosen last
 * (download_zip_file_1, which it empties before each fetch; pref Current_download_class). With
 * none stored, or on "Choose class", the class list (ClassListFragment) is shown to pick one;
 * picking it fetches the list and reopens this screen, which downloads the zips (DownloadTask)
 * into the folder the student chooses.
 */
public class DownloadManagerFragment extends Fragment implements FragmentSetup {

    /**
     * Request code that onActivityResult matches to recognise the folder picker's result.
     */
    static final int PICK_FOLDER = 14;
    /** The running download. It outlives this screen, so reopening the screen shows it again. */
    static DownloadTask task;

    View view;
    TextView titleheader, txtdownloadclass, txtdownloadstatus;
    Button btnchooseclass, btnpause;
    ListView zipList;
    ProgressBar download_progress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.download_manager_fragment, container, false);
        referView();
        applyTypeFace();
        initialize();
        return view;
    }

    @Override
    public void referView() {
        // The title lives in the host activity's toolbar, so this cast ties the fragment to
        // SmartSchoolMenuActivity.
        titleheader = (TextView) ((SmartSchoolMenuActivity) getActivity()).toolbar.findViewById(R.id.titleheader);
        txtdownloadclass = (TextView) view.findViewById(R.id.txtdownloadclass);
        txtdownloadstatus = (TextView) view.findViewById(R.id.txtdownloadstatus);
        btnchooseclass = (Button) view.findViewById(R.id.btnchooseclass);
        btnpause = (Button) view.findViewById(R.id.btnpause);
        zipList = (ListView) view.findViewById(R.id.zipList);
        download_progress = (ProgressBar) view.findViewById(R.id.download_progress);
    }

    @Override
    public void applyTypeFace() {

    }

    @Override
    public void initialize() {
        titleheader.setText("Download Manager");
        titleheader.setVisibility(View.VISIBLE);
        String class_name = AppPreference.get_Current_download_class(getContext());
        ArrayList<String> zips = new ArrayList<>();
        for (zipModel zip : new DatabaseHandler(getContext()).getDownloadData()) {
            // Each row reads like "name  (2/5)": the zip's index and the class's zip count.
            zips.add(zip.getZip_name() + "  (" + zip.getIndex_count() + "/" + zip.getTotal_zip_files() + ")");
        }
        txtdownloadclass.setText("Class " + class_name);
        zipList.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, zips));
        btnchooseclass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClassList();
            }
        });
        btnpause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pause is only this flag; the worker thread polls it between buffers, and show
                // relabels the button at once.
                AppPreference.set_download_pause(getContext(), !AppPreference.get_download_pause(getContext()));
                show(download_progress.getProgress());
            }
        });
        // No stored zips means no class list has been fetched, so the picker takes over and none
        // of the download logic below runs.
        if (zips.isEmpty()) {
            showClassList();
            return;
        }
        if (task != null) {
            // Reattaching lets the running task's progress and completion callbacks update this
            // new view instead of the destroyed one.
            task.fragment = this;
        } else if (AppPreference.get_is_download_links(getContext())) {
            // The stored links are not downloaded yet: into the chosen folder, asked for once.
            if (AppPreference.getHome_path_uri(getContext()).equalsIgnoreCase("")) {
                AppPreference.setCurrent_state(getContext(), "Choose the folder to keep the content in");
                startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), PICK_FOLDER);
            } else {
                start();
            }
        }
        // Progress is restored from the byte count the task last saved, which it stores only when
        // the percentage moves, so a reopened screen may lag by up to one percent.
        show(percent(getContext(), (long) AppPreference.getByte(getContext())));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker starts nothing, so the screen keeps showing the Choose class button
        // until it is reopened.
        if (requestCode == PICK_FOLDER && resultCode == Activity.RESULT_OK && data != null) {
            // Persisting the read and write grant keeps the chosen tree usable after the process
            // ends; without it the stored URI would stop granting access.
            getContext().getContentResolver().takePersistableUriPermission(data.getData(),
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            AppPreference.setHome_path_uri(getContext(), data.getData().toString());
            start();
        }
    }

    private void start() {
        // Setting the static field before executing makes show treat the download as running from
        // the first progress update.
        task = new DownloadTask(this);
        // Not the serial executor: a long download must not hold up the app's other tasks.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** The download state of "app_prefs" on screen, with the running download's buttons. */
    void show(int percent) {
        txtdownloadstatus.setText(AppPreference.getCurrent_state(view.getContext()));
        download_progress.setProgress(percent);
        btnpause.setText(AppPreference.get_download_pause(view.getContext()) ? "Resume" : "Pause");
        // Whether task is null selects between two modes: Pause for a running download, or Choose
        // class and the picker container otherwise.
        btnpause.setVisibility(task != null ? View.VISIBLE : View.GONE);
        btnchooseclass.setVisibility(task != null ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.class_list_container).setVisibility(task != null ? View.GONE : View.VISIBLE);
    }

    /** Downloaded bytes as a share of the class's total_content_length. */
    static int percent(Context context, long bytes) {
        long total = AppPreference.get_total_content_length(context);
        // A zero total gives 0 instead of dividing by zero. 50 of 200 bytes gives 25, and 250 of
        // 200 bytes is capped at 100.
        return total > 0 ? (int) Math.min(100, bytes * 100 / total) : 0;
    }

    private void showClassList() {
        txtdownloadclass.setVisibility(View.GONE);
        btnchooseclass.setVisibility(View.GONE);
        zipList.setVisibility(View.GONE);
        // replace keeps at most one ClassListFragment in the container, however often this runs.
        getChildFragmentManager().beginTransaction().replace(R.id.class_list_container, new ClassListFragment()).commit();
    }

    /**
     * Downloads every zip of the class, then extracts them all into the app's storage
     * (pref "path", content/smartschool/...), then copies that tree into the chosen folder, where
     * the offline study screens read it through home_path_uri. Only when all three phases are done
     * is the content_path row recorded and offline mode turned on.
     */
    static class DownloadTask extends AsyncTask<Void, Integer, Boolean> {
        /**
         * Not final: a reopened screen swaps itself in here so the callbacks reach the visible
         * view.
         */
        DownloadManagerFragment fragment;
        final Context context;
        final String class_name;

        DownloadTask(DownloadManagerFragment fragment) {
            this.fragment = fragment;
            // The application context outlives the fragment, so the background work keeps a usable
            // context after the screen closes.
            context = fragment.getContext().getApplicationContext();
            // Captured at start, so the completion row names the class that was actually
            // downloaded even if the preference changes meanwhile.
            class_name = AppPreference.get_Current_download_class(context);
        }

        @Override
        protected void onPreExecute() {
            // Resets the counters and flags before the worker runs, so bytes are counted from zero
            // and a pause left from an earlier run can't freeze this one. The foreground service
            // started below is stopped in onPostExecute, whatever the outcome.
            AppPreference.set_is_running(context, true);
            AppPreference.set_download_pause(context, false);
            AppPreference.setByte(context, 0);
            AppPreference.setDecompressByte(context, 0);
            AppPreference.setPath(context, new File(context.getExternalFilesDir(null), "content").getPath());
            AppPreference.set_is_download_running(context, 1);
            AppPreference.setCurrent_state(context, "Downloading");
            ContextCompat.startForegroundService(context, new Intent(context, ForegroundService.class));
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            DatabaseHandler db = new DatabaseHandler(context);
            List<zipModel> zips = db.getDownloadData();
            // The extraction root; every entry must resolve inside this folder.
            File content = new File(AppPreference.getPath(context), "smartschool");
            // One buffer serves all three phases; they run one after another on this thread, so
            // they never share it at the same time.
            byte[] buffer = new byte[8192];
            try {
                // bytes runs across all zips, so the percentage is measured against the class
                // total rather than per zip; shown is the last percentage published.
                long bytes = 0;
                int shown = 0;
                for (zipModel zip : zips) {
                    state("Downloading", zip);
                    publishProgress(shown);
                    HttpURLConnection connection = (HttpURLConnection) new URL(zip.getDownload_url()).openConnection();
                    // Any answer other than 200 aborts the whole run through the catch below, so
                    // the task result is false.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException(zip.getDownload_url() + ": " + connection.getResponseCode());
                    }
                    // size counts this zip alone and is stored with its row once the file is
                    // complete.
                    int size = 0, n;
                    try (InputStream in = connection.getInputStream();
                         OutputStream out = new FileOutputStream(zipFile(zip))) {
                        while ((n = in.read(buffer)) != -1) {
                            // Pause blocks here between a read and its write, with the connection
                            // still open, so nothing reaches the file while paused.
                            while (AppPreference.get_download_pause(context)) {
                                Thread.sleep(500);
                            }
                            out.write(buffer, 0, n);
                            size += n;
                            bytes += n;
                            // stored and shown only when the percentage moves, not for every buffer
                            int done = percent(context, bytes);
                            // With a 200 MB total, each 2 MB adds one percent, so progress is
                            // stored and published about a hundred times rather than once per 8 KB
                            // buffer.
                            if (done != shown) {
                                shown = done;
                                AppPreference.setByte(context, bytes);
                                publishProgress(done);
                            }
                        }
                    }
                    // Reached only after the file has closed without error.
                    db.UpdateDownload_data(zip.getId(), size);
                }
                // The flags switch only after every zip is on disk, so extraction never starts on
                // a partial download.
                AppPreference.set_is_download_running(context, 0);
                AppPreference.set_is_extract_running(context, 1);
                long decompressed = 0;
                for (zipModel zip : zips) {
                    state("Extracting", zip);
                    try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile(zip)))) {
                        ZipEntry entry;
                        while ((entry = in.getNextEntry()) != null) {
                            File file = new File(content, entry.getName());
                            // Canonical paths resolve ".." and links, so an entry such as ../x.txt
                            // that would land outside content fails the whole run instead of being
                            // written.
                            String root = content.getCanonicalPath();
                            String path = file.getCanonicalPath();
                            if (!path.equals(root) && !path.startsWith(root + File.separator)) {
                                throw new IOException(zip.getZip_name() + ": entry outside the content folder: " + entry.getName());
                            }
                            if (entry.isDirectory()) {
                                file.mkdirs();
                                continue;
                            }
                            // Parent folders are created too, because an archive need not list a
                            // directory entry before the files inside it.
                            file.getParentFile().mkdirs();
                            int n;
                            try (OutputStream out = new FileOutputStream(file)) {
                                // ZipInputStream.read stops at the end of the current entry, so
                                // this loop copies exactly one file.
                                while ((n = in.read(buffer)) != -1) {
                                    out.write(buffer, 0, n);
                                    decompressed += n;
                                }
                            }
                            // Saved once per extracted file, not per buffer.
                            AppPreference.setDecompressByte(context, decompressed);
                        }
                    }
                    // Each zip is deleted right after its entries are written, freeing its space
                    // before the next zip is extracted.
                    zipFile(zip).delete();
                    db.UpdateExtracted_data(zip.getId(), 1);
                    db.UpdatePath(zip.getId(), content.getPath());
                }
                AppPreference.set_is_extract_running(context, 0);
                AppPreference.set_is_copy_running(context, 1);
                AppPreference.setCurrent_state(context, "Copying to the chosen folder");
                // Progress is set to full for the copy phase, which reports none of its own.
                publishProgress(100);
                // content's parent is the folder stored as pref path, so the chosen tree receives
                // the smartschool folder itself rather than only its contents.
                copy(content.getParentFile(), DocumentFile.fromTreeUri(context, Uri.parse(AppPreference.getHome_path_uri(context))), buffer);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                // A failure in any phase lands here, and onPostExecute then reports failure
                // without recording the class.
                return false;
            }
        }

        private void state(String phase, zipModel zip) {
            // For example "Extracting <zip name> (2/5)", using the same counts as the screen's
            // list rows.
            AppPreference.setCurrent_state(context, phase + " " + zip.getZip_name()
                    + " (" + zip.getIndex_count() + "/" + zip.getTotal_zip_files() + ")");
        }

        private File zipFile(zipModel zip) {
            // The zip is kept directly in the app's external files folder and named after the zip,
            // so the download and extract phases find the same file.
            return new File(context.getExternalFilesDir(null), zip.getZip_name() + ".zip");
        }

        /** Copies a folder into a folder of the chosen tree, keeping the names. */
        private void copy(File from, DocumentFile to, byte[] buffer) throws IOException {
            for (File file : from.listFiles()) {
                // An existing file or folder with the same name is reused, so a repeat download
                // writes over the earlier copy instead of adding a second one.
                DocumentFile target = to.findFile(file.getName());
                if (file.isDirectory()) {
                    copy(file, target != null ? target : to.createDirectory(file.getName()), buffer);
                    continue;
                }
                if (target == null) {
                    target = to.createFile("application/octet-stream", file.getName());
                }
                try (InputStream in = new FileInputStream(file);
                     OutputStream out = context.getContentResolver().openOutputStream(target.getUri(), "wt")) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Runs on the main thread and goes to whichever fragment is attached at the time.
            fragment.show(values[0]);
        }

        @Override
        protected void onPostExecute(Boolean done) {
            // Every phase flag is cleared whatever the outcome, so a failed run isn't left marked
            // as running.
            context.stopService(new Intent(context, ForegroundService.class));
            AppPreference.set_is_download_running(context, 0);
            AppPreference.set_is_extract_running(context, 0);
            AppPreference.set_is_copy_running(context, 0);
            AppPreference.set_is_running(context, false);
            // Only full success records the content path, turns on offline mode and clears
            // is_download_links. After a failure the links stay, so reopening the screen starts a
            // fresh run from the first zip.
            if (done) {
                new DatabaseHandler(context).addContentPath(new OfflineContentPathClass(AppPreference.getUserName(context),
                        AppPreference.getBoardname(context), class_name, AppPreference.getPath(context)));
                AppPreference.setOffline(context, true);
                AppPreference.set_is_download_links(context, false);
                AppPreference.setCurrent_state(context, "Class " + class_name + " downloaded: it opens offline");
            } else {
                AppPreference.setCurrent_state(context, "Download failed. Open the download manager again to retry.");
            }
            // Cleared before show so the screen returns to the Choose class state.
            task = null;
            fragment.show(percent(context, (long) AppPreference.getByte(context)));
        }
    }
}
