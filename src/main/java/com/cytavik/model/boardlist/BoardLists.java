/*
 * Holds a board's name and course id as public fields; only the name has accessors.
 */
package com.cytavik.model.boardlist;

public class BoardLists {
    public String board_name;
    public String course_id;

    public String getBoard_name() {
        return board_name;
    }

    public void setBoard_name(String board_name) {
        this.board_name = board_name;
    }
}
