/*
 * Lets the student pick an image from any content provider, previews it, and uploads its bytes as
 * a multipart profile picture. The chosen Uri waits in imageUri between onActivityResult and the
 * upload button. uploadProfile reads the whole stream into memory, builds one file part and two
 * text parts, and enqueues the Retrofit call behind a non-cancelable progress dialog. Only a
 * successful HTTP reply whose body is success, in any case, stores the picture name and restarts
 * the hub in a new task. Any other reply or a network failure shows a snackbar and leaves this
 * screen open.
 */
package com.cytavik.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.andexert.library.RippleView;
import com.cytavik.R;
import com.cytavik.api.ApiUtils;
import com.cytavik.management.ActivitySetup;
import com.cytavik.staticfunction.Progress;
import com.cytavik.utils.AppPreference;
import com.google.common.io.ByteStreams;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Picks an image and uploads it as the student's profile picture (RequestAPI.uploadProfile, the
 * file as "<username>.jpg" with the username and customer name). On success the picture's name
 * is kept in the profile_img preference, which the other screens check before loading it, and the
 * hub opens afresh with the new picture in its drawer header.
 */
public class ProfileUpdateActivity extends BaseActivity implements ActivitySetup {

    /**
     * Request code that lets onActivityResult tell the picker's result apart from others.
     */
    static final int PICK_IMAGE = 1;
    TextView txtheading;
    RippleView rectback;
    ImageView imgprofile;
    Button btnchooseimage, btnupload;
    /**
     * Null until a pick succeeds; the upload button refuses to upload while it is null.
     */
    Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_update);
        referView();
        setUpActionBar();
        applyTypeFace();
        initialize();
    }

    @Override
    public void referView() {
        txtheading = (TextView) findViewById(R.id.txtheading);
        rectback = (RippleView) findViewById(R.id.rectback);
        imgprofile = (ImageView) findViewById(R.id.imgprofile);
        btnchooseimage = (Button) findViewById(R.id.btnchooseimage);
        btnupload = (Button) findViewById(R.id.btnupload);
    }

    @Override
    public void applyTypeFace() {

    }

    @Override
    public void setUpActionBar() {

    }

    @Override
    public void initialize() {
        txtheading.setText("Profile Picture");
        rectback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btnchooseimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
            }
        });
        btnupload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageUri == null) {
                    showSnakebar("Please choose an image");
                } else {
                    uploadProfile();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or one without a data Uri leaves the earlier choice and its preview as
        // they were.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            imageUri = data.getData();
            imgprofile.setImageURI(imageUri);
        }
    }

    private void uploadProfile() {
        // Built from the stored username, e.g. user s1024 gives s1024.jpg. The same name is sent
        // as the part's filename and, on success, stored in profile_img, so it is final for use in
        // the callback.
        final String image_name = AppPreference.getUserName(this) + ".jpg";
        byte[] image;
        InputStream in = null;
        try {
            in = getContentResolver().openInputStream(imageUri);
            // The whole image is loaded into one byte array before sending, so a large picture is
            // held in memory at once.
            image = ByteStreams.toByteArray(in);
        } catch (IOException e) {
            showSnakebar("The image could not be read");
            // Returning here skips the upload entirely; the finally block still closes the stream
            // if it was opened.
            return;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        // The server receives the bytes under the form field file with the filename built above,
        // alongside the username and customer_name text parts.
        MultipartBody.Part file = MultipartBody.Part.createFormData("file", image_name,
                RequestBody.create(MediaType.parse("image/jpeg"), image));
        HashMap<String, RequestBody> hashMap = new HashMap<>();
        hashMap.put("username", RequestBody.create(MediaType.parse("text/plain"), AppPreference.getUserName(this)));
        hashMap.put("customer_name", RequestBody.create(MediaType.parse("text/plain"), AppPreference.getCustomerName(this)));

        final Progress pd = new Progress(this);
        // Non-cancelable so the screen stays blocked while the call is pending; both callbacks
        // dismiss it before doing anything else.
        pd.setCancelable(false);
        pd.show();
        ApiUtils.getAPIService().uploadProfile(file, hashMap).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                pd.dismiss();
                // A 2xx status alone is not enough: the body must equal success ignoring case,
                // e.g. Success passes while ok or a null body fails.
                if (response.isSuccessful() && "success".equalsIgnoreCase(response.body())) {
                    AppPreference.setprofile_img(ProfileUpdateActivity.this, image_name);
                    Toast.makeText(ProfileUpdateActivity.this, "Profile picture updated", Toast.LENGTH_LONG).show();
                    // A fresh hub loads the drawer header's picture anew, as SplashActivity opens it.
                    Intent intent = new Intent(ProfileUpdateActivity.this, SmartSchoolMenuActivity.class);
                    // CLEAR_TASK together with NEW_TASK drops every activity in the task, so the
                    // hub starts fresh and back cannot return to the previous hub or to this
                    // screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    showSnakebar("There is some problem at our server");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                pd.dismiss();
                showSnakebar("Please check internet connection");
            }
        });
    }
}
