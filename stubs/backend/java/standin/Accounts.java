/*
 * Stand-in for the app's backend server, which cannot be had: accounts and sessions. Serves
 * sign-up with an OTP, log-in, the session refresh with the subscription list, the server date,
 * countries and cities, and the password reset with an OTP. Each OTP is 4 random digits, logged as an SMS gateway would deliver it: one line
 * "<username> <otp>" appended to the file named by -Dstandin.sms.log.
 */
package standin;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;

import standin.Backend.Req;

final class Accounts {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String SCRIPT = "loginin_signup_apis.php";

    static void register() {
        Backend.on(SCRIPT, "new_signup", Accounts::signup);
        Backend.on(SCRIPT, "new_varifiy_signup", Accounts::verify);
        Backend.on(SCRIPT, "new_login", Accounts::login);
        Backend.on("sign_up_otp_with_customer.php", "", Accounts::resendSignupOtp);
        Backend.on("refresh_main_with_customer.php", "", Accounts::refresh);
        Backend.on("current_server_date.php", "", r -> reply("server_date", String.valueOf(Backend.now())));
        Backend.on("country.php", "", r -> Backend.json(Data.rows("country")));
        Backend.on("forgot_password_otp_with_customer.php", "", Accounts::forgotOtp);
        Backend.on("forgot_password_with_customer.php", "", Accounts::forgot);
    }

    /** A JSON object of the given name/value pairs. */
    static String reply(String... kv) {
        return Backend.json(Backend.map(kv));
    }

    /** The verified user, or null. */
    static Map<String, String> user(String username) {
        return Data.find("user", "username", username, "verified", "1");
    }

    /** The verified user whose password matches, or null: the check of every credential call. */
    static Map<String, String> signedIn(String username, String password) {
        Map<String, String> u = user(username);
        return u != null && u.get("password").equals(password) ? u : null;
    }

    /**
     * A new account, or the same number signing up again: the details are kept pending until the
     * OTP sent now is verified. A number already verified gets its OTP too, and the verification
     * then refuses a second free trial.
     */
    private static Object signup(Req r) throws Exception {
        String mobile = r.get("mobile_no");
        Map<String, String> batch = Data.find("batch", "batch_id", r.get("batch_id"), "branch_id", r.get("branch_id"));
        String error = Data.institute(r.get("customer_name")) == null ? "Unknown institute"
                : !mobile.matches("\\+\\d{1,3}\\d{10}") ? "Please enter valid mobile no."
                : !r.get("name").matches("[a-zA-Z ]+") ? "Please enter your name"
                : r.get("password").length() < 5 ? "Password should be minimum of 5 character length."
                : batch == null ? "Please select your branch and batch" : null;
        if (error != null) {
            return reply("response", "error", "message", error);
        }
        Map<String, String> u = Data.find("user", "username", mobile);
        if (u == null) {
            u = Data.add("user", "username", mobile, "verified", "0", "device", "");
        }
        if (!"1".equals(u.get("verified"))) {
            r.copy(u, "name", "city", "password", "branch_id", "batch_id").put("email", r.get("email_id"));
        }
        sendOtp(mobile, "signup");
        return reply("response", "success");
    }

    /**
     * Checks the sign-up OTP, activates the user, binds the device and grants the free trial.
     * Neither request names a class: the class chosen in SelectStandardActivity stays on the
     * phone. The sign-up sends only the branch and batch, so the trial is for the class (course)
     * of the chosen batch, each batch of the data set teaching one class.
     */
    private static Object verify(Req r) {
        String mobile = r.get("mobile_no");
        Map<String, String> u = Data.find("user", "username", mobile);
        if (u == null || !takeOtp(mobile, "signup", r.get("otp"))) {
            return reply("response", "invalid_otp");
        }
        if ("1".equals(u.get("verified"))) {
            return reply("response", "free_trial_already_given");
        }
        u.put("verified", "1");
        u.put("device", r.get("system_uuid"));
        grantTrial(mobile, Data.find("batch", "batch_id", u.get("batch_id")).get("course_id"));
        return reply("response", "success", "id", mobile, "name", u.get("name"), "email", u.get("email"));
    }

    private static Object login(Req r) {
        Map<String, String> u = user(r.get("mobile_no"));
        if (u == null) {
            return reply("response", "invalid_username");
        }
        if (!u.get("password").equals(r.get("password"))) {
            return reply("response", "invalid_password");
        }
        u.put("device", r.get("system_uuid"));
        return reply("response", "success", "id", u.get("username"), "name", u.get("name"), "email", u.get("email"));
    }

    private static Object resendSignupOtp(Req r) throws Exception {
        Map<String, String> u = Data.find("user", "username", r.get("username"));
        if (u == null) {
            return "invalid_username";
        }
        sendOtp(u.get("username"), "signup");
        return "done";
    }

    /** "not_found" for an unknown institute, "logout" for an unknown user or another device; else the user's subscriptions. */
    private static Object refresh(Req r) {
        if (Data.institute(r.get("customer_name")) == null) {
            return "not_found";
        }
        Map<String, String> u = user(r.get("username"));
        if (u == null || !u.get("device").equals(r.get("uuid"))) {
            return "logout";
        }
        return "found" + subscriptions(u.get("username"));
    }

    /**
     * "found", the count, then per subscription: lifetime, valid till (epoch seconds), allowed
     * (lifetime or not yet expired), board, standard, base folder, standard code, subject code.
     */
    static String subscriptions(String username) {
        List<Map<String, String>> subs = Data.all("subscription", "username", username);
        StringBuilder sb = new StringBuilder("found").append(Backend.lp(subs.size()));
        for (Map<String, String> s : subs) {
            Map<String, String> c = Data.find("course", "course_id", s.get("course_id"));
            sb.append(Backend.lp(s.get("is_lifetime"))).append(Backend.lp(Data.time(s.get("valid_till"))))
                    .append(Backend.lp(allowed(s) ? 1 : 0)).append(Backend.lp(c.get("board_name")))
                    .append(Backend.lp(c.get("standard_name"))).append(Backend.lp(c.get("base_folder")))
                    .append(Backend.lp(c.get("standard_code"))).append(Backend.lp(c.get("subject_code")));
        }
        return sb.toString();
    }

    static boolean allowed(Map<String, String> subscription) {
        return "1".equals(subscription.get("is_lifetime")) || Data.time(subscription.get("valid_till")) > Backend.now();
    }

    /** The user's valid subscription to the class of that board and standard, or null. */
    static Map<String, String> subscription(String username, String board, String standard) {
        Map<String, String> c = Data.find("course", "board_name", board, "standard_name", standard);
        Map<String, String> s = c == null ? null : Data.find("subscription", "username", username, "course_id", c.get("course_id"));
        return s != null && allowed(s) ? s : null;
    }

    static void grantTrial(String username, String courseId) {
        long days = Long.parseLong(Data.find("course", "course_id", courseId).get("trial_days"));
        Data.add("subscription", "username", username, "course_id", courseId, "is_lifetime", "0",
                "valid_till", String.valueOf(Backend.now() + days * 86400), "trial", "1");
    }

    private static Object forgotOtp(Req r) throws Exception {
        if (user(r.get("username")) == null) {
            return "invalid_username";
        }
        sendOtp(r.get("username"), "reset");
        return "done";
    }

    private static Object forgot(Req r) {
        Map<String, String> u = user(r.get("username"));
        if (u == null) {
            return "invalid_username";
        }
        if (!takeOtp(r.get("username"), "reset", r.get("otp"))) {
            return "invalid_otp";
        }
        u.put("password", r.get("password"));
        return "done";
    }

    /** Issues a new OTP for the purpose, replacing the last one, and logs it as the SMS. */
    private static void sendOtp(String username, String purpose) throws Exception {
        String otp = String.format("%04d", RANDOM.nextInt(10000));
        Data.rows("otp").removeAll(Data.all("otp", "username", username, "purpose", purpose));
        Data.add("otp", "username", username, "purpose", purpose, "otp", otp);
        File log = new File(System.getProperty("standin.sms.log", "target/standin-sms.log"));
        Files.write(log.toPath(), (username + " " + otp + "\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    /** True, and the OTP is used up, when it is the last one issued for the purpose. */
    private static boolean takeOtp(String username, String purpose, String otp) {
        Map<String, String> row = Data.find("otp", "username", username, "purpose", purpose);
        return row != null && row.get("otp").equals(otp) && Data.rows("otp").remove(row);
    }
}
