/*
 * Stand-in for the LeadSquared CRM (api-in21.leadsquared.com), which cannot be had: finds leads by
 * phone, captures a new lead from its attribute list, and records activities of a known lead
 * (VerifyActivity, ExoPlayerActivity, HTMLPlayerActivity, LiveVideoActivityLatest).
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.Backend.Req;

final class Crm {

    static void register() {
        // The phone comes unencoded in the query, so its "+" arrives as a space.
        Backend.on("RetrieveLeadByPhoneNumber", "", r -> Backend.json(Data.all("lead", "Phone", r.get("phone").replace(' ', '+'))));
        Backend.on("Lead.Capture", "", Crm::capture);
        Backend.on("Create", "", Crm::activity);
    }

    /** A lead from [{"Attribute":..,"Value":..}, ...]. */
    private static Object capture(Req r) {
        Map<String, String> lead = Data.add("lead", "ProspectID", "lead-" + (Data.rows("lead").size() + 1));
        for (JsonElement e : JsonParser.parseString(r.body).getAsJsonArray()) {
            lead.put(e.getAsJsonObject().get("Attribute").getAsString(), e.getAsJsonObject().get("Value").getAsString());
        }
        return status("Success", lead.get("ProspectID"));
    }

    private static Object activity(Req r) {
        JsonObject a = JsonParser.parseString(r.body).getAsJsonObject();
        String lead = a.has("RelatedProspectId") ? a.get("RelatedProspectId").getAsString() : "";
        if (Data.find("lead", "ProspectID", lead) == null) {
            return status("Error", "Invalid RelatedProspectId");
        }
        Data.add("lead_activity", "ProspectID", lead, "ActivityEvent", a.get("ActivityEvent").getAsString(),
                "ActivityNote", a.get("ActivityNote").getAsString(), "ActivityDateTime", a.get("ActivityDateTime").getAsString());
        return status("Success", "activity-" + Data.rows("lead_activity").size());
    }

    private static String status(String status, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Status", status);
        m.put("Message", status.equals("Success") ? Collections.singletonMap("Id", message) : message);
        return Backend.json(m);
    }
}
