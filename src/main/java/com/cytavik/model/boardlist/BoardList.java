/*
 * Holds a board's name with its base folder, standard and subject code, and orders boards by name
 * so that lists of them can be sorted. Only boardName has a getter; the other three fields are set
 * through setters but can be read only from this package.
 */
package com.cytavik.model.boardlist;

public class BoardList implements Comparable<BoardList> {
    String boardName;
    String baseFolder;
    String standard_name;
    String subject_code;

    /**
     * Sorts boards by name in case-sensitive String order. A null name throws NullPointerException.
     */
    @Override
    public int compareTo(BoardList boardList) {
        // For example, "Zebra" sorts before "apple", because uppercase letters have lower char
        // codes than lowercase ones.
        return this.boardName.compareTo(boardList.boardName);
    }

    public String getBoardName() {
        return boardName;
    }

    public void setBoardName(String boardName) {
        this.boardName = boardName;
    }

    public void setBaseFolder(String baseFolder) {
        this.baseFolder = baseFolder;
    }

    public void setStandard_name(String standard_name) {
        this.standard_name = standard_name;
    }

    public void setSubject_code(String subject_code) {
        this.subject_code = subject_code;
    }
}
