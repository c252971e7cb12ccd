/*
 * Serializable tally of correct, incorrect and not-attempted counts for one user and chapter, kept
 * as strings. The username has only a setter, while the chapter and counts also have getters.
 * Every field stays public, so the accessors add no checks and callers may bypass them.
 */
package com.cytavik.model;

import java.io.Serializable;

public class TrackRecordPerformanceModel implements Serializable {

    public String username;
    public String chapter_id;
    public String correct;
    public String incorrect;
    public String notattempted;

    public void setUsername(String username) {
        this.username = username;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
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
}
