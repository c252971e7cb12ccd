/*
 * Maps a chapter to its subject, standard and board by both id and name, in a Serializable bean
 * whose fields are public and also have accessors. Only the subject id and the four names have
 * getters; chapter_id, standard_id and board_id have setters only, so they must be read from the
 * public fields directly.
 */
package com.cytavik.model;

import java.io.Serializable;

public class LookUpTableModel implements Serializable {
    public String subject_id;
    public String chapter_id;
    /**
     * Unlike the other ids this is an int, so it defaults to 0 rather than null when never set.
     */
    public int standard_id;
    public String board_id;
    public String chapter_name;
    public String subject_name;
    public String standard_name;
    public String board_name;

    public String getSubject_id() {
        return subject_id;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public String getStandard_name() {
        return standard_name;
    }

    public String getBoard_name() {
        return board_name;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public void setStandard_id(int standard_id) {
        this.standard_id = standard_id;
    }

    public void setBoard_id(String board_id) {
        this.board_id = board_id;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public void setStandard_name(String standard_name) {
        this.standard_name = standard_name;
    }

    public void setBoard_name(String board_name) {
        this.board_name = board_name;
    }
}
