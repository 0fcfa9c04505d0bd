/*
 * Sends text fields and any number of files as one multipart/form-data POST on a new background
 * thread. While each file is written, a timer ticks once a second and shows a growing counter in
 * the TextView through a main-looper Handler. On status 200 or 201, the response body goes to the
 * callback and is returned.
 */
package com.zaldarix.internet;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class UploadAPI {
	private TextView textView;
	private ProgressBar progressBar;

	public UploadAPI(TextView textView, ProgressBar progressBar) {
		this.textView = textView;
		this.progressBar = progressBar;
	}

	/**
	 * Writes all text parts first, then one part per file, then the closing boundary. textMap must
	 * be non-null because its entries are iterated without a check.
	 */
	private String post(String actionUrl, Map<String, File> files,
			Map<String, String> textMap,final uploadCallback callBack) throws IOException {
		String BOUNDARY = UUID.randomUUID().toString(); // 边界标识 随机生成
		String PREFIX = "--";
		String LINEND = "\r\n";
		String MULTIPART_FROM_DATA = "multipart/form-data";
		String CHARSET = "UTF-8";

		URL uri = new URL(actionUrl);
		HttpURLConnection conn = (HttpURLConnection) uri.openConnection();
		conn.setReadTimeout(10000); // 读取超时
		conn.setDoInput(true);// 允许输入
		conn.setDoOutput(true);// 允许输出
		conn.setUseCaches(false); // 不允许使用缓存
		conn.setRequestMethod("POST");
		conn.setRequestProperty("connection", "keep-alive");
		conn.setRequestProperty("Charsert", "UTF-8");
		conn.setRequestProperty("Content-Type", MULTIPART_FROM_DATA + ";boundary=" + BOUNDARY);

		// 发送文本格式的字段
		// 首先组拼文本类型的参数
		StringBuffer sb = new StringBuffer();
		for (Map.Entry<String, String> entry : textMap.entrySet()) {
			sb.append(PREFIX);
			sb.append(BOUNDARY);
			sb.append(LINEND);
			sb.append("Content-Disposition: form-data; name=\""
					+ entry.getKey() + "\"" + LINEND);
			sb.append("Content-Type: text/plain; charset=" + CHARSET + LINEND);
			sb.append("Content-Transfer-Encoding: 8bit" + LINEND);
			sb.append(LINEND);
			sb.append(entry.getValue());
			sb.append(LINEND);
		}
		DataOutputStream outStream = new DataOutputStream(conn.getOutputStream());
		outStream.write(sb.toString().getBytes());

		// 发送文件格式的参数
		 if(files!=null)
         for (Map.Entry<String, File> file: files.entrySet())
         {
      	StringBuilder sb1 = new StringBuilder();
      	sb1.append(PREFIX);
      	sb1.append(BOUNDARY);
      	sb1.append(LINEND);
      	
      	// Every file part uses the form field name "filename"; only the file's own name varies.
      	sb1.append("Content-Disposition: form-data; name=\"filename\";  filename=\""
      	+ file.getValue().getName() + "\"" + LINEND);
      	
      	sb1.append("Content-Type: application/octet-stream; charset="
      	+ CHARSET + LINEND);
      	
      	sb1.append(LINEND);
      	outStream.write(sb1.toString().getBytes());
      	
      	InputStream is = new FileInputStream(file.getValue());
      	byte[] buffer = new byte[1024];
      	int len = 0;
      	long i = 0;
      	long l = file.getValue().length();
      	// The timer fires at once and then every 1000 ms. Each tick increments index under a lock
      	// on this UploadAPI and sends it to the handler. The first value shown is 2, because index
      	// starts at 1 and is pre-incremented.
      	Timer timer = new Timer();
                  timer.schedule(new TimerTask() {
						
						@Override
						public void run() {
							Message message = new Message();
							message.what = 0;
							synchronized (UploadAPI.this) {
								message.obj = ++index;
							}
							handler.sendMessage(message);
							System.out.println("=====传值");
						}
					}, 0, 1000);
      	try {
      	while ((len = is.read(buffer)) != -1)
      	{ 
      		outStream.write(buffer, 0,len);
      		i += len;
      	}
      	} finally {
      		timer.cancel();
      	}
      	is.close();
      	//写文件之后
      	outStream.write("\r\n".getBytes());
         }
               byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINEND).getBytes();
         outStream.write(end_data);
		outStream.flush();
		// 得到响应码
		int responseCode = conn.getResponseCode();
		// Error statuses make this throw IOException, which reaches uploadAttachment's catch
		// without calling the callback.
		InputStream in = conn.getInputStream();
		StringBuilder sb2 = new StringBuilder();
		if (responseCode == 200 || responseCode == 201) {
			int ch;
			InputStreamReader reader = new InputStreamReader(in, CHARSET);
			while ((ch = reader.read()) != -1) {
				sb2.append((char) ch);
			}
			callBack.CallBack(sb2.toString());
		}
		outStream.close();
		conn.disconnect();
		return sb2.toString();
	}
	
	/**
	 * Never reset, so the counter keeps climbing across files and across uploads on the same
	 * instance.
	 */
	private int index = 1;
	
	/**
	 * Bound to the main looper so setText runs on the UI thread even though ticks come from the
	 * timer thread.
	 */
	Handler handler = new Handler(Looper.getMainLooper()){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				textView.setText(msg.obj+"");
				break;

			default:
				break;
			}
		}
		
	};
	
	
	/**
	 * Starts a new thread per call; an IOException is only printed, and the callback is not told
	 * of the failure.
	 */
	public void uploadAttachment(final String url,final Map<String,File> files,final Map<String,String> map,final uploadCallback callback){
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					try {
						post(url,files,map,callback);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}).start();
		}

	public interface uploadCallback{
		void updateProgres(long progres);
		void CallBack(String result);
	}
}
