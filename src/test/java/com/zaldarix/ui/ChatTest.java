/*
 * Drives the customer-service chat screen under Robolectric against an in-process backend. Each
 * test logs in, opens the chat, acts on its views, and then checks what the backend keeps for the
 * user's chat id or what the local message store holds. The class hooks start the backend once and
 * turn real service binding on for the whole class. The open screen's controller lives in a shared
 * field so that the after-hook can tear it down. The helpers poll instead of blocking, so the
 * assertions wait for sends and uploads that finish asynchronously.
 */
package com.zaldarix.ui;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvelix.utils.SDKPreference;
import com.prinerel.android.phone.AppProcess;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.TestApp;
import com.prinerel.android.phone.utils.IntentNavigator;
import com.zaldarix.db.IMSQLManager;
import com.zaldarix.emoji.EmojiFragment;
import com.zaldarix.model.IMMessage;
import com.zaldarix.model.MessageType;
import com.zaldarix.model.VoiceRecorder;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.ChatServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The customer-service chat, on the chat and help-desk stand-ins: the system binds the chat's
 * real message service. The help desk speaks HTTPS through the JDK's TLS, which Robolectric's
 * Conscrypt provider would stand in the way of.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ChatTest {

    @Rule
    public final AppProcess process = new AppProcess();

    /**
     * Taken from Robolectric's environment and used as the context for preferences, the message
     * store and navigation.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() {
        TestApp.backend();
        // Set before any test builds an activity, so the setting is already in force when each
        // chat screen starts.
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @AfterClass
    public static void bindNoMore() {
        // Cleared so that later test classes in the same JVM do not inherit the setting.
        System.clearProperty("robolectric.bindRealServices");
    }

    /**
     * Holds the controller of the chat the current test opened, or null when none is open.
     */
    private ActivityController<ZaldaRixActivity> screen;

    @After
    public void closeTheChat() {
        if (screen != null) {
            // Follows the framework's order of pause, then stop, then destroy. The 200 ms run
            // afterwards lets work started by destroy settle before the next test begins.
            screen.pause().stop().destroy();
            // Nulling the field lets the hook run twice without harm: the first test calls it
            // itself, and JUnit calls it again after the test.
            screen = null;
            TestApp.run(Duration.ofMillis(200));
        }
    }

    /**
     * Builds the activity from the intent the navigator started, and returns only once the
     * agent-name view shows the expected name.
     */
    private ZaldaRixActivity openChat() {
        TestApp.logIn("student");
        IntentNavigator.openCustomerService(app);
        screen = Robolectric.buildActivity(ZaldaRixActivity.class, TestApp.awaitNextScreen()).setup();
        ZaldaRixActivity chat = screen.get();
        assertTrue(TestApp.awaitText(chat.findViewById(R.id.textview_agent_name), "客服小洋"));
        return chat;
    }

    /**
     * Polls up to 100 times at 100 ms each, about ten seconds, until the chat id has at least
     * count messages. It then returns the list whatever its size. For example, kept(id, 2) after a
     * single send returns one element once time runs out, so the caller's index or assertion
     * fails.
     */
    private static List<Map<String, Object>> kept(String kchatId, int count) {
        for (int i = 0; i < 100 && ChatServer.messages(kchatId).size() < count; i++) {
            TestApp.run(Duration.ofMillis(100));
        }
        return ChatServer.messages(kchatId);
    }

    /**
     * Asserts that the kept message is an upload and returns its nested upload map.
     */
    private static Map<String, Object> upload(Map<String, Object> message) {
        assertEquals("chat.upload", message.get("type"));
        return (Map<String, Object>) message.get("upload");
    }

    private static byte[] fetch(Object url) throws Exception {
        // Try-with-resources closes the stream even when the read throws.
        try (InputStream in = new URL((String) url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void aMessageIsSentAndKeptTheAgentsReplyShowsAndTheHistoryComesBack() {
        ZaldaRixActivity chat = openChat();
        assertTrue(TestApp.awaitText(chat.findViewById(R.id.listview), "你好，我是客服小洋，请问有什么可以帮你？"));
        ((EditText) chat.findViewById(R.id.chat_with_text)).setText("会员没有到账");
        chat.findViewById(R.id.textview_send_message).performClick();

        // The backend keeps messages under this id, which is read from the stored IM user info.
        String kchatId = SDKPreference.getIMUserInfo(app).getkChatId();
        assertEquals("会员没有到账", kept(kchatId, 1).get(0).get("msg"));
        assertEquals("end_user", kept(kchatId, 1).get(0).get("role"));

        ChatServer.agentSays(kchatId, "已为你补发会员");
        assertTrue(TestApp.awaitText(chat.findViewById(R.id.listview), "已为你补发会员"));

        // the next chat gets the conversation's history from the server into its message store
        closeTheChat();
        // Built from a plain intent rather than the navigator. The login still holds, and the new
        // screen must load the history itself.
        screen = Robolectric.buildActivity(ZaldaRixActivity.class, new Intent(app, ZaldaRixActivity.class)).setup();
        for (Map<String, Object> message : kept(kchatId, 2)) {
            int id = ((Number) message.get("id")).intValue();
            // Every kept message, both the sent text and the reply, must appear in the local store
            // by its server id within about 30 seconds (300 × 100 ms).
            for (int i = 0; i < 300 && !IMSQLManager.isContainThisMessage(app, id); i++) {
                TestApp.run(Duration.ofMillis(100));
            }
            assertTrue(IMSQLManager.isContainThisMessage(app, id));
        }
    }

    @Test
    public void aFailedMessageAtTheTopOfTheListIsSentAgain() {
        IMMessage failed = new IMMessage();
        failed.setMessage("会员没有到账");
        failed.setValue("1");
        // Status -1 is what makes the row clickable for a resend. The message is inserted before
        // the chat opens, so it becomes the first row after the list headers.
        failed.setStatus(-1);
        failed.setType("chat.msg");
        failed.setMessageType(MessageType.TEXT);
        failed.setCreated(System.currentTimeMillis());
        IMSQLManager.insertMessage(app, failed);
        ListView list = openChat().findViewById(R.id.listview);
        ((ViewGroup) list.getAdapter().getView(list.getHeaderViewsCount(), null, list)).getChildAt(0).performClick();
        ((android.app.AlertDialog) TestApp.awaitDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The resend happens only after the dialog's positive button is clicked. The message then
        // shows up as the first one the backend keeps.
        assertEquals("会员没有到账", kept(SDKPreference.getIMUserInfo(app).getkChatId(), 1).get(0).get("msg"));
    }

    @Test
    public void aPickedImageAndARecordedVoiceAreUploadedAndSentAndTheImageAndEmojiScreensOpen() throws Exception {
        ZaldaRixActivity chat = openChat();
        String kchatId = SDKPreference.getIMUserInfo(app).getkChatId();

        chat.findViewById(R.id.chat_by_others).performClick();
        // Gives the panel time to show, so that the lookup by the button's text finds it.
        TestApp.run(Duration.ofMillis(100));
        ArrayList<View> buttons = new ArrayList<>();
        chat.getWindow().getDecorView().findViewsWithText(buttons, "图片", View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        File picture = File.createTempFile("screenshot", ".png");
        // The file is written before the pick result arrives, because the upload reads it at that
        // point. The upload is then compared with these bytes one for one.
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Map<String, Object> image = upload(kept(kchatId, 1).get(0));
        assertEquals(picture.getName(), image.get("name"));
        assertArrayEquals(Files.readAllBytes(picture.toPath()), fetch(image.get("url")));
        ListView list = chat.findViewById(R.id.listview);
        // The last adapter row is the image just sent, and its first child opens the browser.
        ViewGroup row = (ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        row.getChildAt(0).performClick();
        Intent browser = TestApp.awaitNextScreen();
        assertEquals(ImageBrowerActivity.class.getName(), browser.getComponent().getClassName());
        // The browser receives the local file path, not the upload URL.
        assertEquals(picture.getAbsolutePath(), browser.getStringExtra("url"));
        TestApp.open(ImageBrowerActivity.class, browser);

        chat.findViewById(R.id.chat_by_emoji).performClick();
        TestApp.run(Duration.ofMillis(100));
        assertTrue(chat.getSupportFragmentManager().findFragmentById(R.id.layout_container) instanceof EmojiFragment);

        // the microphone records into the recorder's file while the voice button is held, a second long
        View voice = chat.findViewById(R.id.layout_voice);
        // Pressing down starts the recorder. The test then writes the recorder's file itself,
        // reaching the private field by reflection, and sleeps 1.1 s so the press lasts past one
        // second before the up event ends it.
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Field recorder = ZaldaRixActivity.class.getDeclaredField("recorder");
        recorder.setAccessible(true);
        Files.write(Paths.get(((VoiceRecorder) recorder.get(chat)).getVoiceFilePath()), "#!AMR\n".getBytes());
        Thread.sleep(1100);
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        // The voice message is the second one kept, after the image.
        Map<String, Object> sound = upload(kept(kchatId, 2).get(1));
        assertEquals("amr", sound.get("type"));
        assertArrayEquals("#!AMR\n".getBytes(), fetch(sound.get("url")));
    }

    @Test
    public void theChatIsNotConnectedOnlyWhileTheServerIsDown() {
        // The server goes down before login, so the first connection attempt fails.
        ChatServer.down(true);
        TextView name;
        try {
            TestApp.logIn("student");
            IntentNavigator.openCustomerService(app);
            screen = Robolectric.buildActivity(ZaldaRixActivity.class, TestApp.awaitNextScreen()).setup();
            name = screen.get().findViewById(R.id.textview_agent_name);
            TestApp.run(Duration.ofSeconds(2));
            // Two seconds later, the name view still shows the connecting text.
            assertEquals("正在连接...", name.getText().toString());
        } finally {
            // Restored in finally, even when an assertion fails, so later tests find the server
            // up.
            ChatServer.down(false);
        }
        // Once the server is back, the same view must change to the agent's name.
        assertTrue(TestApp.awaitText(name, "客服小洋"));
    }
}
