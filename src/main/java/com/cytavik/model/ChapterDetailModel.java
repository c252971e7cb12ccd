/*
 * Per-chapter answer tallies held in public fields; the three int counts default to zero.
 */
package com.cytavik.model;

import java.io.Serializable;

public class ChapterDetailModel implements Serializable {
    public String chapter;
    public String chapter_fullname;
    public String chapter_id;
    public int correct;
    public int incorrect;
    public int notattempted;
}
