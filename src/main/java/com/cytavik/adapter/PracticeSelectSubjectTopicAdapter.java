/*
 * Lists the practice chapters of one subject in a ListView and, when a row is tapped, asks the
 * quiz server for that chapter's questions. getView binds each chapter's description and attaches
 * a click handler. The handler fills chapter_name and chapternamelist, checks connectivity, then
 * calls practiceChaptergetQuestionsSmartSchool. That method posts the stored credentials and the
 * chapter with Volley. Its response listener either opens PracticeInstructionActivity with the
 * question payload or shows a dialog for the reported status. The context must be a
 * SmartSchoolMenuActivity, because the click handler and both Volley callbacks cast it to that
 * class.
 */
package com.cytavik.adapter;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.cytavik.Activity.BaseActivity;
import com.cytavik.Activity.PracticeInstructionActivity;
import com.cytavik.Activity.SmartSchoolMenuActivity;
import com.cytavik.R;
import com.cytavik.model.PracticeSubjectList;
import com.cytavik.staticfunction.CustomDialog;
import com.cytavik.staticfunction.Progress;
import com.cytavik.utils.AppPreference;
import com.cytavik.utils.MySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Backed by practiceChapterListArrayList, which is held by reference. Changes made to that list
 * elsewhere show up here only after notifyDataSetChanged.
 */
public class PracticeSelectSubjectTopicAdapter extends BaseAdapter {
    Context context;
    Integer[] image;
    /**
     * One per adapter, built from the context passed to the constructor.
     */
    private LayoutInflater inflater = null;
    public ArrayList<PracticeSubjectList> practiceChapterListArrayList;
    int[] colours;
    String subject_name;
    /**
     * Form value sent as chapter_name. Because it is a field, getParams reads whatever it holds
     * when Volley builds the request body. Each click rebuilds it, and a "found" reply clears it.
     */
    String chapter_name="";
    ConstraintLayout constraintLayout;
    /**
     * Replaced by a new one-element list on every click, then passed to the instruction screen as
     * an extra.
     */
    ArrayList<String> chapternamelist;
    /**
     * Question payload of the last successful reply, with the leading status word removed.
     */
    String questions_response;
    FragmentManager fragmentManager;

    /**
     * The constraintLayout passed here is hidden once questions load successfully. The inflater is
     * built from this context, so rows use its theme.
     */
    public PracticeSelectSubjectTopicAdapter(Context context, ArrayList<PracticeSubjectList> practiceChapterListArrayList,
                                             String subject_name, ConstraintLayout constraintLayout) {
        this.context = context;
        this.image = image;
        this.practiceChapterListArrayList = practiceChapterListArrayList;
        this.colours = colours;
        this.subject_name = subject_name;
        this.constraintLayout = constraintLayout;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {

        // One row per chapter; the list must not be null when the ListView asks for the count.
        return this.practiceChapterListArrayList.size();
    }

    @Override
    public Object getItem(int position) {

        // Returns the chapter description string, not the PracticeSubjectList object.
        return this.practiceChapterListArrayList.get(position).description;
    }

    @Override
    public long getItemId(int position) {

        // The row position doubles as the id, so ids follow the order of the list rather than
        // staying tied to a chapter.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A view is inflated and its children are looked up only when there is no recycled row;
        // otherwise the cached ViewHolder from the tag is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.practiceselectsubjectlistraw, parent, false);
            holder = new ViewHolder();
            holder.txttopicname = (TextView) convertView.findViewById(R.id.txttopicname);
            holder.selected_cardview = (LinearLayout) convertView.findViewById(R.id.selection_cardview);
            holder.selector = (LinearLayout) convertView.findViewById(R.id.selection);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Text is set on every bind, because a recycled row still shows the text of its previous
        // chapter.
        holder.txttopicname.setText(this.practiceChapterListArrayList.get(position).description);
        final boolean isselected = this.practiceChapterListArrayList.get(position).isselected;
        // A new listener is attached on each bind, so the captured position always matches the
        // chapter the row now shows.
        holder.selected_cardview.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                chapternamelist = new ArrayList<String>();
                chapternamelist.clear();
                // each click requests a single chapter
                chapter_name = "";
                // chapter_name becomes whatever generate_size_string returns for the description,
                // followed by the description itself.
                chapter_name = chapter_name + ((SmartSchoolMenuActivity) context).generate_size_string(practiceChapterListArrayList.get(position).description);
                chapter_name = chapter_name + practiceChapterListArrayList.get(position).description;
                chapternamelist.add(practiceChapterListArrayList.get(position).description);

                // Offline taps send no request; they only show an image toast.
                if (SmartSchoolMenuActivity.isNetworkAvailable(context)) {
                    practiceChaptergetQuestionsSmartSchool(practiceChapterListArrayList.get(position));
                } else {
                    // A Toast built with new Toast and setView shows the custom image instead of
                    // text.
                    Toast toast = new Toast(context);
                    ImageView imageview = new ImageView(context);
                    imageview.setImageResource(R.drawable.no_internet_conn_img);
                    toast.setView(imageview);
                    toast.show();
                }

            }
        });
        return convertView;
    }

    /**
     * Shows a progress dialog that cannot be cancelled, then queues a one-shot POST. The outcome
     * is handled on the main thread by the listener or the error listener.
     */
    private void practiceChaptergetQuestionsSmartSchool(final PracticeSubjectList practiceSubjectList) {
        final Progress pd = new Progress(context);
        pd.setCancelable(false);
        pd.show();
        // Method 1 is Volley's Request.Method.POST, so getParams is sent as a form-encoded body.
        StringRequest request = new StringRequest(1,
                "https://quiz.example/user_app/18_11_2016/quiz_engine_app/get_questions1_new_with_customer.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            // The progress dialog is dismissed before the reply is handled, so any
                            // dialog shown next is not covered by it.
                            if (pd != null) {
                                pd.dismiss();
                            }
                            try {
                                // The reply is normalized by the activity before any status word
                                // is compared.
                                String n_response = ((SmartSchoolMenuActivity) context).correct_returnstring(response);
                                // A normalized reply shorter than five characters does not match
                                // here and falls through to the server problem dialog.
                                if (n_response.regionMatches(true, 0, "found", 0, 5)) {
                                    // For example, a normalized reply of "FOUND[...]" matches
                                    // case-insensitively and leaves "[...]" as the payload.
                                    questions_response = n_response.substring(5, n_response.length());
                                    // The chapter is marked unselected and the list is refreshed
                                    // before navigating away.
                                    practiceSubjectList.isselected = false;
                                    notifyDataSetChanged();
                                    chapter_name = "";
                                    constraintLayout.setVisibility(View.GONE);
                                    Intent intent = new Intent(context, PracticeInstructionActivity.class);
                                    // The "chapter_name" extra carries the subject name; the
                                    // chapter itself goes in chapternamelist.
                                    intent.putExtra("chapter_name", subject_name);
                                    intent.putExtra("questions_response", questions_response);
                                    intent.putStringArrayListExtra("chapternamelist",chapternamelist);
                                    ((SmartSchoolMenuActivity) context).startActivityWithAnimation(intent);
                                } else if (n_response.equalsIgnoreCase("not_found")) {
                                    // Each status reply gets a one-button dialog. The cancel
                                    // button is hidden, and OK only dismisses it.
                                    final CustomDialog dialog = new CustomDialog(context);
                                    dialog.show();
                                    dialog.getTv_msg().setText("Not enough questions in the selected chapter(s) to create your quiz.");
                                    dialog.getLl_cancel().setVisibility(View.GONE);
                                    dialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();

                                        }
                                    });
                                } else if (n_response.equalsIgnoreCase("invalid_access")) {
                                    final CustomDialog dialog = new CustomDialog(context);
                                    dialog.show();
                                    dialog.getTv_msg().setText("Invalid username or password");
                                    dialog.getLl_cancel().setVisibility(View.GONE);
                                    dialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                } else if (n_response.equalsIgnoreCase("subscription_expired")) {
                                    final CustomDialog dialog = new CustomDialog(context);
                                    dialog.show();
                                    dialog.getTv_msg().setText("Your subscription has expired. Please Buy subscription to continue access.");
                                    dialog.getLl_cancel().setVisibility(View.GONE);
                                    dialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                } else {
                                    final CustomDialog dialog = new CustomDialog(context);
                                    dialog.show();
                                    dialog.getTv_msg().setText("There is some problem at our server");
                                    dialog.getLl_cancel().setVisibility(View.GONE);
                                    dialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                }
                            } catch (Exception e3) {
                                // An exception thrown while handling the reply is only printed;
                                // the progress dialog has already been dismissed by then.
                                e3.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Timeouts and network or HTTP errors close the progress dialog and show a
                // snackbar through the activity.
                if (pd != null) {
                    pd.dismiss();
                }
                ((SmartSchoolMenuActivity) context).showSnakebar("Could not connect to the server. Please try again.");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Builds the form fields from AppPreference values, this adapter's subject, the
                // current chapter_name and the device's ANDROID_ID sent as system_uuid.
                Map<String, String> param = new HashMap<String, String>();
                param.put("username", AppPreference.getUserName(context));
                param.put("password", AppPreference.getUserPass(context));
                param.put("board_name", AppPreference.getBoardname(context));
                param.put("standard_name", AppPreference.getStandardname(context));
                param.put("subject_name", subject_name);
                param.put("chapter_name", chapter_name);
                param.put("system_uuid", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
                param.put("customer_name", AppPreference.getCustomerName(context));
                return param;
            }
        };
        // Caching is turned off so that every tap reaches the server.
        request.setShouldCache(false);
        // A 7500 ms timeout with zero retries and a backoff of 1.0 means one attempt that fails
        // after about 7.5 seconds.
        request.setRetryPolicy(new DefaultRetryPolicy(7500, 0, 1.0f));
        // The request is added to the request queue returned by MySingleton for this context.
        MySingleton.getInstance(context).addToRequestQueue(request);
    }

    /**
     * Caches one row's child views so that findViewById runs only once per inflated row.
     */
    private class ViewHolder {
        ImageView imgcheckbox;
        LinearLayout selected_cardview;
        LinearLayout selector;
        TextView txttopicname;

        private ViewHolder() {
        }
    }

}
