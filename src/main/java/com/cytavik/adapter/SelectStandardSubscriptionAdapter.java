/*
 * Lists CourseListBuySubscriptionList entries as buttons, each labelled with its standard name
 * and, when known, its validity in days. A click highlights that row in the same way as a
 * single-selection list: it sets selected_position, saves the standard name and calls
 * notifyDataSetChanged. What follows depends on the shared SetterGetter.comefrom flag. Under
 * "addmoretry" the click is passed to the registered onClick listener. Otherwise it opens
 * SubscriptionDetailActivity with the plan's fields when standard_code is non-empty, or
 * SignupActivity after saving the standard name when it is empty. The class also carries an
 * updateStandard request helper that posts to the access-code endpoint and opens
 * SubscriptionActivity when the reply reports success.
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
import com.cytavik.Activity.SelectStandardActivity;
import com.cytavik.Activity.SignupActivity;
import com.cytavik.Activity.SubscriptionActivity;
import com.cytavik.Activity.SubscriptionDetailActivity;
import com.cytavik.R;
import com.cytavik.model.CourseListBuySubscriptionList;
import com.cytavik.staticfunction.CustomDialog;
import com.cytavik.staticfunction.Progress;
import com.cytavik.utils.AppPreference;
import com.cytavik.utils.MySingleton;
import com.cytavik.utils.SetterGetter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

    public class SelectStandardSubscriptionAdapter extends BaseAdapter{
        Context context;
        List<CourseListBuySubscriptionList> buy_subscription_list;
        /**
         * Each adapter holds its own inflater, built from its own context.
         */
        private LayoutInflater inflater = null;
        /**
         * -1 highlights nothing at first, since no position is negative.
         */
        int selected_position = -1;
        /**
         * No constructor in this class assigns it.
         */
        String access_code;

        /**
         * Used only in the "addmoretry" flow, where the host screen handles the chosen row itself.
         */
        public interface onClick {
            public void onclick(View view, int position);
        }

        onClick listner;

        public void setListner(onClick listner) {
            this.listner = listner;
        }

        /**
         * Both the context and the list are kept by reference. The click paths cast the context to
         * SelectStandardActivity.
         */
        public SelectStandardSubscriptionAdapter(Context context, List<CourseListBuySubscriptionList> buy_subscription_list) {
            this.context = context;
            this.buy_subscription_list = buy_subscription_list;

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
         * The holder comes from the view tag when Android recycles a row, so the styling and text
         * below are reapplied on every call.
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
            // Both colour states are set explicitly, so a recycled view never keeps the highlight
            // of a row it showed before.
            if (selected_position == position) {
                holder.btnsign.setBackground(context.getResources().getDrawable(R.drawable.select_class_grid_button));
                holder.btnsign.setTextColor(context.getResources().getColor(R.color.black));
            } else {
                holder.btnsign.setBackground(context.getResources().getDrawable(R.drawable.gridbutton));
                holder.btnsign.setTextColor(context.getResources().getColor(R.color.texttheme));
            }

            // The days suffix is added only when validity is non-null and not the literal text
            // "null", which the data may hold as a string. For example, standard_name "7th" with
            // validity "90" gives "7th (90 Days)", and validity "null" gives just "7th". If a
            // NumberFormatException reaches this point, the button shows standard_code instead.
            try {
                if (buy_subscription_list.get(position).validity != null && !buy_subscription_list.get(position).validity.equals("null"))
                    holder.btnsign.setText(buy_subscription_list.get(position).standard_name + " (" + buy_subscription_list.get(position).validity + " Days)");
                else
                    holder.btnsign.setText(buy_subscription_list.get(position).standard_name);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                holder.btnsign.setText(buy_subscription_list.get(position).standard_code);
            }
            holder.btnsign.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    selected_position = position;
                    // This adapter stores the standard's name, not an id, under the class-name
                    // preference.
                    AppPreference.set_class_name(context, buy_subscription_list.get(position).standard_name);
                    notifyDataSetChanged();

                    // The flag comparison ignores case. Only "addmoretry" sends the click to the
                    // listener instead of starting another screen.
                    if (!SetterGetter.comefrom.equalsIgnoreCase("addmoretry")) {
                        // An empty standard_code selects the signup path, and any other code opens
                        // the plan details.
                        if (!buy_subscription_list.get(position).standard_code.equals("")) {

                            // Each field goes into its own extra. The detail screen reads price_2
                            // under the key "price_off", and startActivityWithAnimation needs the
                            // context to be a SelectStandardActivity.
                            Intent intent = new Intent(context, SubscriptionDetailActivity.class);
                            intent.putExtra("board_name", buy_subscription_list.get(position).board_name);
                            intent.putExtra("standard_name", buy_subscription_list.get(position).standard_name);
                            intent.putExtra("standard_code", buy_subscription_list.get(position).standard_code);
                            intent.putExtra("price", buy_subscription_list.get(position).price);
                            intent.putExtra("price_off", buy_subscription_list.get(position).price_2);
                            intent.putExtra("description", buy_subscription_list.get(position).description);
                            intent.putExtra("validity", buy_subscription_list.get(position).validity);
                            intent.putExtra("extend_days", buy_subscription_list.get(position).extend_days);
                            intent.putExtra("course_id", buy_subscription_list.get(position).course_id);
                            ((SelectStandardActivity) context).startActivityWithAnimation(intent);
                        } else {
                            // The name is saved here before signup opens. The detail path does not
                            // save it.
                            AppPreference.setStandardname(context, buy_subscription_list.get(position).standard_name);
                            Intent intent = new Intent(context, SignupActivity.class);
                            ((SelectStandardActivity) context).startActivityWithAnimation(intent);
                        }
                    } else {
                        // With no listener registered, the click in this flow only updates the
                        // highlight.
                        if (listner != null) {
                            listner.onclick(v, position);
                        }
                    }
                }
            });
            return convertView;
        }
    /**
     * Shows a non-cancelable progress dialog and sends a single form POST with the access code,
     * standard id and stored customer name. The reply is handled in the listeners below.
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
                            // The dialog closes before the JSON is parsed, so a parse failure
                            // still leaves the screen usable.
                            pd.dismiss();
                        }
                        JSONObject jsonObject = new JSONObject(response);
                        // getString throws when "response" is missing. The catch at the end
                        // absorbs it and only logs the stack trace.
                        String status = jsonObject.getString("response");
                        if (status.equalsIgnoreCase("success")) {
                            Intent intent =new Intent(context,SubscriptionActivity.class);
                            intent.putExtra("access_code",access_code);
                            // Starts the activity directly from the context, without the animated
                            // transition used by the click paths.
                            context.startActivity(intent);
                    } else if (status.equalsIgnoreCase("error")) {
                            final CustomDialog dialog = new CustomDialog(context);
                            dialog.show();
                            // The dialog has only an OK button, because the cancel row is hidden,
                            // and OK just dismisses it.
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
                // Errors and timeouts close the dialog without telling the user anything.
                if (pd != null) {
                    pd.dismiss();
                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Read when Volley builds the request body. Values are sent as form fields with
                // these exact keys.
                Map<String, String> data = new HashMap<>();
                data.put("action", "update_access_code_standard");
                data.put("access_code",access_code);
                data.put("standard_id",standard_id);
                data.put("customer_name", AppPreference.getCustomerName(context));
                return data;
            }

        };

        // Makes one attempt with a 7500 ms timeout and no retries.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000 + 2500, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setShouldCache(false);
        MySingleton.getInstance(context).addToRequestQueue(stringRequest);
    }

        /**
         * Only btnsign is looked up and set in this adapter.
         */
        private class ViewHolder {
            Button btnsign;
            ImageView iconimage;

            TextView coursename;
        }
    }
