/*
 * Receives WeChat Pay callbacks and forwards the result code to UseCaseDispatcher. Unlike the
 * login activity, it builds its own client from the app id in AppPreferences instead of using
 * WXApiManager. Each delivered intent goes through handleIntent, and onResp posts pay results and
 * finishes.
 */
package com.pelmezo.recording2text.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelmezo.recording2text.common.UseCaseDispatcher;
import com.pelmezo.recording2text.data.usecase.pay.WeChatPayResultUseCase;
import com.pelmezo.recording2text.settings.AppPreferences;
import com.pelmezo.recording2text.util.Logger;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler
{
	private final String tag = WXPayEntryActivity.class.getSimpleName();
	private IWXAPI wxApi;

	private final UseCaseDispatcher useCaseHandler = UseCaseDispatcher.getInstance();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Logger.logWtf(tag, "onCreate ");

		// Created in onCreate, before any handleIntent; onNewIntent relies on this field already
		// being set.
		wxApi = WXAPIFactory.createWXAPI(this, AppPreferences.getInstance().getWxAppId());
		try {
			wxApi.handleIntent(getIntent(), this);
		} catch (Exception e) {
			Logger.logError("WXEntryActivity", "" + e);
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		PushAutoTrackHelper.onNewIntent(this, intent);
		super.onNewIntent(intent);
		Logger.logWtf(tag, "onNewIntent ");

		// setIntent makes getIntent return the new intent, so the callback below handles the
		// latest delivery rather than the launch intent.
		setIntent(intent);
		try {
			wxApi.handleIntent(getIntent(), this);
		} catch (Exception e) {
			Logger.logError("WXEntryActivity", "" + e);
			finish();
		}
	}

	@Override
	public void onReq(BaseReq req) {
		Logger.logWtf(tag, "onReq " + req);
	}

	@Override
	public void onResp(BaseResp resp)
	{
		Logger.logWtf(tag, "onResp " + resp.getType() + " " + resp.errCode);
		// Only pay responses post a WeChatPayResultUseCase carrying the raw errCode; other types
		// are only logged, and every response finishes.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			useCaseHandler.putUseCase(new WeChatPayResultUseCase(resp.errCode));
		}

		finish();
	}
}
