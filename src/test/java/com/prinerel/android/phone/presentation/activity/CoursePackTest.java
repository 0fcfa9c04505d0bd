package com.prinerel.android.phone.presentation.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.Button;
import android.widget.ListView;

import com.google.gson.Gson;
import com.prinerel.android.phone.AppProcess;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.TestApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The course packs ("secrets"): the packs of a chapter at the user's ladder level with the user's
 * status, the level change, and a pack's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class CoursePackTest {

    @Rule
    public final AppProcess process = new AppProcess();

    /** The list as the Ladder tab opens it for the textbook 人教版 七年级上. */
    private static CoursePackListActivity openList(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoursePackListActivity.class);
        intent.putExtra("extra_subject_id", 1);
        intent.putExtra("extra_stage_id", 2);
        intent.putExtra("extra_publisher_id", 1);
        intent.putExtra("extra_semester_id", 13);
        intent.putExtra("extra_course_pack_type", type);
        intent.putExtra("extra_from", 1);
        return TestApp.open(CoursePackListActivity.class, intent);
    }

    @Test
    public void theChapterPacksShowTheUsersStatusAtTheChosenLevel() {
        Map<String, Object> user = TestApp.logIn("student");
        Map<String, Object> status = new Gson().fromJson("{'packageId': 'cp-01', 'packageType': 'common', 'sectionId': '101',"
                + " 'ladderLevel': 'bronze', 'useState': 'study', 'finished': false, 'study': [{'topicId': 'th-01-1', 'finished': true},"
                + " {'topicId': 'th-01-2', 'finished': false}], 'practice': {'totalCount': 4, 'doneCount': 1}, 'exam': {'finished': false}}", Map.class);
        status.put("userId", user.get("_id"));
        TestApp.backend().collection("packageStatus").add(status);

        CoursePackListActivity list = openList(0);
        ListView sync = list.findViewById(R.id.listSync);
        assertTrue(TestApp.awaitText(sync, "1.2 有理数"));
        List<String> texts = TestApp.texts(sync);
        assertEquals(Arrays.asList("青铜升星秘籍", "1.1 正数和负数", "修炼秘籍", "青铜升星秘籍", "1.2 有理数", "未开始"), texts);

        Button level = list.findViewById(R.id.actionLevelChange);
        assertEquals("青铜水平", level.getText().toString());
        level.performClick();
        Dialog picker = TestApp.awaitDialog();
        ListView levels = picker.findViewById(R.id.list);
        levels.performItemClick(levels.getChildAt(2), 2, 2);
        assertEquals("黄金水平", level.getText().toString());
        assertTrue(TestApp.awaitText(sync, "黄金升星秘籍"));
        assertEquals(Arrays.asList("黄金升星秘籍", "1.2 有理数", "未开始"), TestApp.texts(sync));

        ((TabLayout) list.findViewById(R.id.tabsCoursePack)).getTabAt(1).select();
        assertFalse(level.isShown());
        ListView feature = list.findViewById(R.id.listFeature);
        assertTrue(TestApp.awaitText(feature, "整式专项突破"));
        assertTrue(TestApp.texts(feature).containsAll(Arrays.asList("有理数专项突破", "[青铜~白银]", "[青铜~黄金]")));
    }
}
