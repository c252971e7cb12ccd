/*
 * Read-only record that Gson fills from JSON, binding each field to the key named in its
 * SerializedName annotation. There are no setters, so values arrive only through deserialization,
 * and a field stays null when its key is absent.
 */
package com.cytavik.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BankDo {
    @SerializedName("live_key")
    @Expose
    private String live_key;
    @SerializedName("secret")
    @Expose
    private String secret;
    @SerializedName("emailId")
    @Expose
    private String emailId;
    @SerializedName("mobile_number")
    @Expose
    private String mobile_number;

    public String getLive_key() {
        return live_key;
    }

    public String getSecret() {
        return secret;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getMobile_number() {
        return mobile_number;
    }
}
