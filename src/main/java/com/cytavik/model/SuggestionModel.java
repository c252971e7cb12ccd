/*
 * Serializable record pairing a chapter name with a score string, a numeric suggestion value and
 * its text. Only suggestion_text lacks a getter, and sorting ignores everything but the chapter
 * name.
 */
package com.cytavik.model;

import java.io.Serializable;

public class SuggestionModel implements Serializable, Comparable<SuggestionModel> {
    public String chapter_name;
    public String score;
    public double suggestion;
    public String suggestion_text;

    /**
     * Uses the case-sensitive String order of chapter names, so two entries for the same chapter
     * compare equal whatever their scores.
     */
    @Override
    public int compareTo(SuggestionModel chapterList) {
        return this.chapter_name.compareTo(chapterList.chapter_name);

    }

    public String getChapter_name() {
        return chapter_name;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public double getSuggestion() {
        return suggestion;
    }

    public void setSuggestion(double suggestion) {
        this.suggestion = suggestion;
    }

    public void setSuggestion_text(String suggestion_text) {
        this.suggestion_text = suggestion_text;
    }
}
