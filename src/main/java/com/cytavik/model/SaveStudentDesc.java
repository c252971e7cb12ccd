/*
 * Ties a video name to its standard, subject, chapter and board, along with a time, in a mutable
 * bean. One constructor fills all six fields, and each field also has a setter. No field names a
 * user, so an entry does not say whose it is.
 */
package com.cytavik.model;

public class SaveStudentDesc {
    String standard_name;
    String subject_name;
    String chapter_name;
    String video_name;
    /**
     * time is stored as text, so its format and unit are whatever callers pass in.
     */
    String time;
    String board_name;

    public SaveStudentDesc() {
    }

    /**
     * board_name comes last, after time. All six arguments are Strings, so a misordered call
     * compiles silently.
     */
    public SaveStudentDesc(String standard_name, String subject_name, String chapter_name, String video_name, String time, String board_name) {
        this.standard_name = standard_name;
        this.subject_name = subject_name;
        this.chapter_name = chapter_name;
        this.video_name = video_name;
        this.time = time;
        this.board_name = board_name;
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

    public String getVideo_name() {
        return video_name;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getBoard_name() {
        return board_name;
    }

    public void setBoard_name(String board_name) {
        this.board_name = board_name;
    }
}
