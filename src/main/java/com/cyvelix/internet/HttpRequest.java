/*
 * Sends the SDK's support-desk calls through a Volley queue the caller supplies and reports each
 * outcome to an HttpRequestCallBack as a string. Every public method takes a URL from
 * NewSDKInterface or HttpAPI and passes it to one of two private helpers: sendPostRequest for form
 * posts, or sendGetRequest for JSON reads. The single instance keeps no state of its own. Results
 * arrive only through the callback, after the queue has run the request.
 */
package com.cyvelix.internet;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.zaldarix.internet.HttpAPI;

import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

public class HttpRequest {
	private HttpRequest (){
		
	}
	/**
	 * The holder class is loaded on the first call, so the instance is created lazily and only
	 * once, and the JVM's class initialisation guards against concurrent first calls.
	 */
	public static final HttpRequest getInstance(){
		return HttpRequestHolder.INSTANCE;
	}
	/**
	  * @Title: sendCreateTicketRequest
	  * @Description: 创建工单
	  */
	public void sendCreateTicketRequest(Context context,Map<String, String> ticketParam,RequestQueue requestQueue,final HttpRequestCallBack callBack){
		// The caller's ticketParam map is the map that later receives the shared post parameters
		// in getParams below.
		sendPostRequest(context, NewSDKInterface.createOrder(context),ticketParam, requestQueue, callBack);
	}
	/**
	  * @Title: sendReplyTicketRequest
	  * @Description: 提交工单回复
	  */
	public void sendReplyTicketRequest(Context context,Map<String, String> commentParam,RequestQueue requestQueue,HttpRequestCallBack callBack){
		sendPostRequest(context, NewSDKInterface.replyOrder(context), commentParam, requestQueue, callBack);
	}
	public void sendGetTicketReplyDetailRequest(Context context,String ticketID,RequestQueue requestQueue,HttpRequestCallBack callBack){
		sendGetRequest(NewSDKInterface.getOrderReplyDetail(ticketID,context), requestQueue, callBack);
	}
	public void sendGetTicketCategoriesListRequest(Context context,RequestQueue requestQueue,HttpRequestCallBack callBack){
		sendGetRequest(NewSDKInterface.getOrderCategoriesList(context), requestQueue, callBack);
	}
	public void sendSearchDocumentRequest(Context context,String keyWord,RequestQueue requestQueue,HttpRequestCallBack callBack){
		// The keyword is URL-encoded before it goes into the query string, so a space or & in it
		// cannot split the query; for example, "a b" becomes "a+b".
		sendGetRequest(NewSDKInterface.getSearchDocument(URLEncoder.encode(keyWord),context), requestQueue, callBack);
	}
	public void sendGetTicketForumListRequest(Context context,RequestQueue requestQueue,HttpRequestCallBack callBack){
		sendGetRequest(NewSDKInterface.getOrderForumsList(context), requestQueue, callBack);
	}
	public void sendGetTicketForumByIDRequest(Context context,String categoryID,RequestQueue requestQueue,HttpRequestCallBack callBack){
		sendGetRequest(NewSDKInterface.getOrderForumsById(categoryID,context), requestQueue, callBack);
	}
	public void sendGetTicketPostListRequest(Context context,RequestQueue requestQueue,HttpRequestCallBack callBack){
		sendGetRequest(NewSDKInterface.getAllPostsList(context), requestQueue, callBack);
	}
	public void sendGetTicketPostByIDRequest(Context context,String fourmID,RequestQueue requestQueue,HttpRequestCallBack callBack){
		sendGetRequest(NewSDKInterface.getOrderPostById(fourmID,context), requestQueue, callBack);
	}
	public void sendGetPostDetailRequest(Context context,String postID,RequestQueue requestQueue,HttpRequestCallBack callBack){
		sendGetRequest(NewSDKInterface.getPostDetail(postID,context), requestQueue, callBack);
	}

	/**
	  * @Title: sendGetTicketListRequest
	  * @Description: 获取工单列表
	  */
	public void sendGetTicketListRequest(Context context,int page,RequestQueue requestQueue,HttpRequestCallBack callBack){
		// page goes into the page= query value as given, with no range check here.
		sendGetRequest(NewSDKInterface.getOrderList(context,page), requestQueue, callBack);
	}
	
	public void sendGetTicketAttributeRequest(Context context,String ticketID,RequestQueue requestQueue,HttpRequestCallBack callBack){
		sendGetRequest(NewSDKInterface.getOrderAttribute(context,ticketID), requestQueue, callBack);
	}
	
	public void sendInitIMUserRequest(Context context,Map<String, String> userInfo,RequestQueue requestQueue,HttpRequestCallBack callBack){
		sendPostRequest(context, HttpAPI.getInitIMUserApi(context), userInfo, requestQueue, callBack);
	}
	/**
	  * @Title: sendGetCustomFieldRequest
	  * @Description: 得到用户自定义字段
	  */
	public void sendGetCustomFieldRequest(Context context,RequestQueue requestQueue,HttpRequestCallBack callBack){
		sendGetRequest(NewSDKInterface.getCustomerField(context), requestQueue, callBack);
	}
	/**
	 * Builds a form POST (Volley method code 1) whose body is the caller's map plus the shared
	 * post parameters. The raw response text goes to onSuccess and the error's message goes to
	 * onFailure.
	 */
	private void sendPostRequest(final Context context,String url ,final Map<String, String> params,RequestQueue requestQueue,final HttpRequestCallBack callBack){
		// 1 = POST
		StringRequest request = new StringRequest(1, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				callBack.onSuccess(response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				callBack.onFailure(error.getMessage());
			}
		}){
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Volley reads the body through getParams when it sends, so the shared parameters
				// are written into the caller's own map at that moment. On a duplicate key the
				// shared value wins, and the caller's map keeps these entries afterwards.
				params.putAll(HttpRequestParams.getPostParams(context));
				return params;
			}
		};
		requestQueue.add(request);
	}
	/**
	 * Builds a GET (method code 0) that expects a JSON object; a body that is not a JSON object
	 * goes to the error listener instead of onSuccess.
	 */
	private void sendGetRequest(String url ,RequestQueue requestQueue,final HttpRequestCallBack callBack){
		// 0 = GET
		JsonObjectRequest request = new JsonObjectRequest(0, url, "", new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// The callback gets the object re-serialised by toString, so its text may differ
				// in spacing or escaping from what the server sent.
				callBack.onSuccess(response.toString());
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				callBack.onFailure(error.getMessage());
			}
		});
		// Adding the request to the queue only schedules it, and this method returns before any
		// callback runs.
		requestQueue.add(request);
	}
	private static class HttpRequestHolder{
		private static final HttpRequest INSTANCE = new HttpRequest();
	}
}
