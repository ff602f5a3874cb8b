/*
 * Shows the app name, version and launcher icon. A tap on contact_tv calls the number it displays,
 * and a tap on join_tv opens MineInstitutionsInActivity. Dialing needs CALL_PHONE: viewsOnclick
 * dials at once only when ProjectInforUtil.checkReadPermission returns true for request code
 * 10111. onRequestPermissionsResult handles that same code and retries callPhone with contact_tv's
 * text. callPhone checks the permission again and shows a toast instead of dialing when it is not
 * granted.
 */
package com.sytabex.XWEducation.classes.mine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.library.YLCircleImageView;
import com.bumptech.glide.Glide;
import com.dou361.dialogui.DialogUIUtils;
import com.sytabex.XWEducation.R;
import com.sytabex.XWEducation.base.BaseActivity;
import com.sytabex.XWEducation.other.common.toolbar.TitleToolbar;
import com.sytabex.XWEducation.other.toolclass.utils.ProjectInforUtil;

public class MineAboutActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    TitleToolbar toolbar;
    @BindView(R.id.app_img)
    YLCircleImageView app_img;
    @BindView(R.id.app_name_tv)
    TextView app_name_tv;
    @BindView(R.id.version_tv)
    TextView version_tv;
    @BindView(R.id.contact_tv)
    TextView contact_tv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_about;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        toolbar.setMiddleTitleText("关于我们");
        toolbar.setLeftTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initContentView();
    }

    @SuppressLint("SetTextI18n")
    private void initContentView() {
        app_name_tv.setText(ProjectInforUtil.getAppName(this));
        // Two spaces separate the parts; for example, version name 1.2 and app name Foo give "V1.2
        // Foo".
        version_tv.setText("V" + ProjectInforUtil.getVersionName(this) + "  " + ProjectInforUtil.getAppName(this));
        // Glide loads the launcher icon and shows default_img both while loading and as the
        // fallback for a null model.
        Glide.with(app_img).load(R.mipmap.ic_launcher)
                .placeholder(R.mipmap.default_img)
                .fallback(R.mipmap.default_img)
                .into(app_img);
    }

    @SuppressLint("WrongConstant")
    @OnClick({R.id.contact_tv,R.id.join_tv})
    public void viewsOnclick(View view) {
         switch (view.getId()){
             case R.id.contact_tv:
                 // The number is whatever text contact_tv shows at the moment of the tap.
                 String phone=contact_tv.getText().toString();
                 // When this returns false, a call can still happen later through
                 // onRequestPermissionsResult with code 10111.
                 if (ProjectInforUtil.checkReadPermission(this,Manifest.permission.CALL_PHONE,10111)){
                     callPhone(phone);
                 }
                 break;
             case R.id.join_tv:
                 startActivity(new Intent(this,MineInstitutionsInActivity.class));
                 break;
         }
    }

    @SuppressLint("MissingPermission")
    private void callPhone(String phone) {
        // ACTION_CALL places the call directly without the dialer's confirmation, which is why
        // CALL_PHONE must be granted.
        Intent dialIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        // Checked again here because this method is also reached from onRequestPermissionsResult,
        // not only after the check in viewsOnclick.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            DialogUIUtils.showToastCenter("先去'设置'同意获取调用拨打电话权限哦");
            return;
        }
        startActivity(dialIntent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 10111:
                // An empty permissions array, as when the request is cancelled, skips this toast
                // and falls through to callPhone, whose own check then refuses to dial if the
                // permission is still missing.
                if (permissions.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    DialogUIUtils.showToastCenter("先去'设置'同意获取调用拨打电话权限哦");
                    return;
                }
                callPhone(contact_tv.getText().toString());
                break;
        }
    }
}
