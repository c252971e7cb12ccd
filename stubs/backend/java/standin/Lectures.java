/*
 * Stand-in for the app's backend server, which cannot be had: live lectures. Serves the lecture
 * that is live now, the upcoming and the completed ones, split from the data set's lectures by
 * their start and end times against the current time.
 */
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Lectures {

    static void register() {
        Backend.on("live_lecture", "", r -> lectures(-1));
        Backend.on("upcoming_lectures", "", r -> lectures(1));
        Backend.on("completed_lectures", "", r -> lectures(0));
    }

    /** when: -1 live (start <= now < end), 1 upcoming (start > now), 0 completed (end <= now). */
    private static String lectures(int when) {
        long now = Backend.now();
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> l : Data.rows("lecture")) {
            long start = Data.time(l.get("start")), end = Data.time(l.get("end"));
            if (when < 0 ? start <= now && now < end : when > 0 ? start > now : end <= now) {
                out.add(Backend.map("lecture_topic", l.get("topic"), "lecture_name", l.get("name"),
                        "lecture_video_url", l.get("video_url"), "lecture_video_image", l.get("image_url"),
                        "lecture_start_date_and_time", String.valueOf(start), "lecture_end_date_and_time", String.valueOf(end),
                        "current_time", String.valueOf(now)));
            }
        }
        return Backend.json(out);
    }
}
