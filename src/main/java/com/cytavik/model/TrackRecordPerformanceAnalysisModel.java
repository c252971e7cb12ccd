/*
 * Serializable row pairing a date with score, correct, incorrect and not-attempted values. All are
 * strings written through setters and read through the public fields, since no getters exist and
 * nothing is parsed.
 */
package com.cytavik.model;

import java.io.Serializable;

public class TrackRecordPerformanceAnalysisModel implements Serializable {

    public String date;
    public String score;
    public String correct;
    public String incorrect;
    public String notattempted;

    public void setDate(String date) {
        this.date = date;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setCorrect(String correct) {
        this.correct = correct;
    }

    public void setIncorrect(String incorrect) {
        this.incorrect = incorrect;
    }

    public void setNotattempted(String notattempted) {
        this.notattempted = notattempted;
    }
}
