/*
 * Stand-in for the app's backend server, which cannot be had: study content and video. Serves the
 * content folder listings, the chapter, book and topic XML files of the content tree
 * (stubs/backend/data/content), the video renditions and playable links, the alternate-language
 * audio tracks, and the last-seen videos each user's player reports.
 */
package standin;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.Backend.Req;

final class Study {

    /** Track URLs keep the language folder at character 47, where the player reads its label. */
    private static final String TRACK_PATH = "/audio_tracks/tracks/v1/";
    private static final String TRACKS = "https://content.example" + TRACK_PATH;
    private static final String MEDIA = "https://content.example/media/";

    static void register() {
        Backend.on("list_xml_2_with_customer.php", "", Study::list);
        Backend.on("vimeo_work.php", "get_video_details", Study::renditions);
        Backend.on("vimeo_work_1.php", "", Study::playable);
        Backend.on("audio_track1_with_customer.php", "", Study::tracks);
        Backend.on("level_one.php", "get_video_data", r -> Backend.json(lastSeen(r.get("user_name"))));
        Backend.on("whitelable_student.php", "add_last_seen_video", Study::addLastSeen);
        Backend.files(Study::file);
    }

    static File content() {
        return new File(Data.dir, "content");
    }

    /**
     * A content path (base folder/standard code/subject/...) as the tree keeps it: a social subject
     * (history, civics...) is in its class's social folder, where the app's offline code reads it.
     */
    static String subject(String path) {
        String[] p = path.split("/", 3);
        return new File(content(), path).exists() || p.length < 3 ? path : p[0] + "/" + p[1] + "/social/" + p[2];
    }

    /**
     * The XML files of a content folder as "found" and their names, or, for a subject kept in
     * board folders (1B_Board, 2B_Country_Board), those folders as a JSON array.
     */
    private static Object list(Req r) {
        Map<String, String> u = Accounts.signedIn(r.get("username"), r.get("password"));
        if (u == null || !u.get("device").equals(r.get("system_uuid"))) {
            return "invalid_username";
        }
        if (Accounts.subscription(u.get("username"), r.get("board_name"), r.get("standard_name")) == null) {
            return "subscription_expired";
        }
        String[] names = new File(content(), subject(r.get("inner_path"))).list();
        if (names == null || r.get("inner_path").contains("..")) {
            return "not_found";
        }
        Arrays.sort(names);
        StringBuilder files = new StringBuilder();
        List<Map<String, String>> boards = new ArrayList<>();
        for (String n : names) {
            if (n.endsWith(".xml")) {
                files.append(files.length() == 0 ? "" : " ").append(n);
            } else if (n.matches("\\dB_.+")) {
                boards.add(Backend.map("name", n));
            }
        }
        return files.length() == 0 && !boards.isEmpty() ? Backend.json(boards) : "found" + files;
    }

    /**
     * A content file by path, the host and any prefix before the content tree ignored; or an
     * audio track of the data set, a second of silence in WAV form.
     */
    private static Object file(Req r) throws Exception {
        String path = r.path;
        String[] track = path.startsWith(TRACK_PATH) ? path.substring(TRACK_PATH.length()).split("/") : null;
        if (track != null && track.length == 2) {
            Map<String, String> t = Data.find("audio_track", "media_name", track[1]);
            return t == null || !Arrays.asList(t.get("languages").split(",")).contains(track[0]) ? null : silence();
        }
        while (path.indexOf('/', 1) > 0 && !path.contains("..")) {
            File f = new File(content(), subject(path.substring(1)));
            if (f.isFile()) {
                return Files.readAllBytes(f.toPath());
            }
            path = path.substring(path.indexOf('/', 1));
        }
        return null;
    }

    private static byte[] silence() {
        int n = 8000;
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(n).putInt(n).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(n);
        while (b.hasRemaining()) {
            b.put((byte) 128);
        }
        return b.array();
    }

    /** The renditions of a video, each a source link that vimeo_work_1 turns into a playable one. */
    private static Object renditions(Req r) {
        String id = r.get("video_id").replace("/videos/", "");
        Map<String, String> v = Data.find("video", "video_id", id);
        if (v == null) {
            return Accounts.reply("response", "not_found");
        }
        List<Map<String, String>> sizes = new ArrayList<>();
        for (int w : new int[]{100, 200, 295, 640, 960, 1280}) {
            sizes.add(Backend.map("width", String.valueOf(w), "link", MEDIA + id + "_" + w + ".jpg",
                    "link_with_play_button", MEDIA + id + "_" + w + "_play.jpg"));
        }
        List<Map<String, String>> files = new ArrayList<>();
        for (String q : v.get("renditions").split(",")) {
            files.add(Backend.map("public_name", q, "rendition", q, "link", "https://content.example/vimeo/" + id + "/" + q));
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("pictures", Collections.singletonMap("sizes", sizes));
        body.put("files", files);
        return Backend.json(Collections.singletonMap("body", body));
    }

    private static Object playable(Req r) {
        String[] link = r.get("url").split("/");
        if (link.length < 2 || Data.find("video", "video_id", link[link.length - 2]) == null) {
            return Accounts.reply("response", "not_found");
        }
        return Accounts.reply("response", "success", "video_url", MEDIA + link[link.length - 2] + "_" + link[link.length - 1] + ".mp4");
    }

    /** The folders of the media's other-language tracks; the player appends the media name. */
    private static Object tracks(Req r) {
        List<Map<String, String>> out = new ArrayList<>();
        Map<String, String> t = Data.find("audio_track", "media_name", r.get("media_name"));
        if (t != null && Accounts.user(r.get("username")) != null) {
            for (String lang : t.get("languages").split(",")) {
                out.add(Backend.map("url", TRACKS + lang + "/"));
            }
        }
        return Backend.json(out);
    }

    private static List<Map<String, String>> lastSeen(String user) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> v : Data.all("last_seen", "user_name", user)) {
            Map<String, String> row = new LinkedHashMap<>(v);
            row.put("username", row.remove("user_name"));
            out.add(row);
        }
        return out;
    }

    /** Keeps one row per user and video, the last position reported. */
    private static Object addLastSeen(Req r) {
        Data.rows("last_seen").removeAll(Data.all("last_seen", "user_name", r.get("user_name"),
                "video_id", r.get("video_id"), "video_url", r.get("video_url")));
        r.copy(Data.add("last_seen"), "user_name", "board_name", "standard_name", "subject_name", "chapter_name",
                "video_id", "video_url", "thumbnail_url", "module_name", "bottom_left", "bottom_right", "top_left",
                "top_right", "language_url", "end_url", "position_of_player", "x_coordinate", "y_coordinate", "size");
        return Accounts.reply("response", "success");
    }
}
