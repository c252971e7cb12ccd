/*
 * Carries the text of a doubt and its answer together with the standard, subject and chapter they
 * belong to. The class has no argument constructor, so callers fill it through setters, and every
 * field stays null until set. It does not implement Serializable.
 */
package com.cytavik.model;

public class Ask_a_doubt_model {
    String standard;
    String subject;
    String chapter;
    String question_text;
    String answer_text;

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public String getQuestion_text() {
        return question_text;
    }

    public void setQuestion_text(String question_text) {
        this.question_text = question_text;
    }

    public String getAnswer_text() {
        return answer_text;
    }

    public void setAnswer_text(String answer_text) {
        this.answer_text = answer_text;
    }
}
