/*
 * Serializable list entry with a features text, a selection flag that starts false, and a
 * description by which entries sort.
 */
package com.cytavik.model;

import java.io.Serializable;

public class PracticeSubjectList implements Serializable , Comparable<PracticeSubjectList> {

    public String features;
    public boolean isselected = false;
    public String description;

    /**
     * Orders by description with String.compareTo, so sorting is case-sensitive, and a null
     * description on either side throws NullPointerException.
     */
    @Override
    public int compareTo(PracticeSubjectList usersubscriptionlist) {
        return this.description.compareTo(usersubscriptionlist.description);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFeatures(String features) {
        this.features = features;
    }
}
