/*
 * Runs a chat screen between the user and an agent. On start it either binds MessageService at
 * once with user ids already stored, or first requests a user over HTTP and binds once the reply
 * arrives. The binding callback loads stored messages into mDataArrays, which MessageAdapter shows
 * in the list. SocketConnectMessage events from EventBus, handled on the main thread by status
 * code, then set the agent title, append received messages, and mark entries by their value tag
 * with status 0 or -1. Outgoing text, image and voice entries start at status 1 with a millisecond
 * timestamp as that tag. A global layout listener measures how much of the window the soft
 * keyboard covers, sizes the emoji/other panel to match, and resizes the root frame; showWhat
 * records whether keyboard, emoji panel or other panel is active.
 */
package com.zaldarix.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zaldarix.adapter.MessageAdapter;
import com.zaldarix.api.FileCopyCallBack;
import com.zaldarix.config.ChatActivitParamsConfig;
import com.zaldarix.config.ChatActivityUIConfig;
import com.zaldarix.config.CYVELIXActivityParamsConfig;
import com.zaldarix.config.CYVELIXActivityUIConfig;
import com.zaldarix.emoji.EmojiFragment;
import com.zaldarix.emoji.EmojiconEditText;
import com.zaldarix.emoji.EmojiconGridFragment;
import com.zaldarix.emoji.EmojiconsFragment;
import com.zaldarix.emojicon.emoji.Emojicon;
import com.zaldarix.fragment.ChatByOtherFragment;
import com.zaldarix.internet.DownLoadAPI;
import com.zaldarix.internet.HttpAPI;
import com.zaldarix.internet.ImageUploadAsyncTask;
import com.zaldarix.internet.VoiceUploadAsyncTask;
import com.zaldarix.model.Agent;
import com.zaldarix.model.FileMessage;
import com.zaldarix.model.FilePath;
import com.zaldarix.model.GifMessage;
import com.zaldarix.model.IMMessage;
import com.zaldarix.model.IMUser;
import com.zaldarix.model.MessageType;
import com.zaldarix.model.SocketConnectMessage;
import com.zaldarix.model.Upload;
import com.zaldarix.model.VoiceRecorder;
import com.zaldarix.model.builder.EntityBuilder;
import com.zaldarix.service.MessageService;
import com.zaldarix.utils.ByteArrayUtil;
import com.zaldarix.utils.FilePathUtils;
import com.zaldarix.utils.FileSizeUtil;
import com.zaldarix.utils.L;
import com.zaldarix.utils.ResourceIDFinder;
import com.zaldarix.utils.Utils;
import com.zaldarix.view.ChatDialog;
import com.zaldarix.view.ChatProgressDialogView;
import com.zaldarix.view.MyListView;
import com.zaldarix.view.TipPopwindow;
import com.zaldarix.view.VoiceRecordDialog;
import com.cyvelix.init.CYVELIXConfig;
import com.cyvelix.internet.HttpRequest;
import com.cyvelix.internet.HttpRequestCallBack;
import com.cyvelix.utils.MD5Utils;
import com.cyvelix.utils.SDKPreference;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;
import de.greenrobot.event.EventBus;

/**
 * The activity is itself the click, touch, scroll, emoji, choice and popup listener, so onClick
 * and onTouch tell their sources apart by comparing the view reference against the stored fields.
 */
public class ZaldaRixActivity extends FragmentActivity implements View.OnClickListener,
		View.OnTouchListener, AbsListView.OnScrollListener,
		EmojiFragment.OnEmojiconBackspaceClickedListener,
		EmojiconGridFragment.OnEmojiconClickedListener,
		EmojiconsFragment.OnEmojiconBackspaceClickedListener,
		ChatByOtherFragment.onChoiceListener, TipPopwindow.onPopwindowClickListener {
	/**
	 * Log tag passed to every L.i call in this class.
	 */
	private static final String TAG = "KF5";
	/**
	 * 显示键盘
	 */
	public static final int SHOW_KEYBOARD = 1;
	/**
	 * 显示表情
	 */
	public static final int SHOW_EMOTION = 16;
	/**
	 * 显示其他界面
	 */
	public static final int SHOW_OTHER = 17;
	/**
	 * 选择本地或者拍照上传
	 */
	private static final int CHOICE_IMG_FROM_CAMERA = 100;
	/**
	 * Request code sent by chooseImage and matched in onActivityResult; the three request codes
	 * must stay distinct because that switch is the only thing telling the results apart.
	 */
	private static final int CHOICE_IMG_FROM_FILE = 200;
	/**
	 * 从文件中选择文件
	 */
	private static final int CHOICE_FILE = 300;

	/**
	 * The root_view layout; init makes it the frame whose height refreshFrame rewrites, and it is
	 * the fallback rootView for keyboard measurement.
	 */
	LinearLayout linearLayout;
	/**
	 * 输入的内容
	 */
	private EmojiconEditText editText;
	/**
	 * 发送按钮
	 */
	private TextView textViewSend;
	/**
	 * 显示表情的按钮
	 */
	private ImageView imageViewEmoji;
	/**
	 * 显示其他界面的按钮
	 */
	private ImageView imageViewChatByOthers;
	/**
	 * 聊天内容的集合
	 */
	private List<Object> mDataArrays = new ArrayList<Object>();
	/**
	 * Chat list; mAdapter is only attached to it in initData, after the service has bound.
	 */
	private MyListView listview;
	/**
	 * Title text, set to connection or agent status by init and by several event cases in
	 * onEventMainThread.
	 */
	private TextView tvName;
	/**
	 * Field initializers run when the activity object is constructed, so this connection exists
	 * before onCreate can bind with it.
	 */
	ServiceConnection mServiceConnection = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			// After this, messageService is null; the event cases that call it run inside try
			// blocks that swallow the resulting exception.
			messageService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			L.i(TAG, "绑定成功");
			// The cast only works when the service returns a MessageService.MyBinder, which is the
			// case for a local, in-process binding.
			messageService = ((MessageService.MyBinder) service).getService();
			// initData reads from messageService, so it can only run here, once the binding has
			// finished, and not from onCreate.
			initData();
		}
	};
	/**
	 * 与表情、图片选择界面相关的控件
	 */
	private View rootView;
	/**
	 * Set to textViewSend in init; onClick compares against this field to decide when to send the
	 * typed text.
	 */
	private View btnKeyBoard;
	/**
	 * Set to linearLayout in init; refreshFrame changes its layout height so the input bar ends
	 * just above the keyboard or panel.
	 */
	private View frame;
	/**
	 * 表情、其他界面一类的容器
	 */
	private View container;
	/**
	 * 存储当前显示的是什么类型
	 */
	private Map<View, ViewHolder> viewMapping;
	/**
	 * 存储表情和图片，文件选择的集合
	 */
	private List<View> showViewList;
	/**
	 * 0 when nothing is selected, otherwise SHOW_KEYBOARD, SHOW_EMOTION or SHOW_OTHER; onClick and
	 * detectKeyBoardState both write it and the global layout listener reads it.
	 */
	private int showWhat;
	/**
	 * Null until mServiceConnection reports a connection and again after a disconnect.
	 */
	private MessageService messageService;
	/**
	 * Same object as this; used as the Context for dialogs, toasts, preferences and upload tasks.
	 */
	private Activity activity;
	/**
	 * Starting panel height in pixels; detectKeyBoardState replaces it with the measured keyboard
	 * height and copies it into the container's layout height, so the emoji/other panel matches
	 * the keyboard.
	 */
	private int keyboardHeight = 400;
	private FrameLayout layoutContainer;
	private TextView tvTicket;
	private ChatProgressDialogView dialog;
	/**
	 * 返回按钮
	 */
	private ImageView backImg;
	private RelativeLayout layoutTitle;
	/**
	 * True while the send button is shown; afterTextChanged uses it so the grow animation runs
	 * only on the change from blank to non-blank text.
	 */
	private boolean isChangeText = false;
	/**
	 * Set by events 700, 1000, 800 and 2200; sending text, voice, pictures and the voice button
	 * itself are all refused with the reminder dialog while this is false.
	 */
	private boolean isAgentOnline = false;
	/**
	 * Payload of event 800; cases 1000 and 2200 ask for agents again when this is true.
	 */
	private boolean isOtherAgentOnline = false;
	private RequestQueue requestQueue;
	private RelativeLayout layoutVoice;
	private TextView textViewVoiceHint;
	private ImageView imageViewChatByVoice;
	private RelativeLayout layoutWithText;
	private TipPopwindow popwindow;
	private VoiceRecorder recorder;
	private VoiceRecordDialog recordDialog;
	/**
	 * Fourteen drawable ids filled in onCreate; the recorder's Handler picks one by msg.what, so
	 * usable values are 0 to 13.
	 */
	private int[] micImages;
	/**
	 * Output file for the camera; it is kept in the saved instance state so the result can still
	 * be found if the activity is recreated while the camera app is in front.
	 */
	private File picFile;
	private boolean serviceTest = true;
	/**
	 * Shared HttpRequest instance used by sendRequest for the user init call.
	 */
	private HttpRequest httpRequest;
	// 判断软键盘是否显示
	private boolean mIsKeyboardShow;
	// 底部虚拟导航栏高度，有些手机没有这个虚拟导航栏或者存在这个虚拟导航栏而多出高度 ，0不会影响正常使用，只是多出了高度而已
	private int mNavigationBarHeight;
	// 隐藏时的高度
	private int mHiddenHeight;
	// 显示时的高度
	private int mShownHeight;
	// 最后一次覆盖高度值
	private int mLastCoverHeight;

	/**
	 * The order matters: views are found before listeners and init touch them, the adapter exists
	 * before bindListener hands it the list, and the network step, which may bind the service,
	 * runs last.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		// Restores the camera file path written by onSaveInstanceState under the same key.
		if (savedInstanceState != null) {
			String picPath = savedInstanceState.getString("pic_file_path");
			if (picPath != null) {
				picFile = new File(picPath);
			}
		}
		// Set up before any ResourceIDFinder lookup below, since every view, layout and drawable
		// here is looked up by name.
		ResourceIDFinder.init(activity);
		int layoutId = ResourceIDFinder.getResLayoutID("activity_chat");
		// A missing layout gives a non-positive id; the method then shows a toast and returns
		// before any view, listener or network setup.
		if (layoutId > 0) {
			setContentView(layoutId);
			showDialog("请稍后...");
		} else {
			Toast.makeText(this, "activity_chat 布局不存在", Toast.LENGTH_LONG)
					.show();
			return;
		}
		httpRequest = HttpRequest.getInstance();
		// Locks the screen to portrait.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		initModel();
		initView();
		bindListener();
		init();
		setViewInitialData();
		sendInternetRequest();
		// Animation frames for the recording dialog; index i holds record_animate_(i+1).
		micImages = new int[] {
				ResourceIDFinder.getResDrawableID("record_animate_1"),
				ResourceIDFinder.getResDrawableID("record_animate_2"),
				ResourceIDFinder.getResDrawableID("record_animate_3"),
				ResourceIDFinder.getResDrawableID("record_animate_4"),
				ResourceIDFinder.getResDrawableID("record_animate_5"),
				ResourceIDFinder.getResDrawableID("record_animate_6"),
				ResourceIDFinder.getResDrawableID("record_animate_7"),
				ResourceIDFinder.getResDrawableID("record_animate_8"),
				ResourceIDFinder.getResDrawableID("record_animate_9"),
				ResourceIDFinder.getResDrawableID("record_animate_10"),
				ResourceIDFinder.getResDrawableID("record_animate_11"),
				ResourceIDFinder.getResDrawableID("record_animate_12"),
				ResourceIDFinder.getResDrawableID("record_animate_13"),
				ResourceIDFinder.getResDrawableID("record_animate_14") };
		// The Handler is created on the main thread, so handleMessage runs there and can touch the
		// dialog.
		recorder = new VoiceRecorder(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				try {
					// The try block absorbs a recordDialog that is still null or a msg.what
					// outside 0 to 13.
					recordDialog.setVoiceImageSource(micImages[msg.what]);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 初始化视图控件
	 */
	private void initView() {
		// Each view is found by its resource name through ResourceIDFinder.
		tvName = (TextView) findViewById(ResourceIDFinder
				.getResIdID("textview_agent_name"));
		linearLayout = (LinearLayout) findViewById(ResourceIDFinder
				.getResIdID("root_view"));
		editText = (EmojiconEditText) findViewById(ResourceIDFinder
				.getResIdID("chat_with_text"));
		textViewSend = (TextView) findViewById(ResourceIDFinder
				.getResIdID("textview_send_message"));
		imageViewEmoji = (ImageView) findViewById(ResourceIDFinder
				.getResIdID("chat_by_emoji"));
		imageViewChatByOthers = (ImageView) findViewById(ResourceIDFinder
				.getResIdID("chat_by_others"));
		listview = (MyListView) findViewById(ResourceIDFinder
				.getResIdID("listview"));
		layoutVoice = (RelativeLayout) findViewById(ResourceIDFinder
				.getResIdID("layout_voice"));
		textViewVoiceHint = (TextView) findViewById(ResourceIDFinder
				.getResIdID("voice_hint_textview"));
		imageViewChatByVoice = (ImageView) findViewById(ResourceIDFinder
				.getResIdID("chat_by_voice"));
		layoutWithText = (RelativeLayout) findViewById(ResourceIDFinder
				.getResIdID("layout_edittext_and_emoji"));
		layoutContainer = (FrameLayout) findViewById(ResourceIDFinder
				.getResIdID("layout_container"));
		tvTicket = (TextView) findViewById(ResourceIDFinder
				.getResIdID("textview_ticket"));
		backImg = (ImageView) findViewById(ResourceIDFinder
				.getResIdID("return_img"));
		layoutTitle = (RelativeLayout) findViewById(ResourceIDFinder
				.getResIdID("title_layout"));
	}

	/**
	 * 设置视图初始数据
	 */
	private void setViewInitialData() {
		// Any exception from the config is printed and ignored, which leaves the styling applied
		// up to that point.
		try {
			ChatActivityUIConfig chatConfig = CYVELIXActivityUIConfig
					.getChatActivityUIConfig();
			// With no UI config, the title bar keeps what the layout defines.
			if (chatConfig != null) {
				layoutTitle.setBackgroundColor(chatConfig
						.getTitleBarBackground());
				if (chatConfig.isTvTitleVisible()) {
					tvName.setVisibility(View.VISIBLE);
					tvName.setTextSize(chatConfig.getTvTitleTextSize());
					tvName.setTextColor(chatConfig.getTvTitileTextColor());
				} else {
					// INVISIBLE rather than GONE, so the hidden title keeps its space in the bar.
					tvName.setVisibility(View.INVISIBLE);
				}
				if (chatConfig.isTvTicketVisible()) {
					tvTicket.setVisibility(View.VISIBLE);
					tvTicket.setTextSize(chatConfig.getTvTicketTextSize());
					tvTicket.setTextColor(chatConfig.getTvTicketTextColor());
					// The ticket label keeps the layout's text unless the config supplies a
					// non-empty one.
					if (!TextUtils.isEmpty(chatConfig.getTvTicketText())) {
						tvTicket.setText(chatConfig.getTvTicketText());
					}
				} else {
					tvTicket.setVisibility(View.INVISIBLE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * for bind listener
	 */
	private void bindListener() {
		// Computed first because detectKeyBoardState compares the covered height with it to decide
		// whether the keyboard is open.
		mNavigationBarHeight = getNavigationBarHeight(this);
		backImg.setOnClickListener(this);
		editText.addTextChangedListener(textWatcher);
		// Returning false lets the EditText still receive the touch for focus and cursor
		// placement.
		editText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				listview.postUpdateContent();
				return false;
			}
		});
		imageViewChatByOthers.setOnClickListener(this);
		imageViewEmoji.setOnClickListener(this);
		textViewSend.setOnClickListener(this);
		listview.setOnScrollListener(this);
		layoutVoice.setOnTouchListener(this);
		imageViewChatByVoice.setOnClickListener(this);
		tvTicket.setOnClickListener(this);
		// Gives the adapter the list view before the adapter is set on it in initData.
		mAdapter.setListView(listview);
	}

	/**
	 * 初始化模型
	 */
	private void initModel() {
		// The adapter wraps the same mDataArrays list object, so every change below is followed by
		// a notify call on mAdapter.
		mAdapter = new MessageAdapter(this, mDataArrays);
		// Registers the onEvent* methods below with EventBus; onDestroy unregisters them.
		EventBus.getDefault().register(this);
		requestQueue = Volley.newRequestQueue(activity);
	}

	/**
	 * 发送网络请求
	 */
	private void sendInternetRequest() {
		// The MD5 of the configured user params is compared with the hash saved from an earlier
		// run; only a different hash sends those params in a new init request, otherwise the
		// stored user is reused if complete.
		ChatActivitParamsConfig config = CYVELIXActivityParamsConfig
				.getChatParamsConfig();
		IMUser user = SDKPreference.getIMUserInfo(activity);
		if (config != null) {
			String params = config.getUserParams();
			if (!TextUtils.isEmpty(params)) {
				String md5 = MD5Utils.GetMD5Code(params);
				String oldParams = SDKPreference.getUserPrams(activity);
				if (TextUtils.equals(oldParams, md5)) {
					sendRequestOrBindService(user, "");
				} else {
					SDKPreference.saveUserPrams(activity, md5);
					// The new hash is saved before the request is sent.
					sendRequest(params);
				}
			} else {
				sendRequestOrBindService(user, "");
			}
		} else {
			sendRequestOrBindService(user, "");
		}
	}

	/**
	 * for bind service
	 * 
	 * @param user
	 */
	private void sendRequestOrBindService(IMUser user, String params) {
		// All three ids must be non-empty to skip the init request; otherwise a fresh user is
		// requested.
		if (!TextUtils.isEmpty(user.getAppid())
				&& !TextUtils.isEmpty(user.getkChatId())
				&& !TextUtils.isEmpty(user.getKf5UserId())) {
			// The app id given to the service comes from getUserInfo, not from the IMUser checked
			// above.
			bindMessageService(user.getkChatId(), user.getKf5UserId(),
					SDKPreference.getUserInfo(activity).getAppId());
		} else {
			sendRequest(params);
		}
	}

	/**
	 * 发送网络请求初始化信息
	 */
	private void sendRequest(String params) {
		// The metadata key is added only for non-empty params, so an empty string sends an empty
		// map.
		Map<String, String> requestParams = new HashMap<String, String>();
		if (!TextUtils.isEmpty(params)) {
			requestParams.put("metadata", params);
		}
		httpRequest.sendInitIMUserRequest(activity, requestParams,
				requestQueue, new HttpRequestCallBack() {
					@Override
					public void onSuccess(String responseInfo) {
						// A reply holding an "error" key shows its "message" in a toast; any other
						// reply is built into an IMUser, saved, and used to bind the service.
						try {
							JSONObject response = new JSONObject(responseInfo);
							if (!response.has("error")) {
								IMUser user = EntityBuilder
										.buildIMUser(response);
								SDKPreference.saveIMUserInfo(activity, user);
								bindMessageService(user.getkChatId(),
										user.getKf5UserId(), user.getAppid());
							} else {
								String errorMsg = response
										.getString("message");
								Toast.makeText(activity, errorMsg,
										Toast.LENGTH_LONG).show();
							}
						} catch (Exception e) {
						}
					}

					@Override
					public void onFailure(String error) {
						// A failed request is only logged.
						L.i(TAG, "KF5httperror" + error);
					}
				});
	}

	/**
	 * 显示一个dialog
	 * 
	 * @param msg
	 */
	public void showDialog(String msg) {
		// The dialog is created once and reused; its text is set only when it goes from hidden to
		// shown, so a call while it is already showing leaves the old text.
		if (dialog == null) {
			dialog = new ChatProgressDialogView(activity);
		}
		if (!dialog.isShowing()) {
			dialog.show();
			dialog.setText(msg);
		}
	}

	/**
	 * 关闭dialog
	 */
	public void closeDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (picFile != null) {
			outState.putString("pic_file_path", picFile.getAbsolutePath());
		}
	}

	@Override
	protected void onDestroy() {
		// Unbinds the service and unregisters from EventBus so no more events reach this destroyed
		// activity.
		super.onDestroy();
		mAdapter.onDestory();
		unBindMessageService();
		EventBus.getDefault().unregister(this);
		System.gc();
	}

	/**
	 * Replaces whatever fragment is in layout_container, which holds both the emoji panel and the
	 * other-choices panel.
	 */
	private void changeFragment(Fragment fragment) {
		getSupportFragmentManager().beginTransaction()
				.replace(ResourceIDFinder.getResIdID("layout_container"), fragment)
				.commit();
	}

	/**
	 * EventBus calls this on the main thread for each posted SocketConnectMessage and dispatches
	 * on getStatus(); each case has its own try block, so a bad payload only skips that case.
	 */
	public void onEventMainThread(final SocketConnectMessage m) {
		if (m != null) {
			switch (m.getStatus()) {
			// Status 1 closes the loading dialog, asks the service for agents and for a sync, then
			// resends every text entry still at status 1.
			case 1:
				try {
					closeDialog();
					tvName.setText("正在分配客服...");
					messageService.sendGetAgentsRequest();
					messageService.sendSynchronizationMessagesRequest();
					// The double cast only changes the static type; each element is cast to
					// IMMessage as the loop reads it.
					for (IMMessage message : (List<IMMessage>) (List) mDataArrays) {
						if (message.getStatus() == 1
								&& TextUtils.equals("chat.msg",
										message.getType())) {
							messageService.resendTextMessage(message);
						}
					}
				} catch (Exception e) {
				}
				break;
			// Status 5 closes the loading dialog and shows the payload text as the title.
			case 5:
				try {
					closeDialog();
					tvName.setText((CharSequence) m.getObject());
				} catch (Exception e) {
				}
				break;
			// Status 11 only resends text entries still at status 1, without the agent and sync
			// requests.
			case 11:
				try {
					for (IMMessage message : (List<IMMessage>) (List) mDataArrays) {
						if (message.getStatus() == 1
								&& TextUtils.equals("chat.msg",
										message.getType())) {
							messageService.resendTextMessage(message);
						}
					}
				} catch (Exception e) {
				}
				break;
			// Status 300 appends a received message; handleMessageReceive may insert a date row
			// before it.
			case 300:
				try {
					IMMessage received = (IMMessage) m.getObject();
					if (received != null) {
						try {
							handleMessageReceive(received);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
				}
				break;
			// Status 1400 sets the first entry whose value tag equals the payload's to status 0
			// and redraws the list.
			case 1400:
				try {
					IMMessage sent = (IMMessage) m.getObject();
					for (IMMessage message : (List<IMMessage>) (List) mDataArrays) {
						if (TextUtils.equals(message.getValue(), sent.getValue())) {
							message.setStatus(0);
							break;
						}
					}
					mAdapter.notifyDataSetInvalidated();
				} catch (Exception e) {
				}
				break;
			// Status 1700 reads both the agent and the messages from the payload's "value" object;
			// getJSONObject throws when a key is absent, so a reply without an agent also skips
			// its messages.
			case 1700:
				try {
					JSONObject response = (JSONObject) m.getObject();
					JSONObject value = response.getJSONObject("value");
					JSONObject agentObject = value.getJSONObject("agent");
					Agent agent = EntityBuilder.buildAgent(agentObject);
					tvName.setText(agent.getDisplayName());
					JSONObject contentObject = response.getJSONObject("value");
					List<IMMessage> messageList = EntityBuilder
							.buildMessages(contentObject);
					int size = messageList.size();
					if (size >= 1) {
						// Each message goes through handleMessageReceive on its own, so date rows
						// can be inserted between them.
						for (int i = 0; i < size; i++) {
							handleMessageReceive(messageList.get(i));
						}
					}
				} catch (Exception e) {
				}
				break;
			// Status 400 appends the payload message like 300, but without the null check.
			case 400:
				try {
					handleMessageReceive((IMMessage) m.getObject());
				} catch (Exception e) {
				}
				break;
			// Status 1300 carries a list position; the image browser gets the local file path
			// while that file still exists, otherwise the upload's remote url.
			case 1300:
				try {
					int position = (Integer) m.getObject();
					final Upload upload = ((IMMessage) mDataArrays.get(position)).getUpload();
					Intent intent = new Intent();
					intent.setClass(activity, ImageBrowerActivity.class);
					if (!TextUtils.isEmpty(upload.getLocalPath())) {
						File file = new File(upload.getLocalPath());
						if (file.exists()) {
							intent.putExtra("url", file.getAbsolutePath());
						} else {
							intent.putExtra("url", upload.getUrl());
						}
					} else {
						intent.putExtra("url", upload.getUrl());
					}
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// Status 700 shows the agent's display name and allows sending.
			case 700:
				try {
					Agent agent = (Agent) m.getObject();
					tvName.setText(agent.getDisplayName());
					isAgentOnline = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// Status 1000 marks the agent offline and asks for agents again when another agent is
			// known to be online.
			case 1000:
				try {
					tvName.setText("没有客服在线");
					isAgentOnline = false;
					if (isOtherAgentOnline) {
						messageService.sendGetAgentsRequest();
					}
				} catch (Exception e) {
				}
				break;
			// Status 800 carries a Boolean; the agents are requested again only while no agent is
			// online, and a payload that fails the cast leaves isAgentOnline false.
			case 800:
				try {
					isOtherAgentOnline = (Boolean) m.getObject();
					if (!isAgentOnline) {
						messageService.sendGetAgentsRequest();
					}
				} catch (Exception e) {
					isAgentOnline = false;
				}
				break;
			// Status 600 asks whether to resend a text entry; the surrounding try covers only
			// building the dialog, because onClick runs later, outside it.
			case 600:
				try {
					new ChatDialog(activity)
							.setMessage("是否重发消息?")
							.setLeftButton("取消", null)
							.setRightButton("重发",
									new ChatDialog.onClickListener() {
										@Override
										public void onClick(ChatDialog dialog) {
											dialog.dismiss();
											// m is final so this callback can read the list
											// position it carries.
											int p = (Integer) m.getObject();
											IMMessage message = (IMMessage) mDataArrays.get(p);
											L.i(TAG, "重发的消息内容"
													+ message.getMessage());
											// After the remove, later entries shift down by one,
											// so index p-1 still holds the entry just before the
											// resent message.
											mDataArrays.remove(message);
											// The first row has no row before it, so no
											// date entry is removed for it.
											IMMessage lastMessage = p > 0 ? (IMMessage) mDataArrays
													.get(p - 1) : new IMMessage();
											IMMessage nextMessage = null;
											if (mDataArrays.size() > p + 1) {
												nextMessage = (IMMessage) mDataArrays
														.get(p + 1);
											}
											if (nextMessage != null
													&& TextUtils
															.equals("date", nextMessage
																	.getType())) {
												// A preceding date row is dropped from the list and
												// from storage only if it was created more than
												// 120,000 ms (two minutes) ago; for example a date
												// row 90 seconds old is kept.
												if (TextUtils
														.equals("date",
																lastMessage
																		.getType())) {
													long currentMillis = System
															.currentTimeMillis();
													long lastCreated = lastMessage
															.getCreated();
													if (currentMillis
															- lastCreated > 120 * 1000) {
														mDataArrays
																.remove(lastMessage);
														messageService
																.deleteRecentDateByTagAndCreated(
																		lastMessage
																				.getValue(),
																		lastMessage
																				.getCreated());
													}
												}
											} else {
												if (TextUtils
														.equals("date",
																lastMessage
																		.getType())) {
													long currentMillis = System
															.currentTimeMillis();
													long lastCreated = lastMessage
															.getCreated();
													if (currentMillis
															- lastCreated > 120 * 1000) {
														mDataArrays
																.remove(lastMessage);
														messageService
																.deleteRecentDateByTagAndCreated(
																		lastMessage
																				.getValue(),
																		lastMessage
																				.getCreated());
													}
												}
											}
											// The text is resent as a new entry with a fresh tag;
											// the old tag goes to the service alongside it.
											String resendMessage = message
													.getMessage();
											String mTag = message.getValue();
											handleMessageRecend(resendMessage,
													mTag);
										}
									}).show();
				} catch (Exception e) {
				}
				break;
			case 500:
				try {
					// Status 500 sets the first entry whose value equals the payload tag to status
					// -1.
					String errorTag = (String) m.getObject();
					for (IMMessage message : (List<IMMessage>) (List) mDataArrays) {
						if (TextUtils.equals(errorTag, message.getValue())) {
							message.setStatus(-1);
							break;
						}
					}
					mAdapter.notifyDataSetInvalidated();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// Status 1600 parses an upload reply: without "error", its data token and upload_tag
			// go to sendImageMessage; with "error", every entry with that tag is set to -1 both in
			// the list and in storage.
			case 1600:
				try {
					String response = (String) m.getObject();
					JSONObject responseObject = new JSONObject(response);
					String value = responseObject.getString("upload_tag");
					if (!responseObject.has("error")) {
						JSONObject data = responseObject.getJSONObject("data");
						String token = data.getString("token");
						messageService.sendImageMessage(token, value);
					} else {
						for (IMMessage iM : (List<IMMessage>) (List) mDataArrays) {
							if (!TextUtils.isEmpty(value)
									&& TextUtils.equals(value, iM.getValue())) {
								iM.setStatus(-1);
								messageService.updateSendStatusByTag(value,
										-1);
							}
						}
						mAdapter.notifyDataSetInvalidated();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// Status 1800 offers to save an image; a local copy is copied into
			// FilePath.IMAGES_PATH under the same name, otherwise the file is downloaded from the
			// upload's url.
			case 1800:
				try {
					new ChatDialog(activity)
							.setTitle("温馨提示")
							.setMessage("是否保存文件?")
							.setLeftButton("取消", null)
							.setRightButton("保存",
									new ChatDialog.onClickListener() {
										@Override
										public void onClick(ChatDialog dialog) {
											dialog.dismiss();
											int position = (Integer) m.getObject();
											IMMessage iMMessage = (IMMessage) mDataArrays
													.get(position);
											if (iMMessage != null) {
												Upload mUpload = iMMessage
														.getUpload();
												if (mUpload != null) {
													String path = mUpload
															.getLocalPath();
													File file = new File(path);
													if (!TextUtils
															.isEmpty(path)
															&& file.exists()) {
														try {
															File saveFile = new File(
																	FilePath.IMAGES_PATH
																			+ file.getName());
															// The parent folders and an empty target file are
															// created first, then filled by copyFile; an
															// existing target is reported instead of being
															// overwritten.
															if (!saveFile
																	.exists()) {
																saveFile.getParentFile()
																		.mkdirs();
																saveFile.createNewFile();
																Utils.copyFile(
																		file.getAbsolutePath(),
																		saveFile.getAbsolutePath(),
																		new FileCopyCallBack() {
																			@Override
																			public void onResult() {
																				Toast.makeText(
																								activity,
																								"文件保存在:\n"
																										+ FilePath.IMAGES_PATH,
																								Toast.LENGTH_SHORT)
																						.show();
																			}
																		});
															} else {
																Toast.makeText(
																				activity,
																				"文件已保存在:\n"
																						+ FilePath.IMAGES_PATH,
																				Toast.LENGTH_SHORT)
																		.show();
															}
														} catch (IOException e) {
															e.printStackTrace();
														}
													} else {
														String url = mUpload
																.getUrl();
														// The saved name is what follows the last '=' in the
														// url; for a url ending "=photo.jpg" it is
														// "photo.jpg". With no '=', lastIndexOf gives -1,
														// the whole url is kept, and getName then takes its
														// last path segment.
														String tempName = new File(
																mUpload.getUrl()
																		.substring(
																				mUpload.getUrl()
																						.lastIndexOf(
																								"=") + 1,
																				mUpload.getUrl()
																						.length()))
																.getName();
														File mFile = new File(
																FilePath.IMAGES_PATH
																		+ tempName);
														boolean isExist = mFile
																.exists();
														// An existing file of that name counts as already
														// saved, so no download starts.
														if (isExist) {
															Toast.makeText(
																			activity,
																			"文件已保存在:\n"
																					+ FilePath.IMAGES_PATH,
																			Toast.LENGTH_SHORT)
																	.show();
														} else {
															DownLoadAPI.INSTANCE
																	.startImageDownLoad(
																			activity,
																			url,
																			tempName);
														}
													}
												}
											}
										}
									}).show();
				} catch (Exception e) {

				}
				break;
			// Status 1900 offers to copy the text of the entry at the payload position to the
			// clipboard.
			case 1900:
				try {
					new ChatDialog(activity)
							.setMessage("是否复制文本?")
							.setLeftButton("取消", null)
							.setRightButton("复制",
									new ChatDialog.onClickListener() {
										@Override
										public void onClick(ChatDialog dialog) {
											dialog.dismiss();
											int mposition = (Integer) m.getObject();
											IMMessage iMMessage = (IMMessage) mDataArrays
													.get(mposition);
											Utils.copyText(
													iMMessage.getMessage(),
													activity);
											Toast.makeText(activity, "已复制",
													Toast.LENGTH_SHORT).show();
										}
									}).show();
				} catch (Exception e) {
				}
				break;
			// Status 2000 offers to resend an image entry; which path it takes depends on whether
			// the entry already has a message url and a tag.
			case 2000:
				try {
					new ChatDialog(activity)
							.setMessage("是否重发图片?")
							.setLeftButton("取消", null)
							.setRightButton("重发",
									new ChatDialog.onClickListener() {
										@Override
										public void onClick(ChatDialog dialog) {
											dialog.dismiss();
											int position = (Integer) m.getObject();
											IMMessage iMMessage = (IMMessage) mDataArrays
													.get(position);
											if (iMMessage != null) {
												String url = iMMessage
														.getMessage();
												String tag = iMMessage
														.getValue();
												// Without a url or tag, the image is uploaded again
												// from its local file: the entry and its stored row
												// are removed and handleImageMessageSend adds a new
												// one; a missing local file only shows a toast.
												if (TextUtils.isEmpty(url)
														|| TextUtils
																.isEmpty(tag)) {
													Upload mUpload = iMMessage
															.getUpload();
													if (mUpload != null) {
														String deletePath = mUpload
																.getLocalPath();
														File deletFile = new File(
																deletePath);
														if (deletFile.exists()) {
															L.i(TAG, "重新上传图片");
															mDataArrays
																	.remove(iMMessage);
															String mTag = iMMessage
																	.getValue();
															messageService
																	.deleteMessageByTag(mTag);
															handleImageMessageSend(deletFile
																	.getAbsolutePath());
														} else {
															Toast.makeText(
																	activity,
																	"本地文件已被删除,无法重发!",
																	Toast.LENGTH_LONG)
																	.show();
														}
													}
												} else {
													// With both url and tag, the entry is removed and
													// the service resends the existing url under the
													// same tag with the current time as a string.
													mDataArrays
															.remove(iMMessage);
													messageService
															.resendImageMessage(
																	url,
																	tag,
																	System.currentTimeMillis()
																			+ "");
													L.i(TAG, "直接发送");
												}
											}
										}
									}).show();
				} catch (Exception e) {
				}
				break;
			// Status 2100 handles a voice upload reply just as 1600 handles an image one, sending
			// the token with sendVoiceMessage.
			case 2100:
				try {
					String response = (String) m.getObject();
					JSONObject responseObject = new JSONObject(response);
					String value = responseObject.getString("upload_tag");
					if (!responseObject.has("error")) {
						JSONObject data = responseObject.getJSONObject("data");
						String token = data.getString("token");
						messageService.sendVoiceMessage(token, value);
					} else {
						for (IMMessage iM : (List<IMMessage>) (List) mDataArrays) {
							if (!TextUtils.isEmpty(value)
									&& TextUtils.equals(value, iM.getValue())) {
								iM.setStatus(-1);
								messageService.updateSendStatusByTag(value,
										-1);
							}
						}
						mAdapter.notifyDataSetInvalidated();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// Status 2200 shows that the session ended, marks the agent offline, and asks for
			// agents again when another agent is online.
			case 2200:
				try {
					tvName.setText("会话已结束");
					isAgentOnline = false;
					if (isOtherAgentOnline) {
						messageService.sendGetAgentsRequest();
					}
				} catch (Exception e) {
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * EventBus handler with an Object parameter, so it matches every posted event type; it does
	 * nothing.
	 */
	public void onEventBackgroundThread(Object event) {

	}

	public void onEventAsync(Object event) {

	}

	public void onEvent(Object event) {
	}

	public void onBtnClick(View view) {

	}

	/**
	 * 解绑定Service
	 */
	private void unBindMessageService() {
		// unbindService throws when the connection was never bound, for example when the init
		// request failed; that exception is ignored here.
		try {
			this.unbindService(mServiceConnection);
		} catch (Exception e) {
		}
	}

	/**
	 * 绑定服务
	 */
	private void bindMessageService(String kchatId, String kf5UserId,
			String appId) {
		// The service gets its connection parameters as one "url" extra of three key=value pairs
		// joined by '&'.
		Intent messageIntent = new Intent(this, MessageService.class);
		messageIntent.putExtra("url", "kchatid=" + kchatId + "&"
				+ "kf5_user_id" + "=" + kf5UserId + "&" + "appid" + "=" + appId);
		// BIND_AUTO_CREATE starts the service if it is not running yet; the result arrives in
		// mServiceConnection.
		bindService(messageIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * for init data
	 */
	private void init() {
		tvName.setText("正在连接...");
		viewMapping = new HashMap<View, ZaldaRixActivity.ViewHolder>();
		showViewList = new ArrayList<View>();
		// The whole decor view is measured when the base context is an Activity, otherwise the
		// root layout is.
		if (getBaseContext() instanceof Activity) {
			rootView = getWindow().getDecorView();
		} else {
			rootView = linearLayout;
		}
		container = layoutContainer;
		frame = linearLayout;
		btnKeyBoard = textViewSend;
		// Runs on every layout pass: detectKeyBoardState first updates mIsKeyboardShow and
		// showWhat, then the panel container is hidden only when the keyboard is down and nothing
		// is selected.
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						detectKeyBoardState();
						if (mIsKeyboardShow) {
							// When the keyboard itself is active, panels are hidden but the
							// container stays visible, keeping its keyboard-sized space in the
							// layout.
							if (showWhat == SHOW_KEYBOARD) {
								hideAllViewExceptKeyBoard();
								listview.setTranscriptModeScroll();
							}
							showView(container);
						} else {
							if (showWhat == 0) {
								hideView(container);
							} else {
								showView(container);
							}
						}
					}
				});
		// Both buttons map to the same container; which panel appears depends on the fragment that
		// onClick puts into it.
		add2ShowViewList(layoutContainer);
		add2MappingMap(imageViewChatByOthers, SHOW_OTHER, layoutContainer);
		add2ShowViewList(layoutContainer);
		add2MappingMap(imageViewEmoji, SHOW_EMOTION, layoutContainer);
	}

	/**
	 * for init data
	 */
	private void initData() {
		// The page is added in reverse of the order the service returns it.
		List<IMMessage> list = messageService.getLastPagesMessage();
		for (int i = list.size() - 1; i >= 0; i--) {
			mDataArrays.add(list.get(i));
		}
		// The adapter is attached only now, so the list is empty until the service binds.
		listview.setAdapter(mAdapter);
		listview.postUpdateContent();
	}

	/**
	 * 隐藏软盘盘
	 */
	private void hideSoftInput() {
		if (editText != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// HIDE_NOT_ALWAYS leaves a keyboard open if the user opened it explicitly.
			inputMethodManager.hideSoftInputFromWindow(
					editText.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}

	}

	/**
	 * 显示键盘
	 */
	private void showSoftInput() {
		if (editText != null) {
			// Focus is requested first because the input method only shows for the view that holds
			// focus.
			editText.requestFocus();
			InputMethodManager inputMethodManager = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.showSoftInput(editText, 0);
		}
	}

	/**
	 * Visibility is only changed when it differs, avoiding a redundant layout pass.
	 */
	private void hideView(View contentView) {
		if (contentView != null && contentView.getVisibility() != View.GONE) {
			contentView.setVisibility(View.GONE);
		}
	}

	/**
	 * Hides every registered panel view but does not touch the keyboard.
	 */
	private void hideAllViewExceptKeyBoard() {
		for (int i = 0; i < showViewList.size(); i++) {
			View view = showViewList.get(i);
			hideView(view);
		}
	}

	public void hideKeyBoardView() {
		// showWhat is reset first so that the layout listener, seeing 0 with the keyboard down,
		// keeps the container hidden.
		showWhat = 0;
		hideSoftInput();
		hideView(container);
	}

	private void showView(View contentView) {
		if (contentView != null && contentView.getVisibility() != View.VISIBLE) {
			contentView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The covered height is the root's bottom minus the visible frame's bottom. Example: root
	 * bottom 1920 and visible bottom 1800 give 120; with a 126 px navigation bar that counts as
	 * hidden and becomes mHiddenHeight. Later a visible bottom of 1000 gives 920, so the keyboard
	 * is shown with height 920 - 120 = 800, the panel is resized to 800, and the frame is sized to
	 * end at 1000 + 800 = 1800.
	 */
	private void detectKeyBoardState() {
		Rect r = new Rect();
		rootView.getWindowVisibleDisplayFrame(r);
		Rect outRect = new Rect();
		rootView.getHitRect(outRect);
		int coverHeight = outRect.bottom - r.bottom;
		// Same coverage as the last pass: only the frame height is reapplied, so state changes and
		// panel resizes happen only when the coverage changes.
		if (mLastCoverHeight == coverHeight) {
			refreshFrame(mIsKeyboardShow ? r.bottom + mShownHeight : r.bottom);
			return;
		}
		mLastCoverHeight = coverHeight;
		if (coverHeight > mNavigationBarHeight) {
			mShownHeight = coverHeight - mHiddenHeight;
			if (keyboardHeight != mShownHeight) {
				keyboardHeight = mShownHeight;
				// Changes the panel height only when the measured keyboard height changed, so the
				// panel and keyboard stay the same size.
				container.getLayoutParams().height = keyboardHeight;
				container.requestLayout();
			}
			mIsKeyboardShow = true;
			showWhat = SHOW_KEYBOARD;
			refreshFrame(r.bottom + mShownHeight);
		} else {
			// The covered height while the keyboard is down becomes the baseline subtracted from
			// later keyboard measurements.
			if (coverHeight != mHiddenHeight) {
				mHiddenHeight = coverHeight;
			}
			refreshFrame(r.bottom);
			mIsKeyboardShow = false;
			// Only a keyboard selection is cleared; an emoji or other panel that replaced the
			// keyboard stays selected.
			if (showWhat == SHOW_KEYBOARD) {
				showWhat = 0;
			}
		}
	}

	/**
	 * A second call with the same button replaces the earlier holder.
	 */
	protected void add2MappingMap(View tag, int type, View view) {
		viewMapping.put(tag, new ViewHolder(type, view));
	}

	/**
	 * The views listed here are the ones hideAllViewExceptKeyBoard hides.
	 */
	protected void add2ShowViewList(View view) {
		showViewList.add(view);
	}

	/**
	 * Sets the frame's height so its bottom reaches mCurCoverBottomY. Example: target 1800,
	 * hit-rect top 0 and window y 72 give a height of 1728.
	 */
	public void refreshFrame(int mCurCoverBottomY) {
		Rect rect = new Rect();
		frame.getHitRect(rect);
		int loc[] = new int[2];
		frame.getLocationOnScreen(loc);
		// The second call overwrites loc, so loc[1] is the frame's y position inside the window.
		frame.getLocationInWindow(loc);
		int h = mCurCoverBottomY - rect.top - loc[1];
		// Changing the height only when it differs stops the loop in which requestLayout triggers
		// another global layout pass and another call here.
		if (h != frame.getLayoutParams().height) {
			frame.getLayoutParams().height = h;
			frame.requestLayout();
		}
	}

	/**
	 * Reads the framework's navigation_bar_height dimension by name; returns 0 when the resource
	 * is absent or the lookup throws.
	 */
	private static int getNavigationBarHeight(Context mContext) {
		int hasNavBar = 0;
		try {
			int id = 0;
			Resources rs = mContext.getResources();
			id = rs.getIdentifier("navigation_bar_height", "dimen", "android");
			if (id > 0) {
				hasNavBar = rs.getDimensionPixelSize(id);
			}
		} catch (Exception e) {
		}
		return hasNavBar;
	}

	@Override
	public void onClick(View v) {
		// Text is sent only while an agent is online; otherwise the reminder dialog offers the
		// feedback screen.
		if (v == btnKeyBoard) {
			if (isAgentOnline) {
				handleMessageSend();
			} else {
				showReminderDialog();
			}
		} else if (v == imageViewChatByVoice) {
			// Switches to voice input: the icon turns 90 degrees and keeps that angle because
			// fillAfter is true, while the layouts swap at once.
			if (layoutVoice.getVisibility() == View.GONE) {
				RotateAnimation animation = new RotateAnimation(0, 90,
						RotateAnimation.RELATIVE_TO_SELF, 0.5f,
						RotateAnimation.RELATIVE_TO_SELF, 0.5f);
				animation.setDuration(200);
				animation.setFillAfter(true);
				animation
						.setAnimationListener(new Animation.AnimationListener() {
							@Override
							public void onAnimationStart(Animation animation) {
								// Hides the keyboard and panels as soon as the animation starts.
								hideSoftInput();
								hideAllViewExceptKeyBoard();
								hideKeyBoardView();
								imageViewChatByVoice
										.setImageDrawable(getResources()
												.getDrawable(
														ResourceIDFinder
																.getResDrawableID("chat_by_text")));
							}

							@Override
							public void onAnimationRepeat(Animation animation) {

							}

							@Override
							public void onAnimationEnd(Animation animation) {

							}
						});
				imageViewChatByVoice.setAnimation(animation);
				animation.start();
				layoutVoice.setVisibility(View.VISIBLE);
				layoutWithText.setVisibility(View.GONE);
			} else {
				// Switches back to text: the icon rotates back, and the keyboard opens only when
				// the animation ends.
				RotateAnimation animation = new RotateAnimation(90, 0,
						RotateAnimation.RELATIVE_TO_SELF, 0.5f,
						RotateAnimation.RELATIVE_TO_SELF, 0.5f);
				animation.setDuration(200);
				animation.setFillAfter(false);
				imageViewChatByVoice.setAnimation(animation);
				animation
						.setAnimationListener(new Animation.AnimationListener() {
							@Override
							public void onAnimationStart(Animation animation) {
								imageViewChatByVoice
										.setImageDrawable(getResources()
												.getDrawable(
														ResourceIDFinder
																.getResDrawableID("chat_by_voice")));
							}

							@Override
							public void onAnimationRepeat(Animation animation) {

							}

							@Override
							public void onAnimationEnd(Animation animation) {
								showSoftInput();
							}
						});
				animation.start();
				layoutVoice.setVisibility(View.GONE);
				layoutWithText.setVisibility(View.VISIBLE);
			}
		} else if (v == backImg) {
			finish();
		} else if (v == tvTicket) {
			// The popup is created once; this activity receives its choices in clickIndex.
			if (popwindow == null) {
				popwindow = new TipPopwindow(activity, tvTicket, this);
			}
			popwindow.show();
		} else if (v == imageViewEmoji) {
			ViewHolder holder = viewMapping.get(v);
			if (holder != null) {
				int show_type = holder.getSHOW_TYPE();
				View view = holder.getShowView();
				// Tapping the active panel's button again clears showWhat, keeps the container up
				// and opens the keyboard; the layout listener then sets showWhat to SHOW_KEYBOARD.
				if (showWhat == show_type) {
					showWhat = 0;
					showView(container);
					showSoftInput();
				} else if (showWhat == SHOW_KEYBOARD) {
					showWhat = show_type;
					hideSoftInput();
					showView(view);
					showView(container);
				} else {
					showWhat = show_type;
					hideAllViewExceptKeyBoard();
					showView(view);
					showView(container);
				}
			}
			// A new emoji fragment replaces the container content on every tap, including a tap
			// that returns to the keyboard.
			Fragment fragment = EmojiFragment.newInstance(false);
			changeFragment(fragment);
		} else if (v == imageViewChatByOthers) {
			// If voice input is showing, the text layout comes back first, with the icon rotated
			// back.
			if (layoutVoice.isShown()) {
				layoutVoice.setVisibility(View.GONE);
				layoutWithText.setVisibility(View.VISIBLE);
				layoutWithText.setFocusable(false);
				RotateAnimation animation = new RotateAnimation(90, 0,
						RotateAnimation.RELATIVE_TO_SELF, 0.5f,
						RotateAnimation.RELATIVE_TO_SELF, 0.5f);
				animation.setDuration(200);
				animation.setFillAfter(false);
				imageViewChatByVoice.setAnimation(animation);
				animation
						.setAnimationListener(new Animation.AnimationListener() {
							@Override
							public void onAnimationStart(Animation animation) {
								imageViewChatByVoice
										.setImageDrawable(getResources()
												.getDrawable(
														ResourceIDFinder
																.getResDrawableID("chat_by_voice")));
							}

							@Override
							public void onAnimationRepeat(Animation animation) {

							}

							@Override
							public void onAnimationEnd(Animation animation) {

							}
						});
				animation.start();
			}
			ViewHolder holder = viewMapping.get(v);
			if (holder != null) {
				int show_type = holder.getSHOW_TYPE();
				View view = holder.getShowView();
				if (showWhat == show_type) {
					showWhat = 0;
					showView(container);
					showSoftInput();
				} else if (showWhat == SHOW_KEYBOARD) {
					showWhat = show_type;
					hideSoftInput();
					showView(view);
					showView(container);
				} else {
					showWhat = show_type;
					hideAllViewExceptKeyBoard();
					showView(view);
					showView(container);
				}
			}
			// The choices fragment reports the picked option through onChoice.
			Fragment fragment = ChatByOtherFragment.getInstance();
			changeFragment(fragment);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are processed; any other result for the camera deletes the file
		// capturePicture created.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// picFile was set by capturePicture or restored in onCreate after a recreation.
			case CHOICE_IMG_FROM_CAMERA:
				File file = null;
				// 小于30KB的照片直接发送，否则先压缩
				if (FileSizeUtil.getFileOrFilesSize(picFile.getAbsolutePath(),
						1) < 30720) {
					file = picFile;
				} else {
					file = ByteArrayUtil.needFile(picFile.getAbsolutePath());
				}
				String path = file.getAbsolutePath();
				handleImageMessageSend(path);
				break;
			case CHOICE_IMG_FROM_FILE:
				if (data != null) {
					Uri uri = data.getData();
					// FilePathUtils turns the content Uri returned by the picker into a file path.
					String picPath = FilePathUtils.getPath(this, uri);
					handleImageMessageSend(picPath);
				}
				break;
			case CHOICE_FILE:
				if (data != null) {
					Uri uri = data.getData();
					String filePath = FilePathUtils.getPath(this, uri);
					File file_choice = new File(filePath);
					String fileName = file_choice.getName();
					// The type is the text after the last dot, e.g. "report.final.pdf" gives
					// "pdf"; a name with no dot returns the whole name, because lastIndexOf gives
					// -1.
					String fileType = fileName.substring(
							fileName.lastIndexOf(".") + 1, fileName.length());
					if (Utils.isGif(fileType)) {
						sendGif(file_choice);
					} else if (Utils.isImage(fileType)) {
						sendImage(file_choice);
					} else {
						sendFile(file_choice);
					}
				}
				break;
			default:
				break;
			}
		} else {
			switch (requestCode) {
			case CHOICE_IMG_FROM_CAMERA:
				if (picFile != null) {
					picFile.delete();
				}
				break;

			default:
				break;
			}
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Hold-to-record: pressing starts recording and shows the dialog, dragging above the view
		// (y below 0) switches the dialog hint, and releasing there discards the recording.
		if (v == layoutVoice) {
			if (isAgentOnline) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					try {
						if (recordDialog == null) {
							recordDialog = new VoiceRecordDialog(activity,
									listview);
						}
						recordDialog.show();
						textViewVoiceHint.setText(ResourceIDFinder
								.getResStringID("release_and_finish"));
						recorder.startRecording();
					} catch (Exception e) {
						if (recorder != null) {
							recorder.discardRecording();
						}
					}
					break;
				case MotionEvent.ACTION_MOVE:
					if (event.getY() < 0) {
						recordDialog.setHintTextBottomToUp();
					} else {
						recordDialog.setHintTextUpToBottom();
					}
					break;
				case MotionEvent.ACTION_UP:
					try {
						textViewVoiceHint.setText(ResourceIDFinder
								.getResStringID("hold_on_and_say_something"));
						if (event.getY() < 0) {
							recorder.discardRecording();
						} else {
							// A positive code sends the file, -100 reports no recording
							// permission, and any other code reports that the recording was too
							// short.
							int code = recorder.stopRecoding();
							if (code > 0) {
								handleVoiceSend(recorder.getVoiceFilePath());
							} else if (code == -100) {
								Toast.makeText(activity, "无录音权限",
										Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(getApplicationContext(),
										"录音时间太短", Toast.LENGTH_SHORT).show();
							}
						}
						recordDialog.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				// Other actions, such as ACTION_CANCEL, discard the recording.
				default:
					if (recorder != null) {
						recorder.discardRecording();
					}
					break;
				}
			} else {
				showReminderDialog();
			}
		}
		// Always returning true consumes every touch, which keeps MOVE and UP events coming to
		// this listener.
		return true;
	}

	/**
	 * 发送输入的图片
	 * 
	 * @param file
	 */
	private void sendImage(File file) {
		// Adds an image entry at status 1, tagged with the current time.
		long currentTimeMillis = System.currentTimeMillis();
		IMMessage iMMessage = new IMMessage();
		iMMessage.setCom(false);
		iMMessage.setMessageType(MessageType.IMAGE);
		iMMessage.setType("chat.upload");
		Upload upload = new Upload();
		upload.setUrl("");
		iMMessage.setUpload(upload);
		iMMessage.setValue(currentTimeMillis + "");
		iMMessage.setRead(true);
		iMMessage.setStatus(1);
		mDataArrays.add(iMMessage);
		listview.postUpdateContent();
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 发送输入的动态表情
	 * 
	 * @param file
	 */
	private void sendGif(File file) {
		// Adds a GIF entry using the chosen file and the "icon" drawable as its head image.
		GifMessage gifMessage = new GifMessage();
		gifMessage.setComM(false);
		gifMessage.setMessageType(MessageType.GIF);
		gifMessage.setImageSource(file.getAbsolutePath());
		String imagePath = "drawable://"
				+ ResourceIDFinder.getResDrawableID("icon");
		gifMessage.setHeadImgPath(imagePath);
		mDataArrays.add(gifMessage);
		mAdapter.notifyDataSetChanged();
		listview.postUpdateContent();
	}

	/**
	 * 发送录音
	 * 
	 * @param voiceFilePath
	 */
	private void handleVoiceSend(String voiceFilePath) {
		// The value tag is the current time in milliseconds, the key later events use to find this
		// entry; the entry is shown and stored before the upload task starts.
		if (isAgentOnline) {
			IMMessage mCurrentMessage = new IMMessage();
			mCurrentMessage.setCom(false);
			mCurrentMessage.setStatus(1);
			mCurrentMessage.setMessageType(MessageType.VOICE);
			long tag = System.currentTimeMillis();
			mCurrentMessage.setValue(tag + "");
			mCurrentMessage.setRead(true);
			mCurrentMessage.setUploadId(1);
			mCurrentMessage.setType("chat.upload");
			Upload upload = new Upload();
			File file = new File(voiceFilePath);
			upload.setLocalPath(voiceFilePath);
			upload.setType(Utils.getFileType(file.getName()));
			mCurrentMessage.setUpload(upload);
			mDataArrays.add(mCurrentMessage);
			listview.postUpdateContent();
			mAdapter.notifyDataSetChanged();
			messageService.saveVoiceMessageToDB(mCurrentMessage);
			VoiceUploadAsyncTask task = new VoiceUploadAsyncTask(activity, file,
					mCurrentMessage.getValue());
			task.execute(HttpAPI.getUploadAttachmentAPI(activity));
		} else {
			showReminderDialog();
		}
	}

	/**
	 * 显示无客服提示
	 */
	private void showReminderDialog() {
		// Confirming opens the feedback screen through CYVELIXConfig.
		new ChatDialog(activity)
				.setMessage("当前没有客服在线,请提交留言。")
				.setLeftButton("取消", null)
				.setRightButton("确定", new ChatDialog.onClickListener() {
					@Override
					public void onClick(ChatDialog dialog) {
						dialog.dismiss();
						CYVELIXConfig.INSTANCE.startFeedBackActivity(activity);
					}
				}).show();
	}

	/**
	 * 发送输入的图片
	 * 
	 * @param uploadPath
	 */
	private void handleImageMessageSend(String uploadPath) {
		// addDataPoint runs first so any date row lands before the image; created and value share
		// one timestamp.
		addDataPoint();
		IMMessage mCurrentMessage = new IMMessage();
		mCurrentMessage.setCom(false);
		mCurrentMessage.setMessage("");
		long tag = System.currentTimeMillis();
		mCurrentMessage.setValue(tag + "");
		mCurrentMessage.setStatus(1);
		mCurrentMessage.setRead(true);
		mCurrentMessage.setMessageType(MessageType.IMAGE);
		mCurrentMessage.setCreated(tag);
		mCurrentMessage.setType("chat.upload");
		mCurrentMessage.setUploadId(1);
		Upload upload = new Upload();
		upload.setLocalPath(uploadPath);
		File file = new File(upload.getLocalPath());
		upload.setType(Utils.getFileType(file.getName()));
		mCurrentMessage.setUpload(upload);
		mDataArrays.add(mCurrentMessage);
		listview.postUpdateContent();
		mAdapter.notifyDataSetChanged();
		messageService.saveImageMessageToDB(mCurrentMessage);
		ImageUploadAsyncTask task = new ImageUploadAsyncTask(activity, file,
				mCurrentMessage.getValue());
		task.execute(HttpAPI.getUploadAttachmentAPI(activity));
	}

	/**
	 * 发送输入的文件
	 * 
	 * @param file_choice
	 */
	private void sendFile(File file_choice) {
		// Adds a file entry for the chosen path using the "icon" drawable as its head image.
		FileMessage fileMessage = new FileMessage();
		fileMessage.setComM(true);
		fileMessage.setMessageType(MessageType.FILE);
		fileMessage.setFilePath(file_choice.getAbsolutePath());
		String imagePath = "drawable://"
				+ ResourceIDFinder.getResDrawableID("icon");
		fileMessage.setHeadImgPath(imagePath);
		mDataArrays.add(fileMessage);
		listview.postUpdateContent();
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 选择本地的图片
	 */
	public void chooseImage() {
		// Opens a picker for any image; the result comes back with CHOICE_IMG_FROM_FILE.
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, CHOICE_IMG_FROM_FILE);
	}

	/**
	 * 拍照上传
	 */
	public void capturePicture() {
		// A new random name under the external storage root; the file is created in advance and
		// given to the camera as EXTRA_OUTPUT, so the photo is written there.
		picFile = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/" + UUID.randomUUID() + ".jpg");
		try {
			if (!picFile.exists()) {
				picFile.createNewFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		Intent intent = new Intent();
		intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picFile));
		startActivityForResult(intent, CHOICE_IMG_FROM_CAMERA);
	}

	/**
	 * 选择本地的文件上传
	 */
	public void chooseFile() {
		Intent intent = new Intent();
		intent.setType("*/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, CHOICE_FILE);
	}

	/**
	 * 接收到输入的信息
	 * 
	 * @param message
	 */
	private void handleMessageReceive(IMMessage message) {
		// addDataPoint compares against the service's last message time, so a date row is added
		// before the message when the gap exceeds two minutes.
		addDataPoint();
		mDataArrays.add(message);
		listview.postUpdateContent();
		mAdapter.notifyDataSetInvalidated();
	}

	/**
	 * 发送输入的文字
	 */
	private void handleMessageSend() {
		String message = editText.getText().toString();
		// Only an empty string is ignored; whitespace-only text is still sent here, even though
		// the TextWatcher keeps the send button hidden for it.
		if (message.length() > 0) {
			try {
				addDataPoint();
				IMMessage mCurrentMessage = new IMMessage();
				mCurrentMessage.setCom(false);
				mCurrentMessage.setMessage(message);
				long tag = System.currentTimeMillis();
				mCurrentMessage.setValue(tag + "");
				mCurrentMessage.setStatus(1);
				mCurrentMessage.setRead(true);
				mCurrentMessage.setMessageType(MessageType.TEXT);
				mCurrentMessage.setCreated(tag);
				mCurrentMessage.setType("chat.msg");
				mDataArrays.add(mCurrentMessage);
				listview.postUpdateContent();
				mAdapter.notifyDataSetChanged();
				// Clearing the input fires afterTextChanged, which swaps the send button back for
				// the other-choices button.
				editText.setText("");
				messageService.sendTextMessage(mCurrentMessage);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 重发文字消息
	 * 
	 * @param message
	 */
	private void handleMessageRecend(String message, String tag) {
		// Builds a new entry with a fresh tag; the service receives the old tag as well.
		if (message.length() > 0) {
			try {
				addDataPoint();
				IMMessage mCurrentMessage = new IMMessage();
				mCurrentMessage.setCom(false);
				mCurrentMessage.setMessage(message);
				long msgTag = System.currentTimeMillis();
				mCurrentMessage.setValue(msgTag + "");
				mCurrentMessage.setStatus(1);
				mCurrentMessage.setRead(true);
				mCurrentMessage.setMessageType(MessageType.TEXT);
				mCurrentMessage.setCreated(msgTag);
				mCurrentMessage.setType("chat.msg");
				mDataArrays.add(mCurrentMessage);
				listview.postUpdateContent();
				mAdapter.notifyDataSetChanged();
				messageService.resendTextMessage(mCurrentMessage, tag);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void addDataPoint() {
		// Values below 10,000,000,000 are taken as seconds and scaled to milliseconds; e.g. 5,000
		// becomes 5,000,000. A date row is then inserted when the gap to now exceeds 120,000 ms.
		long lastTime = messageService.getLastMessageTime();
		long currentTime = System.currentTimeMillis();
		if (lastTime < 10000000000L) {
			lastTime = lastTime * 1000L;
		}
		L.i(TAG, "前后时间差" + (currentTime - lastTime));
		if ((currentTime - lastTime) > 2 * 60 * 1000) {
			IMMessage iMMessage = new IMMessage();
			iMMessage.setCom(false);
			iMMessage.setMessage("");
			long tag = System.currentTimeMillis();
			iMMessage.setValue(tag + "");
			iMMessage.setStatus(0);
			iMMessage.setRead(true);
			iMMessage.setType("date");
			iMMessage.setMessageType(MessageType.DATE);
			iMMessage.setCreated(tag);
			// The date row is stored as well as shown, so it appears again when messages are
			// reloaded from storage.
			messageService.insertMessageToDataBase(iMMessage);
			mDataArrays.add(iMMessage);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Any scroll state change closes the keyboard and panels.
		hideKeyBoardView();
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// At rest with the first row visible, the next page from the service is reversed and
			// inserted at the top; setSelection(size) keeps the row that was first in view, and an
			// empty page hides the list header.
			if (listview.getFirstVisiblePosition() == 0) {
				listview.setTranscriptModeNormal();
				List<IMMessage> content = messageService.getLastPagesMessage();
				if (content != null) {
					int size = content.size();
					if (size < 1) {
						listview.setHeaderViewInvisible();
					} else {
						listview.setHeaderViewVisible();
						List<IMMessage> mList = new ArrayList<IMMessage>();
						for (int i = size - 1; i >= 0; i--) {
							mList.add(content.get(i));
						}
						mDataArrays.addAll(0, mList);
						mAdapter.notifyDataSetChanged();
						listview.setSelection(size);
					}
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back first closes an open panel and only finishes the activity when none is showing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (container.getVisibility() == View.VISIBLE) {
				hideAllViewExceptKeyBoard();
				hideKeyBoardView();
			} else {
				finish();
			}
		}
		return false;
	}

	@Override
	public void onEmojiconBackspaceClicked(View v) {

	}

	@Override
	public void onEmojiconClicked(Emojicon emojicon) {
		// Inserts the chosen emoji into the input field.
		EmojiconsFragment.input(editText, emojicon);
	}

	@Override
	public void onChoice(int which) {
		// Choice 1 opens the camera and 2 the image picker; other values do nothing, and no choice
		// is acted on while no agent is online.
		if (isAgentOnline) {
			if (which == 1) {
				capturePicture();
			} else if (which == 2) {
				chooseImage();
			}
		} else {
			showReminderDialog();
		}
	}

	@Override
	public void clickIndex(int which) {
		// Popup choice 1 opens the feedback screen and 2 the feedback list.
		if (which == 1) {
			CYVELIXConfig.INSTANCE.startFeedBackActivity(activity);
		} else if (which == 2) {
			CYVELIXConfig.INSTANCE.startFeedBackListActivity(activity);
		}
	}

	/**
	 * Created at construction, before bindListener attaches it in onCreate.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Non-blank text swaps the other-choices button for the send button, animating only on
			// the first such edit; blank text swaps them back and replays its animation on every
			// edit.
			if (s != null && !TextUtils.equals(s.toString().trim(), "")) {
				if (!isChangeText) {
					isChangeText = true;
					ScaleAnimation animation = new ScaleAnimation(0, 1, 0, 1,
							Animation.RELATIVE_TO_SELF, 0.5f,
							Animation.RELATIVE_TO_SELF, 0.5f);
					textViewSend.setAnimation(animation);
					animation.setDuration(200);
					animation.setFillAfter(false);
					animation.start();
					imageViewChatByOthers.setVisibility(View.GONE);
					textViewSend.setVisibility(View.VISIBLE);
				}
			} else {
				isChangeText = false;
				ScaleAnimation animation = new ScaleAnimation(0, 1, 0, 1,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				imageViewChatByOthers.setAnimation(animation);
				animation.setDuration(200);
				animation.setFillAfter(false);
				animation.start();
				textViewSend.setVisibility(View.GONE);
				imageViewChatByOthers.setVisibility(View.VISIBLE);
			}
		}
	};
	/**
	 * Created in initModel, before anything uses it.
	 */
	private MessageAdapter mAdapter;

	/**
	 * Pairs a panel button's show type with the view it reveals; onClick looks it up by the tapped
	 * button.
	 */
	public static class ViewHolder {
		private int SHOW_TYPE;
		private View showView;

		public ViewHolder(int type, View view) {
			this.SHOW_TYPE = type;
			this.showView = view;
		}

		public int getSHOW_TYPE() {
			return SHOW_TYPE;
		}

		public View getShowView() {
			return showView;
		}
	}
}
