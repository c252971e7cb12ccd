/*
 * Shows each meeting recording as a row with its title, and opens the recording playback screen
 * when the row's image is tapped. The tapped entry's file URL goes in the intent extra "file_url",
 * taken from the position captured when the row was bound.
 */
package com.cytavik.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytavik.Activity.PlayMeetingRecordingFile;
import com.cytavik.R;
import com.cytavik.model.MeetingModel;

import java.util.ArrayList;
import java.util.List;

public class MeetingRecordingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Holds only the most recently bound row; the click handler reads the list by position and
     * doesn't use it.
     */
    DataHolder dataHolder;
    List<MeetingModel> meeting_recordings = new ArrayList<>();

    public MeetingRecordingAdapter(Context mContext, List<MeetingModel> meetings) {
        this.context = mContext;
        this.meeting_recordings = meetings;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.meeting_recording_list_raw, parent, false);
        DataHolder holder = new DataHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        dataHolder = (DataHolder) holder;
        dataHolder.module_name.setText(meeting_recordings.get(position).getMeeting_title());
        dataHolder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured at bind time, so the intent carries the file of the
                // entry this row showed when it was bound.
                Intent intent = new Intent(context, PlayMeetingRecordingFile.class);
                intent.putExtra("file_url",meeting_recordings.get(position).getMeeting_file());
                context.startActivity(intent);
            }
        });
    }

    class DataHolder extends RecyclerView.ViewHolder {

        TextView module_name;
        ImageView img;

        public DataHolder(View itemView) {
            super(itemView);
            module_name = (TextView) itemView.findViewById(R.id.module_name);
            img = (ImageView) itemView.findViewById(R.id.img);

        }
    }

    @Override
    public int getItemCount() {
        return meeting_recordings.size();
    }

    /**
     * Returning the position makes every row its own view type, so a holder is only reused for the
     * same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
