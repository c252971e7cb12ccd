/*
 * Drives the profile picture screen through its UI. open() logs in, taps the edit icon in the
 * drawer header and returns the ProfileUpdateActivity that follows. The first test hands the
 * activity an in-memory PNG through a registered content URI and a faked picker result, then
 * uploads it. It checks the stored file name, the bytes in the StandIn profile_pic row and the
 * bitmap that reaches the hub's header. The second test uploads with nothing picked and expects a
 * refusal and no stored name.
 */
package com.cytavik.Activity;

import static com.cytavik.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavik.R;
import com.cytavik.TestSupport;
import com.cytavik.utils.AppPreference;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Base64;

import javax.imageio.ImageIO;

import standin.StandIn;

/** Updating the profile picture from the hub's drawer header against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileUpdateActivityTest {

    /**
     * Each test starts from a fresh login, so the screen is always reached the way a student
     * reaches it, from the drawer header's edit icon.
     */
    private ProfileUpdateActivity open() throws Exception {
        SmartSchoolMenuActivity hub = TestSupport.loggedIn();
        ((NavigationView) hub.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.imgedt).performClick();
        return TestSupport.next(ProfileUpdateActivity.class);
    }

    @Test
    public void uploadsThePickedPicture() throws Exception {
        ProfileUpdateActivity profile = open();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4 by 3 image keeps the upload tiny, and its width of 4 later identifies the decoded
        // bitmap in the header.
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", png);
        // The picker hands back a document of the gallery's content provider.
        Uri picked = Uri.parse("content://com.android.providers.media.documents/document/image%3A7");
        // The activity reads the picked URI through its content resolver, which now serves these
        // PNG bytes; the supplier builds a new stream on each call, so repeated opens still see
        // the whole image.
        shadowOf(profile.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(png.toByteArray()));

        profile.findViewById(R.id.btnchooseimage).performClick();
        // The choose button must start an activity for result; the intent taken here is the one
        // the result is delivered against.
        Intent chooser = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        // Answers as a picker would, with RESULT_OK and the chosen URI as the data.
        shadowOf(profile).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        profile.findViewById(R.id.btnupload).performClick();

        SmartSchoolMenuActivity hub = TestSupport.next(SmartSchoolMenuActivity.class);
        // The name is the student's id plus ".jpg" even though PNG bytes were sent, and the row's
        // Base64 decodes to exactly those bytes.
        assertEquals(TestSupport.STUDENT + ".jpg", AppPreference.getprofile_img(profile));
        assertArrayEquals(png.toByteArray(),
                Base64.getDecoder().decode(StandIn.row("profile_pic", "username", TestSupport.STUDENT).get("image")));
        ImageView header = ((NavigationView) hub.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.header_image);
        // The header loads the new picture asynchronously, so this waits until its bitmap is 4
        // pixels wide.
        waitFor(() -> header.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) header.getDrawable()).getBitmap().getWidth() == 4);
    }

    @Test
    public void refusesToUploadWithoutAPicture() throws Exception {
        ProfileUpdateActivity profile = open();
        profile.findViewById(R.id.btnupload).performClick();
        // The snackbar is posted to the main looper, so it only exists after idling.
        ShadowLooper.idleMainLooper();
        assertEquals("Please choose an image",
                ((TextView) profile.getWindow().getDecorView().findViewById(R.id.snackbar_text)).getText().toString());
        // An empty stored name shows no picture was recorded.
        assertEquals("", AppPreference.getprofile_img(profile));
    }
}
