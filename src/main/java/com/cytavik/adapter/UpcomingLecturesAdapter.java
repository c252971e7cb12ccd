/*
 * Lists upcoming video lectures, showing each lecture's name, topic, image and start time.
 * onBindViewHolder reads one UpcomingVideo per position, loads its image URL through Picasso, and
 * formats its start time, stored as a string of unix seconds, as readable text.
 */
package com.cytavik.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytavik.R;
import com.cytavik.model.AudioTrackList;
import com.cytavik.model.UpcomingVideo;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Each row is one UpcomingVideo; the list passed to the constructor is used directly, so the
 * caller must notify the adapter after changing it.
 */
public class UpcomingLecturesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Overwritten on every bind, so it always refers to the most recently bound row.
     */
    DataHolder dataHolder;
    List<UpcomingVideo> upcomingVideos = new ArrayList<UpcomingVideo>();
    Boolean is_first_click = true;

    ArrayList<AudioTrackList> audioTrackLists = new ArrayList<>();

    private Context context;

    private LayoutInflater inflater;


    /**
     * The inflater is built once from the given context and reused for every row.
     */
    public UpcomingLecturesAdapter(Context context, List<UpcomingVideo> upcomingVideos) {
        this.context = context;
        this.upcomingVideos = upcomingVideos;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // Every view type inflates the same layout, even though each position reports a different
        // type.
        View view = inflater.inflate(R.layout.upcoming_video_lectures, viewGroup, false);
        return new DataHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder  holder, int position1) {
        // The cast holds because onCreateViewHolder only ever returns DataHolder.
        dataHolder = (DataHolder) holder;
        int position = position1 + 0;
        // Picasso loads this URL asynchronously into the row's image view.
        String url = upcomingVideos.get(position).getLecture_video_image();


        dataHolder.lecture_name.setText(upcomingVideos.get(position).getLecture_name());
        dataHolder.lecture_topic.setText(upcomingVideos.get(position).getLecture_topic());
        // The start time must be a numeric string of seconds; anything else throws
        // NumberFormatException during binding.
        long unix_seconds = Long.parseLong(upcomingVideos.get(position).getLecture_start_date_and_time());
        Picasso.with(context).load(url).into(dataHolder.img);
        // The pattern begins with a space, so the shown text has a leading space; month and day
        // names follow the device's default locale.
        DateFormat simple1 = new SimpleDateFormat(" EEE, MMM dd, yyyy, hh:mm a");

        //convert seconds to milliseconds and set them on a Calendar
        Calendar calendarDate1 = Calendar.getInstance(Locale.ENGLISH);
        // Example: 1700000000 seconds becomes 1700000000000 milliseconds.
        calendarDate1.setTimeInMillis(unix_seconds * 1000L);

        String type_of_date = simple1.format(calendarDate1.getTime());
        dataHolder.lecture_date.setText(type_of_date);
        Log.i("upcoming_date", type_of_date);

    }

    @Override
    public int getItemCount() {
        return upcomingVideos.size();
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView only reuses a
     * holder for that same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class DataHolder extends RecyclerView.ViewHolder {

        ImageView img;
        TextView lecture_name, lecture_topic, lecture_date;

        public DataHolder(View itemView) {

            super(itemView);
            lecture_name = itemView.findViewById(R.id.lecture_name);
            lecture_topic = itemView.findViewById(R.id.lecture_topic);
            lecture_date = itemView.findViewById(R.id.lecture_date);
            img = itemView.findViewById(R.id.upcoming_lecture_img);

        }
    }


}
