/*
 * Builds the full URLs of the SDK's web endpoints from format templates. Each template starts with
 * SERVER, whose %1$s takes the host from the stored UserInfo's getHelpAddress, and most also take
 * one per-call value (an id, a query or a page) as %2$s. Most builders then append
 * HttpRequestParams.getCommunalParams: templates that already hold a query get "&" first, and
 * templates ending in "?" get the parameters directly. The create, reply, upload, user,
 * search-order and delete-token builders append nothing.
 */
package com.cyvelix.internet;

import android.content.Context;

import com.cyvelix.init.UserInfo;
import com.cyvelix.utils.SDKPreference;

public class NewSDKInterface {
	/**
	 * %1$s is always the first format argument, the host; every path template begins with /, so
	 * the host value goes in without a trailing slash.
	 */
	private final static String SERVER = "https://%1$s";
	/**查询工单*/
	private static final String SEARCH_ORDER = SERVER + "/sdkmobile/requests/search?query=%2$s";
	/**获取用户信息*/
	private static final String USER = SERVER + "/sdkmobile/init/user?version=2";
	/**获取无密码登录用户信息*/
	private static final String LOGIN_WITHOUT_PW = SERVER + "/sdkmobile/init/UserWithoutPassword?version=2";
	/**ID获取工单回复列表*/
	private static final String REPLY_DETAIL_LIST = SERVER + "/sdkmobile/requests/comments?ticket_id=%2$s";
	/**查看文档分类列表**/
	private static final String ORDER_CATEGORIES = SERVER + "/sdkmobile/categories/list?";
	/**查看文档版块**/
	private static final String ORDER_FORUMS = SERVER + "/sdkmobile/forums/list?";
	/**查看文档主题**/
	private static final String ORDER_POSTS_WITH_ID = SERVER + "/sdkmobile/forums/posts?forum_id=%2$s";
	/**查看文档分区**/
	private static final String ORDER_FORUMS_WITH_ID = SERVER + "/sdkmobile/categories/forums?category_id=%2$s";
  	/**文档搜索*/
	private static final String DOUCUMENT_SEARCH = SERVER + "/sdkmobile/posts/search?query=%2$s";
	/** 查看文档列表*/
	private static final String POSTS_LIST = SERVER + "/sdkmobile/posts/list?";
	/** 查看文档详细*/
	private static final String POST_DETAIL = SERVER + "/sdkmobile/posts/view?post_id=%2$s";
	/**根据ID获取工单属性*/
	private static final String ORDER_ATTRIBUTE = SERVER + "/sdkmobile/requests/view?ticket_id=%2$s";
	/**获取工单列表*/
	private static final String ORDER_LIST = SERVER + "/sdkmobile/requests/list?page=%2$s";
	/**创建工单*/
	private static final String CREATE_ORDER = SERVER + "/sdkmobile/requests/create";
	/**回复工单*/
	private static final String REPLY_ORDER = SERVER + "/sdkmobile/requests/update";
	/**文件上传接口*/
	private static final String UPLOAD_ATTACHMENT = SERVER + "/sdkmobile/attachments/create?version=2";
	/**用户自定义字段*/
	private static final String USER_CUSTOMER_FIELD = SERVER + "/sdkmobile/ticketFields/active?";
	/**保存token*/
	private static final String SAVE_TOKEN = SERVER + "/sdkmobile/init/EndUserSaveToken?";
	/**删除token*/
	private static final String DELETE_TOKEN = SERVER + "/sdkmobile/init/EndUserDelToken?version=2";
	/** 根据 ID 获取工单属性 */
	public static final String getOrderAttribute(Context context,String ticketID) {
		// With ticketID "42" this yields the host, then /sdkmobile/requests/view?ticket_id=42,
		// then & and the communal parameters; a null ticketID is formatted as the text null.
		return String.format(ORDER_ATTRIBUTE, SDKPreference.getUserInfo(context).getHelpAddress(),ticketID) + "&" + HttpRequestParams.getCommunalParams(context);
	}
	
	/** 得到用户自定义字段 */
	public static final String getCustomerField(Context context) {
		UserInfo userInfo = SDKPreference.getUserInfo(context);
		// The template ends with "?", so the communal parameters follow it with no "&".
		return String.format(USER_CUSTOMER_FIELD, userInfo.getHelpAddress()) + HttpRequestParams.getCommunalParams(context);
	}
	public static String saveToken(Context context){
		UserInfo userInfo = SDKPreference.getUserInfo(context);
		// The communal string is joined to the template before formatting, so it becomes part of
		// the pattern and any % in it is read as a format specifier; the host is still the only
		// argument.
		return String.format(SAVE_TOKEN+HttpRequestParams.getCommunalParams(context), userInfo.getHelpAddress());
	}
	
	public static String deleteToken(Context context){
		UserInfo userInfo = SDKPreference.getUserInfo(context);
		// This URL carries only version=2; the token and appid travel in the POST body built by
		// NetCloud.deletePushToken.
		return String.format(DELETE_TOKEN, userInfo.getHelpAddress());
	}
	
	public static String getSearchDocument(String keyWord,Context context) {
		UserInfo userInfo = SDKPreference.getUserInfo(context);
		// keyWord is inserted as given, so it has to be encoded beforehand, as
		// HttpRequest.sendSearchDocumentRequest does.
		return String.format(DOUCUMENT_SEARCH, userInfo.getHelpAddress(),keyWord)+"&"+HttpRequestParams.getCommunalParams(context);
	}

	/**
	 * @Title: getOrderList
	 * @Description: 获取工单列表 
	 */
	public static String getOrderList(Context context,int page) {
		UserInfo userInfo = SDKPreference.getUserInfo(context);
		// The int page fills %2$s through its string form, so page 3 gives page=3.
		return  String.format(ORDER_LIST, userInfo.getHelpAddress(),page)+"&"+HttpRequestParams.getCommunalParams(context);
	}

	/**
	 * @Title: createOrder
	 * @Description: 创建工单
	 */
	public static String createOrder(Context context) {
		UserInfo userInfo = SDKPreference.getUserInfo(context);
		// No communal parameters are added here; the POST path in HttpRequest sends the shared
		// values in the form body instead.
		return String.format(CREATE_ORDER, userInfo.getHelpAddress());
	}

	public static String replyOrder(Context context) {
		UserInfo userInfo = SDKPreference.getUserInfo(context);
		return String.format(REPLY_ORDER, userInfo.getHelpAddress());
	}

	/**
	 * @Title: searchOrder
	 * @Description: 在线搜索工单列表
	 */
	public static String searchOrder(String keyWord,Context context) {
		UserInfo userInfo = SDKPreference.getUserInfo(context);
		// Unlike getSearchDocument, this neither appends communal parameters nor encodes keyWord.
		return String.format(SEARCH_ORDER,userInfo.getHelpAddress(), keyWord);
	}

	public static String getOrderReplyDetail(String ticketID,Context context) {
	    UserInfo userInfo = SDKPreference.getUserInfo(context);
		return String.format(REPLY_DETAIL_LIST, userInfo.getHelpAddress(),ticketID)+"&"+HttpRequestParams.getCommunalParams(context);
	}

	public static String getOrderCategoriesList(Context context) {
		UserInfo userInfo = SDKPreference.getUserInfo(context);
		String url = String.format(ORDER_CATEGORIES, userInfo.getHelpAddress())+HttpRequestParams.getCommunalParams(context);
		return url;
	}

	public static String getOrderForumsList(Context context) {
		UserInfo userInfo = SDKPreference.getUserInfo(context);
		String url = String.format(ORDER_FORUMS, userInfo.getHelpAddress())+HttpRequestParams.getCommunalParams(context);
		return url;
	}

	public static String getOrderForumsById(String categoryID,Context context) {
		UserInfo userInfo = SDKPreference.getUserInfo(context);
		return String.format(ORDER_FORUMS_WITH_ID, userInfo.getHelpAddress(),categoryID)+"&"+HttpRequestParams.getCommunalParams(context);
	}

	public static String getOrderPostById(String fourmID,Context context) {
		UserInfo userInfo = SDKPreference.getUserInfo(context);
		return String.format(ORDER_POSTS_WITH_ID, userInfo.getHelpAddress(),fourmID)+"&"+HttpRequestParams.getCommunalParams(context);
	}

	public static String getAllPostsList(Context context) {
		UserInfo userInfo = SDKPreference.getUserInfo(context);
		// The pattern is built the same way as in saveToken, so the communal string is part of the
		// format pattern.
		return String.format(POSTS_LIST+HttpRequestParams.getCommunalParams(context), userInfo.getHelpAddress());
	}

	public static String getPostDetail(String postID,Context context) {
		UserInfo userInfo = SDKPreference.getUserInfo(context);
		return String.format(POST_DETAIL, userInfo.getHelpAddress(),postID)+"&"+HttpRequestParams.getCommunalParams(context);
	}

	/**
	 * @Title: uploadAttachment
	 * @Description: 上传文件
	 */
	public static String uploadAttachment(Context context) {
		UserInfo userInfo = SDKPreference.getUserInfo(context);
		// version=2 is already in the template, and nothing else is appended.
		return String.format(UPLOAD_ATTACHMENT, userInfo.getHelpAddress());
	}

	/**
	 * @Title: getUser
	 * @Description: 获取用户信息
	 */
	public final static String getUser(Context context) {
		// Takes only the host; the template already fixes version=2.
		return String.format(USER, SDKPreference.getUserInfo(context).getHelpAddress());
	}

	/**
	 * @Title: getUserWithOutPW
	 * @Description: 不需要密码获取用户信息
	 */
	public final static String getUserWithOutPW(Context context) {
		return String.format(LOGIN_WITHOUT_PW, SDKPreference.getUserInfo(context).getHelpAddress());
	}

}
