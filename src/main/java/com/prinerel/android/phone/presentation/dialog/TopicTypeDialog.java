/*
 * Explains one course type, identified by a one-letter code, in a dialog with a title, a subtitle,
 * a description and one confirm button. The code is set through newInstance, saved in
 * onSaveInstanceState, and restored in onCreateDialog when the fragment is recreated. Three
 * parallel switches then map the code to the three texts. Confirming logs an analytics event that
 * carries the code, then closes the dialog.
 */
package com.prinerel.android.phone.presentation.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.DialogTopicTypeBinding;
import com.prinerel.android.phone.manager.Analytics;

import java.util.HashMap;

public class TopicTypeDialog extends BaseDialogFragment {

  private String topicType;

  public static TopicTypeDialog newInstance(String type) {
    TopicTypeDialog dialog = new TopicTypeDialog();
    dialog.setTopicType(type);
    return dialog;
  }

  public void setTopicType(String type) {
    this.topicType = type;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString("topicType", topicType);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // The field wins over the saved value, so a code set by newInstance is kept. Only a recreated
    // fragment, whose field starts null, reads the code back from the bundle. If neither source
    // gives a code, the switch statements below throw NullPointerException.
    if (topicType == null && savedInstanceState != null) {
      topicType = savedInstanceState.getString("topicType");
    }
    DialogTopicTypeBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.dialog_topic_type, null, false);
    binding.title.setText(getTypeName(topicType));
    binding.subtitle.setText(getTypeSummary(topicType));
    binding.text.setText(getTypeDescription(topicType));
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppAlertDialogStyle).setView(binding.getRoot());
    builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        reportConfirmClick();
        dismiss();
      }
    });
    return builder.create();
  }

  private String getTypeDescription(String type) {
    String topicTypeSubtitle = "这是一个神奇的知识点";
    switch (type) {
      case "E":
        topicTypeSubtitle = "细致的梳理章节中的重要概念，不留下任何知识漏洞";
        break;
      case "C":
        topicTypeSubtitle = "综合题型的解题思路，如何对一个综合题理清步骤，逐步解决";
        break;
      case "B":
        topicTypeSubtitle = "基础概念的应用，不管题目是正着还是反着考察，遇到问题都不怕";
        break;
      case "A":
        topicTypeSubtitle = "基础知识与实际生活相联系，有趣好懂，一学就会";
        break;
      case "D":
        topicTypeSubtitle = "系统学习复杂题型的思考方法，无论什么样的难题，只需明确类型，掌握套路，都可以一一攻破。";
        break;
      case "I":
        topicTypeSubtitle = "培养学习兴趣，看到数学发展的大局";
        break;
      case "S":
        topicTypeSubtitle = "完成习题巩固所学知识,学练结合才可以真的无敌";
        break;
    }
    return topicTypeSubtitle;
  }

  /**
   * The seven known codes map to fixed names. Any other code falls back to the format string with
   * the code inserted, so a code of "X" still gives a title that names X.
   */
  private String getTypeName(String type) {
    String topicTypeTitle = String.format("什么是%s类课程", type);
    switch (type) {
      case "E":
        topicTypeTitle = "阶段复习";
        break;
      case "C":
        topicTypeTitle = "高分进阶";
        break;
      case "B":
        topicTypeTitle = "必会题型";
        break;
      case "A":
        topicTypeTitle = "概念和性质";
        break;
      case "D":
        topicTypeTitle = "满分冲刺";
        break;
      case "I":
        topicTypeTitle = "严肃的数学八卦";
        break;
      case "S":
        topicTypeTitle = "补充练习";
        break;
    }
    return topicTypeTitle;
  }

  /**
   * Uses the same fallback format as getTypeName, so for an unknown code the title and subtitle
   * show identical text.
   */
  private String getTypeSummary(String type) {
    String topicTypeTitle = String.format("什么是%s类课程", type);
    switch (type) {
      case "E":
        topicTypeTitle = "阶段复习是什么";
        break;
      case "C":
        topicTypeTitle = "解决复杂填空题及综合解答题";
        break;
      case "B":
        topicTypeTitle = "解决选择和填空题";
        break;
      case "A":
        topicTypeTitle = "明明白白学懂知识点";
        break;
      case "D":
        topicTypeTitle = "解决综合大难题";
        break;
      case "I":
        topicTypeTitle = "趣味探索数学史和知识背后的故事";
        break;
      case "S":
        topicTypeTitle = "巩固本节知识";
        break;
    }
    return topicTypeTitle;
  }

  /**
   * Records the code that was shown, which may be the restored value, under the "topicType"
   * property.
   */
  private void reportConfirmClick() {
    HashMap<String, Object> props = new HashMap<>();
    props.put("topicType", topicType);
    Analytics.trackEvent("clickTTTPConfirm", "course", props);
  }

}
