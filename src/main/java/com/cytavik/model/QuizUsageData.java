/*
 * Keeps the four usage fields of SaveAppUsageData and adds only a constructor that sets all four
 * at once.
 */
package com.cytavik.model;

public class QuizUsageData extends SaveAppUsageData {

    public QuizUsageData() {
    }

    public QuizUsageData(String random_id, String username, String date, String time) {
        this.random_id = random_id;
        this.username = username;
        this.date = date;
        this.time = time;
    }
}
