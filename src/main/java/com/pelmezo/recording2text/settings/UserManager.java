/*
 * Keeps the app-wide state of the signed-in user in one lazily created instance: the user record,
 * basic info, VIP record, head image URL, login flag, lifetime-VIP flag and nickname. The
 * constructor restores each value from the SharedPreferences that AppPreferences owns, parsing
 * JSON with Gson. Every setter writes its value back at once with apply(), and an empty string in
 * storage marks an absent object. Saving the user record posts a change use case to
 * UseCaseDispatcher, and setVip always recomputes the lifetime flag. Logout resets every field
 * before posting a null user.
 */
package com.pelmezo.recording2text.settings;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pelmezo.recording2text.common.UseCaseDispatcher;
import com.pelmezo.recording2text.data.enums.EnVipType;
import com.pelmezo.recording2text.data.usecase.UserInfoBeanUseCase;
import com.pelmezo.recording2text.data.usecase.UserInfoChangingUseCase;
import com.pelmezo.recording2text.auth.TokenManager;
import com.pelmezo.recording2text.network.beans.login.UserinfoBean;
import com.pelmezo.recording2text.network.beans.login.VipBean;
import com.pelmezo.recording2text.network.beans.pay.OrderListEntity;
import com.pelmezo.recording2text.network.beans.user.UserBaseInfoBean;
import com.pelmezo.recording2text.util.CollectionUtils;
import com.google.gson.Gson;

import java.util.List;

public class UserManager {

    /**
     * Preferences store taken from AppPreferences in the constructor. Each write below uses its
     * own edit() followed by apply().
     */
    private SharedPreferences prefs = null;

    /**
     * Current user record. Null means guest (see isGuest) and makes most getters return a fallback
     * value.
     */
    private UserinfoBean userInfo = null;
    private UserBaseInfoBean.BasicinfoBean baseInfo = null;


    // 登录状态(0:未登录;1:已登录)
    private Integer loginState = 1;
    /**
     * VIP record in force, stored as JSON under key_VipBean. When saveUserInfo runs, it becomes
     * the first entry of the user's VIP list.
     */
    private VipBean vipBean = null;

    private String headUrl = null;

    private String nickName = "";

    /**
     * Lifetime-VIP flag, mirrored under key_all_ways_vip. It is recomputed by updateAllWaysVip
     * every time setVip runs.
     */
    private boolean allWaysVip = false;

    /**
     * Holder idiom: the instance, and with it the restore from preferences, is created on the
     * first call. JVM class initialisation makes that creation happen once, even across threads.
     */
    public static UserManager getInstance(){
        return SingletonHolder.INSTANCE;
    }

    /**
     * 保存用户信息
     * @param userInfo
     */
    private void saveUserInfo(UserinfoBean userInfo){
        // Inform other components that the user info changed
        UseCaseDispatcher.getInstance().putUseCase(new UserInfoChangingUseCase(userInfo, ""));

        // The change use case is posted before anything is stored, and it is posted for null as
        // well. A record is written under both the current key and key_pre_login_info. Clearing
        // empties only the current key, so getPreLoginAccount still finds the last account after
        // logout.
        if(userInfo!=null) {
            Gson gson = new Gson();
            String infoStr = gson.toJson(userInfo);
            prefs.edit().putString("key_UserinfoBean", infoStr).apply();
            prefs.edit().putString("key_pre_login_info", infoStr).apply();

            // Only the first VIP entry is kept. An empty or missing list clears the VIP record,
            // and setVip then recomputes the lifetime flag.
            List<VipBean> vip = userInfo.getVip();
            if (!CollectionUtils.ListUtils.isEmpty(vip)) {
                setVip(vip.get(0));
            } else {
                setVip(null);
            }
        }else {
            setVip(null);
            prefs.edit().putString("key_UserinfoBean", "").apply();
        }
    }
    /**
     * 获取用户名
     * @return
     */
    public String getUsername(){

        // Without a user record, the device UUID from AppPreferences stands in as the username.
        if(userInfo!=null){
            return userInfo.getUsername();
        }
        return AppPreferences.getInstance().getUuid();
    }

    /**
     * 获取accounttype
     * @return
     */
    @SuppressLint("WrongConstant")
    public int getAccountType(){

        if(userInfo!=null){
            return userInfo.getAccounttype();
        }
        // -1 marks a missing user record; the type checks in this class test only 1 and 4.
        return -1;
    }

    /**
     * 计算显示昵称
     *
     * @return
     */
    public String getDisplayName() {
        // Guests get this fixed label. Everything below runs only when a user record exists.
        String name = "游客";
        if (userInfo != null) {
            // The local nickname is reloaded from storage only when the field is empty, e.g. after
            // setNickName("").
            if (TextUtils.isEmpty(nickName)) {
                nickName = prefs.getString("key_nick_name", "");
            }
            name = userInfo.getNickname();

            String username = userInfo.getUsername();
            String bindmobile = userInfo.getBindmobile();
            // Type 4 tries the local nickname first, then the server nickname, then the device
            // UUID if the record has neither a username nor a bound mobile.
            if (getAccountType() == 4) {
                if (nickName != null && nickName.length() > 0) {
                    return nickName;
                } else if (name != null && name.length() > 0) {
                    return name;
                } else if (TextUtils.isEmpty(username) && TextUtils.isEmpty(bindmobile)) {
                    return AppPreferences.getInstance().getUuid();
                }
            } else {
                // Other types try the server nickname first. The local nickname, or else the UUID,
                // is used only when both username and bound mobile are empty.
                if (name != null && name.length() > 0) {
                    return name;
                } else if (TextUtils.isEmpty(username) && TextUtils.isEmpty(bindmobile)) {
                    if (nickName != null && nickName.length() > 0) {
                        return nickName;
                    } else
                        return AppPreferences.getInstance().getUuid();
                }
            }
            // Reached when no earlier return fired, which means a username or bound mobile exists.
            // For example, type 1 with empty nicknames and username "abc" yields "abc".
            name = username;
        }
        return name;

    }

    /**
     * 获取昵称
     * @return
     */
    public String getNickname(){

        if(userInfo!=null){
            return userInfo.getNickname();
        }
        return "";
    }


    public UserBaseInfoBean.BasicinfoBean getBaseInfo() {
        return baseInfo;
    }


    /**
     * 上一次登陆账号
     * @return
     */
    public String getPreLoginAccount(){
        String account = null;
        // Reads key_pre_login_info, which this class never empties. The last signed-in account
        // therefore stays available after logout; the result is null only when nothing was ever
        // saved.
        String infoStr = prefs.getString("key_pre_login_info", "");
        if(!TextUtils.isEmpty(infoStr)){
            // 转为实体
            UserinfoBean userInfo = new Gson().fromJson(infoStr, UserinfoBean.class);

            account = accountNameOf(userInfo);
        }
        return account;
    }

    /**
     * 获取头像Url
     * @return
     */
    public String getHeadUrl() {
        return headUrl;
    }

    public UserinfoBean getUserInfo() {
        return userInfo;
    }

    /**
     * 获取登录账号
     * @return
     */
    public String getAccountName(){
        return accountNameOf(userInfo);
    }


    /**
     * Account type 1 is identified by username and every other type by bound mobile. The result is
     * null when the record is null.
     */
    public String accountNameOf(UserinfoBean userInfo) {
        String name = null;
        if(userInfo!=null){
            if (userInfo.getAccounttype() == 1) {
                name = userInfo.getUsername();
            } else {
                name = userInfo.getBindmobile();
            }
        }

        return name;
    }


    /**
     * 获取vip信息
     * @return
     */
    public VipBean getVip(){
        return vipBean;
    }



    public EnVipType getVipType() {

        // l is the VIP time left in seconds, measured against the server clock from TokenManager.
        // A gap strictly between 0 and 2,678,400 (31 days) is one month, and one strictly between
        // that and 321,408,000 (120 such periods, still within int range) is one year. Every other
        // value, including zero, negatives and exactly 2,678,400, falls to VIP_FOREVER. For
        // example, 1,000,000 seconds left gives VIP_ONE_MONTH.
        long l = getAuthValue() - TokenManager.getInstance().getServerTimeSeconds();
        if (l > 0 && l < 60 * 60 * 24 * 31) {
            return EnVipType.VIP_ONE_MONTH;
        } else if (l > 60 * 60 * 24 * 31 && l < 60 * 60 * 24 * 31 * 12 * 10) {
            return EnVipType.VIP_ONE_YEAR;
        } else {
            return EnVipType.VIP_FOREVER;
        }

    }

    /**
     * Returns 0 when there is no VIP record, in which case updateAllWaysVip relies on the order
     * list alone.
     */
    public long getAuthValue() {
        if(vipBean!=null){
            return  vipBean.getAuthValue();
        }
        return 0;
    }

    /**
     * 是否为vip
     * @return
     */
    public boolean isVip(){
        // Calling this while logged out also clears the stored VIP record and, through setVip, the
        // lifetime flag, so this check writes to preferences.
        if(!isLoggedIn()){
            setVip(null);
            return false;
        }else if(vipBean!=null && userInfo!=null){
            // Expiry is compared with the nowtime carried in the user record, not with the server
            // clock that getVipType uses.
            if(vipBean.getAuthValue()>userInfo.getNowtime()) return true;
        }
        return false;
    }

    /**
     * 是否有登录账号
     * @return
     */
    public boolean hasAccountName() {
        return !TextUtils.isEmpty(getAccountName());
    }

    /**
     * 是否已登录
     * @return
     */
    public boolean isLoggedIn(){
        // The Integer field is unboxed for the comparison. Only the value 1 counts as signed in.
        return  loginState==1;
    }

    /**
     * 是否为终身会员
     *
     * @return
     */
    public boolean isAllWaysVip() {
        return allWaysVip;
    }

    /**
     * 是否为游客
     * @return
     */
    public boolean isGuest(){
       return userInfo==null;
    }

    /**
     * 设置是否为终身会员
     *
     */
    public void setAllWaysVip(boolean allWaysVip) {
        this.allWaysVip = allWaysVip;
        prefs.edit().putBoolean("key_all_ways_vip", allWaysVip).apply();
    }


    public void updateAllWaysVip(OrderListEntity entity) {

        // An auth value above this fixed cutoff sets the flag at once, without looking at any
        // orders.
        if (getAuthValue() > 2366812800L) {
            setAllWaysVip(true);
            return;
        } else {
            if (entity != null) {
                List<OrderListEntity.OrderlistBean> orderlist = entity.getOrderlist();
                if (!CollectionUtils.ListUtils.isEmpty(orderlist)) {
                    // The first order with the lifetime package and status 2 sets the flag and
                    // returns. With a null entity, an empty list or no such order, the flag ends
                    // up false.
                    for (OrderListEntity.OrderlistBean listBean : orderlist) {
                        boolean isWayVip = EnVipType.toEnum(listBean.getPackageid()) == EnVipType.VIP_FOREVER;
                        boolean hasPay = listBean.getStatus() == 2;
                        if (isWayVip && hasPay) {
                            setAllWaysVip(true);
                            return;
                        }
                    }
                }
            }
        }

        setAllWaysVip(false);
    }
    /**
     * 退出登录
     */
    public void logout() {
        // The login flag goes to 0 first. setUserInfo(null) then posts a change use case with a
        // null user and empties the stored record, while key_pre_login_info is kept. The VIP
        // record is cleared here and again via saveUserInfo, and each time the lifetime flag is
        // recomputed to false from a zero auth value.
        setLoginState(0);
        setVip(null);
        setHeadUrl(null);
        setUserInfo(null);
        setAllWaysVip(false);
        setBaseInfo(null);
        setNickName("");
        // The null-user use case goes out last, after every field and key has been reset.
        UseCaseDispatcher.getInstance().putUseCase(new UserInfoBeanUseCase(null, "退出登录"));

    }

    /**
     * 设置登录状态
     * @param loginState
     */
    public void setLoginState(int loginState) {
        // Stored under key_is_login, which the constructor reads with a default of 0.
        this.loginState = loginState;
        prefs.edit().putInt("key_is_login", loginState).apply();
    }

    /**
     * 设置用户基础信息
     * @param userInfo
     */
    public void setBaseInfo(UserBaseInfoBean.BasicinfoBean userInfo) {
        this.baseInfo = userInfo;
        // An empty string stands for no base info, and the constructor skips empty strings when
        // restoring.
        if(this.baseInfo!=null) {
            Gson gson = new Gson();
            String infoStr = gson.toJson(baseInfo);
            prefs.edit().putString("USER_BASE_INFO", infoStr).apply();
        }else{
            prefs.edit().putString("USER_BASE_INFO", "").apply();
        }
    }


    public void setNickName(String nickName) {
        // The key is written even for empty input. With a user present, the name goes into
        // userInfo and is re-saved, which sends a change event, and the nickName field is updated
        // as well.
        prefs.edit().putString("key_nick_name",nickName).apply();
        if(TextUtils.isEmpty(nickName)){
            this.nickName = nickName;
        }else{
            if(userInfo!=null){
                this.nickName = nickName;
                userInfo.setNickname(nickName);
                saveUserInfo(userInfo);
            }else{
                this.nickName = nickName;
            }
        }

    }
    /**
     * 设置头像Url
     * @param headUrl
     */
    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
        // Null is stored too. SharedPreferences treats putString with null as removing the key, so
        // the constructor then reads its null default.
        prefs.edit().putString("key_user_head_url", headUrl).apply();
    }

    /**
     * 设置vip信息
     * @param vipBean
     */
    public void setVip(VipBean vipBean){

        // The field changes before storage is written. updateAllWaysVip(null) then recomputes the
        // lifetime flag from the new auth value alone, so a flag earned from orders is reset
        // unless the auth value is above the cutoff.
        this.vipBean = vipBean;
        if(vipBean==null){
            prefs.edit().putString("key_VipBean", "").apply();
        }else{
            prefs.edit().putString("key_VipBean", new Gson().toJson(vipBean)).apply();
        }

        updateAllWaysVip(null);
    }

    /**
     * 设置用户信息
     * @param userInfo
     */
    public void setUserInfo(UserinfoBean userInfo) {

        // The field is set before saveUserInfo posts the change use case, so getUserInfo returns
        // the new record from that point on.
        this.userInfo = userInfo;
        saveUserInfo(userInfo);
        if(this.userInfo!=null) {
            String head_portrait = this.userInfo.getHead_portrait();
            // An empty head_portrait leaves the previous head URL in place rather than clearing
            // it.
            if (!TextUtils.isEmpty(head_portrait)) {
                setHeadUrl(head_portrait);
            }
        }
    }


    private UserManager() {

        // Empty stored strings mean absent, so the matching JSON-backed fields stay null.
        prefs = AppPreferences.getInstance().getPrefs();
        // 用户信息
        String infoStr = prefs.getString("key_UserinfoBean","");
        if(!TextUtils.isEmpty(infoStr)){
            // 转为实体
            this.userInfo = new Gson().fromJson(infoStr,UserinfoBean.class);
        }
        // usr基础信息
        String baseInfoStr = prefs.getString("USER_BASE_INFO","");
        if(!TextUtils.isEmpty(baseInfoStr)){
            // 转为实体
            this.baseInfo = new Gson().fromJson(baseInfoStr,UserBaseInfoBean.BasicinfoBean.class);
        }
        // vip信息
        String vipStr = prefs.getString("key_VipBean","");
        if (!TextUtils.isEmpty(vipStr)) {
            this.vipBean = new Gson().fromJson(vipStr,VipBean.class);
        }

        // 头像url
        headUrl = prefs.getString("key_user_head_url",null);

        // Overrides the field's initial value of 1, so without a stored flag the user counts as
        // signed out.
        loginState = prefs.getInt("key_is_login",0);

        allWaysVip = prefs.getBoolean("key_all_ways_vip",false);

        nickName = prefs.getString("key_nick_name", "");
    }

    private static class SingletonHolder {
        static UserManager INSTANCE = new UserManager();
    }
}
