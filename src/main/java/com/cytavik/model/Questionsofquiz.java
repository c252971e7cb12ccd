/*
 * Extends the quiz question model with standard, subject, board and user name, so a stored
 * question records whose course it belongs to. The eighteen-argument constructor fills the
 * inherited question fields it names plus these four, and the getters and setters expose each
 * field one by one. The four fields declared here are public as well, so callers may bypass the
 * accessors.
 */
package com.cytavik.model;

public class Questionsofquiz extends QuestionsofQuizModel {
    public String standard;
    public String subject_name;
    public String board_name;
    public String user_name;

    public Questionsofquiz() {
    }

    /**
     * Every argument except time is a String, so passing two in the wrong order compiles without
     * complaint. standard comes first, and subject_name, board_name and user_name come last, after
     * time.
     */
    public Questionsofquiz(String standard, String chapter_id, String chapter_name, String correct, String image_url, String marked, String option1, String option2, String option3, String option4, String option5, String question, String question_orig, String solution, int time, String subject_name, String board_name, String user_name) {
        this.standard = standard;
        this.chapter_id = chapter_id;
        this.chapter_name = chapter_name;
        this.correct = correct;
        this.image_url = image_url;
        this.marked = marked;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.option4 = option4;
        this.option5 = option5;
        this.question = question;
        this.question_orig = question_orig;
        this.solution = solution;
        this.time = time;
        this.subject_name = subject_name;
        this.board_name = board_name;
        this.user_name = user_name;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    /**
     * From here on, apart from the subject, board and user accessors, the accessors act on fields
     * inherited from the quiz question model; only standard, subject_name, board_name and
     * user_name are declared in this class.
     */
    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }

    public String getCorrect() {
        return correct;
    }

    /**
     * correct is stored as a String like the options, so comparing it against a chosen option is
     * left to callers.
     */
    public void setCorrect(String correct) {
        this.correct = correct;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getMarked() {
        return marked;
    }

    public void setMarked(String marked) {
        this.marked = marked;
    }

    public String getOption1() {
        return option1;
    }

    public void setOption1(String option1) {
        this.option1 = option1;
    }

    public String getOption2() {
        return option2;
    }

    public void setOption2(String option2) {
        this.option2 = option2;
    }

    public String getOption3() {
        return option3;
    }

    public void setOption3(String option3) {
        this.option3 = option3;
    }

    public String getOption4() {
        return option4;
    }

    public void setOption4(String option4) {
        this.option4 = option4;
    }

    public String getOption5() {
        return option5;
    }

    public void setOption5(String option5) {
        this.option5 = option5;
    }

    /**
     * question and question_orig are separate fields, so setting one leaves the other unchanged.
     */
    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getQuestion_orig() {
        return question_orig;
    }

    public void setQuestion_orig(String question_orig) {
        this.question_orig = question_orig;
    }

    public String getSolution() {
        return solution;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }

    public int getTime() {
        return time;
    }

    /**
     * time is a plain int with no range check; a zero or negative value is stored as given.
     */
    public void setTime(int time) {
        this.time = time;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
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
