/*
 * Describes one selectable book by board name, book name and an xml String, all set through
 * setters; the class only stores the xml text and never parses it.
 */
package com.cytavik.model;

public class ChooseBookList {
    String board_name;
    String book_name;
    String xml;

    public String getBoard_name() {
        return board_name;
    }

    public void setBoard_name(String board_name) {
        this.board_name = board_name;
    }

    public String getBook_name() {
        return book_name;
    }

    public void setBook_name(String book_name) {
        this.book_name = book_name;
    }

    public String getXml() {
        return xml;
    }

    public void setXml(String xml) {
        this.xml = xml;
    }
}
