/*
 * Shows the personal page: it animates two wave views, reloads the user's profile from the server
 * each time the fragment starts, and fills the avatar, name and login-dependent sections from
 * shared BaseApplication state. onStart calls requestGetUserinfo. Its callback replaces
 * BaseApplication.userInforModel, writes the login flag to aCache and calls
 * BaseApplication.initToken, then calls initValuation to redraw the views; an invalid or expiring
 * token triggers requestRefreshTokenPost instead. Clicks go through viewsOnclick to the detail,
 * login or picture viewer screens, and the logout item posts a request whose success clears the
 * cached token and opens LoginActivity. The wave animations follow the lifecycle: started in
 * initView, paused in onPause, resumed in onResume and stopped in onDestroy.
 */
package com.sytabex.XWEducation.classes.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.SuperKotlin.pictureviewer.ImagePagerActivity;
import com.SuperKotlin.pictureviewer.PictureConfig;
import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.dou361.dialogui.DialogUIUtils;
import com.lzy.okgo.model.Response;
import com.sytabex.XWEducation.R;
import com.sytabex.XWEducation.base.BaseApplication;
import com.sytabex.XWEducation.base.BaseImmersionFragment;
import com.sytabex.XWEducation.other.common.model.UserInforModel;
import com.sytabex.XWEducation.other.common.network.InterfaceUrl;
import com.sytabex.XWEducation.other.common.network.OkGoHttpManager;
import com.sytabex.XWEducation.other.login.LoginActivity;
import com.sytabex.XWEducation.other.toolclass.sinecosinewave.WaveViewByBezier;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MineFragment extends BaseImmersionFragment {


    @BindView(R.id.mine_avatar)
    CircleImageView mine_avatar;
    @BindView(R.id.name_tv)
    TextView name_tv;
    @BindView(R.id.name_layout)
    LinearLayout name_layout;
    @BindView(R.id.unLogin_layout)
    LinearLayout unLogin_layout;
    @BindView(R.id.mine_course_stv)
    SuperTextView mine_course_stv;
    @BindView(R.id.mine_collection_stv)
    SuperTextView mine_collection_stv;
    @BindView(R.id.mine_about_stv)
    SuperTextView mine_about_stv;
    @BindView(R.id.mine_login_out_stv)
    SuperTextView mine_login_out_stv;
    @BindView(R.id.mine_login_out_layout)
    LinearLayout mine_login_out_layout;
    @BindView(R.id.wave_bezier_sin)
    WaveViewByBezier wave_bezier_sin;
    @BindView(R.id.wave_bezier_cos)
    WaveViewByBezier wave_bezier_cos;


    // 初始化 布局
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onStart() {
        // Requesting here rather than in initView refreshes the profile and login sections
        // whenever the fragment comes back into view, for example after returning from
        // LoginActivity or MineInfoActivity.
        super.onStart();
        // 请求个人信息
        requestGetUserinfo();
    }

    @Override
    protected void initView() {
        //初始化
        wave_bezier_sin.setWaveType(0);//0代表正弦函数，1代表余弦函数
        wave_bezier_sin.startAnimation();//开始摇摆
        // Only the cosine wave gets an explicit 6000 ms period; the sine wave keeps
        // WaveViewByBezier's own default duration.
        wave_bezier_cos.setWaveDuration(6000L);//波浪周期
        wave_bezier_cos.setWaveType(1);
        wave_bezier_cos.startAnimation();//开始摇摆
    }

    // 注册事件
    @SuppressLint("WrongConstant")
    @OnClick({R.id.name_layout,R.id.mine_avatar, R.id.unLogin_layout, R.id.mine_course_stv, R.id.mine_collection_stv, R.id.mine_about_stv, R.id.mine_login_out_stv})
    public void viewsOnclick(View view) {
        // Each case matches one id listed in the @OnClick annotation; ids not listed there never
        // reach this switch.
        switch (view.getId()) {
            case R.id.mine_avatar:
                //显示网络图片
                List<String> pictures = new ArrayList<>();
                // The viewer gets a one-element list holding the current avatar URL, which is why
                // the start position below is 0.
                pictures.add(BaseApplication.userInforModel.getAvatar());

                // A single picture needs no number index, so that is switched off; download is
                // allowed and default_img shows while the image loads.
                PictureConfig config = new PictureConfig.Builder()
                        .setListData((ArrayList) pictures)//图片数据List<String> or List<PhotoBean>
                        .setPosition(0)//图片下标（从第position张图片开始浏览）
                        .setDownloadPath("示例学堂")//图片下载保存地址 setDownloadPath
                        .setIsShowNumber(false)//是否显示数字下标 setShowNumber
                        .needDownload(true)//是否支持图片下载 setNeedDownload
                        .setPlacrHolder(R.drawable.default_img)//占位符 setPlacrHolder
                        .build();
                ImagePagerActivity.startActivity(getContext(), config);
                break;
            // name_layout is only visible when the login flag is "1" (see initValuation), so this
            // path is reached only by a logged-in user.
            case R.id.name_layout:
                startActivity(new Intent(getActivity(), MineInfoActivity.class));
                break;
            // This layout is shown only when the login flag is not "1".
            case R.id.unLogin_layout:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case R.id.mine_course_stv:
                // The course and collection pages are gated on the string flag "1"; any other
                // value, including "0", sends the user to LoginActivity instead.
                if (BaseApplication.isLogin.equals("1")) {
                    startActivity(new Intent(getActivity(), MineCourseActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.mine_collection_stv:
                if (BaseApplication.isLogin.equals("1")) {
                    startActivity(new Intent(getActivity(), MineCollectionActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.mine_about_stv:
                startActivity(new Intent(getActivity(), MineAboutActivity.class));
                break;
            case R.id.mine_login_out_stv:
                //请求退出
                requestGetLoginOut();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing here keeps both animations idle while the fragment is not in the foreground;
        // onResume restarts them from the paused state.
        wave_bezier_sin.pauseAnimation();//暂停摇摆
        wave_bezier_cos.pauseAnimation();//暂停摇摆
    }

    @Override
    public void onResume() {
        super.onResume();
        wave_bezier_sin.resumeAnimation();//恢复摇摆
        wave_bezier_cos.resumeAnimation();//恢复摇摆
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping in onDestroy ends both animations for good; they are started again only by
        // initView.
        wave_bezier_sin.stopAnimation();//停止摇摆
        wave_bezier_cos.stopAnimation();//停止摇摆
    }

    //赋值
    private void initValuation() {
        // Everything is read from BaseApplication, so this must run after userInforModel has been
        // replaced; Glide shows the placeholder while loading and the fallback image when the
        // avatar URL is null.
        Glide.with(mine_avatar)
                .load(BaseApplication.userInforModel.getAvatar())
                .placeholder(R.mipmap.default_img)
                .fallback(R.mipmap.default_img)
                .into(mine_avatar);
        name_tv.setText(BaseApplication.userInforModel.getName());
        // With the flag "1", the name and logout sections show and the login prompt hides; any
        // other value gives the reverse.
        name_layout.setVisibility(BaseApplication.isLogin.equals("1") ? View.VISIBLE : View.GONE);
        unLogin_layout.setVisibility(BaseApplication.isLogin.equals("1") ? View.GONE : View.VISIBLE);
        mine_login_out_layout.setVisibility(BaseApplication.isLogin.equals("1") ? View.VISIBLE : View.GONE);
    }

    //获取个人信息【请求】
    private void requestGetUserinfo() {
        BaseApplication.okGoHttpUtil.userInfoRequest(new OkGoHttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                try {
                    //请求数据json
                    UserInforModel newUserInforModel = new UserInforModel();
                    JSONObject obj = new JSONObject(result);
                    if ((int) obj.get("result") == InterfaceUrl.success) {
                        // Parsing the string form of "data" accepts it whether the server sends a
                        // nested object or a JSON-encoded string.
                        JSONObject jsonObject = new JSONObject(obj.get("data").toString());
                        //id
                        if (jsonObject.has("id")) {
                            newUserInforModel.setID(String.valueOf(jsonObject.get("id")));
                        } else {
                            newUserInforModel.setID("******");
                        }
                        //name
                        if (jsonObject.has("name")) {
                            // A missing name falls back to a placeholder name, while tell and
                            // avatar are simply left unset on the new model.
                            newUserInforModel.setName(String.valueOf(jsonObject.get("name")));
                        } else {
                            newUserInforModel.setName("佚名");
                        }
                        //tell
                        if (jsonObject.has("tell")) {
                            newUserInforModel.setTell(String.valueOf(jsonObject.get("tell")));
                        }
                        //avatar
                        if (jsonObject.has("avatar")) {
                            newUserInforModel.setAvatar(String.valueOf(jsonObject.get("avatar")));
                        }
                        // Success marks the session as logged in in the cache.
                        BaseApplication.aCache.put("isLogin", "1");
                    } else {
                        // Any failure marks the session logged out before the error kind is
                        // checked; invalid_token and refresh_token both start a token refresh,
                        // while no_token is left alone.
                        BaseApplication.aCache.put("isLogin", "0");
                        int kind = (int) obj.get("kind");
                        if (kind == InterfaceUrl.invalid_token) {
                            //刷新token
                            requestRefreshTokenPost();
                        } else if (kind == InterfaceUrl.no_token) {
                            //无 token，不做处理
                        } else if (kind == InterfaceUrl.refresh_token) {
                            requestRefreshTokenPost();
                        }
                    }
                    // This runs on both branches, so after a failed response the avatar and name
                    // come from an empty model; initToken is called before initValuation, which
                    // reads BaseApplication.isLogin.
                    BaseApplication.userInforModel = newUserInforModel;
                    BaseApplication.initToken();
                    //开始赋值
                    initValuation();
                } catch (JSONException e) {
                    // A parse error skips the model swap and the view refresh, so the previously
                    // shown profile stays on screen.
                    e.printStackTrace();
                }

            }

            // A network error leaves the views, the model and the cached flag as they were.
            @Override
            public void onError(Response<String> response) {

            }
        });
    }

    //请求 - 退出登录
    private void requestGetLoginOut() {
        // On success the flag becomes "0", access_token is removed and initToken runs before
        // LoginActivity opens; this fragment itself is not finished.
        BaseApplication.okGoHttpUtil.loginOutRequest(new OkGoHttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    if ((int) obj.get("result") == InterfaceUrl.success) {
                        //状态设置
                        BaseApplication.aCache.put("isLogin", "0");
                        BaseApplication.aCache.remove("access_token");
                        //释放之前的登陆信息
                        BaseApplication.initToken();
                        //跳转登录页
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    } else {
                        //错误提醒
                        DialogUIUtils.showToastCenter((String) obj.get("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                //错误提醒
                DialogUIUtils.showToastCenter("退出失败");
            }
        });
    }

    //刷新请求
    private void requestRefreshTokenPost() {
        // On success both tokens and the login flag are stored and reloaded, but the views are not redrawn
        // here; they pick up the new state on the next onStart.
        BaseApplication.okGoHttpUtil.refreshTokenRequest(new OkGoHttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    if ((int) obj.get("result") == InterfaceUrl.success) {
                        JSONObject jsonObject = new JSONObject(obj.get("data").toString());
                        // The casts expect both token values to be JSON strings.
                        BaseApplication.aCache.put("access_token", (String) jsonObject.get("access_token"));//access_token
                        BaseApplication.aCache.put("refresh_token", (String) jsonObject.get("refresh_token"));//refresh_token
                        //状态设置
                        BaseApplication.aCache.put("isLogin", "1");
                        BaseApplication.initToken();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {

            }
        });
    }
}
