/*
 * Serializable pair of a category label and an int score, written through setters and read through
 * the public fields.
 */
package com.cytavik.model;

import java.io.Serializable;

public class TotalPieChartProgressCardModel implements Serializable {
    public String category;
    public int score;

    public void setCategory(String category) {
        this.category = category;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
