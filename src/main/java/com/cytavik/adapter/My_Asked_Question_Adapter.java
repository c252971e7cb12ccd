/*
 * Shows the user's own asked questions as a list of cards, each marked with the question_mark icon
 * when its answer is empty and the answer_right icon otherwise. onBindViewHolder wires two actions
 * per row. The delete icon opens a confirm dialog that removes the question from the local
 * database by ticket id and then from the backing list. Tapping the card opens a non-cancelable
 * dialog with the question and, once answered, its HTML answer in a WebView. The dialog's view
 * fields are reassigned on every card tap and read by that dialog's close handler.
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
import com.cytavik.database.DatabaseHandler;
import com.cytavik.model.Ask_a_doubt_Question_model;
import com.cytavik.staticfunction.CustomDialog;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class My_Asked_Question_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the caller's list by reference through the constructor, so rows removed here on delete
     * also disappear from the caller's list.
     */
    List<Ask_a_doubt_Question_model> ask_a_doubt_modelList = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    /**
     * Views of the most recently opened answer dialog; each card tap overwrites them.
     */
    TextView question;
    Button close_btn;
    WebView html_view;
    TextView header;
    /**
     * Holder of the last bound row; every bind overwrites it.
     */
    DataHolder dataHolder;

    public My_Asked_Question_Adapter(Context context, List<Ask_a_doubt_Question_model> ask_a_doubt_modelList) {
        this.context = context;
        this.ask_a_doubt_modelList = ask_a_doubt_modelList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = inflater.inflate(R.layout.my_asked_question_list, parent, false);
        return new DataHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates DataHolder instances.
        dataHolder = (DataHolder) holder;
        dataHolder.question_text.setText(ask_a_doubt_modelList.get(position).getQuestion());
        // getAnswer() must not return null here, since equalsIgnoreCase is called on it; an empty
        // answer means the question has not been answered yet.
        if (ask_a_doubt_modelList.get(position).getAnswer().equalsIgnoreCase("")){
            Picasso.with(context).load(R.drawable.question_mark).into(dataHolder.img);
        }
        else {
            Picasso.with(context).load(R.drawable.answer_right).into(dataHolder.img);
        }

        dataHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Deletion waits for confirmation, and the cancel option is made visible so the
                // user can back out without deleting.
                final CustomDialog dialog = new CustomDialog(context);
                dialog.show();

                dialog.getTv_msg().setText("Are you sure want to delete this question.");
                dialog.getLl_cancel().setVisibility(View.VISIBLE);

                dialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        DatabaseHandler db = new DatabaseHandler(context);
                        // Removes the database record first, then the in-memory row, both found
                        // through the position captured when this row was bound.
                        db.deletequestion(ask_a_doubt_modelList.get(position).getTicket_id());

                        // remove(Object) drops the first list element equal to this model.
                        ask_a_doubt_modelList.remove(ask_a_doubt_modelList.get(position));

                        // notifyDataSetChanged rebinds every row, so each row gets its new
                        // position and fresh listeners.
                        notifyDataSetChanged();
                        dialog.dismiss();
                    }
                });

                dialog.getLl_cancel().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });


            }
        });

        dataHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LayoutInflater inflater = LayoutInflater.from(context);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);

                View dialogView;
                // Inflated with a null parent because the AlertDialog supplies its own container
                // through setView.
                dialogView=inflater.inflate(R.layout.my_asked_answer_dialog,null);

                question=(TextView)dialogView.findViewById(R.id.question);
                html_view=(WebView)dialogView.findViewById(R.id.html_webview);
                close_btn = (Button)dialogView.findViewById(R.id.close_btn);
                header = (TextView)dialogView.findViewById(R.id.header);

                question.setText(ask_a_doubt_modelList.get(position).getQuestion());

                if (ask_a_doubt_modelList.get(position).getAnswer().equalsIgnoreCase("")) {
                    header.setText("Please wait...teacher is answering your question");
                }
                else {
                    header.setText("Answer");
                    // With a null base URL the WebView treats the answer as an about:blank page
                    // and renders it as UTF-8 text/html.
                    html_view.loadDataWithBaseURL(null, ask_a_doubt_modelList.get(position).getAnswer(), "text/html", "UTF-8", null);
                }

                builder.setView(dialogView);

                final AlertDialog book_dialog = builder.create();
                // A transparent window background lets the inflated layout's own background show
                // in place of the default dialog frame.
                book_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                book_dialog.show();
                // With both cancel settings off, back presses and outside taps are ignored, so the
                // close button is the only way to dismiss the dialog.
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
        // Returning the position gives each row its own view type, so RecyclerView reuses a
        // recycled holder only for the same position.
        return position;
    }

    /**
     * Looks up the row's views once, when the holder is created.
     */
    class DataHolder extends RecyclerView.ViewHolder {

        TextView question_text;
        ImageView img;
        CardView cardView;
        ImageView delete;

        public DataHolder(View viewItem) {
            super(viewItem);

            question_text = (TextView) viewItem.findViewById(R.id.question_name);
            img = (ImageView) viewItem.findViewById(R.id.img);
            cardView = (CardView) viewItem.findViewById(R.id.subjectCard);
            delete = (ImageView) viewItem.findViewById(R.id.delete);
        }
    }

}
