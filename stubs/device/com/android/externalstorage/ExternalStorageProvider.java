/*
 * Stand-in for the device's shared-storage documents provider, which Robolectric does not have:
 * the folder tree a student grants the app (a storage access framework tree URI, kept in the
 * app's "home_path_uri" preference) over a folder of this machine. It answers the documents
 * contract's document and children queries with names and types (children by name), opens files for reading
 * and writing, and creates documents, which is all the app's offline content reader and its download manager ask
 * of it.
 */
package com.android.externalstorage;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;

public class ExternalStorageProvider extends ContentProvider {

    static final String AUTHORITY = "com.android.externalstorage.documents";

    /**
     * Registers the provider on the device and returns the tree URI that granting the folder
     * gives, as the folder picker would.
     */
    public static String grant(File folder) {
        ProviderInfo info = new ProviderInfo();
        info.authority = AUTHORITY;
        info.name = ExternalStorageProvider.class.getName();
        info.packageName = RuntimeEnvironment.getApplication().getPackageName();
        info.exported = true;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateProvider(info);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForProvider(
                new ComponentName(info.packageName, info.name), new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        Robolectric.buildContentProvider(ExternalStorageProvider.class).create(info);
        return DocumentsContract.buildTreeDocumentUri(AUTHORITY, folder.getAbsolutePath()).toString();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /** A document's own row, or with a trailing "children" one row per file of the folder. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File f = new File(DocumentsContract.getDocumentId(uri));
        File[] files = uri.getLastPathSegment().equals("children") ? f.listFiles() : new File[]{f};
        if (files != null) {
            java.util.Arrays.sort(files);
        }
        MatrixCursor c = new MatrixCursor(projection);
        for (int i = 0; files != null && i < files.length; i++) {
            Object[] row = new Object[projection.length];
            for (int j = 0; j < projection.length; j++) {
                row[j] = Document.COLUMN_DOCUMENT_ID.equals(projection[j]) ? files[i].getAbsolutePath()
                        : Document.COLUMN_DISPLAY_NAME.equals(projection[j]) ? files[i].getName()
                        : Document.COLUMN_MIME_TYPE.equals(projection[j])
                        ? (files[i].isDirectory() ? Document.MIME_TYPE_DIR : "application/octet-stream")
                        : Document.COLUMN_SIZE.equals(projection[j]) ? files[i].length() : null;
            }
            c.addRow(row);
        }
        return c;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(new File(DocumentsContract.getDocumentId(uri)), ParcelFileDescriptor.parseMode(mode));
    }

    /** DocumentsContract.createDocument: a folder or an empty file in the parent folder. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"android:createDocument".equals(method)) {
            return null;
        }
        Uri parent = extras.getParcelable("uri");
        File f = new File(DocumentsContract.getDocumentId(parent), extras.getString(Document.COLUMN_DISPLAY_NAME));
        try {
            if (!(Document.MIME_TYPE_DIR.equals(extras.getString(Document.COLUMN_MIME_TYPE)) ? f.mkdir() : f.createNewFile())) {
                return null;
            }
        } catch (java.io.IOException e) {
            return null;
        }
        Bundle out = new Bundle();
        out.putParcelable("uri", DocumentsContract.buildDocumentUriUsingTree(parent, f.getAbsolutePath()));
        return out;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
