/*
 * Shows timed questions during video playback. Items are stored by their trigger time in
 * milliseconds, and each position passed to setPlaybackPosition is checked against a window that
 * starts at each trigger time. When the position enters an item's window, the listener decides
 * through onItemTriggered whether to show that item. If it agrees, the view becomes visible with
 * one button per choice, and tapping a button hides the view and reports the choice.
 * playbackPosition and activeTime are the state shared between position updates and the scan.
 */
package com.prinerel.android.phone.core.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.utils.MapUtils;
import com.prinerel.android.phone.utils.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 交互题组件
 */
public class InteractionView extends FrameLayout implements View.OnClickListener {

  /**
   * Host callbacks. Choice buttons are built only when onItemTriggered returns true.
   */
  public interface InteractionListener {

    boolean onItemTriggered(int time, Map<String, Object> item);

    void onChoiceSelected(boolean correct, Map<String, Object> item);

  }

  /**
   * Length of the trigger window in milliseconds after each item's time. It is static, so one
   * value is shared by every instance.
   */
  public static int timeWindowMillis = 500;

  private Context context;
  private LayoutInflater inflater;

  private Button hideButton;
  private LinearLayout choiceLayout;
  private InteractionListener listener;

  private int playbackPosition = 0; // 最近一次的视频播放进度
  /**
   * Items keyed by trigger time in milliseconds. Two items whose times truncate to the same
   * millisecond keep only the one added last.
   */
  private Map<Integer, Map<String, Object>> itemsByTime = new HashMap<>();
  /**
   * Trigger time of the item picked by the last scan, or -1 when there is none. While the position
   * stays inside that window no new scan runs, so an item fires once per entry into its window.
   */
  private int activeTime = -1;

  private int buttonHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
  private int buttonMargin = 0;

  public InteractionView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    this.inflater = LayoutInflater.from(context);

    this.inflater.inflate(R.layout.layout_interaction_view, this);

    buttonHeight = (int) this.context.getResources().getDimension(R.dimen.interaction_button_height);
    buttonMargin = (int) this.context.getResources().getDimension(R.dimen.interaction_button_margin);

  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // The views are looked up on attach, so updateHideButtonText and toggleChoices need the view
    // attached first.
    hideButton = (Button) this.findViewById(R.id.btnHide);
    choiceLayout = (LinearLayout) this.findViewById(R.id.layoutSigleChoice);

    updateHideButtonText();
    hideButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        toggleChoices();
        updateHideButtonText();
      }
    });
  }


  /**
   * The label names what the next tap does: the show text while the row is GONE, the hide text
   * otherwise.
   */
  private void updateHideButtonText() {
    if (choiceLayout.getVisibility() == View.GONE) {
      this.hideButton.setText(R.string.interaction_problem_show_button);
    } else {
      this.hideButton.setText(R.string.interaction_problem_hide_button);
    }
  }

  private void toggleChoices() {
    if (choiceLayout.getVisibility() == View.GONE) {
      choiceLayout.setVisibility(View.VISIBLE);
    } else {
      choiceLayout.setVisibility(View.GONE);
    }
  }

  /**
   * Replaces all items and clears activeTime, so the next position update rescans. A null or empty
   * list leaves no items, and an item whose time can't be read is logged and skipped.
   */
  public void setItems(List<Map<String, Object>> items) {
    itemsByTime.clear();
    activeTime = -1;
    if (items != null && items.size() > 0) {
      for (int i = 0; i < items.size(); ++i) {
        try {
          Map<String, Object> item = items.get(i);
          // Seconds to milliseconds, truncated: a time of 12.5 gives key 12500.
          int millis = (int) (MapUtils.getDouble("time", item) * 1000);
          itemsByTime.put(millis, item);
        } catch (Exception ex) {
          Logger.e(ex);
        }
      }
    }
  }

  public void setPlaybackPosition(int position) {
    playbackPosition = position;
    // With the 500 ms window and an active item at 12500, positions from 12500 to 13000 change
    // nothing. 12400 or 13001 clears activeTime and rescans.
    if (activeTime == -1 || position < activeTime || position > activeTime + timeWindowMillis) {
      activeTime = -1;
      showActiveItem();
    }
  }

  public void setListener(InteractionListener listener) {
    this.listener = listener;
  }

  /**
   * Inclusive at both ends: for time 12500 the window runs from 12500 to 13000.
   */
  private boolean isInWindow(int item) {
    int endTime = item + timeWindowMillis;
    return playbackPosition >= item && playbackPosition <= endTime;
  }

  /**
   * Every key is checked, and activeTime is set even when the listener declines, so a declined
   * item isn't offered again until the position leaves its window. If several windows hold the
   * position, each is offered in the map's iteration order, and activeTime ends on the last one.
   */
  private void showActiveItem() {
    for (int time : itemsByTime.keySet()) {
      if (isInWindow(time)) {
        Map<String, Object> item = itemsByTime.get(time);
        activeTime = time;
        boolean handled = false;
        if (listener != null) {
          handled = listener.onItemTriggered(time, item);
        }

        if (handled) {
          /**
           * 展开题类型的选择框以显示新题
           */
          this.setVisibility(VISIBLE);
          showChoices(item);
        }
      }
    }
  }

  private void showChoices(Map<String, Object> interactionItem) {
    double jump = MapUtils.getDouble("jump", interactionItem);
    double time = MapUtils.getDouble("time", interactionItem);
    String id = MapUtils.getString("_id", interactionItem);
    choiceLayout.removeAllViews();
    if (interactionItem != null) {
      List<Map<String, Object>> choices = MapUtils.getList("choices", interactionItem);
      if (choices != null && choices.size() > 0) {
        for (int idxChoice = 0; idxChoice < choices.size(); ++idxChoice) {
          try {
            Map<String, Object> choice = choices.get(idxChoice);
            String body = MapUtils.getString("body", choice);
            Button choiceButton = (Button) inflater.inflate(R.layout.interaction_choice_button, null);
            choiceButton.setText(body);
            // Copies the parent item's jump, time and _id into each choice map, so onClick can
            // report them from the button tag alone. This writes into the caller's choice maps.
            choice.put("jump", jump);
            choice.put("time", time);
            choice.put("_id", id);
            choiceButton.setTag(choice);
            choiceButton.setOnClickListener(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                this.buttonHeight
            );
            // Every button except the last gets a right margin, which spaces the buttons without
            // leaving a trailing gap.
            if (idxChoice != choices.size() - 1) {
              params.rightMargin = buttonMargin;
            }

            choiceLayout.addView(choiceButton, params);

          } catch (Exception ex) {
            Logger.e(ex);
          }
        }
      }
    }

  }

  @Override
  public void onClick(View v) {
    Map<String, Object> choice = (Map<String, Object>) v.getTag();
    boolean correct = MapUtils.getBoolean("correct", choice);
    // Hides the whole view, not only the choice row, before the listener runs.
    this.setVisibility(GONE); // 隐藏选项

    if (listener != null) {
      listener.onChoiceSelected(correct, choice);
    }
  }
}
