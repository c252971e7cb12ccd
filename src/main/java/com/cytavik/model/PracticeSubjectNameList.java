/*
 * Extends the subject name model with standard, board and user name, so a practice subject is tied
 * to one user's course.
 */
package com.cytavik.model;

public class PracticeSubjectNameList extends SubjectNameModel {
    public String standard_name;
    public String board_name;
    public String user_name;

    public PracticeSubjectNameList() {
    }

    /**
     * Also assigns subject_name, an inherited field, between the local ones. The arguments run
     * standard, subject, board, user, all Strings, so a swap compiles unnoticed.
     */
    public PracticeSubjectNameList(String standard_name, String subject_name, String board_name, String user_name) {
        this.standard_name = standard_name;
        this.subject_name = subject_name;
        this.board_name = board_name;
        this.user_name = user_name;
    }

    public String getStandard_name() {
        return standard_name;
    }

    public void setStandard_name(String standard_name) {
        this.standard_name = standard_name;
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
