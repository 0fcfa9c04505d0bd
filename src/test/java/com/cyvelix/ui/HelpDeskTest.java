/*
 * Runs the help desk under Robolectric against the backend that TestApp starts once for the class.
 * A student leaves two messages through the feedback form, and the list screen shows both. The
 * test then calls the SDK's HttpRequest client directly through a Volley queue: it finds one
 * ticket's id, replies to it, and reads the comments back. Finally it checks the custom fields,
 * the forum list, one post and a search. Each asynchronous step is waited for by running TestApp's
 * clock in 100 ms steps.
 */
package com.cyvelix.ui;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.EditText;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.cyvelix.internet.HttpRequest;
import com.cyvelix.internet.HttpRequestCallBack;
import com.prinerel.android.phone.AppProcess;
import com.prinerel.android.phone.TestApp;
import com.prinerel.android.phone.utils.IntentNavigator;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import static org.junit.Assert.assertTrue;

/**
 * The help desk's tickets and knowledge base, on the HTTPS help-desk stand-in (through the JDK's
 * TLS, which Robolectric's Conscrypt provider would stand in the way of).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HelpDeskTest {

    @Rule
    public final AppProcess process = new AppProcess();

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() {
        TestApp.backend();
    }

    /** Runs one request of the SDK's client and returns its answer. */
    private static String answer(Consumer<HttpRequestCallBack> request) {
        // A one-element array, because the anonymous callback can only write through a reference
        // it captured.
        final String[] answer = new String[1];
        request.accept(new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                answer[0] = result;
            }

            @Override
            public void onFailure(String error) {
                answer[0] = "failed: " + error;
            }
        });
        for (int i = 0; i < 100 && answer[0] == null; i++) {
            TestApp.run(Duration.ofMillis(100));
        }
        return answer[0];
    }

    @Test
    public void messagesLeftBecomeTicketsThatAreListedAndRepliedAndTheKnowledgeBaseIsServed() {
        TestApp.logIn("student");
        IntentNavigator.openCustomerService(app);
        // Each message is left on a freshly opened form, one after the other.
        for (String text : new String[]{"会员没有到账，请帮忙查一下", "视频打不开"}) {
            FeedBackActivity leave = TestApp.open(FeedBackActivity.class);
            // The form is the content root's first child; its child 0 is the text field and its
            // child 1 the submit button.
            ViewGroup form = (ViewGroup) ((ViewGroup) leave.findViewById(android.R.id.content)).getChildAt(0);
            ((EditText) form.getChildAt(0)).setText(text);
            form.getChildAt(1).performClick();
            // Waits up to about 10 seconds for the form to finish itself, then expects the success
            // toast.
            for (int i = 0; i < 100 && !leave.isFinishing(); i++) {
                TestApp.run(Duration.ofMillis(100));
            }
            assertTrue(ShadowToast.showedToast("提交成功"));
        }
        FeedBackListActivity list = TestApp.open(FeedBackListActivity.class);
        // The list is awaited on the newer message, then checked for the older one.
        assertTrue(TestApp.awaitText(list.getWindow().getDecorView(), "视频打不开"));
        assertTrue(TestApp.texts(list.getWindow().getDecorView()).contains("会员没有到账，请帮忙查一下"));

        RequestQueue queue = Volley.newRequestQueue(app);
        String tickets = answer(callback -> HttpRequest.getInstance().sendGetTicketListRequest(app, 1, queue, callback));
        // Picks the id from the same ticket object as the title. For example,
        // {"id":7,"content":"x","title":"视频打不开"} gives "7". If nothing matches, the whole answer
        // is kept unchanged.
        String id = tickets.replaceAll(".*\"id\":(\\d+)[^}]*\"title\":\"视频打不开\".*", "$1");
        Map<String, String> reply = new HashMap<>();
        reply.put("ticket_id", id);
        reply.put("content", "换了网络也打不开");
        answer(callback -> HttpRequest.getInstance().sendReplyTicketRequest(app, reply, queue, callback));
        // Read only after the reply's answer arrived, so the comments already hold the reply.
        String comments = answer(callback -> HttpRequest.getInstance().sendGetTicketReplyDetailRequest(app, id, queue, callback));
        // The comments text is the assertion's message, so a failure shows what the server
        // returned.
        assertTrue(comments, comments.contains("视频打不开") && comments.contains("换了网络也打不开"));

        // The remaining checks only look for one known text in each knowledge-base answer.
        assertTrue(answer(callback -> HttpRequest.getInstance().sendGetCustomFieldRequest(app, queue, callback)).contains("问题类型"));
        assertTrue(answer(callback -> HttpRequest.getInstance().sendGetTicketForumListRequest(app, queue, callback)).contains("支付"));
        assertTrue(answer(callback -> HttpRequest.getInstance().sendGetTicketPostByIDRequest(app, "1", queue, callback)).contains("忘记密码怎么办？"));
        assertTrue(answer(callback -> HttpRequest.getInstance().sendSearchDocumentRequest(app, "会员", queue, callback)).contains("如何开通会员？"));
    }
}
