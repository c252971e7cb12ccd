/*
 * Lists doubt questions by their text. Tapping a card builds an AlertDialog from
 * html_answer_dialog showing the item's standard, subject, chapter and question, with the answer
 * rendered as HTML in a WebView. The dialog ignores back presses and outside touches and closes
 * only through its close button.
 */
package com.cytavik.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.cytavik.R;
import com.cytavik.model.Ask_a_doubt_model;

import java.util.ArrayList;
import java.util.List;

public class Ask_a_doubt_answer_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These dialog views are adapter fields that are reassigned each time a dialog opens, so they
     * always point at the most recently opened dialog.
     */
    TextView standard, subject, chapter, question;
    private Context context;
    private LayoutInflater inflater;

    /**
     * The empty list is replaced by the constructor argument.
     */
    List<Ask_a_doubt_model> ask_a_doubt_modelList = new ArrayList<>();

    DataHolder dataHolder;
    WebView html_view;
    Button close_btn;


    public Ask_a_doubt_answer_adapter(Context context, List<Ask_a_doubt_model> ask_a_doubt_modelList) {
        this.context = context;
        this.ask_a_doubt_modelList = ask_a_doubt_modelList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.answer_list_raw, parent, false);
        return new DataHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        dataHolder = (DataHolder) holder;
        dataHolder.question_text.setText(ask_a_doubt_modelList.get(position).getQuestion_text());

        // The listener reads the list at the position captured when the row was bound.
        dataHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LayoutInflater inflater = LayoutInflater.from(context);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                // Inflated with a null parent because the dialog supplies the container through
                // setView.
                final View dialogView = inflater.inflate(R.layout.html_answer_dialog, null);
                standard = dialogView.findViewById(R.id.standard);
                subject = dialogView.findViewById(R.id.subject);
                chapter = dialogView.findViewById(R.id.chapter);
                question = dialogView.findViewById(R.id.question);
                html_view = dialogView.findViewById(R.id.html_webview);
                close_btn = dialogView.findViewById(R.id.close_btn);

                standard.setText(ask_a_doubt_modelList.get(position).getStandard());
                subject.setText(ask_a_doubt_modelList.get(position).getSubject());
                chapter.setText(ask_a_doubt_modelList.get(position).getChapter());
                question.setText(ask_a_doubt_modelList.get(position).getQuestion_text());
                // With a null base URL the page loads as about:blank, and the answer string is
                // rendered as HTML exactly as stored.
                html_view.loadDataWithBaseURL(null, ask_a_doubt_modelList.get(position).getAnswer_text(), "text/html", "UTF-8", null);

                alertDialogBuilder.setView(dialogView);
                final AlertDialog book_dialog = alertDialogBuilder.create();
                // The window exists only after create(); a transparent background lets the dialog
                // layout's own background show.
                book_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                book_dialog.show();

                // With both disabled, neither back nor a touch outside closes the dialog, leaving
                // close_btn as the only exit.
                book_dialog.setCanceledOnTouchOutside(false);
                book_dialog.setCancelable(false);

                close_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        book_dialog.dismiss();
                    }
                });
            }
        });

    }

    @Override
    public int getItemCount() {
        return ask_a_doubt_modelList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Per-position view types stop holders from being reused across rows, the same as the
        // other adapters.
        return position;
    }

    class DataHolder extends RecyclerView.ViewHolder {
        TextView question_text;
        ImageView img;
        CardView cardView;


        public DataHolder(View itemView) {
            super(itemView);

            question_text = itemView.findViewById(R.id.question_name);
            img = itemView.findViewById(R.id.img);
            cardView = itemView.findViewById(R.id.subjectCard);

        }
    }
}
