/*
 * Records the book chosen for a user within a board, standard and subject, together with the
 * book's xml, a name path and a mode, as a mutable bean. The nine-argument constructor fills every
 * field, and the setters change them one at a time. Nothing is validated, so any field may be null
 * or empty.
 */
package com.cytavik.model;

public class SaveBook {
    String user_name;
    String board_name;
    String standard_name;
    String subject_name;
    /**
     * board_name and choose_board_name are separate fields, so the course's board and the chosen
     * book's board may differ; neither is kept in step with the other.
     */
    String choose_board_name;
    String choose_book_name;
    String book_xml;
    String name_path;
    /**
     * mode is free text; the class keeps whatever value callers set.
     */
    String mode;

    public SaveBook() {
    }

    /**
     * All nine arguments are Strings in field order, so the compiler cannot catch two swapped
     * values such as board_name and choose_board_name.
     */
    public SaveBook(String user_name, String board_name, String standard_name, String subject_name, String choose_board_name, String choose_book_name, String book_xml, String name_path, String mode) {
        this.user_name = user_name;
        this.board_name = board_name;
        this.standard_name = standard_name;
        this.subject_name = subject_name;
        this.choose_board_name = choose_board_name;
        this.choose_book_name = choose_book_name;
        this.book_xml = book_xml;
        this.name_path = name_path;
        this.mode = mode;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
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

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public String getChoose_board_name() {
        return choose_board_name;
    }

    public void setChoose_board_name(String choose_board_name) {
        this.choose_board_name = choose_board_name;
    }

    public String getChoose_book_name() {
        return choose_book_name;
    }

    public void setChoose_book_name(String choose_book_name) {
        this.choose_book_name = choose_book_name;
    }

    public String getBook_xml() {
        return book_xml;
    }

    public void setBook_xml(String book_xml) {
        this.book_xml = book_xml;
    }

    public String getName_path() {
        return name_path;
    }

    public void setName_path(String name_path) {
        this.name_path = name_path;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
