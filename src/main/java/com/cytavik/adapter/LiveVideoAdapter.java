/*
 * Binds a list of saved video entries into tappable thumbnail rows and, on a tap, launches the
 * player activity for that entry. An entry whose video id is "0" plays straight from its own URL.
 * Any other entry goes through two chained POST requests: getVimeoUrl fetches the video's details
 * and picks one file link by the stored quality preference, then getExternalvideoLink exchanges
 * that link for a playable URL and starts ExoPlayerActivity. The quality flags, link strings,
 * thumbnail_url, videoQualities and audioTrackLists are adapter fields shared by the click handler
 * and both response callbacks, so the click resets them before each request. is_first_click and
 * the stored first-play preference together stop further taps from starting a load until the
 * preference reads false again or the details reply fails to parse.
 */
package com.cytavik.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.cytavik.Activity.ExoPlayerActivity;
import com.cytavik.R;
import com.cytavik.database.DatabaseHandler;
import com.cytavik.model.AddLastSeenVideo;
import com.cytavik.model.AudioTrackList;
import com.cytavik.model.Resume_video_table;
import com.cytavik.model.VideoQuality;
import com.cytavik.staticfunction.Progress;
import com.cytavik.utils.AppPreference;
import com.cytavik.utils.MySingleton;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    private Context context;
    private LayoutInflater inflater;
    /**
     * Overwritten on every bind, so it only refers to the most recently bound row; the click
     * handler reads its entry through the captured position instead.
     */
    DataHolder dataHolder;
    List<AddLastSeenVideo> lastSeenVideos = new ArrayList<>();
    /**
     * Gate for the tap handler: true means the next tap may start a load. A tap clears it; it is
     * set again when the stored first-play flag reads false or the details reply fails to parse.
     */
    Boolean is_first_click = true;
    /**
     * Rebuilt on every accepted tap to hold a single "English" track, and passed unchanged into
     * the player intent.
     */
    public ArrayList<AudioTrackList> audioTrackLists = new ArrayList<>();
    /**
     * Set while scanning the details reply to mark which renditions passed the quality filter; the
     * highest one set decides which link is sent on.
     */
    boolean is_1080p = false, is_720p = false, is_540p = false, is_480p = false,is_360p = false,is_240p = false;
    /**
     * Replaced from the database on each accepted tap, so the list given to the constructor is
     * only kept until the first tap.
     */
    List<Resume_video_table> resume_video_tables = new ArrayList<>();
    /**
     * Saved playback position for the tapped video, or null when the database has no row for it.
     */
    String position_of_player;
    /**
     * Link slots by rendition: link_high_hd 1080p, link_hd 720p, link_medium 540p, link_sd 480p,
     * link_normal 360p, link_low 240p. thumbnail_url comes from the sixth picture size in the
     * details reply.
     */
    String thumbnail_url,link_high_hd,link_hd,link_medium,link_sd,link_normal,link_low;
    /**
     * Every file entry parsed from the details reply; cleared before each request so entries from
     * earlier taps don't pile up.
     */
    ArrayList<VideoQuality> videoQualities = new ArrayList<>();

    public LiveVideoAdapter(Context mContext, List<AddLastSeenVideo> videos, List<Resume_video_table> resume_video_tables) {
        this.context = mContext;
        this.lastSeenVideos = videos;
        this.resume_video_tables = resume_video_tables;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout whatever viewType is.
        View view = inflater.inflate(R.layout.live_video_fragment, parent, false);
        DataHolder holder = new DataHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        dataHolder = (DataHolder) holder;

        // An empty thumbnail URL falls back to a bundled drawable; otherwise Picasso loads the
        // remote image into the row.
        if (lastSeenVideos.get(position).getThumbnail_url().equalsIgnoreCase("")) {
            Picasso.with(context).load(R.drawable.solved_ncert_thumbnail)
                    .into(dataHolder.img);
        } else {
            Picasso.with(context).load(lastSeenVideos.get(position).getThumbnail_url())
                    .into(dataHolder.img);
        }

        dataHolder.subject_name.setText(lastSeenVideos.get(position).getSubject_name());
        dataHolder.chapter_name.setText(lastSeenVideos.get(position).getChapter_name());
        dataHolder.module_name.setText(lastSeenVideos.get(position).getModule_name());

        // The listener captures this bind's position, so a tap always acts on the entry that was
        // bound to this row.
        dataHolder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the stored pause flag and both stored seek positions to 0 before any new
                // playback is started.
                AppPreference.set_pause(context, false);
                AppPreference.setSeek_pos(context, 0L);
                AppPreference.setUpdatedpos(context, 0L);

                // A stored first-play flag of false re-arms the gate. If the flag is true and
                // is_first_click is already false, the tap is ignored.
                boolean getIs_first_click = AppPreference.get_is_first_play(context);
                if (!getIs_first_click) {
                    is_first_click = true;
                }
                if (is_first_click) {
                    is_first_click = false;
                    audioTrackLists.clear();
                    AudioTrackList audioTrackList = new AudioTrackList();
                    audioTrackList.setAudio_name("English");
                    audioTrackLists.add(audioTrackList);
                    // Marks a load as started; with is_first_click now false, later taps do
                    // nothing until this stored flag reads false again.
                    AppPreference.set_is_first_play(context, true);

                    // Language, end URL and overlay corner, coordinate and size values are copied
                    // from the entry and passed through unchanged to the player intent.
                    String langueage_url = lastSeenVideos.get(position).getLanguage_url();
                    String external_url_passer = lastSeenVideos.get(position).getEnd_url();
                    String bottom_left = lastSeenVideos.get(position).getBottom_left();
                    String bottom_right = lastSeenVideos.get(position).getBottom_right();
                    String top_left = lastSeenVideos.get(position).getTop_left();
                    String top_right = lastSeenVideos.get(position).getTop_right();
                    String x_Coordinate = lastSeenVideos.get(position).getX_coordinate();
                    String y_Coordinate = lastSeenVideos.get(position).getY_coordinate();
                    String size = lastSeenVideos.get(position).getSize();

                    // Looks up a resume position for this video id. The loop has no break, so when
                    // several rows match, the last one wins; with no match position_of_player
                    // stays null.
                    DatabaseHandler databaseHandler = new DatabaseHandler(context);
                    resume_video_tables = databaseHandler.getResumeVideo();
                    position_of_player = null;
                    if (resume_video_tables.size() > 0) {
                        for (int i = 0; i < resume_video_tables.size(); i++) {
                            if (resume_video_tables.get(i).getVideo_id().equalsIgnoreCase(lastSeenVideos.get(position).getVideo_id())) {
                                position_of_player = resume_video_tables.get(i).getVideo_pos();

                            }
                        }
                    }

                    // Id "0" plays the entry's own URL with no details request; the thumbnail and
                    // the last two intent arguments are empty, so no resume position is passed.
                    if (lastSeenVideos.get(position).getVideo_id().equalsIgnoreCase("0")){
                        Progress pd = new Progress(context);
                        pd.setCancelable(false);
                        pd.show();
                        AppPreference.set_async_cancel(context,true);
                        Intent intent = ExoPlayerActivity.getStartIntent(context, lastSeenVideos.get(position).getVideo_url(), "live_video",
                                audioTrackLists, langueage_url, external_url_passer, "",bottom_left,bottom_right,top_left,top_right,x_Coordinate,y_Coordinate,size,"","");
                        context.startActivity(intent);
                        pd.dismiss();

                    }else {
                        String id_video = "/videos/" + lastSeenVideos.get(position).getVideo_id();
                        // Clears state from a previous tap, because the reply handler only sets
                        // flags and appends qualities. Without this, a 1080p flag left from an
                        // earlier video would beat this video's 720p.
                        videoQualities.clear();
                         is_1080p = false;  is_720p = false; is_540p = false;   is_480p = false;is_360p = false; is_240p = false;
                         link_high_hd = "";link_hd = "";link_sd = "";link_medium = "";link_low = "";
                        getVimeoUrl(lastSeenVideos.get(position).getVideo_id(), "live_video", bottom_right, bottom_left, top_right, top_left,
                                langueage_url, external_url_passer, x_Coordinate, y_Coordinate, size, position_of_player);
                    }

                }

            }
        });
    }

    class DataHolder extends RecyclerView.ViewHolder {

        TextView subject_name, chapter_name, module_name;
        ImageView img;

        public DataHolder(View itemView) {
            super(itemView);
            subject_name = (TextView) itemView.findViewById(R.id.subject_name);
            chapter_name = (TextView) itemView.findViewById(R.id.chapter_name);
            module_name = (TextView) itemView.findViewById(R.id.module_name);
            img = (ImageView) itemView.findViewById(R.id.img);



        }
    }

    @Override
    public int getItemCount() {
        return lastSeenVideos.size();
    }

    /**
     * Returning the position makes every row its own view type, so a holder is only reused for the
     * same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Posts action=get_video_details for the id and, on a parsable reply, chooses one file link
     * and hands it to getExternalvideoLink along with all pass-through values. Callers must reset
     * the quality flags, links and videoQualities first. A parse failure re-arms the tap gate; a
     * network error only dismisses the dialog.
     */
    public void getVimeoUrl(String vimeo_video_id, String videoType, String bottom_right, String bottom_left, String top_right,
                             String top_left, String langueage_url, String end_url, String x_coordinate, String y_coordinate, String size,
                             String position_of_player) {
        final Progress pd = new Progress(context);
        pd.setCancelable(false);
        pd.show();
        StringRequest mRequest = new StringRequest(Request.Method.POST,
                "https://www.learning-server.example/api/white_lable/vimeo_work.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.e("REPONCE", s);
                if (s != null) {
                    if (pd != null)
                        pd.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        JSONObject body = jsonObject.getJSONObject("body");
                        JSONObject pictures = body.getJSONObject("pictures");
                        JSONArray jsonArray = pictures.getJSONArray("sizes");

                        // Index 5 is the sixth picture size. A reply with fewer sizes throws here
                        // and lands in the catch, so no video is started.
                        JSONObject sizess = jsonArray.getJSONObject(5);
                        thumbnail_url = sizess.getString("link_with_play_button");


                        JSONArray files = body.getJSONArray("files");

                        // Each file's public_name, link and rendition are stored; a missing key
                        // throws and aborts the whole parse.
                        for (int i = 0; i < files.length(); i++) {
                            VideoQuality videoQuality = new VideoQuality();
                            JSONObject file = files.getJSONObject(i);
                            String quality = file.getString("public_name");
                            String link = file.getString("link");
                            String rendition = file.getString("rendition");
                            videoQuality.setQuality(quality);
                            videoQuality.setLink(link);
                            videoQuality.setRendition(rendition);

                            videoQualities.add(videoQuality);

                        }


                        // Pick the available renditions allowed by the preferred quality setting
                        for (int j = 0; j < videoQualities.size(); j++) {
                            // The preference is re-read for every file. "Low" admits only 360p and
                            // 240p, "Medium" admits 540p down to 240p, and any other value admits
                            // all six. A file counts only when both public_name and rendition
                            // equal the label, and a later matching file overwrites the earlier
                            // link of the same height.
                            if (AppPreference.getVideoQuality(context).equalsIgnoreCase("Low")) {
                                if (videoQualities.get(j).getQuality().equalsIgnoreCase("360p")&&videoQualities.get(j).getRendition().equalsIgnoreCase("360p")) {
                                    is_360p = true;
                                    link_normal = videoQualities.get(j).getLink();
                                } else if (videoQualities.get(j).getQuality().equalsIgnoreCase("240p")&&videoQualities.get(j).getRendition().equalsIgnoreCase("240p")) {
                                    is_240p = true;
                                    link_low = videoQualities.get(j).getLink();
                                }

                            }else if (AppPreference.getVideoQuality(context).equalsIgnoreCase("Medium")) {
                                if (videoQualities.get(j).getQuality().equalsIgnoreCase("540p")&&videoQualities.get(j).getRendition().equalsIgnoreCase("540p")) {
                                    is_540p = true;
                                    link_medium = videoQualities.get(j).getLink();
                                } else if (videoQualities.get(j).getQuality().equalsIgnoreCase("480p")&&videoQualities.get(j).getRendition().equalsIgnoreCase("480p")) {
                                    is_480p = true;
                                    link_sd = videoQualities.get(j).getLink();
                                } else if (videoQualities.get(j).getQuality().equalsIgnoreCase("360p")&&videoQualities.get(j).getRendition().equalsIgnoreCase("360p")) {
                                    is_360p = true;
                                    link_normal = videoQualities.get(j).getLink();
                                }else if (videoQualities.get(j).getQuality().equalsIgnoreCase("240p")&&videoQualities.get(j).getRendition().equalsIgnoreCase("240p")) {
                                    is_240p = true;
                                    link_low = videoQualities.get(j).getLink();
                                }

                            }else {
                                if (videoQualities.get(j).getQuality().equalsIgnoreCase("1080p")&&videoQualities.get(j).getRendition().equalsIgnoreCase("1080p")) {
                                    is_1080p = true;
                                    link_high_hd = videoQualities.get(j).getLink();
                                } else if (videoQualities.get(j).getQuality().equalsIgnoreCase("720p")&&videoQualities.get(j).getRendition().equalsIgnoreCase("720p")) {
                                    is_720p = true;
                                    link_hd = videoQualities.get(j).getLink();
                                } else if (videoQualities.get(j).getQuality().equalsIgnoreCase("540p")&&videoQualities.get(j).getRendition().equalsIgnoreCase("540p")) {
                                    is_540p = true;
                                    link_medium = videoQualities.get(j).getLink();
                                } else if (videoQualities.get(j).getQuality().equalsIgnoreCase("480p")&&videoQualities.get(j).getRendition().equalsIgnoreCase("480p")) {
                                    is_480p = true;
                                    link_sd = videoQualities.get(j).getLink();
                                } else if (videoQualities.get(j).getQuality().equalsIgnoreCase("360p")&&videoQualities.get(j).getRendition().equalsIgnoreCase("360p")) {
                                    is_360p = true;
                                    link_normal = videoQualities.get(j).getLink();
                                }else if (videoQualities.get(j).getQuality().equalsIgnoreCase("240p")&&videoQualities.get(j).getRendition().equalsIgnoreCase("240p")) {
                                    is_240p = true;
                                    link_low = videoQualities.get(j).getLink();
                                }
                            }
                        }

                        // Takes the highest admitted rendition. Example: preference Medium with
                        // files 720p, 540p and 360p sets is_540p and is_360p, so link_medium is
                        // sent. If nothing matched, no second request is made, nothing plays and
                        // is_first_click stays false.
                        if (is_1080p) {
                            getExternalvideoLink(context, link_high_hd, vimeo_video_id, videoType, audioTrackLists, langueage_url,
                                    end_url, thumbnail_url, bottom_left, bottom_right, top_left, top_right,
                                    x_coordinate,y_coordinate,size,position_of_player);
                        } else if (is_720p) {
                            getExternalvideoLink(context, link_hd, vimeo_video_id, videoType, audioTrackLists, langueage_url,
                                    end_url, thumbnail_url, bottom_left, bottom_right, top_left, top_right,x_coordinate,y_coordinate,size,
                                    position_of_player);
                        } else if (is_540p) {
                            getExternalvideoLink(context, link_medium, vimeo_video_id, videoType, audioTrackLists, langueage_url,
                                    end_url, thumbnail_url, bottom_left, bottom_right, top_left, top_right,x_coordinate,y_coordinate,size,position_of_player);
                        } else if (is_480p) {
                            getExternalvideoLink(context, link_sd, vimeo_video_id, videoType, audioTrackLists, langueage_url,
                                    end_url, thumbnail_url, bottom_left, bottom_right, top_left, top_right,x_coordinate,y_coordinate,size,
                                    position_of_player);
                        }else if (is_360p) {
                            getExternalvideoLink(context, link_normal, vimeo_video_id, videoType, audioTrackLists, langueage_url,
                                    end_url, thumbnail_url, bottom_left, bottom_right, top_left, top_right,x_coordinate,y_coordinate,size,
                                    position_of_player);
                        } else if (is_240p) {
                            getExternalvideoLink(context, link_low, vimeo_video_id, videoType, audioTrackLists, langueage_url,
                                    end_url, thumbnail_url, bottom_left, bottom_right, top_left, top_right,x_coordinate,y_coordinate,size,
                                    position_of_player);
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                        // Re-arms both the local gate and the stored flag so the user can tap
                        // again after a malformed reply.
                        is_first_click = true;
                        AppPreference.set_is_first_play(context, false);
                    }
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                // A network error or timeout only dismisses the dialog; is_first_click and the
                // stored flag are left as the tap set them.
                if (pd != null)
                    pd.dismiss();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("action", "get_video_details");
                params.put("video_id", vimeo_video_id);

                return params;
            }
        };
        // 7.5 s timeout with zero retries, so a slow server fails after one attempt. Caching is
        // off, so each tap fetches fresh details.
        mRequest.setRetryPolicy(new DefaultRetryPolicy(
                7500,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mRequest.setShouldCache(false);
        MySingleton.getInstance(context).addToRequestQueue(mRequest);
    }

    /**
     * Posts the chosen file link as "url". When the reply's response field is "success", it starts
     * the player with the returned video_url plus the thumbnail and resume position; any other
     * reply just dismisses the dialog.
     */
    private void getExternalvideoLink(Context context, String video_url, String vimeo_video_id, String videoType, ArrayList<AudioTrackList> audioTrackLists,
                                      String langueage_url, String end_url, String thumbnail_url, String bottom_left,
                                      String bottom_right, String top_left, String top_right, String x_coordinate, String y_coordinate,
                                      String size, String position_of_player) {
        final Progress pd = new Progress(context);
        pd.setCancelable(false);
        pd.show();
        StringRequest mRequest = new StringRequest(Request.Method.POST,
                "https://www.learning-server.example/api/white_lable/vimeo_work_1.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.e("REPONCE", s);
                if (s != null) {
                    if (pd != null)
                        pd.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject.getString("response").equalsIgnoreCase("success")) {
                            // This local shadows the method parameter inside onResponse, while
                            // getParams below still sends the parameter.
                            String video_url = jsonObject.getString("video_url");
                            try {
                                // Unlike the id "0" path, this passes the thumbnail and resume
                                // position. A failure starting the activity is caught here so the
                                // dialog is still dismissed below.
                                Intent intent = ExoPlayerActivity.getStartIntent(context, video_url, videoType,
                                        audioTrackLists, langueage_url, end_url, thumbnail_url,
                                        bottom_left, bottom_right, top_left, top_right,
                                        x_coordinate,y_coordinate,size,"",position_of_player);
                                context.startActivity(intent);
                            } catch (Exception e) {

                            }
                            if (pd != null)
                                pd.dismiss();


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (pd != null)
                    pd.dismiss();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("url", video_url);
                return params;
            }
        };
        mRequest.setRetryPolicy(new DefaultRetryPolicy(
                7500,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mRequest.setShouldCache(false);
        MySingleton.getInstance(context).addToRequestQueue(mRequest);
    }
}
