/*
 * Data-binding adapters that let layout XML load images through Glide and set padding and margins
 * from bound values. Each image adapter wraps its Glide call in try/catch and logs any exception;
 * every adapter except the avatar one then falls back to a placeholder drawable.
 * RoundCornerTransform is a Glide BitmapTransformation that redraws the bitmap through a
 * BitmapShader. The result is clipped either to one uniform radius or to four per-corner radii,
 * given in dp.
 */
package com.prinerel.android.phone.presentation;

import android.content.Context;
import android.content.res.Resources;
import android.databinding.BindingAdapter;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.YCMathApplication;
import com.prinerel.android.phone.presentation.widget.AvatarWithLevelWidget;
import com.prinerel.android.phone.utils.Logger;

public class ImageBindingAdapters {

    @BindingAdapter({"imageUrl"})
    public static void loadImage(ImageView view, String url) {
        try {
            // Shows the placeholder while loading and on load error, and fades the result in over
            // 500 ms.
            Glide.with(view.getContext())
                    .load(url)
                    .centerCrop()
                    .placeholder(R.drawable.main_placeholder)
                    .crossFade(500)
                    .error(R.drawable.main_placeholder)
                    .into(view);
        } catch (Exception e) {
            Logger.error(e);
            view.setImageResource(R.drawable.main_placeholder);
        }
    }

    @BindingAdapter({"abilityIcon"})
    public static void loadAbilityIcon(ImageView view, String url) {
        try {
            // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk.
            Glide.with(view.getContext())
                    .load(url)
                    .placeholder(R.drawable.ic_ability_default_gray_bg)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .into(view);
        } catch (Exception e) {
            Logger.error(e);
            view.setImageResource(R.drawable.ic_ability_default_gray_bg);
        }
    }

    @BindingAdapter({"avatarLevel"})
    public static void loadAvatar(final AvatarWithLevelWidget widget, final String url) {
        try {
            // The radius dimension is converted to pixels and truncated to int, then used as both
            // width and height of the target, so Glide delivers a square bitmap of that size.
            final int doneAvatarRadius = (int) YCMathApplication.getContext().getResources().getDimension(R.dimen.done_avatar_radius);
            Glide.with(widget.getContext())
                    .load(url)
                    .asBitmap()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(new SimpleTarget<Bitmap>(doneAvatarRadius, doneAvatarRadius) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            widget.setAvatar(resource);
                        }
                    });
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    @BindingAdapter({"android:paddingTop"})
    public static void setPaddingTop(View view, int paddingTop) {
        // Each padding setter rewrites only its own side and keeps the other three as they are.
        view.setPadding(view.getPaddingLeft(), paddingTop, view.getPaddingRight(), view.getPaddingBottom());
    }

    @BindingAdapter({"android:paddingBottom"})
    public static void setPaddingBottom(View view, int paddingBottom) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), paddingBottom);
    }

    @BindingAdapter({"android:paddingLeft"})
    public static void setPaddingLeft(View view, int paddingLeft) {
        view.setPadding(paddingLeft, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
    }

    @BindingAdapter({"android:paddingRight"})
    public static void setPaddingRight(View view, int paddingRight) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), paddingRight, view.getPaddingBottom());
    }

    @BindingAdapter({"android:layout_marginLeft"})
    public static void setMarginLeft(View view, float movedDistance) {
        // The cast requires MarginLayoutParams; the float is truncated toward zero, so 12.7
        // becomes 12, and the existing params object is changed in place.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        marginLayoutParams.leftMargin = (int) movedDistance;
    }

    @BindingAdapter({"android:layout_marginRight"})
    public static void setMarginRight(View view, float movedDistance) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Same as the left margin setter, applied to the right margin.
        marginLayoutParams.rightMargin = (int) movedDistance;
    }

    @BindingAdapter({"android:layout_marginTop"})
    public static void setMarginTop(View view, float movedDistance) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Same as the left margin setter, applied to the top margin.
        marginLayoutParams.topMargin = (int) movedDistance;
    }

    @BindingAdapter({"android:layout_marginBottom"})
    public static void setMarginBottom(View view, float movedDistance) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Same as the left margin setter, applied to the bottom margin.
        marginLayoutParams.bottomMargin = (int) movedDistance;
    }

    @BindingAdapter({"roundImage"})
    public static void loadRoundImage(ImageView view, String url) {
        try {
            Glide.with(view.getContext())
                    .load(url)
                    .transform(new BitmapTransformation[]{new RoundCornerTransform(view.getContext(), 2, 2, 0, 0)})
                    .crossFade(500)
                    .into(view);
        } catch (Exception e) {
            Logger.error(e);
            view.setImageResource(R.drawable.main_placeholder);
        }
    }

    static class RoundCornerTransform extends BitmapTransformation {
        /**
         * A nonzero radius selects the uniform drawRoundRect path; only the single-radius
         * constructor sets it.
         */
        private float radius = 0f;
        private float topLeft = 0f;
        private float topRight = 0f;
        private float bottomRight = 0f;
        private float bottomLeft = 0f;

        public RoundCornerTransform(Context context, int radius) {
            super(context);
            this.radius = dpToPx(radius);
        }

        public RoundCornerTransform(Context context, int topLeft, int topRight, int bottomRight, int bottomLeft) {
            super(context);
            this.topLeft = dpToPx(topLeft);
            this.topRight = dpToPx(topRight);
            this.bottomRight = dpToPx(bottomRight);
            this.bottomLeft = dpToPx(bottomLeft);
        }

        private float dpToPx(int dp) {
            // Uses the system display density, so 2 dp at density 3.0 becomes 6 px.
            return dp * Resources.getSystem().getDisplayMetrics().density;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // outWidth and outHeight are not used, so the output keeps the source bitmap's size.
            return roundBitmap(pool, toTransform);
        }

        private Bitmap roundBitmap(BitmapPool pool, Bitmap bitmap) {
            if (bitmap == null) {
                return null;
            }

            // A bitmap from the pool is reused when one of the right size and config exists;
            // otherwise a new one is created.
            Bitmap result = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // The shader paints the source at the origin, and CLAMP only matters outside its
            // bounds, which the same-size rectangle never reaches.
            paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            if (radius != 0) {
                canvas.drawRoundRect(rectF, radius, radius, paint);
            } else {
                // Path.addRoundRect takes an x and y radius per corner, clockwise from top-left;
                // both are equal here, so every corner is circular.
                float[] rectArray = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
                Path path = new Path();
                path.addRoundRect(rectF, rectArray, Path.Direction.CW);
                canvas.drawPath(path, paint);
            }
            return result;
        }

        @Override
        public String getId() {
            // The cache key is the class name plus the uniform radius rounded, e.g. a radius of
            // 6.0 gives the name followed by 6.
            return getClass().getName() + Math.round(radius);
        }
    }
}
