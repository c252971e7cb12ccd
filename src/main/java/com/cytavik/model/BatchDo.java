/*
 * Gson-bound record for a batch and the branch it sits under, each private field filled from the
 * JSON key named in its annotation. With getters only, a key missing from the JSON leaves its
 * field null.
 */
package com.cytavik.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BatchDo {
    @SerializedName("zee_branch_name")
    @Expose
    private String zee_branch_name;
    @SerializedName("branch_id")
    @Expose
    private String branch_id;
    @SerializedName("batchName")
    @Expose
    private String batchName;
    @SerializedName("batch_id")
    @Expose
    private String batch_id;

    public String getZee_branch_name() {
        return zee_branch_name;
    }

    public String getBranch_id() {
        return branch_id;
    }

    public String getBatchName() {
        return batchName;
    }

    public String getBatch_id() {
        return batch_id;
    }
}
