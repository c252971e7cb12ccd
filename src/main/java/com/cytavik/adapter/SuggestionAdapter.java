/*
 * Shows one card per SuggestionModel in a RecyclerView, deriving every number on the card by
 * parsing the model's score string instead of reading numeric fields. onBindViewHolder pulls four
 * values from that string: the whole-number percent, the percent text, the question total and a
 * rebuilt correct count. It then uses the whole-number percent to pick a message, an animated
 * image loaded through Glide, and a background color. The string has to follow the layout written
 * by Suggestion_Record_Adapter.setdata, for example "66.67% (Total = 6 , Grade = B2)". A score
 * lacking '.', '(', '=', ',' or '%' makes the substring or number parsing throw.
 */
package com.cytavik.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cytavik.R;
import com.cytavik.model.SuggestionModel;
import com.cytavik.staticfunction.CustomDialogtoEndTest;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

public class SuggestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ArrayList<SuggestionModel> suggestions_list;
    /**
     * Holds the holder bound most recently; it is reassigned on every onBindViewHolder call, so it
     * refers to one row only while that call runs.
     */
    DataHolder dataHolder;

    private LayoutInflater inflater;
    private Context context;

    public SuggestionAdapter(Context context, ArrayList<SuggestionModel> suggestions_list) {

        this.context = context;
        this.suggestions_list = suggestions_list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.suggestionslistraw, parent, false);

        return new DataHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // The cast holds because onCreateViewHolder only ever creates DataHolder instances.
        dataHolder = (DataHolder) holder;

        // Integer part of the percent, taken before the first '.'. For "66.67% (Total = 6 , Grade
        // = B2)" this gives 66, which drives the message, image and color below.
        int suggestion = Integer.parseInt(suggestions_list.get(position).getScore().substring(0, suggestions_list.get(position).getScore().indexOf(".")));
        // Everything before '(', here "66.67% " including the trailing space, shown as is.
        String percentage = suggestions_list.get(position).getScore().substring(0, suggestions_list.get(position).getScore().indexOf("("));
        // Text between the first '=' and the first ',', trimmed, so " 6 " becomes "6".
        String total_ques = suggestions_list.get(position).getScore().substring(suggestions_list.get(position).getScore().indexOf("=") + 1, suggestions_list.get(position).getScore().indexOf(",")).trim();
        // Correct answers rebuilt from the rounded percent: round(66.67 * 6) = 400, then integer
        // division by 100 gives 4. The division truncates, so a product of 399 would give 3.
        int marks = Math.round(Float.parseFloat((percentage.substring(0, percentage.indexOf("%"))))*Integer.parseInt(total_ques.toString())) / 100;
        // Everything not counted as correct lands here, so not-attempted questions are included: 6
        // - 4 = 2.
        int total_incorrect = Integer.parseInt(total_ques) - marks;

        // Bands use the truncated whole percent, so 30.9 falls in 1..30 and 99.5 in 81..99; only a
        // score reading 100 reaches the last band.
        if (suggestion == 0 || suggestion < 1) {

            dataHolder.txtSuggestion.setText("Failure is delay not defeat.");
            Glide.with(context)
                    .asGif()
                    .load(R.mipmap.sad)
                    .into(dataHolder.gifImageView);
        } else if (suggestion >= 1 && suggestion <= 30) {

            dataHolder.txtSuggestion.setText("You would benefit watching videos more carefully.");
            Glide.with(context)
                    .asGif()
                    .load(R.mipmap.smile)
                    .into(dataHolder.gifImageView);
        } else if (suggestion >= 31 && suggestion <= 50) {

            dataHolder.txtSuggestion.setText("You seem eager to improve.");
            Glide.with(context)
                    .asGif()
                    .load(R.mipmap.nodding)
                    .into(dataHolder.gifImageView);
        } else if (suggestion >= 51 && suggestion <= 60) {

            dataHolder.txtSuggestion.setText("Give yourself extra time and work hard !");
            Glide.with(context)
                    .asGif()
                    .load(R.mipmap.cheeky)
                    .into(dataHolder.gifImageView);
        } else if (suggestion >= 61 && suggestion <= 70) {

            dataHolder.txtSuggestion.setText("A little more effort can lead you to great heights.");
            Glide.with(context)
                    .asGif()
                    .load(R.mipmap.like)
                    .into(dataHolder.gifImageView);
        } else if (suggestion >= 71 && suggestion <= 80) {

            dataHolder.txtSuggestion.setText("You outdid yourself today !");
            Glide.with(context)
                    .asGif()
                    .load(R.mipmap.cool)
                    .into(dataHolder.gifImageView);
        } else if (suggestion >= 81 && suggestion <= 99) {

            dataHolder.txtSuggestion.setText("We've never seen anyone do it better.");
            Glide.with(context)
                    .asGif()
                    .load(R.mipmap.laugh_rolling)
                    .into(dataHolder.gifImageView);
        } else if (suggestion > 99 && suggestion <= 100) {

            dataHolder.txtSuggestion.setText("High five for scoring 100% marks.");
            Glide.with(context)
                    .asGif()
                    .load(R.mipmap.heart_eyes)
                    .into(dataHolder.gifImageView);
        }

        // Three background colors for 0..30, 31..70 and 71..100, a coarser split than the message
        // bands above.
        if (suggestion == 0 || suggestion <= 30) {

            dataHolder.suggestion_layout.setBackgroundColor(Color.parseColor("#F6454F"));
        } else {

            if (suggestion >= 31 && suggestion <= 70) {

                dataHolder.suggestion_layout.setBackgroundColor(Color.parseColor("#EF7F1A"));
            } else if (suggestion >= 71 && suggestion <= 100) {

                dataHolder.suggestion_layout.setBackgroundColor(Color.parseColor("#54B77E"));
            }
        }

        dataHolder.txtsuggestiondesc.setText(suggestions_list.get(position).getChapter_name());
        dataHolder.txtPercentage.setText(percentage);
        dataHolder.txttotal_ques.setText(total_ques);
        dataHolder.txt_marks.setText(String.valueOf(marks));
        dataHolder.txt_incorrect.setText(String.valueOf(total_incorrect));
        dataHolder.txt_correct.setText(String.valueOf(marks));
        // The button is hidden, yet its listener is still attached; it opens a dialog showing the
        // raw score string.
        dataHolder.btnviewmore.setVisibility(View.GONE);
        dataHolder.btnviewmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is shown before its text is set, and its OK action is hidden so only
                // cancel dismisses it.
                final CustomDialogtoEndTest dialog = new CustomDialogtoEndTest(context);
                dialog.show();
                dialog.getTv_msg().setText("" + suggestions_list.get(position).getScore());
                dialog.getTv_OK().setVisibility(View.GONE);

                dialog.getTv_Cancel().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {

        return suggestions_list.size();
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView reuses a holder
     * only for the same position and inflates a new one for each distinct position.
     */
    @Override
    public int getItemViewType(int position) {

        return position;
    }

    class DataHolder extends RecyclerView.ViewHolder {

        TextView txtSuggestion, txtsuggestiondesc, txtPercentage, txttotal_ques, txt_marks, txt_correct, txt_incorrect;
        Button btnviewmore;
        LinearLayout suggestion_layout;
        GifImageView gifImageView;

        public DataHolder(View itemView) {

            super(itemView);

            txtSuggestion = itemView.findViewById(R.id.txtSuggestion);
            txtsuggestiondesc = itemView.findViewById(R.id.txtsuggestiondesc);
            btnviewmore = itemView.findViewById(R.id.btnviewmore);
            suggestion_layout = itemView.findViewById(R.id.layout_remarks);
            txtPercentage = itemView.findViewById(R.id.txtpercentagedesc);
            txttotal_ques = itemView.findViewById(R.id.txttotal_ques);
            txt_marks = itemView.findViewById(R.id.txtmarks);
            txt_correct = itemView.findViewById(R.id.txttotal_correct_attempts);
            txt_incorrect = itemView.findViewById(R.id.txttotal_incorrect);
            gifImageView = itemView.findViewById(R.id.gif_image_view);
        }
    }

}
