/*
 * Lists completed lectures with a thumbnail, name, topic and start date, and opens
 * PlayYoutubeVideoActivity with the lecture's video URL when the thumbnail is tapped. Whether
 * repeated taps open the player depends on the is_first_click flag together with the value of
 * get_is_first_play in AppPreference.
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

import com.cytavik.Activity.PlayYoutubeVideoActivity;
import com.cytavik.R;
import com.cytavik.model.CompletedVideo;
import com.cytavik.staticfunction.Progress;
import com.cytavik.utils.AppPreference;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class CompletedLecturesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    DataHolder dataHolder;
    private Context context;
    private LayoutInflater inflater;
    List<CompletedVideo> completedVideos = new ArrayList<>();
    /**
     * Shared by every row: once a tap opens the player it becomes false, and it is only set back
     * when get_is_first_play returns false.
     */
    Boolean is_first_click = true;

    public CompletedLecturesAdapter(Context context, List<CompletedVideo> completedVideos) {
        this.context = context;
        this.completedVideos = completedVideos;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.completed_video_lectures, parent, false);
        DataHolder holder = new DataHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        dataHolder = (DataHolder) holder;
        String img = completedVideos.get(position).getLecture_video_image();
         dataHolder.lecture_name.setText(completedVideos.get(position).getLecture_name());
        dataHolder.lecture_topic.setText(completedVideos.get(position).getLecture_topic());
        // The start time is stored as a decimal string of seconds; parseLong throws on anything
        // else, and the 1000L factor below turns it into milliseconds, e.g. 86400 becomes
        // 86400000.
        long tinsec = Long.parseLong(completedVideos.get(position).getLecture_start_date_and_time());
        // Picasso loads the image off the main thread and fills the view when it is ready.
        Picasso.with(context).load(img).into(dataHolder.img);
        // The formatter is built with the default locale, so month names follow the device; the
        // Calendar's ENGLISH locale does not change this text.
        DateFormat formateDate = new SimpleDateFormat("MMM dd, yyyy");
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(tinsec * 1000L);
        String monthDayString = formateDate.format(cal.getTime());
        dataHolder.lecture_date.setText(monthDayString);


        dataHolder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is shown and dismissed within the same click on both branches.
                final Progress pd = new Progress(context);
                pd.setCancelable(false);
                pd.show();


                  // When the preference is false, every tap opens the player; when it is true,
                  // only the first tap since this adapter was created does, and later taps just
                  // show and close the dialog.
                  Boolean is_first_time =  AppPreference.get_is_first_play(context);
                if(!is_first_time)
                {
                    is_first_click = true;
                }
                if (is_first_click) {
                    is_first_click = false;

                    Intent i = new Intent(context, PlayYoutubeVideoActivity.class);
                    i.putExtra("video_url", completedVideos.get(position).getLecture_video_url());
                    context.startActivity(i);
                    pd.dismiss();
                } else {
                    pd.dismiss();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return completedVideos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are only reused for the same position.
        return position;
    }

    class DataHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView lecture_name,lecture_topic,lecture_date;

        public DataHolder(View itemView) {
            super(itemView);
            lecture_name = (TextView) itemView.findViewById(R.id.lecture_name);
            lecture_topic = (TextView) itemView.findViewById(R.id.lecture_topic);
            lecture_date = (TextView) itemView.findViewById(R.id.lecture_date);
            img = (ImageView) itemView.findViewById(R.id.lecture_img);
        }
    }
}
