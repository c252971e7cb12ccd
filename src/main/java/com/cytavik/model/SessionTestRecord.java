/*
 * Stores one answered test question: the user's answer beside the correct one, the solution,
 * chapter details, a page number and a status, tagged with standard, board and user. Fields are
 * public and also have accessors. Being Serializable, whole records can go through Java
 * serialization, since every field is a String. The twelve-argument constructor fills all fields
 * at once.
 */
package com.cytavik.model;

import java.io.Serializable;

public class SessionTestRecord implements Serializable {
    public String standard;
    /**
     * uranswer and correct are kept as separate Strings; nothing here compares them or sets status
     * from them.
     */
    public String uranswer;
    public String correct;
    public String solution;
    public String chapters;
    public String chapter_name;
    public String ifincorrect;
    /**
     * page_no is a String, so any ordering by it goes character by character, placing "10" before
     * "9".
     */
    public String page_no;
    public String chapter_id;
    public String status;
    public String board_name;
    public String user_name;

    public SessionTestRecord() {
    }

    /**
     * Parameters follow field order from standard to user_name. All twelve are Strings, so
     * swapping uranswer and correct would compile unnoticed.
     */
    public SessionTestRecord(String standard, String uranswer, String correct, String solution, String chapters, String chapter_name, String ifincorrect, String page_no, String chapter_id, String status, String board_name, String user_name) {
        this.standard = standard;
        this.uranswer = uranswer;
        this.correct = correct;
        this.solution = solution;
        this.chapters = chapters;
        this.chapter_name = chapter_name;
        this.ifincorrect = ifincorrect;
        this.page_no = page_no;
        this.chapter_id = chapter_id;
        this.status = status;
        this.board_name = board_name;
        this.user_name = user_name;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getUranswer() {
        return uranswer;
    }

    public void setUranswer(String uranswer) {
        this.uranswer = uranswer;
    }

    public String getCorrect() {
        return correct;
    }

    public void setCorrect(String correct) {
        this.correct = correct;
    }

    public String getSolution() {
        return solution;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }

    public String getChapters() {
        return chapters;
    }

    public void setChapters(String chapters) {
        this.chapters = chapters;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }

    public String getIfincorrect() {
        return ifincorrect;
    }

    public void setIfincorrect(String ifincorrect) {
        this.ifincorrect = ifincorrect;
    }

    public String getPage_no() {
        return page_no;
    }

    public void setPage_no(String page_no) {
        this.page_no = page_no;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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
}
