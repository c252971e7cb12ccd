/*
 * Serializable quiz question with its text, five option strings, correct answer, solution, int
 * time, chapter data, image URL and marked value, all public.
 */
package com.cytavik.model;

import java.io.Serializable;

public class QuestionsofQuizModel implements Serializable {

    public String chapter_id;
    public String question_orig;
    public String option1;
    public String option2;
    public String option3;
    public String option4;
    public String option5;
    public String correct;
    public String solution;
    public int time;
    public String chapter_name;
    public String image_url;
    public String question;
    public String marked ;

}
