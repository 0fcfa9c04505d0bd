/*
 * Lists a topic's task names in a dialog and queues the tapped task's video for download.
 * newInstance keeps the tasks in a field and also saves them as JSON strings in the arguments.
 * onCreateDialog uses the field when it is set, otherwise it rebuilds the list from the strings.
 */
package com.prinerel.android.phone.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.YCMathApplication;
import com.prinerel.android.phone.util.DataParser;
import com.prinerel.android.phone.util.DownloadDbHelper;
import com.prinerel.android.phone.utils.MapUtils;

import org.json.JSONObject;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The videos of a topic's tasks, one of which a tap puts in the download queue.
 */
public class CacheSelectDialog extends DialogFragment {

    private List<JSONObject> tasks;

    public static CacheSelectDialog newInstance(List<JSONObject> tasks) {
        CacheSelectDialog dialog = new CacheSelectDialog();
        // The field serves the first display. A fragment recreated by the system has only its
        // arguments, and a Bundle cannot hold a JSONObject, so the tasks are also stored there as
        // strings.
        dialog.tasks = tasks;
        ArrayList<String> json = new ArrayList<String>();
        for (JSONObject task : tasks) {
            json.add(task.toString());
        }
        Bundle args = new Bundle();
        args.putStringArrayList("tasks", json);
        dialog.setArguments(args);
        return dialog;
    }

    private List<JSONObject> restoreTasks() {
        List<JSONObject> restored = new ArrayList<JSONObject>();
        for (String json : getArguments().getStringArrayList("tasks")) {
            try {
                restored.add(new JSONObject(json));
            } catch (JSONException e) {
                // an entry that does not parse is left out of the list
            }
        }
        // Skipping entries that fail to parse shifts later indices. Names and taps both read this
        // same list, so rows still match their tasks.
        return restored;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (tasks == null) {
            tasks = restoreTasks();
        }
        String[] names = new String[tasks.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = MapUtils.getString("name", tasks.get(i));
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.topic_cache_select_title)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The cast requires the application class to be YCMathApplication. The
                        // refer id combines the app's current chapter and topic with the task's
                        // "_id" and "videoId".
                        YCMathApplication app = (YCMathApplication) getActivity().getApplication();
                        JSONObject task = tasks.get(which);
                        // The arguments are passed as video url, display name, then refer id.
                        DownloadDbHelper.addDownload(getActivity(), MapUtils.getString("videoUrl", task), MapUtils.getString("name", task),
                                DataParser.buildReferId(app.getCurrentChapter(), app.getTopicId(), MapUtils.getString("_id", task), MapUtils.getString("videoId", task)));
                    }
                })
                .create();
    }
}
