/*
 * Holds the string constants the networking code shares: absolute endpoint URLs used in
 * RequestAPI's @POST annotations, form field names used in its @Field annotations, and values for
 * the action field that select what a form-encoded endpoint does. Because annotations need
 * compile-time constants, these must stay static final String literals.
 */
package com.cytavik.api;

public class KeyAbstract {

    /**
     * API_NEW_WHITELABEL and API_NEW hold the same URL, so code using either reaches the same
     * endpoint.
     */
    public static final String API_NEW_WHITELABEL="https://www.learnhub.example/portal/white_lable/whitelable.php";
    public static final String API_NEW_STANDARD="https://www.learnhub.example/portal/white_lable/grid_data/api_webservice.php";
    public static final String API_NEW="https://www.learnhub.example/portal/white_lable/whitelable.php";
    /**
     * Unlike the other endpoints, this one is on a different host; it receives the multipart
     * upload in RequestAPI.uploadProfile.
     */
    public static final String SETPROFILEIMAGE="https://www.schoolsite.example/portal/quiz_engine/student/images/upload_image_app_with_customer.php";

    /**
     * Form field names are sent to the server as written, so renaming a value changes the request
     * and must match what the server reads.
     */
    public static final String key_action="action";
    public static final String key_live_key="live_key";
    public static final String key_secret_key="secret_key";
    public static final String key_web_code="web_code";
    public static final String key_response="response";
    public static final String key_customer_name="customer_name";
    public static final String key_board_name="board_name";
    public static final String key_standard_name="standard_name";
    public static final String key_branch_id="branch_id";
    public static final String key_batch_id="batch_id";
    public static final String key_course_id="course_id";
    public static final String key_student_id="student_id";
    public static final String key_mobile_number="mobile_number";
    public static final String key_email="email";



    public static final String key_description="description";
    public static final String key_subscription_days="subscription_days";
    public static final String key_price="price";
    public static final String key_price_2="price_2";
    public static final String key_price_description="price_description";
    public static final String key_discounts="discounts";
    public static final String key_batch_name="batch_name";
    /**
     * Despite the constant's name, the field sent is plain branch_name.
     */
    public static final String key_zee_branch_name="branch_name";


    //============================= ACTION HEADER========================================
    public static final String  ACTION_FETCH_CLIENT_COURSES="fetch_client_courses";
    /**
     * Action values are passed as the action argument of RequestAPI methods to pick the server
     * operation on a shared endpoint.
     */
    public static final String  ACTION_GET_ALL_BATCHES="get_list_of_batches";
    public static final String  ACTION_GET_ALL_BRANCHES="get_list_of_branches_with_batches";
    public static final String  ACTION_GET_PAYMENT_DETAILS="get_payment_details_new";



}
