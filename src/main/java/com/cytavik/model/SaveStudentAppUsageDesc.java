/*
 * Describes one usage entry in detail: the random id, date and time, plus the subject, standard,
 * board, user and book it concerns, and an updated_on_server marker. It is filled by the
 * nine-argument constructor or by setters, and it stores everything as Strings without validation.
 */
package com.cytavik.model;

public class SaveStudentAppUsageDesc {
    String random_id;
    String date;
    String time;
    String subject;
    String standard;
    String board_name;
    String user_name;
    String book_name;
    /**
     * Held as a String rather than a boolean, so the values that mark an entry as sent are chosen
     * by callers; the class never changes this field itself.
     */
    String updated_on_server;

    public SaveStudentAppUsageDesc() {
    }

    /**
     * Parameters follow field order, with subject before standard. All are Strings, so a swapped
     * pair such as date and time compiles unnoticed.
     */
    public SaveStudentAppUsageDesc(String random_id, String date, String time, String subject, String standard, String board_name, String user_name, String book_name, String updated_on_server) {
        this.random_id = random_id;
        this.date = date;
        this.time = time;
        this.subject = subject;
        this.standard = standard;
        this.board_name = board_name;
        this.user_name = user_name;
        this.book_name = book_name;
        this.updated_on_server = updated_on_server;
    }

    public String getRandom_id() {
        return random_id;
    }

    public void setRandom_id(String random_id) {
        this.random_id = random_id;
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

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getBoard_name() {
        return board_name;
    }

    public void setBoard_name(String board_name) {
        this.board_name = board_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getBook_name() {
        return book_name;
    }

    public void setBook_name(String book_name) {
        this.book_name = book_name;
    }

    public String getUpdated_on_server() {
        return updated_on_server;
    }

    public void setUpdated_on_server(String updated_on_server) {
        this.updated_on_server = updated_on_server;
    }
}
