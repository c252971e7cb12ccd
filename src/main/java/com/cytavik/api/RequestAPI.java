/*
 * Declares the Retrofit service that ApiUtils turns into an implementation; every method is a POST
 * to an absolute URL from KeyAbstract and returns an unexecuted Call that the caller runs. The
 * form-encoded methods all send an action value plus a customer name, with some adding a branch or
 * student id. The one multipart method uploads a file with extra named parts.
 */
package com.cytavik.api;

import com.cytavik.model.BankDo;
import com.cytavik.model.BatchDo;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface RequestAPI {

    /**
     * Posts to the standard-data endpoint rather than the shared one, and Gson maps the response
     * to a single BatchDo instead of a list.
     */
    @FormUrlEncoded
    @POST(KeyAbstract.API_NEW_STANDARD)
    Call<BatchDo> requestGetStandard(
            @Field(KeyAbstract.key_action) String action,
            @Field(KeyAbstract.key_customer_name) String customer_name
            );


    @FormUrlEncoded
    @POST(KeyAbstract.API_NEW_WHITELABEL)
    Call<List<BatchDo>> requestGetBatches(
            @Field(KeyAbstract.key_action) String action,
            @Field(KeyAbstract.key_branch_id) String branch_id,
            @Field(KeyAbstract.key_customer_name) String customer_name
    );

    @FormUrlEncoded
    @POST(KeyAbstract.API_NEW_WHITELABEL)
    Call<List<BatchDo>> requestGetBranchList(
            @Field(KeyAbstract.key_action) String action,
            @Field(KeyAbstract.key_customer_name) String customer_name
    );

    @FormUrlEncoded
    @POST(KeyAbstract.API_NEW_WHITELABEL)
    Call<List<BankDo>> getPaymentDetails(
            @Field(KeyAbstract.key_action) String action,
            @Field(KeyAbstract.key_student_id) String student_id,
            @Field(KeyAbstract.key_customer_name) String customer_name
    );




    /**
     * Same endpoint, fields and result type as requestGetBranchList, so the two differ only in the
     * action value the caller supplies.
     */
    @FormUrlEncoded
    @POST(KeyAbstract.API_NEW_WHITELABEL)
    Call<List<BatchDo>> requestBranchListZee(
            @Field(KeyAbstract.key_action) String action,
            @Field(KeyAbstract.key_customer_name) String customer_name
    );

    /**
     * Sends the file part plus one part per map entry, each map key becoming the part name; the
     * response body is converted to a String.
     */
    @Multipart
    @POST(KeyAbstract.SETPROFILEIMAGE)
    Call<String> uploadProfile(@Part MultipartBody.Part file, @PartMap HashMap<String, RequestBody> hashMap);

}
