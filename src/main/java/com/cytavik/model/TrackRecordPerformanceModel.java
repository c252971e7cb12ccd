package com.cytavik.model;

import java.io.Serializable;

public class TrackRecordPerformanceModel implements Serializable {

    /**
     * Named username here rather than user_name. The counts are unparsed Strings.
     */
    public String username;
    public String chapter_id;
    public String correct;
    public String incorrect;
    public String notattempted;

}
