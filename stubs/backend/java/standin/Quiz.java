/*
 * Stand-in for the app's backend server, which cannot be had: the quiz engine. Serves the quiz
 * subjects and chapters of a class, a test of questions from the data set's question bank, the
 * results (track records) each test sends and their restore, and the attempted tests it reads
 * back for review.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.Backend.Req;

final class Quiz {

    /** Questions per test; the app's review screens group its questions by ten. */
    private static final int TEST_SIZE = 10;
    private static final String[] TRACK = {"record_id", "default_or_custom", "content_id", "date", "chapter_id",
            "subject_id", "correct", "incorrect", "notattempted"};

    static void register() {
        Backend.on("subject_new_with_customer.php", "", Quiz::subjects);
        Backend.on("chapter_new_with_customer.php", "", Quiz::chapters);
        Backend.on("get_questions1_new_with_customer.php", "", Quiz::questions);
        Backend.on("sync_to_server_with_customer.php", "", Quiz::syncTo);
        Backend.on("usage.php", "update_performance_data", Quiz::performance);
        Backend.on("sync_from_server1_with_customer.php", "", Quiz::syncFrom);
        Backend.on("usage_level_one.php", "last_attempted_test", r -> attempted(r, "questions_array", "test_question"));
        Backend.on("usage_level_one.php", "session_test_record", r -> attempted(r, "session_array", "test_session"));
        Backend.on("level_one.php", "get_quiz_data", r -> readBack(r, "test_question"));
        Backend.on("level_one.php", "get_test_record_data", r -> readBack(r, "test_session"));
    }

    private static Map<String, String> course(Req r) {
        return Data.find("course", "board_name", r.get("board_name"), "standard_name", r.get("standard_name"));
    }

    private static Map<String, String> subject(Req r) {
        Map<String, String> c = course(r);
        return c == null ? null : Data.find("quiz_subject", "course_id", c.get("course_id"), "description", r.get("subject_name"));
    }

    /** "found" and each item's description and features, length-prefixed. */
    private static String found(List<Map<String, String>> items) {
        StringBuilder sb = new StringBuilder("found");
        for (Map<String, String> i : items) {
            sb.append(Backend.lp(i.get("description"))).append(Backend.lp(i.get("features")));
        }
        return sb.toString();
    }

    private static Object subjects(Req r) {
        Map<String, String> c = course(r);
        if (Accounts.signedIn(r.get("username"), r.get("password")) == null || c == null) {
            return "invalid_access";
        }
        return found(Data.all("quiz_subject", "course_id", c.get("course_id")));
    }

    private static Object chapters(Req r) {
        Map<String, String> s = subject(r);
        if (Accounts.signedIn(r.get("username"), r.get("password")) == null || s == null) {
            return "invalid_access";
        }
        return found(Data.all("quiz_chapter", "subject_id", s.get("subject_id")));
    }

    /**
     * A test from the chapters named in chapter_name (their descriptions, length-prefixed): the
     * header, then the first ten questions of those chapters, or not_found when they hold fewer.
     */
    private static Object questions(Req r) {
        Map<String, String> u = Accounts.signedIn(r.get("username"), r.get("password"));
        Map<String, String> s = subject(r);
        if (u == null || s == null || !u.get("device").equals(r.get("system_uuid"))) {
            return "invalid_access";
        }
        if (Accounts.subscription(u.get("username"), r.get("board_name"), r.get("standard_name")) == null) {
            return "subscription_expired";
        }
        List<Map<String, String>> picked = new ArrayList<>();
        for (String name : unprefix(r.get("chapter_name"))) {
            Map<String, String> ch = Data.find("quiz_chapter", "subject_id", s.get("subject_id"), "description", name);
            for (Map<String, String> q : ch == null ? new ArrayList<Map<String, String>>() : Data.all("question", "chapter_id", ch.get("chapter_id"))) {
                if (picked.size() < TEST_SIZE) {
                    picked.add(q);
                }
            }
        }
        if (picked.size() < TEST_SIZE) {
            return "not_found";
        }
        Map<String, String> c = course(r);
        StringBuilder sb = new StringBuilder("found").append(Backend.lp(Backend.now()))
                .append(Backend.lp(c.get("board_name"))).append(Backend.lp(Data.institute(r.get("customer_name")) == null ? "" : "1"))
                .append(Backend.lp(c.get("standard_name"))).append(Backend.lp(c.get("course_id")))
                .append(Backend.lp(s.get("description"))).append(Backend.lp(s.get("subject_id")));
        for (Map<String, String> q : picked) {
            StringBuilder options = new StringBuilder();
            for (String o : q.get("options").split("~")) {
                options.append(Backend.lp(o));
            }
            sb.append(Backend.lp(q.get("question"))).append(Backend.lp(options)).append(Backend.lp(q.get("correct")))
                    .append(Backend.lp(q.get("solution"))).append(Backend.lp(q.get("image_url")))
                    .append(Backend.lp(q.get("chapter_id")))
                    .append(Backend.lp(Data.find("quiz_chapter", "chapter_id", q.get("chapter_id")).get("description")));
        }
        return sb.toString();
    }

    /** Splits a run of length-prefixed fields. */
    static List<String> unprefix(String s) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i + 4 <= s.length(); ) {
            int n = Integer.parseInt(s.substring(i, i + 4));
            out.add(s.substring(i + 4, i + 4 + n));
            i += 4 + n;
        }
        return out;
    }

    /**
     * Stores each track record sent; per record "done" gets its id and 1 (stored), 2 (already
     * held, identical) or 3 (the id is taken by another record: the app re-keys and resends).
     */
    private static Object syncTo(Req r) {
        Map<String, String> u = Accounts.signedIn(r.get("username"), r.get("password"));
        if (u == null) {
            return "not_found";
        }
        List<String> f = unprefix(r.get("data"));
        StringBuilder sb = new StringBuilder("done");
        for (int i = 0; i + TRACK.length <= f.size(); i += TRACK.length) {
            Map<String, String> rec = Backend.map("username", u.get("username"));
            for (int k = 0; k < TRACK.length; k++) {
                rec.put(TRACK[k], f.get(i + k));
            }
            Map<String, String> held = Data.find("track", "record_id", rec.get("record_id"));
            char op = held == null ? '1' : held.equals(rec) ? '2' : '3';
            if (held == null) {
                Data.rows("track").add(rec);
            }
            sb.append(Backend.lp(rec.get("record_id"))).append(op);
        }
        return sb.toString();
    }

    /** The same track record, as JSON, sent beside sync_to_server. */
    private static Object performance(Req r) {
        JsonObject j = JsonParser.parseString(r.get("data_json")).getAsJsonObject();
        if (Accounts.user(j.get("user_name").getAsString()) == null) {
            return Accounts.reply("response", "error", "message", "Invalid user");
        }
        if (Data.find("track", "record_id", j.get("record_id").getAsString()) == null) {
            Map<String, String> rec = Data.add("track", "username", j.get("user_name").getAsString());
            for (String k : TRACK) {
                rec.put(k, j.get(k).getAsString());
            }
        }
        return Accounts.reply("response", "success");
    }

    /**
     * "done" "found", then four counted sections: the user's track records, the chapters they
     * name, the app-usage rows and the video or interactive usage rows the players reported.
     */
    private static Object syncFrom(Req r) {
        Map<String, String> u = Accounts.signedIn(r.get("username"), r.get("password"));
        if (u == null) {
            return "not_found";
        }
        String user = u.get("username");
        List<List<String>> tracks = new ArrayList<>();
        Set<String> chapterIds = new LinkedHashSet<>();
        for (Map<String, String> t : Data.all("track", "username", user)) {
            tracks.add(values(t, TRACK));
            for (String id : t.get("chapter_id").split("_")) {
                chapterIds.add(id);
            }
        }
        List<List<String>> lookup = new ArrayList<>();
        for (String id : chapterIds) {
            Map<String, String> ch = Data.find("quiz_chapter", "chapter_id", id);
            if (ch != null) {
                Map<String, String> s = Data.find("quiz_subject", "subject_id", ch.get("subject_id"));
                Map<String, String> c = Data.find("course", "course_id", s.get("course_id"));
                List<String> row = new ArrayList<>();
                for (String v : new String[]{id, s.get("subject_id"), c.get("course_id"), "1", ch.get("description"),
                        s.get("description"), c.get("standard_name"), c.get("board_name")}) {
                    row.add(v);
                }
                lookup.add(row);
            }
        }
        List<List<String>> desc = new ArrayList<>();
        for (Map<String, String> d : Data.all("usage_desc", "username", user)) {
            desc.add(values(d, "random_id", "username", "board_name", "standard_name", "subject_name", "date", "time", "book_name"));
        }
        List<List<String>> charts = new ArrayList<>();
        for (Map<String, String> c : Data.all("chart", "username", user)) {
            charts.add(values(c, "random_id", "username", "board_name", "standard_name", "subject_name", "chapter",
                    "media_name", "total_module_count", "interactive_module_count", "book_name", "book_board_name", "mode",
                    "video_watched_percentage", "chapter_module_count"));
        }
        return "donefound" + section(tracks) + section(lookup) + section(desc) + section(charts);
    }

    private static List<String> values(Map<String, String> row, String... keys) {
        List<String> out = new ArrayList<>();
        for (String k : keys) {
            out.add(row.get(k) == null ? "" : row.get(k));
        }
        return out;
    }

    private static String section(List<List<String>> rows) {
        StringBuilder sb = new StringBuilder(Backend.lp(rows.size()));
        for (List<String> row : rows) {
            for (String v : row) {
                sb.append(Backend.lp(v));
            }
        }
        return sb.toString();
    }

    /** Keeps the objects of an attempted test's JSON array, for the review lists to read back. */
    private static Object attempted(Req r, String field, String table) {
        if (Accounts.user(r.get("user_name")) == null) {
            return Accounts.reply("response", "error", "message", "Invalid user");
        }
        for (JsonElement e : JsonParser.parseString(r.get(field)).getAsJsonArray()) {
            Data.add(table, "user_name", r.get("user_name"), "json", e.toString());
        }
        return Accounts.reply("response", "success");
    }

    private static Object readBack(Req r, String table) {
        List<JsonElement> out = new ArrayList<>();
        for (Map<String, String> row : Data.all(table, "user_name", r.get("user_name"))) {
            out.add(JsonParser.parseString(row.get("json")));
        }
        return Backend.json(out);
    }
}
