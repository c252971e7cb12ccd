/*
 * Serializable wrapper for a standard name whose natural order is the case-sensitive String order
 * of that name.
 */
package com.cytavik.model;

import java.io.Serializable;

public class StandardNameModel implements Serializable, Comparable<StandardNameModel> {
    public String standard_name;

    /**
     * A null name on either side throws NullPointerException.
     */
    @Override
    public int compareTo(StandardNameModel standardNameModel) {
        return this.standard_name.compareTo(standardNameModel.standard_name);

    }

    public String getStandard_name() {
        return standard_name;
    }

    public void setStandard_name(String standard_name) {
        this.standard_name = standard_name;
    }
}
