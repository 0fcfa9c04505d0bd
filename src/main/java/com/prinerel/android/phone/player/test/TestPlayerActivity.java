/*
 * Opens a player screen that parses a built-in JSON sample into a map and hands it to
 * InfoPlayerFragment, shown inside a container whose size follows the screen orientation. intentTo
 * starts the activity. onCreate sets up the data binding first, then showFragment sizes the
 * container for the current configuration and swaps the fragment in. onConfigurationChanged does
 * the same sizing on every rotation: full screen in landscape, and a full-width, 16:9-high box
 * otherwise. The binding field is set in onCreate and read by both of the other steps, so neither
 * may run before setContentView.
 */
package com.prinerel.android.phone.player.test;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.PlayerActivityBinding;
import com.prinerel.android.phone.player.InfoPlayerFragment;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.player.util.ScreenUtils;

import java.lang.reflect.Type;
import java.util.HashMap;

public class TestPlayerActivity extends AppCompatActivity {

    private PlayerActivityBinding binding;

    /**
     * Sample payload for the fragment. It holds // comments and a comma inside a comment, so it
     * relies on Gson parsing leniently, which skips such comments. Numbers such as titleTime 8.346
     * come out of the map as Double values, and nested objects such as "url" come out as nested
     * maps.
     */
    private String sampleJson = "{\n" +
            "          \"_id\": \"54cb5ed980e029f750a75d3a\",\n" +
            "          // 视频结构\n" +
            "          \"info\": {\n" +
            "            \"_id\": \"54cb5ed980e029f750a75d3a\",\n" +
            "            \"subTitle\": \"String\", // 真人秀的二级标题,\n" +
            "            \"popular\": false, // 真人秀是否是热点视频\n" +
            "            \"column\": \"String\", // 真人秀属于哪一个栏目\n" +
            "            \"new\": false, // 真人秀是否是新视频\n" +
            "            \"name\": \"三角形的引入\",\n" +
            "            \"thumbnail\": \"https://course.example/%E4%B8%89%E8%A7%92%E5%BD%A2%E7%A7%98%E5%8F%B2.jpg\",\n" +
            "            \"video\": \"5666910318b9b5ff9992a4e3\",\n" +
            "            \"titleTime\": 8.346,\n" +
            "            \"finishTime\": 129.616,\n" +
            "            \"duration\": 129.616,\n" +
            "            \"url\": {\n" +
            "              \"pc\": {\n" +
            "                \"hls_high\": \"https://hls.media.example/high/high_57d6b670ba53a54020ced8cf.m3u8\",\n" +
            "                \"hls_low\": \"https://hls.media.example/pcL/pcL_57d6b670ba53a54020ced8cf.m3u8\",\n" +
            "                \"hls_middle\": \"https://hls.media.example/pcM/pcM_57d6b670ba53a54020ced8cf.m3u8\",\n" +
            "                \"mp4_middle\": \"http://private.media.example/pcM/pcM_57d6b670ba53a54020ced8cf.mp4\",\n" +
            "                \"mp4_high\": \"http://private.media.example/high/high_57d6b670ba53a54020ced8cf.mp4\"\n" +
            "              },\n" +
            "              \"mobile\": {\n" +
            "                \"mp4_middle\": \"http://private.media.example/mobileM/mobileM_57d6b670ba53a54020ced8cf.mp4\",\n" +
            "                \"hls_low\": \"https://hls.media.example/mobileL/mobileL_57d6b670ba53a54020ced8cf.m3u8\",\n" +
            "                \"hls_middle\": \"https://hls.media.example/mobileM/mobileM_57d6b670ba53a54020ced8cf.m3u8\",\n" +
            "                \"mp4_middle_md5\": \"61657e7ccee656cf889993df51beea26\"\n" +
            "              }\n" +
            "            },\n" +
            "            \"interactions\": [],\n" +
            "            \"sections\": [],\n" +
            "            \"replace\": true\n" +
            "          }\n" +
            "        }";

    public static void intentTo(Context context) {
        Intent intent = new Intent(context, TestPlayerActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before showFragment, because showFragment and onConfigurationChanged read
        // binding.playerContainer.
        binding = DataBindingUtil.setContentView(this, R.layout.test_activity_player);

        showFragment(InfoPlayerFragment.newInstance(json2Map(sampleJson)));

        Logger.trace("onCreate-->");
    }

    private void showFragment(Fragment fragment) {
        // Applies the current orientation's sizing by hand, because the system calls
        // onConfigurationChanged only on later changes. Without this, the container would keep its
        // layout-file size until the first rotation.
        onConfigurationChanged(getResources().getConfiguration());
        FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in the container, so calling this again shows one
        // player, not two stacked ones.
        fragmentTransaction.replace(binding.playerContainer.getId(), fragment);
        fragmentTransaction.setTransition(4097);
        fragmentTransaction.commit();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.trace("onConfigurationChanged-->");

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // full screen
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            // ORs in only the fullscreen bit, so other window flags are kept, and writes the
            // attributes back so the change takes effect.
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            // Lets the window draw past the system decorations, so the video fills the whole
            // physical screen.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            binding.playerContainer.setLayoutParams(params);
        } else {
            // exit full screen
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            // Masks out only the fullscreen bit and leaves the other flags untouched.
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            // layout change
            int height = ScreenUtils.get16By9Height(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,height);
            binding.playerContainer.setLayoutParams(params);
        }
    }

    /**
     * The anonymous TypeToken subclass keeps the generic HashMap<String, Object> type at runtime,
     * so Gson builds a HashMap and not some other map type.
     */
    public static HashMap<String, Object> json2Map(String strJson) {
        Type type = new TypeToken<HashMap<String, Object>>() {
        }.getType();
        return new Gson().fromJson(strJson, type);
    }
}
