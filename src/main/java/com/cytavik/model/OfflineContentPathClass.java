/*
 * Holds a content path string alongside a user name, board name and standard name. The four fields
 * are package-private strings. They are filled either by the four-argument constructor or one by
 * one through the setters after the empty constructor. The matching getters read them back with no
 * checks or conversion.
 */
package com.cytavik.model;

public class OfflineContentPathClass {
    String user_name;
    String board_name;
    String standard_name;
    String content_path;

    public OfflineContentPathClass() {
    }

    /**
     * Each argument is stored as given, nulls included, and no value is trimmed or validated.
     */
    public OfflineContentPathClass(String user_name, String board_name, String standard_name, String content_path) {
        this.user_name = user_name;
        this.board_name = board_name;
        this.standard_name = standard_name;
        this.content_path = content_path;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getBoard_name() {
        return board_name;
    }

    public void setBoard_name(String board_name) {
        this.board_name = board_name;
    }

    public String getStandard_name() {
        return standard_name;
    }

    public void setStandard_name(String standard_name) {
        this.standard_name = standard_name;
    }

    public String getContent_path() {
        return content_path;
    }

    public void setContent_path(String content_path) {
        this.content_path = content_path;
    }
}
