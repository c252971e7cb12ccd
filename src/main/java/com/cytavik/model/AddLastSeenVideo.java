/*
 * Holds one last-seen video record as nineteen plain strings. It has a no-argument constructor, a
 * constructor taking every field in declaration order, and a getter and setter for each field.
 * Nothing is validated or converted, so any field may be null or hold any text.
 */
package com.cytavik.model;

/**
 * A plain data holder: it has no equals or hashCode of its own, so two records with the same
 * values are still distinct objects.
 */
public class AddLastSeenVideo {
    /**
     * The fields are package-private, so classes in com.cytavik.model can read and write them
     * directly, bypassing the setters.
     */
    String video_url;
    String standard_name;
    String subject_name;
    String chapter_name;
    String module_name;
    String board_name;
    String video_id;
    String language_url;
    String end_url;
    String user_name;
    String thumbnail_url;
    /**
     * The four corner values are separate adjacent strings of one type, so the compiler can't
     * catch two of them being swapped.
     */
    String bottom_left;
    String bottom_right;
    String top_left;
    String top_right;
    /**
     * Coordinates and size are stored as text; any numeric use needs parsing first, and a blank or
     * non-numeric value fails that parse.
     */
    String x_coordinate;
    String y_coordinate;
    String size;
    /**
     * Also text; a stored "12000" must be parsed before it can be compared or used as a play
     * position.
     */
    String last_play_position;

    /**
     * Leaves every field null until the setters fill it in.
     */
    public AddLastSeenVideo() {
    }

    /**
     * Arguments are assigned by position only. Passing top_left where bottom_left is expected
     * compiles and silently stores each value in the other's field, so callers must follow the
     * declared order exactly.
     */
    public AddLastSeenVideo(String video_url, String standard_name, String subject_name, String chapter_name, String module_name, String board_name, String video_id, String language_url, String end_url, String user_name, String thumbnail_url, String bottom_left, String bottom_right, String top_left, String top_right, String x_coordinate, String y_coordinate, String size, String last_play_position) {
        this.video_url = video_url;
        this.standard_name = standard_name;
        this.subject_name = subject_name;
        this.chapter_name = chapter_name;
        this.module_name = module_name;
        this.board_name = board_name;
        this.video_id = video_id;
        this.language_url = language_url;
        this.end_url = end_url;
        this.user_name = user_name;
        this.thumbnail_url = thumbnail_url;
        this.bottom_left = bottom_left;
        this.bottom_right = bottom_right;
        this.top_left = top_left;
        this.top_right = top_right;
        this.x_coordinate = x_coordinate;
        this.y_coordinate = y_coordinate;
        this.size = size;
        this.last_play_position = last_play_position;
    }

    /**
     * Each getter returns the stored string exactly as set, including null.
     */
    public String getVideo_url() {
        return video_url;
    }

    /**
     * Each setter overwrites the field without checks, so an empty string and null are both kept
     * as given.
     */
    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getStandard_name() {
        return standard_name;
    }

    public void setStandard_name(String standard_name) {
        this.standard_name = standard_name;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }

    public String getModule_name() {
        return module_name;
    }

    public void setModule_name(String module_name) {
        this.module_name = module_name;
    }

    public String getBoard_name() {
        return board_name;
    }

    public void setBoard_name(String board_name) {
        this.board_name = board_name;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getLanguage_url() {
        return language_url;
    }

    public void setLanguage_url(String language_url) {
        this.language_url = language_url;
    }

    public String getEnd_url() {
        return end_url;
    }

    public void setEnd_url(String end_url) {
        this.end_url = end_url;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }

    public String getBottom_left() {
        return bottom_left;
    }

    public void setBottom_left(String bottom_left) {
        this.bottom_left = bottom_left;
    }

    public String getBottom_right() {
        return bottom_right;
    }

    public void setBottom_right(String bottom_right) {
        this.bottom_right = bottom_right;
    }

    public String getTop_left() {
        return top_left;
    }

    public void setTop_left(String top_left) {
        this.top_left = top_left;
    }

    public String getTop_right() {
        return top_right;
    }

    public void setTop_right(String top_right) {
        this.top_right = top_right;
    }

    public String getX_coordinate() {
        return x_coordinate;
    }

    public void setX_coordinate(String x_coordinate) {
        this.x_coordinate = x_coordinate;
    }

    public String getY_coordinate() {
        return y_coordinate;
    }

    public void setY_coordinate(String y_coordinate) {
        this.y_coordinate = y_coordinate;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    /**
     * Returns the position exactly as it was stored, with no default when none was set.
     */
    public String getLast_play_position() {
        return last_play_position;
    }

    public void setLast_play_position(String last_play_position) {
        this.last_play_position = last_play_position;
    }
}
