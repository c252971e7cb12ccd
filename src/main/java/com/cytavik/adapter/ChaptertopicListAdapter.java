/*
 * Shows the topics of one chapter as a list of cards. Each card gets an icon and text colour
 * chosen from the row's thumbnail name, or from its label when the thumbnail name is not
 * recognised. The card also gets bookmark toggles backed by DatabaseHandler and a check mark when
 * a stored usage report matches the current user, board, standard, subject, chapter and topic.
 * onBindViewHolder does all of this from the menuItems maps, the bookmark list loaded from the
 * database and the values read from AppPreference. Tapping a card hands the whole list, the row
 * position and a derived audio address to StudyChapterTopicActivity.openTopic, so the adapter's
 * context must be that activity. Tapping a bookmark icon writes to the database, reloads the
 * bookmark list and rebinds every row.
 */
package com.cytavik.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.cytavik.Activity.StudyChapterTopicActivity;
import com.cytavik.R;
import com.cytavik.database.DatabaseHandler;
import com.cytavik.model.BookMarkVideoClass;
import com.cytavik.model.SaveBook;
import com.cytavik.model.SaveStudentInteractiveUsageReport;
import com.cytavik.model.SaveStudentUsageReport;
import com.cytavik.utils.AppPreference;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChaptertopicListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Keys into each menuItems row map. onBindViewHolder reads VIDEO_ID, KEY_THUMBNAIL, KEY_LABEL,
	 * BILINGUAL and PATH to choose the icon, colour, bookmark state and audio address. The corner,
	 * coordinate and size keys are only copied into a new bookmark record when the unchecked
	 * bookmark is tapped.
	 */
	public static final String VIDEO_ID = "video_id";
	public static final String KEY_THUMBNAIL = "thumbnail";
	public static final String TOP_LEFT = "top_left";
	public static final String BOTTOM_LEFT = "bottom_left";
	public static final String TOP_RIGHT = "top_right";
	public static final String BOTTOM_RIGHT = "bottom_right";
	public static final String X_COORDINATE = "x_coordinate";
	public static final String Y_COORDINATE = "y_coordinate";
	public static final String SIZE = "size";
	public static final String PATH = "path";
	public static final String BILINGUAL = "bilingual";
	public static final String KEY_LABEL = "label";
	public final String LANGUAGE = "language";
	/**
	 * Assigned when row 0 binds, or by the first bind if none has yet; both bookmark listeners
	 * call it.
	 */
	DatabaseHandler databaseHandler1;
	/**
	 * Replaced by the constructor argument. Scanned in full on every bind to decide whether the
	 * row shows the check mark.
	 */
	List<SaveStudentUsageReport> saveStudentUsageReports = new ArrayList<SaveStudentUsageReport>();
	/**
	 * Replaced by the constructor argument. Scanned the same way as saveStudentUsageReports, after
	 * it, and can also turn the check mark on.
	 */
	List<SaveStudentInteractiveUsageReport> saveStudentInteractiveUsageReports = new ArrayList<SaveStudentInteractiveUsageReport>();

	/**
	 * Snapshot of every stored bookmark, shared by all rows. It is read on each online bind and
	 * replaced only when row 0 binds, when no handler exists yet, or after a bookmark tap.
	 */
	List<BookMarkVideoClass> bookMarkVideoClassList = new ArrayList<BookMarkVideoClass>();
	/**
	 * One map per row, keyed by the constants above. Its size is the item count, and each bind
	 * reads the entry at its own position.
	 */
	ArrayList<HashMap<String, String>> menuItems;

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Reset to null before each book search, then set to the last matching online SaveBook. The
	 * null case selects the "Default" book comparison further down.
	 */
	String choose_board_name, choose_book_name;
	/**
	 * Re-read from the database once for each usage report that matches user, board, standard,
	 * subject and chapter. It is never kept between rows.
	 */
	List<SaveBook> saveBookList = new ArrayList<SaveBook>();
	/**
	 * The holder of the row currently being bound. The fillshape methods draw into whichever
	 * holder this names, so they act on the most recently bound row. The click listeners do not
	 * use it.
	 */
	DataHolder dataHolder;
	/**
	 * Fallback audio source, used only when an online row has neither a BILINGUAL nor a PATH
	 * value.
	 */
	String topic_url;
	/**
	 * Kept as a field, so when the app is offline it still holds the value from the last online
	 * bind, or null if there was none.
	 */
	String audio_url;
	/**
	 * Indexed by position modulo its length in fillshape, so it must not be empty when that method
	 * runs.
	 */
	int[] colours;

	/**
	 * Stores the lists by reference. Changes the caller makes to them show up on the next bind
	 * without going through the adapter.
	 */
	public ChaptertopicListAdapter(Context context,
								   ArrayList<HashMap<String, String>> menuItems,
								   int[] androidColors,
								   List<SaveStudentUsageReport> saveStudentUsageReportList,
								   List<SaveStudentInteractiveUsageReport> saveStudentInteractiveUsageReportList, String topic_url) {

		this.context = context;
		this.menuItems = menuItems;
		this.colours = androidColors;
		this.saveStudentUsageReports = saveStudentUsageReportList;
		this.saveStudentInteractiveUsageReports = saveStudentInteractiveUsageReportList;
		this.topic_url = topic_url;
		// Created once and reused for every row inflated in onCreateViewHolder.
		inflater = LayoutInflater.from(context);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		// Passing false for attachToRoot leaves attaching the row view to RecyclerView, which
		// requires this.
		View view = inflater.inflate(R.layout.chapter_topic_list_raw, parent,
				false);
		return new DataHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder,
			final int position) {
		// Every holder comes from onCreateViewHolder, so the cast to DataHolder always holds.
		// Caching it in the field lets the fillshape helpers reach the same row.
		dataHolder = (DataHolder) holder;
		// The arrow and divider are hidden on every bind, whatever the row type.
		dataHolder.rl_rightarrow.setVisibility(View.GONE);
		dataHolder.txtchapterdesc.setText(menuItems.get(position).get(KEY_LABEL));
		dataHolder.view1.setVisibility(View.GONE);

		// Online branch. An exact, case-insensitive thumbnail name selects the icon and colour.
		// Only the video-like entries make the unchecked bookmark visible, and the bookmark loop
		// below may then swap it for the checked one.
		if (AppPreference.getOffline(context)==false) {

			if (menuItems.get(position).get(KEY_THUMBNAIL).equalsIgnoreCase("quiz.jpg")) {
				dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.quiz_icon));
				dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.quiz_color));

			} else if (menuItems.get(position).get(KEY_THUMBNAIL).equalsIgnoreCase("course.jpg")) {
				dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.player_icon));
				dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.video_color));
				// Course rows count as videos, so they can be bookmarked.
				dataHolder.bookmark_uncheck.setVisibility(View.VISIBLE);

			} else if (menuItems.get(position).get(KEY_THUMBNAIL).equalsIgnoreCase("video_icon.png")) {
				dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.player_icon));
				dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.video_color));
				dataHolder.bookmark_uncheck.setVisibility(View.VISIBLE);

			} else if (menuItems.get(position).get(KEY_THUMBNAIL).equalsIgnoreCase("key_terms.jpg")) {
				dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.key_terms));
				dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.KeyTermsColor));

			} else if (menuItems.get(position).get(KEY_THUMBNAIL).equalsIgnoreCase("revision.jpg")) {
				dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.keypoins));
				dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.KeyPointsColor));

			} else if (menuItems.get(position).get(KEY_THUMBNAIL).equalsIgnoreCase("notes.jpg")) {
				dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.q_a_icon));
				dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.qus_ans_color));

			} else if (menuItems.get(position).get(KEY_THUMBNAIL).equalsIgnoreCase("question.jpg")) {
				dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.qus_mark));
				dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.questionColor));

			} else if (menuItems.get(position).get(KEY_THUMBNAIL).equalsIgnoreCase("worksheet.jpg")) {
				dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.worksheet));
				dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.worksheet_color));

			} else if (menuItems.get(position).get(KEY_THUMBNAIL).equalsIgnoreCase("maps.jpg")) {
				dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.mind_map));
				dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.mind_map_color));

			} else if (menuItems.get(position).get(KEY_THUMBNAIL).equalsIgnoreCase("map.jpg")) {
				dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.map_icon));
				dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.qus_ans_color));

			} else if (menuItems.get(position).get(KEY_THUMBNAIL).equalsIgnoreCase("games.jpg")) {
				dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.games));
				dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.games_color));

			} else if (menuItems.get(position).get(KEY_THUMBNAIL).equalsIgnoreCase("interactive.jpg")) {
				dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.games));
				dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.games_color));

			} else if (menuItems.get(position).get(KEY_THUMBNAIL).equalsIgnoreCase("flashcards.jpg")) {
				dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.flash_card_icon));
				dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.KeyPointsColor));

			} else if (menuItems.get(position).get(KEY_THUMBNAIL).equalsIgnoreCase("faq.jpg")) {
				dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.faq_icon));
				dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.quiz_color));

			} else if (menuItems.get(position).get(KEY_THUMBNAIL).equalsIgnoreCase("book_icon.jpg")) {
				dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.book_icon));
				dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.video_color));

			} else if (menuItems.get(position).get(KEY_THUMBNAIL).equalsIgnoreCase("internet.jpg")) {
				// internet entries keep the current icon and colour
			} else {
				// Thumbnail names not matched above. A few further exact names are tried first,
				// then the label decides.
				if (menuItems.get(position).get(KEY_THUMBNAIL).equalsIgnoreCase("live_video.jpg")) {
					dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.live_icon));
					dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.questionColor));
				} else if (menuItems.get(position).get(KEY_THUMBNAIL).equalsIgnoreCase("notes_html.jpg")) {
					dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.notes_html));
					dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.qus_ans_color));
				} else if (menuItems.get(position).get(KEY_THUMBNAIL).equalsIgnoreCase("notes_video.jpg")) {
					dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.notes_html));
					dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.qus_ans_color));
				} else if (menuItems.get(position).get(KEY_THUMBNAIL).equalsIgnoreCase("knowledge_book_icon.png")) {
					dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.knowledge_book_icon));
					dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.knowledge_book));
				} else if (menuItems.get(position).get(KEY_THUMBNAIL).equalsIgnoreCase("anchor_video_icon.png")) {
					dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.anchor_video_icon));
					dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.anchor_video));
					// Anchor videos are the only entries in this inner group that can be
					// bookmarked.
					dataHolder.bookmark_uncheck.setVisibility(View.VISIBLE);
				}else if (menuItems.get(position).get(KEY_THUMBNAIL).equalsIgnoreCase("scholar_box_icon.png")) {
					dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.scholar_box_icon));
					dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.scholar_box));
				}else if (menuItems.get(position).get(KEY_THUMBNAIL).equalsIgnoreCase("puzzle_mania_icon.png")) {
					dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.puzzle_mania_icon));
					dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.puzzle_mania));
				}
				else if (menuItems.get(position).get(KEY_LABEL).length() > 3) {
					if (menuItems.get(position).get(KEY_LABEL).substring(0, 4).equalsIgnoreCase("Quiz")) {
						dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.quiz_icon));
						dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.quiz_color));

					} else if (menuItems.get(position).get(KEY_THUMBNAIL).substring(0, 5).equalsIgnoreCase("games")) {
						dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.games));
						dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.games_color));

					} else if (menuItems.get(position).get(KEY_THUMBNAIL).equalsIgnoreCase("interactive")) {
						if (menuItems.get(position).get(KEY_THUMBNAIL).substring(0, 11).equalsIgnoreCase("interactive")) {
							dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.games));
							dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.games_color));

						}
					} else if (menuItems.get(position).get(KEY_LABEL).length() > 8) {

						if (menuItems.get(position).get(KEY_LABEL).substring(0, 9).equalsIgnoreCase("Worksheet")) {
							dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.worksheet));
							dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.worksheet_color));

						} else if (menuItems.get(position).get(KEY_LABEL).equalsIgnoreCase("Questions and Answers")) {
							dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.q_a_icon));
							dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.qus_ans_color));

						} else if (menuItems.get(position).get(KEY_LABEL).equalsIgnoreCase("Key Terms")) {
							dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.key_terms));
							dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.KeyTermsColor));

						} else if (menuItems.get(position).get(KEY_LABEL).equalsIgnoreCase("Key Points")) {
							dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.keypoins));
							dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.KeyPointsColor));

						}else if (menuItems.get(position).get(KEY_LABEL).substring(0, 8).equalsIgnoreCase("Question")) {
							dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.qus_mark));
							dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.questionColor));
						} else if (menuItems.get(position).get(KEY_LABEL).length() >= 9) {


							if (menuItems.get(position).get(KEY_LABEL).substring(0, 9).equalsIgnoreCase("Key Terms")) {
								dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.key_terms));
								dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.KeyTermsColor));

							} else if (menuItems.get(position).get(KEY_LABEL).equalsIgnoreCase("Key Points")) {
								dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.keypoins));
								dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.KeyPointsColor));

							} else {
								dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.player_icon));
								dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.video_color));
							}

						} else {
							dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.player_icon));
							dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.video_color));

						}

					} else {
						if (menuItems.get(position).get(KEY_LABEL).equalsIgnoreCase("Questions and Answers")) {
							dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.q_a_icon));
							dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.qus_ans_color));

						} else if (menuItems.get(position).get(KEY_LABEL).equalsIgnoreCase("Key Terms")) {
							dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.key_terms));
							dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.KeyTermsColor));

						} else if (menuItems.get(position).get(KEY_LABEL).equalsIgnoreCase("Key Points")) {
							dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.keypoins));
							dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.KeyPointsColor));

						} else {
							dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.player_icon));
							dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.video_color));
							dataHolder.bookmark_uncheck.setVisibility(View.VISIBLE);

						}
					}
				} else {
					dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.player_icon));
					dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.video_color));
					dataHolder.bookmark_uncheck.setVisibility(View.VISIBLE);
				}
			}
		}else{
			dataHolder.bookmark_check.setVisibility(View.GONE);
			dataHolder.bookmark_uncheck.setVisibility(View.GONE);

			if (menuItems.get(position).get(KEY_THUMBNAIL).equalsIgnoreCase("quiz.jpg")) {
				dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.quiz_icon));
				dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.quiz_color));

			} else if (menuItems.get(position).get(KEY_THUMBNAIL).equalsIgnoreCase("course.jpg")) {
				dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.player_icon));
				dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.video_color));

			} else if (menuItems.get(position).get(KEY_THUMBNAIL).equalsIgnoreCase("video_icon.png")) {
				dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.player_icon));
				dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.video_color));

			} else if (menuItems.get(position).get(KEY_THUMBNAIL).equalsIgnoreCase("key_terms.jpg")) {
				dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.key_terms));
				dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.KeyTermsColor));

			} else if (menuItems.get(position).get(KEY_THUMBNAIL).equalsIgnoreCase("revision.jpg")) {
				dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.keypoins));
				dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.KeyPointsColor));

			} else if (menuItems.get(position).get(KEY_THUMBNAIL).equalsIgnoreCase("notes.jpg")) {
				dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.q_a_icon));
				dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.qus_ans_color));

			} else if (menuItems.get(position).get(KEY_THUMBNAIL).equalsIgnoreCase("question.jpg")) {
				dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.qus_mark));
				dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.questionColor));

			} else if (menuItems.get(position).get(KEY_THUMBNAIL).equalsIgnoreCase("worksheet.jpg")) {
				dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.worksheet));
				dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.worksheet_color));

			} else if (menuItems.get(position).get(KEY_THUMBNAIL).equalsIgnoreCase("maps.jpg")) {
				dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.mind_map));
				dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.mind_map_color));

			} else if (menuItems.get(position).get(KEY_THUMBNAIL).equalsIgnoreCase("map.jpg")) {
				dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.map_icon));
				dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.qus_ans_color));

			} else if (menuItems.get(position).get(KEY_THUMBNAIL).equalsIgnoreCase("games.jpg")) {
				dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.games));
				dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.games_color));

			} else if (menuItems.get(position).get(KEY_THUMBNAIL).equalsIgnoreCase("interactive.jpg")) {
				dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.games));
				dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.games_color));

			} else if (menuItems.get(position).get(KEY_THUMBNAIL).equalsIgnoreCase("flashcards.jpg")) {
				dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.flash_card_icon));
				dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.KeyPointsColor));

			} else if (menuItems.get(position).get(KEY_THUMBNAIL).equalsIgnoreCase("faq.jpg")) {
				dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.faq_icon));
				dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.quiz_color));

			} else if (menuItems.get(position).get(KEY_THUMBNAIL).equalsIgnoreCase("book_icon.jpg")) {
				dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.book_icon));
				dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.video_color));

			} else if (menuItems.get(position).get(KEY_THUMBNAIL).equalsIgnoreCase("internet.jpg")) {
				// internet entries keep the current icon and colour
			} else {
				// The same extra thumbnail names as the online branch, tried in the same order.
				if (menuItems.get(position).get(KEY_THUMBNAIL).equalsIgnoreCase("live_video.jpg")) {
					dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.live_icon));
					dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.questionColor));
				} else if (menuItems.get(position).get(KEY_THUMBNAIL).equalsIgnoreCase("notes_html.jpg")) {
					dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.notes_html));
					dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.qus_ans_color));
				} else if (menuItems.get(position).get(KEY_THUMBNAIL).equalsIgnoreCase("notes_video.jpg")) {
					dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.notes_html));
					dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.qus_ans_color));
				} else if (menuItems.get(position).get(KEY_THUMBNAIL).equalsIgnoreCase("knowledge_book_icon.png")) {
					dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.knowledge_book_icon));
					dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.knowledge_book));
				}
				else if (menuItems.get(position).get(KEY_THUMBNAIL).equalsIgnoreCase("anchor_video_icon.png")) {
					dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.anchor_video_icon));
					dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.anchor_video));
					// In this branch, anchor videos are the only rows that make the unchecked
					// bookmark visible again.
					dataHolder.bookmark_uncheck.setVisibility(View.VISIBLE);
				}else if (menuItems.get(position).get(KEY_THUMBNAIL).equalsIgnoreCase("scholar_box_icon.png")) {
					dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.scholar_box_icon));
					dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.scholar_box));
				}else if (menuItems.get(position).get(KEY_THUMBNAIL).equalsIgnoreCase("puzzle_mania_icon.png")) {
					dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.puzzle_mania_icon));
					dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.puzzle_mania));
				} else if (menuItems.get(position).get(KEY_LABEL).length() > 3) {
					if (menuItems.get(position).get(KEY_LABEL).substring(0,4).equalsIgnoreCase("Quiz")) {
						dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.quiz_icon));
						dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.quiz_color));

					} else if (menuItems.get(position).get(KEY_THUMBNAIL).substring(0,5).equalsIgnoreCase("games")) {
						dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.games));
						dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.games_color));

					} else if (menuItems.get(position).get(KEY_THUMBNAIL).equalsIgnoreCase("interactive")) {
						if (menuItems.get(position).get(KEY_THUMBNAIL).substring(0,11).equalsIgnoreCase("interactive")) {
							dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.games));
							dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.games_color));

						}
					}else if (menuItems.get(position).get(KEY_LABEL).length() > 8) {
						// For labels over 8 characters, the checks run in the same order as
						// online, so "Worksheet 2" gets the worksheet icon before any name
						// comparison.
						if (menuItems.get(position).get(KEY_LABEL).substring(0,9).equalsIgnoreCase("Worksheet")) {
							dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.worksheet));
							dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.worksheet_color));

						}else if (menuItems.get(position).get(KEY_LABEL).equalsIgnoreCase("Questions and Answers")) {
								dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.q_a_icon));
								dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.qus_ans_color));

						} else if (menuItems.get(position).get(KEY_LABEL).equalsIgnoreCase("Key Terms")) {
							dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.key_terms));
							dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.KeyTermsColor));

						} else if (menuItems.get(position).get(KEY_LABEL).equalsIgnoreCase("Key Points")) {
							dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.keypoins));
							dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.KeyPointsColor));

						}else if (menuItems.get(position).get(KEY_LABEL).substring(0, 8).equalsIgnoreCase("Question")) {
							dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.qus_mark));
							dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.questionColor));
						} else if (menuItems.get(position).get(KEY_LABEL).length() >= 9) {

							if (menuItems.get(position).get(KEY_LABEL).substring(0, 9).equalsIgnoreCase("Key Terms")) {
								dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.key_terms));
								dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.KeyTermsColor));

							} else if (menuItems.get(position).get(KEY_LABEL).equalsIgnoreCase("Key Points")) {
								dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.keypoins));
								dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.KeyPointsColor));

							} else {
								dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.player_icon));
								dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.video_color));
							}

						} else {
							dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.player_icon));
							dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.video_color));

						}

					}
					else {
						// Labels of 4 to 8 characters get the player icon here, with no bookmark.
						if (menuItems.get(position).get(KEY_LABEL).equalsIgnoreCase("Questions and Answers")) {
							dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.q_a_icon));
							dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.qus_ans_color));

						} else if (menuItems.get(position).get(KEY_LABEL).equalsIgnoreCase("Key Terms")) {
							dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.key_terms));
							dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.KeyTermsColor));

						} else if (menuItems.get(position).get(KEY_LABEL).equalsIgnoreCase("Key Points")) {
							dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.keypoins));
							dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.KeyPointsColor));

						} else {
							dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.player_icon));
							dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.video_color));

						}
					}
				} else {
					// Labels of 3 characters or fewer also get the player icon, with no bookmark.
					dataHolder.img_module.setImageDrawable(context.getResources().getDrawable(R.mipmap.player_icon));
					dataHolder.txtchapterdesc.setTextColor(context.getResources().getColor(R.color.video_color));

				}
			}
		}


		// Bookmarks are loaded from the database when row 0 binds, and reloaded after a bookmark
		// tap. Every other row reads the list from that load.
		if (position ==0 || databaseHandler1 == null) {
			//get Bookmark Video Details
			databaseHandler1 = new DatabaseHandler(context);
			// Replaces the shared snapshot. Binds of other rows reuse it until row 0 binds again
			// or a bookmark is tapped.
			bookMarkVideoClassList = databaseHandler1.getBookmarkVideo();
		}
		// Offline binds skip this, so the bookmark icons keep the hidden state set earlier, apart
		// from anchor videos.
		if (AppPreference.getOffline(context)==false){

		// An entry applies when both its user name and its video id match, ignoring case. If
		// several entries match, the last one in the list decides which icon is visible.
		if (bookMarkVideoClassList.size()>0) {
			for (int i = 0; i < bookMarkVideoClassList.size(); i++) {
				String video_id = bookMarkVideoClassList.get(i).getVideo_id();
				if(bookMarkVideoClassList.get(i).getUser_name().equalsIgnoreCase(AppPreference.getUserName(context))&&
						video_id.equalsIgnoreCase(menuItems.get(position).get(VIDEO_ID))){

					String is_selected = bookMarkVideoClassList.get(i).getIs_selected();
					// Only the string "1" counts as bookmarked. Any other stored value, including
					// the "0" written on uncheck, shows the unchecked icon.
					if (is_selected.equalsIgnoreCase("1")) {
						dataHolder.bookmark_check.setVisibility(View.VISIBLE);
						dataHolder.bookmark_uncheck.setVisibility(View.GONE);
					} else {
						dataHolder.bookmark_uncheck.setVisibility(View.VISIBLE);
						dataHolder.bookmark_check.setVisibility(View.GONE);
					}

				}

			}
		}
		}
		// Copied into final locals so the listeners below capture this row's values, not values
		// from a later bind.
		final String videoid = menuItems.get(position).get(VIDEO_ID);
		final String thumbnail_url = menuItems.get(position).get(KEY_THUMBNAIL);
		final String bottom_left = menuItems.get(position).get(BOTTOM_LEFT);
		final String bottom_right = menuItems.get(position).get(BOTTOM_RIGHT);
		final String top_left = menuItems.get(position).get(TOP_LEFT);
		final String top_right = menuItems.get(position).get(TOP_RIGHT);
		final String x_coordinate = menuItems.get(position).get(X_COORDINATE);
		final String y_coordinate = menuItems.get(position).get(Y_COORDINATE);
		final String size = menuItems.get(position).get(SIZE);
		final String end_url = menuItems.get(position).get(KEY_LABEL);

		// Derives the audio address. The row's BILINGUAL value takes priority, then its PATH
		// value, then topic_url. Each is appended to a fixed base address, every ".xml" becomes
		// "/", and every "content" anywhere in the whole string becomes "audio_tracks". For
		// example, a PATH of "ch1/topic.xml" ends in "ch1/topic/".
		if(AppPreference.getOffline(context)==false){
			if (menuItems.get(position).get(BILINGUAL).equalsIgnoreCase("") == false) {

				audio_url = "";
				audio_url = "https://content.example/files/" + menuItems.get(position).get(BILINGUAL);
				audio_url = audio_url.replace(".xml", "/");
				audio_url = audio_url.replace("content", "audio_tracks");
				audio_url = audio_url;
				Log.i("audio", audio_url);
			} else if (menuItems.get(position).get(PATH).equalsIgnoreCase("") == false) {
				audio_url = "";
				audio_url = "https://content.example/files/" + menuItems.get(position).get(PATH);
				audio_url = audio_url.replace(".xml", "/");
				audio_url = audio_url.replace("content", "audio_tracks");
				audio_url = audio_url;
				Log.i("audio", audio_url);
			} else {
				audio_url = "";
				// Unlike the two branches above, topic_url is used as a complete address, with no
				// base prepended.
				audio_url = topic_url;
				audio_url = audio_url.replace(".xml", "/");
				audio_url = audio_url.replace("content", "audio_tracks");
				audio_url = audio_url;
				Log.i("audio", audio_url);
			}
		}
			// This is the value the listeners see. When offline it is whatever audio_url last
			// held, or null if no online bind has run.
			final String language_url = audio_url;

		// A row tap opens the topic in the player its type needs (StudyChapterTopicActivity).
		dataHolder.rl_mainlayout.setOnClickListener(new View.OnClickListener() {
			// The cast fails unless the adapter's context is a StudyChapterTopicActivity.
			// openTopic receives the whole list and the position captured at bind time, not the
			// current position.
			@Override
			public void onClick(View v) {
				((StudyChapterTopicActivity) context).openTopic(menuItems, position, language_url);
			}
		});

		// databaseHandler1 is always assigned during binding, which has to happen before a tap can
		// reach this listener.
		dataHolder.bookmark_check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unchecking only sets the stored flag to "0"; the entry itself stays.
				// The list is reloaded, then notifyDataSetChanged rebinds the rows.
				databaseHandler1.UpdateBookmarkVideo(videoid, "0");
				bookMarkVideoClassList = databaseHandler1.getBookmarkVideo();
				notifyDataSetChanged();
			}
		});

		dataHolder.bookmark_uncheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The new bookmark stores the row's captured layout values, the derived audio
				// address, the label (twice), the flag "1", and the current subject, chapter and
				// user from AppPreference.
				BookMarkVideoClass bmvc = new BookMarkVideoClass(videoid, thumbnail_url, bottom_left, bottom_right, top_left, top_right, x_coordinate, y_coordinate, size, language_url, end_url, "1", AppPreference.getSubjectname(context), AppPreference.getChapter_name(context), menuItems.get(position).get(KEY_LABEL), AppPreference.getUserName(context));
				databaseHandler1.add_Bookmark_Video(bmvc);
				// After the insert, the stored flag for this video id is set to "1" through
				// UpdateBookmarkVideo as well. The reload that follows then reflects both writes.
				databaseHandler1.UpdateBookmarkVideo(videoid, "1");
				bookMarkVideoClassList = databaseHandler1.getBookmarkVideo();
				// Rebinds every visible row. The reloaded list is already in the field, and row 0
				// reloads it once more when it rebinds.
				notifyDataSetChanged();
			}
		});


		// The secondary description is hidden on every bind.
		dataHolder.txtchapterdesc1.setVisibility(View.GONE);
		//get position wise track code
		for (int i = 0; i < saveStudentUsageReports.size(); i++) {
			if (AppPreference.getUserName(context).equalsIgnoreCase(saveStudentUsageReports.get(i).getUser_name())) {
				if(AppPreference.getBoardname(context).equalsIgnoreCase(saveStudentUsageReports.get(i).getBoard_name())){
					if(AppPreference.getStandardname(context).equalsIgnoreCase(saveStudentUsageReports.get(i).getStandard_name())){
						// Every stored subject name must contain a comma, because indexOf
						// returning -1 would make substring throw. For example, "Maths,7" gives
						// "Maths".
						String substring = saveStudentUsageReports.get(i).getSubject_name().substring(0, (saveStudentUsageReports.get(i).getSubject_name().indexOf(",")));
						if(substring.equalsIgnoreCase(AppPreference.getSubject(context))){
							if(saveStudentUsageReports.get(i).getChapter_name().equalsIgnoreCase(AppPreference.getChapter_name(context))){
								saveBookList =new DatabaseHandler(context).getBook_details();
								String user_nm=AppPreference.getUserName(context);
								String boardname=AppPreference.getBoardname(context);
								String standardname=AppPreference.getStandardname(context);
								String subjectname=AppPreference.getSubject(context);
								String chooseboardname= AppPreference.getBook_board_name(context);
								String choosebookname=AppPreference.getBook_name(context);
								choose_board_name=null;
								choose_book_name=null;
								boolean isonline  = AppPreference.getOffline(context);
								// Finds the SaveBook entry for the current user, board, standard,
								// subject and selected book in "online" mode. When several match,
								// the last one wins.
								if(saveBookList.size()>0) {
									for (int j = 0; j < saveBookList.size(); j++) {
										if (saveBookList.get(j).getUser_name().equalsIgnoreCase(user_nm)&&
												saveBookList.get(j).getBoard_name().equalsIgnoreCase(boardname)&&
												saveBookList.get(j).getStandard_name().equalsIgnoreCase(standardname)
												&&saveBookList.get(j).getSubject_name().equalsIgnoreCase(subjectname)&&
												saveBookList.get(j).getChoose_board_name().equalsIgnoreCase(chooseboardname)&&
												saveBookList.get(j).getChoose_book_name().equalsIgnoreCase(choosebookname)&&
												saveBookList.get(j).getMode().equalsIgnoreCase("online")){

											 choose_book_name = saveBookList.get(j).getChoose_book_name();
											 choose_board_name = saveBookList.get(j).getChoose_board_name();


										}
									}

								}

								if(saveStudentUsageReports.get(i).getMedia_name().equalsIgnoreCase(menuItems.get(position).get(KEY_LABEL))){
									// When a book was found, the report's book board, book name
									// and mode must all match it.
									if(choose_board_name!=null) {
										if (saveStudentUsageReports.get(i).getBook_board_name().equalsIgnoreCase(choose_board_name)&&saveStudentUsageReports.get(i).getBook_name().equalsIgnoreCase(choose_book_name)&&saveStudentUsageReports.get(i).getMode().equalsIgnoreCase("online")) {
											dataHolder.rightarrow1.setVisibility(View.VISIBLE);
											// Picasso loads the check drawable into rightarrow1.
											// The mark is only ever turned on here, never hidden
											// during a bind.
											Picasso.with(context).load(R.drawable.rightcheck_line).into(dataHolder.rightarrow1);
										}
									}//choose_board_name not null
									else{
										// When no book was found, the report must belong to the
										// current board, name the book "Default" and be in
										// "online" mode.
										if ((saveStudentUsageReports.get(i).getBook_board_name().equalsIgnoreCase(AppPreference.getBoardname(context))&&saveStudentUsageReports.get(i).getBook_name().equalsIgnoreCase("Default")&&saveStudentUsageReports.get(i).getMode().equalsIgnoreCase("online"))) {
											dataHolder.rightarrow1.setVisibility(View.VISIBLE);
											Picasso.with(context).load(R.drawable.rightcheck_line).into(dataHolder.rightarrow1);
										}
									}//choose_board_name null
								}
							}
						}
					}
				}
			}
		}
		//Interactive

		for(int w=0;w<saveStudentInteractiveUsageReports.size();w++){
			if(AppPreference.getUserName(context).equalsIgnoreCase(saveStudentInteractiveUsageReports.get(w).getUser_name())){
				if(AppPreference.getBoardname(context).equalsIgnoreCase(saveStudentInteractiveUsageReports.get(w).getBoard_name())){
					if(AppPreference.getStandardname(context).equalsIgnoreCase(saveStudentInteractiveUsageReports.get(w).getStandard_name())){
						// The comma rule holds here too. An interactive subject name without a
						// comma makes substring throw.
						String substring_subject = saveStudentInteractiveUsageReports.get(w).getSubject_name().substring(0, (saveStudentInteractiveUsageReports.get(w).getSubject_name().indexOf(",")));

						if(substring_subject.equalsIgnoreCase(AppPreference.getSubject(context))){
							if(saveStudentInteractiveUsageReports.get(w).getChapter_name().equalsIgnoreCase(AppPreference.getChapter_name(context))){
								// As in the usage loop, book details are re-read from the database
								// for each matching report.
								saveBookList =new DatabaseHandler(context).getBook_details();
								String user_nm=AppPreference.getUserName(context);
								String boardname=AppPreference.getBoardname(context);
								String standardname=AppPreference.getStandardname(context);
								String subjectname=AppPreference.getSubject(context);
								String chooseboardname= AppPreference.getBook_board_name(context);
								String choosebookname=AppPreference.getBook_name(context);
								choose_board_name=null;
								choose_book_name=null;
								boolean isonline  = AppPreference.getOffline(context);
								if(saveBookList.size()>0) {
									for (int j = 0; j < saveBookList.size(); j++) {
										if (saveBookList.get(j).getUser_name().equalsIgnoreCase(user_nm)&&
												saveBookList.get(j).getBoard_name().equalsIgnoreCase(boardname)&&
												saveBookList.get(j).getStandard_name().equalsIgnoreCase(standardname)
												&&saveBookList.get(j).getSubject_name().equalsIgnoreCase(subjectname)&&
												saveBookList.get(j).getChoose_board_name().equalsIgnoreCase(chooseboardname)&&
												saveBookList.get(j).getChoose_book_name().equalsIgnoreCase(choosebookname)&&
												saveBookList.get(j).getMode().equalsIgnoreCase("online")){
											choose_book_name = saveBookList.get(j).getChoose_book_name();
											choose_board_name = saveBookList.get(j).getChoose_board_name();

										}
									}

								}

								if(saveStudentInteractiveUsageReports.get(w).getMedia_name().equalsIgnoreCase(menuItems.get(position).get(KEY_LABEL))){
									if(choose_board_name!=null) {
										// Same comparison against the found book as for usage
										// reports.
										if (saveStudentInteractiveUsageReports.get(w).getBook_board_name().equalsIgnoreCase(choose_board_name)&&saveStudentInteractiveUsageReports.get(w).getBook_name().equalsIgnoreCase(choose_book_name)&&saveStudentInteractiveUsageReports.get(w).getMode().equalsIgnoreCase("online")) {
											dataHolder.rightarrow1.setVisibility(View.VISIBLE);
											Picasso.with(context).load(R.drawable.rightcheck_line).into(dataHolder.rightarrow1);
										}
									}//choose_board_name not null
									else{
										// Same "Default" book fallback as for usage reports.
										if ((saveStudentInteractiveUsageReports.get(w).getBook_board_name().equalsIgnoreCase(AppPreference.getBoardname(context))&&saveStudentInteractiveUsageReports.get(w).getBook_name().equalsIgnoreCase("Default")&&saveStudentInteractiveUsageReports.get(w).getMode().equalsIgnoreCase("online"))) {
											dataHolder.rightarrow1.setVisibility(View.VISIBLE);
											Picasso.with(context).load(R.drawable.rightcheck_line).into(dataHolder.rightarrow1);
										}
									}//choose_board_name null
								}
							}
						}
					}
				}
			}
		}
	}
	@Override
	public int getItemCount() {

		// One row per menuItems map, so the list must not be null when RecyclerView asks for the
		// count.
		return menuItems.size();
	}

	/**
	 * Looks up every child view once when the holder is created, so binding only changes their
	 * content and visibility.
	 */
	class DataHolder extends RecyclerView.ViewHolder {
		RelativeLayout rlshape, rlshapeover;
		TextView titleTV,txtchapterdesc1;
		ImageView rl_rightarrow;
		TextView txtchapterdesc;
		ImageView txtimage;
		CardView rl_mainlayout;
		ImageView rightarrow1;
		View view1, view2;
		ImageView vertical_line,img_module,bookmark_check,bookmark_uncheck;

		public DataHolder(View itemView) {

			super(itemView);
			rlshape = (RelativeLayout) itemView.findViewById(R.id.rlshape);
			rlshapeover = (RelativeLayout) itemView.findViewById(R.id.rlshapeover);
			rl_rightarrow = (ImageView) itemView.findViewById(R.id.rl_arrow);
			rightarrow1 = (ImageView) itemView.findViewById(R.id.check1);
			txtchapterdesc = (TextView) itemView.findViewById(R.id.txtchapterdesc);
			txtchapterdesc1=(TextView)itemView.findViewById(R.id.txtchapterdesc1);
			rl_mainlayout = (CardView) itemView.findViewById(R.id.rl_mainlayout);

			txtimage = (ImageView) itemView.findViewById(R.id.txtchpname);
			view1 = (View) itemView.findViewById(R.id.view1);
			view2 = (View) itemView.findViewById(R.id.view2);
			vertical_line = (ImageView) itemView.findViewById(R.id.vertical_line);
			img_module = (ImageView) itemView.findViewById(R.id.img_module);
			bookmark_check = (ImageView) itemView.findViewById(R.id.bookmark_check);
			bookmark_uncheck = (ImageView) itemView.findViewById(R.id.bookmark_uncheck);
		}

	}

	/**
	 * Draws a filled shape into rlshape of the holder named by dataHolder, using the colour at
	 * position modulo the palette size. For example, with 5 colours, position 7 uses index 2. The
	 * path traces a rectangle whose right edge ends in a point.
	 */
	private void fillshape(int position) {
		Shape polygonShapeDrawableType = new Shape() {
			Path mPath = new Path();
			@Override
			protected void onResize(float width, float height) {
				// onResize can run again when the drawable's bounds change, so the path is cleared
				// first. Otherwise the new outline would be added to the old one. For width 200
				// and height 40, the corners are (0,0), (180,0), (200,20), (180,40) and (0,40).
				mPath.reset();
				mPath.lineTo(width - height / 2, 0);
				mPath.lineTo(width, height / 2);
				mPath.lineTo(width - height / 2, height);
				mPath.lineTo(0, height);
				mPath.close();
			}
			@Override
			public void draw(Canvas canvas, Paint paint) {
				canvas.drawPath(mPath, paint);
			}
		};
		ShapeDrawable polygonDrawable = new ShapeDrawable(polygonShapeDrawableType);
		polygonDrawable.getPaint().setColor(colours[position % colours.length]);
		polygonDrawable.getPaint().getShader();
		dataHolder.rlshape.setBackgroundDrawable(polygonDrawable);
	}

	/**
	 * Draws the same pointed outline as fillshape, but into rlshapeover and with one fixed colour
	 * for every row.
	 */
	private void fillshape1() {
		Shape polygonShapeDrawableType = new Shape() {
			Path mPath = new Path();

			@Override
			protected void onResize(float width, float height) {
				mPath.reset();
				mPath.lineTo(width - height / 2, 0);
				mPath.lineTo(width, height / 2);
				mPath.lineTo(width - height / 2, height);
				mPath.lineTo(0, height);
				mPath.close();
			}

			@Override
			public void draw(Canvas canvas, Paint paint) {
				canvas.drawPath(mPath, paint);
			}

		};
		ShapeDrawable polygonDrawable = new ShapeDrawable(polygonShapeDrawableType);
		// Color.parseColor reads the string as an alpha-and-RGB colour, so the overlay is drawn
		// partly transparent.
		polygonDrawable.getPaint().setColor(Color.parseColor("#4D8c8c8c"));
		polygonDrawable.getPaint().getShader();
		dataHolder.rlshapeover.setBackgroundDrawable(polygonDrawable);
	}

	@Override
	public int getItemViewType(int position) {
		// Returning the position gives every row its own view type. RecyclerView then reuses a
		// holder only for the same position, so visibility left from an earlier bind, such as the
		// check mark, always comes from that same row.
		return position;
	}

}
