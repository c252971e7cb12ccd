/*
 * Pairs a board name with a subject code in a mutable bean; both Strings start null and are stored
 * as given.
 */
package com.cytavik.model;

public class SelectSubjectPositon {
    String board_name;
    String subject_code;

    public String getBoard_name() {
        return board_name;
    }

    public void setBoard_name(String board_name) {
        this.board_name = board_name;
    }

    public String getSubject_code() {
        return subject_code;
    }

    public void setSubject_code(String subject_code) {
        this.subject_code = subject_code;
    }
}
