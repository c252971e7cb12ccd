/*
 * Stand-in for the app's backend server, which cannot be had: content packages for offline use.
 * Lists one zip per subject of a class, gives their total size, and serves each zip, built from
 * the subject's folder of the content tree with the same paths inside;
 * a topic's folder is served the same way, for the interactive player.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.Backend.Req;

final class Downloads {

    private static final String PACKAGES = "/packages/";

    static void register() {
        Backend.on("sync_content.php", "", r -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (String zip : zips(r.get("class_name"))) {
                out.add(Backend.map("url", "https://content.example" + PACKAGES + zip));
            }
            return Backend.json(out);
        });
        Backend.on("Total_content_length_with_customer.php", "", Downloads::totalLength);
        Backend.files(Downloads::zip);
    }

    /** The zips of a class (e.g. 10th): base_folder/standard_code/[social/]subject_folder.zip each. */
    private static List<String> zips(String className) {
        List<String> out = new ArrayList<>();
        Map<String, String> c = Data.find("course", "standard_name", className);
        for (String subject : c == null ? new String[0] : c.get("subject_code").split(":")) {
            String folder = Study.subject(c.get("base_folder") + "/" + c.get("standard_code") + "/" + subject.substring(subject.indexOf(',') + 1));
            if (new File(Study.content(), folder).isDirectory()) {
                out.add(folder + ".zip");
            }
        }
        return out;
    }

    private static Object totalLength(Req r) throws Exception {
        List<String> zips = zips(r.get("class_name"));
        long total = 0;
        for (String z : zips) {
            total += build(z.substring(0, z.length() - 4)).length;
        }
        return zips.isEmpty() ? "[]" : Backend.json(Collections.singletonList(Backend.map("total_length", String.valueOf(total))));
    }

    private static Object zip(Req r) throws Exception {
        String folder = r.path.startsWith(PACKAGES) && r.path.endsWith(".zip") && !r.path.contains("..")
                ? r.path.substring(PACKAGES.length(), r.path.length() - 4) : null;
        return folder != null && new File(Study.content(), folder).isDirectory() ? build(folder) : null;
    }

    private static byte[] build(String folder) throws Exception {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(buf)) {
            List<File> files = new ArrayList<>();
            collect(new File(Study.content(), folder), files);
            int root = Study.content().getPath().length() + 1;
            for (File f : files) {
                ZipEntry e = new ZipEntry(f.getPath().substring(root).replace(File.separatorChar, '/'));
                e.setTime(0);
                zip.putNextEntry(e);
                zip.write(Files.readAllBytes(f.toPath()));
            }
        }
        return buf.toByteArray();
    }

    private static void collect(File dir, List<File> out) {
        File[] children = dir.listFiles();
        Arrays.sort(children);
        for (File f : children) {
            if (f.isDirectory()) {
                collect(f, out);
            } else {
                out.add(f);
            }
        }
    }
}
