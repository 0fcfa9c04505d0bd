/*
 * Shows a video's comment screen as one RecyclerView list of typed rows: an optional video
 * description header, section titles, comment rows, empty-section hints and a trailing loading
 * row. Each CommentItem's type selects both its layout in LAYOUT_IDS and the bind method that
 * fills it from the item's parsed JSON data. Comment rows forward star, share, delete and report
 * actions to a CommentListener. They also update the shared items list and its JSON maps so that
 * rebinding shows the same state. The mutators addItems, insertMyComment and removeComment keep a
 * title row, or a no-comment hint, in front of each section's comments. They flag the section's
 * last comment as hidden. CommentItemDecoration reads each item's divider type to add bottom
 * spacing.
 */
package com.prinerel.android.phone.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.CommentItemBinding;
import com.prinerel.android.phone.databinding.NoNormalCommentBinding;
import com.prinerel.android.phone.databinding.VideoCommentNoNormalCommentBinding;
import com.prinerel.android.phone.databinding.VideoCommentItemTitleBinding;
import com.prinerel.android.phone.databinding.VideoCommentVideoDescBinding;
import com.prinerel.android.phone.manager.DialogHelper;
import com.prinerel.android.phone.manager.ResourceHelper;
import com.prinerel.android.phone.presentation.activity.VideoCommentActivity;
import com.prinerel.android.phone.utils.AppUtils;
import com.prinerel.android.phone.utils.JsonPath;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.utils.AppTimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Indexed by ViewType value, so the order must follow the constants 0 to 7. Both title types
     * share one layout, and both comment types share another.
     */
    public static final int[] LAYOUT_IDS = {R.layout.video_comment_item_video_desc,
            R.layout.video_comment_item_title,
            R.layout.video_comment_item_title,
            R.layout.video_comment_item_comment,
            R.layout.video_comment_item_comment,
            R.layout.video_comment_item_no_normal_comment,
            R.layout.video_comment_item_no_good_comment,
            R.layout.video_comment_item_empty
    };
    /**
     * The shared row model. Positions passed to the notify calls are indexes into this list.
     */
    private List<CommentItem> items = new ArrayList<>();

    private Context context;
    /**
     * May be null; every callback site checks it before calling.
     */
    private CommentListener listener;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createBindingViewHolder, so the cast holds.
        bindItem((BindingViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the item's type from getItemViewType, which becomes the LAYOUT_IDS index.
        return createBindingViewHolder(parent, viewType);
    }

    public CommentAdapter(Context context) {
        this.context = context;
    }

    public BindingViewHolder createBindingViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // attachToRoot is false because RecyclerView attaches the row itself.
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, LAYOUT_IDS[viewType],
                parent,
                false);

        return new BindingViewHolder(binding);
    }

    /**
     * Routes by item type to the bind method that matches the binding class of that type's layout;
     * an EMPTY row has no case and is left as inflated.
     */
    public void bindItem(BindingViewHolder holder, int position) {
        Logger.debug("mType = " + items.get(position).type);
        switch (items.get(position).type) {
            case ViewType.VIDEO_DESC:
                bindVideoDesc(holder.binding, items.get(position));
                break;
            case ViewType.TITLE_GOOD:
                bindTitle(holder.binding, items.get(position));
                break;
            case ViewType.TITLE_NORMAL:
                bindTitle(holder.binding, items.get(position));
                break;
            case ViewType.COMMENT_OWN:
                bindComment(holder.binding, items.get(position));
                break;
            case ViewType.COMMENT_OTHER:
                bindComment(holder.binding, items.get(position));
                break;
            case ViewType.NO_NORMAL_COMMENT:
                bindNoCommentHint(holder.binding, items.get(position));
                break;
            case ViewType.NO_GOOD_COMMENT:
                bindEmptyHint(holder.binding, items.get(position));
                break;
        }
    }

    private void bindVideoDesc(ViewDataBinding binding, CommentItem commentItem) {
        final VideoCommentVideoDescBinding videoBinding = (VideoCommentVideoDescBinding) binding;

        // A missing column yields an empty string, which hides the tag view instead of showing a
        // blank tag.
        String column = JsonPath.of(commentItem.data).get("column").asStringOr("");
        videoBinding.tag.setVisibility(TextUtils.isEmpty(column) ? View.GONE : View.VISIBLE);
        videoBinding.tag.setText(column);
        videoBinding.title.setText(JsonPath.of(commentItem.data).get("name").asStringOr(""));
        videoBinding.content.setText(JsonPath.of(commentItem.data).get("desc").asStringOr(""));
        videoBinding.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onShare();
            }
        });
    }


    /**
     * The same layout serves both title types, so only the label text differs.
     */
    private void bindTitle(ViewDataBinding binding, CommentItem commentItem) {
        final VideoCommentItemTitleBinding titleBinding = (VideoCommentItemTitleBinding) binding;

        if (commentItem.type == ViewType.TITLE_GOOD) {
            titleBinding.titleType.setText(R.string.good_comment);
        } else if (commentItem.type == ViewType.TITLE_NORMAL) {
            titleBinding.titleType.setText(R.string.normal_comment);
        }

    }

    /**
     * Reads every field straight from the item's JSON map, so the view reflects any doneStar or
     * stars values written by handleFavor or updateStarState.
     */
    private void bindComment(ViewDataBinding binding, final CommentItem commentItem) {
        final CommentItemBinding commentBinding = (CommentItemBinding) binding;

        // commentId is captured final so the click listeners below act on this row's comment even
        // after the holder is reused.
        final String commentId = JsonPath.of(commentItem.data).get("_id").asString();
        String avatar = JsonPath.of(commentItem.data).get("userInfo", "avatar").asStringOr("");
        String nickName = JsonPath.of(commentItem.data).get("userInfo", "nickname").asStringOr("");
        String createTime = JsonPath.of(commentItem.data).get("createdTime").asStringOr("");
        String comment = JsonPath.of(commentItem.data).get("comment").asStringOr("");
        int floor = JsonPath.of(commentItem.data).get("no").asInt();
        int level = JsonPath.of(commentItem.data).get("userInfo", "level").asInt();
        // isOwner decides both the icon of the more button and whether tapping it deletes or
        // reports.
        final boolean isOwner = JsonPath.of(commentItem.data).get("isOwner").optBoolean(false);
        int starTime = JsonPath.of(commentItem.data).get("stars").optInt(0);
        boolean starred = JsonPath.of(commentItem.data).get("doneStar").optBoolean(false);
        com.bumptech.glide.Glide.with(context)
                .load(avatar)
                .placeholder(R.drawable.my_avatar_rounded)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(commentBinding.avatar);
        commentBinding.level.setText(ResourceHelper.getFormattedString(R.string.video_comment_level_key, level));
        commentBinding.nickname.setText(nickName);
        commentBinding.comment.setText(comment);
        // The empty-string prefix turns the int count into text; passing the int alone would be
        // taken as a string resource id.
        commentBinding.starCount.setText("" + starTime);
        commentBinding.more.setImageResource(isOwner ? R.drawable.show_ic_delete : R.drawable.show_ic_menu);
        commentBinding.like.setImageResource(starred ? R.drawable.show_ic_like_active : R.drawable.show_ic_like);
        commentBinding.floor.setText(ResourceHelper.getFormattedString(R.string.floor, floor));
        commentBinding.time.setText(AppTimeUtils.formatDateTime(createTime, AppTimeUtils.STYLE_FULL));


        // Indents the divider past the avatar column: horizontal margin plus 48 dp, for example 16
        // dp + 48 dp = 64 dp, in pixels.
        int paddingLeft = (int) ResourceHelper.getDimension2(R.dimen.show_horizontal_margin) +
                AppUtils.dpToPx(48.0F);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) commentBinding.divider.getLayoutParams();
        params.leftMargin = paddingLeft;
        commentBinding.divider.setLayoutParams(params);

        // hidden marks the comment that ends its section; its in-row divider is dropped, and
        // removeComment and addItems use the flag to find that last row.
        commentBinding.divider.setVisibility(commentItem.hidden ? View.GONE : View.VISIBLE);

        // The count and the heart icon both toggle the same star action.
        commentBinding.starCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleFavor(commentBinding, commentItem, commentId);
            }
        });

        commentBinding.like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleFavor(commentBinding, commentItem, commentId);
            }
        });

        commentBinding.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleMoreClick(commentBinding, commentItem, commentId, isOwner);
            }
        });
    }

    /**
     * Fills the section title and the empty-section message from the item's type.
     */
    private void bindNoCommentHint(ViewDataBinding binding, CommentItem commentItem) {
        final VideoCommentNoNormalCommentBinding hintBinding = (VideoCommentNoNormalCommentBinding) binding;

        if (commentItem.type == ViewType.NO_GOOD_COMMENT) {
            hintBinding.titleType.setText(R.string.good_comment);
            hintBinding.desc.setText(R.string.no_good_comment);
        } else if (commentItem.type == ViewType.NO_NORMAL_COMMENT) {
            hintBinding.titleType.setText(R.string.normal_comment);
            hintBinding.desc.setText(R.string.no_normal_comment);
        }
    }

    /**
     * Same text rules as bindNoCommentHint, applied to the binding class of the other hint layout.
     */
    private void bindEmptyHint(ViewDataBinding binding, CommentItem commentItem) {
        final NoNormalCommentBinding emptyBinding = (NoNormalCommentBinding) binding;

        if (commentItem.type == ViewType.NO_GOOD_COMMENT) {
            emptyBinding.titleType.setText(R.string.good_comment);
            emptyBinding.desc.setText(R.string.no_good_comment);
        } else if (commentItem.type == ViewType.NO_NORMAL_COMMENT) {
            emptyBinding.titleType.setText(R.string.normal_comment);
            emptyBinding.desc.setText(R.string.no_normal_comment);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 instead of throwing if items has been set to null.
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    /**
     * Read by CommentItemDecoration to size the gap under each row.
     */
    public int getDividerType(int position) {
        return items.get(position).dividerType;
    }

    /**
     * With isVideoRefresh the items are appended and the whole list redrawn. Otherwise this is a
     * page load. The loading row is removed first, and the last row is fixed up before the new
     * rows are inserted after it. Empty input changes nothing.
     */
    public void addItems(List<CommentItem> commentItems, boolean isVideoRefresh) {
        if (commentItems.size() > 0) {
            if (isVideoRefresh) {
                this.items.addAll(commentItems);
                notifyDataSetChanged();
            } else {
                removeLoadingItem();
                // Worked case: with 5 rows and the last, at index 4, a COMMENT_OWN row, that row
                // gets its divider back and loses the section-end mark. The new rows go in from
                // index 5, and the insert is notified at 5. With 0 or 1 rows they are just
                // appended, for example at index 0 on an empty list.
                int positionStart = this.items.size() - 1;
                int count = this.items.size() - 1;
                if (count > 0) {
                    CommentItem tmpItem = items.get(count);
                    if (tmpItem.type == ViewType.COMMENT_OWN) {
                        tmpItem.hidden = false;
                        tmpItem.dividerType = DividerType.DIVIDER_NONE;
                        notifyItemChanged(count);

                    } else if (tmpItem.type == ViewType.NO_NORMAL_COMMENT) {
                        // A trailing no-comment hint is dropped, because the page about to be
                        // added fills that section.
                        this.items.remove(count);
                        notifyItemRemoved(count);
                    }
                    positionStart = this.items.size() - 1;
                    this.items.addAll(positionStart + 1, commentItems);
                } else {
                    this.items.addAll(commentItems);
                }
                // new items start right after the previous last item
                notifyItemRangeInserted(positionStart + 1, commentItems.size());
            }
        }
    }

    /**
     * Drops the trailing EMPTY row, the loading placeholder. A list of a single row is never
     * checked.
     */
    private void removeLoadingItem() {
        int positionStart = this.items.size() - 1;
        if (positionStart > 0) {
            CommentItem tmpItem = items.get(positionStart);
            if (tmpItem.type == ViewType.EMPTY) {
                this.items.remove(positionStart);
                notifyItemRemoved(positionStart);
            }
        }
    }

    /**
     * Only starring is handled: an already starred comment, or no listener, does nothing. The
     * row's views are updated directly, without a rebind. For example, 4 stars show as 5 with the
     * active heart.
     */
    private void handleFavor(final CommentItemBinding commentBinding, CommentItem commentItem, String commentId) {
        boolean isStarred = JsonPath.of(commentItem.data).get("doneStar").optBoolean(false);
        int stars = JsonPath.of(commentItem.data).get("stars").optInt(0);
        if (!isStarred && listener != null) {
            listener.onFavor(commentId);
            // Writes the new star state into the map from asMap, so a later rebind of this row
            // reads 5 and doneStar true instead of the old values.
            Map map = JsonPath.of(commentItem.data).asMap();
            map.put("doneStar", isStarred ? false : true);
            int favorCount = stars + 1;
            map.put("stars", favorCount);

            commentBinding.starCount.setText("" + favorCount);
            commentBinding.like.setImageResource(R.drawable.show_ic_like_active);
            // The same comment can appear once under each comment type, so the twin row is updated
            // too.
            updateStarState(commentId, commentItem.type);
        }
    }

    /**
     * Finds the first row of the other comment type with the same _id. If it is not yet starred,
     * it gets the star and a +1 count and is rebound. The loop stops at that first id match either
     * way; types other than the two comment types return at once.
     */
    private void updateStarState(String commentId, int type) {
        int anotherType = -1;
        if (type == ViewType.COMMENT_OWN) {
            anotherType = ViewType.COMMENT_OTHER;

        } else if (type == ViewType.COMMENT_OTHER) {
            anotherType = ViewType.COMMENT_OWN;
        } else {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            CommentItem item = items.get(i);
            if (anotherType != item.type) continue;
            String anotherCommentId = JsonPath.of(item.data).get("_id").asString();
            if (!TextUtils.equals(commentId, anotherCommentId)) continue;
            boolean isStarred = JsonPath.of(item.data).get("doneStar").optBoolean(false);
            int stars = JsonPath.of(item.data).get("stars").optInt(0);
            if (!isStarred) {
                Map map = JsonPath.of(item.data).asMap();
                map.put("doneStar", isStarred ? false : true);
                stars = stars + 1;
                map.put("stars", stars);
                notifyItemChanged(i);
            }
            break;

        }
    }

    /**
     * Owners get a confirm dialog whose buttons each report the choice: positive deletes through
     * the listener and reports false, negative reports true. Other users' comments go to onReport
     * with the more button as the anchor view.
     */
    private void handleMoreClick(final CommentItemBinding commentBinding, CommentItem commentItem, final String commentId, final boolean isOwner) {
        if (isOwner) {
            DialogHelper.showDeleteCommentDialog(context,
                    ResourceHelper.getString2(R.string.delete_comment),
                    ResourceHelper.getString2(R.string.are_you_delete_comment),
                    ResourceHelper.getString2(R.string.confirm_delete),
                    ResourceHelper.getString2(R.string.cancel_delete),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                if (listener != null)
                                    listener.onDelete(commentId);
                                VideoCommentActivity.reportClickSVDButton(commentId, false);
                            } else if (which == DialogInterface.BUTTON_NEGATIVE) {

                                VideoCommentActivity.reportClickSVDButton(commentId, true);
                            }
                        }

                    });
        } else {
            if (listener != null)
                listener.onReport(commentBinding.more, commentId);
        }
    }

    /**
     * Walks backwards so removal does not shift indexes still to be visited, and removes every
     * comment row with this id. When the removed row ended its section, the row before it is fixed
     * up so that the section keeps a valid end.
     */
    public void removeComment(String commentId) {
        for (int i = items.size() - 1; i >= 0; i--) {
            CommentItem item = items.get(i);
            if (item.type != ViewType.COMMENT_OWN && item.type != ViewType.COMMENT_OTHER) continue;
            String id = JsonPath.of(item.data).get("_id").asString();
            if (TextUtils.equals(commentId, id)) {
                items.remove(i);
                Logger.debug("removeComment i = " + i);

                boolean isOwner = item.type == ViewType.COMMENT_OWN ? true : false;
                // Checks the row now at i-1. If it is the section's title (TITLE_NORMAL for
                // COMMENT_OWN, TITLE_GOOD for COMMENT_OTHER), the section is now empty, and the
                // title becomes the matching no-comment hint. If it is a comment of the same type,
                // it becomes the section end, with a wide gap below.
                if (item.hidden && i > 0) {
                    int others = i - 1;
                    CommentItem tmpItem = items.get(others);
                    if ((isOwner && tmpItem.type == ViewType.TITLE_NORMAL) ||
                            (!isOwner && tmpItem.type == ViewType.TITLE_GOOD)) {
                        items.remove(others);
                        items.add(others, new CommentItem(isOwner ? ViewType.NO_NORMAL_COMMENT : ViewType.NO_GOOD_COMMENT, null, DividerType.DIVIDER_WIDE));
                    }
                    if ((isOwner && tmpItem.type == ViewType.COMMENT_OWN) ||
                            (!isOwner && tmpItem.type == ViewType.COMMENT_OTHER)) {
                        tmpItem.hidden = true;
                        tmpItem.dividerType = DividerType.DIVIDER_WIDE;
                    }

                }
                // A full refresh because a removal and a replacement may both have happened.
                notifyDataSetChanged();
            }
        }


    }

    /**
     * True only when a row of the same comment type has the same _id; any other type always yields
     * false.
     */
    public boolean hasComment(int type, Object data) {
        if (type == ViewType.COMMENT_OWN || type == ViewType.COMMENT_OTHER) {
            String commentId = JsonPath.of(data).get("_id").asString();
            for (CommentItem item : items) {
                if (item.type != ViewType.COMMENT_OWN && item.type != ViewType.COMMENT_OTHER)
                    continue;
                String id = JsonPath.of(item.data).get("_id").asString();
                if (item.type == type && TextUtils.equals(commentId, id)) return true;
            }
        }
        return false;
    }

    /**
     * Inserts the description header at the top once; any type other than VIDEO_DESC is ignored.
     */
    public void addHeaderIfMissing(int type, Object data) {
        if (type == ViewType.VIDEO_DESC && !hasItemOfType(type))
            insertItem(type, data, DividerType.DIVIDER_WIDE, 0);
    }

    private void addItemAtEnd(int type, Object data, int dividerType) {
        addItemAtEnd(type, data, items.size());
    }

    private void insertItem(int type, Object data, int dividerType, int position) {
        this.items.add(position, new CommentItem(type, data, dividerType));
        notifyItemInserted(position);
    }

    /**
     * Puts the user's new comment first in the COMMENT_OWN section, with a thin divider. If that
     * section has no comments, its no-comment hint becomes TITLE_NORMAL followed by the comment,
     * marked as section end. If neither row exists, nothing is inserted; a null comment is
     * ignored.
     */
    public void insertMyComment(Map<String, Object> comment) {
        if (comment != null) {
            int normalPosition = -1;
            for (int i = 0, count = items.size(); i < count; i++) {
                if (items.get(i).type == ViewType.COMMENT_OWN) {
                    normalPosition = i;
                    break;
                }
            }
            if (normalPosition != -1) {
                items.add(normalPosition, new CommentItem(ViewType.COMMENT_OWN, comment, DividerType.DIVIDER_THIN));
                notifyItemInserted(normalPosition);
            } else {

                for (int i = 0, count = items.size(); i < count; i++) {
                    if (items.get(i).type == ViewType.NO_NORMAL_COMMENT) {
                        items.remove(i);
                        items.add(i, new CommentItem(ViewType.TITLE_NORMAL, null, DividerType.DIVIDER_NONE));
                        items.add(i + 1, new CommentItem(ViewType.COMMENT_OWN, comment, DividerType.DIVIDER_WIDE, true));
                        // The loop breaks right after changing the list, so the count captured at
                        // loop start is not used on the changed list.
                        notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }


    private boolean hasItemOfType(int type) {
        for (CommentItem item : items) {
            if (item.type == type) return true;
        }
        return false;
    }

    public void setListener(CommentListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the generated binding so the bind methods can cast it to the class for the row's
     * layout.
     */
    public static class BindingViewHolder extends RecyclerView.ViewHolder {
        private ViewDataBinding binding;

        public BindingViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }


    /**
     * One list row: type is a ViewType value, data is the parsed JSON read through JsonPath (null
     * for titles and hints), dividerType is a DividerType value, and hidden marks a section's last
     * comment.
     */
    public static class CommentItem {
        public int type;
        public Object data;
        public int dividerType;
        public boolean hidden;

        public CommentItem(int type, Object data, int dividerType) {
            this(type, data, dividerType, false);
        }

        public CommentItem(int type, Object data, int dividerType, boolean hidden) {
            this.type = type;
            this.data = data;
            this.dividerType = dividerType;
            this.hidden = hidden;
        }
    }

    public static class ViewType {
        public static final int VIDEO_DESC = 0;
        public static final int TITLE_GOOD = 1;
        public static final int TITLE_NORMAL = 2;
        public static final int COMMENT_OWN = 3;
        public static final int COMMENT_OTHER = 4;
        public static final int NO_NORMAL_COMMENT = 5;
        public static final int NO_GOOD_COMMENT = 6;
        public static final int EMPTY = 7;
    }

    public static class DividerType {
        public static final int DIVIDER_NONE = 0;
        public static final int DIVIDER_THIN = 1;
        public static final int DIVIDER_WIDE = 2;
    }


    /**
     * Sets each row's bottom gap from its item's divider type.
     */
    public static class CommentItemDecoration extends RecyclerView.ItemDecoration {
        private Context context;
        private CommentAdapter adapter;

        public CommentItemDecoration(Context context, CommentAdapter adapter) {

            this.context = context;
            this.adapter = adapter;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            int position = parent.getChildAdapterPosition(view);
            // NO_POSITION is skipped, and the count check keeps getDividerType within the list.
            if (position != RecyclerView.NO_POSITION && position < adapter.getItemCount()) {
                int dividerType = adapter.getDividerType(position);
                int paddingBottom = 0;
                // Only DIVIDER_WIDE gets space, 12 dp; DIVIDER_NONE, DIVIDER_THIN and unknown
                // values all give a zero gap.
                if (dividerType == DividerType.DIVIDER_NONE) {
                    paddingBottom = 0;
                } else if (dividerType == DividerType.DIVIDER_WIDE) {
                    paddingBottom = AppUtils.dpToPx(12.0F);
                }


                outRect.bottom = paddingBottom;
                outRect.left = 0;
                Logger.debug("item = pos = " + position + " paddingBottom = " + paddingBottom + " dividerType = " + dividerType + " count = " + adapter.getItemCount());
            }

        }
    }

    /**
     * Implemented by the screen that owns the adapter. Each method receives the _id of the comment
     * acted on, except onShare.
     */
    public interface CommentListener {
        void onFavor(String commentId);

        void onReport(View view, String commentId);

        void onDelete(String commentId);

        void onShare();
    }
}
