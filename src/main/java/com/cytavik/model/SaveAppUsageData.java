/*
 * Records one usage entry as a random id, username, date and time, all Strings set through
 * setters. The subclasses assign these package-private fields directly. Date and time stay text,
 * so their format is never checked here.
 */
package com.cytavik.model;

public class SaveAppUsageData {
    String random_id;
    String username;
    String date;
    String time;

    public String getRandom_id() {
        return random_id;
    }

    public void setRandom_id(String random_id) {
        this.random_id = random_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
