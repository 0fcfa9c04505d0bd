/*
 * Wraps one static Socket.IO client whose events are turned into SocketConnectMessage posts on an
 * EventBus. getInstance builds and connects a fresh socket for the URL, registers the listeners
 * and stores the bus. The other methods act on that static socket, so getInstance must be called
 * first. Lifecycle events are forwarded with codes 1 to 10 and their first argument. "message"
 * events are parsed and mapped to status 200, 400 or 1400.
 */
package com.zaldarix.internet;

import com.zaldarix.model.Agent;
import com.zaldarix.model.IMMessage;
import com.zaldarix.model.SocketConnectMessage;
import com.zaldarix.model.builder.Builder;
import com.zaldarix.model.builder.EntityBuilder;
import com.zaldarix.utils.L;

import java.net.URISyntaxException;
import java.util.List;

import org.json.JSONObject;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import de.greenrobot.event.EventBus;

public class SocKetUtils {

	/**
	 * Set by getInstance and shared by all listeners; every post goes through it.
	 */
	private static EventBus eventBus;
	private static SocKetUtils socKetUtils;
	/**
	 * Replaced on each getInstance call, so offConnect, isConnected, reConnect and sendRequest act
	 * only on the most recent socket.
	 */
	private static Socket socket;
	private static final String TAG = "KF5";
	private static Emitter.Listener connectListener = new Emitter.Listener() {
		@Override
		public void call(Object... args) {
			L.i(TAG, "1");
			// Events that arrive with no arguments post nothing.
			if (args != null && args.length > 0) {
				eventBus.post(new SocketConnectMessage(
						1, args[0]));
			}
			System.out.println("============" + socket.connected() + "---------"
					+ socket.id());
		}
	};
	private static Emitter.Listener connectErrorListener = new Emitter.Listener() {
		@Override
		public void call(Object... args) {
			L.i(TAG, "2");
			if (args != null && args.length > 0) {
				eventBus.post(new SocketConnectMessage(
						2, args[0]));
			}
		}
	};
	private static Emitter.Listener timeoutListener = new Emitter.Listener() {
		@Override
		public void call(Object... args) {
			L.i(TAG, "3");
			if (args != null && args.length > 0) {
				eventBus.post(new SocketConnectMessage(
						3, args[0]));
			}
		}
	};
	private static Emitter.Listener disconnectListener = new Emitter.Listener() {
		@Override
		public void call(Object... args) {
			L.i(TAG, "4");
			if (args != null && args.length > 0) {
				eventBus.post(new SocketConnectMessage(
						4, args[0]));
			}
		}
	};
	private static Emitter.Listener errorListener = new Emitter.Listener() {
		@Override
		public void call(Object... args) {
			L.i(TAG, "5" + "============"
					+ args[0].toString());
			if (args != null && args.length > 0) {
				eventBus.post(new SocketConnectMessage(5,
						args[0]));
			}
		}
	};
	private static Emitter.Listener messageListener = new Emitter.Listener() {

		@Override
		public void call(Object... args) {
			L.i(TAG, "0");
			if (args != null && args.length > 0) {
				try {
					JSONObject jsonObject = new JSONObject(args[0].toString());
					// Payloads without a "value" object end here with nothing posted.
					JSONObject value = Builder.safeObject(jsonObject, "value");
					if (value == null) {
						return;
					}
					SocketConnectMessage message = new SocketConnectMessage();
					// The keys are checked in this order: "agents", then "messages", then
					// "history". The first match decides the status.
					if (value.has("agents")) {
						List<Agent> buildAgents = EntityBuilder
								.buildAgents(value);
						message.setStatus(200);
						message.setObject(buildAgents);
					} else if (value.has("messages")) {
						List<IMMessage> buildMessages = EntityBuilder
								.buildMessages(value);
						// When "Upload" is present, the batch gets status 400; otherwise it gets
						// 1400.
						if (value.has("Upload")) {
							// 上传消息
							message.setStatus(400);
						} else {
							message.setStatus(1400);
						}
						message.setObject(buildMessages);
					} else if (value.has("history")) {
						List<IMMessage> buildHistoryMessages = EntityBuilder
								.buildHistoryMessages(value);
						if (value.has("Upload")) {
							message.setStatus(400);
						} else {
							message.setStatus(1400);
						}
						message.setObject(buildHistoryMessages);
					}
					// When none of the three keys is present, the message is still posted with
					// only what a new SocketConnectMessage starts with.
					eventBus.post(message);
				} catch (Exception e) {

				}

			}
			L.i(TAG, args[0].toString());
		}
	};
	private static Emitter.Listener reconnectListener = new Emitter.Listener() {

		@Override
		public void call(Object... args) {
			L.i(TAG, "6");
			if (args != null && args.length > 0) {
				eventBus.post(new SocketConnectMessage(
						6, args[0]));
			}
		}
	};
	private static Emitter.Listener reconnectAttemptListener = new Emitter.Listener() {

		@Override
		public void call(Object... args) {
			L.i(TAG, "7");
			if (args != null && args.length > 0) {
				eventBus.post(new SocketConnectMessage(
						7, args[0]));
			}
		}
	};
	private static Emitter.Listener reconnectErrorListener = new Emitter.Listener() {

		@Override
		public void call(Object... args) {
			L.i(TAG, "8");
			if (args != null && args.length > 0) {
				eventBus.post(new SocketConnectMessage(
						8, args[0]));
			}
		}
	};
	private static Emitter.Listener reconnectFailedListener = new Emitter.Listener() {

		@Override
		public void call(Object... args) {
			L.i(TAG, "9");
			if (args != null && args.length > 0) {
				eventBus.post(new SocketConnectMessage(
						9, args[0]));
			}
		}
	};
	private static Emitter.Listener reconnectingListener = new Emitter.Listener() {

		@Override
		public void call(Object... args) {
			L.i(TAG, "10");
			if (args != null && args.length > 0) {
				eventBus.post(new SocketConnectMessage(
						10, args[0]));
			}
		}
	};

	/**
	 * The wrapper object is created once, but the socket and its listeners are rebuilt on every
	 * call.
	 */
	public static SocKetUtils getInstance(String url, EventBus eventBus) {
		if (socKetUtils == null) {
			socKetUtils = new SocKetUtils();
		}
		try {
			socket = IO.socket(url);
			socket.on("connect", connectListener); // 监听连接事件
			socket.on("connect_error", connectErrorListener); // 监听连接错误事件
			socket.on("connect_timeout", timeoutListener); // 监听连接超时事件
			socket.on("disconnect", disconnectListener); // 监听断开事件
			socket.on("error", errorListener); // 监听错误事件
			socket.on("message", messageListener); // 监听消息事件
			socket.on("reconnect", reconnectListener); // 监听重连事件
			socket.on("reconnect_attempt", reconnectAttemptListener); // 监听尝试重连事件
			socket.on("reconnect_error", reconnectErrorListener); // 监听重连错误事件
			socket.on("reconnect_failed", reconnectFailedListener); // 监听重连失败事件
			socket.on("reconnecting", reconnectingListener); // 监听正在重连事件
			socket.connect();
			L.i(TAG, "创建socket");
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		// The bus is stored after connect() starts, and it also replaces any bus given in an
		// earlier call.
		SocKetUtils.eventBus = eventBus;
		return socKetUtils;
	}

	/**
	 * Disconnects first, then removes each listener that getInstance registered, so later events
	 * from this socket post nothing.
	 */
	public void offConnect() {
		socket.disconnect(); // 关闭连接
		socket.off("connect", connectListener); // 关闭监听连接事件
		socket.off("connect_error", connectErrorListener); // 关闭监听连接错误事件
		socket.off("connect_timeout", timeoutListener); // 关闭监听连接超时事件
		socket.off("disconnect", disconnectListener); // 关闭监听断开事件
		socket.off("error", errorListener); // 关闭监听错误事件
		socket.off("message", messageListener); // 关闭监听消息事件
		socket.off("reconnect", reconnectListener); // 关闭监听重连事件
		socket.off("reconnect_attempt", reconnectAttemptListener); // 关闭监听尝试重连事件
		socket.off("reconnect_error", reconnectErrorListener); // 关闭监听重连错误事件
		socket.off("reconnect_failed", reconnectFailedListener); // 关闭监听重连失败事件
		socket.off("reconnecting", reconnectingListener); // 关闭监听正在重连事件

	}

	public boolean isConnected() {
		return socket.connected();
	}

	public void reConnect() {
		socket.connect();
	}

	public static void sendRequest(Object... args) {
		// The whole args array is sent as a single "message" payload; the acknowledgement only
		// prints a line.
		socket.emit("message", args, new io.socket.client.Ack() {

			@Override
			public void call(Object... args) {
				System.out.println("接收到了消息");
			}
		});
	}

}
