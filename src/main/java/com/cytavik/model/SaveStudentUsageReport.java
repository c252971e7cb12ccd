/*
 * Holds one usage report row for video content. The row records its board, standard, subject,
 * chapter, book and book board, plus the media name, user name, total and chapter module counts
 * and a watched percentage. It also carries a mode, a video_usage_updated_on_server value and a
 * random id. All fields are package-private Strings with no numeric type or range check. The row
 * is built in one call through the fourteen-argument constructor, or piece by piece through
 * setters after the empty constructor, and getters hand back stored values unchanged. It lines up
 * field for field with SaveStudentInteractiveUsageReport, except for chapter_module_count and the
 * video update field.
 */
package com.cytavik.model;

public class SaveStudentUsageReport {
    String standard_name;
    String subject_name;
    String chapter_name;
    String media_name;
    String total_module_count;
    String chapter_module_count;
    String video_watched_percentage;
    String board_name;
    String user_name;
    String book_name;
    String book_board_name;
    String mode;
    String video_usage_updated_on_server;
    /**
     * Listed last among the fields yet taken as the constructor's first argument.
     */
    String random_id;

    /**
     * Arguments arrive in a different order from the field declarations: random_id leads, and
     * chapter_module_count follows total_module_count. Since all fourteen are Strings, a swapped
     * pair compiles silently and lands in the wrong field. Values are stored exactly as passed,
     * nulls included.
     */
    public SaveStudentUsageReport(String random_id, String standard_name, String subject_name, String chapter_name,
                                  String media_name, String total_module_count, String chapter_module_count,
                                  String video_watched_percentage, String board_name, String user_name, String book_name,
                                  String book_board_name, String mode, String video_usage_updated_on_server) {
        this.standard_name = standard_name;
        this.subject_name = subject_name;
        this.chapter_name = chapter_name;
        this.media_name = media_name;
        this.total_module_count = total_module_count;
        this.chapter_module_count = chapter_module_count;
        this.video_watched_percentage = video_watched_percentage;
        this.board_name = board_name;
        this.user_name = user_name;
        this.book_name = book_name;
        this.book_board_name = book_board_name;
        this.mode = mode;
        this.video_usage_updated_on_server = video_usage_updated_on_server;
        this.random_id = random_id;
    }

    /**
     * Every field starts null and stays so until its setter is called.
     */
    public SaveStudentUsageReport() {
    }

    public String getRandom_id() {
        return random_id;
    }

    public void setRandom_id(String random_id) {
        this.random_id = random_id;
    }

    public String getVideo_usage_updated_on_server() {
        return video_usage_updated_on_server;
    }

    public void setVideo_usage_updated_on_server(String video_usage_updated_on_server) {
        this.video_usage_updated_on_server = video_usage_updated_on_server;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getBook_board_name() {
        return book_board_name;
    }

    public void setBook_board_name(String book_board_name) {
        this.book_board_name = book_board_name;
    }

    public String getBook_name() {
        return book_name;
    }

    public void setBook_name(String book_name) {
        this.book_name = book_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getBoard_name() {
        return board_name;
    }

    public void setBoard_name(String board_name) {
        this.board_name = board_name;
    }

    public String getStandard_name() {
        return standard_name;
    }

    public void setStandard_name(String standard_name) {
        this.standard_name = standard_name;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }

    public String getMedia_name() {
        return media_name;
    }

    public void setMedia_name(String media_name) {
        this.media_name = media_name;
    }

    public String getTotal_module_count() {
        return total_module_count;
    }

    public void setTotal_module_count(String total_module_count) {
        this.total_module_count = total_module_count;
    }

    public String getChapter_module_count() {
        return chapter_module_count;
    }

    public void setChapter_module_count(String chapter_module_count) {
        this.chapter_module_count = chapter_module_count;
    }

    public String getVideo_watched_percentage() {
        return video_watched_percentage;
    }

    public void setVideo_watched_percentage(String video_watched_percentage) {
        this.video_watched_percentage = video_watched_percentage;
    }
}
