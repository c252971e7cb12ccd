/*
 * Serializable record of one attempt. It holds record, user, subject, chapter and content ids, a
 * date string, and correct, incorrect and not-attempted counts kept as strings. It also has two
 * int fields, syncstatus and defaultorcustom, which start at 0 until set. Every field has a
 * setter, but only the chapter id, date and the three counts have getters, so the rest are read
 * through the public fields. Nothing converts or checks any value.
 */
package com.cytavik.model;

import java.io.Serializable;

public class TrackRecordModel implements Serializable {
    public String record_id;
    public String user_name;
    public String subject_id;
    public String chapter_id;
    public String date;
    public String correct;
    public String incorrect;
    public String notattempted;
    public int syncstatus;
    public int defaultorcustom;
    public String content_id;

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCorrect() {
        return correct;
    }

    public void setCorrect(String correct) {
        this.correct = correct;
    }

    public String getIncorrect() {
        return incorrect;
    }

    public void setIncorrect(String incorrect) {
        this.incorrect = incorrect;
    }

    public String getNotattempted() {
        return notattempted;
    }

    public void setNotattempted(String notattempted) {
        this.notattempted = notattempted;
    }

    /**
     * Stores any int as given, and no range is enforced.
     */
    public void setSyncstatus(int syncstatus) {
        this.syncstatus = syncstatus;
    }

    public void setDefaultorcustom(int defaultorcustom) {
        this.defaultorcustom = defaultorcustom;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }
}
