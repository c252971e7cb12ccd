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
     * Orders by board, then standard, then subject, then chapter name, each by case-sensitive
     * String comparison. chapter_id and the counts never affect order. Any null name that is
     * reached throws.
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
}
