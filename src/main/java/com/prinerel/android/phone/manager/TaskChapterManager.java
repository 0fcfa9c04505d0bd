/*
 * Static helpers that open the two pickers of the chapter task page. One is an AlertDialog listing
 * chapter maps by their "name", whose pick goes back to TaskExperienceActivity; the other is a
 * SelectDifficultyDialog fragment whose result goes to the given listener.
 */
package com.prinerel.android.phone.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.presentation.activity.TaskExperienceActivity;
import com.prinerel.android.phone.presentation.dialog.SelectDifficultyDialog;
import com.prinerel.android.phone.utils.MapUtils;

import java.util.List;
import java.util.Map;

/**
 * The choices of the chapter task page: the chapter that task 5 is done in, and the difficulty.
 */
public class TaskChapterManager {

    /** The chapters that have tasks; the one chosen becomes task 5's chapter. */
    public static void showSelectChapterDialog(final Context context, final List<Map<String, Object>> chapters) {
        // Names are built in list order, so the dialog's which index picks the same map from
        // chapters.
        String[] names = new String[chapters.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = MapUtils.getString("name", chapters.get(i));
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.task_experience_chapter)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Map<String, Object> chapter = chapters.get(which);
                        ((TaskExperienceActivity) context).updateTask5Chapters(5, MapUtils.getString("id", chapter), MapUtils.getString("name", chapter));
                    }
                })
                .show();
    }

    public static void showSelectDifficultyDialog(FragmentActivity activity, SelectDifficultyDialog.DifficultySelectListener listener) {
        // Added through the support fragment manager under the tag "selectDifficulty".
        SelectDifficultyDialog.newInstance(listener).show(activity.getSupportFragmentManager(), "selectDifficulty");
    }
}
