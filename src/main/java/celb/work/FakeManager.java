/*
 * Fetches a remote JSON config once per process and, when it reports status 0, shows its message
 * as a toast and then, three seconds later, opens its URL in a viewing activity and exits the app.
 * initNetMgr stores the app id, channel id and activity in static fields and then asks for the
 * lazily created singleton, whose constructor sends the asynchronous GET. The callback hands a 200
 * response body to parser. The request is sent only from the constructor, so later initNetMgr
 * calls update the static fields but send nothing. The fields must be set before the singleton
 * exists, since the constructor reads them to build the query.
 */
package celb.work;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import celb.utils.MyLogger;
import celb.utils.RandomUtil;
import sdk.lib.core.common.base.utils.StringUtils2;

import com.blankj.utilcode.util.AppUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.yyxx.infa.u2jgame;

import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

public class FakeManager {
	public static final String TAG = "FakeManager";

	private static String msg = "";
	/**
	 * Read by the delayed task only when it runs, not when the task is posted.
	 */
	private static String url = "";
	private static String version = "0.2";
	private static String app_id = "";
	private static String channel_id = "";
	/**
	 * Activity used to start the view intent; held statically from initNetMgr onward.
	 */
	private static Activity mAct = null;

	private MyLogger mLogger = MyLogger.getLogger(FakeManager.class
			.getSimpleName());

	private FakeManager() {
		// Leaves SSL checking as is and uses the plain ports 80 for HTTP and 443 for HTTPS.
		AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);

		// The version sent is the installed app's version name, not the version field.
		String version = AppUtils.getAppVersionName();

		RequestParams params = new RequestParams();
		params.put("app_id", app_id);
		params.put("channel_id", channel_id);
		params.put("version", version);
		params.put("nonce", RandomUtil.random(1000000));

		// The request path is app_id followed by a .json suffix.
		client.get("" + app_id + ".json", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] body, Throwable error) {

						// A failure is only logged; nothing here retries or falls back.
						mLogger.e(" FaManager get data onFailure: ");
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onRetry(int retryNo) {
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] body) {

						try {
							String bodyString = new String(body);

							// Only exactly 200 is parsed; any other success code is logged
							// together with its body.
							if (statusCode == 200)
								parser(bodyString);

							else {

								mLogger.v("FaManager return code: "
										+ String.valueOf(statusCode) + bodyString);
							}

						} catch (Exception e) {
						}
					}
				});
	}

	private static FakeManager getSignalManager() {
		synchronized (mInstanceSync) {
			if (mSignalManagerInstance == null) {
				mSignalManagerInstance = new FakeManager();
			}
		}

		return mSignalManagerInstance;
	}

	public static void initNetMgr(String appid, String channelit ,Activity act) {

		app_id = appid;
		channel_id = channelit;
		mAct = act;
		getSignalManager();
	}

	/**
	 * Acts only when code is 0 and the nested data object has status 0. A missing optional key
	 * skips its step, but getInt and getString throw if code or msg is absent, and the catch then
	 * prints a stack trace and does nothing.
	 */
	private void parser(String str) {
		try {

			mLogger.d("tag 151 FakeInfo json is = " + str);
			
            JSONObject json = new JSONObject(str);
			
			int code = json.getInt("code");
			// The value is discarded; a missing msg key still ends parsing through the exception.
			json.getString("msg");
			
		    if (code == 0) {
		        
		        if (json.has("")) {
		            
		            JSONObject data =  json.getJSONObject("");
		            
		            if (data != null) {

		                if (data.has("")) {
		                   data.optInt(""); 

		                }
		                
		                //闪退
		                if (data.has("status")) {
		                    int status = data.optInt("status"); 
		                    
		                    // 0 闪退
	                            if(status == 0){
	                                
	                                if (data.has("msg")) {
	                                    
	                                    // The toast and the redirect are independent: a message is
	                                    // shown even without a url, and a url is opened even when
	                                    // the message is empty.
	                                    msg = data.optString("msg"); 
	                                    
	                                    if(!StringUtils2.isEmpty(msg))
	                                        u2jgame.toast(msg);
	                                }
	                                
	                                if (data.has("url")) {
	                                    
	                                    url = data.optString("url"); 
	                                    
	                                    if(!StringUtils2.isEmpty(url)){
	                                        
	                                        Runnable task = new Runnable() {
	                                            @Override
	                                            public void run() {
	                                                //开启activity
	                                                Intent intent = new Intent();
	                                                intent.setData(Uri.parse(url));
	                                                intent.setAction(Intent.ACTION_VIEW);
	                                                mAct.startActivity(intent);
	                                                // The app exits right after the view intent is sent,
	                                                // so the user is left in whatever handles the URL.
	                                                AppUtils.exitApp();
	                                            }
	                                        };
	                                        //延时3秒
	                                        new Handler().postDelayed(task, 3000);    
	                                    }
	                                }
	                            }
		                }
		            }
		        }
		    }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static FakeManager mSignalManagerInstance = null;

	/**
	 * Lock that guards the lazy creation, so concurrent initNetMgr calls build only one instance
	 * and send one request.
	 */
	private static final Object mInstanceSync = new Object();

	
}
