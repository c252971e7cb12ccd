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
    /**
     * Primitive ints default to 0 when unset. The counts above stay as unparsed Strings.
     */
    public int syncstatus;
    public int defaultorcustom;
    public String content_id;
}
