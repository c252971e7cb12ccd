/*
 * Shows StandardListZee entries as buttons that work as a single selection. A click records the
 * standard's id through AppPreference.set_class_name and stores the row position in
 * selected_position. It then calls notifyDataSetChanged, so getView repaints every row and
 * highlights only the one whose position matches. The class also has updateStandard, which posts
 * the access code, a standard id and the stored customer name through the shared Volley queue
 * while a non-cancelable Progress dialog is showing. A "success" reply opens SubscriptionActivity
 * with the access code, and an "error" reply shows the server's message in a CustomDialog.
 */
package com.cytavik.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.cytavik.Activity.SubscriptionActivity;
import com.cytavik.R;
import com.cytavik.model.StandardListZee;
import com.cytavik.staticfunction.CustomDialog;
import com.cytavik.staticfunction.Progress;
import com.cytavik.utils.AppPreference;
import com.cytavik.utils.MySingleton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

    public class SelectStandardForAnyone extends BaseAdapter{
        Context context;
        List<StandardListZee> buy_subscription_list;
        /**
         * Each adapter holds its own inflater, built from its own context.
         */
        private LayoutInflater inflater = null;
        /**
         * -1 matches no row, because positions start at 0, so nothing is highlighted until the
         * first click.
         */
        int selected_position = -1;
        /**
         * Kept from the constructor for the access-code request.
         */
        String access_code;

        /**
         * A callback that callers can register through setListner.
         */
        public interface onClick {
            public void onclick(View view, int position);
        }

        onClick listner;

        public void setListner(onClick listner) {
            this.listner = listner;
        }

        public SelectStandardForAnyone(Context context, List<StandardListZee> buy_subscription_list, String access_code) {
            this.context = context;
            this.buy_subscription_list = buy_subscription_list;
            this.access_code= access_code;

            inflater = (LayoutInflater) LayoutInflater.from(context);
        }

        public int getCount() {
            return buy_subscription_list.size();
        }

        public Object getItem(int position) {
            return buy_subscription_list.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are recycled through the ViewHolder in the tag, so every visual property must be
         * set again on each bind.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.selectboard_row_item, parent, false);
                holder = new ViewHolder();
                holder.btnsign = convertView.findViewById(R.id.btnsign);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Both branches set the background and the text colour. A recycled button may still
            // carry the highlighted look from another position, so one branch alone would leave
            // stale highlights. For example, after a click on row 2 only position 2 gets
            // select_class_grid_button, and every other row gets gridbutton.
            if (selected_position == position) {
                holder.btnsign.setBackground(context.getResources().getDrawable(R.drawable.select_class_grid_button));
                holder.btnsign.setTextColor(context.getResources().getColor(R.color.black));
            } else {
                holder.btnsign.setBackground(context.getResources().getDrawable(R.drawable.gridbutton));
                holder.btnsign.setTextColor(context.getResources().getColor(R.color.texttheme));
            }

            holder.btnsign.setText(buy_subscription_list.get(position).getStandard_name());
            holder.btnsign.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    selected_position = position;
                    // The standard id, not its name, is saved under the class-name preference.
                    AppPreference.set_class_name(context, buy_subscription_list.get(position).getStandard_id());

                    // Redraws all visible rows, so the previous highlight clears and the new one
                    // appears.
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }
    /**
     * Shows a blocking progress dialog, then sends one POST request and handles the JSON reply on
     * the main thread through Volley's listeners.
     */
    private void updateStandard(String access_code, String standard_id) {
        final Progress pd = new Progress(context);
        pd.setCancelable(false);
        pd.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.learnportal.example/api/white_lable/access_code.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("REPONCE", response);

                try {
                    if (response != null) {
                        if (pd != null) {
                            // The dialog is closed before parsing, so it also closes when the body
                            // is not valid JSON.
                            pd.dismiss();
                        }
                        // Malformed JSON or a missing "response" key throws. The catch below only
                        // prints the stack trace, and no dialog or navigation follows.
                        JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.getString("response");
                        // The status match ignores case. Any value other than success or error
                        // does nothing after the progress dialog closes.
                        if (status.equalsIgnoreCase("success")) {
                            Intent intent =new Intent(context,SubscriptionActivity.class);
                            intent.putExtra("access_code",access_code);
                            context.startActivity(intent);
                    } else if (status.equalsIgnoreCase("error")) {
                            final CustomDialog dialog = new CustomDialog(context);
                            dialog.show();
                            // The text is set after show(), and getString throws when "message" is
                            // missing, which leads to the catch below.
                            dialog.getTv_msg().setText(jsonObject.getString("message"));
                            dialog.getLl_cancel().setVisibility(View.GONE);
                            dialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure or timeout only closes the progress dialog, with no message to
                // the user.
                if (pd != null) {
                    pd.dismiss();
                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Volley sends this map as a form-encoded POST body. The customer name is read
                // from preferences when the request is sent.
                Map<String, String> data = new HashMap<>();
                data.put("action", "update_access_code_standard");
                data.put("access_code",access_code);
                data.put("standard_id",standard_id);
                data.put("customer_name", AppPreference.getCustomerName(context));
                return data;
            }

        };

        // The timeout is 7500 ms with 0 retries, so a slow server gives one attempt and then the
        // error listener runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000 + 2500, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Caching is turned off so every call reaches the server.
        stringRequest.setShouldCache(false);
        MySingleton.getInstance(context).addToRequestQueue(stringRequest);
    }

        /**
         * Only btnsign is bound by this adapter.
         */
        private class ViewHolder {
            Button btnsign;
            ImageView iconimage;

            TextView coursename;
        }
    }
