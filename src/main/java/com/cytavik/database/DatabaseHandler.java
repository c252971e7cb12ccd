/*
 * Keeps the app's local SQLite store in one SQLiteOpenHelper subclass. It defines twenty tables as
 * column-name constants and CREATE TABLE strings, builds them all in onCreate, and drops and
 * rebuilds them all when the schema version rises. Each data method opens the database through
 * getWritableDatabase and then does one of four things: inserts one model object as a row, sets
 * one column on rows matched by a key, deletes rows, or reads a whole table into a list of model
 * objects. Readers map columns by position, so the cursor indices in each getter must follow the
 * column order of the matching CREATE string. Passwords pass through a salted PBKDF2 hash before
 * they reach the login table.
 */
package com.cytavik.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;

import com.cytavik.model.AddLastSeenVideo;
import com.cytavik.model.Ask_a_doubt_Question_model;
import com.cytavik.model.BookMarkVideoClass;
import com.cytavik.model.OfflineContentPathClass;
import com.cytavik.model.PracticeSubjectNameList;
import com.cytavik.model.Questionsofquiz;
import com.cytavik.model.QuizUsageData;
import com.cytavik.model.Resume_video_table;
import com.cytavik.model.SaveAppUsageData;
import com.cytavik.model.SaveBook;
import com.cytavik.model.SaveStudentAppUsageDesc;
import com.cytavik.model.SaveStudentDesc;
import com.cytavik.model.SaveStudentInteractiveUsageReport;
import com.cytavik.model.SaveStudentUsageReport;
import com.cytavik.model.SessionTestRecord;
import com.cytavik.model.zipModel;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Because this extends SQLiteOpenHelper, the database file opens lazily on the first
 * getWritableDatabase call, and onCreate or onUpgrade run then rather than in the constructor. The
 * CREATE strings are instance fields. Java runs all field initializers before the constructor
 * body, so strings declared lower in the class, such as CREATE_ASK_A_DOUBT, are already set when
 * onCreate reads them.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "smartschool.sqlite";
	/**
	 * Raising this number makes the helper call onUpgrade on the next open, and onUpgrade discards
	 * every table with its rows. Changing any column-name string below affects only newly created
	 * files. Existing databases keep the old names until this number is raised and the tables are
	 * rebuilt.
	 */
	private static final int DATABASE_VERSION = 107;

	/**
	 * CHOOSE_BOOK and the APP_, CHOOSE_BOARD, BOOK_, NAME_XML and MODE names belong to the
	 * choose_book table. The ASK_A_DOUBT, TICKET_ID, QUESTION_TEXT, ANSWER_TEXT and
	 * ASK_A_DOUBT_USERNAME names belong to the ask_a_doubt table, which is built from
	 * CREATE_ASK_A_DOUBT further down.
	 */
	public static final String CHOOSE_BOOK = "choose_book";
	public static final String ASK_A_DOUBT = "ask_a_doubt";
	public static final String ASK_A_DOUBT_USERNAME = "ask_aa_doubt_username";
	public static final String TICKET_ID = "ticket_id";
	/**
	 * The string value, not the Java name, is what SQLite stores as the column name. Raw SQL
	 * written elsewhere must use the value exactly as spelled here.
	 */
	public static final String QUESTION_TEXT = "quesion_text";
	public static final String ANSWER_TEXT = "answer_text";
	private static final String APP_USER_NAME = "app_user_name";
	private static final String APP_BOARD_NAME = "app_board_name";
	private static final String App_STANDARD_NAME = "app_standard_name";
	private static final String APP_SUBJECT_NAME = "app_subject_name";
	private static final String CHOOSE_BOARD = "choose_board";
	private static final String BOOK_NAME = "book_name";
	private static final String BOOK_XML = "book_xml";
	private static final String NAME_XML = "name_xml";
	private static final String MODE = "mode";

	/**
	 * This per-chapter result table has five TEXT columns, so the correct, incorrect and
	 * not-attempted counts are stored as strings. No method in this class reads or writes it; it
	 * is only created in onCreate and dropped in onUpgrade.
	 */
	public static final String TRACK_SUBJECT_WISE_PERFORMANCE_TABLE = "score";
	private static final String KEY_USER_NAME = "username";
	private static final String KEY_STANDARD_ID = "standard_id";
	private static final String KEY_SUBJECT_ID = "subject_id";
	private static final String KEY_CORRECT = "correct";
	private static final String KEY_INCORRECT = "incorrect";
	private static final String KEY_NOT_ATTEMPTED = "notattempted";
	private static final String KEY_CHAPTER_ID = "chapter_id";
	String CREATE_TRACK_SUBJECT_WISE_PERFORMANCE_TABLE = "CREATE TABLE score("
			+ KEY_USER_NAME + " TEXT," + KEY_CHAPTER_ID + " TEXT," + KEY_CORRECT
			+ " TEXT," + KEY_INCORRECT + " TEXT," + KEY_NOT_ATTEMPTED
			+ " TEXT)";

	/**
	 * The login table has no key or unique constraint. Inserting the same user_id twice keeps two
	 * rows, and updateLoginDetails would then rewrite the password column of both.
	 */
	public static final String LOGIN_DETAILS_TABLE = "login_details";
	private static final String KEY_USER_ID = "user_id";
	private static final String KEY_PASSWORD = "password";
	String CREATE_LOGIN_TABLE = "CREATE TABLE " + LOGIN_DETAILS_TABLE + "("
			+ KEY_USER_ID + " TEXT ," + KEY_PASSWORD + " TEXT )";

	/**
	 * Six TEXT columns with no key, so repeated inserts of the same values add duplicate rows.
	 * getStudentDesc reads positions 0 to 5 in exactly the order of CREATE_DESCRIPTION.
	 */
	public static final String STUDENT_DESCRIPTIONS = "student_descriptions";
	private static final String STANDARD_NAME = "standard_name";
	private static final String SUBJECT_NAME = "subject_name";
	private static final String CHAPTER_NAME = "chapter_name";
	private static final String VIDEO_NAME = "video_name";
	private static final String TIME = "time";
	private static final String BOARD_NAM = "board_name";
	String CREATE_DESCRIPTION = "CREATE TABLE " + STUDENT_DESCRIPTIONS + "("
			+ STANDARD_NAME + " TEXT  ," + SUBJECT_NAME + " TEXT  "
			+ "," + CHAPTER_NAME + " TEXT  " + "," + VIDEO_NAME
			+ " TEXT  " + "," + TIME + " TEXT " + "," + BOARD_NAM
			+ " TEXT  )";

	/**
	 * Rows of this app-usage table are keyed by random_id. The last column, updated_on_server, is
	 * the flag that updateStudentUsage rewrites once a row has been handled.
	 * getStudentAppusageDesc reads the nine columns as positions 0 to 8.
	 */
	public static final String APP_USAGE_RECORD_DESC2 = "appusagerecord1";
	public static final String KEY_ID = "id";
	private static final String RANDOM_ID = "random_id";
	private static final String DATE = "date";
	private static final String TIME_IN_MILLI = "time_in_milli";
	private static final String STANDARD_WISE = "standard_wise";
	private static final String SUBJECT_WISE = "subject_wise";
	private static final String STANDARD = "standard";
	private static final String SUBJECT = "subject";
	private static final String BOARD_NAME = "usage_board_name";
	private static final String USER_NAME = "user_name";
	private static final String BOOK_NAME2 = "app_book_name";
	private static final String UPDATED_ON_SERVER = "updated_on_server";
	String CREATE_APP_USAGE_RECORD2 = "CREATE TABLE " + APP_USAGE_RECORD_DESC2
			+ "(" + RANDOM_ID + " TEXT PRIMARY KEY ," + DATE + " TEXT,"
			+ TIME_IN_MILLI + " TEXT ," + STANDARD_WISE + " TEXT  "
			+ "," + SUBJECT_WISE + " TEXT " + "," + BOARD_NAME + " TEXT  "
			+ "," + USER_NAME + " TEXT  " + "," + BOOK_NAME2 + " TEXT  "
			+ "," + UPDATED_ON_SERVER + " TEXT  " + ")";

	private static final String VIDEO_RANDOM_ID = "video_random_id";
	/**
	 * Several constants here hold a stored name different from their Java name. For example,
	 * chapter_module_count is written to the column video_module_count, and BOARD to
	 * studnet_usage_board_name. SQL must use the stored strings.
	 */
	private static final String chapter_module_count = "video_module_count";
	private static final String media_name = "media_name";
	private static final String chapter = "chapter";
	private static final String chapter_name = "chapter_name";
	private static final String total_module_count = "total_module_count";
	private static final String subject_name = "subject_name";
	private static final String standard_name = "standard_name";
	private static final String VIDEO_WATCHED_PERCENTAGE = "video_watched_percentage";
	private static final String BOARD = "studnet_usage_board_name";
	private static final String STUDENT_USAGE_USER_NAME = "student_usage_user_name";
	private static final String VIDEO_BOOK_NAME = "video_book_name";
	private static final String VIDEO_BOOK_BOARD_NAME = "video_book_board_name";
	private static final String VIDEO_MODE = "video_mode";
	private static final String VIDEO_USAGE_UPDATED_ON_SERVER = "video_usage_updated_on_server";
	/**
	 * The video usage table is keyed by video_random_id and has fourteen columns.
	 * getStudentUsageReport reads them as positions 0 to 13, with index 7 being the watched
	 * percentage and index 13 the server-update flag that updateStudentVideoUsage sets.
	 */
	public static final String STUDENT_USAGE_REPORT_DESC3 = "student_usage_report_desc3";
	String CREATE_STUDENT_USAGE_REPORT_DESC3 = "CREATE TABLE "
			+ STUDENT_USAGE_REPORT_DESC3 + "(" + VIDEO_RANDOM_ID + " TEXT PRIMARY KEY ,"
			+ STANDARD + " TEXT  " + "," + SUBJECT + " TEXT  " + ","
			+ chapter + " TEXT  " + "," + media_name + " TEXT  " + ","
			+ total_module_count + " TEXT  " + "," + chapter_module_count
			+ " TEXT  " + "," + VIDEO_WATCHED_PERCENTAGE + " TEXT ," + BOARD
			+ " TEXT  " + "," + STUDENT_USAGE_USER_NAME + " TEXT  " + ","
			+ VIDEO_BOOK_NAME + " TEXT  " + "," + VIDEO_BOOK_BOARD_NAME + " TEXT  "
			+ "," + VIDEO_MODE + " TEXT  " + "," + VIDEO_USAGE_UPDATED_ON_SERVER
			+ " TEXT  " + ")";

	
	private static final String INTERACTIVE_RANDOM_ID = "interactive_random_id";
	private static final String STANDARD_INTERACTIVE = "standard_interactive";
	private static final String SUBJECT_INTERACTIVE = "subject_interactive";
	private static final String CHAPTER_INTERACTIVE = "chapter_interactive";
	private static final String MEDIA_NAME_INTERACTIVE = "media_name_interactive";
	private static final String TOTAL_MODULE_COUNT_INTERACTIVE = "total_module_count_interactive";
	private static final String INTERACTIVE_MODULE_COUNT = "interactive_module_count";
	private static final String INTERACTIVE_WATCHED_PERCENTAGE = "interactive_watched_percentage";
	private static final String BOARD_INTERACTIVE = "board_interactive";
	private static final String USER_NAME_INTERACTIVE = "user_name_interactive";
	private static final String INTERACTIVE_BOOK_NAME = "interactive_book_name";
	private static final String INTERACTIVE_BOOK_BOARD_NAME = "interactive_book_board_name";
	private static final String INTERACTIVE_MODE = "interactive_mode";
	private static final String INTERACTIVE_USAGE_UPDATED_ON_SERVER = "interactive_usage_updated_on_server";
	
	/**
	 * The interactive usage table has the same fourteen-column layout as the video usage table
	 * under its own column names. Its key is interactive_random_id, and
	 * updateStudentInteractiveUsage changes only its last column.
	 */
	public static final String STUDENT_INTERACTIVE_USAGE_REPORT_DESC = "interactive_student_usage_report_desc";
	String CREATE_STUDENT_INTERACTIVE_USAGE_REPORT_DESC = "CREATE TABLE "
			+ STUDENT_INTERACTIVE_USAGE_REPORT_DESC + "(" + INTERACTIVE_RANDOM_ID + " TEXT PRIMARY KEY ,"
			+ STANDARD_INTERACTIVE + " TEXT  " + "," + SUBJECT_INTERACTIVE + " TEXT  " + ","
			+ CHAPTER_INTERACTIVE + " TEXT  " + "," + MEDIA_NAME_INTERACTIVE + " TEXT  " + ","
			+ TOTAL_MODULE_COUNT_INTERACTIVE + " TEXT  " + "," + INTERACTIVE_MODULE_COUNT
			+ " TEXT  " + "," + INTERACTIVE_WATCHED_PERCENTAGE + " TEXT ," + BOARD_INTERACTIVE
			+ " TEXT  " + "," + USER_NAME_INTERACTIVE + " TEXT  " + ","
			+ INTERACTIVE_BOOK_NAME + " TEXT  " + "," + INTERACTIVE_BOOK_BOARD_NAME + " TEXT  "
			+ "," + INTERACTIVE_MODE + " TEXT  " + "," + INTERACTIVE_USAGE_UPDATED_ON_SERVER
			+ " TEXT  " + ")";

	
	/**
	 * The last-seen table has nineteen TEXT columns and no key, so every addLastSendVideo call
	 * appends a row, and rows accumulate until delete_last_seen_video empties the table.
	 * getLastSeenVideo reads index 0 as the URL through to index 18 as the last play position.
	 * standard_name, subject_name and chapter_name reuse strings that other tables also use as
	 * column names.
	 */
	public static final String LAST_SEEN_VIDEOS_LATEST = "last_seen_videos_latest";
	private static final String video_url = "video_url";
	private static final String module_name = "module_name";
	private static final String board = "last_video_board_name";
	private static final String video_id = "video_id";
	private static final String LAST_SEEN_VIDEO_USER_NAME = "last_seend_video_user_name";
	private static final String language_url = "language_url";
	private static final String end_url = "end_url";
	private static final String ThumbnailUrl = "image_url";
	private static final String BOTTOM_LEFT = "bottom_left_coordinates";
	private static final String BOTTOM_RIGHT = "bottom_right_coordinates";
	private static final String TOP_LEFT = "top_left_coordinates";
	private static final String TOP_RIGHT = "top_right_coordinates";
	private static final String X_COORDINATE = "x_coordinate";
	private static final String Y_COORDINATE = "y_coordinate";
	private static final String SIZE = "size";
	private static final String LAST_PLAY_POSITION = "last_play_position";
	String CREATE_LAST_SEEN_VIDEOS_LATEST = "CREATE TABLE "
			+ LAST_SEEN_VIDEOS_LATEST + "(" + video_url + " TEXT  " + ","
			+ standard_name + " TEXT " + "," + subject_name + " TEXT  " + ","
			+ chapter_name + " TEXT " + "," + module_name + " TEXT " + ","
			+ board + " TEXT  " + "," + video_id + " TEXT  " + ","
			+ language_url + " TEXT  " + "," + end_url + " TEXT  " + ","
			+ LAST_SEEN_VIDEO_USER_NAME + " TEXT  " + "," + ThumbnailUrl + " TEXT  " + ","
			+ BOTTOM_LEFT + " TEXT " + "," + BOTTOM_RIGHT + " TEXT  " + ","
			+ TOP_LEFT + " TEXT  " + "," + TOP_RIGHT + " TEXT  " + ","
			+ X_COORDINATE + " TEXT  " + "," + Y_COORDINATE + " TEXT  " + ","
			+ SIZE + " TEXT  " + "," + LAST_PLAY_POSITION + " TEXT  " + ")";

	/**
	 * These names are for the quiz_usage_data table. Its CREATE string, CREATE_QUIZ_USAGE_DATA,
	 * sits near the insert and read methods at the end of the class.
	 */
	public static final String DATE_QUIZ_USAGE = "date_quiz_usage";
	public static final String TIME_QUIZ_USAGE = "time_quiz_usage";
	public static final String RANDOM_ID_QUIZ = "random_id_quiz";
	public static final String USERNAME_QUIZ = "username_quiz";
	public static final String QUIZ_USAGE_DATA = "quiz_usage_data";

	/**
	 * These names are for the student_usage_data_2 table. It is built from
	 * CREATE_SAVE_APP_USAGE_DATA_2, declared lower down.
	 */
	public static final String STUDENT_USAGE_DATA1 = "student_usage_data_2";
	public static final String RANDOM_ID_APP = "random_id_app";
	public static final String USERNAME_APP = "username_app";
	public static final String DATE_APP_USAGE = "date_app_usage";
	public static final String TIME_APP_USAGE = "time_app_usage";
	
	/**
	 * The constants are declared in a different order from the columns of
	 * CREATE_QUIZ_QUESTIONS_TABLE. getQuestionQuiz follows the CREATE order: standard, chapter id,
	 * chapter name, correct, image URL, marked, options one to five, question, original question,
	 * solution, time, subject, board, user. Time is the only INTEGER column and sits at index 14.
	 */
	public static final String QUIZ_QUESTIONS="quiz_questions";
	private static final String chapter_quiz_id="chapter_quiz_id";
	private static final String chapter_quiz_name="chapterq_quiz_name";
	private static final String standard_quiz="standard_quiz";
	private static final String subject_name_quiz="subject_name_quiz";
	private static final String question_quiz="question_quiz";
	private static final String question_orig_quiz="question_orig_quiz";
	private static final String option1_quiz="option1_quiz";
	private static final String option2_quiz="option2_quiz";
	private static final String option3_quiz="option3_quiz";
	private static final String option4_quiz="option4_quiz";
	// The leading space is part of the stored column name.
	private static final String option5_quiz=" option5_quiz";
	private static final String marked_quiz="marked_quiz";
	private static final String correct_quiz="correct_quiz";
	private static final String solution_quiz="solution_quiz";
	private static final String time_quiz="time_quiz";
	private static final String image_url_quiz="image_url_quiz";
	private static final String board_quiz="board_quiz";
	private static final String user_name_quiz="user_name_quiz";
	String CREATE_QUIZ_QUESTIONS_TABLE = "CREATE TABLE "
			+ QUIZ_QUESTIONS + "(" + standard_quiz + " TEXT  " + "," + chapter_quiz_id
			+ " TEXT  " + "," + chapter_quiz_name + " TEXT  " + ","
			+ correct_quiz + " TEXT  "+ "," + image_url_quiz + " TEXT  " + ","
			+ marked_quiz + " TEXT " + "," + option1_quiz
			+ " TEXT  " + "," + option2_quiz + " TEXT  " + "," + option3_quiz
			+ " TEXT  " + "," + option4_quiz + " TEXT  " + "," + option5_quiz
			+ " TEXT  " + "," + question_quiz + " TEXT  " + "," + question_orig_quiz
			+ " TEXT  " + "," + solution_quiz + " TEXT  " + "," + time_quiz
			+ " INTEGER  " + "," + subject_name_quiz
			+ " TEXT " + "," + board_quiz + " TEXT  " + ","
			+ user_name_quiz + " TEXT  " + ")";
	
	
	/**
	 * The quiz session table has twelve TEXT columns and no key. getSessionTestRecord reads them
	 * as positions 0 to 11 in the order of CREATE_SESSION_RECORD_TABLE, and delete_session clears
	 * the whole table.
	 */
	public static final String QUIZ_SESSION="quiz_sessions";
	private static final String standard_session="standard_session";
	private static final String ur_answer_session="ur_answer_session";
	private static final String correct_session="correct_session";
	private static final String solutions_sessions="solutions_sessions";
	private static final String chapters_sesion="chapters_session";
	private static final String chaptername_session="chapter_name_session";
	private static final String ifincorrect_session="ifincorrect_session";
	private static final String pageno_session="pageno_session";
	private static final String chapter_id_session="chapter_id_session";
	private static final String status_session="status_session";
	private static final String board_session="board_session";
	private static final String user_name_session="user_name_session";
	String CREATE_SESSION_RECORD_TABLE = "CREATE TABLE "
			+ QUIZ_SESSION + "(" + standard_session + " TEXT  " + "," + ur_answer_session
			+ " TEXT  " + "," + correct_session + " TEXT  " + ","
			+ solutions_sessions + " TEXT  "+ "," + chapters_sesion + " TEXT  " + ","
			+ chaptername_session + " TEXT " + "," + ifincorrect_session
			+ " TEXT  " + "," + pageno_session + " TEXT  " + "," + chapter_id_session
			+ " TEXT  " + "," + status_session + " TEXT  " + ","
			+ board_session + " TEXT  " + "," + user_name_session + " TEXT  " + ")";
	
	/**
	 * The practice subject table has four TEXT columns and no key, so the same standard, subject,
	 * board and user can be stored more than once.
	 */
	public static final String PRACTICE_SUBJECT="practice_subject";

	private static final String practice_standard="practice_standard";
	private static final String practice_subject_name="practice_subject_name";
	private static final String practice_board="practice_board";
	private static final String practice_username="practice_user_name";
	String CREATE_PRACTICE_SUBJECT_LIST = "CREATE TABLE "
			+ PRACTICE_SUBJECT + "(" + practice_standard + " TEXT," + practice_subject_name
			+ " TEXT " + "," + practice_board + " TEXT  " + ","
			+ practice_username + " TEXT  " + ")";
	
	/**
	 * The track record table is keyed by record_id. It mixes TEXT columns with the INTEGER columns
	 * default_or_custom and sync_status, and it shares the username, chapter, subject and score
	 * column names with the score table. No method in this class reads or writes it.
	 */
	public static final String COMPLETE_TRACK_RECORD_TABLE = "track_record";
	private static final String KEY_RECORD_ID = "record_id";
	private static final String KEY_CONTENT_ID = "content_id";
	private static final String KEY_DATE = "date";
	private static final String KEY_CHAPTER_NAME = "chapter_name";
	private static final String KEY_SUBJECT_NAME = "subject_name";
	private static final String KEY_STANDARD_NAME = "standard_name";
	private static final String KEY_BOARD_NAME = "board_name";
	private static final String KEY_SYNC_STATUS = "sync_status";
	private static final String KEY_BOARD_ID = "board_id";
	private static final String KEY_DEFAULT_OR_CUSTOM = "default_or_custom";

	String CREATE_COMPLETE_TRACK_RECORD_TABLE = "CREATE TABLE "
			+ COMPLETE_TRACK_RECORD_TABLE + "(" + KEY_RECORD_ID
			+ " TEXT PRIMARY KEY ," + KEY_USER_NAME + " TEXT," + KEY_DEFAULT_OR_CUSTOM + " INTEGER,"
			+ KEY_CONTENT_ID + " TEXT," + KEY_DATE + " TEXT,"
			+ KEY_CHAPTER_ID + " TEXT," + KEY_SUBJECT_ID + " TEXT," + KEY_CORRECT
			+ " TEXT," + KEY_INCORRECT + " TEXT," + KEY_NOT_ATTEMPTED
			+ " TEXT," + KEY_SYNC_STATUS + " INTEGER" +")";

	private static final String KEY_TRACK_ID="track_id";
	public static final String LOOKUP_TABLE = "chapter_record";
	/**
	 * The chapter lookup table holds one row per chapter_id. NOT NULL is needed because SQLite
	 * allows NULL in a primary key column that is not an integer key. standard_id is the only
	 * INTEGER column. No method in this class reads or writes this table.
	 */
	String CREATE_LOOK_UP_TABLE = "CREATE TABLE " + LOOKUP_TABLE + "("
			+ KEY_CHAPTER_ID + " TEXT NOT NULL PRIMARY KEY ," + KEY_SUBJECT_ID + " TEXT"+  "," + KEY_STANDARD_ID + " INTEGER"
			+ "," + KEY_BOARD_ID + " TEXT" + "," + KEY_CHAPTER_NAME + " TEXT" +","+KEY_SUBJECT_NAME +" TEXT" + ","+ KEY_STANDARD_NAME +" TEXT" + ","+KEY_BOARD_NAME +" TEXT" + ")";

	/**
	 * CLASS_NAME is a column of the download table. The CONTENT_PATH_ names belong to the
	 * content_path table.
	 */
	public static final String CLASS_NAME = "class_name";
	public static final String CONTENT_PATH_USERNAME = "content_path_username";
	public static final String CONTENT_PATH_BOARD_NAME = "content_path_board_name";
	public static final String CONTENT_PATH_STANDARD_NAME = "content_path_stname";
	public static final String CONTENT_PATH_NAME = "content_path_name";
	public static final String CONTENT_PATH="content_path";
	/**
	 * The content path table has four columns and no key, read back as user, board, standard and
	 * path at positions 0 to 3. deleteContentPath removes rows by the standard column alone.
	 */
	String CREATE_CONTENT_PATH_TABLE = "CREATE TABLE "
			+ CONTENT_PATH + "(" + CONTENT_PATH_USERNAME + " TEXT  " + "," + CONTENT_PATH_BOARD_NAME
			+ " TEXT," + CONTENT_PATH_STANDARD_NAME + " TEXT" + ","+CONTENT_PATH_NAME +" TEXT" + ")";
	
	public static final String DOWNLOAD_FILE = "download_zip_file_1";
	public static final String download_url = "download_url";
	public static final String zip_name = "zip_name";
	public static final String zip_size = "zip_size";
	public static final String dest_path = "dest_path";
	public static final String EXTRACTED = "extracted";
	public static final String output_path = "output_path";
	public static final String TOTAL_ZIP_FILES = "total_zip_files";
	public static final String INDEX_COUNT = "index_count";
	/**
	 * The download table is keyed by a TEXT id. zip_size, extracted, total_zip_files and
	 * index_count are INTEGER columns, which getDownloadData reads with getInt at indices 3, 5, 8
	 * and 9. UpdateDownload_data, UpdateExtracted_data and UpdatePath each change one column of
	 * the row with a given id.
	 */
	String CREATE_GET_ZIP_FILE = "CREATE TABLE " + DOWNLOAD_FILE
			+ "(" + KEY_ID + " TEXT  PRIMARY KEY ," + download_url
			+ " TEXT," + zip_name + " TEXT," + zip_size + " INTEGER,"
			+ dest_path + " TEXT," + EXTRACTED + " INTEGER," + output_path
			+ " TEXT ," + CLASS_NAME + " TEXT  " + "," + TOTAL_ZIP_FILES +" INTEGER ,"+ INDEX_COUNT +" INTEGER" +  ")";

	/**
	 * The choose_book table has nine TEXT columns and no key. getBook_details maps positions 0 to
	 * 8 in this order, from user name to mode.
	 */
	String CREATE_CHOOSE_BOOK_TABLE = "CREATE TABLE " + CHOOSE_BOOK
			+ "(" + APP_USER_NAME + " TEXT ," + APP_BOARD_NAME
			+ " TEXT," + App_STANDARD_NAME + " TEXT ," + APP_SUBJECT_NAME
			+ " TEXT ," + CHOOSE_BOARD + " TEXT  " + "," + BOOK_NAME
			+ " TEXT  " + "," + BOOK_XML + " TEXT  " + "," + NAME_XML
			+ " TEXT  " + "," + MODE + " TEXT  " + ")";

	/**
	 * The bookmark table is keyed by video id, so it holds one bookmark row per video. A second
	 * add_Bookmark_Video for the same id is rejected by the insert, and UpdateBookmarkVideo
	 * changes the is_check column of the existing row instead.
	 */
	public static String BOOKMARK_VIDEO_TABLE1 = "bookmark_video_table2";
	private static final String BOOKMARK_VIDEO_ID = "bookmark_video_id";
	private static final String BOOKMARK_THUMBNAIL_URL = "bookmark_thumbnail_url";
	private static final String BOOKMARK_BOTTOM_LEFT = "bookmark_bottom_left";
	private static final String BOOKMARK_BOTTOM_RIGHT = "bookmark_bottom_right";
	private static final String BOOKMARK_TOP_LEFT = "bookmark_top_left";
	private static final String BOOKMARK_TOP_RIGHT = "bookmark_top_right";
	private static final String BOOKMARK_X_COORDINATE = "bookmark_x_coordinate";
	private static final String BOOKMARK_Y_COORDINATE = "bookmark_y_coordinate";
	private static final String BOOKMARK_SIZE = "bookmark_size";
	private static final String BOOKMARK_LANGUAGE_URL = "bookmark_language_url";
	private static final String BOOKMARK_END_URL = "bookmark_end_url";
	private static final String BOOKMARK_IS_ChECK = "bookmark_is_check";
	private static final String BOOKMARK_SUBJECT_NAME = "bookmark_subject_name";
	private static final String BOOKMARK_CHAPTER_NAME = "bookmark_chapter_name";
	private static final String BOOKMARK_MODULE_NAME = "bookmark_module_name";
	private static final String BOOKMARK_USER_NAME = "bookmark_user_name";


	/**
	 * There are sixteen columns. getBookmarkVideo reads index 0 as the video id, index 11 as the
	 * is_check flag and index 15 as the user name.
	 */
	String CREATE_BOOKMARK_VIDEO_TABLE1 = "CREATE TABLE " + BOOKMARK_VIDEO_TABLE1
			+ "(" + BOOKMARK_VIDEO_ID + " TEXT PRIMARY KEY  ,"
			+ BOOKMARK_THUMBNAIL_URL + " TEXT  " + "," + BOOKMARK_BOTTOM_LEFT
			+ " TEXT  " + "," + BOOKMARK_BOTTOM_RIGHT + " TEXT  " + ","
			+ BOOKMARK_TOP_LEFT + " TEXT  " + "," + BOOKMARK_TOP_RIGHT
			+ " TEXT  " + "," + BOOKMARK_X_COORDINATE + " TEXT  " + ","
			+ BOOKMARK_Y_COORDINATE + " TEXT  " + "," + BOOKMARK_SIZE
			+ " TEXT  " + "," + BOOKMARK_LANGUAGE_URL + " TEXT  " + ","
			+ BOOKMARK_END_URL + " TEXT  " + "," + BOOKMARK_IS_ChECK + " TEXT ,"
			+ BOOKMARK_SUBJECT_NAME + " TEXT ,"+ BOOKMARK_CHAPTER_NAME + " TEXT ,"+ BOOKMARK_MODULE_NAME + " TEXT ,"
			+ BOOKMARK_USER_NAME + " TEXT" + ")";
	
	public static final String RESUME_VIDEO_TABLE = "resume_video_table";
	private static final String RESUME_VIDEO_ID = "resume_video_id";
	private static final String RESUME_POSITION = "resume_position";

	/**
	 * One row per video id holds the resume position as TEXT. addResumeVideo creates the row, and
	 * later positions for the same id must go through UpdateResumeVideo, because a second insert
	 * with the same key is rejected.
	 */
	String CREATE_RESUME_VIDEO_TABLE = "CREATE TABLE "
			+ RESUME_VIDEO_TABLE + "(" + RESUME_VIDEO_ID + " TEXT PRIMARY KEY ,"
			+ RESUME_POSITION + " TEXT " +")";
	
	
	/**
	 * A null CursorFactory selects the default cursors. No database is opened here; the first
	 * getWritableDatabase call opens it.
	 */
	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);

	}

	/**
	 * The helper calls this only when the database file has no schema yet. SQLiteOpenHelper runs
	 * it inside a transaction and records the version only after it returns, so a statement that
	 * throws leaves no half-built schema. The tables have no foreign keys, so the order of these
	 * statements does not matter.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TRACK_SUBJECT_WISE_PERFORMANCE_TABLE);
		db.execSQL(CREATE_COMPLETE_TRACK_RECORD_TABLE);
		db.execSQL(CREATE_LOOK_UP_TABLE);
		db.execSQL(CREATE_LOGIN_TABLE);
		db.execSQL(CREATE_DESCRIPTION);
		db.execSQL(CREATE_APP_USAGE_RECORD2);
		db.execSQL(CREATE_STUDENT_USAGE_REPORT_DESC3);
		db.execSQL(CREATE_STUDENT_INTERACTIVE_USAGE_REPORT_DESC);
		db.execSQL(CREATE_LAST_SEEN_VIDEOS_LATEST);
		db.execSQL(CREATE_QUIZ_QUESTIONS_TABLE);
		db.execSQL(CREATE_SESSION_RECORD_TABLE);
		db.execSQL(CREATE_PRACTICE_SUBJECT_LIST);
		db.execSQL(CREATE_CHOOSE_BOOK_TABLE);
		db.execSQL(CREATE_GET_ZIP_FILE);
		db.execSQL(CREATE_CONTENT_PATH_TABLE);
		db.execSQL(CREATE_ASK_A_DOUBT);
		db.execSQL(CREATE_SAVE_APP_USAGE_DATA_2);
		db.execSQL(CREATE_QUIZ_USAGE_DATA);
		db.execSQL(CREATE_BOOKMARK_VIDEO_TABLE1);
		db.execSQL(CREATE_RESUME_VIDEO_TABLE);
	}

	/**
	 * This is reached when the stored version is below DATABASE_VERSION. Every table is dropped,
	 * so all local usage, quiz, bookmark, download and login rows are lost and the schema is
	 * recreated empty.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// DROP TABLE IF EXISTS lets this run against any older schema, including one that lacks
		// some of these tables. The list covers the same twenty tables that onCreate creates, so
		// the following onCreate call does not meet an existing table.
		if (newVersion > oldVersion) {
			db.execSQL("DROP TABLE IF EXISTS " + TRACK_SUBJECT_WISE_PERFORMANCE_TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + COMPLETE_TRACK_RECORD_TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + LOOKUP_TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + LOGIN_DETAILS_TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + STUDENT_DESCRIPTIONS);
			db.execSQL("DROP TABLE IF EXISTS " + APP_USAGE_RECORD_DESC2);
			db.execSQL("DROP TABLE IF EXISTS " + STUDENT_USAGE_REPORT_DESC3);
			db.execSQL("DROP TABLE IF EXISTS " + LAST_SEEN_VIDEOS_LATEST);
			db.execSQL("DROP TABLE IF EXISTS " + QUIZ_QUESTIONS);
			db.execSQL("DROP TABLE IF EXISTS " + QUIZ_SESSION);
			db.execSQL("DROP TABLE IF EXISTS " + PRACTICE_SUBJECT);
			db.execSQL("DROP TABLE IF EXISTS "
					+ STUDENT_INTERACTIVE_USAGE_REPORT_DESC);
			
			db.execSQL("DROP TABLE IF EXISTS " + CHOOSE_BOOK);
			db.execSQL("DROP TABLE IF EXISTS " + DOWNLOAD_FILE);
			db.execSQL("DROP TABLE IF EXISTS " + CONTENT_PATH);
			db.execSQL("DROP TABLE IF EXISTS " + ASK_A_DOUBT);
			db.execSQL("DROP TABLE IF EXISTS " + QUIZ_USAGE_DATA);
			db.execSQL("DROP TABLE IF EXISTS " + STUDENT_USAGE_DATA1);
			db.execSQL("DROP TABLE IF EXISTS " + BOOKMARK_VIDEO_TABLE1);
			db.execSQL("DROP TABLE IF EXISTS " + RESUME_VIDEO_TABLE);
		}

		// Rebuilds the schema from the current CREATE strings on the same database handle that was
		// passed in, so the new tables exist before the open call returns.
		onCreate(db);

	}

	/**
	 * Removes every row of student_descriptions but keeps the table. The following db.close closes
	 * the helper's cached connection, and the next getWritableDatabase call opens it again.
	 */
	public void deleteStudent_desc() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL("delete from " + STUDENT_DESCRIPTIONS);
		db.close();
	}

	/**
	 * Empties the download table, including rows whose extracted flag or output path was already
	 * set, so nothing of the download state stays recorded.
	 */
	public void delete_download_zip() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL("delete from " + DOWNLOAD_FILE);
		db.close();
	}
	/**
	 * Deletes only the app-usage rows whose user_name matches. The name is bound as a ? argument,
	 * so quotes in it cannot change the statement.
	 */
	public void delete_student_usage(String user_name) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(APP_USAGE_RECORD_DESC2, USER_NAME + " = ?",
				new String[] { user_name });
		db.close();

	}
	/**
	 * Deletes only the video usage rows whose student_usage_user_name matches the given name.
	 */
	public void delete_Video_usage(String user_name) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(STUDENT_USAGE_REPORT_DESC3, STUDENT_USAGE_USER_NAME + " = ?",
				new String[] { user_name });
		db.close();

	}
	/**
	 * Deletes only the interactive usage rows whose user_name_interactive matches the given name.
	 */
	public void delete_Interactive_usage(String name) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(STUDENT_INTERACTIVE_USAGE_REPORT_DESC, USER_NAME_INTERACTIVE + " = ?",
				new String[] { name });
		db.close();

	}
	
	/**
	 * Clears the whole last-seen list for all users, since that table has no user filter here.
	 */
	public void delete_last_seen_video() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL("delete from " + LAST_SEEN_VIDEOS_LATEST);
		db.close();
	}
	
	/**
	 * Removes every stored quiz question for all users and chapters.
	 */
	public void delete_question() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL("delete from " + QUIZ_QUESTIONS);
		db.close();
	}
	
	/**
	 * Removes every stored quiz session row for all users.
	 */
	public void delete_session() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL("delete from " + QUIZ_SESSION);
		db.close();
	}
	/**
	 * Removes all stored logins, whatever user id they belong to.
	 */
	public void delete_Login() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL("delete from " + LOGIN_DETAILS_TABLE);
		db.close();
	}
	/**
	 * The password is hashed before the insert. A null password or an unavailable PBKDF2 algorithm
	 * throws before any row is written. The method returns true whatever the insert did, including
	 * when insert returns -1, and it leaves the database open.
	 */
	public boolean insertLoginDetails(String userId, String password) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();

		
		contentValues.put(KEY_USER_ID, userId);
		// Only the "salt:hash" string produced by hashPassword is stored in the password column.
		contentValues.put(KEY_PASSWORD, hashPassword(password));
	
		db.insert(LOGIN_DETAILS_TABLE, null, contentValues);
		return true;

	}

	/**
	 * A new salt is drawn on every call, so the stored string changes even when the same password
	 * is set again. If no row has this user id, nothing changes and true is still returned.
	 */
	public boolean updateLoginDetails(String userId, String password) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_PASSWORD, hashPassword(password));

		db.update(LOGIN_DETAILS_TABLE, contentValues, KEY_USER_ID + " = ?",
				new String[] { (userId) });
		return true;

	}

	/**
	 * The password as kept in the login table: a random salt and its PBKDF2 hash, both Base64,
	 * as "salt:hash", so the database file never holds the password itself.
	 */
	private static String hashPassword(String password) {
		// Sixteen fresh random bytes per call. Hashing the same password twice gives two different
		// stored strings, so a check must split the stored value at the colon and rehash with the
		// stored salt.
		byte[] salt = new byte[16];
		new SecureRandom().nextBytes(salt);
		try {
			// Uses 10000 iterations and a requested key length of 256 bits, so the encoded hash is
			// 32 bytes. A verifier must use the same algorithm, iteration count and length, or the
			// hashes will never match.
			byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
					.generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
			// With NO_WRAP no line breaks are added. Sixteen salt bytes encode to 24 characters
			// and 32 hash bytes to 44, so the stored value is 69 characters with the colon at
			// index 24. The colon is not a Base64 character, so the split is unambiguous.
			return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			// A missing algorithm or a rejected key spec becomes an unchecked exception, so
			// insertLoginDetails and updateLoginDetails fail without writing.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Writes the given flag string into updated_on_server for the row with this random_id. The
	 * count of changed rows is discarded, so true comes back even when no row matched.
	 */
	public boolean updateStudentUsage(String ID, String updated) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put(UPDATED_ON_SERVER, updated);

		db.update(APP_USAGE_RECORD_DESC2, contentValues, RANDOM_ID + " = ?",
				new String[] { ID });
		return true;
	}
	/**
	 * The same flag update for the video usage table, matched on video_random_id.
	 */
	public boolean updateStudentVideoUsage(String ID, String updated) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put(VIDEO_USAGE_UPDATED_ON_SERVER, updated);

		db.update(STUDENT_USAGE_REPORT_DESC3, contentValues, VIDEO_RANDOM_ID + " = ?",
				new String[] { ID });
		return true;
	}
	/**
	 * The same flag update for the interactive usage table, matched on interactive_random_id.
	 */
	public boolean updateStudentInteractiveUsage(String ID, String updated) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put(INTERACTIVE_USAGE_UPDATED_ON_SERVER, updated);

		db.update(STUDENT_INTERACTIVE_USAGE_REPORT_DESC, contentValues, INTERACTIVE_RANDOM_ID + " = ?",
				new String[] { ID });
		return true;
	}

	/**
	 * Stores an answer on the doubt row with this ticket id, replacing any earlier answer. An
	 * unknown ticket changes nothing.
	 */
	public boolean updateQuestion(String ticket_id, String answer) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put(ANSWER_TEXT, answer);

		db.update(ASK_A_DOUBT, contentValues, TICKET_ID + " = ?",
				new String[] { ticket_id });
		return true;
	}

	/**
	 * Removes the doubt row with this ticket id. The method returns true whether or not such a row
	 * existed.
	 */
	public boolean deletequestion(String ticket_id) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(ASK_A_DOUBT, TICKET_ID + " = ?",
				new String[] { ticket_id });
		return true;
	}
	
	/**
	 * Appends one row per call. The table has no key, so calling this twice with the same object
	 * stores two identical rows.
	 */
	public void addStudentDesc(SaveStudentDesc studentDesc) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();

		contentValues.put(STANDARD_NAME, studentDesc.getStandard_name());
		contentValues.put(SUBJECT_NAME, studentDesc.getSubject_name());
		contentValues.put(CHAPTER_NAME, studentDesc.getChapter_name());
		contentValues.put(VIDEO_NAME, studentDesc.getVideo_name());
		contentValues.put(TIME, studentDesc.getTime());
		contentValues.put(BOARD_NAM, studentDesc.getBoard_name());
		db.insert(STUDENT_DESCRIPTIONS, null, contentValues);
		db.close();
	}

	/**
	 * Reads the table through getWritableDatabase. On a new install this first call may therefore
	 * run onCreate or onUpgrade before the query.
	 */
	public List<SaveStudentDesc> getStudentDesc() {
		List<SaveStudentDesc> getStudentDescriptions = new LinkedList<SaveStudentDesc>();
		String selectQuery = "SELECT  * FROM " + STUDENT_DESCRIPTIONS;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// moveToFirst returns false on an empty result, so the do-while never runs and an empty
		// list is returned instead of null.
		if (cursor.moveToFirst()) {
			do {
				SaveStudentDesc saveStudentDesc = new SaveStudentDesc();
				saveStudentDesc.setStandard_name(cursor.getString(0));
				saveStudentDesc.setSubject_name(cursor.getString(1));
				saveStudentDesc.setChapter_name(cursor.getString(2));
				saveStudentDesc.setVideo_name(cursor.getString(3));
				saveStudentDesc.setTime(cursor.getString(4));
				saveStudentDesc.setBoard_name(cursor.getString(5));
				getStudentDescriptions.add(saveStudentDesc);
			} while (cursor.moveToNext());
		}

		// Only the cursor is closed here. The database stays open for the helper's next caller.
		cursor.close();
		return getStudentDescriptions;

	}

	/**
	 * Returns rows for every user in storage order. Filtering by user name is left to the caller,
	 * which can use index 9.
	 */
	public List<AddLastSeenVideo> getLastSeenVideo() {
		List<AddLastSeenVideo> getVideo = new LinkedList<AddLastSeenVideo>();
		String selectQuery = "SELECT  * FROM " + LAST_SEEN_VIDEOS_LATEST;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				AddLastSeenVideo addLastSeenVideo = new AddLastSeenVideo();
				addLastSeenVideo.setVideo_url(cursor.getString(0));
				addLastSeenVideo.setStandard_name(cursor.getString(1));
				addLastSeenVideo.setSubject_name(cursor.getString(2));
				addLastSeenVideo.setChapter_name(cursor.getString(3));
				addLastSeenVideo.setModule_name(cursor.getString(4));
				addLastSeenVideo.setBoard_name(cursor.getString(5));
				addLastSeenVideo.setVideo_id(cursor.getString(6));
				addLastSeenVideo.setLanguage_url(cursor.getString(7));
				addLastSeenVideo.setEnd_url(cursor.getString(8));
				addLastSeenVideo.setUser_name(cursor.getString(9));
				addLastSeenVideo.setThumbnail_url(cursor.getString(10));
				addLastSeenVideo.setBottom_left(cursor.getString(11));
				addLastSeenVideo.setBottom_right(cursor.getString(12));
				addLastSeenVideo.setTop_left(cursor.getString(13));
				addLastSeenVideo.setTop_right(cursor.getString(14));
				addLastSeenVideo.setX_coordinate(cursor.getString(15));
				addLastSeenVideo.setY_coordinate(cursor.getString(16));
				addLastSeenVideo.setSize(cursor.getString(17));
				addLastSeenVideo.setLast_play_position(cursor.getString(18));
				getVideo.add(addLastSeenVideo);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return getVideo;

	}
	
	/**
	 * Appends a row each time, even for a video already in the list, because the table has no key.
	 * The list keeps growing until delete_last_seen_video clears it.
	 */
	public void addLastSendVideo(AddLastSeenVideo addLastSeenVideo) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();

		contentValues.put(video_url, addLastSeenVideo.getVideo_url());
		contentValues.put(standard_name, addLastSeenVideo.getStandard_name());
		contentValues.put(subject_name, addLastSeenVideo.getSubject_name());
		contentValues.put(chapter_name, addLastSeenVideo.getChapter_name());
		contentValues.put(module_name, addLastSeenVideo.getModule_name());
		contentValues.put(board, addLastSeenVideo.getBoard_name());
		contentValues.put(video_id, addLastSeenVideo.getVideo_id());
		contentValues.put(language_url, addLastSeenVideo.getLanguage_url());
		contentValues.put(end_url, addLastSeenVideo.getEnd_url());
		contentValues.put(LAST_SEEN_VIDEO_USER_NAME, addLastSeenVideo.getUser_name());
		contentValues.put(ThumbnailUrl, addLastSeenVideo.getThumbnail_url());
		contentValues.put(BOTTOM_LEFT, addLastSeenVideo.getBottom_left());
		contentValues.put(BOTTOM_RIGHT, addLastSeenVideo.getBottom_right());
		contentValues.put(TOP_LEFT, addLastSeenVideo.getTop_left());
		contentValues.put(TOP_RIGHT, addLastSeenVideo.getTop_right());
		contentValues.put(X_COORDINATE, addLastSeenVideo.getX_coordinate());
		contentValues.put(Y_COORDINATE, addLastSeenVideo.getY_coordinate());
		contentValues.put(SIZE, addLastSeenVideo.getSize());
		contentValues.put(LAST_PLAY_POSITION, addLastSeenVideo.getLast_play_position());
		
		db.insert(LAST_SEEN_VIDEOS_LATEST, null, contentValues);
		db.close();
	}
	
	/**
	 * random_id is the primary key. A repeated id makes SQLiteDatabase.insert log the conflict and
	 * return -1 without throwing, so the earlier row is kept and the new one is silently dropped.
	 */
	public void addStudentappusagedesc(SaveStudentAppUsageDesc saveStudentAppUsageDesc) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put(RANDOM_ID, saveStudentAppUsageDesc.getRandom_id());
		contentValues.put(DATE, saveStudentAppUsageDesc.getDate());
		contentValues.put(TIME_IN_MILLI, saveStudentAppUsageDesc.getTime());
		contentValues.put(STANDARD_WISE, saveStudentAppUsageDesc.getStandard());
		contentValues.put(SUBJECT_WISE, saveStudentAppUsageDesc.getSubject());
		contentValues.put(BOARD_NAME, saveStudentAppUsageDesc.getBoard_name());
		contentValues.put(USER_NAME, saveStudentAppUsageDesc.getUser_name());
		contentValues.put(BOOK_NAME2, saveStudentAppUsageDesc.getBook_name());
		contentValues.put(UPDATED_ON_SERVER,
				saveStudentAppUsageDesc.getUpdated_on_server());

		db.insert(APP_USAGE_RECORD_DESC2, null, contentValues);
		db.close();
	}

	/**
	 * Returns the rows of all users together, including rows whose updated_on_server flag was
	 * already set. Selecting the rows still to send is up to the caller.
	 */
	public List<SaveStudentAppUsageDesc> getStudentAppusageDesc() {
		List<SaveStudentAppUsageDesc> studentAppUsagedesc = new LinkedList<SaveStudentAppUsageDesc>();
		String selectQuery = "SELECT  * FROM " + APP_USAGE_RECORD_DESC2;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				SaveStudentAppUsageDesc app_usage_record_desc2 = new SaveStudentAppUsageDesc();

				app_usage_record_desc2.setRandom_id(cursor.getString(0));
				app_usage_record_desc2.setDate(cursor.getString(1));
				app_usage_record_desc2.setTime(cursor.getString(2));
				app_usage_record_desc2.setStandard(cursor.getString(3));
				app_usage_record_desc2.setSubject(cursor.getString(4));
				app_usage_record_desc2.setBoard_name(cursor.getString(5));
				app_usage_record_desc2.setUser_name(cursor.getString(6));
				app_usage_record_desc2.setBook_name(cursor.getString(7));
				app_usage_record_desc2.setUpdated_on_server(cursor.getString(8));

				studentAppUsagedesc.add(app_usage_record_desc2);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return studentAppUsagedesc;

	}
	
	/**
	 * A repeated random_id is dropped the same way as in the app-usage insert. The module counts
	 * and watched percentage are stored as TEXT, not as numbers.
	 */
	public void addStudentUsageReport(SaveStudentUsageReport studentUsageReport) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();

		contentValues.put(VIDEO_RANDOM_ID, studentUsageReport.getRandom_id());
		contentValues.put(STANDARD, studentUsageReport.getStandard_name());
		contentValues.put(SUBJECT, studentUsageReport.getSubject_name());
		contentValues.put(chapter, studentUsageReport.getChapter_name());
		contentValues.put(media_name, studentUsageReport.getMedia_name());
		contentValues.put(total_module_count, studentUsageReport.getTotal_module_count());
		contentValues.put(chapter_module_count, studentUsageReport.getChapter_module_count());
		contentValues.put(VIDEO_WATCHED_PERCENTAGE, studentUsageReport.getVideo_watched_percentage());
		contentValues.put(BOARD, studentUsageReport.getBoard_name());
		contentValues.put(STUDENT_USAGE_USER_NAME, studentUsageReport.getUser_name());
		contentValues.put(VIDEO_BOOK_NAME, studentUsageReport.getBook_name());
		contentValues.put(VIDEO_BOOK_BOARD_NAME, studentUsageReport.getBook_board_name());
		contentValues.put(VIDEO_MODE, studentUsageReport.getMode());
		contentValues.put(VIDEO_USAGE_UPDATED_ON_SERVER,
				studentUsageReport.getVideo_usage_updated_on_server());

		db.insert(STUDENT_USAGE_REPORT_DESC3, null, contentValues);
		db.close();
	}
	
	/**
	 * Index 13 is the server-update flag set by updateStudentVideoUsage, so callers can tell sent
	 * rows from unsent ones.
	 */
	public List<SaveStudentUsageReport> getStudentUsageReport() {
		List<SaveStudentUsageReport> studentUsageReport = new LinkedList<SaveStudentUsageReport>();
		String selectQuery = "SELECT  * FROM " + STUDENT_USAGE_REPORT_DESC3;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				SaveStudentUsageReport saveStudentUsageReport = new SaveStudentUsageReport();

				saveStudentUsageReport.setRandom_id(cursor.getString(0));
				saveStudentUsageReport.setStandard_name(cursor.getString(1));
				saveStudentUsageReport.setSubject_name(cursor.getString(2));
				saveStudentUsageReport.setChapter_name(cursor.getString(3));
				saveStudentUsageReport.setMedia_name(cursor.getString(4));
				saveStudentUsageReport.setTotal_module_count(cursor.getString(5));
				saveStudentUsageReport.setChapter_module_count(cursor.getString(6));
				saveStudentUsageReport.setVideo_watched_percentage(cursor.getString(7));
				saveStudentUsageReport.setBoard_name(cursor.getString(8));
				saveStudentUsageReport.setUser_name(cursor.getString(9));
				saveStudentUsageReport.setBook_name(cursor.getString(10));
				saveStudentUsageReport.setBook_board_name(cursor.getString(11));
				saveStudentUsageReport.setMode(cursor.getString(12));
				saveStudentUsageReport.setVideo_usage_updated_on_server(cursor.getString(13));

				studentUsageReport.add(saveStudentUsageReport);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return studentUsageReport;

	}
	
	/**
	 * Fills the interactive table column by column. The watched percentage comes from the model's
	 * getVideo_watched_percentage getter but lands in the interactive_watched_percentage column.
	 */
	public void addStudentInteractiveUsageReport(SaveStudentInteractiveUsageReport studentInteractiveUsageReport) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();

		contentValues.put(INTERACTIVE_RANDOM_ID, studentInteractiveUsageReport.getRandom_id());
		contentValues.put(STANDARD_INTERACTIVE, studentInteractiveUsageReport.getStandard_name());
		contentValues.put(SUBJECT_INTERACTIVE, studentInteractiveUsageReport.getSubject_name());
		contentValues.put(CHAPTER_INTERACTIVE, studentInteractiveUsageReport.getChapter_name());
		contentValues.put(MEDIA_NAME_INTERACTIVE, studentInteractiveUsageReport.getMedia_name());
		contentValues.put(TOTAL_MODULE_COUNT_INTERACTIVE, studentInteractiveUsageReport.getTotal_module_count());
		contentValues.put(INTERACTIVE_MODULE_COUNT, studentInteractiveUsageReport.getInteractive_module_count());
		contentValues.put(INTERACTIVE_WATCHED_PERCENTAGE, studentInteractiveUsageReport.getVideo_watched_percentage());
		contentValues.put(BOARD_INTERACTIVE, studentInteractiveUsageReport.getBoard_name());
		contentValues.put(USER_NAME_INTERACTIVE, studentInteractiveUsageReport.getUser_name());
		contentValues.put(INTERACTIVE_BOOK_NAME, studentInteractiveUsageReport.getBook_name());
		contentValues.put(INTERACTIVE_BOOK_BOARD_NAME, studentInteractiveUsageReport.getBook_board_name());
		contentValues.put(INTERACTIVE_MODE, studentInteractiveUsageReport.getMode());
		contentValues.put(INTERACTIVE_USAGE_UPDATED_ON_SERVER,
				studentInteractiveUsageReport.getInteractive_usage_updated_on_server());

		db.insert(STUDENT_INTERACTIVE_USAGE_REPORT_DESC, null, contentValues);
		db.close();
	}
	
	/**
	 * Reads the fourteen interactive columns back into the model by position, with index 6 being
	 * the interactive module count.
	 */
	public List<SaveStudentInteractiveUsageReport> getStudentInteractiveUsageReport() {
		List<SaveStudentInteractiveUsageReport> studentInteractiveUsageReport = new LinkedList<SaveStudentInteractiveUsageReport>();
		String selectQuery = "SELECT  * FROM " + STUDENT_INTERACTIVE_USAGE_REPORT_DESC;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				SaveStudentInteractiveUsageReport saveStudentInteractiveUsageReport = new SaveStudentInteractiveUsageReport();

				saveStudentInteractiveUsageReport.setRandom_id(cursor.getString(0));
				saveStudentInteractiveUsageReport.setStandard_name(cursor.getString(1));
				saveStudentInteractiveUsageReport.setSubject_name(cursor.getString(2));
				saveStudentInteractiveUsageReport.setChapter_name(cursor.getString(3));
				saveStudentInteractiveUsageReport.setMedia_name(cursor.getString(4));
				saveStudentInteractiveUsageReport.setTotal_module_count(cursor.getString(5));
				saveStudentInteractiveUsageReport.setInteractive_module_count(cursor.getString(6));
				saveStudentInteractiveUsageReport.setVideo_watched_percentage(cursor.getString(7));
				saveStudentInteractiveUsageReport.setBoard_name(cursor.getString(8));
				saveStudentInteractiveUsageReport.setUser_name(cursor.getString(9));
				saveStudentInteractiveUsageReport.setBook_name(cursor.getString(10));
				saveStudentInteractiveUsageReport.setBook_board_name(cursor.getString(11));
				saveStudentInteractiveUsageReport.setMode(cursor.getString(12));
				saveStudentInteractiveUsageReport.setInteractive_usage_updated_on_server(cursor.getString(13));

				studentInteractiveUsageReport.add(saveStudentInteractiveUsageReport);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return studentInteractiveUsageReport;

	}
	
	
	
	/**
	 * The question table has no key, so loading the same question set twice doubles every
	 * question. Callers that reload clear the table first with delete_question.
	 */
	public void addQuizQuestions(Questionsofquiz quizQuestions) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();

		contentValues.put(standard_quiz, quizQuestions.getStandard());
		contentValues.put(chapter_quiz_id, quizQuestions.getChapter_id());
		contentValues.put(chapter_quiz_name, quizQuestions.getChapter_name());
		contentValues.put(correct_quiz, quizQuestions.getCorrect());
		contentValues.put(image_url_quiz, quizQuestions.getImage_url());
		contentValues.put(marked_quiz, quizQuestions.getMarked());
		contentValues.put(option1_quiz, quizQuestions.getOption1());
		contentValues.put(option2_quiz, quizQuestions.getOption2());
		contentValues.put(option3_quiz, quizQuestions.getOption3());
		contentValues.put(option4_quiz, quizQuestions.getOption4());
		contentValues.put(option5_quiz, quizQuestions.getOption5());
		contentValues.put(question_quiz, quizQuestions.getQuestion());
		contentValues.put(question_orig_quiz, quizQuestions.getQuestion_orig());
		contentValues.put(solution_quiz, quizQuestions.getSolution());
		contentValues.put(time_quiz, quizQuestions.getTime());
		contentValues.put(subject_name_quiz, quizQuestions.getSubject_name());
		contentValues.put(board_quiz, quizQuestions.getBoard_name());
		contentValues.put(user_name_quiz, quizQuestions.getUser_name());
				
		
		db.insert(QUIZ_QUESTIONS, null, contentValues);
		db.close();
	}
	
	/**
	 * Returns an ArrayList rather than a LinkedList like most readers, which gives callers indexed
	 * access to questions.
	 */
	public ArrayList<Questionsofquiz> getQuestionQuiz() {
		ArrayList<Questionsofquiz> getQuestionQuiz = new ArrayList<Questionsofquiz>();
		String selectQuery = "SELECT  * FROM " + QUIZ_QUESTIONS;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				Questionsofquiz questionofquiz = new Questionsofquiz();

				questionofquiz.setStandard(cursor.getString(0));
				questionofquiz.setChapter_id(cursor.getString(1));
				questionofquiz.setChapter_name(cursor.getString(2));
				questionofquiz.setCorrect(cursor.getString(3));
				questionofquiz.setImage_url(cursor.getString(4));
				questionofquiz.setMarked(cursor.getString(5));
				questionofquiz.setOption1(cursor.getString(6));
				questionofquiz.setOption2(cursor.getString(7));
				questionofquiz.setOption3(cursor.getString(8));
				questionofquiz.setOption4(cursor.getString(9));
				questionofquiz.setOption5(cursor.getString(10));
				questionofquiz.setQuestion(cursor.getString(11));
				questionofquiz.setQuestion_orig(cursor.getString(12));
				questionofquiz.setSolution(cursor.getString(13));
				// The time column is INTEGER, so it is read with getInt, unlike every other column
				// of this table.
				questionofquiz.setTime(cursor.getInt(14));
				questionofquiz.setSubject_name(cursor.getString(15));
				questionofquiz.setBoard_name(cursor.getString(16));
				questionofquiz.setUser_name(cursor.getString(17));
				
				getQuestionQuiz.add(questionofquiz);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return getQuestionQuiz;

	}
	
	
	
	/**
	 * Appends one session row per call, with no key and no check for an existing row for the same
	 * chapter or user.
	 */
	public void addSessionTestRecord(SessionTestRecord sessionTestRecord) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();

		contentValues.put(standard_session, sessionTestRecord.getStandard());
		contentValues.put(ur_answer_session, sessionTestRecord.getUranswer());
		contentValues.put(correct_session, sessionTestRecord.getCorrect());
		contentValues.put(solutions_sessions, sessionTestRecord.getSolution());
		contentValues.put(chapters_sesion, sessionTestRecord.getChapters());
		contentValues.put(chaptername_session, sessionTestRecord.getChapter_name());
		contentValues.put(ifincorrect_session, sessionTestRecord.getIfincorrect());
		contentValues.put(pageno_session, sessionTestRecord.getPage_no());
		contentValues.put(chapter_id_session, sessionTestRecord.getChapter_id());
		contentValues.put(status_session, sessionTestRecord.getStatus());
		contentValues.put(board_session, sessionTestRecord.getBoard_name());
		contentValues.put(user_name_session, sessionTestRecord.getUser_name());
			
		
				
		
		db.insert(QUIZ_SESSION, null, contentValues);
		db.close();
	}
	
	/**
	 * Returns every stored session as an ArrayList in the order of CREATE_SESSION_RECORD_TABLE.
	 */
	public ArrayList<SessionTestRecord> getSessionTestRecord() {
		ArrayList<SessionTestRecord> getSessionTest = new ArrayList<SessionTestRecord>();
		String selectQuery = "SELECT  * FROM " + QUIZ_SESSION;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				SessionTestRecord sessionTestRecords = new SessionTestRecord();

				sessionTestRecords.setStandard(cursor.getString(0));
				sessionTestRecords.setUranswer(cursor.getString(1));
				sessionTestRecords.setCorrect(cursor.getString(2));
				sessionTestRecords.setSolution(cursor.getString(3));
				sessionTestRecords.setChapters(cursor.getString(4));
				sessionTestRecords.setChapter_name(cursor.getString(5));
				sessionTestRecords.setIfincorrect(cursor.getString(6));
				sessionTestRecords.setPage_no(cursor.getString(7));
				sessionTestRecords.setChapter_id(cursor.getString(8));
				sessionTestRecords.setStatus(cursor.getString(9));
				sessionTestRecords.setBoard_name(cursor.getString(10));
				sessionTestRecords.setUser_name(cursor.getString(11));
				
				getSessionTest.add(sessionTestRecords);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return getSessionTest;

	}
	
	/**
	 * Each call adds a row even if the same standard, subject, board and user are already stored.
	 */
	public void addPracticeSubject(PracticeSubjectNameList practiceSubjectNameList) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();

		contentValues.put(practice_standard, practiceSubjectNameList.getStandard_name());
		contentValues.put(practice_subject_name, practiceSubjectNameList.getSubject_name());
		contentValues.put(practice_board, practiceSubjectNameList.getBoard_name());
		contentValues.put(practice_username, practiceSubjectNameList.getUser_name());
		

		db.insert(PRACTICE_SUBJECT, null, contentValues);
		db.close();
	}
	
	/**
	 * Reads all practice subjects for all users, in positions standard, subject, board, user.
	 */
	public List<PracticeSubjectNameList> getPracticeSubject() {
		List<PracticeSubjectNameList> getPractice = new LinkedList<PracticeSubjectNameList>();
		String selectQuery = "SELECT  * FROM " + PRACTICE_SUBJECT;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				PracticeSubjectNameList practiceSubjectNameList = new PracticeSubjectNameList();

				practiceSubjectNameList.setStandard_name(cursor.getString(0));
				practiceSubjectNameList.setSubject_name(cursor.getString(1));
				practiceSubjectNameList.setBoard_name(cursor.getString(2));
				practiceSubjectNameList.setUser_name(cursor.getString(3));
				
				getPractice.add(practiceSubjectNameList);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return getPractice;

	}
	/**
	 * Appends one chosen-book row, including the book XML and name path strings. Choosing again
	 * adds another row rather than replacing the first.
	 */
	public void addBook_details(SaveBook book) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();

		contentValues.put(APP_USER_NAME, book.getUser_name());
		contentValues.put(APP_BOARD_NAME, book.getBoard_name());
		contentValues.put(App_STANDARD_NAME, book.getStandard_name());
		contentValues.put(APP_SUBJECT_NAME, book.getSubject_name());
		contentValues.put(CHOOSE_BOARD, book.getChoose_board_name());
		contentValues.put(BOOK_NAME, book.getChoose_book_name());
		contentValues.put(BOOK_XML, book.getBook_xml());
		contentValues.put(NAME_XML, book.getName_path());
		contentValues.put(MODE, book.getMode());

		db.insert(CHOOSE_BOOK, null, contentValues);
		db.close();
	}

	/**
	 * Maps the nine columns of choose_book back into a SaveBook, from the user at index 0 to the
	 * mode at index 8.
	 */
	public List<SaveBook> getBook_details() {
		List<SaveBook> getBook_details = new LinkedList<SaveBook>();
		String selectQuery = "SELECT  * FROM " + CHOOSE_BOOK;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				SaveBook book = new SaveBook();

				book.setUser_name(cursor.getString(0));
				book.setBoard_name(cursor.getString(1));
				book.setStandard_name(cursor.getString(2));
				book.setSubject_name(cursor.getString(3));
				book.setChoose_board_name(cursor.getString(4));
				book.setChoose_book_name(cursor.getString(5));
				book.setBook_xml(cursor.getString(6));
				book.setName_path(cursor.getString(7));
				book.setMode(cursor.getString(8));

				getBook_details.add(book);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return getBook_details;

	}
	/**
	 * The value goes into the zip_size INTEGER column of the download row with this id. If no row
	 * has that id, the update changes nothing and true is still returned.
	 */
	public boolean UpdateDownload_data(String id, int download_size) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put(zip_size, download_size);

		db.update(DOWNLOAD_FILE, contentValues, KEY_ID + " = ?",
				new String[] { (id) });
		return true;

	}
	
	/**
	 * Sets the extracted INTEGER column of one download row. The meaning of each value is decided
	 * by the callers that write and read it.
	 */
	public boolean UpdateExtracted_data(String id, int extract) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put(EXTRACTED, extract);

		db.update(DOWNLOAD_FILE, contentValues, KEY_ID + " = ?",
				new String[] { (id) });
		return true;

	}
	
	/**
	 * Changes the stored position of an existing resume row. If the video has no row yet, nothing
	 * is written, so addResumeVideo must run first for a new video.
	 */
	public boolean UpdateResumeVideo(String video_id, String video_position) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put(RESUME_POSITION, video_position);

		db.update(RESUME_VIDEO_TABLE, contentValues, RESUME_VIDEO_ID + " = ?",
				new String[] { (video_id) });
		return true;

	}
	
	/**
	 * Sets the is_check column of the bookmark with this video id. The value is stored as whatever
	 * string the caller passes.
	 */
	public boolean UpdateBookmarkVideo(String video_id, String ischeck) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put(BOOKMARK_IS_ChECK, ischeck);

		db.update(BOOKMARK_VIDEO_TABLE1, contentValues, BOOKMARK_VIDEO_ID + " = ?",
				new String[] { (video_id) });
		return true;

	}
	/**
	 * Records where a download's contents were written by setting output_path on the row with this
	 * id.
	 */
	public boolean UpdatePath(String id, String path) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put(output_path, path);

		db.update(DOWNLOAD_FILE, contentValues, KEY_ID + " = ?",
				new String[] { (id) });
		return true;

	}
	
	/**
	 * Matches on the standard column only. For example, with rows (userA, boardX, "8", path1) and
	 * (userB, boardY, "8", path2), a call with "8" removes both. True is returned either way.
	 */
	public boolean deleteContentPath(String standard) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(CONTENT_PATH, CONTENT_PATH_STANDARD_NAME + " = ?",
				new String[] { standard });
		return true;
	}
	
	/**
	 * The id is the primary key, so adding a download with an id already stored is rejected by
	 * insert and the existing row with its progress is kept.
	 */
	public void addDownloadData(zipModel download_data) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_ID, download_data.getId());
		contentValues.put(download_url, download_data.getDownload_url());
		contentValues.put(zip_name, download_data.getZip_name());
		contentValues.put(zip_size, download_data.getZip_size());
		contentValues.put(dest_path, download_data.getDest_path());
		contentValues.put(EXTRACTED, download_data.getExtracted());
		contentValues.put(output_path, download_data.getOutput_path());
		contentValues.put(CLASS_NAME, download_data.getClass_name());
		contentValues.put(TOTAL_ZIP_FILES, download_data.getTotal_zip_files());
		contentValues.put(INDEX_COUNT, download_data.getIndex_count());

		db.insert(DOWNLOAD_FILE, null, contentValues);
		db.close();
	}
	/**
	 * The query has no ORDER BY, so rows come back in whatever order SQLite returns them. Callers
	 * that rely on index_count must sort by it themselves.
	 */
	public List<zipModel> getDownloadData() {
		List<zipModel> downloadfiles = new LinkedList<zipModel>();
		String selectQuery = "SELECT  * FROM " + DOWNLOAD_FILE;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				zipModel zipmodel = new zipModel();

				zipmodel.setId(cursor.getString(0));
				zipmodel.setDownload_url(cursor.getString(1));
				zipmodel.setZip_name(cursor.getString(2));
				zipmodel.setZip_size(cursor.getInt(3));
				zipmodel.setDest_path(cursor.getString(4));
				zipmodel.setExtracted(cursor.getInt(5));
				zipmodel.setOutput_path(cursor.getString(6));
				zipmodel.setClass_name(cursor.getString(7));
				zipmodel.setTotal_zip_files(cursor.getInt(8));
				zipmodel.setIndex_count(cursor.getInt(9));
				
				downloadfiles.add(zipmodel);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return downloadfiles;

	}
	/**
	 * Appends a content path row. Several rows can exist for the same user and standard until
	 * deleteContentPath removes them.
	 */
	public void addContentPath(OfflineContentPathClass offlineContentpathclass) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();

		contentValues.put(CONTENT_PATH_USERNAME, offlineContentpathclass.getUser_name());
		contentValues.put(CONTENT_PATH_BOARD_NAME, offlineContentpathclass.getBoard_name());
		contentValues.put(CONTENT_PATH_STANDARD_NAME, offlineContentpathclass.getStandard_name());
		contentValues.put(CONTENT_PATH_NAME, offlineContentpathclass.getContent_path());
		

		db.insert(CONTENT_PATH, null, contentValues);
		db.close();
	}

	/**
	 * Returns every stored content path for all users, read as user, board, standard and path.
	 */
	public List<OfflineContentPathClass> getContentPath() {
		List<OfflineContentPathClass> contentpath = new LinkedList<OfflineContentPathClass>();
		String selectQuery = "SELECT  * FROM " + CONTENT_PATH;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				OfflineContentPathClass  user_content_path= new OfflineContentPathClass();

				user_content_path.setUser_name(cursor.getString(0));
				user_content_path.setBoard_name(cursor.getString(1));
				user_content_path.setStandard_name(cursor.getString(2));
				user_content_path.setContent_path(cursor.getString(3));
				
				contentpath.add(user_content_path);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return contentpath;

	}
	
	
	/**
	 * Although declared here, this initializer runs when the object is constructed, before any
	 * onCreate call, so onCreate can use it. The ticket id is the primary key of the doubt table.
	 */
	String CREATE_ASK_A_DOUBT = "CREATE TABLE " + ASK_A_DOUBT 
			+ "(" + TICKET_ID + " TEXT  PRIMARY KEY ," + QUESTION_TEXT
			+ " TEXT," + ANSWER_TEXT + " TEXT, "+ ASK_A_DOUBT_USERNAME +" TEXT " + ")";
	
	/**
	 * A question with a ticket id already stored is rejected by insert, so the first stored
	 * question and answer stay. updateQuestion is the way to change an answer.
	 */
	public void insert_questions(Ask_a_doubt_Question_model question_model) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put(TICKET_ID, question_model.getTicket_id());
		contentValues.put(QUESTION_TEXT, question_model.getQuestion());
		contentValues.put(ANSWER_TEXT, question_model.getAnswer());
		contentValues.put(ASK_A_DOUBT_USERNAME, question_model.getUsername());
		
		db.insert(ASK_A_DOUBT, null, contentValues);
		db.close();
	}
	/**
	 * Returns all doubts for all users. The answer at index 2 stays null until updateQuestion or
	 * the insert sets it.
	 */
	public List<Ask_a_doubt_Question_model> getQuestion() {
		List<Ask_a_doubt_Question_model> question_record = new LinkedList<Ask_a_doubt_Question_model>();
		String selectQuery = "SELECT  * FROM " + ASK_A_DOUBT;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				Ask_a_doubt_Question_model ask_a_doubt = new Ask_a_doubt_Question_model();

				ask_a_doubt.setTicket_id(cursor.getString(0));
				ask_a_doubt.setQuestion(cursor.getString(1));
				ask_a_doubt.setAnswer(cursor.getString(2));
				ask_a_doubt.setUsername(cursor.getString(3));

				question_record.add(ask_a_doubt);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return question_record;

	}
	
	
	/**
	 * Four TEXT columns keyed by random_id_app. There is no delete method for this table in the
	 * class, so rows stay until onUpgrade drops it.
	 */
	String CREATE_SAVE_APP_USAGE_DATA_2 = "CREATE TABLE " + STUDENT_USAGE_DATA1 
			+ "(" + RANDOM_ID_APP + " TEXT PRIMARY KEY," + USERNAME_APP
			+ " TEXT, " + DATE_APP_USAGE + " TEXT,"+ TIME_APP_USAGE +" TEXT " + ")";
	
	/**
	 * A repeated random id is dropped by insert without an exception, leaving the first row
	 * unchanged.
	 */
	public void insert_student_app_usage(SaveAppUsageData data) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put(RANDOM_ID_APP, data.getRandom_id());
		contentValues.put(USERNAME_APP, data.getUsername());
		contentValues.put(DATE_APP_USAGE,data.getDate());
		contentValues.put(TIME_APP_USAGE,data.getTime());
		
		db.insert(STUDENT_USAGE_DATA1, null, contentValues);
		db.close();
	}
	/**
	 * Reads random id, user name, date and time at positions 0 to 3 for all users.
	 */
	public List<SaveAppUsageData> get_studen_app_usage() {
		List<SaveAppUsageData> app_usage_data = new LinkedList<SaveAppUsageData>();
		String selectQuery = "SELECT  * FROM " + STUDENT_USAGE_DATA1;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				SaveAppUsageData save_app_usage = new SaveAppUsageData();

				save_app_usage.setRandom_id(cursor.getString(0));
				save_app_usage.setUsername(cursor.getString(1));
				save_app_usage.setDate(cursor.getString(2));
				save_app_usage.setTime(cursor.getString(3));

				app_usage_data.add(save_app_usage);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return app_usage_data;

	}
	
	
	/**
	 * Same layout as the app-usage data table, keyed by random_id_quiz. It is cleared only when
	 * onUpgrade drops it.
	 */
	String CREATE_QUIZ_USAGE_DATA = "CREATE TABLE " + QUIZ_USAGE_DATA 
			+ "(" + RANDOM_ID_QUIZ + " TEXT PRIMARY KEY," + USERNAME_QUIZ
			+ " TEXT, " + DATE_QUIZ_USAGE + " TEXT,"+ TIME_QUIZ_USAGE +" TEXT " + ")";
	
	/**
	 * Stores one quiz usage record. A duplicate random id is rejected by the primary key.
	 */
	public void insert_student_quiz_usage(QuizUsageData data) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put(RANDOM_ID_QUIZ, data.getRandom_id());
		contentValues.put(USERNAME_QUIZ, data.getUsername());
		contentValues.put(DATE_QUIZ_USAGE,data.getDate());
		contentValues.put(TIME_QUIZ_USAGE,data.getTime());
		
		db.insert(QUIZ_USAGE_DATA, null, contentValues);
		db.close();
	}
	/**
	 * Returns all quiz usage rows in storage order, for every user.
	 */
	public List<QuizUsageData> get_studen_quiz_usage() {
		List<QuizUsageData> quiz_usage_data = new LinkedList<QuizUsageData>();
		String selectQuery = "SELECT  * FROM " + QUIZ_USAGE_DATA;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				QuizUsageData save_quiz_usage = new QuizUsageData();

				save_quiz_usage.setRandom_id(cursor.getString(0));
				save_quiz_usage.setUsername(cursor.getString(1));
				save_quiz_usage.setDate(cursor.getString(2));
				save_quiz_usage.setTime(cursor.getString(3));

				quiz_usage_data.add(save_quiz_usage);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return quiz_usage_data;

	}
	/**
	 * Because the video id is the key, bookmarking the same video again fails quietly in insert.
	 * Changing its state goes through UpdateBookmarkVideo.
	 */
	public void add_Bookmark_Video(BookMarkVideoClass bookmarkvideo) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();

		contentValues.put(BOOKMARK_VIDEO_ID, bookmarkvideo.getVideo_id());
		contentValues.put(BOOKMARK_THUMBNAIL_URL, bookmarkvideo.getThumbnail_url());
		contentValues.put(BOOKMARK_BOTTOM_LEFT, bookmarkvideo.getBottom_left());
		contentValues.put(BOOKMARK_BOTTOM_RIGHT, bookmarkvideo.getBottom_right());
		contentValues.put(BOOKMARK_TOP_LEFT, bookmarkvideo.getTop_left());
		contentValues.put(BOOKMARK_TOP_RIGHT, bookmarkvideo.getTop_right());
		contentValues.put(BOOKMARK_X_COORDINATE, bookmarkvideo.getX_coordinate());
		contentValues.put(BOOKMARK_Y_COORDINATE, bookmarkvideo.getY_coordinate());
		contentValues.put(BOOKMARK_SIZE, bookmarkvideo.getSize());
		contentValues.put(BOOKMARK_LANGUAGE_URL, bookmarkvideo.getLanguage_url());
		contentValues.put(BOOKMARK_END_URL, bookmarkvideo.getEnd_url());
		contentValues.put(BOOKMARK_IS_ChECK, bookmarkvideo.getIs_selected());
		contentValues.put(BOOKMARK_SUBJECT_NAME, bookmarkvideo.getSubject_name());
		contentValues.put(BOOKMARK_CHAPTER_NAME, bookmarkvideo.getChapter_name());
		contentValues.put(BOOKMARK_MODULE_NAME, bookmarkvideo.getModule_name());
		contentValues.put(BOOKMARK_USER_NAME, bookmarkvideo.getUser_name());

		db.insert(BOOKMARK_VIDEO_TABLE1, null, contentValues);
		db.close();
	}
	
	/**
	 * Index 11 is the is_check flag and index 15 the user name. The list holds every user's
	 * bookmarks.
	 */
	public List<BookMarkVideoClass> getBookmarkVideo() {
		List<BookMarkVideoClass> bookmark_video_record = new LinkedList<BookMarkVideoClass>();
		String selectQuery = "SELECT  * FROM " + BOOKMARK_VIDEO_TABLE1;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				BookMarkVideoClass bookmarkvideorecord = new BookMarkVideoClass();

				bookmarkvideorecord.setVideo_id(cursor.getString(0));
				bookmarkvideorecord.setThumbnail_url(cursor.getString(1));
				bookmarkvideorecord.setBottom_left(cursor.getString(2));
				bookmarkvideorecord.setBottom_right(cursor.getString(3));
				bookmarkvideorecord.setTop_left(cursor.getString(4));
				bookmarkvideorecord.setTop_right(cursor.getString(5));
				bookmarkvideorecord.setX_coordinate(cursor.getString(6));
				bookmarkvideorecord.setY_coordinate(cursor.getString(7));
				bookmarkvideorecord.setSize(cursor.getString(8));
				bookmarkvideorecord.setLanguage_url(cursor.getString(9));
				bookmarkvideorecord.setEnd_url(cursor.getString(10));	
				bookmarkvideorecord.setIs_selected(cursor.getString(11));
				bookmarkvideorecord.setSubject_name(cursor.getString(12));
				bookmarkvideorecord.setChapter_name(cursor.getString(13));
				bookmarkvideorecord.setModule_name(cursor.getString(14));
				bookmarkvideorecord.setUser_name(cursor.getString(15));
			
				bookmark_video_record.add(bookmarkvideorecord);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return bookmark_video_record;

	}
	/**
	 * Creates the resume row for a video. Once it exists, further positions for that video must go
	 * through UpdateResumeVideo.
	 */
	public void addResumeVideo(Resume_video_table resumeVideoTable) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();

		contentValues.put(RESUME_VIDEO_ID, resumeVideoTable.getVideo_id());
		contentValues.put(RESUME_POSITION, resumeVideoTable.getVideo_pos());
		

		db.insert(RESUME_VIDEO_TABLE, null, contentValues);
		db.close();
	}

	/**
	 * Reads video id and position as strings; the position is never converted to a number here.
	 */
	public List<Resume_video_table> getResumeVideo() {
		List<Resume_video_table> resume_table_record = new LinkedList<Resume_video_table>();
		String selectQuery = "SELECT  * FROM " + RESUME_VIDEO_TABLE;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				Resume_video_table resumeTableRecord = new Resume_video_table();

				resumeTableRecord.setVideo_id(cursor.getString(0));
				resumeTableRecord.setVideo_pos(cursor.getString(1));
			

				resume_table_record.add(resumeTableRecord);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return resume_table_record;

	}

}
