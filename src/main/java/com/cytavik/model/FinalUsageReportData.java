/*
 * Holds one subject's usage figures as a percentage and an average. Both are doubles that default
 * to 0.0 and are stored as given, with no range check or rounding.
 */
package com.cytavik.model;

public class FinalUsageReportData {
    String subject_name;
    double percentage;
    double average;

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public double getPercentage() {
        return percentage;
    }

    public void setPercentage(double percentage) {
        this.percentage = percentage;
    }

    public double getAverage() {
        return average;
    }

    public void setAverage(double average) {
        this.average = average;
    }
}
