/*
 * A Runnable submitted by AsyncHttpClient that reports start to the handler and then enqueues its
 * request through ExtRequstHttp.doMake, so run returns as soon as OkHttp has taken the call.
 * doMake fills the shared call array, and cancel reads it, which lets a cancel arriving from
 * another thread stop the OkHttp call.
 */
package com.alvaza.base.http;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.OkHttpClient;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 异步请求任务
 */
class HttpRequestTask implements Runnable {

	private OkHttpClient client;

	private AsyncHttpResponseHandler handler;

	/**
	 * Passed to doMake as the request headers, not as form fields.
	 */
	private ArrayList<NameValuePair> params;
	private ExtUriRequest request;
	private final Call[] call = new Call[1];

	public HttpRequestTask(OkHttpClient client,
						   ArrayList<NameValuePair> params, ExtUriRequest request,
						   AsyncHttpResponseHandler handler) {
		this.client = client;

		this.params = params;
		this.request = request;
		this.handler = handler;
	}

	private void execute() {
		try {
			ExtRequstHttp.doMake(call, client, params, request, new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					if (handler != null) {
						handler.sendFailureMessage(e, "请求失败");
						handler.sendFinishMessage();
					}
					request.recycle();
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					response.body().close();
				}
			});

		} catch (Exception e) {
			handler.sendFailureMessage(e, "请求失败");
			handler.sendFinishMessage();
			request.recycle();
		}
	}

	public void cancel() {
		// Does nothing until doMake has created the call.
		if (call[0] != null)
			call[0].cancel();
	}

	@Override
	public void run() {
		if (handler != null)
			handler.sendStartMessage();
		execute();
	}

}
