/*
 * Shows the current user's bookmarked videos in a two-column grid, or an empty-state card when
 * there are none. onCreateView inflates the layout, turns on options-menu callbacks and runs init.
 * init reads every bookmark row from DatabaseHandler and keeps the rows that belong to the stored
 * user name and have is_selected "1". It copies those rows into new objects and hands that list to
 * BookmarkAdapter. onPrepareOptionsMenu hides the refresh and sync actions while this fragment is
 * shown.
 */
package com.cytavik.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytavik.Activity.SmartSchoolMenuActivity;
import com.cytavik.R;
import com.cytavik.adapter.BookmarkAdapter;
import com.cytavik.database.DatabaseHandler;
import com.cytavik.model.BookMarkVideoClass;
import com.cytavik.utils.AppPreference;

import java.util.ArrayList;
import java.util.List;

public class BookmarkFrag extends Fragment {
    View view;
    LinearLayout popular_videos;
    TextView titleheader;
    Button btnsubscribe;
    private RecyclerView recyclerView;
    private BookmarkAdapter recyclerViewAdapter;
    CardView cardView;
    List<BookMarkVideoClass> bookMarkVideoClassList = new ArrayList<>();
    List<BookMarkVideoClass> new_bookMarkVideoClassList = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.bookmark_list_frag, container, false);
        // Needed so onPrepareOptionsMenu is called for this fragment and can hide the host's
        // actions.
        setHasOptionsMenu(true);
        init();
        return view;
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        menu.findItem(R.id.action_refresh).setVisible(false);
        menu.findItem(R.id.sync).setVisible(false);
        super.onPrepareOptionsMenu(menu);

    }

    private void init() {

        popular_videos = (LinearLayout) view.findViewById(R.id.img_scrollview);
        cardView = (CardView) view.findViewById(R.id.topics);
        // Casts the host activity, so this fragment must be attached to a SmartSchoolMenuActivity;
        // the subscribe button lives in that activity's toolbar and is hidden while bookmarks are
        // shown.
        titleheader = (TextView) ((SmartSchoolMenuActivity) getActivity()).toolbar.findViewById(R.id.titleheader);
        btnsubscribe = (Button) ((SmartSchoolMenuActivity) getActivity()).toolbar.findViewById(R.id.btnsubscribe);
        btnsubscribe.setVisibility(View.GONE);
        DatabaseHandler db = new DatabaseHandler(getContext());
        bookMarkVideoClassList = db.getBookmarkVideo();
        // Cleared before filling because the list is a field that survives a rebuilt view; without
        // this, returning to the fragment would append the same bookmarks again.
        new_bookMarkVideoClassList.clear();
        if (bookMarkVideoClassList.size()>0) {
            for (int i = 0; i < bookMarkVideoClassList.size(); i++) {
                // Both tests ignore case, and a row saved under another user name or with
                // is_selected other than "1" is skipped. For example, rows (user A, "1"), (user B,
                // "1") and (user A, "0") leave only the first when A is signed in.
                if (bookMarkVideoClassList.get(i).getUser_name().equalsIgnoreCase(AppPreference.getUserName(getActivity())) && bookMarkVideoClassList.get(i).getIs_selected().equalsIgnoreCase("1")) {
                    // Each kept row is copied field by field, so the adapter gets fresh objects
                    // carrying the listed fields, not the instances loaded from the database.
                    BookMarkVideoClass bookMarkVideoClass = new BookMarkVideoClass();
                    bookMarkVideoClass.setVideo_id(bookMarkVideoClassList.get(i).getVideo_id());
                    bookMarkVideoClass.setThumbnail_url(bookMarkVideoClassList.get(i).getThumbnail_url());
                    bookMarkVideoClass.setBottom_left(bookMarkVideoClassList.get(i).getBottom_left());
                    bookMarkVideoClass.setBottom_right(bookMarkVideoClassList.get(i).getBottom_right());
                    bookMarkVideoClass.setTop_left(bookMarkVideoClassList.get(i).getTop_left());
                    bookMarkVideoClass.setTop_right(bookMarkVideoClassList.get(i).getTop_right());
                    bookMarkVideoClass.setX_coordinate(bookMarkVideoClassList.get(i).getX_coordinate());
                    bookMarkVideoClass.setY_coordinate(bookMarkVideoClassList.get(i).getY_coordinate());
                    bookMarkVideoClass.setSize(bookMarkVideoClassList.get(i).getSize());
                    bookMarkVideoClass.setLanguage_url(bookMarkVideoClassList.get(i).getLanguage_url());
                    bookMarkVideoClass.setEnd_url(bookMarkVideoClassList.get(i).getEnd_url());
                    bookMarkVideoClass.setIs_selected(bookMarkVideoClassList.get(i).getIs_selected());
                    bookMarkVideoClass.setSubject_name(bookMarkVideoClassList.get(i).getSubject_name());
                    bookMarkVideoClass.setChapter_name(bookMarkVideoClassList.get(i).getChapter_name());
                    bookMarkVideoClass.setModule_name(bookMarkVideoClassList.get(i).getModule_name());
                    new_bookMarkVideoClassList.add(bookMarkVideoClass);


                }
            }
            // Matches found show the grid and hide the card. If no row matches, even when the
            // table holds rows for other users, this falls through to the empty-state card, the
            // same as the outer else does for an empty table.
            if (new_bookMarkVideoClassList.size() > 0) {
                cardView.setVisibility(View.GONE);
                popular_videos.setVisibility(View.VISIBLE);
                recyclerView = view.findViewById(R.id.last_video_recycler);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
                gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerViewAdapter = new BookmarkAdapter(getContext(), new_bookMarkVideoClassList);
                recyclerView.setAdapter(recyclerViewAdapter);
            }
            else {
                cardView.setVisibility(View.VISIBLE);
                popular_videos.setVisibility(View.GONE);
            }
        } else {
            cardView.setVisibility(View.VISIBLE);
            popular_videos.setVisibility(View.GONE);
        }
    }


}
