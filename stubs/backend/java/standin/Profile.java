/*
 * Stand-in for the app's backend server, which cannot be had: profile pictures. Keeps the picture
 * a user uploads (multipart, its file part named after the user) and serves it back at the
 * profile_pic URLs the app builds from the username.
 */
package standin;

import java.util.Base64;
import java.util.Map;

import standin.Backend.Req;

final class Profile {

    static void register() {
        Backend.on("upload_image_app_with_customer.php", "", Profile::upload);
        Backend.files(Profile::picture);
    }

    /** The answer is a JSON string, as the Retrofit caller's String converter reads it. */
    private static Object upload(Req r) {
        byte[] image = r.files.isEmpty() ? null : r.files.values().iterator().next();
        if (Accounts.user(r.get("username")) == null || image == null || image.length == 0) {
            return Backend.json("error");
        }
        Data.rows("profile_pic").removeAll(Data.all("profile_pic", "username", r.get("username")));
        Data.add("profile_pic", "username", r.get("username"), "size", String.valueOf(image.length),
                "image", Base64.getEncoder().encodeToString(image));
        return Backend.json("success");
    }

    private static Object picture(Req r) {
        int at = r.path.indexOf("/profile_pic/");
        String name = at < 0 ? "" : r.path.substring(at + 13);
        Map<String, String> pic = name.endsWith(".jpg") ? Data.find("profile_pic", "username", name.substring(0, name.length() - 4)) : null;
        return pic == null ? null : Base64.getDecoder().decode(pic.get("image"));
    }
}
