/*
 * Serializable holder of an int score, subject and category, with public fields only.
 */
package com.cytavik.model;

import java.io.Serializable;

public class TotalRecordTest implements Serializable {
    public int score;
    public String Subject;
    public String category;
}
