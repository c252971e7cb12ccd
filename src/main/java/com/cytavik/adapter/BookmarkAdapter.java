/*
 * Lists bookmarked lessons in a RecyclerView and, when a row's image is tapped, starts playback in
 * ExoPlayerActivity. Each row shows the subject, chapter and module names of one
 * BookMarkVideoClass. A video id of "0" opens the player at once. Any other id sends a POST for
 * video details, picks one rendition link by the stored quality preference, then sends a second
 * POST that turns that link into a playable URL before the player intent is built. Per-tap state
 * (click guard, quality flags, links, thumbnail, audio track list) lives in fields that the click
 * handler resets and the network callbacks read, so one lookup is meant to run at a time.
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
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.cytavik.Activity.ExoPlayerActivity;
import com.cytavik.R;
import com.cytavik.model.AudioTrackList;
import com.cytavik.model.BookMarkVideoClass;
import com.cytavik.model.VideoQuality;
import com.cytavik.staticfunction.Progress;
import com.cytavik.utils.AppPreference;
import com.cytavik.utils.MySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BookmarkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    List<BookMarkVideoClass> bookMarkVideoClassList = new ArrayList<>();
    /**
     * Click guard: a tap does work only while this is true. It is cleared on the first accepted
     * tap. It is set true again when the stored first-play flag is false at tap time, or when the
     * details response cannot be parsed.
     */
    Boolean is_first_click = true;
    /**
     * Passed as the last player position to the details lookup. Nothing shown here assigns it, so
     * it stays empty.
     */
    String position_of_player = "";
    /**
     * Rebuilt on every accepted tap to hold a single track named "English", then handed to the
     * player intent.
     */
    ArrayList<AudioTrackList> audioTrackLists = new ArrayList<>();
    /**
     * Flags for which renditions the details response offered, filtered by the quality preference.
     * They are reset before each lookup and read in descending order to choose the link.
     */
    boolean is_1080p = false, is_720p = false, is_540p = false, is_480p = false, is_360p = false, is_240p = false;
    /**
     * Parsed entries from the "files" array of the details response. The list is cleared before
     * each lookup so entries from an earlier video are not mixed in.
     */
    ArrayList<VideoQuality> videoQualities = new ArrayList<>();
    /**
     * Holds whichever holder was bound most recently. The click listener reads only its own
     * captured position, not this field.
     */
    DataHolder dataHolder;
    /**
     * Link slots, one per rendition height: high_hd 1080p, hd 720p, medium 540p, sd 480p, normal
     * 360p, low 240p. thumbnail_url is the play-button image from the details response.
     */
    String link_low,link_normal,link_medium,link_sd,link_hd,link_high_hd,thumbnail_url;

    /**
     * Keeps the caller's list by reference, so changes the caller makes to it show up once the
     * adapter is notified.
     */
    public BookmarkAdapter(Context ctx, List<BookMarkVideoClass> bookMarkVideoClassList) {
        context = ctx;
        this.bookMarkVideoClassList = bookMarkVideoClassList;
        inflater = LayoutInflater.from(ctx);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.bookmark_itemlist, viewGroup, false);
        return new DataHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever creates DataHolder.
        dataHolder = (DataHolder) viewHolder;

        // Copied into a final local so the anonymous click listener can capture the bound index.
        final int position = i;
        dataHolder.subject_name.setText(bookMarkVideoClassList.get(i).getSubject_name());
        dataHolder.chapter_name.setText(bookMarkVideoClassList.get(i).getChapter_name());
        dataHolder.module_name.setText(bookMarkVideoClassList.get(i).getModule_name());

        dataHolder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears any stored pause state and seek positions, so the player opened from a
                // bookmark starts from the beginning.
                AppPreference.set_pause(context,false);
                AppPreference.setSeek_pos(context,0L);
                AppPreference.setUpdatedpos(context,0L);
                // If the app reports no playback in progress, the guard is reopened. This lets a
                // new tap through even if an earlier one left it closed.
                if(!AppPreference.get_is_first_play(context)) {
                    is_first_click=true;
                }
                if (is_first_click) {
                    is_first_click = false;
                    // Each bookmark gets one fixed audio entry named "English". The list is
                    // cleared first so repeated taps do not add duplicates.
                    String language_types = "English";
                    AudioTrackList audioTrackList = new AudioTrackList();
                    audioTrackList.setAudio_name(language_types);
                    audioTrackLists.clear();
                    audioTrackLists.add(audioTrackList);
                    // Marks playback as started. Until something stores false here again, later
                    // taps stay blocked by the guard.
                    AppPreference.set_is_first_play(context,true);

                    // Overlay and language values are read from the bookmark and passed on
                    // unchanged to the player, either directly or through the two network lookups.
                    String langueage_url = bookMarkVideoClassList.get(position).getLanguage_url();
                    String end_url = bookMarkVideoClassList.get(position).getEnd_url();
                    String bottom_left = bookMarkVideoClassList.get(position).getBottom_left();
                    String bottom_right = bookMarkVideoClassList.get(position).getBottom_right();
                    String top_left = bookMarkVideoClassList.get(position).getTop_left();
                    String top_right = bookMarkVideoClassList.get(position).getTop_right();
                    String x_coordinate = bookMarkVideoClassList.get(position).getX_coordinate();
                    String y_coordinate = bookMarkVideoClassList.get(position).getY_coordinate();
                    String size = bookMarkVideoClassList.get(position).getSize();

                    // An id of "0" skips both network lookups and starts the player with the id
                    // itself as the source and no thumbnail.
                    if (bookMarkVideoClassList.get(position).getVideo_id().equalsIgnoreCase("0")) {
                        Progress progress = new Progress(context);
                        progress.setCancelable(false);
                        progress.show();
                        AppPreference.set_async_cancel(context,true);
                        // The empty strings fill the thumbnail and last-position slots, which have
                        // no value on this path.
                        Intent i = ExoPlayerActivity.getStartIntent(context, bookMarkVideoClassList.get(position).getVideo_id(), "live_video", audioTrackLists, langueage_url, end_url, "", bottom_left, bottom_right, top_left, top_right, x_coordinate, y_coordinate, size, "", "");
                        context.startActivity(i);
                        // The dialog is dismissed right after startActivity returns, so it shows
                        // only briefly.
                        progress.dismiss();
                    } else {
                        String imageId = new StringBuilder("/videos/").append(bookMarkVideoClassList.get(position).getVideo_id()).toString();
                        // All quality flags and link slots are reset so renditions from a previous
                        // lookup cannot be chosen for this video.
                        videoQualities.clear();
                        is_1080p = false;
                        is_720p = false;
                        is_540p = false;
                        is_480p = false;
                        is_360p = false;
                        is_240p = false;
                        link_high_hd = "";
                        link_hd = "";
                        link_sd = "";
                        link_medium = "";
                        link_low = "";
                        // The source type and player position passed here are not used for the
                        // player call. The response handler always passes "book_mark_video" and
                        // the stored last position.
                        getVimeoUrl(bookMarkVideoClassList.get(position).getVideo_id(), "book_mark_video", bottom_right, bottom_left, top_right, top_left, langueage_url, end_url, x_coordinate, y_coordinate, size, position_of_player);

                    }
                }

            }
        });

    }

    /**
     * First of two chained requests. It fetches the video's details, records the renditions
     * allowed by the quality preference, and calls getExternalvideoLink with the best of them. If
     * no allowed rendition is found, nothing further happens after the dialog closes.
     */
    private void getVimeoUrl(final String video_id, final String source_type, final String bottom_right, final String bottom_left, final String top_right, final String top_left, final String langueage_url, final String end_url, final String x_coordinate, final String y_coordinate, final String size, final String last_player_pos) {
        // Non-cancelable progress dialog. The success path and the error listener both dismiss it.
        final Progress pd = new Progress(context);
        pd.setCancelable(false);
        pd.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://learning.example/white_lable/vimeo_work.php", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("REPONCE", response);

                // The dialog is dismissed before parsing, so a parse failure below still closes
                // it.
                if (response != null) {
                    if (pd != null) {
                        pd.dismiss();
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        JSONObject body = jsonObject.getJSONObject("body");
                        JSONObject pictures = body.getJSONObject("pictures");
                        JSONArray sizes = pictures.getJSONArray("sizes");

                        // Takes the sixth entry of pictures.sizes. If the array has fewer than six
                        // entries this throws, and the catch below resets the click guard.
                        JSONObject auditArray = sizes.getJSONObject(5);
                        thumbnail_url = auditArray.getString("link_with_play_button");

                        JSONArray files = body.getJSONArray("files");

                        // Each entry in files must have public_name, rendition and link. A missing
                        // key throws and ends the whole lookup through the catch.
                        for (int i = 0; i < files.length(); i++) {
                            VideoQuality videoQuality = new VideoQuality();
                            JSONObject data = files.getJSONObject(i);
                            String quality = data.getString("public_name");
                            String rendition = data.getString("rendition");
                            String link = data.getString("link");

                            videoQuality.setQuality(quality);
                            videoQuality.setLink(link);
                            videoQuality.setRendition(rendition);

                            videoQualities.add(videoQuality);
                        }

                        // Collect the renditions allowed by the user's quality preference
                        for (int i = 0; i < videoQualities.size(); i++) {

                            // The preference is read again on every pass of the loop. "Low" allows
                            // 360p and 240p, "Medium" allows 540p down to 240p, and any other
                            // value allows 1080p down to 240p.
                            if (AppPreference.getVideoQuality(context).equalsIgnoreCase("Low")) {

                                // An entry counts only when its public name and its rendition both
                                // equal the same height. If a height appears twice, the later
                                // entry's link wins.
                                if (videoQualities.get(i).getQuality().equalsIgnoreCase("360p") && videoQualities.get(i).getRendition().equalsIgnoreCase("360p")) {
                                    is_360p = true;
                                    link_normal = videoQualities.get(i).getLink();
                                } else if (videoQualities.get(i).getQuality().equalsIgnoreCase("240p") && videoQualities.get(i).getRendition().equalsIgnoreCase("240p")) {
                                    is_240p = true;
                                    link_low = videoQualities.get(i).getLink();
                                }
                            }else if (AppPreference.getVideoQuality(context).equalsIgnoreCase("Medium")) {
                                if (videoQualities.get(i).getQuality().equalsIgnoreCase("540p") && videoQualities.get(i).getRendition().equalsIgnoreCase("540p")) {
                                    is_540p = true;
                                    link_medium = videoQualities.get(i).getLink();
                                } else if (videoQualities.get(i).getQuality().equalsIgnoreCase("480p") && videoQualities.get(i).getRendition().equalsIgnoreCase("480p")) {
                                    is_480p = true;
                                    link_sd = videoQualities.get(i).getLink();
                                } else if (videoQualities.get(i).getQuality().equalsIgnoreCase("360p") && videoQualities.get(i).getRendition().equalsIgnoreCase("360p")) {
                                    is_360p = true;
                                    link_normal = videoQualities.get(i).getLink();
                                } else if (videoQualities.get(i).getQuality().equalsIgnoreCase("240p") && videoQualities.get(i).getRendition().equalsIgnoreCase("240p")) {
                                    is_240p = true;
                                    link_low = videoQualities.get(i).getLink();
                                }
                            } else {

                                // Worked case: preference "High" with files 1080p, 540p and 360p
                                // sets is_1080p, is_540p and is_360p, and the chain below picks
                                // link_high_hd. Under "Medium" the 1080p entry is skipped and
                                // link_medium is picked.
                                if (videoQualities.get(i).getQuality().equalsIgnoreCase("1080p") && videoQualities.get(i).getRendition().equalsIgnoreCase("1080p")) {
                                    is_1080p = true;
                                    link_high_hd = videoQualities.get(i).getLink();
                                } else if (videoQualities.get(i).getQuality().equalsIgnoreCase("720p") && videoQualities.get(i).getRendition().equalsIgnoreCase("720p")) {
                                    is_720p = true;
                                    link_hd = videoQualities.get(i).getLink();
                                } else if (videoQualities.get(i).getQuality().equalsIgnoreCase("540p") && videoQualities.get(i).getRendition().equalsIgnoreCase("540p")) {
                                    is_540p = true;
                                    link_medium = videoQualities.get(i).getLink();
                                } else if (videoQualities.get(i).getQuality().equalsIgnoreCase("480p") && videoQualities.get(i).getRendition().equalsIgnoreCase("480p")) {
                                    is_480p = true;
                                    link_sd = videoQualities.get(i).getLink();
                                } else if (videoQualities.get(i).getQuality().equalsIgnoreCase("360p") && videoQualities.get(i).getRendition().equalsIgnoreCase("360p")) {
                                    is_360p = true;
                                    link_normal = videoQualities.get(i).getLink();
                                } else if (videoQualities.get(i).getQuality().equalsIgnoreCase("240p") && videoQualities.get(i).getRendition().equalsIgnoreCase("240p")) {
                                    is_240p = true;
                                    link_low = videoQualities.get(i).getLink();
                                }
                            }

                        }

                        // Play the highest quality found
                        if(is_1080p){
                            // Only the first true flag in the chain is used, so exactly one second
                            // request is sent per successful parse.
                            getExternalvideoLink(context, link_high_hd, video_id, "book_mark_video", audioTrackLists, langueage_url, end_url, thumbnail_url, bottom_left, bottom_right, top_left, top_right, x_coordinate, y_coordinate, size, last_player_pos);
                        }else  if(is_720p){
                            getExternalvideoLink(context, link_hd, video_id, "book_mark_video", audioTrackLists, langueage_url, end_url, thumbnail_url, bottom_left, bottom_right, top_left, top_right, x_coordinate, y_coordinate, size, last_player_pos);
                        }else  if(is_540p){
                            getExternalvideoLink(context, link_medium, video_id, "book_mark_video", audioTrackLists, langueage_url, end_url, thumbnail_url, bottom_left, bottom_right, top_left, top_right, x_coordinate, y_coordinate, size, last_player_pos);
                        }else  if(is_480p){
                            getExternalvideoLink(context, link_sd, video_id, "book_mark_video", audioTrackLists, langueage_url, end_url, thumbnail_url, bottom_left, bottom_right, top_left, top_right, x_coordinate, y_coordinate, size, last_player_pos);
                        }else  if(is_360p){
                            getExternalvideoLink(context, link_normal, video_id, "book_mark_video", audioTrackLists, langueage_url, end_url, thumbnail_url, bottom_left, bottom_right, top_left, top_right, x_coordinate, y_coordinate, size, last_player_pos);
                        }else  if(is_240p){
                            getExternalvideoLink(context, link_low, video_id, "book_mark_video", audioTrackLists, langueage_url, end_url, thumbnail_url, bottom_left, bottom_right, top_left, top_right, x_coordinate, y_coordinate, size, last_player_pos);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Reopens the guard and clears the stored first-play flag so the user can
                        // tap again after a malformed response.
                        is_first_click = true;
                        AppPreference.set_is_first_play(context, false);
                    }
                }
            }

        }, new Response.ErrorListener() {
            // On a network error or timeout the dialog closes, but the click guard and the
            // first-play flag keep their values.
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pd != null) {
                    pd.dismiss();
                }
            }
        }) {
            // Sent as form fields of the POST body.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("action", "get_video_details");
                map.put("video_id", video_id);
                return map;
            }
        };

        int socketTimeout = 7500;
        // One attempt of 7.5 seconds: zero retries, so the backoff multiplier has no effect.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);

        // Caching is turned off so every tap fetches fresh details.
        stringRequest.setShouldCache(false);

        // Queued on the shared request queue. The callbacks run later on the main thread, after
        // this method has returned.
        MySingleton.getInstance(context).addToRequestQueue(stringRequest);
    }


    /**
     * Second request. It posts the chosen rendition link and, when the reply's "response" field is
     * "success", opens the player with the returned video_url. Any other reply value only closes
     * the dialog.
     */
    private void getExternalvideoLink(final Context context, final String video_link, final String video_id, final String source_type, final ArrayList<AudioTrackList> audioTrackLists, final String langueage_url, final String end_url, final String thumbnail_url, final String bottom_left, final String bottom_right, final String top_left, final String top_right, final String x_coordinate, final String y_coordinate, final String size, final String last_player_pos) {
        final Progress pd = new Progress(context);
        pd.setCancelable(false);
        pd.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://learning.example/white_lable/vimeo_work_1.php", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("REPONCE", response);

                if (response != null) {
                    if (pd != null) {
                        pd.dismiss();
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        // A reply without a "response" key throws and is only logged. The click
                        // guard stays closed in that case.
                        String resposnce = jsonObject.getString("response");

                        if (resposnce.equalsIgnoreCase("success")) {

                            String video_link_data = jsonObject.getString("video_url");
                            try {
                                // The resolved URL is passed where the first path passes the video
                                // id, with the same "live_video" type, the fetched thumbnail and
                                // the last position from the first request.
                                Intent i = ExoPlayerActivity.getStartIntent(context, video_link_data, "live_video", audioTrackLists, langueage_url, end_url, thumbnail_url, bottom_left, bottom_right, top_left, top_right, x_coordinate, y_coordinate, size, "", last_player_pos);
                                context.startActivity(i);
                            } catch (Exception ex) {
                            }
                            // The dialog was already dismissed above, so this second dismiss
                            // repeats the first.
                            if (pd != null) {
                                pd.dismiss();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

        }, new Response.ErrorListener() {
            // A failure here only closes the dialog. The flags set by the first request stay as
            // they are.
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pd != null) {
                    pd.dismiss();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("url", video_link);
                return map;
            }
        };

        // Same single 7.5-second attempt with no cache as the details request.
        int socketTimeout = 7500;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);

        stringRequest.setShouldCache(false);

        MySingleton.getInstance(context).addToRequestQueue(stringRequest);
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView reuses a holder
     * only for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // Reads the caller's list size each time, so it follows any changes made to that list.
        return bookMarkVideoClassList.size();
    }

    /**
     * Caches the row's three text views and the tappable image. They are looked up once in the
     * constructor so binding does not search the layout again.
     */
    class DataHolder extends RecyclerView.ViewHolder {

        TextView subject_name;
        TextView chapter_name;
        TextView module_name;
        ImageView img;

        public DataHolder(View itemView) {
            super(itemView);

            // These ids must exist in bookmark_itemlist. If one is missing the field is null and
            // binding throws when it sets text or a listener.
            subject_name = itemView.findViewById(R.id.subject_name);
            chapter_name = itemView.findViewById(R.id.chapter_name);
            module_name = itemView.findViewById(R.id.module_name);
            img = itemView.findViewById(R.id.img);

        }
    }
}
