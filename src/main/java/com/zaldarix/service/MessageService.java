/*
 * Keeps one Socket.IO connection to AppConfig.CHAT_HOST for a customer-service chat. It sends
 * text, image and voice messages and requests over the "message" event, and stores messages
 * through IMSQLManager. It reports every connection change, incoming message and send result by
 * posting a SocketConnectMessage with a numeric status to EventBus. onBind creates the socket,
 * registers the listener fields and connects; onDestroy sends an offline notice, unregisters them,
 * cancels timers and resets the database manager. Each sent message starts a 60 s timer keyed by
 * its tag: the acknowledgement handled in sendMessage cancels it and posts 1400, while expiry
 * posts 500. The socket and eventBus fields stay null until onBind has run, so clients reach the
 * public methods through MyBinder after binding.
 */
package com.zaldarix.service;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.prinerel.android.phone.AppConfig;
import com.zaldarix.db.IMSQLManager;
import com.zaldarix.internet.SocketRequestParams;
import com.zaldarix.model.Agent;
import com.zaldarix.model.IMMessage;
import com.zaldarix.model.MessageType;
import com.zaldarix.model.SocketConnectMessage;
import com.zaldarix.model.Upload;
import com.zaldarix.model.builder.Builder;
import com.zaldarix.model.builder.EntityBuilder;
import com.zaldarix.receiver.ChatBroadcastReceiver;
import com.zaldarix.utils.L;
import com.zaldarix.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import org.json.JSONObject;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import de.greenrobot.event.EventBus;

public class MessageService extends BaseService implements ChatBroadcastReceiver.EventHandler {

    private static final String TAG = "ChatSdk";
    /**
     * The same binder instance is returned by every onBind call, and its getService hands clients
     * this service object directly.
     */
    private IBinder mBinder = new MyBinder();

    private Socket socket;
    /**
     * Pending-acknowledgement timers keyed by message tag (the IMMessage value or the upload tag);
     * an entry leaves the map through removeTimerTask or removeAllTask.
     */
    private TreeMap<String, Timer> timerMap = new TreeMap<String, Timer>();
    /**
     * Tags whose 60 s timer has fired without an acknowledgement; a tag leaves the list when its
     * acknowledgement arrives in sendMessage or when addTimerTask starts it again.
     */
    private List<String> listFailureTag = new ArrayList<String>();
    /**
     * Taken from the binding intent's "url" extra but used as the connection's query string, not
     * as the host.
     */
    private String url;
    private EventBus eventBus;
    /**
     * Set by reconnectListener; connectListener turns it into one status 11 event and clears it,
     * and any incoming "message" event also clears it.
     */
    private boolean isReconnect = false;

    @Override
    public IBinder onBind(Intent intent) {
        L.i(TAG, "service onbind");
        try {
            this.url = intent.getStringExtra("url");
            IO.Options options = new IO.Options();
            // forceNew makes the client build a new manager for this socket instead of reusing a
            // cached one for the same host, so each onBind gets its own connection.
            options.forceNew = true;
            options.query = url;
            socket =
                    IO.socket(AppConfig.CHAT_HOST, options);
            // Every listener is registered before connect() so no early event is missed, and
            // offConnect passes these same field instances because off() removes a listener by
            // instance.
            socket.on("connect", connectListener);
            socket.on("connect_error", connectErrorListener);
            socket.on("connect_timeout", timeoutListener);
            socket.on("disconnect", disconnectListener);
            socket.on("error", errorListener);
            socket.on("message", messageListener);
            socket.on("reconnect", reconnectListener);
            socket.on("reconnect_attempt", reconnectAttemptListener);
            socket.on("reconnect_error", reconnectErrorListener);
            socket.on("reconnect_failed", reconnectFailedListener);
            socket.on("reconnecting", reconnectingListener);
            socket.connect();
            eventBus = EventBus.getDefault();
            // Any return value is not used here; only the call's effect inside IMSQLManager
            // matters.
            IMSQLManager.getLastMessageId(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mBinder;
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        L.i(TAG, "service onRebind");
    }


    @Override
    public boolean onUnbind(Intent intent) {
        // Returning true makes the system call onRebind, not onBind, when clients bind again
        // later, so the socket built in the first onBind is kept instead of recreated.
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        L.i(TAG, "service create");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        L.i(TAG, "serivice start command");
        // START_STICKY asks the system to recreate the service after it is killed; the socket is
        // only built on binding, not here.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.d(TAG, "service destroy");
        // The offline notice is emitted first, while the listeners and the connection are still in
        // place; offConnect then removes them and disconnects.
        sendMessage(SocketRequestParams.getOffLineMessageParams());
        offConnect();
        // Cancelling every timer here stops pending 500 failure events and -1 status writes from
        // firing after the service is gone.
        removeAllTask();
        IMSQLManager.reset(getApplicationContext());
    }

    /**
     * 发送音频消息
     */
    public void sendVoiceMessage(String token, String tag) {
        // Both token and tag are required; if either is empty nothing is sent, stored or timed.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(tag)) {
            L.e(TAG, "token or tag can not be null");
            return;
        }
        sendMessage(SocketRequestParams.getSendVoiceUploadParams(token, tag));
        // Only updates the row already stored under tag with the upload token; no row is inserted
        // here, which saveVoiceMessageToDB does separately.
        updateUploadTokenByTag(token, tag);
        addTimerTask(tag);
    }

    /**
     * 发送消息
     */
    public void sendTextMessage(IMMessage message) {
        if (message == null) {
            L.e(TAG, "IMMessage can not be null");
            return;
        }
        // The message value doubles as the tag: it keys the timer and is matched against the value
        // in the server's acknowledgement. The row is inserted after the emit.
        sendMessage(SocketRequestParams.getSendMessagesParams(message.getMessage(), message.getValue()));
        addTimerTask(message.getValue());
        IMSQLManager.insertMessage(getApplicationContext(), message);
    }

    /**
     * 重发消息
     */
    public void resendTextMessage(IMMessage message) {
        if (message == null) {
            L.e(TAG, "IMMessage can not be null");
            return;
        }
        L.e(TAG, "重发处于发送状态的消息");
        // Unlike sendTextMessage, no row is inserted because the message is already stored; if its
        // earlier timer already fired, addTimerTask replaces it with a fresh 60 s one.
        sendMessage(SocketRequestParams.getSendMessagesParams(message.getMessage(), message.getValue()));
        addTimerTask(message.getValue());
    }

    /**
     * 保存图片消息到db
     */
    public void saveImageMessageToDB(IMMessage message) {
        // Same insert as saveVoiceMessageToDB and insertMessageToDataBase; none of them sends
        // anything or starts a timer.
        IMSQLManager.insertMessage(getApplicationContext(), message);
    }



    /**
     * 保存音频消息到db
     */
    public void saveVoiceMessageToDB(IMMessage message) {
        IMSQLManager.insertMessage(getApplicationContext(), message);
    }

    /**
     * 发送图片消息
     */
    public void sendImageMessage(String token, String tag) {
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(tag)) {
            L.e(TAG, "token or tag can not be null");
            return;
        }
        sendMessage(SocketRequestParams.getSendImageUploadParams(token, tag));
        updateUploadTokenByTag(token, tag);
        addTimerTask(tag);
    }

    /**
     * 根据tag删除消息
     */
    public void deleteMessageByTag(String tag) {
        IMSQLManager.deleteMessageByTag(getApplicationContext(), tag);
    }

    /**
     * 重新发送图片消息
     */
    public void resendImageMessage(String token, String oldTag, String newTag) {
        // Only token and oldTag are checked; newTag is passed on as given.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(oldTag)) {
            L.e(TAG, "token or tag can not be null");
            return;
        }
        // The new send is tracked under newTag and the row stored under oldTag is deleted; no row
        // is inserted and no token is stored here for newTag.
        sendMessage(SocketRequestParams.getSendImageUploadParams(token, newTag));
        addTimerTask(newTag);
        IMSQLManager.deleteMessageByTag(getApplicationContext(), oldTag);
    }

    /**
     * 重发消息
     */
    public void resendTextMessage(IMMessage message, String value) {
        if (message == null) {
            L.e(TAG, "IMMessage can not be null");
            return;
        }
        // Deletes the earlier stored copy matched by the message text and the given value, then
        // sends and inserts message as a new row, so value may differ from message.getValue().
        IMSQLManager.deleteMessageByMarkAndContent(getApplicationContext(), message.getMessage(), value);
        sendMessage(SocketRequestParams.getSendMessagesParams(message.getMessage(), message.getValue()));
        addTimerTask(message.getValue());
        IMSQLManager.insertMessage(getApplicationContext(), message);
    }

    /**
     * 获取db保存的最后一条消息的时间
     */
    public long getLastMessageTime() {
        return IMSQLManager.getLastMessageTime(getApplicationContext());
    }

    /**
     * 保存对象到db
     */
    public void insertMessageToDataBase(IMMessage message) {
        IMSQLManager.insertMessage(getApplicationContext(), message);
    }

    /**
     * 删除某一个日期
     */
    public void deleteRecentDateByTagAndCreated(String messageId, long created) {
        IMSQLManager.deleteDateByTypeAndCreated(getApplicationContext(), messageId, created);
    }

    /**
     * 加载以前数据
     */
    public List<IMMessage> getLastPagesMessage() {
        return IMSQLManager.getPageMessages(getApplicationContext());
    }

    /**
     * 根据唯一标识更新发送状态
     *
     * @param tag
     * @param code -1 failed
     */
    public void updateSendStatusByTag(String tag, int code) {
        // The timer task in addTimerTask writes the same -1 code when a send goes unacknowledged
        // for 60 s.
        IMSQLManager.updateMessageSendStatu(getApplicationContext(), tag, code);
    }

    /**
     * update upload token
     */
    public void updateUploadTokenByTag(String token, String tag) {
        IMSQLManager.updateUploadTokenByTag(getApplicationContext(), tag, token);
    }

    /**
     * 添加计时器
     */
    private void addTimerTask(final String tag) {
        // A tag already in timerMap keeps its running countdown, so resending within the window
        // does not restart the 60 s. A countdown that already fired is replaced by a new one.
        if (listFailureTag.contains(tag)) {
            listFailureTag.remove(tag);
            removeTimerTask(tag);
        }
        if (!timerMap.containsKey(tag)) {
            Timer timer = new Timer();
            timerMap.put(tag, timer);
            // Each tag gets its own Timer, and so its own thread. If no reply clears the tag
            // within 60000 ms (60 s), the task marks the row -1, adds the tag to listFailureTag
            // and sends status 500 with the tag as object. The entry stays in timerMap after
            // firing, until a reply, removeAllTask or a later addTimerTask for the same tag
            // removes it.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on this tag's Timer thread, so the EventBus post is delivered from that
                    // thread unless a subscriber asks for another thread mode.
                    SocketConnectMessage connectMessage = new SocketConnectMessage();
                    connectMessage.setStatus(500);
                    connectMessage.setObject(tag);
                    eventBus.post(connectMessage);
                    listFailureTag.add(tag);
                    IMSQLManager.updateMessageSendStatu(getApplicationContext(), tag, -1);
                    L.i(TAG, "通知发送失败");
                }
            }, 60000L);
        }
    }

    /**
     * 根据tag移除计时器
     */
    private void removeTimerTask(String tag) {
        L.i(TAG, "移除计时器");
        // Unknown tags are ignored; cancel also ends the Timer's thread and drops its task if it
        // has not run yet.
        if (timerMap.containsKey(tag)) {
            Timer timer = timerMap.get(tag);
            timer.cancel();
            timerMap.remove(tag);
        }
    }

    /**
     * 移除所有计时器
     */
    private void removeAllTask() {
        // Timers are cancelled while iterating and the map is cleared only after the loop, so the
        // key set is never modified during iteration.
        Iterator iterator = timerMap.keySet().iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            Timer timer = timerMap.get(key);
            timer.cancel();
            L.i(TAG, "移除所有计时器" + key);
        }
        timerMap.clear();
    }

    public void offConnect() {
        // Called from onDestroy and open to clients; reConnect afterwards connects the same socket
        // again without registering these listeners.
        socket.off("connect", connectListener);
        socket.off("connect_error", connectErrorListener);
        socket.off("connect_timeout", timeoutListener);
        socket.off("disconnect", disconnectListener);
        socket.off("error", errorListener);
        socket.off("message", messageListener);
        socket.off("reconnect", reconnectListener);
        socket.off("reconnect_attempt", reconnectAttemptListener);
        socket.off("reconnect_error", reconnectErrorListener);
        socket.off("reconnect_failed", reconnectFailedListener);
        socket.off("reconnecting", reconnectingListener);
        socket.disconnect();
    }

    /**
     * 服务是否连接
     */
    public boolean isConnected() {
        // Reports the socket's current state only; no event is posted.
        return socket.connected();
    }

    /**
     * 重新连接
     */
    public void reConnect() {
        // Reuses the existing socket with whatever listeners are registered; after a successful
        // connect, connectListener posts status 1.
        socket.connect();
    }

    /**
     * 有没有在线的客服
     */
    public void sendGetAgentsRequest() {

        sendRequest(SocketRequestParams.getAgentsAssignParams(null, false), new io.socket.client.Ack() {

            @Override
            public void call(Object... args) {
                if (args == null || args.length <= 0) {
                    return;
                }
                try {
                    // The acknowledgement is error-first: args[0] null means success and args[1]
                    // holds the JSON reply with an "agent" object. A null agent or an id of 0 or
                    // less posts 1000 with a fixed text, a positive id posts 700 with the agent,
                    // and any parse failure is swallowed, so nothing is posted.
                    if (args[0] == null) {
                        JSONObject jsonObject = new JSONObject(args[1].toString());
                        JSONObject object = jsonObject.getJSONObject("agent");
                        Agent agent = EntityBuilder.buildAgent(object);
                        SocketConnectMessage connectMessage = new SocketConnectMessage();
                        if (agent == null) {
                            connectMessage.setStatus(1000);
                            connectMessage.setObject("没有客服在线");
                            EventBus.getDefault().post(connectMessage);
                        } else if (agent.getId() > 0) {
                            connectMessage.setStatus(700);
                            connectMessage.setObject(agent);
                            EventBus.getDefault().post(connectMessage);
                            // The welcome text follows with status 300, as an incoming text
                            // message. It is not written to the database.
                            if (object.has("welcome_msg")) {
                                String welcomeMsg = object.getString("welcome_msg");
                                IMMessage message = new IMMessage();
                                message.setCom(true);
                                message.setMessageType(MessageType.TEXT);
                                message.setMessage(welcomeMsg);
                                EventBus.getDefault().post(new SocketConnectMessage(300, message));
                            }
                        } else {
                            connectMessage.setStatus(1000);
                            connectMessage.setObject("没有客服在线");
                            EventBus.getDefault().post(connectMessage);
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * 同步消息
     */
    public void sendSynchronizationMessagesRequest() {
        // Requests the latest messages and stores each one whose server id is not yet in the
        // database, so repeating the sync adds no duplicates; nothing is posted to EventBus and
        // failures are swallowed.
        io.socket.client.Ack requestCallback = new io.socket.client.Ack() {

            @Override
            public void call(Object... args) {
                if (args == null || args.length <= 0) {
                    return;
                }
                try {
                    if (args[0] == null) {
                        JSONObject jsonObject = new JSONObject(args[1].toString());
                        List<IMMessage> historyMessages = EntityBuilder.buildHistoryMessages(jsonObject);
                        if (historyMessages != null) {
                            int size = historyMessages.size();
                            for (int i = 0; i < size; i++) {
                                IMMessage iMMessage = historyMessages.get(i);
                                if (iMMessage != null) {
                                    if (TextUtils.equals(iMMessage.getType(), "chat.upload")) {
                                        Upload upload = iMMessage.getUpload();
                                        if (upload == null)
                                            return;
                                        if (TextUtils.equals(upload.getType(), "amr")) {//不同步语音消息
                                        } else if (!IMSQLManager.isContainThisMessage(getApplicationContext(), iMMessage.getId())) {
                                            IMSQLManager.insertMessage(getApplicationContext(), iMMessage);
                                        }
                                    } else if (!IMSQLManager.isContainThisMessage(getApplicationContext(), iMMessage.getId())) {
                                        IMSQLManager.insertMessage(getApplicationContext(), iMMessage);
                                    }

                                }
                            }
                        }

                    }
                } catch (Exception e) {

                }
            }
        };
        //获取最新消息
        sendRequest(SocketRequestParams.getLatestMessagesParams(), requestCallback);
    }

    /**
     * 获取历史消息记录
     */
    public void sendGetHistoryMessageRequest() {
        // Same handling as sendSynchronizationMessagesRequest but without the upload filter, so
        // voice uploads from history are stored too; the arguments to getHistoryMessagesParams are
        // fixed.
        io.socket.client.Ack requestCallback = new io.socket.client.Ack() {

            @Override
            public void call(Object... args) {
                if (args == null || args.length <= 0) {
                    return;
                }
                try {
                    if (args[0] == null) {
                        JSONObject jsonObject = new JSONObject(args[1].toString());
                        List<IMMessage> historyMessages = EntityBuilder.buildHistoryMessages(jsonObject);
                        if (historyMessages != null) {
                            int size = historyMessages.size();
                            for (int i = 0; i < size; i++) {
                                IMMessage iMMessage = historyMessages.get(i);
                                if (iMMessage != null) {
                                    if (!IMSQLManager.isContainThisMessage(getApplicationContext(), iMMessage.getId())) {
                                        IMSQLManager.insertMessage(getApplicationContext(), iMMessage);
                                    }
                                }
                            }
                        }

                    }
                } catch (Exception e) {

                }
            }
        };
        sendRequest(SocketRequestParams.getHistoryMessagesParams(-1, "desc", 30), requestCallback);
    }

    /**
     * Used for chat messages, uploads and the offline notice; unlike sendRequest it always
     * attaches an acknowledgement that completes the tag's send.
     */
    public void sendMessage(Object... args) {
        socket.emit("message", args, new io.socket.client.Ack() {

            @Override
            public void call(Object... args) {
                // A non-null args[0] is ignored, so the tag's timer keeps running and may still
                // post 500. Example: a text sent with value "t1" starts a timer; an
                // acknowledgement whose "message" carries value "t1" within 60 s cancels it,
                // updates the "t1" row from the reply and posts 1400. If it comes after 60 s, 500
                // has already been posted and the row marked -1, but the same steps still run and
                // remove "t1" from listFailureTag.
                if (args[0] == null) {
                    try {
                        L.i(TAG, args[1].toString());
                        JSONObject jsonObject = new JSONObject(args[1].toString());
                        JSONObject messages = EntityBuilder.safeObject(jsonObject, "message");
                        IMMessage message = EntityBuilder.buildMessage(messages);
                        if (listFailureTag.contains(message.getValue())) {
                            listFailureTag.remove(message.getValue());
                        }
                        removeTimerTask(message.getValue());
                        IMSQLManager.updateMessageByTag(getApplicationContext(), message.getValue(), message);
                        SocketConnectMessage connectMessage = new SocketConnectMessage();
                        connectMessage.setStatus(1400);
                        connectMessage.setObject(message);
                        eventBus.post(connectMessage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    public void sendRequest(Object object, io.socket.client.Ack requestCallback) {
        // Wrapping object and the callback in one array makes them the emit's arguments, and the
        // client uses the trailing Ack as the acknowledgement callback. No timer is started and no
        // status is posted unless the callback does so.
        socket.emit("message", new Object[]{object, requestCallback});
    }

    public void updateServiceNotification(String tag) {

    }

    public void clearNotifications(String tag) {
        clearNotification(tag);
    }

    @Override
    public void onNetChange() {

    }

    /**
     * A local binder: clients in the same process cast the IBinder returned by onBind to this
     * class and call getService.
     */
    public class MyBinder extends Binder {

        public MessageService getService() {
            return MessageService.this;
        }
    }

    /**
     * Each connection listener of this form logs its status number and posts a
     * SocketConnectMessage with that number and the event's first argument; an event without
     * arguments is only logged. This one uses 10; reconnect failed, reconnect error, reconnect
     * attempt, reconnect, disconnect, timeout and connect error use 9, 8, 7, 6, 4, 3 and 2.
     */
    private Emitter.Listener reconnectingListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            L.i(TAG, "10");
            if(args!=null && args.length>0)
            eventBus.post(new SocketConnectMessage(10, args[0]));
        }
    };
    private Emitter.Listener reconnectFailedListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            L.i(TAG, "9");
            if(args!=null && args.length>0)
            eventBus.post(new SocketConnectMessage(9, args[0]));
        }
    };

    private Emitter.Listener reconnectErrorListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            L.i(TAG, "8");
            if(args!=null && args.length>0)
            eventBus.post(new SocketConnectMessage(8, args[0]));
        }
    };

    private Emitter.Listener reconnectAttemptListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            L.i(TAG, "7");
            if(args!=null && args.length>0)
            eventBus.post(new SocketConnectMessage(7, args[0]));
        }
    };

    /**
     * 重连监听
     */
    private Emitter.Listener reconnectListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            L.i(TAG, "6+" + socket.connected());
            if(args!=null && args.length>0)
            eventBus.post(new SocketConnectMessage(6, args[0]));
            // The flag is set even when no argument was given; the next connect event posts 11
            // once and clears it, unless an incoming message clears it first.
            isReconnect = true;
        }
    };
    /**
     * 消息监听
     */
    private Emitter.Listener messageListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            L.i(TAG, "0");
            // Clearing the flag here means a connect event after any incoming message posts no
            // status 11.
            if (isReconnect)
                isReconnect = false;
            if (args == null || args.length <= 0)
                return;
            try {
                JSONObject jsonObject = new JSONObject(args[0].toString());
                // Only payloads with a "value" object are handled. Its keys are checked in the
                // order agents, messages, has_online_agent, agent, and only the first one present
                // is processed.
                JSONObject value = Builder.safeObject(jsonObject, "value");
                if (value == null)
                    return;
                SocketConnectMessage message = new SocketConnectMessage();
                if (value.has("agents")) {
                    List<Agent> agents = EntityBuilder.buildAgents(value);
                    message.setStatus(200);
                    message.setObject(agents);
                } else if (value.has("messages")) {
                    // Each entry is stored and posted by type; types other than chat.msg,
                    // chat.upload and chat.system are skipped.
                    List<IMMessage> imMessages = EntityBuilder.buildMessages(value);
                    int size = imMessages.size();
                    if (size < 1)
                        return;
                    for (int j = 0; j < size; j++) {
                        IMMessage imMessage = imMessages.get(j);
                        if (TextUtils.equals("chat.msg", imMessage.getType())) {
                            IMSQLManager.insertMessage(getApplicationContext(), imMessage);
                            message.setStatus(300);
                            message.setObject(imMessage);
                            eventBus.post(message);

                        } else if (TextUtils.equals(imMessage.getType(), "chat.upload")) {
                            Upload upload = imMessage.getUpload();
                            // Image uploads are stored and posted as 400; any other upload is
                            // turned into a text message whose body is the upload's file name,
                            // stored and posted as 300.
                            if (Utils.isImage(upload.getType())) {
                                IMSQLManager.insertMessage(getApplicationContext(), imMessage);
                                message.setStatus(400);
                                message.setObject(imMessage);
                                eventBus.post(message);
                            } else {
                                imMessage.setMessageType(MessageType.TEXT);
                                imMessage.setType("chat.msg");
                                imMessage.setMessage(upload.getName());
                                IMSQLManager.insertMessage(getApplicationContext(), imMessage);
                                message.setStatus(300);
                                message.setObject(imMessage);
                                eventBus.post(message);
                            }
                        } else if (TextUtils.equals(imMessage.getType(), "chat.system")) {
                            // System messages post the whole parsed payload instead of the
                            // IMMessage, and are stored after posting.
                            message.setStatus(1700);
                            message.setObject(jsonObject);
                            EventBus.getDefault().post(message);
                            IMSQLManager.insertMessage(getApplicationContext(), imMessage);
                        }
                    }
                } else if (value.has("has_online_agent")) {
                    // Status 800 carries whether any agent is online as a Boolean.
                    message.setStatus(800);
                    boolean onLine = EntityBuilder.safeBoolean(value, "has_online_agent");
                    message.setObject(onLine);
                    eventBus.post(message);
                } else if (value.has("agent")) {
                    JSONObject object = EntityBuilder.safeObject(value, "agent");
                    Agent agent = EntityBuilder.buildAgent(object);
                    if (agent == null)
                        return;
                    // A positive agent id posts 900 with the agent; otherwise 2200 is posted
                    // without an object, and a null agent posts nothing.
                    if (agent.getId() > 0) {
                        message.setStatus(900);
                        message.setObject(agent);
                        eventBus.post(message);
                    } else {
                        message.setStatus(2200);
                        eventBus.post(message);
                    }
                }
            } catch (Exception e) {

            }
            // Runs after processing, also when a parse failure was swallowed, but not after the
            // early returns above.
            L.i(TAG, args[0].toString());
        }
    };
    /**
     * 错误监听
     */
    private Emitter.Listener errorListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // Posts a fixed text with status 5 rather than the error argument.
            L.i(TAG, 5 + args[0].toString());
            if(args!=null && args.length>0)
            eventBus.post(new SocketConnectMessage(5, "未连接"));
        }
    };

    /**
     * 断开监听
     */
    private Emitter.Listener disconnectListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            L.i(TAG, "4");
            if(args!=null && args.length>0)
            eventBus.post(new SocketConnectMessage(4, args[0]));
        }
    };

    /**
     * 连接超时监听
     */
    private Emitter.Listener timeoutListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            L.i(TAG, "3");
            if(args!=null && args.length>0)
            eventBus.post(new SocketConnectMessage(3, args[0]));
        }
    };
    /**
     * 连接成功监听
     */
    private Emitter.Listener connectListener = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            L.i(TAG, "1");
            // Status 1 is posted with the event argument if there is one, then 11 if a reconnect
            // was flagged, then a second status 1 with a fixed text, so subscribers can see status
            // 1 twice for one connect.
            if(args!=null && args.length>0)
            eventBus.post(new SocketConnectMessage(1, args[0]));
            if (isReconnect) {
                SocketConnectMessage connectMessage = new SocketConnectMessage();
                connectMessage.setStatus(11);
                connectMessage.setObject("重连成功");
                eventBus.post(connectMessage);
                isReconnect = false;
            }
            eventBus.post(new SocketConnectMessage(1, "连接成功"));
        }
    };
    /**
     * 连接失败监听
     */

    private Emitter.Listener connectErrorListener = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            L.i(TAG, "2");
            if(args!=null && args.length>0)
            eventBus.post(new SocketConnectMessage(2, args[0]));
        }
    };
}
