// Stand-in for the Zendesk SDK 1.11.0.1 (com.zendesk:sdk), written from the app's calls; it keeps
// what it is given and sends nothing.
package com.zendesk.sdk.network.impl;

import android.content.Context;

import com.zendesk.sdk.model.access.Identity;
import com.zendesk.sdk.model.request.CustomField;

import java.util.List;

public enum ZendeskConfig {
    INSTANCE;

    private Identity identity;
    private List<CustomField> customFields;

    public void init(Context context, String zendeskUrl, String applicationId, String oauthClientId) {
    }

    public void setIdentity(Identity identity) {
        this.identity = identity;
    }

    public Identity getIdentity() {
        return identity;
    }

    public void setCustomFields(List<CustomField> customFields) {
        this.customFields = customFields;
    }

    public List<CustomField> getCustomFields() {
        return customFields;
    }
}
