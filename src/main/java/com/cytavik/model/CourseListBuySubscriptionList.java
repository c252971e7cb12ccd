/*
 * Public-field record for a purchasable course with two price and price description pairs. Only
 * standard_code starts as an empty string; the rest start null.
 */
package com.cytavik.model;

public class CourseListBuySubscriptionList {
    public String course_id;
    public String board_name;
    public String standard_name;
    public String standard_code = "";
    public String description;
    public String price;
    public String price_2;
    public String price_description;
    public String price_description_2;
    public String validity;
    public String extend_days;
    public String subject_code;
}
