package com.prinerel.android.phone.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.prinerel.android.phone.YCMathApplication;
import com.prinerel.android.phone.recap.request.UserSession;
import com.prinerel.android.phone.support.jpush.JPushHelper;
import com.prinerel.android.phone.utils.MapUtils;
import com.prinerel.android.phone.utils.PreferenceStore;

import java.util.List;
import java.util.Map;

public class CurrentUser {

	private static CurrentUser instance;

	private static final String PREFS_NAME = "user_prefs_me";

	private static final String KEY_ME = "me";

	/**
	 * 静态初始化代码块
	 */
	static {
		// Runs once at class load, so the application context must already exist the first time
		// CurrentUser is touched. A missing stored value yields a logged-out instance.
		Context context = YCMathApplication.getContext();
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		String me = settings.getString(KEY_ME, null);
		instance = new CurrentUser(me);
	}

	/**
	 * 当前登录用户的数据，由 json 格式字符串解析而来
	 */
	private Map<String, Object> data = null;

	/**
	 * A null string leaves data null, which every check treats as no user. Otherwise the JSON must
	 * hold _id, role and from, or IllegalArgumentException is thrown. Gson parses JSON numbers in
	 * such a map as Double.
	 */
	private CurrentUser(String str) {
		if (str != null) {
			Gson gson = new Gson();
			Map<String, Object> me = gson.fromJson(str, Map.class);
			Preconditions.checkArgument(me.containsKey("_id"));
			Preconditions.checkArgument(me.containsKey("role"));
			Preconditions.checkArgument(me.containsKey("from"));
			data = me;
		}
	}

	/**
	 * 记住当前登录用户的 json 数据，它有以下字段：
	 * <ul>
	 * <li>_id</li>
	 * <li>role 角色; student,teacher</li>
	 * <li>from 来源; mobile,android,ios,pc</li>
	 * <li>name 姓名</li>
	 * <li>nickname 昵称</li>
	 * <li>phone 手机号</li>
	 * <li>email 电子邮箱</li>
	 * <li>avatarUrl 头像</li>
	 * </ul>
	 * 它保持当前实例，存储到文件中
	 *
	 * @param data 当前登录用户信息
	 * @see #get()
	 */
	public static void save(String data) {
		// Parsing comes first, so invalid data throws before anything is written. Passing null
		// removes the stored key and leaves a logged-out instance.
		instance = new CurrentUser(data);
		Context ctx = YCMathApplication.getContext();
		SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, 0);
		settings.edit().putString(KEY_ME, data).apply();
	}

	/**
	 * 登出，清除本地登录的 me 数据，清楚 clientId
	 * 要求是已登录的情况
	 *
	 * @throws IllegalStateException 当未登录的情况
	 */
	public static void logout() {
		// Only the client id is cleared and data stays in place; the empty client id alone makes
		// isLoggedIn return false. Throws IllegalStateException when already logged out.
		CurrentUser me = get();
		if (me.isLoggedIn()) {
			JPushHelper.clearAliasAndTags(YCMathApplication.getContext());
			// 这一步清掉登录验证的缓存
			UserSession.clearCache();
			// 退出登录
			PreferenceManager.putString("key_client_id", "");
			return;
		}
		throw new IllegalStateException();
	}

	/**
	 * 单例模式，如果要更新此实例，调用这里
	 *
	 * @return 当前登录用户
	 * @see #save(String)
	 */
	public static CurrentUser get() {
		return instance;
	}

	/**
	 * The same as {@link #get()}.
	 */
	public static CurrentUser getInstance() {
		return get();
	}

	/**
	 * 检查当前用户是否登录
	 *
	 * @return true || false
	 */
	public boolean isLoggedIn() {
		// Requires both user data and a non-empty client id.
		String clientId = PreferenceManager.getString("key_client_id");
		return data != null && !TextUtils.isEmpty(clientId);
	}

	/**
	 * 当前客户端ID
	 *
	 * @return clientId
	 */
	public String getClientId() {
		// Throws NullPointerException when no user data is held, even if a client id is stored.
		Preconditions.checkNotNull(data);
		return PreferenceManager.getString("key_client_id");
	}

	public Map<String, Object> getData() {
		return data;
	}

	/**
	 * 用户 id(唯一标识)
	 */
	public String getId() {
		// Not wrapped: throws when data is null or the value is not a string.
		return (String) data.get("_id");
	}

	/**
	 * @deprecated
	 */
	@Deprecated
	public String getAim() {
		String aim = null;
		try {
			aim = (String) data.get("aim");
		} catch (Exception ignored) {}
		return aim;
	}

	/**
	 * 性别
	 *
	 * @return male || female
	 */
	public String getGender() {
		// The catch turns null data or a non-string value into null; the other getters below
		// follow the same pattern.
		String gender = null;
		try {
			gender = (String) data.get("gender");
		} catch (Exception ignored) {}
		return gender;
	}

	public String getTarget() {
		String target = null;
		try {
			target = (String) data.get("target");
		} catch (Exception ignored) {}
		return target;
	}

	/**
	 * 角色
	 *
	 * @return student || teacher
	 */
	public String getRole() {
		String role = null;
		try {
			role = (String) data.get("role");
		} catch (Exception ignored) {}
		return role;
	}

	/**
	 * 是否学生角色
	 */
	public boolean isStudent() {
		return TextUtils.equals(getRole(), "student");
	}

	/**
	 * 名字
	 *
	 * @return 可能是 null
	 */
	public String getName() {
		String name = null;
		try {
			name = (String) data.get("name");
		} catch (Exception ignored) {}
		return name;
	}

	/**
	 * 昵称
	 *
	 * @return 可能是 null
	 */
	public String getNickname() {
		String nickname = null;
		try {
			nickname = (String) data.get("nickname");
			// An empty or missing nickname falls back to name; any failure returns null.
			if (TextUtils.isEmpty(nickname)) {
				nickname = getName();
			}
		} catch (Exception ignored) {
			nickname = null;
		}
		return nickname;
	}

	/**
	 * 手机号
	 *
	 * @return 可能是 null
	 */
	public String getPhone() {
		try {
			return (String) data.get("phone");
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * 显示的名字, 优先级顺序: nickname(昵称), phone(手机号), email(邮箱), name(姓名)
	 *
	 * @return 可能是 null
	 */
	public String getDisplayName() {
		// Empty values are skipped as well as missing ones, and a failure partway still falls back
		// to name.
		try {
			String nickname = (String) data.get("nickname");
			if (!TextUtils.isEmpty(nickname)) return nickname;
			String phone = (String) data.get("phone");
			if (!TextUtils.isEmpty(phone)) return phone;
			String email = (String) data.get("email");
			if (!TextUtils.isEmpty(email)) return email;
		} catch (Exception e) {}
		return getName();
	}

	public String getAvatarUrl() {
		return MapUtils.getString("avatarUrl", data);
	}

	public String getVerifiedPhone() {
		try {
			// A missing flag fails to unbox and is caught, so no flag means null.
			boolean verifiedByPhone = (Boolean) data.get("verifiedByPhone");
			if (verifiedByPhone) {
				return (String) data.get("phone");
			}
		} catch (Exception e) {}
		return null;
	}

	public String getEmail() {
		String email = null;
		try {
			email = (String) data.get("email");
		} catch (Exception ignored) {}
		return email;
	}

	/**
	 * 等级 lv
	 */
	public int getLevel() {
		// Not wrapped: throws when data is null.
		Map<String, Object> level = (Map<String, Object>) data.get("level");
		return MapUtils.getInt("no", level);
	}

	/**
	 * 分数
	 */
	public int getScores() {
		// Gson stores numbers as Double, hence the cast to Number. intValue truncates, e.g. 12.7
		// becomes 12. Throws if scores is missing.
		return ((Number) data.get("scores")).intValue();
	}

	/**
	 * 经验值
	 *
	 * @return 缺少数据时为 {0, 100}
	 */
	public int[] getProgress() {
		Map<String, Object> level = (Map<String, Object>) data.get("level");
		List<Number> list = MapUtils.getList("progress", level);
		// Returned when the list is absent or does not have exactly two entries. For example, [30,
		// 200] gives {30, 200}.
		int[] p = {0, 100};
		if (list == null || list.size() != 2) {return p;}
		return new int[]{list.get(0).intValue(), list.get(1).intValue()};
	}

	/**
	 * 学校信息
	 *
	 * @return 可能是 null
	 */
	public Map<String, Object> getSchool() {
		Map<String, Object> school = null;
		try {
			school = (Map<String, Object>) data.get("school");
		} catch (Exception ignored) {}
		return school;
	}

	/**
	 * 房间
	 *
	 * @return 可能是 null
	 */
	public List<Map<String, Object>> getRooms() {
		List<Map<String, Object>> rooms = null;
		try {
			rooms = (List<Map<String, Object>>) data.get("rooms");
		} catch (Exception ignored) {}
		return rooms;
	}

	/**
	 * 自定义学校信息 -- 学校名称
	 *
	 * @return 可能是 null
	 */
	public String getCustomSchool() {
		String customSchool = null;
		try {
			customSchool = (String) data.get("customSchool");
		} catch (Exception ignored) {}
		return customSchool;
	}

	/**
	 * 判断 me 中是否存在 cosplayGender 字段
	 */
	public boolean hasCosplayGender() {
		boolean has = false;
		try {
			// False when no user data is held.
			has = data.containsKey("cosplayGender");
		} catch (Exception e) {}
		return has;
	}

	/**
	 * 能力值
	 *
	 * @return 可能是 null
	 */
	public List<Map<String, Object>> getAbilities() {
		List<Map<String, Object>> abilities = null;
		try {
			abilities = (List<Map<String, Object>>) data.get("abilities");
		} catch (Exception ignored) {}
		return abilities;
	}

	/**
	 * 年级: the grade of the user's profile
	 */
	public String getGradeId() {
		return MapUtils.getString("grade", MapUtils.getMap("profile", data));
	}

	/**
	 * 教材: the textbook of the user's profile
	 */
	public String getChapterName() {
		return MapUtils.getString("cv", MapUtils.getMap("profile", data));
	}

	/**
	 * 学段: the stage of the textbook the user studies now
	 */
	public String getStageId() {
		return MapUtils.getString("stageId", MapUtils.getMap("currentTextbook", data));
	}
}
