package com.cytavik.model;

import java.io.Serializable;

public class SuggestionModel implements Serializable, Comparable<SuggestionModel> {
    public String chapter_name;
    public String score;
    public double suggestion;
    public String suggestion_text;

    /**
     * Orders by chapter_name only, so score and suggestion never affect order. Null names throw.
     */
    @Override
    public int compareTo(SuggestionModel chapterList) {
        return this.chapter_name.compareTo(chapterList.chapter_name);

    }
}
