/*
 * Describes one course entry by its id, board, standard and description, built through setters
 * since only the default constructor exists. All fields are Strings that start null, and nothing
 * checks their format.
 */
package com.cytavik.model;

public class BoardModel {
    String course_id;
    String board_name;
    String standard_name;
    String description;

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getBoard_name() {
        return board_name;
    }

    public void setBoard_name(String board_name) {
        this.board_name = board_name;
    }

    public String getStandard_name() {
        return standard_name;
    }

    public void setStandard_name(String standard_name) {
        this.standard_name = standard_name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
