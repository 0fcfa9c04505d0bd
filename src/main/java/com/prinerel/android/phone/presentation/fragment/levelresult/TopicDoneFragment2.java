/*
 * Reuses TopicDoneFragment's arguments and screen and only changes how the result is loaded. The
 * topic type picks the video or practice request, and the answer goes back to the parent after one
 * extra key is added.
 */
package com.prinerel.android.phone.presentation.fragment.levelresult;

import com.prinerel.android.phone.presentation.activity.DonePageActivity;
import com.prinerel.android.phone.recap.request.PracticeRecordRequest;
import com.prinerel.android.phone.recap.request.VideoProgressRequest;

import java.util.Map;

/**
 * The result of a topic outside a course pack (DonePageActivity's video and practice pages): it
 * stores the topic's video progress (PUT /progresses/video) or practice (PUT /progresses/practice)
 * and shows what that answers, as TopicDoneFragment does for a pack's topic.
 */
public class TopicDoneFragment2 extends TopicDoneFragment {

    public static TopicDoneFragment2 newInstance(int type, Map<String, Object> topic, Map<String, Object> params) {
        TopicDoneFragment2 fragment = new TopicDoneFragment2();
        // A throwaway TopicDoneFragment builds the arguments, so both classes share the same
        // argument keys.
        fragment.setArguments(TopicDoneFragment.newInstance(type, topic, params).getArguments());
        return fragment;
    }

    @Override
    protected Map<String, Object> loadResult() throws Exception {
        // blockingFirst waits on the calling thread for the first answer, and a failed request is
        // thrown out of this method; any type but TYPE_VIDEO takes the practice request.
        Map<String, Object> response = topicType == DonePageActivity.TYPE_VIDEO
                ? new VideoProgressRequest(params.asMap()).load().blockingFirst()
                : new PracticeRecordRequest(params.asMap()).load().blockingFirst();
        // The answer's "wealth" is also copied under "c_wealth" in the same map.
        response.put("c_wealth", response.get("wealth"));
        return response;
    }
}
