/*
 * Stand-in for the app's backend server, which cannot be had: ask a doubt. Serves the boards of
 * the answered doubts, searches them by the words of a question (and, in advanced search, by
 * standard and subject), opens a ticket for a new question, and answers a ticket the way its
 * teacher does, with the answered doubts its question matches.
 */
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.Backend.Req;

final class Doubts {

    static void register() {
        Backend.on("board.php", "", r -> {
            Set<String> boards = new LinkedHashSet<>();
            for (Map<String, String> d : Data.rows("doubt")) {
                boards.add(d.get("board"));
            }
            return "found," + String.join(",", boards);
        });
        Backend.on("search_android.php", "", Doubts::search);
        Backend.on("open_ticket.php", "", Doubts::openTicket);
    }

    /**
     * The answered doubts of the board whose question holds every word of 3 letters or more. With a
     * ticket number as serial_type, the teacher's answer to that ticket: the doubts its question
     * matches (none yet while no answered doubt does).
     */
    private static Object search(Req r) {
        List<Map<String, String>> out = new ArrayList<>();
        Map<String, String> ticket = Data.find("ticket", "ticket_no", r.get("serial_type"));
        String text = ticket == null ? r.get("question_text") : ticket.get("question_text");
        boolean advanced = ticket == null && r.get("search_type").equals("advanced");
        for (Map<String, String> d : Data.all("doubt", "board", ticket == null ? r.get("board") : ticket.get("board_name"))) {
            boolean match = !text.trim().isEmpty()
                    && (!advanced || d.get("standard").equalsIgnoreCase(r.get("standard")) && d.get("subject").equalsIgnoreCase(r.get("subject")));
            for (String w : text.toLowerCase().split("\\W+")) {
                match &= w.length() < 3 || d.get("question").toLowerCase().contains(w);
            }
            if (match) {
                out.add(Backend.map("response", "success", "standard_name", d.get("standard"), "subject_name", d.get("subject"),
                        "chapter_name", d.get("chapter"), "question", d.get("question"), "answer", d.get("answer")));
            }
        }
        return Backend.json(out.isEmpty() ? Collections.singletonList(Backend.map("response", "error", "message", "not_found")) : out);
    }

    /** Records the question and answers "found" and its ticket number. */
    private static Object openTicket(Req r) {
        if (r.get("question_text").trim().isEmpty()) {
            return "error";
        }
        String ticket = String.valueOf(1001 + Data.rows("ticket").size());
        Data.add("ticket", "ticket_no", ticket, "question_text", r.get("question_text"), "board_name", r.get("board_name"),
                "standard_name", r.get("standard_name"), "subject_name", r.get("subject_name"),
                "created", String.valueOf(Backend.now()));
        return "found" + ticket;
    }
}
