/*
 * Shows a list of class names and, on a tap, highlights the row and asks the content server for
 * that class's zip URLs. getPath turns each returned URL into a zipModel row in DatabaseHandler,
 * numbers the rows with a counter kept in AppPreference, then swaps DownloadManagerFragment into
 * the content container. get_total_length runs alongside it and saves the class's total content
 * size to AppPreference. The is_first_click flag is shared by the click listener and the network
 * callbacks, and it keeps a second tap from starting another fetch while one is open.
 */
package com.cytavik.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.cytavik.R;
import com.cytavik.database.DatabaseHandler;
import com.cytavik.fragment.DownloadManagerFragment;
import com.cytavik.model.zipModel;
import com.cytavik.staticfunction.Progress;
import com.cytavik.utils.AppPreference;
import com.cytavik.utils.MySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Holder most recently bound; it is reassigned on every bind, so it only refers to the right
     * row inside onBindViewHolder.
     */
    DataHolder dataHolder;
    /**
     * Cleared on a tap and set back when the fetch opens nothing, so only one fetch runs at a time
     * and a class without zips leaves the others to pick.
     */
    Boolean is_first_click = true;
    /**
     * Adapter position of the highlighted row; -1 highlights no row until the first tap.
     */
    int selected_position = -1;
    RelativeLayout rl_mainlayout;
    private Context context;
    ArrayList<String> titlelist = new ArrayList<>();
    int colours[];
    private LayoutInflater inflater;
    /**
     * Last total_length parsed from the server, also written to AppPreference.
     */
    long total_content_length = 0;
    /**
     * Working copy of the zip id counter; it is reloaded from AppPreference before each batch and
     * written back after each increment.
     */
    int zipId = 0;
    /**
     * Supplied by the host so that a successful fetch can replace the content container.
     */
    FragmentManager fragmentManager;

    public ClassListAdapter(Context context, ArrayList<String> titlelist, FragmentManager fragmentManager) {
        this.context = context;
        this.titlelist = titlelist;
        this.fragmentManager = fragmentManager;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.classlist_raw, parent, false);
        DataHolder holder = new DataHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        dataHolder = (DataHolder) holder;
        dataHolder.txtchapterdesc1.setText(titlelist.get(position));

            // Because a tap calls notifyDataSetChanged and every row is rebound, this branch moves
            // the highlight from the old row to the newly tapped one.
            if(position == selected_position)
            {
                dataHolder.chapter_layout.setBackgroundColor(context.getResources().getColor(R.color.newcolortheme));
                dataHolder.txtchapterdesc1.setTextColor(context.getResources().getColor(R.color.white));
                dataHolder.txtimage.setImageDrawable(context.getResources().getDrawable(R.mipmap.white_icon));
            }
            else
            {
                dataHolder.chapter_layout.setBackgroundColor(context.getResources().getColor(R.color.white));
                dataHolder.txtimage.setImageDrawable(context.getResources().getDrawable(R.mipmap.blue_icon));
            }

        // The listener captures the position at bind time; it is rebuilt on every bind, so it
        // always matches its row after notifyDataSetChanged.
        dataHolder.chapter_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps do nothing while the flag is false, which covers both a pending fetch
                    // and a fetch that has already opened the download screen.
                    if(is_first_click) {
                        is_first_click = false;
                        selected_position = position;
                        notifyDataSetChanged();
                        Log.i("selected_position", String.valueOf(position));

                        Log.i("position", String.valueOf(selected_position));

                        String s = titlelist.get(position);
                        Toast.makeText(context, s, Toast.LENGTH_LONG).show();
                        // Runs before getPath, so delete_download_zip acts before any
                        // addDownloadData call from this fetch.
                        new DatabaseHandler(context).delete_download_zip();
                        getPath(s);
                    }
                }
        });


    }
    /**
     * POSTs class_name and expects a JSON array of objects that each have a "url". The
     * non-cancelable progress dialog is dismissed on every answer and on error.
     */
    private void getPath(final String cls_name) {
        final Progress pd = new Progress(context);
        pd.setCancelable(false);
        pd.show();
        StringRequest request = new StringRequest(Request.Method.POST, "https://content.example/smartschool_content/version_14.1/content_mobile/smartschool_content_version_14.1/sync_content.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.e("REPONCE","response login "+s);
                // Only a body exactly equal to "[]" (ignoring case) counts as empty; any other
                // body goes to the JSON parser, and a parse failure also resets the flag and
                // stops.
                if(!s.equalsIgnoreCase("[]")) {
                    JSONArray array = null;
                    try {
                        array = new JSONArray(s);
                        // The size request starts only once the body parses, so an unparseable
                        // answer records neither the size nor the current class; the two requests
                        // then complete independently.
                        get_total_length(cls_name);
                        AppPreference.set_Current_download_class(context,cls_name);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        pd.dismiss();
                        is_first_click = true;
                        return;
                    }

                    // Ids continue from the stored counter, e.g. a stored 5 and three URLs give
                    // ids 6, 7 and 8 and leave 8 stored.
                    zipId = AppPreference.get_download_zip_id(context);
                    int count = 0;
                    for (int i = 0; i < array.length(); i++) {
                        int no_of_zip = array.length();
                        try {
                            JSONObject jsonObject = array.getJSONObject(i);
                            // An item that throws JSONException here is skipped; zipId and count
                            // change only after getString succeeds, so a skipped item uses no id.
                            String url = jsonObject.getString("url");
                            String zip_name = url.substring(
                                    url.lastIndexOf("/")+1,
                                    url.lastIndexOf("."));
                            // String.replace changes every occurrence of "zip" in the URL, e.g.
                            // ".../ch1.zip" becomes ".../ch1.txt".
                            String txt_name = url.replace("zip","txt");
                            String operation_id = "output_pth";
                            zipId++;
                            count++;
                            // Saved on every item, so the stored counter matches the last id
                            // written even if the loop stops early.
                            AppPreference.set_download_zip_id(context,zipId);
                            // Each record carries its id, URL, names and class, and as its last
                            // two arguments the batch size and its 1-based place in the batch,
                            // e.g. 2 of 3.
                            zipModel zipUrls1 = new zipModel(String.valueOf(zipId), url, zip_name, 0, txt_name,0, operation_id,cls_name,no_of_zip,count);
                            new DatabaseHandler(context).addDownloadData(zipUrls1);
                            AppPreference.set_is_download_links(context,true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } // for loop end
                    Toast.makeText(context, "zip url successully saved in db", Toast.LENGTH_LONG).show();
                    DownloadManagerFragment fragment = new DownloadManagerFragment();
                    // commitAllowingStateLoss lets the swap go through even after the activity has
                    // saved its state, and the back stack entry lets Back return to the list.
                    // is_first_click stays false on this path, so this adapter takes no further
                    // taps.
                    fragmentManager.beginTransaction()
                            .setCustomAnimations(R.anim.enter, R.anim.exit)
                            .replace(R.id.content_smartschool, fragment, "Download_frag")
                            .addToBackStack(null)
                            .commitAllowingStateLoss();


                        if (pd != null) {
                            pd.dismiss();
                        }
                } else {
                    pd.dismiss();
                    is_first_click = true;
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (pd != null)
                {
                    pd.dismiss();
                }
                // Resetting the flag on a network error lets the user tap a class again.
                is_first_click = true;
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                // class_name is the row title exactly as shown, e.g. "KG".
                params.put("class_name", cls_name);
                return params;
            }
        };

        // Caching is turned off, so every tap reaches the server.
        request.setShouldCache(false);
        MySingleton.getInstance(context).addToRequestQueue(request);
    }

    /**
     * Asks for the total content size of a class for the stored customer name and saves it.
     * Network errors are ignored, which leaves the stored size as it was.
     */
    private void get_total_length(final String cls_name) {
        StringRequest request = new StringRequest(Request.Method.POST,"https://api.example/user_app/18_11_2016/Total_content_length_with_customer.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {

                Log.e("REPONCE","response login "+s);
                if(!s.equalsIgnoreCase("[]")) {
                    JSONArray array = null;
                    try {
                        array = new JSONArray(s);
                        // Only the first object is read; an array with no objects, or one without
                        // total_length, throws JSONException, which is caught.
                        JSONObject jsonObject = array.getJSONObject(0);
                        String length = jsonObject.getString("total_length");
                        // parseLong rejects surrounding whitespace, e.g. " 1048576\n" must become
                        // "1048576". A non-numeric value is caught and the stored length is kept.
                        length = length.trim();
                        total_content_length = Long.parseLong(length);
                        AppPreference.set_total_content_length(context,total_content_length);

                    } catch (JSONException | NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("class_name", cls_name);
                params.put("customer_name",AppPreference.getCustomerName(context));
                return params;
            }
        };

        request.setShouldCache(false);
        MySingleton.getInstance(context).addToRequestQueue(request);
    }

    @Override
    public int getItemCount() {
        return titlelist.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Caches the row's label, clickable layout and icon; the icon is found under the txtchpname
     * id.
     */
    class DataHolder extends RecyclerView.ViewHolder {
        TextView txtchapterdesc1;
        LinearLayout chapter_layout;
        ImageView txtimage;
        public DataHolder(View itemView) {
            super(itemView);
            txtchapterdesc1 = (TextView)itemView.findViewById(R.id.txtchapterdesc1);
            chapter_layout = (LinearLayout)itemView.findViewById(R.id.chapter_layout);
            txtimage = (ImageView)itemView.findViewById(R.id.txtchpname);


        }
    }
}
