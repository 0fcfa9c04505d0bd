/*
 * Shows a share page for an outfit in one of two modes, picked by an int extra: a treasured-book
 * dialog mode that carries a string map of item details, or an H5 mode that carries a background
 * URL, a list of item ids and a foreground bitmap held by DressUtils. onCreate reads the mode
 * first, then applyTheme toggles which view set is visible and how it is colored, and bindData
 * fills the views. In H5 mode loadBackground fetches the background through Glide, and setH5Bitmap
 * ends the loading state. Tapping share opens a board whose channel callback captures the mode's
 * root view, overlays the decorate view and hands the image and SHARE_LINK to ShareHelper; saving
 * writes the bare capture. The static report methods send analytics events whose names and labels
 * depend on the mode.
 */
package com.prinerel.android.phone.presentation.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.prinerel.android.phone.DressUtils;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.ActivityDressShareBinding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.component.RxActivity;
import com.prinerel.android.phone.support.share2.ShareHelper;
import com.prinerel.android.phone.utils.JsonPath;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.utils.MapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 妆的分享页
 * 第一种分享来自宝典弹窗
 * 第二种分享来自 H5
 */

public class DressShareActivity extends RxActivity implements View.OnClickListener,ShareHelper.ShareClickListener {
    /**
     * onCreate reads this with default -1, which matches neither mode constant, so a missing extra
     * falls into the H5 branches of applyTheme and bindData.
     */
    public static final String EXTRA_FROM = "extra_from";
    /**
     * Most branches test only for this value, so any other value, not just FROM_h5, behaves as H5
     * mode, except in reportSaveToLocal, which checks FROM_h5 exactly.
     */
    public static final int FROM_DIALOG_TREASURED_BOOK = 0;
    public static final int FROM_h5 = 1;
    //分享用的地址
    public static final String SHARE_LINK = "https://m.share.example/?q=sharecloth";

    // 第一种 宝典弹窗的分享
    // id，页面，级别，名字，描述，缩略图，部位
    public static final String EXTRA_MAP_DATA = "extra_map_data";
    /**
     * Set only in treasured-book mode. In H5 mode this map and the string fields below stay null,
     * and those nulls are what the report methods receive as goodId and page.
     */
    private HashMap<String,String> mapData;
    private String page;//页面，统计用
    private String goodId;// 商品id
    private String level;// 级别
    private String name;//名字
    private String description;// 描述
    private String thumbnail;//缩略图
    private String part; //部位

    // 第二种 H5 的分享
    // 背景图，装备id
    public static final String EXTRA_BACKGROUP_URL = "extra_backgroup_url";
    public static final String EXTRA_GOOD_IDS = "extra_good_ids";
    public String h5BackgroupUrl;
    /**
     * Set only in H5 mode and null otherwise. H5 analytics put the whole list in as the "goodId"
     * label value.
     */
    private ArrayList<Object> goodIds;

    private ActivityDressShareBinding binding;
    private int from;


    /**
     * intentTo 宝典弹窗的分享
     *
     * id，页面，级别，名字，描述，缩略图，部位
     *
     * */
    public static void intentTo(Context activity,HashMap<String,String> mapData,int type){
        // HashMap is Serializable, so the map travels as a serializable extra and bindData casts
        // it back. The map is read only when type is FROM_DIALOG_TREASURED_BOOK.
        Intent intent = new Intent(activity,DressShareActivity.class);
        intent.putExtra(EXTRA_FROM,type);
        intent.putExtra(EXTRA_MAP_DATA,mapData);
        activity.startActivity(intent);
    }

    /**
     * intentTo H5 的分享
     *
     * 背景图，装备id
     *
     * */
    public static void intentTo(Context activity,String backgroupUrl,ArrayList<Object> goodIds,int type){
        // Pass a type other than FROM_DIALOG_TREASURED_BOOK here, or bindData will look for the
        // map extra instead of these two.
        Intent intent = new Intent(activity,DressShareActivity.class);
        intent.putExtra(EXTRA_FROM,type);
        intent.putExtra(EXTRA_BACKGROUP_URL,backgroupUrl);
        intent.putExtra(EXTRA_GOOD_IDS,goodIds);
        activity.startActivity(intent);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_dress_share);
        // The mode must be known before applyTheme and bindData, since both branch on it.
        from = getIntent().getIntExtra(EXTRA_FROM,-1);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Order matters: applyTheme sets visibility first, bindData fills the mode's fields, and
        // the report runs last because goodId and page are assigned in bindData.
        applyTheme();
        bindData();
        reportEnterSharePage(goodId,goodIds,page,from);
    }

    private void applyTheme(){
        // These resolve to the same colors used literally in the other ternaries below.
        int textColor1=R.color.yc_gray7,textColor2=R.color.yc_gray3;
        binding.decorateName.setText(CurrentUser.get().getDisplayName());
        boolean isFromTreasuredBook = from == FROM_DIALOG_TREASURED_BOOK;
        updateBackNavigation(isFromTreasuredBook);

        binding.clotheShareTv.setOnClickListener(this);
        binding.h5ShareTv.setOnClickListener(this);
        binding.h5SaveLocal.setOnClickListener(this);

        // In H5 mode the decorate view stays as laid out until setH5Bitmap makes it visible once a
        // background is applied.
        if(isFromTreasuredBook) binding.decorate.setVisibility(View.VISIBLE);
        binding.toolbar.setNavigationIcon(isFromTreasuredBook ? R.drawable.makeup_share_ic_black_back : R.drawable.makeup_share_ic_back);
        binding.toolbar.setTitleTextColor(getResources().getColor(isFromTreasuredBook ? R.color.yc_gray7 : R.color.white));
        binding.decorateTitle.setTextColor(getResources().getColor(isFromTreasuredBook ? R.color.yc_gray7 : R.color.white_70alpha));
        binding.decorateSubTitle.setTextColor(getResources().getColor(isFromTreasuredBook ? R.color.yc_gray4 : R.color.white_70alpha));
        binding.decorateName.setTextColor(getResources().getColor(isFromTreasuredBook ? textColor1 : R.color.white_70alpha));
        binding.decorateDes1.setTextColor(getResources().getColor(isFromTreasuredBook ? R.color.yc_gray3 : R.color.white_70alpha));
        binding.decorateDes2.setTextColor(getResources().getColor(isFromTreasuredBook ? textColor2 : R.color.white_70alpha));
    }

    private void updateBackNavigation(boolean isFromTreasuredBook){
        // The two modes own separate view sets: the cloth root and its share button for treasured
        // book; the H5 root, the share row and the loading container for H5. Each call shows
        // exactly one set.
        binding.clothShareRoot.setVisibility(isFromTreasuredBook ? View.VISIBLE : View.GONE);
        binding.h5ShareRoot.setVisibility(!isFromTreasuredBook ? View.VISIBLE : View.GONE);
        binding.clotheShareTv.setVisibility(isFromTreasuredBook ? View.VISIBLE : View.GONE);
        binding.shareLl.setVisibility(!isFromTreasuredBook ? View.VISIBLE : View.GONE);
        binding.contentLoad.setVisibility(isFromTreasuredBook?View.GONE:View.VISIBLE);
    }


    private void bindData(){
        if (from == FROM_DIALOG_TREASURED_BOOK) {
            // The unchecked cast holds because intentTo puts a HashMap<String,String> under this
            // key.
            mapData = (HashMap<String, String>) getIntent().getSerializableExtra(EXTRA_MAP_DATA);
            goodId = JsonPath.of((Object) mapData).get("id").asString();
            page = JsonPath.of((Object) mapData).get("page").asString();
            level = JsonPath.of((Object) mapData).get("level").asString();
            name = JsonPath.of((Object) mapData).get("name").asString();
            description = JsonPath.of((Object) mapData).get("description").asString();
            thumbnail = JsonPath.of((Object) mapData).get("thumbnail").asString();
            part=JsonPath.of((Object) mapData).get("part").asString();
            binding.clothName.setText(name);
            binding.des.setText(description);
            // Level "s" plays two looping animations with the yellow label, "a" does the same with
            // the blue label, and "b" sets static drawables with the gray label. Any other level,
            // including null, leaves the badge views as the layout defines them.
            if (TextUtils.equals(level,"s")){
                binding.imgIcon.setAnimation(getString(R.string.sign_s_big));
                binding.imgIcon.loop(true);
                binding.imgIcon.playAnimation();
                binding.imgIcon2.setAnimation(getString(R.string.sign_s_small));
                binding.imgIcon2.loop(true);
                binding.imgIcon2.playAnimation();
                binding.imgIcon2Des.setText("稀有");
                binding.imgIcon2Des.setTextColor(context.getResources().getColor(R.color.yc_ylw4));
            }else if (TextUtils.equals(level,"a")){
                binding.imgIcon.setAnimation(getString(R.string.sign_a_big));
                binding.imgIcon.loop(true);
                binding.imgIcon.playAnimation();

                binding.imgIcon2.setAnimation(getString(R.string.sign_a_small));
                binding.imgIcon2.loop(true);
                binding.imgIcon2.playAnimation();
                binding.imgIcon2Des.setText("高级");
                binding.imgIcon2Des.setTextColor(context.getResources().getColor(R.color.yc_blue5));
            }else if (TextUtils.equals(level,"b")){
                binding.imgIcon.setImageResource(R.drawable.makeup_clothe_badge_b);
                binding.imgIcon2.setImageResource(R.drawable.makeup_text_badge_b);
                binding.imgIcon2Des.setText("普通");
                binding.imgIcon2Des.setTextColor(context.getResources().getColor(R.color.yc_gray3));
            }
            //加载缩略图
            Glide.with(this).load(thumbnail).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(binding.img);
        } else {
            h5BackgroupUrl = getIntent().getStringExtra(EXTRA_BACKGROUP_URL);
            goodIds = (ArrayList<Object>) getIntent().getSerializableExtra(EXTRA_GOOD_IDS);
            loadBackground();
        }
    }

    /**
     * Fills the H5 share root: the foreground comes from DressUtils, and the background comes from
     * the URL or a bundled default.
     */
    private void loadBackground(){
        // setH5Bitmap later calls showContent, and the load-failure callback calls showFailed.
        // Either one ends this loading state.
        binding.contentLoad.showLoading(false);
        // The foreground bitmap is held by DressUtils before this activity starts, and onDestroy
        // clears it.
        Bitmap bitmapTop = DressUtils.getSharedBitmap();
        if(bitmapTop != null) {
            binding.h5Image.setImageBitmap(bitmapTop);
        } else {
            Logger.error("base64ToBitmap 解析出错");
            binding.contentLoad.showFailed();
            // finish only schedules closing, so the background load below still starts.
            finish();
        }
        // A null or empty URL decodes the bundled default synchronously, so content shows without
        // waiting.
        if(!TextUtils.isEmpty(h5BackgroupUrl)) {
            // Glide loads asynchronously; one of the two callbacks ends the loading state.
            Glide.with(context).load(h5BackgroupUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    setH5Bitmap(resource);
                }

                @Override public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    Logger.error("h5BackgroupUrl 解析出错");
                    binding.contentLoad.showFailed();
                }
            });

        } else {
            Bitmap bitmapBottom = BitmapFactory.decodeResource(getResources(), R.drawable.clothes_background_default);
            setH5Bitmap(bitmapBottom);
        }
    }


    /**
     * Fills the strips above and below the background with colors sampled from its edges, so the
     * image blends into them. A null resource skips the coloring but still reveals the decorate
     * layer and the content.
     */
    public void setH5Bitmap(Bitmap resource){
        if (resource!=null){
            int top = sampleTopColor(resource);
            int bottom = sampleBottomColor(resource);
            binding.h5Top.setBackgroundColor(top);
            binding.h5Bottom.setBackgroundColor(bottom);

            binding.h5Backgroup.setImageBitmap(resource);
        }
        binding.decorate.setVisibility(View.VISIBLE);
        binding.contentLoad.showContent();
    }


    //取 (1,1) 处的取样颜色
    private int sampleTopColor(Bitmap bitmap){
       return MapUtils.sampleColor(bitmap,1.0f,1.0f);
    }


    //取左下角的取样颜色
    private int sampleBottomColor(Bitmap bitmap){
        return MapUtils.sampleColor(bitmap,0f,bitmap.getHeight());
    }




    /**
     * Only one of the two share buttons is visible per mode, so they share one action. Analytics
     * are sent when the board opens, not when a share completes.
     */
    @Override public void onClick(View v) {
        switch(v.getId()) {

            case R.id.h5_share_tv:
            case R.id.clothe_share_tv: //分享给朋友或者微信
                ShareHelper.openShareBoard(this,this);
                reportShareToOthers(goodId, goodIds, page, from);
                reportEnterShareChannel(goodId, goodIds, page, from);
                break;
            case R.id.h5_save_local: //保存到本地
                // Saving stores the capture without the decorate overlay that sharing adds in
                // createNewBitmap.
                MapUtils.saveToLocal(this,getShareBitmap());
                reportSaveToLocal(goodId, goodIds, from);
                break;
        }
    }

    /**
     * The share board calls this with the chosen channel; the image is the mode's root capture
     * with the decorate layer drawn on top.
     */
    @Override public void onClick(SHARE_MEDIA platform) {
        ShareHelper.shareImage(this,platform,createNewBitmap(getShareBitmap()),
            "我的小橙形象还不错吧？这身可以打几分？",SHARE_LINK);
        reportShareChannelShare(goodId, goodIds, ShareHelper.channelName(platform), page, from);
    }

    private Bitmap getShareBitmap(){
        // Captures whichever root updateBackNavigation made visible for the mode.
        Bitmap bitmap = from==FROM_DIALOG_TREASURED_BOOK ? captureView(binding.clothShareRoot) : captureView((binding.h5ShareRoot));
        return bitmap;
    }


    /**
     * Captures the whole window, then crops off the status bar using the top of the visible
     * display frame. For example, with a 1080x1920 display and a frame top of 72, the result is a
     * 1080x1848 bitmap taken from y 72 down.
     */
    public Bitmap takeScreenShot(Activity activity) {
        // View是你需要截图的View
        View view = activity.getWindow().getDecorView();

        //先获取原图
        Bitmap bitmap = captureView(view);
        Rect statusBarHeight = new Rect();
        view.getWindowVisibleDisplayFrame(statusBarHeight);
        int statusHeight = statusBarHeight.top;
        Log.d("screenshot", "状态栏的高度为:" + statusHeight);

        //再取状态栏的高度和屏幕宽高
        int top, width, height;
        top = statusHeight;
        width = activity.getWindowManager().getDefaultDisplay().getWidth();
        height = activity.getWindowManager().getDefaultDisplay().getHeight();

        //再创建去除状态栏的bitmap
        Bitmap output = Bitmap.createBitmap(bitmap, 0, top, width, height - top);
        return output;
    }

    /**
     * Enabling and building the drawing cache makes getDrawingCache return the view's current
     * rendering; getShareBitmap and createNewBitmap both depend on it.
     */
    private Bitmap captureView(View view){
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        return  view.getDrawingCache();
    }

    /**
     *
     * @param bitmap1 铺的底的 bitmap
     *                在上面叠加装饰层
     */
    public Bitmap createNewBitmap(Bitmap bitmap1) {
        // Creates an ARGB_8888 canvas the size of the base and draws the base and the decorate
        // capture both at the origin with no scaling, so the decorate layer lines up only from the
        // top-left corner. It returns null when the base is null or has zero width or height.
        Bitmap newBitmap = null;
        Paint paint = new Paint();
        if (bitmap1 != null) {
            int width = bitmap1.getWidth();
            int height = bitmap1.getHeight();
            if (width > 0 && height > 0) {
                newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(newBitmap);
                //绘制底图
                canvas.drawBitmap(bitmap1, 0, 0, paint);
                //叠加装饰层
                canvas.drawBitmap(captureView(binding.decorate), 0, 0, paint);
            }
        }
        return newBitmap;
    }



    @Override protected void onDestroy() {
        super.onDestroy();
        // Releases the bitmap shared through DressUtils, so a later H5 launch needs it set again.
        DressUtils.clearSharedBitmap();
    }

    //授权回调 不可少哦呢
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK so it can complete channel authorization.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 数据埋点
     */
    public static void reportEnterSharePage(String goodId, List<Object> goodIds, String page, int type) {
        // Records an event only in treasured-book mode; entering in H5 mode records nothing.
        Map<String, Object> label = new HashMap<>();
        if (type == FROM_DIALOG_TREASURED_BOOK) {
            label.put("goodId", goodId);
            label.put("option", DressUtils.getRewardLabel(page));
            Analytics.trackEvent("enterLTShare", "setting", label);
        }
    }


    // 分享给朋友
    public static void reportShareToOthers(String goodId, List<Object> goodIds, String page, int type) {
        // Treasured-book events send the single id and a reward label derived from page; H5 events
        // send the id list.
        Map<String, Object> label = new HashMap<>();
        if (type == FROM_DIALOG_TREASURED_BOOK) {
            label.put("goodId", goodId);
            label.put("option", DressUtils.getRewardLabel(page));
            Analytics.trackEvent("clickLTSShare", "setting", label);
        } else {
            label.put("goodId", goodIds);
            Analytics.trackEvent("clickPSShare", "setting", label);
        }
    }

    // 保存到本地
    public static void reportSaveToLocal(String goodId, List<Object> goodIds, int type) {
        // Checks FROM_h5 exactly, so the default -1 mode records nothing here.
        Map<String, Object> label = new HashMap<>();
        if (type == FROM_h5) {
            label.put("goodId", goodIds);
            Analytics.trackEvent("clickPSDownload", "setting", label);
        }
    }

    // 选择分享渠道
    public static void reportEnterShareChannel(String goodId, List<Object> goodIds, String page, int type) {
        Map<String, Object> label = new HashMap<>();
        if (type == FROM_DIALOG_TREASURED_BOOK) {
            label.put("goodId", goodId);
            label.put("option", DressUtils.getRewardLabel(page));
            Analytics.trackEvent("enterLTGSSShare", "setting", label);
        } else {
            label.put("goodId", goodIds);
            Analytics.trackEvent("enterPSSShare", "setting", label);
        }
    }

    // 分享
    public static void reportShareChannelShare(String goodId, List<Object> goodIds, String channel, String page, int type) {
        // The channel name goes into the label in both modes, before the branch adds the mode's id
        // fields.
        Map<String, Object> label = new HashMap<>();
        label.put("button", channel);
        if (type == FROM_DIALOG_TREASURED_BOOK) {
            label.put("option", DressUtils.getRewardLabel(page));
            label.put("goodId", goodId);
            Analytics.trackEvent("clickLTGSSShare", "setting", label);
        } else {
            label.put("goodId", goodIds);
            Analytics.trackEvent("clickPSSShare", "setting", label);
        }
    }
}
