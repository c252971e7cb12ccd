package com.cytavik.utils;

import static android.content.Context.MODE_PRIVATE;

import android.content.Context;
import android.content.SharedPreferences;

import com.cytavik.R;

/**
 * Static accessors over SharedPreferences, one get/set pair per key. Values are spread over four
 * files: R.string.App_preferences, R.string.Logout_preferences, R.string.tut_preferences and the
 * literal "app_prefs". A key must always be read from the same file it was written to, with the
 * same type. Each call looks up the file again; within a process Android returns the same cached
 * SharedPreferences object per name. MODE_PRIVATE keeps the files private to this app's user id.
 */
public class AppPreference {
    /**
     * The key text comes from R.string.Boardname, not a literal. Changing that resource's value
     * points at a new key and leaves previously stored board names unreadable.
     */
    public static void setBoardname(Context context, String name) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString(context.getString(R.string.Boardname), name);
        // apply() updates the in-memory map at once and writes to disk in the background. A getter
        // called right after this setter, in the same process, already sees the new value. Every
        // setter here except removePref uses apply().
        editor.apply();
    }

    public static String getBoardname(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        // Returns "" when unset. Passing null to putString removes the key, so a stored null also
        // reads back as "". The same holds for every String getter here that defaults to "".
        String col = prefs.getString(context.getString(R.string.Boardname), "");
        return col;
    }

    public static String getLiveKey(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        String liveKey = prefs.getString("live_key", "");
        return liveKey;
    }

    public static void setLiveKey(Context context, String key) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("live_key", key);
        editor.apply();
    }

    public static String getSecretKey(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        String secretKey = prefs.getString("secret_key", "");
        return secretKey;
    }

    public static void setSecretKey(Context context, String key) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("secret_key", key);
        editor.apply();
    }

    /**
     * The key "razor_emailid" is separate from "email", which is used by
     * setUserEmail/getUserEmail.
     */
    public static String getRazorEmailId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        String razorEmail = prefs.getString("razor_emailid", "");
        return razorEmail;
    }

    public static void setRazorEmailId(Context context, String email) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("razor_emailid", email);
        editor.apply();
    }

    public static String getRazorMobileno(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        String mobile = prefs.getString("razor_mobileno", "");
        return mobile;
    }

    public static void setRazorMobileno(Context context, String number) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("razor_mobileno", number);
        editor.apply();
    }

    /**
     * The method name says Razor, but the key is the plain "description". Any other code writing
     * "description" to this file shares the value.
     */
    public static void setRazorDescription(Context context, String desc) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("description", desc);
        editor.apply();
    }

    public static String getRazorDescription(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        String desc = prefs.getString("description", "");
        return desc;
    }

    public static void set_class_name(Context context, String class_name) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("class_name", class_name);
        editor.apply();
    }

    public static String get_class_name(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        String col = prefs.getString("class_name", "");
        return col;
    }

    /**
     * The key comes from R.string.Standardname. Changing the resource value orphans the stored
     * name.
     */
    public static void setStandardname(Context context, String name) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString(context.getString(R.string.Standardname), name);
        editor.apply();
    }

    public static String getStandardname(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        String col = prefs.getString(context.getString(R.string.Standardname), "");
        return col;
    }

    /**
     * "subject_name", "subject" and "sub_name" are three distinct keys with their own accessors.
     * Writing one never changes the others.
     */
    public static void setSubjectname(Context context, String name) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("subject_name", name);
        editor.apply();
    }

    public static String getSubjectname(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        String col = prefs.getString("subject_name", "");
        return col;
    }

    public static void setSubject(Context context, String subject) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("subject", subject);
        editor.apply();
    }

    public static String getSubject(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        String col = prefs.getString("subject", "");
        return col;
    }

    public static void setBook_name(Context context, String book_name) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("book_name", book_name);
        editor.apply();
    }

    public static String getBook_name(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        String col = prefs.getString("book_name", "");
        return col;
    }

    public static void setBook_board_name(Context context, String book_board_name) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("book_board_name", book_board_name);
        editor.apply();
    }

    public static String getBook_board_name(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        String col = prefs.getString("book_board_name", "");
        return col;
    }

    public static void setChapter_name(Context context, String chapter_name) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("chapter_name", chapter_name);
        editor.apply();
    }

    public static String getChapter_name(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        String col = prefs.getString("chapter_name", "");
        return col;
    }

    /**
     * The parameter is named class_name, but the value is stored under the R.string.BaseFolder
     * key. This key is separate from "Base_Folder_name" used by setBase_Folder_name and from
     * "Folder_name".
     */
    public static void setBasefolder(Context context, String class_name) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString(context.getString(R.string.BaseFolder), class_name);
        editor.apply();
    }

    public static String getBasefolder(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        String bf = prefs.getString(context.getString(R.string.BaseFolder), "");
        return bf;
    }

    /**
     * The key is "pathbase", which is separate from "path" in "app_prefs" and from both xml path
     * keys.
     */
    public static void setPathBase(Context context, String path) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("pathbase", path);
        editor.apply();
    }

    public static String getPathBase(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        String pathbase = prefs.getString("pathbase", "");
        return pathbase;
    }

    /**
     * The key is "xmlPath" with a capital P. setXmlPath/getXmlPath use "xmlpath" in lower case.
     * Preference keys are case-sensitive, so these are two independent values in the same file.
     * Renaming either key to match the other would make both accessors read and write one shared
     * value.
     */
    public static void setBasePathxml(Context context, String xmlBasePath) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("xmlPath", xmlBasePath);
        editor.apply();
    }

    public static String getBasePathxml(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        String xmlBasePath = prefs.getString("xmlPath", "");
        return xmlBasePath;
    }

    /**
     * The key is "xmlpath", all lower case, and is distinct from "xmlPath" used by
     * setBasePathxml/getBasePathxml.
     */
    public static void setXmlPath(Context context, String xmlPath) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("xmlpath", xmlPath);
        editor.apply();
    }

    public static String getXmlPath(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        String basexml = prefs.getString("xmlpath", "");
        return basexml;
    }

    /**
     * The parameter is named class_name, but the value goes under the R.string.Standardcode key.
     */
    public static void setStandardcode(Context context, String class_name) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString(context.getString(R.string.Standardcode), class_name);
        editor.apply();
    }

    public static String getStandardcode(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        String sc = prefs.getString(context.getString(R.string.Standardcode), "");
        return sc;
    }

    /**
     * The key comes from R.string.SubjectCode. It is independent of "practice_subject_code", which
     * is read with a null default.
     */
    public static void setSubjectCode(Context context, String subject_code) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString(context.getString(R.string.SubjectCode), subject_code);
        editor.apply();
    }

    public static String getSubjectCode(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        String sc = prefs.getString(context.getString(R.string.SubjectCode), "");
        return sc;
    }

    /**
     * Stored with putInt. Reading this key with getString or getLong, or writing it with another
     * type, makes the typed getter throw ClassCastException on the existing data. The type of each
     * key must stay the same across releases.
     */
    public static void setSubject_count(Context context, int subjectCount) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("subject_count", subjectCount);
        editor.apply();
    }

    public static int getSubject_count(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        int subject_count = prefs.getInt("subject_count", 0);
        return subject_count;
    }

    /**
     * An int position with default 0. The stored value and the "unset" case both read as 0.
     */
    public static void setAudio_track_pos(Context context, int audio_track) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("audio_track_pos", audio_track);
        editor.apply();
    }

    public static int getAudio_track_pos(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        int audio_track_pos = prefs.getInt("audio_track_pos", 0);
        return audio_track_pos;
    }

    /**
     * Stored under "practice_subject_code". getPracticeSubjectCode reads it with a null default,
     * unlike getSubjectCode.
     */
    public static void setPracticeSubjectCode(Context context, String subject_code) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("practice_subject_code", subject_code);
        editor.apply();
    }

    /**
     * This is the only string getter here that defaults to null instead of "". Callers must
     * null-check before calling methods on the result. Changing the default to "" would alter
     * every caller that tests for null to detect "never set".
     */
    public static String getPracticeSubjectCode(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        String sub_code = prefs.getString("practice_subject_code", null);
        return sub_code;
    }


    /**
     * The key is "unsure", stored as a String with default "". Any boolean meaning is encoded in
     * the text by the callers.
     */
    public static void setIsUnsure(Context context, String isUnsure) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("unsure", isUnsure);
        editor.apply();
    }

    public static String getIsUnsure(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        String name = prefs.getString("unsure", "");
        return name;
    }

    /**
     * The key comes from R.string.UserName in App_preferences, so removePref() does not clear it.
     */
    public static void setUserName(Context context, String user) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString(context.getString(R.string.UserName), user);
        editor.apply();
    }

    public static String getUserName(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        String name = prefs.getString(context.getString(R.string.UserName), "");
        return name;
    }

    /**
     * The key is the literal "name", which is different from the R.string.UserName key and from
     * "customer_name".
     */
    public static void setName(Context context, String name) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("name", name);
        editor.apply();
    }

    public static String getName(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        String name = prefs.getString("name", "");
        return name;
    }

    public static void setCourseName(Context context, String course) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("course_name", course);
        editor.apply();
    }

    public static String getCourseName(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        String course = prefs.getString("course_name", "");
        return course;
    }

    /**
     * The key comes from R.string.UserPass in App_preferences. removePref() does not clear it.
     */
    public static void setUserPass(Context context, String pass) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString(context.getString(R.string.UserPass), pass);
        editor.apply();
    }

    public static String getUserPass(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        String pass = prefs.getString(context.getString(R.string.UserPass), "");
        return pass;
    }

    /**
     * "valid_till" and "valid_till_number" are separate String keys, set independently by this
     * setter and setValidtillnumber.
     */
    public static void setValidtill(Context context, String validtill) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("valid_till", validtill);
        editor.apply();
    }

    public static String getValidtill(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        String validtill = prefs.getString("valid_till", "");
        return validtill;
    }

    public static void setValidtillnumber(Context context, String validtill) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("valid_till_number", validtill);
        editor.apply();
    }

    public static String getValidtillnumber(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        String validtill = prefs.getString("valid_till_number", "");
        return validtill;
    }


    /**
     * The key comes from R.string.UserSubscriptionList. The whole subscription value is a single
     * String; any structure inside it is up to the callers.
     */
    public static void setUsersubscription(Context context, String subscription) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString(context.getString(R.string.UserSubscriptionList), subscription);
        editor.apply();
    }

    public static String getUsersubscription(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        String subscription = prefs.getString(context.getString(R.string.UserSubscriptionList), "");
        return subscription;
    }

    /**
     * The parameter is a boxed Long and putLong takes a primitive, so passing null throws
     * NullPointerException during unboxing before anything is written. The same holds for every
     * setter here that takes Long, Boolean or another boxed type.
     */
    public static void setLast_System_Date(Context context, Long last_System_date) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("last_system_date", last_System_date);
        editor.apply();
    }

    /**
     * Returns -1 when nothing is stored. A stored value of -1 reads back the same way, so -1
     * cannot be told apart from "never set". The primitive result is boxed, so this never returns
     * null.
     */
    public static Long getLast_System_Date(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        Long date = prefs.getLong("last_system_date", -1);
        return date;
    }

    public static void set_server_date(Context context, Long server_date) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("server_date", server_date);
        editor.apply();
    }

    /**
     * Same rule as getLast_System_Date. The default -1 marks "no server date stored", and a stored
     * -1 is indistinguishable from it.
     */
    public static Long get_server_date(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        Long date = prefs.getLong("server_date", -1);
        return date;
    }

    public static void setLife_time(Context context, int life_time) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("life_time", life_time);
        editor.apply();
    }

    public static int getLife_time(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        // Defaults to -1, unlike the other int counters here, which default to 0. That keeps a
        // stored life time of 0 distinguishable from "never set".
        int lifetime = prefs.getInt("life_time", -1);
        return lifetime;
    }

    public static void setOffset(Context context, Long offset) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("offset", offset);
        editor.apply();
    }

    /**
     * Returns -1 when unset. An offset genuinely equal to -1 reads the same as a missing one. A
     * stored 0 is returned as 0.
     */
    public static Long getOffset(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        Long offset = prefs.getLong("offset", -1);
        return offset;
    }

    /**
     * The key is "email", which is independent of "razor_emailid".
     */
    public static void setUserEmail(Context context, String email) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("email", email);
        editor.apply();
    }

    public static String getUserEmail(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        String email = prefs.getString("email", "");
        return email;
    }

    /**
     * The user id goes to Logout_preferences, not App_preferences. That is the only reason
     * removePref() resets it. Moving this key to another file would let the id outlive
     * removePref().
     */
    public static void setUserID(Context context, String user) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.Logout_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString(context.getString(R.string.UserID), user);
        editor.apply();
    }

    /**
     * Returns "" when no id is stored, including right after removePref(). Callers that treat ""
     * as "logged out" depend on removePref() clearing this file.
     */
    public static String getUserID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.Logout_preferences),
                Context.MODE_PRIVATE);
        String id = prefs.getString(context.getString(R.string.UserID), "");
        return id;
    }

    /**
     * The key is "is_first_offline", stored as a String, not a boolean. Callers compare text, and
     * the default is "".
     */
    public static void setIsFirsOffline(Context context, String isfirst) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("is_first_offline", isfirst);
        editor.apply();
    }

    public static String getIsFirstOffline(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        String id = prefs.getString("is_first_offline", "");
        return id;
    }

    /**
     * The key "current_class" is in App_preferences. It is separate from "Current_download_class"
     * in "app_prefs".
     */
    public static void setCurrent_class(Context context, String current_class) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("current_class", current_class);
        editor.apply();
    }

    public static String getCurrent_class(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        String current_class = prefs.getString("current_class", "");
        return current_class;
    }


    /**
     * The key is "Folder_name", with a capital F. It is distinct from "Base_Folder_name" and the
     * BaseFolder resource key.
     */
    public static void setFolder_name(Context context, String folder) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Folder_name", folder);
        editor.apply();
    }

    public static String getFolder_name(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        String id = prefs.getString("Folder_name", "");
        return id;
    }

    /**
     * The key is the literal "Base_Folder_name". It is a different key from the
     * R.string.BaseFolder key used by setBasefolder, unless that resource holds exactly this text.
     */
    public static void setBase_Folder_name(Context context, String folder) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Base_Folder_name", folder);
        editor.apply();
    }

    public static String getBase_Folder_name(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        String id = prefs.getString("Base_Folder_name", "");
        return id;
    }

    public static void setQuiz_name(Context context, String quiz_name) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("quiz_name", quiz_name);
        editor.apply();
    }

    public static String getQuiz_name(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        String name = prefs.getString("quiz_name", "");
        return name;
    }

    public static void setImage_name(Context context, String image_name) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Image_name", image_name);
        editor.apply();
    }

    public static String getImage_name(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        String name = prefs.getString("Image_name", "");
        return name;
    }

    /**
     * Tutorial flags live in tut_preferences. removePref() does not reset them.
     */
    public static void setmenu(Context context, Boolean menu) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.tut_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("menu", menu);
        editor.apply();
    }

    /**
     * True once the help has been shown (its callers show it while false, then store true). Defaults
     * to false, as home does, so a fresh install shows the hub's help once. quiz, study, practice,
     * subject_screen and per default to true.
     */
    public static boolean getmenu(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.tut_preferences),
                Context.MODE_PRIVATE);
        boolean menu = prefs.getBoolean("menu", false);
        return menu;
    }

    public static boolean getquiz(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.tut_preferences),
                Context.MODE_PRIVATE);
        boolean menu = prefs.getBoolean("quiz", true);
        return menu;
    }

    public static void setquiz(Context context, Boolean menu) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.tut_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("quiz", menu);
        editor.apply();
    }


    public static boolean getstudy(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.tut_preferences),
                Context.MODE_PRIVATE);
        boolean menu = prefs.getBoolean("study", true);
        return menu;
    }

    public static void setstudy(Context context, Boolean menu) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.tut_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("study", menu);
        editor.apply();
    }



    public static boolean getpractice(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.tut_preferences),
                Context.MODE_PRIVATE);
        boolean menu = prefs.getBoolean("practice", true);
        return menu;
    }

    public static void setpractice(Context context, Boolean menu) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.tut_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("practice", menu);
        editor.apply();
    }


    public static boolean getsubjectScreen(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.tut_preferences),
                Context.MODE_PRIVATE);
        boolean menu = prefs.getBoolean("subject_screen", true);
        return menu;
    }

    public static void setsubjectScreen(Context context, Boolean menu) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.tut_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("subject_screen", menu);
        editor.apply();
    }

    public static boolean gethome(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.tut_preferences),
                Context.MODE_PRIVATE);
        boolean menu = prefs.getBoolean("home", false);
        return menu;
    }

    public static void sethome(Context context, Boolean menu) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.tut_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("home", menu);
        editor.apply();
    }

    /**
     * The key is the literal "per" in tut_preferences, with default true.
     */
    public static boolean getper(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.tut_preferences),
                Context.MODE_PRIVATE);
        boolean menu = prefs.getBoolean("per", true);
        return menu;
    }

    public static void setper(Context context, Boolean menu) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.tut_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("per", menu);
        editor.apply();
    }


    /**
     * Unlike the other tut_preferences flags, this defaults to false. It reads false until
     * setOffline(true) is called.
     */
    public static boolean getOffline(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.tut_preferences),
                Context.MODE_PRIVATE);
        boolean menu = prefs.getBoolean("offline", false);
        return menu;
    }

    public static void setOffline(Context context, Boolean menu) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.tut_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("offline", menu);
        editor.apply();
    }

    /**
     * Stored under the generic key "status" in tut_preferences, with default false.
     */
    public static boolean getPreviousStatus(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.tut_preferences),
                Context.MODE_PRIVATE);
        boolean menu = prefs.getBoolean("status", false);
        return menu;
    }

    public static void setPreviousStatus(Context context, Boolean menu) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.tut_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("status", menu);
        editor.apply();
    }

    /**
     * Clears only the file named by R.string.Logout_preferences. Among the accessors here, only
     * the UserID key lives in that file. Everything in App_preferences, tut_preferences and
     * "app_prefs" survives this call, including user name, password, email, subscription and all
     * tutorial flags. commit() is used instead of apply(), so the disk write finishes before this
     * returns. Code that checks getUserID right after logout therefore already sees "".
     */
    public static void removePref(Context context) {
        context.getSharedPreferences(context.getString(R.string.Logout_preferences),
                MODE_PRIVATE).edit().clear().commit();
    }

    public static void setProsepect_Id(Context context, String id) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("prospect_id", id);
        editor.apply();
    }

    public static String getProspect_Id(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        String prospect_id = prefs.getString("prospect_id", "");
        return prospect_id;
    }

    public static void setVideo_name(Context context, String video_name) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("video_name", video_name);
        editor.apply();
    }

    public static String getVideo_name(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        String video_name = prefs.getString("video_name", "");
        return video_name;
    }

    /**
     * The count is stored as a String and defaults to "". Integer.parseInt("") throws
     * NumberFormatException, so callers converting this must handle the empty default.
     */
    public static void setTotal_module_count(Context context, String total_module_count) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("total_module_count", total_module_count);
        editor.apply();
    }

    public static String getTotal_module_count(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        String total_module_count = prefs.getString("total_module_count", "");
        return total_module_count;
    }

    /**
     * Stored as a String with "" as default, like total_module_count. Any numeric use needs a
     * parse that copes with "".
     */
    public static void setChapter_module_count(Context context, String chapter_module_count) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("chapter_module_count", chapter_module_count);
        editor.apply();
    }

    public static String getChapter_module_count(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        String chapter_module_count = prefs.getString("chapter_module_count", "");
        return chapter_module_count;
    }

    /**
     * Stored as a String with "" as default. Parsing "" as a number throws.
     */
    public static void setVideo_count(Context context, String video_count) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("video_count", video_count);
        editor.apply();
    }

    public static String getVideo_count(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        String video_count = prefs.getString("video_count", "");
        return video_count;
    }

    /**
     * Stored as a String with "" as default. Parsing "" as a number throws.
     */
    public static void setInteractive_count(Context context, String intra_count) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("interactive_count", intra_count);
        editor.apply();
    }

    public static String getInteractive_count(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        String intra_count = prefs.getString("interactive_count", "");
        return intra_count;
    }

    /**
     * The key is "sub_name", which is not the same as "subject_name" or "subject".
     */
    public static void setSub_name(Context context, String sub_name) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("sub_name", sub_name);
        editor.apply();
    }

    public static String getSub_name(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        String sub_name = prefs.getString("sub_name", "");
        return sub_name;
    }

    public static void setVideo_id(Context context, String video_id) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("video_id", video_id);
        editor.apply();
    }

    public static String getVideo_id(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        String v_id = prefs.getString("video_id", "");
        return v_id;
    }

    /**
     * The key is "first_play" in App_preferences, with default false. It is a different file from
     * the tutorial flags above.
     */
    public static void set_is_first_play(Context context, Boolean is_first_play) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("first_play", is_first_play);
        editor.apply();
    }

    public static boolean get_is_first_play(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        boolean is_first_play = prefs.getBoolean("first_play", false);
        return is_first_play;
    }

    /**
     * The key is "pause" in App_preferences. set_download_pause uses "download_pause" in
     * "app_prefs", so the two pause flags never affect each other.
     */
    public static void set_pause(Context context, Boolean is_pause) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("pause", is_pause);
        editor.apply();
    }

    public static boolean get_pause(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        boolean is_pause = prefs.getBoolean("pause", false);
        return is_pause;
    }

    /**
     * The key is the literal "track", with default false.
     */
    public static void set_changetrack(Context context, Boolean is_change_track) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("track", is_change_track);
        editor.apply();
    }

    public static boolean get_changetrack(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        boolean is_change_track = prefs.getBoolean("track", false);
        return is_change_track;
    }

    /**
     * Stored as a long and defaults to 0, so "never set" and "position 0" read the same. This
     * differs from the dates above, which default to -1.
     */
    public static void setSeek_pos(Context context, Long seek_pos) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("seek_pos", seek_pos);
        editor.apply();
    }

    public static Long getSeek_pos(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        Long seekpos = prefs.getLong("seek_pos", 0);
        return seekpos;
    }

    /**
     * Stored as a long with default 0, like seek_pos.
     */
    public static void setUpdatedpos(Context context, Long updated_pos) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("updated_pos", updated_pos);
        editor.apply();
    }

    public static Long getUpdatedpos(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        Long updated_pos = prefs.getLong("updated_pos", 0);
        return updated_pos;
    }

    /**
     * This group uses the literal file name "app_prefs" instead of R.string.App_preferences.
     * Unless that resource happens to hold the same text, these keys sit in a separate file. They
     * cannot be read through the App_preferences accessors, and removePref() does not touch them.
     */
    public static void set_is_running(Context context, Boolean runing) {
        final SharedPreferences prefs = context
                .getSharedPreferences("app_prefs",
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("running", runing);
        editor.apply();
    }

    public static boolean get_is_running(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("app_prefs",
                Context.MODE_PRIVATE);
        boolean is_running = prefs.getBoolean("running", false);
        return is_running;
    }

    public static void set_destroy(Context context, Boolean destroy) {
        final SharedPreferences prefs = context
                .getSharedPreferences("app_prefs",
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("destroy", destroy);
        editor.apply();
    }

    public static boolean get_destroy(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("app_prefs",
                Context.MODE_PRIVATE);
        boolean destroy = prefs.getBoolean("destroy", false);
        return destroy;
    }

    public static void set_is_download_links(Context context, Boolean links) {
        final SharedPreferences prefs = context
                .getSharedPreferences("app_prefs",
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("links", links);
        editor.apply();
    }

    public static boolean get_is_download_links(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("app_prefs",
                Context.MODE_PRIVATE);
        boolean links = prefs.getBoolean("links", false);
        return links;
    }

    /**
     * The key "path" is in "app_prefs". It is different from "pathbase" and the xml path keys in
     * App_preferences.
     */
    public static void setPath(Context context, String path) {
        final SharedPreferences prefs = context
                .getSharedPreferences("app_prefs",
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("path", path);
        editor.apply();
    }

    public static String getPath(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("app_prefs",
                Context.MODE_PRIVATE);
        String path = prefs.getString("path", "");
        return path;
    }

    /**
     * The key "uri" is in "app_prefs", with default "".
     */
    public static void seturi(Context context, String uri) {
        final SharedPreferences prefs = context
                .getSharedPreferences("app_prefs",
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("uri", uri);
        editor.apply();
    }

    public static String geturi(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("app_prefs",
                Context.MODE_PRIVATE);
        String uri = prefs.getString("uri", "");
        return uri;
    }


    /**
     * Stored as a float, which keeps whole numbers exact only up to 16,777,216 (2^24). For
     * example, 16,777,217 is stored and read back as 16,777,216. Larger values round to the
     * nearest representable float, so small increments can vanish once the total is large.
     */
    public static void setByte(Context context, float bytes) {
        final SharedPreferences prefs = context
                .getSharedPreferences("app_prefs",
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat("byte", bytes);
        editor.apply();
    }

    public static float getByte(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("app_prefs",
                Context.MODE_PRIVATE);
        float bytes = prefs.getFloat("byte", 0f);
        return bytes;
    }

    /**
     * Same float storage as setByte. Exact only for whole values up to 16,777,216; beyond that,
     * values round.
     */
    public static void setDecompressByte(Context context, float bytes) {
        final SharedPreferences prefs = context
                .getSharedPreferences("app_prefs",
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat("decompress_byte", bytes);
        editor.apply();
    }

    public static float getDecompressByte(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("app_prefs",
                Context.MODE_PRIVATE);
        float bytes = prefs.getFloat("decompress_byte", 0f);
        return bytes;
    }

    /**
     * Same float storage as setByte. A comparison between this and getByte can see equal values
     * even when the true counts differ by a few bytes once both exceed 2^24.
     */
    public static void setPreviousByte(Context context, float bytes) {
        final SharedPreferences prefs = context
                .getSharedPreferences("app_prefs",
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat("previous_byte", bytes);
        editor.apply();
    }

    public static float getPreviousByte(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("app_prefs",
                Context.MODE_PRIVATE);
        float bytes = prefs.getFloat("previous_byte", 0f);
        return bytes;
    }

    /**
     * Lives in "app_prefs", not App_preferences, with default false.
     */
    public static void set_download_pause(Context context, Boolean pause) {
        final SharedPreferences prefs = context
                .getSharedPreferences("app_prefs",
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("download_pause", pause);
        editor.apply();
    }

    public static boolean get_download_pause(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("app_prefs",
                Context.MODE_PRIVATE);
        boolean pause = prefs.getBoolean("download_pause", false);
        return pause;
    }

    /**
     * "progress" and "user_progress" are separate int keys in App_preferences, both defaulting to
     * 0.
     */
    public static void set_Progress(Context context, int progress) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("progress", progress);
        editor.apply();
    }

    public static int get_Progress(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        int progress = prefs.getInt("progress", 0);
        return progress;
    }

    public static void set_user_Progress(Context context, int progress) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("user_progress", progress);
        editor.apply();
    }

    public static int get_user_Progress(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        int progress = prefs.getInt("user_progress", 0);
        return progress;
    }


    /**
     * Defaults to 0 when no download id was stored. A real id of 0 is indistinguishable from
     * "none".
     */
    public static void set_download_zip_id(Context context, int download_id) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("download_zip_id", download_id);
        editor.apply();
    }

    public static int get_download_zip_id(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        int download_id = prefs.getInt("download_zip_id", 0);
        return download_id;
    }

    /**
     * In "app_prefs". Returns "" when no state was stored.
     */
    public static void setCurrent_state(Context context, String current_state) {
        final SharedPreferences prefs = context
                .getSharedPreferences("app_prefs",
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("current_state", current_state);
        editor.apply();
    }

    public static String getCurrent_state(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("app_prefs",
                Context.MODE_PRIVATE);
        String current_state = prefs.getString("current_state", "");
        return current_state;
    }

    /**
     * In "app_prefs" under the key "Current_download_class". It is distinct from "current_class",
     * which setCurrent_class stores in App_preferences.
     */
    public static void set_Current_download_class(Context context, String current_state) {
        final SharedPreferences prefs = context
                .getSharedPreferences("app_prefs",
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Current_download_class", current_state);
        editor.apply();
    }

    public static String get_Current_download_class(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("app_prefs",
                Context.MODE_PRIVATE);
        String current_state = prefs.getString("Current_download_class", "");
        return current_state;
    }


    /**
     * An int flag, not a boolean. The read default is 0, so 0 should mean "not running". The same
     * holds for the extract, copy and app running flags below.
     */
    public static void set_is_download_running(Context context, int isdownload_running) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("is_download_running", isdownload_running);
        editor.apply();
    }

    /**
     * Returns 0 when the key was never written.
     */
    public static int get_is_download_running(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        int is_download_running = prefs.getInt("is_download_running", 0);
        return is_download_running;
    }

    public static void set_is_extract_running(Context context, int isextract_running) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("is_extract_running", isextract_running);
        editor.apply();
    }

    public static int get_is_extract_running(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        int is_extract_running = prefs.getInt("is_extract_running", 0);
        return is_extract_running;
    }

    public static void set_is_copy_running(Context context, int iscopy_running) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("is_copy_running", iscopy_running);
        editor.apply();
    }

    public static int get_is_copy_running(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        int is_copy_running = prefs.getInt("is_copy_running", 0);
        return is_copy_running;
    }

    public static void set_is_app_running(Context context, int isapp_running) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("is_app_running", isapp_running);
        editor.apply();
    }

    public static int get_is_app_running(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        int is_app_running = prefs.getInt("is_app_running", 0);
        return is_app_running;
    }

    /**
     * Stored as a long, unlike the float byte counters in "app_prefs", so the full 64-bit range is
     * kept exactly. This key lives in App_preferences, not in "app_prefs".
     */
    public static void set_total_content_length(Context context, long total_content_length) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("total_content_length", total_content_length);
        editor.apply();
    }

    public static long get_total_content_length(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        long total_content_length = prefs.getLong("total_content_length", 0);
        return total_content_length;
    }

    /**
     * The key is "update_content_length", a long with default 0. Together with
     * total_content_length it lives in App_preferences.
     */
    public static void set_update_content_length(Context context, long copied_content_length) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("update_content_length", copied_content_length);
        editor.apply();
    }

    public static long get_update_content_length(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        long copied_content_length = prefs.getLong("update_content_length", 0);
        return copied_content_length;
    }

    /**
     * Defaults to false, unlike most tutorial flags in this file, which default to true.
     */
    public static boolean get_browse_instruction(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.tut_preferences),
                Context.MODE_PRIVATE);
        boolean isBrowseInstruction = prefs.getBoolean("browse_instruction", false);
        return isBrowseInstruction;
    }

    public static void set_browse_instruction(Context context, Boolean isBrowseInstruction) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.tut_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("browse_instruction", isBrowseInstruction);
        editor.apply();
    }

    /**
     * The async_cancel, is_thread_cancel and async_kill flags are independent booleans in
     * App_preferences, each defaulting to false. Setting one does not change the others.
     */
    public static boolean get_async_cancel(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        boolean async_cancel = prefs.getBoolean("async_cancel", false);
        return async_cancel;
    }

    public static void set_async_cancel(Context context, Boolean async_cancel) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("async_cancel", async_cancel);
        editor.apply();
    }

    /**
     * Separate from async_cancel. It reads false until set_is_thread_cancel(true) is stored.
     */
    public static boolean get_is_thread_cancel(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        boolean is_thread_cancel = prefs.getBoolean("is_thread_cancel", false);
        return is_thread_cancel;
    }

    public static void set_is_thread_cancel(Context context, Boolean is_thread_cancel) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("is_thread_cancel", is_thread_cancel);
        editor.apply();
    }

    /**
     * Independent of async_cancel and is_thread_cancel, with default false.
     */
    public static boolean get_async_kill(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        boolean async_kill = prefs.getBoolean("async_kill", false);
        return async_kill;
    }

    public static void set_async_kill(Context context, Boolean async_kill) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("async_kill", async_kill);
        editor.apply();
    }

    public static void setCountryname(Context context, String country) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("country_name", country);
        editor.apply();
    }

    public static String getCountryname(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        String name = prefs.getString("country_name", "");
        return name;
    }

    /**
     * The key is "customer_name", which is separate from "name" and the UserName resource key.
     */
    public static void setCustomerName(Context context, String customer_name) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("customer_name", customer_name);
        editor.apply();
    }

    public static String getCustomerName(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        String name = prefs.getString("customer_name", "");
        return name;
    }

    public static void setBatch_id(Context context, String batch_id) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("batch_id", batch_id);
        editor.apply();
    }

    public static String getBatch_id(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        String batch_id = prefs.getString("batch_id", "");
        return batch_id;
    }

    public static void setprofile_img(Context context, String profile_img) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("profile_img", profile_img);
        editor.apply();
    }

    public static String getprofile_img(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        String profile_img = prefs.getString("profile_img", "");
        return profile_img;
    }

    /**
     * The setter is paired with getCurrent_Activity further down; both use the "current_activity"
     * key in App_preferences.
     */
    public static void setCurrent_Activity(Context context, String type) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("current_activity", type);
        editor.apply();
    }

    /**
     * In "app_prefs". "content_path_uri", "home_path_uri" and "uri" are three independent keys.
     */
    public static void setContent_path_uri(Context context, String path) {
        final SharedPreferences prefs = context
                .getSharedPreferences("app_prefs",
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("content_path_uri", path);
        editor.apply();
    }

    public static String getContent_path_uri(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("app_prefs",
                Context.MODE_PRIVATE);
        String path = prefs.getString("content_path_uri", "");
        return path;
    }

    public static void setHome_path_uri(Context context, String path) {
        final SharedPreferences prefs = context
                .getSharedPreferences("app_prefs",
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("home_path_uri", path);
        editor.apply();
    }

    public static String getHome_path_uri(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("app_prefs",
                Context.MODE_PRIVATE);
        String path = prefs.getString("home_path_uri", "");
        return path;
    }


    /**
     * Reads the key written by setCurrent_Activity. Returns "" when unset.
     */
    public static String getCurrent_Activity(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        String type = prefs.getString("current_activity", "");
        return type;
    }

    public static void setVideoQuality(Context context, String quality) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("video_quality", quality);
        editor.apply();
    }

    public static String getVideoQuality(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        String quality = prefs.getString("video_quality", "");
        return quality;
    }

    /**
     * Holds whatever string the caller passes. Nothing here reads the installed package version.
     */
    public static void setVersionName(Context context, String name) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("version_name", name);
        editor.apply();
    }

    public static String getVersionName(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        String name = prefs.getString("version_name", "");
        return name;
    }

    public static void setFrag_name(Context context, String name) {
        final SharedPreferences prefs = context
                .getSharedPreferences(context.getString(R.string.App_preferences),
                        MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("frag_name", name);
        editor.apply();
    }

    public static String getFrag_name(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.App_preferences),
                Context.MODE_PRIVATE);
        String name = prefs.getString("frag_name", "");
        return name;
    }

}
