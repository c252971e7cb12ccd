package com.cytavik.model;

import java.io.Serializable;

/**
 * All values, including score and date, are Strings. Parse them before any arithmetic or date
 * ordering.
 */
public class TrackRecordPerformanceAnalysisModel implements Serializable {

    public String date;
    public String score;
    public String correct;
    public String incorrect;
    public String notattempted;

}
