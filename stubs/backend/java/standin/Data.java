/*
 * Stand-in for the app's backend server, which cannot be had: its data. Loads the small data set
 * (stubs/backend/data/dataset.txt: tables of '|'-separated rows under "[name]" and a header line)
 * and holds the state the app's calls change, as more rows in the same tables (users, OTPs,
 * subscriptions, results, usage, doubts...). Handlers run one at a time, locked on this class.
 */
package standin;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Data {

    static File dir;
    private static final Map<String, List<Map<String, String>>> TABLES = new LinkedHashMap<>();

    static void load() throws Exception {
        dir = new File(System.getProperty("standin.data", "stubs/backend/data"));
        TABLES.clear();
        List<Map<String, String>> table = null;
        String[] header = null;
        for (String line : Files.readAllLines(new File(dir, "dataset.txt").toPath(), StandardCharsets.UTF_8)) {
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            if (line.startsWith("[")) {
                table = rows(line.substring(1, line.indexOf(']')));
                header = null;
            } else if (header == null) {
                header = line.split("\\|", -1);
            } else {
                String[] v = line.split("\\|", -1);
                Map<String, String> row = new LinkedHashMap<>();
                for (int i = 0; i < header.length; i++) {
                    String value = i < v.length ? v[i] : "";
                    // a time relative to now is fixed once, at load, as a server's stored times are
                    row.put(header[i], value.matches("[-+]\\d+[dhm]") ? String.valueOf(time(value)) : value);
                }
                table.add(row);
            }
        }
    }

    static List<Map<String, String>> rows(String table) {
        List<Map<String, String>> t = TABLES.get(table);
        if (t == null) {
            t = new ArrayList<>();
            TABLES.put(table, t);
        }
        return t;
    }

    /** The rows whose columns equal the given name/value pairs, in insertion order. */
    static List<Map<String, String>> all(String table, String... kv) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> row : rows(table)) {
            boolean match = true;
            for (int i = 0; i < kv.length && match; i += 2) {
                match = kv[i + 1].equalsIgnoreCase(row.get(kv[i]));
            }
            if (match) {
                out.add(row);
            }
        }
        return out;
    }

    static Map<String, String> find(String table, String... kv) {
        List<Map<String, String>> rows = all(table, kv);
        return rows.isEmpty() ? null : rows.get(0);
    }

    static Map<String, String> add(String table, String... kv) {
        Map<String, String> row = Backend.map(kv);
        rows(table).add(row);
        return row;
    }

    /** The institute whose name or alias is given, or null. */
    static Map<String, String> institute(String customer) {
        Map<String, String> i = find("institute", "name", customer);
        return i != null ? i : find("institute", "alias", customer);
    }

    /** Epoch seconds from a data set time: a number, or (at load) an offset from now such as -2d or +30m. */
    static long time(String v) {
        if (!v.startsWith("+") && !v.startsWith("-")) {
            return Long.parseLong(v);
        }
        long n = Long.parseLong(v.substring(1, v.length() - 1)) * (v.endsWith("d") ? 86400 : v.endsWith("h") ? 3600 : 60);
        return Backend.now() + (v.startsWith("-") ? -n : n);
    }
}
