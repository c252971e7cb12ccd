/*
 * Extends the last-seen video record with one extra field, is_selected, so a bookmarked video
 * carries all the same data plus its selection state.
 */
package com.cytavik.model;

public class BookMarkVideoClass extends AddLastSeenVideo {
    /**
     * Kept as a String rather than a boolean, so the class stores whatever marker value callers
     * choose.
     */
    String is_selected;

    public BookMarkVideoClass() {
    }

    /**
     * Assigns the inherited fields directly alongside is_selected, which arrives twelfth, between
     * end_url and subject_name. All sixteen arguments are Strings, so a swapped pair compiles
     * unnoticed.
     */
    public BookMarkVideoClass(String video_id, String thumbnail_url, String bottom_left, String bottom_right, String top_left, String top_right, String x_coordinate, String y_coordinate, String size, String language_url, String end_url, String is_selected, String subject_name, String chapter_name, String module_name, String user_name) {
        this.video_id = video_id;
        this.thumbnail_url = thumbnail_url;
        this.bottom_left = bottom_left;
        this.bottom_right = bottom_right;
        this.top_left = top_left;
        this.top_right = top_right;
        this.x_coordinate = x_coordinate;
        this.y_coordinate = y_coordinate;
        this.size = size;
        this.language_url = language_url;
        this.end_url = end_url;
        this.is_selected = is_selected;
        this.subject_name = subject_name;
        this.chapter_name = chapter_name;
        this.module_name = module_name;
        this.user_name = user_name;
    }

    public String getIs_selected() {
        return is_selected;
    }

    public void setIs_selected(String is_selected) {
        this.is_selected = is_selected;
    }
}
