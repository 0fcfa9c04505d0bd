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
import org.socket.b.b;
import org.socket.b.e;
import org.socket.c.a;
import org.support.event.c;

/**
 * Holds one static socket connection. Every socket event is forwarded to the event bus as a
 * SocketConnectMessage whose status identifies the event.
 */
public class SocKetUtils {

	/**
	 * All listeners read this static field, so the bus passed to the latest getInstance call
	 * receives every event.
	 */
	private static c eventBus;
	private static SocKetUtils socKetUtils;
	private static e socket;
	private static final String TAG = "KF5";
	/**
	 * Status codes: 1 connect, 2 connect error, 3 timeout, 4 disconnect, 5 error, 6 reconnect, 7
	 * reconnect attempt, 8 reconnect error, 9 reconnect failed, 10 reconnecting. In each case the
	 * first argument becomes the payload.
	 */
	private static a.a_2 connectListener = new a.a_2() {
		@Override
		public void call(Object... args) {
			L.i(TAG, "1");
			if (args != null && args.length > 0) {
				eventBus.e(new SocketConnectMessage(
						1, args[0]));
			}
			System.out.println("============" + socket.f() + "---------"
					+ socket.g());
		}
	};
	private static a.a_2 connectErrorListener = new a.a_2() {
		@Override
		public void call(Object... args) {
			L.i(TAG, "2");
			if (args != null && args.length > 0) {
				eventBus.e(new SocketConnectMessage(
						2, args[0]));
			}
		}
	};
	private static a.a_2 timeoutListener = new a.a_2() {
		@Override
		public void call(Object... args) {
			L.i(TAG, "3");
			if (args != null && args.length > 0) {
				eventBus.e(new SocketConnectMessage(
						3, args[0]));
			}
		}
	};
	private static a.a_2 disconnectListener = new a.a_2() {
		@Override
		public void call(Object... args) {
			L.i(TAG, "4");
			if (args != null && args.length > 0) {
				eventBus.e(new SocketConnectMessage(
						4, args[0]));
			}
		}
	};
	private static a.a_2 errorListener = new a.a_2() {
		@Override
		public void call(Object... args) {
			L.i(TAG, "5" + "============"
					+ args[0].toString());
			if (args != null && args.length > 0) {
				eventBus.e(new SocketConnectMessage(5,
						args[0]));
			}
		}
	};
	/**
	 * Parses the payload's "value" object. "agents" gives status 200 with an agent list.
	 * "messages" or "history" give 400 when "Upload" is present, otherwise 1400. A missing "value"
	 * or a parse failure publishes nothing.
	 */
	private static a.a_2 messageListener = new a.a_2() {

		@Override
		public void call(Object... args) {
			L.i(TAG, "0");
			if (args != null && args.length > 0) {
				try {
					JSONObject jsonObject = new JSONObject(args[0].toString());
					JSONObject value = Builder.safeObject(jsonObject, "value");
					if (value == null) {
						return;
					}
					SocketConnectMessage message = new SocketConnectMessage();
					if (value.has("agents")) {
						List<Agent> buildAgents = EntityBuilder
								.buildAgents(value);
						message.setStatus(200);
						message.setObject(buildAgents);
					} else if (value.has("messages")) {
						List<IMMessage> buildMessages = EntityBuilder
								.buildMessages(value);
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
					// If value has none of the three keys, a message with no status or object set
					// is still published.
					eventBus.e(message);
				} catch (Exception e) {

				}

			}
			L.i(TAG, args[0].toString());
		}
	};
	private static a.a_2 reconnectListener = new a.a_2() {

		@Override
		public void call(Object... args) {
			L.i(TAG, "6");
			if (args != null && args.length > 0) {
				eventBus.e(new SocketConnectMessage(
						6, args[0]));
			}
		}
	};
	private static a.a_2 reconnectAttemptListener = new a.a_2() {

		@Override
		public void call(Object... args) {
			L.i(TAG, "7");
			if (args != null && args.length > 0) {
				eventBus.e(new SocketConnectMessage(
						7, args[0]));
			}
		}
	};
	private static a.a_2 reconnectErrorListener = new a.a_2() {

		@Override
		public void call(Object... args) {
			L.i(TAG, "8");
			if (args != null && args.length > 0) {
				eventBus.e(new SocketConnectMessage(
						8, args[0]));
			}
		}
	};
	private static a.a_2 reconnectFailedListener = new a.a_2() {

		@Override
		public void call(Object... args) {
			L.i(TAG, "9");
			if (args != null && args.length > 0) {
				eventBus.e(new SocketConnectMessage(
						9, args[0]));
			}
		}
	};
	private static a.a_2 reconnectingListener = new a.a_2() {

		@Override
		public void call(Object... args) {
			L.i(TAG, "10");
			if (args != null && args.length > 0) {
				eventBus.e(new SocketConnectMessage(
						10, args[0]));
			}
		}
	};

	/**
	 * Each call creates a new socket for url, registers all listeners and connects it. The
	 * SocKetUtils object itself is created once and then reused.
	 */
	public static SocKetUtils getInstance(String url, c eventBus) {
		if (socKetUtils == null) {
			socKetUtils = new SocKetUtils();
		}
		try {
			socket = b.a(url);
			socket.a("connect", connectListener); // 监听连接事件
			socket.a("connect_error", connectErrorListener); // 监听连接错误事件
			socket.a("connect_timeout", timeoutListener); // 监听连接超时事件
			socket.a("disconnect", disconnectListener); // 监听断开事件
			socket.a("error", errorListener); // 监听错误事件
			socket.a("message", messageListener); // 监听消息事件
			socket.a("reconnect", reconnectListener); // 监听重连事件
			socket.a("reconnect_attempt", reconnectAttemptListener); // 监听尝试重连事件
			socket.a("reconnect_error", reconnectErrorListener); // 监听重连错误事件
			socket.a("reconnect_failed", reconnectFailedListener); // 监听重连失败事件
			socket.a("reconnecting", reconnectingListener); // 监听正在重连事件
			socket.b();
			L.i(TAG, "创建socket");
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		SocKetUtils.eventBus = eventBus;
		return socKetUtils;
	}

	/**
	 * Disconnects first, then removes each listener registered in getInstance, using the same
	 * event names and listener objects.
	 */
	public void offConnect() {
		socket.d(); // 关闭连接
		socket.c("connect", connectListener); // 关闭监听连接事件
		socket.c("connect_error", connectErrorListener); // 关闭监听连接错误事件
		socket.c("connect_timeout", timeoutListener); // 关闭监听连接超时事件
		socket.c("disconnect", disconnectListener); // 关闭监听断开事件
		socket.c("error", errorListener); // 关闭监听错误事件
		socket.c("message", messageListener); // 关闭监听消息事件
		socket.c("reconnect", reconnectListener); // 关闭监听重连事件
		socket.c("reconnect_attempt", reconnectAttemptListener); // 关闭监听尝试重连事件
		socket.c("reconnect_error", reconnectErrorListener); // 关闭监听重连错误事件
		socket.c("reconnect_failed", reconnectFailedListener); // 关闭监听重连失败事件
		socket.c("reconnecting", reconnectingListener); // 关闭监听正在重连事件

	}

	public boolean isConnected() {
		return socket.f();
	}

	public void reConnect() {
		socket.b();
	}

	/**
	 * Emits args on the "message" event. The acknowledgement callback only prints.
	 */
	public static void sendRequest(Object... args) {
		socket.a("message", args, new org.socket.b.a() {

			@Override
			public void call(Object... args) {
				System.out.println("接收到了消息");
			}
		});
	}

}
