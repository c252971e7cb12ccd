/*
 * Adds a read-only standard_id to StandardNameModel; it has no setter.
 */
package com.cytavik.model;

public class StandardListZee extends StandardNameModel {
    String standard_id;

    public String getStandard_id() {
        return standard_id;
    }
}
