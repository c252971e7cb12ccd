/*
 * Holds one subscription entry as Gson reads it from JSON. Each field is bound to its snake_case
 * key by @SerializedName and marked @Expose, so a Gson built to skip fields without that
 * annotation still fills it. The getters and setters pass values through unchanged, with no
 * parsing or checks. compareTo lets a list of entries be sorted by standard code, for example with
 * Collections.sort.
 */
package com.cytavik.model.subscriptionlistmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserSubscriptionList implements Comparable<UserSubscriptionList>{

    @SerializedName("board_name")
    @Expose
    private String boardName;
    @SerializedName("base_folder")
    @Expose
    private String baseFolder;
    @SerializedName("standard_name")
    @Expose
    private String standardName;
    @SerializedName("standard_code")
    @Expose
    public String standardCode;
    @SerializedName("subject_code")
    @Expose
    private String subjectCode;
    /**
     * Boxed, so a missing or null JSON value stays null. Unboxing it to int would then throw.
     */
    @SerializedName("is_allowed")
    @Expose
    private Integer isAllowed;
    /**
     * Kept as text, so the getter returns whatever string the JSON carried; it is never parsed
     * into a date here.
     */
    @SerializedName("valid_till")
    @Expose
    private String validTill;
    /**
     * Boxed like isAllowed, so an absent key leaves null, and getIsLifetime hands that null on as
     * it is.
     */
    @SerializedName("is_lifetime")
    @Expose
    private Integer isLifetime;
    /**
     * Also plain text with no numeric parsing; a caller that needs a number must convert it and
     * handle a bad value itself.
     */
    @SerializedName("valid_till_number")
    @Expose
    private String validTillnumber;

    public String getValidTillnumber() {
        return validTillnumber;
    }

    public void setValidTillnumber(String validTillnumber) {
        this.validTillnumber = validTillnumber;
    }

    public Integer getIsLifetime() {
        return isLifetime;
    }

    public void setIsLifetime(Integer isLifetime) {
        this.isLifetime = isLifetime;
    }

     public String getValidTill() {
        return validTill;
    }

    public void setValidTill(String validTill) {
        this.validTill = validTill;
    }
    public Integer getIsAllowed() {
        return isAllowed;
    }

    public void setIsAllowed(Integer isAllowed) {
        this.isAllowed = isAllowed;
    }

    public String getBoardName() {
        return boardName;
    }

    public void setBoardName(String boardName) {
        this.boardName = boardName;
    }

    public String getStandardName() {
        return standardName;
    }

    public void setStandardName(String standardName) {
        this.standardName = standardName;
    }

    public String getBaseFolder() {
        return baseFolder;
    }

    public void setBaseFolder(String baseFolder) {
        this.baseFolder = baseFolder;
    }

    public String getStandardCode() {
        return standardCode;
    }

    public void setStandardCode(String standardCode) {
        this.standardCode = standardCode;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    /**
     * Sorts by standard code in case-sensitive String order. A null code on either side throws
     * NullPointerException.
     */
    @Override
    public int compareTo(UserSubscriptionList usersubscriptionlist) {

        // Codes are compared character by character, not as numbers. "10".compareTo("9") is
        // negative because '1' comes before '9', so class 10 sorts ahead of class 9, and "LKG"
        // sorts after both because letters follow digits.
        return this.standardCode.compareTo(usersubscriptionlist.standardCode);

    }
}
