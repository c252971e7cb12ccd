/*
 * Stand-in for the app's backend server, which cannot be had: the institute's catalogue. Serves
 * the branches and batches, the boards, the courses (classes) for sign-up and for purchase, the
 * payment-gateway details, extra free trials, paid subscriptions (the payment the app reports
 * after the gateway answers paid), and demo requests.
 */
package standin;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.Backend.Req;

final class Catalogue {

    static void register() {
        Backend.on("whitelable.php", "get_list_of_branches_with_batches", Catalogue::branches);
        Backend.on("whitelable.php", "get_list_of_batches", Catalogue::batches);
        Backend.on("whitelable.php", "get_payment_details_new", Catalogue::payment);
        Backend.on("branches.php", "get_list_of_branches", Catalogue::boards);
        Backend.on("get_courses_sign_up_with_customer.php", "",
                r -> "found" + courses("course_id", "board_name", "standard_name", "description"));
        Backend.on("api_webservice.php", "fetch_client_courses1", r -> Data.institute(r.get("customer_name")) == null ? "not_found"
                : "found" + courses("course_id", "board_name", "standard_name", "standard_code", "description",
                "price_description", "price_description_2", "price", "price_2", "validity"));
        Backend.on("refresh_courses_3_razor.php", "", r -> Accounts.user(r.get("username")) == null ? "logout"
                : "found" + courses("course_id", "board_name", "standard_name", "description",
                "price_description", "price_description_2", "price", "price_2", "validity"));
        Backend.on("add_more_free_trial_with_customer.php", "", Catalogue::addTrial);
        Backend.on("add_subscription_razor_with_customer.php", "", Catalogue::addSubscription);
        Backend.on("request_demo_with_customer.php", "", Catalogue::requestDemo);
    }

    /** Branches, batches and payment details in the JSON names of the app's BatchDo and BankDo. */
    private static Object branches(Req r) {
        List<Map<String, String>> out = new ArrayList<>();
        if (Data.institute(r.get("customer_name")) != null) {
            for (Map<String, String> b : Data.rows("branch")) {
                out.add(Backend.map("branch_id", b.get("branch_id"), "zee_branch_name", b.get("branch_name")));
            }
        }
        return Backend.json(out);
    }

    private static Object batches(Req r) {
        List<Map<String, String>> out = new ArrayList<>();
        if (Data.institute(r.get("customer_name")) != null) {
            for (Map<String, String> b : Data.all("batch", "branch_id", r.get("branch_id"))) {
                out.add(Backend.map("batch_id", b.get("batch_id"), "batchName", b.get("batch_name")));
            }
        }
        return Backend.json(out);
    }

    private static Object payment(Req r) {
        Map<String, String> i = Data.institute(r.get("customer_name"));
        List<Map<String, String>> out = new ArrayList<>();
        if (i != null) {
            out.add(Backend.map("live_key", i.get("live_key"), "secret", i.get("secret"), "emailId", i.get("email"),
                    "mobile_number", i.get("mobile_number")));
        }
        return Backend.json(out);
    }

    /**
     * SelectBoardActivity takes each entry's branch_name as the board it stores and filters the
     * classes by, so this list names the boards that the institute's courses belong to.
     */
    private static Object boards(Req r) {
        Set<String> boards = new LinkedHashSet<>();
        for (Map<String, String> c : Data.institute(r.get("customer_name")) == null ? new ArrayList<Map<String, String>>() : Data.rows("course")) {
            boards.add(c.get("board_name"));
        }
        List<Map<String, String>> out = new ArrayList<>();
        for (String b : boards) {
            out.add(Backend.map("branch_name", b, "branch_id", String.valueOf(out.size() + 1)));
        }
        return Backend.json(out);
    }

    /** "found", the count, then the given fields of every course, each length-prefixed. */
    private static String courses(String... fields) {
        List<Map<String, String>> courses = Data.rows("course");
        StringBuilder sb = new StringBuilder("found").append(Backend.lp(courses.size()));
        for (Map<String, String> c : courses) {
            for (String f : fields) {
                sb.append(Backend.lp(c.get(f)));
            }
        }
        return sb.toString();
    }

    /**
     * The request names the board but no class (the class chosen stays on the phone), so the
     * user gets a trial of every class of the board not yet held, or none is left to give.
     */
    private static Object addTrial(Req r) {
        if (r.get("username").isEmpty() || r.get("board_name").isEmpty() || r.get("system_uuid").isEmpty()) {
            return "invalid_access";
        }
        Map<String, String> u = Accounts.user(r.get("username"));
        if (u == null) {
            return "invalid_username";
        }
        if (!u.get("device").equals(r.get("system_uuid"))) {
            return "invalid_uuid";
        }
        List<Map<String, String>> courses = Data.all("course", "board_name", r.get("board_name"));
        if (courses.isEmpty()) {
            return "invalid_standard";
        }
        int given = 0;
        for (Map<String, String> c : courses) {
            if (Data.find("subscription", "username", u.get("username"), "course_id", c.get("course_id")) == null) {
                Accounts.grantTrial(u.get("username"), c.get("course_id"));
                given++;
            }
        }
        return given == 0 ? "free_trial_already_given" : "done";
    }

    /**
     * The payment SubscriptionDetailActivity reports after the gateway answered paid (username,
     * system_uuid, course_id, payment_id, amount, customer_name): a new payment of the course's
     * offer price is recorded, and the user holds the class for its validity from now, or from
     * the end of a paid time still running. Answers like the session refresh: "found" and the
     * subscription list; "logout" for an unknown user or device; else "invalid_payment".
     */
    private static Object addSubscription(Req r) {
        Map<String, String> u = Accounts.user(r.get("username"));
        if (u == null || !u.get("device").equals(r.get("system_uuid"))) {
            return "logout";
        }
        Map<String, String> c = Data.find("course", "course_id", r.get("course_id"));
        if (c == null || r.get("payment_id").isEmpty() || !c.get("price_2").equals(r.get("amount"))
                || Data.find("payment", "payment_id", r.get("payment_id")) != null) {
            return "invalid_payment";
        }
        Data.add("payment", "payment_id", r.get("payment_id"), "username", u.get("username"),
                "course_id", c.get("course_id"), "amount", r.get("amount"), "created", String.valueOf(Backend.now()));
        Map<String, String> s = Data.find("subscription", "username", u.get("username"), "course_id", c.get("course_id"));
        if (s == null) {
            s = Data.add("subscription", "username", u.get("username"), "course_id", c.get("course_id"), "is_lifetime", "0");
        }
        long from = "0".equals(s.get("trial")) && Accounts.allowed(s) ? Data.time(s.get("valid_till")) : Backend.now();
        s.put("valid_till", String.valueOf(from + Long.parseLong(c.get("validity")) * 86400));
        s.put("trial", "0");
        return "found" + Accounts.subscriptions(u.get("username"));
    }

    private static Object requestDemo(Req r) {
        if (Accounts.signedIn(r.get("username"), r.get("password")) == null) {
            return "not_found";
        }
        Data.add("demo_request", "username", r.get("username"), "student_name", r.get("student_name"),
                "student_contact", r.get("student_contact"), "alternate_contact", r.get("alternate_contact"),
                "school_name", r.get("school_name"), "created", String.valueOf(Backend.now()));
        return "done";
    }
}
