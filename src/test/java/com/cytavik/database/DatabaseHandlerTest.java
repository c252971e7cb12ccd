package com.cytavik.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.cytavik.model.BookMarkVideoClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

    private final DatabaseHandler databaseHandler = new DatabaseHandler(RuntimeEnvironment.getApplication());

    @Test
    public void freshInstallCreatesEveryTable() {
        Set<String> tables = new HashSet<>();
        Cursor cursor = databaseHandler.getReadableDatabase()
                .rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null);
        while (cursor.moveToNext()) {
            tables.add(cursor.getString(0));
        }
        cursor.close();
        assertTrue(tables.toString(), tables.containsAll(Arrays.asList("score", "track_record", "chapter_record",
                "login_details", "student_descriptions", "appusagerecord1", "student_usage_report_desc3",
                "interactive_student_usage_report_desc", "last_seen_videos_latest", "quiz_questions",
                "quiz_sessions", "practice_subject", "choose_book", "download_zip_file_1", "content_path",
                "ask_a_doubt", "student_usage_data_2", "quiz_usage_data", "bookmark_video_table2",
                "resume_video_table")));
    }

    /** The bookmark job: the topic list adds the video once, its flag then changes, the bookmark list reads it. */
    @Test
    public void bookmarkIsStoredOnceAndReadBackWithItsFlag() {
        databaseHandler.add_Bookmark_Video(new BookMarkVideoClass("v7", "thumb.png", "bl", "br", "tl", "tr",
                "10", "20", "30", "lang.mp4", "end.mp4", "1", "Physics", "Motion", "Speed", "+919876543210"));
        databaseHandler.add_Bookmark_Video(new BookMarkVideoClass("v7", "other.png", "", "", "", "", "",
                "", "", "", "", "1", "Chemistry", "", "", "+919876543210"));
        databaseHandler.UpdateBookmarkVideo("v7", "0");

        List<BookMarkVideoClass> bookmarks = databaseHandler.getBookmarkVideo();
        assertEquals(1, bookmarks.size());
        BookMarkVideoClass bookmark = bookmarks.get(0);
        assertEquals("0", bookmark.getIs_selected());
        assertEquals(Arrays.asList("v7", "thumb.png", "bl", "br", "tl", "tr", "10", "20", "30", "lang.mp4",
                        "end.mp4", "Physics", "Motion", "Speed", "+919876543210"),
                Arrays.asList(bookmark.getVideo_id(), bookmark.getThumbnail_url(), bookmark.getBottom_left(),
                        bookmark.getBottom_right(), bookmark.getTop_left(), bookmark.getTop_right(),
                        bookmark.getX_coordinate(), bookmark.getY_coordinate(), bookmark.getSize(),
                        bookmark.getLanguage_url(), bookmark.getEnd_url(), bookmark.getSubject_name(),
                        bookmark.getChapter_name(), bookmark.getModule_name(), bookmark.getUser_name()));
    }
}
