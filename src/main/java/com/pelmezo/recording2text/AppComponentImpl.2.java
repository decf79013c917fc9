// Piece of AppComponentImpl (see AppComponentImpl.java): the graph's lines for screens and models that are not in the build yet.
// Each block goes back into AppComponentImpl at the place its comment names once what it names compiles;
// this file is then deleted. It is listed in build/out-of-build.txt.
import com.pelmezo.recording2text.module.login.activity.FastBindActivity;
import com.pelmezo.recording2text.module.login.activity.FastLoginActivity;
// in ActivityCImpl, after inject:
    @Override
    public void injectFastLoginActivity(FastLoginActivity activity) {
      activity.loginModel = loginModel();
      activity.smsLoginReq = new SmsLoginRequest(accountInfoService(), schedulers(), responses());
      activity.smsLoginSafeReq = new SafeSmsLoginRequest(accountInfoService(), schedulers(), responses());
    }

// in ActivityCImpl, after inject:
    @Override
    public void injectFastBindActivity(FastBindActivity activity) {
      activity.mLoginModel = loginModel();
      activity.bindAccountReq = new BindAccountRequest(accountInfoService(), schedulers(), responses());
      activity.bindAccountSafeReq = new SafeBindAccountRequest(accountInfoService(), schedulers(), responses());
    }
