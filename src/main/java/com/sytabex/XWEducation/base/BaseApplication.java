/*
 * The application object. It holds the state every screen shares: the request helper, the login
 * cache and the fields loaded from it (login flag, tokens, last phone number and password), and
 * the current user's profile. onCreate sets them up, loads the cached values through initToken
 * and initialises the dialog helper. Screens that change the cache call initToken again so the
 * static fields follow it.
 */
package com.sytabex.XWEducation.base;

import android.app.Application;

import com.dou361.dialogui.DialogUIUtils;
import com.sytabex.XWEducation.other.common.model.UserInforModel;
import com.sytabex.XWEducation.other.common.network.OkGoHttpUtil;
import com.sytabex.XWEducation.other.toolclass.utils.ACache;

/**
 * BaseApplication:
 * 全局共享的网络请求、登录缓存和用户信息
 */
public class BaseApplication extends Application {

    public static OkGoHttpUtil okGoHttpUtil;
    // 登录缓存
    public static ACache aCache;
    // 当前用户信息，启动时为空对象，不为 null
    public static UserInforModel userInforModel = new UserInforModel();
    // 是否登录 "1" 已登录 "0" 未登录，不为 null
    public static String isLogin = "0";
    public static String access_token;
    public static String refresh_token;
    // 上次登录的手机号和密码
    public static String login_num;
    public static String login_pw;

    @Override
    public void onCreate() {
        super.onCreate();
        okGoHttpUtil = new OkGoHttpUtil();
        aCache = ACache.get(this);
        initToken();
        DialogUIUtils.init(this);
    }

    /**
     * 从登录缓存重新读取登录状态和令牌；没有登录标记时视为未登录
     */
    public static void initToken() {
        String login = aCache.getAsString("isLogin");
        isLogin = login != null ? login : "0";
        access_token = aCache.getAsString("access_token");
        refresh_token = aCache.getAsString("refresh_token");
        login_num = aCache.getAsString("login_num");
        login_pw = aCache.getAsString("login_pw");
    }
}
