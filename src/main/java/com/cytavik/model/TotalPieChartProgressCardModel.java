package com.cytavik.model;

import java.io.Serializable;

public class TotalPieChartProgressCardModel implements Serializable {
    public String category;
    /**
     * Primitive int, so an unset score is 0 rather than null.
     */
    public int score;
}
