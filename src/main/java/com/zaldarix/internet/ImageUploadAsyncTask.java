/*
 * Uploads one file as a multipart/form-data POST to the URL given as the first execute argument,
 * with email and appid text fields from the stored user info. The server's JSON reply gets an
 * "upload_tag" key set to the tag, so receivers can match replies to requests. Network loss
 * returns a fixed -100 JSON string and any exception returns a fixed -200 one. Every result, error
 * or not, is posted on the default EventBus as a status-1600 message.
 */
package com.zaldarix.internet;

import android.content.Context;
import android.os.AsyncTask;

import com.zaldarix.model.SocketConnectMessage;
import com.zaldarix.utils.Utils;
import com.cyvelix.utils.SDKPreference;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import org.json.JSONObject;
import de.greenrobot.event.EventBus;

public class ImageUploadAsyncTask extends AsyncTask<String, Integer, String> {
	
	/**
	 * Generated once per task, so each upload has its own boundary, and the boundary must not
	 * appear inside any part.
	 */
	String BOUNDARY = UUID.randomUUID().toString();
	String PREFIX = "--";
	String LINEND = "\r\n";
	String MULTIPART_FROM_DATA = "multipart/form-data";
	String CHARSET = "UTF-8";
	/**
	 * The context is held weakly so a running upload does not keep it alive; once it is collected,
	 * get() yields null for the network and preference lookups.
	 */
	private WeakReference<Context> mWeakReference;
	private File file;
	private String tag;
	
	public ImageUploadAsyncTask(Context context,File file,String tag) {
		mWeakReference = new WeakReference<Context>(context);
		this.file = file;
		this.tag = tag;
	}

	@Override
	protected String doInBackground(String... params) {
		/**
		 * 检查网络
		 */
		if(!Utils.isNetworkUable(mWeakReference.get())){
			// This string is still delivered through onPostExecute, so listeners get error JSON in
			// place of an upload reply.
			return "{\"error\":-100, \"message\":\"网络不可用\"}";
		}
		try {
			URL url = new URL(params[0]);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setReadTimeout(10 * 1000);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("connection", "keep-alive");
			conn.setRequestProperty("Charsert", "UTF-8");
			conn.setRequestProperty("Content-Type", MULTIPART_FROM_DATA
					+ ";boundary=" + BOUNDARY);
			StringBuffer sb = new StringBuffer();
			/**
			 * 这里其实就一些参数，当然也可以没有
			 */
			Map<String, String> map = new TreeMap<String, String>(); // 设置参数,有序Map
			// The TreeMap sorts by key, so the text parts go out as appid, then email.
			map.put("email",SDKPreference.getUserInfo(mWeakReference.get()).getEmail());
			map.put("appid",SDKPreference.getUserInfo(mWeakReference.get()).getAppId());
			for (Map.Entry<String, String> entry : map.entrySet()) {
				sb.append(PREFIX);
				sb.append(BOUNDARY);
				sb.append(LINEND);
				sb.append("Content-Disposition: form-data; name=\""
						+ entry.getKey() + "\"" + LINEND);
				sb.append("Content-Type: text/plain; charset=" + CHARSET
						+ LINEND);
				sb.append("Content-Transfer-Encoding: 8bit" + LINEND);
				sb.append(LINEND);
				sb.append(entry.getValue());
				sb.append(LINEND);
			}

			DataOutputStream outStream = new DataOutputStream(
					conn.getOutputStream());
			outStream.write(sb.toString().getBytes());
			
			/**
			 * 这里是上传文件
			 */
			if (file!= null) {
				StringBuilder sb1 = new StringBuilder();
				sb1.append(PREFIX);
				sb1.append(BOUNDARY);
				sb1.append(LINEND);

				sb1.append("Content-Disposition: form-data; name=\"filename\";  filename=\""
						+ file.getName() + "\"" + LINEND);

				sb1.append("Content-Type: application/octet-stream; charset="
						+ CHARSET + LINEND);

				sb1.append(LINEND);
				outStream.write(sb1.toString().getBytes());

				InputStream is = new FileInputStream(file);
				byte[] buffer = new byte[1024];
				int len = 0;
				long i = 0;
				// The file is copied in 1024-byte chunks; a 2500-byte file takes reads of 1024,
				// 1024 and 452 bytes.
				while ((len = is.read(buffer)) != -1) {
					outStream.write(buffer, 0, len);
					i += len;
					
				}

				is.close();
				// This CRLF ends the file content before the closing boundary.
				outStream.write(LINEND.getBytes());
			}
			/**
			 * 结尾
			 */
			byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINEND).getBytes();
			outStream.write(end_data);
			outStream.flush();
			
			Integer responseCode = conn.getResponseCode();

			// HttpURLConnection throws here for error statuses such as 404 or 500, so those end in
			// the -200 result.
			InputStream in = conn.getInputStream();
			StringBuilder sb2 = new StringBuilder();
			// For any other status, such as 204, the body stays empty and the JSONObject parse
			// below throws, which also yields -200.
			if (responseCode == 200
					|| responseCode == 201) {
				int ch;
				InputStreamReader reader = new InputStreamReader(in, CHARSET);
				while ((ch = reader.read()) != -1) {
					sb2.append((char) ch);
				}
			}
			outStream.close();
			conn.disconnect();
			JSONObject jsonObject = new JSONObject(sb2.toString());
			jsonObject.put("upload_tag", tag);
			String string = jsonObject.toString();
			System.out.println("执行完毕"+string);
			return string;
		} catch (Exception e) {
			return "{\"error\":-200, \"message\":\"非代码异常 \"}";
		}

	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// Status 1600 marks an upload result, and the object is the raw JSON string, not a parsed
		// object.
		SocketConnectMessage message = new SocketConnectMessage();
		message.setStatus(1600);
		message.setObject(result);
		EventBus.getDefault().post(message);
	}

	@Override
	protected void onProgressUpdate(Integer... progres) {
		super.onProgressUpdate(progres);
	}

}
