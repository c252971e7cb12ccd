/*
 * Holds one asked question and its answer, keyed by a ticket id and the asking username, as a
 * mutable bean with no validation. Each setter overwrites one field, and the four-argument
 * constructor fills all four at once. Being Serializable, whole instances can pass through Java
 * serialization, which works because every field is a String.
 */
package com.cytavik.model;

import java.io.Serializable;

public class Ask_a_doubt_Question_model implements Serializable {
    String ticket_id;
    String question;
    String answer;
    String username;

    public Ask_a_doubt_Question_model() {
    }

    public Ask_a_doubt_Question_model(String ticket_id, String question, String answer, String username) {
        this.ticket_id = ticket_id;
        this.question = question;
        this.answer = answer;
        this.username = username;
    }

    public String getTicket_id() {
        return ticket_id;
    }

    public void setTicket_id(String ticket_id) {
        this.ticket_id = ticket_id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
