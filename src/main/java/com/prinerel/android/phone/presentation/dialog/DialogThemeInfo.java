/*
 * Bottom sheet showing a fixed colored heading, a description taken from the given title, and a
 * vertical list with one full-width image per string in the given list. newInstance packs the pair
 * into a Parcelable bean in the arguments, onCreate reads it back, and onCreateView inflates the
 * layout and binds the views. The adapter loads each string through Glide as a bitmap.
 */
package com.prinerel.android.phone.presentation.dialog;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.DialogThemeInfoBinding;
import com.prinerel.android.phone.manager.ResourceHelper;
import com.prinerel.android.phone.utils.AppUtils;

import java.util.List;

public class DialogThemeInfo extends android.support.design.widget.BottomSheetDialogFragment {

    private DialogThemeInfoBinding binding;
    private ParamBean bean;

    public static DialogThemeInfo newInstance(Pair<String, List<String>> info) {
        DialogThemeInfo dialog = new DialogThemeInfo();
        Bundle args = new Bundle();
        // The list must be non-null: a null list stays null after parceling, and getItemCount then
        // throws NullPointerException.
        args.putParcelable("extra_bean", new ParamBean(info.first, info.second));
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments bean stays null, and bindViews throws when reading bean.title.
        if (bundle != null) {
            bean = bundle.getParcelable("extra_bean");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the returned root becomes the sheet's content.
        binding = DataBindingUtil.inflate(
                LayoutInflater.from(getActivity()), R.layout.dialog_theme_info, null, false);

        bindViews();

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void bindViews() {
        // The whole heading is colored, since the colored fragment equals the full string.
        Spannable span = AppUtils.spanWithColorResource("核心考点", R.color.yc_purple5, "核心考点");
        binding.title.setText(span);
        binding.desc.setText(bean.title);

        // The layout manager is vertical, so the images stack top to bottom in list order.
        binding.recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recycler.setAdapter(new ThemeImageAdapter());
    }

    private static class ParamBean implements Parcelable {

        public static final Creator<ParamBean> CREATOR = new Creator<ParamBean>() {
            @Override
            public ParamBean createFromParcel(Parcel in) {
                return new ParamBean(in);
            }

            @Override
            public ParamBean[] newArray(int size) {
                return new ParamBean[size];
            }
        };
        public String title;
        public List<String> points;

        public ParamBean(String title, List<String> points) {
            this.title = title;
            this.points = points;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeStringList(points);
        }

        /**
         * Reads the title and then the list, mirroring the order writeToParcel uses.
         */
        protected ParamBean(Parcel in) {
            title = in.readString();
            points = in.createStringArrayList();
        }
    }

    /**
     * 逐张显示考点图片的列表适配器
     */
    class ThemeImageAdapter extends RecyclerView.Adapter<ThemeImageAdapter.ImageViewHolder> {

        @Override
        public void onBindViewHolder(ImageViewHolder holder, int position) {
            bindImage(holder, position);
        }

        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createImageHolder(parent, viewType);
        }

        public ImageViewHolder createImageHolder(ViewGroup parent, int viewType) {
            // Each item is a bare image view that fills the width, wraps the loaded bitmap's
            // height and sits on a white background.
            AppCompatImageView imageView = new AppCompatImageView(getActivity());
            imageView.setBackgroundColor(ResourceHelper.getColor(R.color.white));
            ViewGroup.LayoutParams imageViewLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(imageViewLp);
            return new ImageViewHolder(imageView);
        }

        public void bindImage(ImageViewHolder holder, final int position) {
            // position indexes points directly. asBitmap with dontTransform applies no Glide
            // transformation, and SOURCE caches the original download on disk.
            Glide.with(getActivity())
                    .load(bean.points.get(position))
                    .asBitmap()
                    .dontTransform()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(holder.imageView);
        }

        @Override
        public int getItemCount() {
            return bean.points.size();
        }

        class ImageViewHolder extends RecyclerView.ViewHolder {

            AppCompatImageView imageView;

            public ImageViewHolder(View itemView) {
                super(itemView);
                // The cast holds because createImageHolder passes the AppCompatImageView itself as
                // itemView.
                imageView = (AppCompatImageView) itemView;
            }
        }
    }
}
