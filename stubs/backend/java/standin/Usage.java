/*
 * Stand-in for the app's backend server, which cannot be had: usage reporting. Records the time
 * spent in the app, players and tests, the modules visited, the quizzes attempted and submitted,
 * the usage descriptions and the video or interactive chart rows, each once per random_id, and
 * computes the usage report the charts read.
 */
package standin;

import java.util.Map;

import standin.Backend.Req;

final class Usage {

    static void register() {
        Backend.on("usage.php", "update_usage_data_app_and_quize", Usage::usage);
        Backend.on("whitelable_student.php", "update_usage_data", Usage::usage);
        Backend.on("partner_usage.php", "update_usage_data", Usage::usage);
        Backend.on("update_module.php", "update_module_visit", r -> event(r, "visit", "username", "board", "standard",
                "subject", "chapter", "book_board_name", "bookname", "video_name"));
        Backend.on("update_module.php", "update_quiz_and_submitted", r -> event(r, "quiz_event", "username", "board_name",
                "standard_name", "subject_name", "chapter_name", "type"));
        Backend.on("update_module.php", "get_user_quiz_usage_module_report", Usage::report);
        Backend.on("save_student_usage_desc_with_customer.php", "", r -> once(r, "usage_desc", "username", "board_name",
                "standard_name", "subject_name", "book_name", "date", "time"));
        Backend.on("student_chart_data_with_customer.php", "", r -> once(r, "chart", "username", "board_name",
                "standard_name", "subject_name", "chapter", "media_name", "total_module_count", "chapter_module_count",
                "interactive_module_count", "book_name", "book_board_name", "mode", "video_watched_percentage"));
    }

    /** Time spent (in ms) in the app, a player or a test, by the student_id. */
    private static Object usage(Req r) {
        if (Accounts.user(r.get("student_id")) == null) {
            return Accounts.reply("response", "error", "message", "Invalid user");
        }
        if (Data.find("usage", "random_id", r.get("random_id")) == null) {
            r.copy(Data.add("usage", "random_id", r.get("random_id"), "username", r.get("student_id")), "board_name",
                    "standard_name", "subject_name", "book_name", "date", "time", "type");
        }
        return Accounts.reply("response", "success");
    }

    private static Object event(Req r, String table, String... fields) {
        if (Accounts.user(r.get("username")) == null) {
            return Accounts.reply("response", "error", "message", "Invalid user");
        }
        r.copy(Data.add(table), fields);
        return Accounts.reply("response", "success");
    }

    /** A row kept once per random_id, as the players resend unsynced rows. */
    private static Object once(Req r, String table, String... fields) {
        if (Accounts.user(r.get("username")) == null) {
            return "not_found";
        }
        if (Data.find(table, "random_id", r.get("random_id")) == null) {
            r.copy(Data.add(table, "random_id", r.get("random_id")), fields);
        }
        return "done";
    }

    /** A time as sent: milliseconds, or m:ss. */
    private static long ms(String time) {
        String[] p = time.split(":");
        try {
            return p.length == 2 ? (Long.parseLong(p[0]) * 60 + Long.parseLong(p[1])) * 1000 : Long.parseLong(time);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Total time in ms, modules visited, quizzes attempted and submitted, all as strings. */
    private static Object report(Req r) {
        String user = r.get("username");
        if (Accounts.user(user) == null) {
            return Accounts.reply("status", "error");
        }
        long ms = 0;
        for (Map<String, String> u : Data.all("usage", "username", user)) {
            ms += ms(u.get("time"));
        }
        return Accounts.reply("status", "success", "total_app_usage", String.valueOf(ms),
                "module_visited", String.valueOf(Data.all("visit", "username", user).size()),
                "quiz_attempted", String.valueOf(Data.all("quiz_event", "username", user, "type", "quiz_attempt").size()),
                "quiz_submit", String.valueOf(Data.all("quiz_event", "username", user, "type", "quiz_submit").size()));
    }
}
