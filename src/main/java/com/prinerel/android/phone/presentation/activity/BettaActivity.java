/*
 * Debug screen that shows the environment, build type and version code and name; each public click
 * handler exercises one feature. The handlers open the course pack list with fixed subject, stage,
 * publisher and semester ids, run a MeRequest, or open a web address. Others open an in-app URL
 * through UrlRouter, build and print a JSONObject, or show a sample alert dialog. The rest jump to
 * the account screen, clear local data or preferences, or open the web view bridge test screen.
 */
package com.prinerel.android.phone.presentation.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.AppInfo;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.ActivityBettaBinding;
import com.prinerel.android.phone.manager.UrlRouter;
import com.prinerel.android.phone.presentation.webpage.bridge.TestWebViewBridgeActivity;
import com.prinerel.android.phone.recap.callback.SafeObserver;
import com.prinerel.android.phone.recap.component.RxActivity;
import com.prinerel.android.phone.recap.data.LocalDataSource;
import com.prinerel.android.phone.recap.request.MeRequest;
import android.support.v7.app.AlertDialog;
import com.prinerel.android.phone.utils.DeviceInfo;
import com.prinerel.android.phone.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BettaActivity extends RxActivity {
    private ActivityBettaBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_betta);
        // The four values are filled in this order into one line of text shown in binding.text.
        String text = String.format("env=%s, type=%s, vCode=%s, vName=%s",
                AppConfig.ENV, AppInfo.getBuildType(), DeviceInfo.getVersionCode(), DeviceInfo.getVersionName());
        binding.text.setText(text);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    public void onAClicked(View view) {
        Intent intent = new Intent(this, CoursePackListActivity.class);
        // onAClicked and onBClicked start the same list and differ only in the ids: publisher 2
        // with semester 18 here, and publisher 1 with semester 13 below. The extra keys are the
        // constants from TrainingTargetActivity.
        intent.putExtra(TrainingTargetActivity.EXTRA_SUBJECT_ID, 1);
        intent.putExtra(TrainingTargetActivity.EXTRA_STAGE_ID, 2);
        intent.putExtra(TrainingTargetActivity.EXTRA_PUBLISHER_ID, 2);
        intent.putExtra(TrainingTargetActivity.EXTRA_SEMESTER_ID, 18);
        startActivity(intent);
    }

    public void onBClicked(View view) {
        Intent intent = new Intent(this, CoursePackListActivity.class);
        intent.putExtra(TrainingTargetActivity.EXTRA_SUBJECT_ID, 1);
        intent.putExtra(TrainingTargetActivity.EXTRA_STAGE_ID, 2);
        intent.putExtra(TrainingTargetActivity.EXTRA_PUBLISHER_ID, 1);
        intent.putExtra(TrainingTargetActivity.EXTRA_SEMESTER_ID, 13);
        startActivity(intent);
    }

    public void onCClicked(View view) {
        // The request is not bound to this activity, and any result it delivers ends in an
        // IllegalStateException thrown from handleResult.
        new MeRequest().load().subscribe(new SafeObserver() {
            @Override
            public void onNext(Object object) {
                @SuppressWarnings("unchecked") Map<String, Object> result = (Map<String, Object>) object;
                handleResult(result);
            }

            private void handleResult(Map<String, Object> result) {
                throw new IllegalStateException();
            }
        });
    }

    public void onDClicked(View view) {
        // ACTION_VIEW with an http URI leaves the choice of app to whatever the system picks for
        // web links.
        Intent intent = new Intent(Intent.ACTION_VIEW);

        intent.setData(Uri.parse("http://support.example/s/contact?_type=wpa"));
        startActivity(intent);
    }

    /**
     * Prints the combined JSON to standard output; put can throw JSONException, which is passed on
     * to the caller.
     */
    public void onEClicked(View view) throws JSONException {
        Map<String, Object> obj = Maps.newHashMap();
        obj.put("k0", "v0");
        obj.put("k1", "v1");

        ArrayList<String> ary = Lists.newArrayList("0", "1");

        JSONObject json = new JSONObject();
        json.put("key", ary);
        json.put("key2", obj);

        System.out.println(json.toString());
    }

    public void onFClicked(View view) {
        // Goes through UrlRouter, the same router that callJump in
        // BridgeWebViewCompatibleOldActivity uses for page-requested URLs.
        UrlRouter.getInstance().openUrl(this, "ycmath://app.example/familyPurchase");
    }

    public void onGClicked(View view) {
        // The positive button has no listener, so pressing it only dismisses the dialog.
        new AlertDialog.Builder(context, R.style.AppAlertDialogStyle)
                .setTitle(R.string.main_payment_title)
                .setMessage("当前有已开启的秘籍，洋葱君建议你循序渐进，完成秘籍并领取奖励后再开始修炼新的秘籍哦~")
                .setPositiveButton(R.string.common_dialog_action_ok, null)
                .show();
    }


    public void onGoClicked(View view) {
        // Opens AccountActivity with extra_fragment_code 1 and the clear-task flag, then finishes
        // this screen so it is not returned to.
        Intent intent = new Intent(this, AccountActivity.class);
        intent.putExtra("extra_fragment_code", 1);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }


    public void onClearClicked(View view) throws Exception {
        // One handler serves both clear buttons, told apart by view id; any other id does nothing.
        switch (view.getId()) {
            case R.id.clearCache:
                LocalDataSource.getInstance().clearAll();
                break;

            case R.id.clearPrefs:
                // apply writes the cleared preferences asynchronously, so the call returns before
                // storage is updated.
                PreferenceStore.getPrefs().edit().clear().apply();
                break;
        }
    }


    public void onWebViewClicked(View view) {
        // finish removes the debug screen, so going back from the test screen does not land here.
        TestWebViewBridgeActivity.intentTo(this);
        finish();
    }

}
