/*
 * Shows a horizontal list of subject rows, each with a display label, an icon and an underline
 * that marks the selected row, and drives usage charts for the selected subject. Binding the
 * selected row can place a line chart through the given FragmentManager, and on the home screen a
 * pie chart as well, into child containers. A click clears the shared per-date totals list,
 * records the new position and starts the calc task. That task filters the raw usage entries by
 * the user, board and standard stored in AppPreference, sums the time per date off the UI thread,
 * then refills the shared list and swaps in new chart fragments. The synchronous calc method does
 * a similar summing and fragment swap in a single call on the calling thread.
 */
package com.cytavik.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytavik.R;
import com.cytavik.fragment.PieChartFragment;
import com.cytavik.fragment.Subject_LineChart_Fragment;
import com.cytavik.model.SaveApplicationUsageData;
import com.cytavik.model.SaveStudentAppUsageDesc;
import com.cytavik.staticfunction.Progress;
import com.cytavik.utils.AppPreference;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.MyView> {
    /**
     * Per-date totals shown by the charts. A click clears this list and the calc task refills it,
     * and this same list object is what every chart Bundle carries.
     */
    private List<SaveApplicationUsageData> saveApplicationUsageData;
    /**
     * Raw usage entries, each with a user, board, standard, subject, date and "m:ss" time string;
     * every total is computed from this list.
     */
    private List<SaveStudentAppUsageDesc> saveStudentAppUsageDescs;
    /**
     * Subject names, one row per entry, since getItemCount returns its size. It is also handed to
     * the pie chart as subject_name_list, which requires it to be an ArrayList.
     */
    private List<String> templist;
    Context context;
    /**
     * Starts at 0, so the first row is underlined and is the one whose charts load on first bind;
     * a click moves it.
     */
    int selected_position = 0;
    FragmentManager fragmentManager;
    /**
     * "home_frag" makes binds and the task fill child_container and child_pie_container, and
     * "analysis_line_chart_frag" fills only analysis_child_container. The task sends any other
     * value to analysis_child_container too, while binding loads nothing for it.
     */
    String frag_type;
    /**
     * Guards the home_frag chart load in onBindViewHolder so it runs on the first bind of the
     * selected row only; after a click the task replaces the charts instead.
     */
    boolean is_first_time = true;

    public RecyclerViewAdapter(List<SaveApplicationUsageData> saveApplicationUsageData, List<SaveStudentAppUsageDesc> saveStudentAppUsageDescs, List<String> templist, Context context, FragmentManager fragmentManager, String frag_type) {
        this.saveApplicationUsageData = saveApplicationUsageData;
        this.saveStudentAppUsageDescs = saveStudentAppUsageDescs;
        this.templist = templist;
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.frag_type = frag_type;
    }

    /**
     * Holds the label, underline and icon views of one row, looked up once when the row is
     * inflated.
     */
    public class MyView extends RecyclerView.ViewHolder {

        public TextView textView;
        public View line_view;
        ImageView subject_image;

        public MyView(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.subjectName);
            line_view = (View) view.findViewById(R.id.line_view);
            subject_image = (ImageView) view.findViewById(R.id.subjectImage);
        }
    }

    @Override
    public RecyclerViewAdapter.MyView onCreateViewHolder(ViewGroup parent,
                                                         int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // still passed so the row's layout params are resolved against it.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.horizontal_item, parent, false);
        return new RecyclerViewAdapter.MyView(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewAdapter.MyView holder, final int position) {
        // Two names get fixed labels. Any other name is shown with its first letter upper-cased,
        // e.g. "maths" becomes "Maths", and an empty name makes substring(0, 1) throw
        // StringIndexOutOfBoundsException.
        if (templist.get(position).equalsIgnoreCase("General Knowledge")) {
            holder.textView.setText("GK");

        }
        else if (templist.get(position).equalsIgnoreCase("English grammar")) {
            holder.textView.setText("English Grammar");
        }else{
            String myStrArr = templist.get(position).substring(0, 1).toUpperCase()+templist.get(position).substring(1);
            holder.textView.setText(myStrArr);
        }


        // Both branches are needed because holders are recycled: a row that showed the orange
        // underline keeps it unless it is reset to white here.
        if (position == selected_position) {
            holder.line_view.setBackgroundColor(ContextCompat.getColor(context, R.color.orange_theme_color));
        } else {
            holder.line_view.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }

        // Matching ignores case. A name not listed here shows no icon.
        if (templist.get(position).equalsIgnoreCase("Maths")) {
            Picasso.with(context).load(R.drawable.maths_zee).into(holder.subject_image);
        } else if (templist.get(position).equalsIgnoreCase("Science")) {
            Picasso.with(context).load(R.drawable.science_zee).into(holder.subject_image);
        } else if (templist.get(position).equalsIgnoreCase("EVS")) {
            Picasso.with(context).load(R.drawable.evs_icon).into(holder.subject_image);
        } else if (templist.get(position).equalsIgnoreCase("Computers")) {
            Picasso.with(context).load(R.drawable.computer_new_icon).into(holder.subject_image);
        } else if (templist.get(position).equalsIgnoreCase("English")) {
            Picasso.with(context).load(R.drawable.english_zee).into(holder.subject_image);
        } else if (templist.get(position).equalsIgnoreCase("Hindi")) {
            Picasso.with(context).load(R.drawable.hindi_zee).into(holder.subject_image);
        } else if (templist.get(position).equalsIgnoreCase("General Knowledge")) {
            Picasso.with(context).load(R.drawable.gk_new_icon).into(holder.subject_image);
        } else if (templist.get(position).equalsIgnoreCase("Scholar Zone")) {
            Picasso.with(context).load(R.drawable.scholar_zone_new_icon).into(holder.subject_image);
        } else if (templist.get(position).equalsIgnoreCase("History")) {
            Picasso.with(context).load(R.drawable.history_zee).into(holder.subject_image);
        } else if (templist.get(position).equalsIgnoreCase("Civics")) {
            Picasso.with(context).load(R.drawable.civics_new_icon).into(holder.subject_image);
        } else if (templist.get(position).equalsIgnoreCase("Geography")) {
            Picasso.with(context).load(R.drawable.geography_zee).into(holder.subject_image);

        } else if (templist.get(position).equalsIgnoreCase("Economics")) {
            Picasso.with(context).load(R.drawable.economics_zee).into(holder.subject_image);

        } else if (templist.get(position).equalsIgnoreCase("Physics")) {
            Picasso.with(context).load(R.drawable.physics_zee_icon).into(holder.subject_image);

        } else if (templist.get(position).equalsIgnoreCase("Chemistry")) {
            Picasso.with(context).load(R.drawable.chemistry_zee_icon).into(holder.subject_image);

        } else if (templist.get(position).equalsIgnoreCase("Biology")) {
            Picasso.with(context).load(R.drawable.bio_zee_icon).into(holder.subject_image);
        } else if (templist.get(position).equalsIgnoreCase("Accountancy")) {
            Picasso.with(context).load(R.drawable.accountancy_zee_icon).into(holder.subject_image);
        } else if (templist.get(position).equalsIgnoreCase("Business Studies")) {
            Picasso.with(context).load(R.drawable.business_studies_zee_icon).into(holder.subject_image);
        } else if (templist.get(position).equalsIgnoreCase("Art")) {
            Picasso.with(context).load(R.drawable.art_icon_new).into(holder.subject_image);
        } else if (templist.get(position).equalsIgnoreCase("Rhymes")) {
            Picasso.with(context).load(R.drawable.rhymes_icon_new).into(holder.subject_image);
        } else if (templist.get(position).equalsIgnoreCase("All")) {
            Picasso.with(context).load(R.drawable.over_all).into(holder.subject_image);
        } else if (templist.get(position).equalsIgnoreCase("Special Learning Zone")) {
            Picasso.with(context).load(R.drawable.special_learning_zone_new).into(holder.subject_image);
        } else if (templist.get(position).equalsIgnoreCase("Political Science")) {
            Picasso.with(context).load(R.drawable.political_science_zee).into(holder.subject_image);
        } else if (templist.get(position).equalsIgnoreCase("Social and Political Life")) {
            Picasso.with(context).load(R.drawable.political_science_zee).into(holder.subject_image);
        } else {
            // Cancelling the pending Picasso load first keeps an icon requested for this holder's
            // earlier subject from arriving after the view has been cleared.
            Picasso.with(context).cancelRequest(holder.subject_image);
            holder.subject_image.setImageDrawable(null);
        }


        // Only the selected row loads charts on bind. For home_frag the flag is cleared before the
        // pie commit, so the rebind that follows a click does not load them again here.
        if (position == selected_position && frag_type.equalsIgnoreCase("home_frag") && is_first_time) {
            Subject_LineChart_Fragment Subject_LineChart_Fragment = new Subject_LineChart_Fragment();
            Bundle bundle = new Bundle();
            // These casts need saveApplicationUsageData to be Serializable and templist to be an
            // ArrayList; otherwise they throw ClassCastException.
            bundle.putSerializable("list", (Serializable) saveApplicationUsageData);
            bundle.putString("subject_name", templist.get(position));
            Subject_LineChart_Fragment.setArguments(bundle);
            // The line chart is committed with commit(), while the pie chart below uses
            // commitAllowingStateLoss() and is added to the back stack.
            fragmentManager.beginTransaction().replace(R.id.child_container, Subject_LineChart_Fragment).commit();


            PieChartFragment pieChartFragment = new PieChartFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putSerializable("list", (Serializable) saveApplicationUsageData);
            bundle2.putString("subject_name", templist.get(position));
            bundle2.putStringArrayList("subject_name_list", (ArrayList<String>) templist);
            pieChartFragment.setArguments(bundle2);

            is_first_time = false;
            fragmentManager.beginTransaction().setCustomAnimations(R.anim.enter, R.anim.exit).replace(R.id.child_pie_container, pieChartFragment).addToBackStack(null).commitAllowingStateLoss();


        } else if (position == selected_position && frag_type.equalsIgnoreCase("analysis_line_chart_frag")) {
            // In analysis mode there is no first-time guard: every bind of the selected row,
            // including the rebind right after a click, replaces the line chart with the current
            // contents of saveApplicationUsageData, before the task has refilled it.
            Subject_LineChart_Fragment Subject_LineChart_Fragment = new Subject_LineChart_Fragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("list", (Serializable) saveApplicationUsageData);
            bundle.putString("subject_name", templist.get(position));
            Subject_LineChart_Fragment.setArguments(bundle);
            fragmentManager.beginTransaction().replace(R.id.analysis_child_container, Subject_LineChart_Fragment).commit();


        }

        // position is the value captured at bind time. The list is cleared before the task starts
        // because onPostExecute only appends, so it ends up holding just the new subject's totals;
        // notifyDataSetChanged rebinds every row to move the underline.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveApplicationUsageData.clear();
                selected_position = position;
                // The task gets the adapter's subject-name list, which it forwards unchanged to
                // the pie chart as subject_name_list.
                new calc(saveStudentAppUsageDescs, templist.get(position), templist).execute();


                notifyDataSetChanged();
            }
        });
    }

    /**
     * Synchronous counterpart of the calc task. It collects the dates of the current user's
     * entries, sums each date's times, appends one total per matched date to
     * saveApplicationUsageData without clearing it first, and then swaps in the chart fragments.
     * It reads AppPreference for every entry it checks.
     */
    public void calc(List<SaveStudentAppUsageDesc> saveStudentAppUsageDescs, String subject_name, View view) {
        // Local list of dates; it shadows the adapter field of the same name, which is why the pie
        // Bundle below reaches the subject names through RecyclerViewAdapter.this.
        List<String> templist = new ArrayList<String>();
        List<String> templist2 = new ArrayList<String>();

        templist2.add("All");
        for (int k = 0; k < saveStudentAppUsageDescs.size(); k++) {
            if (saveStudentAppUsageDescs.get(k).getUser_name().equalsIgnoreCase(AppPreference.getUserName(context))) {
                if (saveStudentAppUsageDescs.get(k).getBoard_name().equalsIgnoreCase(AppPreference.getBoardname(context))) {
                    if (saveStudentAppUsageDescs.get(k).getStandard().equalsIgnoreCase(AppPreference.getStandardname(context))) {
                        if (!saveStudentAppUsageDescs.get(k).getSubject().equalsIgnoreCase("dummy")) {
                            templist2.add(saveStudentAppUsageDescs.get(k).getSubject());
                        }
                    }
                }
            }
        }
        Set<String> set2 = new HashSet(templist2);
        templist2.clear();
        templist2.addAll(set2);
        for (int i = 0; i < saveStudentAppUsageDescs.size(); i++) {
            if (saveStudentAppUsageDescs.get(i).getUser_name().equalsIgnoreCase(AppPreference.getUserName(context))) {
                if (saveStudentAppUsageDescs.get(i).getBoard_name().equalsIgnoreCase(AppPreference.getBoardname(context))) {
                    if (saveStudentAppUsageDescs.get(i).getStandard().equalsIgnoreCase(AppPreference.getStandardname(context))) {
                        templist.add(saveStudentAppUsageDescs.get(i).getDate());


                    }
                } else {
                    templist.add(saveStudentAppUsageDescs.get(i).getDate());
                }


            }
        }

        // The HashSet drops repeated dates but gives them no defined order, so totals are appended
        // in hash order, not by date.
        Set<String> testList = new HashSet(templist);
        templist.clear();
        templist.addAll(testList);

        // With no dates nothing is appended and no fragment is replaced.
        if (templist.size() > 0) {
            String date_ = "dummy_date";
            for (int x = 0; x < templist.size(); x++) {
                SaveApplicationUsageData SaveStudentAppUsageDesc = new SaveApplicationUsageData();
                double time = 0;
                // Reset for each date: date_ stays "dummy_date" when no entry of this date
                // matched, and that date is then skipped instead of getting a zero total.
                date_ = "dummy_date";
                for (int i = 0; i < saveStudentAppUsageDescs.size(); i++) {
                    if (saveStudentAppUsageDescs.get(i).getUser_name().equalsIgnoreCase(AppPreference.getUserName(context))) {
                        if (saveStudentAppUsageDescs.get(i).getBoard_name().equalsIgnoreCase(AppPreference.getBoardname(context))) {
                            if (saveStudentAppUsageDescs.get(i).getStandard().equalsIgnoreCase(AppPreference.getStandardname(context))) {
                                if (templist.get(x).equalsIgnoreCase(saveStudentAppUsageDescs.get(i).getDate())) {

                                    // An entry with matching board and standard counts when its
                                    // subject equals subject_name ignoring case, or for every
                                    // subject when subject_name is "All".
                                    if (subject_name.equalsIgnoreCase(saveStudentAppUsageDescs.get(i).getSubject())) {
                                        date_ = saveStudentAppUsageDescs.get(i).getDate();
                                        // "m:ss" is added as the decimal m.ss, seconds past 59
                                        // carried into the minutes: "1:30" and "0:45" sum to 2.15.
                                        time = Subject_LineChart_Fragment.addMinutesSeconds(time, saveStudentAppUsageDescs.get(i).getTime());
                                    } else if (subject_name.equalsIgnoreCase("All")) {
                                        date_ = saveStudentAppUsageDescs.get(i).getDate();
                                        time = Subject_LineChart_Fragment.addMinutesSeconds(time, saveStudentAppUsageDescs.get(i).getTime());
                                    }
                                }


                            }

                        } else if (saveStudentAppUsageDescs.get(i).getBoard_name().equalsIgnoreCase("dummy")) {
                            // Entries of the current user whose board is "dummy" add to the date's
                            // total whatever their subject or standard. E.g. for "Maths" on one
                            // date with Maths "1:30", Science "2:00" and a dummy-board "0:45",
                            // time takes 1:30 and 0:45 but not 2:00.
                            if (templist.get(x).equalsIgnoreCase(saveStudentAppUsageDescs.get(i).getDate())) {
                                date_ = saveStudentAppUsageDescs.get(i).getDate();
                                time = Subject_LineChart_Fragment.addMinutesSeconds(time, saveStudentAppUsageDescs.get(i).getTime());
                            }
                        }


                    }

                }
                if (!date_.equalsIgnoreCase("dummy_date")) {
                    SaveStudentAppUsageDesc.setDate(date_);
                    // The total is stored as the double's string form, e.g. 2.15 becomes "2.15".
                    SaveStudentAppUsageDesc.setTime(String.valueOf(time));
                    saveApplicationUsageData.add(SaveStudentAppUsageDesc);
                }

            }

            Subject_LineChart_Fragment Subject_LineChart_Fragment = new Subject_LineChart_Fragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("list", (Serializable) saveApplicationUsageData);
            bundle.putString("subject_name", subject_name);
            Subject_LineChart_Fragment.setArguments(bundle);


            PieChartFragment pieChartFragment = new PieChartFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putSerializable("list", (Serializable) saveApplicationUsageData);
            bundle2.putString("subject_name", subject_name);
            bundle2.putStringArrayList("subject_name_list", (ArrayList<String>) RecyclerViewAdapter.this.templist);
            pieChartFragment.setArguments(bundle2);

            if (frag_type.equalsIgnoreCase("home_frag")) {
                fragmentManager.beginTransaction().replace(R.id.child_container, Subject_LineChart_Fragment).commit();
                fragmentManager.beginTransaction().setCustomAnimations(R.anim.enter, R.anim.exit).replace(R.id.child_pie_container, pieChartFragment).addToBackStack(null).commitAllowingStateLoss();

            } else {
                fragmentManager.beginTransaction().replace(R.id.analysis_child_container, Subject_LineChart_Fragment).commit();
            }


        }

    }

    @Override
    public int getItemCount() {
        return templist.size();
    }

    /**
     * Async form of the summing: totals are built on a worker thread into usageTotals, then
     * onPostExecute appends them to the adapter's list and replaces the chart fragments. A
     * progress dialog covers the screen for the whole run, and as with any AsyncTask each instance
     * can be executed once.
     */
    public class calc extends AsyncTask<String, String, List<SaveStudentAppUsageDesc>> {

        final Progress pd = new Progress(context);
        List<SaveStudentAppUsageDesc> saveStudentAppUsageDescs;

        ArrayList<String> subjectname = new ArrayList<String>();
        /**
         * Holds the adapter's subject-name list from the constructor. doInBackground declares a
         * local list of dates with the same name, so only onPostExecute reads this field, for the
         * pie's subject_name_list.
         */
        List<String> templist = new ArrayList<String>();
        List<String> templist1 = new ArrayList<String>();
        List<String> templist2 = new ArrayList<String>();
        List<SaveApplicationUsageData> usageTotals = new ArrayList<SaveApplicationUsageData>();

        /**
         * Selected subject name, or "All" to sum every subject.
         */
        String s;

        public calc(List<SaveStudentAppUsageDesc> saveStudentAppUsageDescs, String s, List<String> templist) {
            this.saveStudentAppUsageDescs = saveStudentAppUsageDescs;
            this.s = s;
            this.templist = templist;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (pd != null) {
                // Not cancelable, so the dialog stays up until onPostExecute dismisses it.
                pd.setCancelable(false);
                pd.show();
            }

        }

        @Override
        protected List<SaveStudentAppUsageDesc> doInBackground(String... Key) {
            // Runs on a worker thread and reads the shared entries list and AppPreference; this
            // local templist shadows the task field and holds dates.
            List<String> templist = new ArrayList<String>();
            List<String> templist2 = new ArrayList<String>();

            templist2.add("All");
            for (int k = 0; k < saveStudentAppUsageDescs.size(); k++) {
                if (saveStudentAppUsageDescs.get(k).getUser_name().equalsIgnoreCase(AppPreference.getUserName(context))) {
                    if (saveStudentAppUsageDescs.get(k).getBoard_name().equalsIgnoreCase(AppPreference.getBoardname(context))) {
                        if (saveStudentAppUsageDescs.get(k).getStandard().equalsIgnoreCase(AppPreference.getStandardname(context))) {
                            if (!saveStudentAppUsageDescs.get(k).getSubject().equalsIgnoreCase("dummy")) {
                                templist2.add(saveStudentAppUsageDescs.get(k).getSubject());
                            }
                        }
                    }
                }
            }
            Set<String> set2 = new HashSet(templist2);
            templist2.clear();
            templist2.addAll(set2);
            // A date is collected for an entry of the current user when its board and standard
            // match, or when its board is "dummy" whatever its standard.
            for (int i = 0; i < saveStudentAppUsageDescs.size(); i++) {
                if (saveStudentAppUsageDescs.get(i).getUser_name().equalsIgnoreCase(AppPreference.getUserName(context))) {
                    if (saveStudentAppUsageDescs.get(i).getBoard_name().equalsIgnoreCase(AppPreference.getBoardname(context))) {
                        if (saveStudentAppUsageDescs.get(i).getStandard().equalsIgnoreCase(AppPreference.getStandardname(context))) {
                            templist.add(saveStudentAppUsageDescs.get(i).getDate());
                        }

                    } else if (saveStudentAppUsageDescs.get(i).getBoard_name().equalsIgnoreCase("dummy")) {
                        templist.add(saveStudentAppUsageDescs.get(i).getDate());
                    }


                }
            }

            // Deduplicating through a HashSet leaves the dates in no defined order, so the chart
            // list is filled in hash order.
            Set<String> testList = new HashSet(templist);
            templist.clear();
            templist.addAll(testList);


            if (templist.size() > 0) {

                String date_ = "dummy_date";
                for (int x = 0; x < templist.size(); x++) {
                    SaveApplicationUsageData saveApplicationUsage = new SaveApplicationUsageData();
                    double time = 0;
                    // Reset for each date; it stays "dummy_date" if no entry matched, and that
                    // date is then dropped rather than given a zero total.
                    date_ = "dummy_date";
                    for (int i = 0; i < saveStudentAppUsageDescs.size(); i++) {
                        if (saveStudentAppUsageDescs.get(i).getUser_name().equalsIgnoreCase(AppPreference.getUserName(context))) {
                            if (saveStudentAppUsageDescs.get(i).getBoard_name().equalsIgnoreCase(AppPreference.getBoardname(context))) {
                                if (saveStudentAppUsageDescs.get(i).getStandard().equalsIgnoreCase(AppPreference.getStandardname(context))) {
                                    if (templist.get(x).equalsIgnoreCase(saveStudentAppUsageDescs.get(i).getDate())) {

                                        // Matching-board entries count when their subject equals
                                        // s, or for every subject when s is "All"; dummy-board
                                        // entries below count whatever their subject.
                                        if (s.equalsIgnoreCase(saveStudentAppUsageDescs.get(i).getSubject())) {
                                            date_ = saveStudentAppUsageDescs.get(i).getDate();
                                            // "m:ss" is added as the decimal m.ss, seconds past 59
                                            // carried into the minutes. A time that is not numeric
                                            // throws NumberFormatException, and that ends the task.
                                            time = Subject_LineChart_Fragment.addMinutesSeconds(time, saveStudentAppUsageDescs.get(i).getTime());
                                        } else if (s.equalsIgnoreCase("All")) {
                                            date_ = saveStudentAppUsageDescs.get(i).getDate();
                                            time = Subject_LineChart_Fragment.addMinutesSeconds(time, saveStudentAppUsageDescs.get(i).getTime());
                                        }
                                    }


                                }

                            } else if (saveStudentAppUsageDescs.get(i).getBoard_name().equalsIgnoreCase("dummy")) {
                                if (templist.get(x).equalsIgnoreCase(saveStudentAppUsageDescs.get(i).getDate())) {

                                    date_ = saveStudentAppUsageDescs.get(i).getDate();
                                    time = Subject_LineChart_Fragment.addMinutesSeconds(time, saveStudentAppUsageDescs.get(i).getTime());
                                }
                            }

                        }

                    }
                    if (!date_.equalsIgnoreCase("dummy_date")) {
                        saveApplicationUsage.setDate(date_);
                        saveApplicationUsage.setTime(String.valueOf(time));
                        // Totals are kept in this task's own list and copied into the adapter's
                        // list on the UI thread in onPostExecute.
                        usageTotals.add(saveApplicationUsage);
                    }

                }


            }

            // The input list is returned unchanged; the results travel to onPostExecute through
            // usageTotals.
            return saveStudentAppUsageDescs;
        }


        @Override
        protected void onPostExecute(List<SaveStudentAppUsageDesc> saveStudentAppUsageDescs) {
            super.onPostExecute(saveStudentAppUsageDescs);
            // Appends to the list the click cleared before execute, so it now holds just these
            // totals. The fragments are replaced even when usageTotals is empty.
            saveApplicationUsageData.addAll(usageTotals);
            Subject_LineChart_Fragment Subject_LineChart_Fragment = new Subject_LineChart_Fragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("list", (Serializable) saveApplicationUsageData);
            bundle.putString("subject_name", s);
            Subject_LineChart_Fragment.setArguments(bundle);

            PieChartFragment pieChartFragment = new PieChartFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putSerializable("list", (Serializable) saveApplicationUsageData);
            bundle2.putString("subject_name", s);
            bundle2.putStringArrayList("subject_name_list", (ArrayList<String>) templist);
            pieChartFragment.setArguments(bundle2);

            if (frag_type.equalsIgnoreCase("home_frag")) {
                // commitAllowingStateLoss lets these commits go through even if the activity saved
                // its state while the task ran, where commit() would throw IllegalStateException.
                fragmentManager.beginTransaction().replace(R.id.child_container, Subject_LineChart_Fragment).commitAllowingStateLoss();
                fragmentManager.beginTransaction().setCustomAnimations(R.anim.enter, R.anim.exit).replace(R.id.child_pie_container, pieChartFragment).addToBackStack(null).commitAllowingStateLoss();

            } else {
                fragmentManager.beginTransaction().replace(R.id.analysis_child_container, Subject_LineChart_Fragment).commitAllowingStateLoss();
            }

            if (pd != null) {
                // isShowing keeps dismiss from being called on a dialog that is no longer on
                // screen.
                if (pd.isShowing()) {
                    pd.dismiss();
                }
            }

        }
    }

}
