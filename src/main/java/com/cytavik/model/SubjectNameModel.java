/*
 * Serializable wrapper for a subject name, sorted by the case-sensitive String order of that name.
 */
package com.cytavik.model;

import java.io.Serializable;

public class SubjectNameModel implements Serializable, Comparable<SubjectNameModel> {
    public String subject_name;

    /**
     * Both subject names must be non-null, or this throws NullPointerException.
     */
    @Override
    public int compareTo(SubjectNameModel subjectNameModel) {
        return this.subject_name.compareTo(subjectNameModel.subject_name);
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }
}
