/*
 * Static entry point for the app's HTTP calls. It offers synchronous GET, POST, JSON POST and
 * multipart upload on a shared OkHttpClient, plus asynchronous posts routed through one lazily
 * created AsyncHttpClient. Most requests carry the list built by buildParams as headers: the
 * default params, then a freshly signed auth set from appKey and secretKey, then the headers from
 * setHeaderList. init and setHeaderList update that static state and copy the defaults and headers
 * into the async client's own header list through refreshHeaders. Synchronous methods catch their
 * exceptions and return an empty string, a fixed message or false instead of throwing.
 */
package com.alvaza.base.net;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.OkHttpClient;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okhttp3.RequestBody;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alvaza.base.http.AsyncHttpClient;
import com.alvaza.base.http.AsyncHttpResponseHandler;
import com.alvaza.base.http.ExtRequstHttp;
import com.alvaza.base.http.ExtUriRequest;
import com.alvaza.base.http.NameValuePair;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求
 */
public class HttpClient {
	protected final static String TAG = HttpClient.class.getName();

	/**
	 * Extra headers set by setHeaderList; buildParams always appends them last.
	 */
	private static ArrayList<NameValuePair> headers = new ArrayList<NameValuePair>();
	// 默认请求的参数，一般用于全局都需要用到的参数
	private static ArrayList<NameValuePair> defaultParams = new ArrayList<NameValuePair>();

	protected HttpClient() {

	}

	/**
	 * 获取基本参数
	 */
	private static ArrayList<NameValuePair> buildParams() {
		// Order is default params, then a freshly signed auth set, then the setHeaderList headers.
		ArrayList<NameValuePair> als = new ArrayList<NameValuePair>();
		for (int i = 0; i < defaultParams.size(); i++) {
			als.add(defaultParams.get(i));
		}

		// A new nonce and timestamp are produced on every call, so each request is signed
		// separately.
		ArrayList<NameValuePair> headers = buildAuthHeaders();
		int lenh = headers.size();
		for (int i = 0; i < lenh; i++)
			als.add(headers.get(i));

		for (int i = 0, len = HttpClient.headers.size(); i < len; i++) {
			als.add(HttpClient.headers.get(i));
		}
		return als;
	}

	/*
	 * 构建json
	 */
	private static String buildJsonBody(NameValuePair... pairs) {

		// A repeated key keeps its last value because put overwrites; a JSONException stops the
		// loop, and the pairs put before it are still serialized.
		JSONObject obj = new JSONObject();
		try {
			if (pairs != null && pairs.length > 0) {

				for (NameValuePair p : pairs) {
					obj.put(p.getKey(), p.getValue());
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return obj.toString();
	}

	public static String PostJson(String url, NameValuePair... pairs) {
		try {
			// The null callback makes doMake block the calling thread and return the body text;
			// any exception yields EMPTY.
			return ExtRequstHttp.doMake(null, getSyncClient(), buildParams(),
					new ExtUriRequest(url, buildJsonBody(pairs)), null);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return EMPTY;
	}
	/*
	 * 注销异步请求并清除默认参数
	 */
	public static void ShutDown() {
		// Cancels every tracked async request and clears the defaults; appKey, secretKey and the
		// setHeaderList headers are kept, and the same async client is reused afterwards.
		HttpClient.getAsyncClient().shutdown();
		if (defaultParams != null)
			defaultParams.clear();
	}

	/**
	 * 异步请求
	 */
	public static void asyncPost(Context context, String url,
			AsyncHttpResponseHandler responseHandler, NameValuePair... pairs) {
		getAsyncClient().AsyncPost(context, url, responseHandler,
				buildParams(), pairs);
	}

	/**
	 * 异步请求（Json格式）
	 */
	public static void asyncPostJson(String url,
			AsyncHttpResponseHandler responseHandler, NameValuePair... pairs) {
		// A null context means these requests are not tracked, so cancelAsyncPost cannot stop
		// them.
		getAsyncClient().AsyncPostJson(null, url, buildParams(),
				responseHandler, buildJsonBody(pairs));

	}

	public static void cancelAsyncPost(Activity activity) {
		// Reaches only requests posted through the context-taking asyncPost with this same
		// activity, and it interrupts running ones.
		getAsyncClient().cancelRequests(activity, true);
	}

	/**
	 * 检查Url地址，采用Get方法，返回成功时长度>0
	 */
	public static boolean checkUrlByGetMethod(String url) {
		try {
			OkHttpClient client = getSyncClient();

			Request.Builder builder = new Request.Builder();

			builder.url(url);
			Response response = client.newCall(builder.build()).execute();
			if (response != null && response.isSuccessful()) {
				ResponseBody body = response.body();
				// contentLength is -1 when the server sends no length, so such a response also
				// counts as a failure.
				long size = body.contentLength();
				body.close();
				return size > 0;
			} else if (response != null) {
				response.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	/*
	 * 刷新异步请求的头部
	 */
	private static void refreshHeaders() {
		// The auth headers are left out here because buildParams signs them per request.
		ArrayList<NameValuePair> newHeaders = new ArrayList<NameValuePair>();
		int dLen = defaultParams.size();
		for (int i = 0; i < dLen; i++) {
			newHeaders.add(defaultParams.get(i));
		}

		int lenh = headers.size();
		for (int i = 0; i < lenh; i++)
			newHeaders.add(headers.get(i));

		getAsyncClient().setHeader(newHeaders);
	}

	/**
	 * GET请求，基本参数作为头部
	 */
	public static String get(String url, NameValuePair... pairs) {
		try {
			OkHttpClient client = getSyncClient();

			Request.Builder builder = newRequestBuilder();

			builder.url(buildGetUrl(url, pairs));

			Response response = client.newCall(builder.build())
					.execute();
			// A 2xx body is read with string(), which also closes it; other statuses and
			// exceptions return fixed message strings in place of a body.
			if (response.isSuccessful()) {
				ResponseBody rspBody = response.body();
				if (rspBody != null)
					return rspBody.string();
			} else {
				response.close();
				return "返回值异常ResponseCode!=200";
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "返回值异常ResponseCode:-200";
		}
		return EMPTY;

	}

	/**
	 * POST请求，默认编码UTF-8
	 */
	public static String post(String url, NameValuePair... pairs) {
		return post(url, false, pairs);
	}

	public static String post(String url, boolean sync, NameValuePair... pairs) {
		ExtUriRequest r = new ExtUriRequest(url, pairs);
		ArrayList<NameValuePair> headers = buildParams();
		try {
			return ExtRequstHttp.doMake(null, getSyncClient(), headers, r, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return EMPTY;
	}

	/**
	 * POST请求，默认编码UTF-8
	 */
	public static String post(String url, String Str) {
		try {
			return ExtRequstHttp.doMake(null, getSyncClient(), buildParams(),
					new ExtUriRequest(url, Str), null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return EMPTY;
	}

	/**
	 * 初始化,包含一些在全局都需要的参数
	 */
	public static void init(NameValuePair... params) {
		defaultParams.clear();
		if (null != params && params.length > 0) {
			for (int i = 0; i < params.length; i++) {
				defaultParams.add(params[i]);
			}
		}
		refreshHeaders();
	}

	public static void init(String appKey, String secretKey) {
		HttpClient.appKey = appKey;
		HttpClient.secretKey = secretKey;
		// The defaults are replaced by none: each request signs its own auth set in buildParams.
		setDefaultParams(new ArrayList<NameValuePair>());
	}

	// 设置基本参数
	private static void setDefaultParams(ArrayList<NameValuePair> als) {
		defaultParams.clear();
		defaultParams.addAll(als);
		refreshHeaders();
	}

	private static ArrayList<NameValuePair> buildAuthHeaders() {
		// nextInt(Integer.MAX_VALUE) gives a nonce from 0 to 2147483646, and the timestamp is in
		// epoch milliseconds.
		String nonce = Integer.toString(NONCE_RANDOM.nextInt(Integer.MAX_VALUE));
		String time = Long.toString(System.currentTimeMillis());
		String signature = null;
		ArrayList<NameValuePair> als = new ArrayList<NameValuePair>();
		als.add(new NameValuePair("Appkey", appKey));
		als.add(new NameValuePair("Timestamp", time));
		// Without a secret, only Appkey and Timestamp are sent. With one, the signature input is
		// secretKey, nonce and timestamp joined in that order: key "k", nonce "7" and time "100"
		// give "k7100".
		if (!TextUtils.isEmpty(secretKey)) {
			String str = secretKey + nonce + time;
			signature = SHA1.toSHA1(str);
			als.add(new NameValuePair("Nonce", nonce));
			als.add(new NameValuePair("Signature", signature));
		}
		return als;
	}

	public static void asyncPost(String url,
                                 HttpResHandler responseHandler,
                                 ArrayList<NameValuePair> params) {
		// Here params are the form data, while buildParams supplies the headers.
		getAsyncClient().AsyncPost(null,url,responseHandler,buildParams(),params);
	}

	public static void asyncPost(String url,
			AsyncHttpResponseHandler responseHandler, NameValuePair... pairs) {
		getAsyncClient().AsyncPost(null, url, responseHandler, buildParams(),
				pairs);
	}

	public static void asyncPost(String url,
			AsyncHttpResponseHandler responseHandler,
			HashMap<String,String> data) {
		getAsyncClient().AsyncPost(null, url, responseHandler,buildParams(), data);
	}
	/*
	 * 构建请求路径
	 */
	private static String buildGetUrl(String url, NameValuePair... pairs) throws UnsupportedEncodingException {
		StringBuffer buffer = new StringBuffer();
		boolean flag = true;
		// With pairs ("x","1") and ("y","2"), url "a" becomes "a?x=1&y=2". With no pairs the url
		// is returned unchanged. Keys are appended as given, values URL-encoded in UTF-8.
		if (pairs != null && pairs.length > 0) {
			buffer.append(url + "?");
			for (NameValuePair p : pairs) {
				// flag is true only for the first pair, so that pair gets no leading "&".
				if (!flag) {
					buffer.append("&" + p.getKey() + "=" + URLEncoder.encode(p.getValue(), "UTF-8"));
				} else {
					buffer.append(p.getKey() + "=" + URLEncoder.encode(p.getValue(), "UTF-8"));
					flag = !flag;
				}
			}
		}else
			buffer.append(url);
		return buffer.toString();

	}

	public static void get(String url,
			AsyncHttpResponseHandler responseHandler, NameValuePair... pairs) {
		try {

			OkHttpClient client = getSyncClient();

			Request.Builder builder = newRequestBuilder();

			builder.url(buildGetUrl(url, pairs));
			Call call = client.newCall(builder.build());
			// onStart runs on the calling thread before enqueue, while onFailure runs later on an
			// OkHttp dispatcher thread.
			if (null != responseHandler)
				responseHandler.onStart();
			call.enqueue(new Callback() {

				@Override
				public void onFailure(Call call, IOException e) {
					if (null != responseHandler) {
						responseHandler.sendFailureMessage(e, "请求失败");
						responseHandler.sendFinishMessage();
					}
				}

				@Override
				public void onResponse(Call call, Response response)
						throws IOException {
					response.close();
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void asyncPost(String url,
			AsyncHttpResponseHandler responseHandler,
			ArrayList<NameValuePair> params, NameValuePair... pairs) {

		// A non-null params list replaces buildParams entirely, so it must carry any auth headers
		// itself.
		getAsyncClient().AsyncPost(null, url, responseHandler,
				params == null ? buildParams() : params, pairs);
	}

	public static String postFile(IUploadProgress progress, String url,
                                  List<NameValuePair> files) {
		return postFile(progress, url, files, null);
	}

	/**
	 * 以Post方式上传文件,最好在子线程中调用
	 */
	public static  String postFile(IUploadProgress processing, String url,
			List<NameValuePair> files, NameValuePair... pairs) {
		String rspStr = "";
		try {
			Request.Builder builder = buildRequest(url);
			if (builder == null)
				return rspStr;

			// Text pairs are added before the files, and each file part is named after the last
			// segment of its path, with no media type.
			MultipartBody.Builder filesBuilder = new MultipartBody.Builder();
			filesBuilder.setType(MultipartBody.FORM);
			if (null != pairs && pairs.length > 0) {
				for (int i = 0; i < pairs.length; i++) {
					final NameValuePair pair = pairs[i];
					filesBuilder.addFormDataPart(pair.getKey(), pair.getValue());
				}
			}
			// A null files list throws here and is caught below, so the method then returns an
			// empty string.
			int size = files.size();
			for (int i = 0; i < size; i++) {
				NameValuePair pair = files.get(i);
				File f = new File(pair.getValue());

				filesBuilder.addFormDataPart(pair.getKey(), f.getName(),
						RequestBody.create(null,f));

			}

			MultipartBody RequestBody = filesBuilder.build();

			// The upload uses the builder from buildRequest, with its url and headers.
			builder.post(RequestBody);

			Request request = builder.build();

			// Uploads use a separate client built on each call, with 50-second connect and read
			// timeouts and without the SSL and hostname setup from getSyncClient.
			OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder();
			clientBuilder.connectTimeout(50, TimeUnit.SECONDS);
			clientBuilder.readTimeout(50, TimeUnit.SECONDS);
			clientBuilder.writeTimeout(20, TimeUnit.SECONDS);

			OkHttpClient client = clientBuilder.build();
			Response response = client.newCall(request).execute();
			if (response != null && response.isSuccessful()) {

				ResponseBody respBody = response.body();
				if (null != respBody) {
					rspStr = respBody.string();
				}
			} else {
				if (response != null)
					response.close();
				// A non-2xx status returns this fixed message instead of the body.
				return "上传失败";
			}

		} catch (Exception e) {

			e.printStackTrace();
		}
		return rspStr;

	}

	public static void setHeaderList(List<NameValuePair> headers) {
		// Null or empty input clears the list, and the async client's header list is then rebuilt.
		HttpClient.headers.clear();
		if (headers != null && headers.size() > 0) {
			int len = headers.size();
			for (int i = 0; i < len; i++) {

				HttpClient.headers.add(headers.get(i));
			}
		}
		refreshHeaders();
	}

	/**
	 * 构造请求构造器
	 */
	private static Request.Builder newRequestBuilder() {
		// Unlike buildRequest, this adds only the buildParams headers, without Connection and
		// Charset.
		ArrayList<NameValuePair> params = buildParams();
		Request.Builder builder = new Request.Builder();
		// 设置头部
		if (params != null) {
			int psize = params.size();

			for (int i = 0; i < psize; i++) {
				NameValuePair nvp = params.get(i);
				builder.addHeader(nvp.getKey(), nvp.getValue());
			}
		}
		return builder;
	}

	/**
	 * Synchronized on the class, so concurrent first calls create only one instance.
	 */
	private static synchronized AsyncHttpClient getAsyncClient() {
		if (null == mHttpClient) {
			mHttpClient = new AsyncHttpClient();
		}

		return mHttpClient;
	
	}
	/**
	 * A hostname listed here fails verification before the default check runs; the list is empty.
	 */
	private static String[] ignoredHosts={};

	private static synchronized OkHttpClient getSyncClient() {
		// The trust managers and SSL context are rebuilt on every call, but only the first
		// successful call builds and caches the client.
		try {
			// 使用系统默认的证书校验
			TrustManagerFactory trustManagerFactory = TrustManagerFactory
					.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory use the platform's default CA certificates.
			trustManagerFactory.init((KeyStore) null);
			final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

			SSLContext sslContext;
			sslContext = SSLContext.getInstance("SSL");

			sslContext.init(null, trustManagers, new SecureRandom());
			final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

			if (null == mSyncHttpClient) {
				OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
				builder.connectTimeout(20, TimeUnit.SECONDS);// 设置超时间间为20秒
				builder.readTimeout(20, TimeUnit.SECONDS);// 设置超时间间为20秒
				builder.writeTimeout(20, TimeUnit.SECONDS);// 设置超时间间为20秒
				// OkHttp takes the trust manager alongside the socket factory, so the first one is
				// cast to X509TrustManager.
				builder.sslSocketFactory(sslSocketFactory,
						(X509TrustManager) trustManagers[0]);
				builder.hostnameVerifier(new HostnameVerifier() {

					@Override
					public boolean verify(String hostname, SSLSession session) {

						if (TextUtils.isEmpty(hostname))
							return false;
						return !Arrays.asList(ignoredHosts).contains(hostname)
								&& HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
					}
				});
				mSyncHttpClient = builder.build();

			}
		} catch (KeyManagementException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyStoreException e) {
			e.printStackTrace();
		}
		return mSyncHttpClient;
	}

	public interface IUploadProgress {
		void onProgress(int progress);
	}

	/**
	 * 返回带头部的请求Builder
	 */
	private static Request.Builder buildRequest(String url) {
		Request.Builder builder = new Request.Builder();
		builder.url(url);
		builder.addHeader("Connection", "Keep-Alive");
		builder.addHeader("Charset", "UTF-8");

		ArrayList<NameValuePair> headers = buildParams();
		if (headers != null) {
			int size = headers.size();

			for (int i = 0; i < size; i++) {
				NameValuePair nvp = headers.get(i);
				builder.addHeader(nvp.getKey(), nvp.getValue());
			}
		}

		return builder;
	}

	protected static AsyncHttpClient mHttpClient;
	protected static OkHttpClient mSyncHttpClient ;

	private static String appKey;
	private static String secretKey;

	private static final String EMPTY = "";

	/**
	 * Source of the nonce in buildAuthHeaders, shared across all calls.
	 */
	private static final SecureRandom NONCE_RANDOM = new SecureRandom();
}
