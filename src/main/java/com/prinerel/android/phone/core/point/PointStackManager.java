/*
 * Keeps a stack of event keys and, when a key already on it is pushed again, pops back through
 * that key before passing the event to the handler for its stream type. getInstance creates one
 * shared manager from the application context, and that manager gives the same stack to both
 * stream handlers.
 */
package com.prinerel.android.phone.core.point;

import android.content.Context;
import android.text.TextUtils;

import com.prinerel.android.phone.utils.Logger;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;

/**
 * 判断是否需要回退的帮助类,依赖的是一个有序的栈结构
 */
public class PointStackManager {
    public static final String CLEAR_STACK_EVENT = "clear_stack"; //清空栈
    /**
     * 数据流类型，目前有 视频播放完成,回到首页
     */
    public enum EventStreamType {
        VIDEO_COMPLETE,
        TO_HOME
    }

    private static PointStackManager instance;
    private StreamHandler[] streamHandlers;
    private final Deque<String> stack = new ArrayDeque<>();

    public static PointStackManager getInstance(Context context) {
        if (instance == null) {
            instance = new PointStackManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The array order must follow EventStreamType order, since push picks a handler by ordinal:
     * VIDEO_COMPLETE maps to index 0 and TO_HOME to index 1.
     */
    private PointStackManager(Context context) {
        // indexed by EventStreamType.ordinal()
        streamHandlers = new StreamHandler[]{
                new VideoCompleteHandler(context, stack),
                new ToHomeHandler(context, stack),
        };
    }



    public void push(EventStreamType eventStreamType, String eventKey, Map<String,Object> eventValue) {
        if (eventStreamType==null|| TextUtils.isEmpty(eventKey)) {
            return;
        }
        // The clear_stack key empties the stack and reaches no handler.
        if(TextUtils.equals(eventKey,CLEAR_STACK_EVENT)){
            Logger.verbose("point stack:清空埋点栈");
            stack.clear();
        }else {
            // Example: with C on top of B on top of A, pushing B pops C and B, leaving A, and then
            // the handler runs for B.
            if (stack.contains(eventKey)) {
                popUntil(eventKey);
                Logger.verbose("point stack 回退到:" + eventKey);
            }
            streamHandlers[eventStreamType.ordinal()].handle(eventKey, eventValue);
        }
        Logger.verbose("point stack 栈中的记录:" + stack.toString());
    }

    /**
     * Pops up to and including the matching key; if the key is absent, the whole stack is emptied.
     */
    private void popUntil(String eventKey) {
        while (!stack.isEmpty()) {
            String event = stack.pop();
            if (TextUtils.equals(eventKey, event)) {
                break;
            }
        }
    }

}
