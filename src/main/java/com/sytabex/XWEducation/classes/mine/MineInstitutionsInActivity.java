/*
 * Collects a name, phone and address for an institution sign-up request, posts them to the server,
 * and also offers a call to a fixed number. Each text change checks again whether all three fields
 * hold text, then enables the submit button or greys it out to match. Submitting first checks the
 * phone text against two formats and then sends the three values. A success result closes the
 * screen after one second, and the server's message is shown in every parsed case. The call path
 * goes through ProjectInforUtil.checkReadPermission with request code 10111, and
 * onRequestPermissionsResult answers that same code.
 */
package com.sytabex.XWEducation.classes.mine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.dou361.dialogui.DialogUIUtils;
import com.lzy.okgo.model.Response;
import com.xw.repo.XEditText;
import com.sytabex.XWEducation.R;
import com.sytabex.XWEducation.base.BaseActivity;
import com.sytabex.XWEducation.base.BaseApplication;
import com.sytabex.XWEducation.other.common.network.InterfaceUrl;
import com.sytabex.XWEducation.other.common.network.OkGoHttpManager;
import com.sytabex.XWEducation.other.toolclass.utils.ProjectInforUtil;
import com.sytabex.XWEducation.other.toolclass.utils.RegexUtils;

import org.json.JSONException;
import org.json.JSONObject;

import top.androidman.SuperButton;

/**
 * 机构入驻页面
 */
public class MineInstitutionsInActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TextView title_bar;
    @BindView(R.id.name_et)
    XEditText name_et;
    @BindView(R.id.phone_et)
    XEditText phone_et;
    @BindView(R.id.address_et)
    XEditText address_et;
    @BindView(R.id.appoint_sb)
    SuperButton appoint_sb;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_institutions_in;
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void initView() {
        title_bar.setText("机构入驻");

        // All three fields share the same watcher logic, so typing in any of them checks the
        // button again.
        listenTextChanged(name_et);
        listenTextChanged(phone_et);
        listenTextChanged(address_et);
    }

    @OnClick({R.id.left_bar, R.id.service_tv})
    public void viewsOnclick(View view){
        switch (view.getId()){
            case R.id.left_bar:
                finish();
                break;
            case R.id.service_tv:
                // The code 10111 passed here is the one matched in onRequestPermissionsResult.
                if (ProjectInforUtil.checkReadPermission(MineInstitutionsInActivity.this, Manifest.permission.CALL_PHONE, 10111)){
                    callPhone("0000-0000000");
                }
                break;
        }
    }

    /**
     * 按钮触发方法
     * @param view
     */
    public void click_sb(View view){
        // The phone passes if either check accepts it. For example, text rejected by isMobileNO
        // but accepted by checkPhone is still sent.
        if (!RegexUtils.isMobileNO(phone_et.getText().toString()) && !RegexUtils.checkPhone(phone_et.getText().toString())){
            DialogUIUtils.showToastCenter("请输入正确的联系方式");
            return;
        }

        // Argument order matches the request's nickname, contact and address parameters.
        requestServiceEntryData(name_et.getTextEx(), phone_et.getTextEx(), address_et.getTextEx());
    }

    /**
     * 监听数据是否改变
     * @param editText
     */
    private void listenTextChanged(XEditText editText){
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the activity's fields rather than s, since the outcome depends on all
                // three fields and not just the one that changed.
                setLoginSBText(name_et, phone_et, address_et);
            }
        });
    }

    private void setLoginSBText(XEditText name_et, XEditText phone_et, XEditText address_et){
        // Each field needs at least one character. With name "A", phone "1" and an empty address,
        // the button stays disabled and grey.
        if (!TextUtils.isEmpty(name_et.getText().toString()) && name_et.getText().length()>=1
                && !TextUtils.isEmpty(phone_et.getText().toString()) && phone_et.getText().length()>=1
                && !TextUtils.isEmpty(address_et.getText().toString()) && address_et.getText().length()>=1){
            // Clickability and colour change together, so the button's look matches whether taps
            // register.
            appoint_sb.setButtonClickable(true);
            appoint_sb.setColorNormal(getResources().getColor(R.color.main_color));
        }else {
            appoint_sb.setButtonClickable(false);
            appoint_sb.setColorNormal(getResources().getColor(R.color.lineOne_color));
        }
    }

    /**
     * 拨打电话
     */
    @SuppressLint("MissingPermission")
    private void callPhone(String phoneNumber){
        // ACTION_CALL places the call directly, which needs CALL_PHONE. The grant is checked here
        // because callPhone is reached from two paths.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phoneNumber));
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED){
            startActivity(intent);
        }else {
            DialogUIUtils.showToastCenter("先去'设置'同意获取调用拨打电话权限哦");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only code 10111 is handled; other codes are ignored.
        switch (requestCode){
            case 10111:
                // A denial in the first result shows the settings hint. Otherwise the call is
                // placed, and callPhone checks the grant again.
                if (permissions.length!=0&&grantResults[0]!=PackageManager.PERMISSION_GRANTED) {
                    DialogUIUtils.showToastCenter("先去'设置'同意获取调用拨打电话权限哦");
                }else {
                    callPhone("0000-0000000");
                }
                break;
        }
    }

    //MARK -- 关于网络的相关方法
    private void requestServiceEntryData(String nickname, String contact, String address){
        BaseApplication.okGoHttpUtil.serviceEntryRequest(nickname, contact, address, new OkGoHttpManager.Callback() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // A missing "result" key throws JSONException, which is caught below, so no
                    // toast appears in that case.
                    int status = (int)object.get("result");
                    if(status == InterfaceUrl.success){
                        // Closing waits one second, so the toast below shows while the screen is
                        // still open.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                finish();
                            }
                        }, 1000);
                    }
                    // Runs for both success and failure results, showing the server's message.
                    DialogUIUtils.showToastCenter((String) object.get("message"));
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
