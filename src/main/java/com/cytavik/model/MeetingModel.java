/*
 * Holds a meeting title and file. With getters only, the package-private fields are set solely by
 * same-package code or by reflection.
 */
package com.cytavik.model;

public class MeetingModel {
    String meeting_title;
    String meeting_file;

    public String getMeeting_title() {
        return meeting_title;
    }

    public String getMeeting_file() {
        return meeting_file;
    }
}
