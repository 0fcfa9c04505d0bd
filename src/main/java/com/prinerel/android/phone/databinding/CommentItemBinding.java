/*
 * Exposes the ten views of a video_comment_item_comment row under one LinearLayout root: avatar,
 * nickname, level, floor, time, comment text, star count, like and more icons, and a divider.
 * Callers inflate the layout or bind an already inflated view with the matching tag; both reach
 * the constructor, which reads the views into an 11-slot array and casts each slot into its field.
 * With no variables or observed fields, the binding lifecycle only sets and clears a dirty flag.
 */
package com.prinerel.android.phone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinerel.android.phone.R;

/**
 * Binding for video_comment_item_comment: a LinearLayout root with 10 views found by id. It has
 * no variables or bound expressions.
 */
public class CommentItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots are numbered in field order, 1 to 10, so avatar is bindings[1] and divider is
        // bindings[10].
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.nickname, 2);
        sViewsWithIds.put(R.id.level, 3);
        sViewsWithIds.put(R.id.floor, 4);
        sViewsWithIds.put(R.id.time, 5);
        sViewsWithIds.put(R.id.comment, 6);
        sViewsWithIds.put(R.id.starCount, 7);
        sViewsWithIds.put(R.id.like, 8);
        sViewsWithIds.put(R.id.more, 9);
        sViewsWithIds.put(R.id.divider, 10);
    }

    // views
    public final android.widget.ImageView avatar;
    public final android.widget.TextView nickname;
    public final android.widget.TextView level;
    public final android.widget.TextView floor;
    public final android.widget.TextView time;
    public final android.widget.TextView comment;
    public final android.widget.TextView starCount;
    public final android.widget.ImageView like;
    public final android.widget.ImageView more;
    public final android.view.View divider;
    private final android.widget.LinearLayout mboundView0;
    /**
     * All bits are set at start, so the binding counts as pending until executeBindings first
     * runs.
     */
    private long mDirtyFlags = -1L;

    public CommentItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eleven slots: the root at 0 plus ten ids. The count must stay above the highest slot,
        // 10, used for divider.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.avatar = (android.widget.ImageView) bindings[1];
        this.nickname = (android.widget.TextView) bindings[2];
        this.level = (android.widget.TextView) bindings[3];
        this.floor = (android.widget.TextView) bindings[4];
        this.time = (android.widget.TextView) bindings[5];
        this.comment = (android.widget.TextView) bindings[6];
        this.starCount = (android.widget.TextView) bindings[7];
        this.like = (android.widget.ImageView) bindings[8];
        this.more = (android.widget.ImageView) bindings[9];
        // divider is cast only to View, so any view type at that id is accepted, unlike the typed
        // fields above.
        this.divider = (android.view.View) bindings[10];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that bind checked, so a second call to this class's bind on the same root
        // then throws.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids exist, so every call returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The reset happens under the lock, so an invalidateAll from another thread either
            // lands before this and is cleared, or lands after and stays pending.
            mDirtyFlags = 0;
        }
    }

    public static CommentItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CommentItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<CommentItemBinding>inflate(inflater, R.layout.video_comment_item_comment, root, attachToRoot, bindingComponent);
    }

    public static CommentItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static CommentItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent, and sends the result through bind, so the tag check
        // still runs.
        return bind(inflater.inflate(R.layout.video_comment_item_comment, null, false), bindingComponent);
    }

    public static CommentItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CommentItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/video_comment_item_comment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CommentItemBinding(bindingComponent, view);
    }
}
