/*
 * Shows a grid of share targets built from a list of SHARE_MEDIA values and reports the tapped one
 * to an optional listener. setData stores the list and builds a new ShareAdapter on it. The
 * adapter draws each cell, and the item-click handler maps the tapped position back into the same
 * list. Outside edit mode the layout is inflated through data binding, which setupBoard needs.
 */
package com.prinerel.android.phone.presentation.fragment;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.ShareBoardBinding;

import java.util.ArrayList;
import java.util.List;

public class ShareBoardView extends FrameLayout {

    private BaseAdapter adapter;
    private List<SHARE_MEDIA> shareMedia = new ArrayList<>();
    private ShareClickListener shareListener;

    private ShareBoardBinding binding;

    public ShareBoardView(Context context) {
        super(context);
        // In the layout editor the plain inflate is used and binding stays null; setData goes
        // through binding, so it works only at runtime.
        if (isInEditMode()) {
            inflate(context, R.layout.layout_share_board,this);
        } else {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_share_board,this, true);
        }
    }

    public ShareBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            inflate(context, R.layout.layout_share_board,this);
        } else {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_share_board,this, true);
        }
    }

    public void setData(List<SHARE_MEDIA> data) {
        // The given list is kept as is, not copied; the adapter and the click handler both read
        // this same list.
        shareMedia = data;
        setupBoard();
    }

    public void setShareClickListener(ShareClickListener listener) {
        this.shareListener = listener;
    }

    private void setupBoard() {
        // Each call makes a new adapter that replaces the previous one on the grid.
        adapter = new ShareAdapter(getContext(), shareMedia);
        binding.gridView.setAdapter(adapter);
        binding.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SHARE_MEDIA share_media = shareMedia.get(position);
                // Taps made while no listener is set are ignored.
                if (shareListener != null) shareListener.onShare(share_media);
            }
        });
    }

    public interface ShareClickListener {
        public void onShare(SHARE_MEDIA shareMedia);
    }

    private class ShareAdapter extends BaseAdapter {

        private List<SHARE_MEDIA> mediaList;
        private Context context;

        public ShareAdapter(Context context, List<SHARE_MEDIA> mediaList) {
            this.mediaList = mediaList;
            this.context = context;
        }

        @Override
        public int getCount() {
            return mediaList.size();
        }

        @Override
        public Object getItem(int position) {
            return mediaList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as item ids.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // A recycled cell is reused instead of inflating item_share again.
            if (view == null) {
                view = View.inflate(context, R.layout.item_share, null);
            }
            SHARE_MEDIA share_media = mediaList.get(position);
            ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_share);
            TextView tvName = (TextView) view.findViewById(R.id.tv_share);
            // Only WEIXIN and QQ set an icon and label; any other value leaves the cell as
            // inflated, or as a recycled cell last showed it.
            switch (share_media) {
                case WEIXIN:
                    ivIcon.setImageResource(R.drawable.umeng_socialize_wechat);
                    tvName.setText("微信");
                    break;
                case QQ:
                    ivIcon.setImageResource(R.drawable.umeng_socialize_qq_on);
                    tvName.setText("QQ");
                    break;
                default:
                    break;
            }
            return view;
        }
    }

}
