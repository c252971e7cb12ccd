/*
 * Serializable record of one chapter's quiz tally within a board, standard and subject, with
 * correct, incorrect and not-attempted counts kept as strings. Its natural order sorts by board,
 * then standard, then subject, then chapter name, so a sorted list groups chapters under their
 * subject and subjects under their standard. The getters and setters expose the same public fields
 * without checks.
 */
package com.cytavik.model;

import java.io.Serializable;

public class ProgressCardModel implements Serializable, Comparable<ProgressCardModel> {

    public String board_name;
    public String standard_name;
    public String subject_name;
    public String chapter_id;
    public String chapter_name;
    public String correct;
    public String incorrect;
    public String notattempted;

    /**
     * Compares one key at a time and moves to the next key only on a tie. For example, records
     * with equal board and standard but subjects "Biology" and "Physics" get a negative result at
     * the subject step, and their chapter names are never compared. chapter_id takes no part, so
     * records differing only in id compare as equal. Each of the four keys must be non-null on
     * both sides.
     */
    @Override
    public int compareTo(ProgressCardModel progressCardModel) {

        int comparingInt = this.board_name.compareTo(progressCardModel.board_name);

        if (comparingInt == 0) {

            comparingInt = this.standard_name.compareTo(progressCardModel.standard_name);

            if (comparingInt == 0) {

                comparingInt = this.subject_name.compareTo(progressCardModel.subject_name);

                if (comparingInt == 0) {

                    comparingInt = this.chapter_name.compareTo(progressCardModel.chapter_name);

                }
            }
        }

        return comparingInt;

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

    public void setCorrect(String correct) {
        this.correct = correct;
    }

    public String getIncorrect() {
        return incorrect;
    }

    public void setIncorrect(String incorrect) {
        this.incorrect = incorrect;
    }

    public String getNotattempted() {
        return notattempted;
    }

    public void setNotattempted(String notattempted) {
        this.notattempted = notattempted;
    }
}
