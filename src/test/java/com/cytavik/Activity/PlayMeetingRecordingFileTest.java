/*
 * Builds one meeting row through MeetingRecordingAdapter on a bare Robolectric activity and checks
 * its bound title. It then taps the row's image and checks that the PlayMeetingRecordingFile
 * screen this starts has set its VideoView to the meeting's file and started it.
 */
package com.cytavik.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytavik.R;
import com.cytavik.TestSupport;
import com.cytavik.adapter.MeetingRecordingAdapter;
import com.cytavik.model.MeetingModel;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.util.Collections;

/** A meeting recording opened from its MeetingRecordingAdapter row plays its file. */
@RunWith(RobolectricTestRunner.class)
public class PlayMeetingRecordingFileTest {

    @Test
    public void playsTheRecordingItsRowHandsOn() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Gson fills the model from the JSON keys meeting_title and meeting_file, so the row's
        // title and the player's URI both come from this one object.
        MeetingModel meeting = new Gson().fromJson(
                "{\"meeting_title\":\"Algebra doubts\",\"meeting_file\":\"https://content.example/media/meeting_1.mp4\"}", MeetingModel.class);
        MeetingRecordingAdapter adapter = new MeetingRecordingAdapter(host, Collections.singletonList(meeting));
        // createViewHolder and bindViewHolder are called directly with a FrameLayout as parent, so
        // the row is inflated and bound without a RecyclerView. getItemViewType(0) supplies the
        // view type the adapter gives position 0.
        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(host), adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        assertEquals("Algebra doubts", ((TextView) row.itemView.findViewById(R.id.module_name)).getText().toString());

        row.itemView.findViewById(R.id.img).performClick();
        PlayMeetingRecordingFile player = TestSupport.next(PlayMeetingRecordingFile.class);
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.videoView));
        assertEquals("https://content.example/media/meeting_1.mp4", video.getVideoURIString());
        // START as the shadow's state means start() was called, not only setVideoURI.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }
}
