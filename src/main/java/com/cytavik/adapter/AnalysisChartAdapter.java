/*
 * Fills each analysis_chart_view row with a subject name from menuItems, an icon and a
 * progress-bar drawable. The icon and drawable are chosen from two resource-id arrays, cycling
 * through each by position. The row count comes from menuItems alone.
 */
package com.cytavik.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytavik.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AnalysisChartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    private LayoutInflater inflater;
    ArrayList<String> menuItems;
    /**
     * Drawable resource ids, indexed by position modulo the array length.
     */
    int[] colours;
    int[] icons;
    DataHolder dataHolder;
    public AnalysisChartAdapter(Context context, ArrayList<String> menuItems, int[] colours, int[] icons) {
        this.context = context;
        this.menuItems = menuItems;
        this.colours = colours;
        this.icons = icons;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.analysis_chart_view, parent, false);
        return new DataHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This field is overwritten on every bind and ends up holding the most recently bound row.
        dataHolder = (DataHolder)holder;
        // Modulo cycles the icons, so with 3 icons position 4 uses icons[1]. An empty array throws
        // ArithmeticException from the division by zero.
        Picasso.with(context).load(icons[position % icons.length]).into(dataHolder.imageView);
        dataHolder.subject_name.setText(menuItems.get(position));
        Resources resources = context.getResources();
        dataHolder.progressBar.setProgressDrawable(resources.getDrawable(colours[position % colours.length]));
    }

    @Override
    public int getItemCount() {
        return menuItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView never reuses a
        // holder across positions.
        return position;
    }

    class DataHolder extends RecyclerView.ViewHolder{

        ProgressBar progressBar;
        TextView subject_name, percentage;
        ImageView imageView;

        public DataHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar)itemView.findViewById(R.id.progressbarCorrect);
            subject_name = (TextView)itemView.findViewById(R.id.txt_correct);
            percentage = (TextView) itemView.findViewById(R.id.correct_percent);
            imageView = (ImageView) itemView.findViewById(R.id.icons_image);

        }
    }
}
