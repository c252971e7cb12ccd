/*
 * Stand-in for the app's backend server, which cannot be had: the handle tests use. start() runs
 * the server once (tests call it from @Before; Robolectric loads test classes in its sandbox
 * class loader, one for the whole run, so the server and its state live in that loader), and
 * the readers give copies of the state tables and the last OTP "sent" to a user.
 */
package standin;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StandIn {

    private StandIn() {
    }

    public static void start() {
        try {
            Backend.start();
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in did not start (binding port 443 needs root)", e);
        }
    }

    /** Copies of a table's rows whose columns equal the given name/value pairs. */
    public static List<Map<String, String>> rows(String table, String... kv) {
        synchronized (Data.class) {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> row : Data.all(table, kv)) {
                out.add(new LinkedHashMap<>(row));
            }
            return out;
        }
    }

    /** The first matching row, or null: e.g. row("user", "username", "+919876543210"). */
    public static Map<String, String> row(String table, String... kv) {
        List<Map<String, String>> rows = rows(table, kv);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The last OTP the SMS log holds for the user, or null. */
    public static String lastOtp(String username) throws Exception {
        String otp = null;
        File log = new File(System.getProperty("standin.sms.log", "target/standin-sms.log"));
        for (String line : Files.readAllLines(log.toPath(), StandardCharsets.UTF_8)) {
            if (line.startsWith(username + " ")) {
                otp = line.substring(username.length() + 1);
            }
        }
        return otp;
    }
}
