// Stand-in for the Zendesk SDK 1.11.0.1 (com.zendesk:sdk), written from the app's calls; it keeps
// what it is given and sends nothing.
package com.zendesk.sdk.model.request;

public class CustomField {

    private final String value;

    public CustomField(Long id, String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
