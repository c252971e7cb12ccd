// Stand-in for the Zendesk SDK 1.11.0.1 (com.zendesk:sdk), written from the app's calls; it keeps
// what it is given and sends nothing.
package com.zendesk.sdk.model.request;

public class CustomField {

    private final Long id;
    private final String value;

    public CustomField(Long id, String value) {
        this.id = id;
        this.value = value;
    }

    public Long getId() {
        return id;
    }

    public String getValue() {
        return value;
    }
}
