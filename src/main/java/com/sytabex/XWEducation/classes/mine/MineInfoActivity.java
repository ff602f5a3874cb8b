/*
 * Shows and edits the user's profile: on each start it fills the avatar, nickname and phone from
 * BaseApplication.userInforModel, and the nickname and phone rows open MineModifyInfoActivity with
 * a "title" extra naming the field. Tapping the avatar opens an action sheet. Either branch
 * produces a 1:1 cropped image whose path goes through compressedLuban, then
 * uploadpictures_postRequest, then requestUpdateAvatar. The upload shows a loading dialog and puts
 * the returned fullUri into the avatar view at once. The avatar is written back into the shared
 * model only after the server accepts the change, and the model's other fields are kept.
 */
package com.sytabex.XWEducation.classes.mine;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.dou361.dialogui.DialogUIUtils;
import com.lzy.okgo.model.Response;
import com.sytabex.XWEducation.R;
import com.sytabex.XWEducation.base.BaseActivity;
import com.sytabex.XWEducation.base.BaseApplication;
import com.sytabex.XWEducation.other.common.model.UserInforModel;
import com.sytabex.XWEducation.other.common.network.InterfaceUrl;
import com.sytabex.XWEducation.other.common.network.OkGoHttpManager;
import com.sytabex.XWEducation.other.common.takephone.WeChatPresenter;
import com.sytabex.XWEducation.other.toolclass.dialog.ActionSheetDialog;
import com.sytabex.XWEducation.other.toolclass.utils.NSLog;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.selectconfig.CropConfig;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class MineInfoActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TextView title_bar;
    @BindView(R.id.mine_avatar)
    CircleImageView mine_avatar;
    @BindView(R.id.name_stv)
    SuperTextView name_stv;
    @BindView(R.id.phone_stv)
    SuperTextView phone_stv;

    // 个人信息
    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_info;
    }

    @Override
    public void onStart() {
        // Rereading the shared model each time the activity returns to view lets values changed
        // while it was stopped show up.
        super.onStart();
        // 开始赋值
        initValuation();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        title_bar.setText("个人信息");
    }

    @SuppressLint("WrongConstant")
    @OnClick({R.id.left_bar,R.id.mine_avatar, R.id.name_stv, R.id.phone_stv})
    public void viewsOnclick(View view) {
        switch (view.getId()) {
            case R.id.left_bar:
                finish();
                break;
            case R.id.mine_avatar:
                takephotosAndselectphotos();
                break;
            case R.id.name_stv:
                // Both rows launch the same activity and differ only in the "title" extra passed
                // with the intent.
                Intent intent = new Intent(this, MineModifyInfoActivity.class);
                intent.putExtra("title", "昵称");
                startActivity(intent);
                break;
            case R.id.phone_stv:
                Intent intent_tell = new Intent(this, MineModifyInfoActivity.class);
                intent_tell.putExtra("title", "更换手机号");
                startActivity(intent_tell);
                break;
        }
    }

    //赋值
    private void initValuation() {
        Glide.with(mine_avatar)
                .load(BaseApplication.userInforModel.getAvatar())
                .placeholder(R.mipmap.default_img)
                .fallback(R.mipmap.default_img)
                .into(mine_avatar);

        // Values go into the right-hand text of each SuperTextView row.
        name_stv.setRightString(BaseApplication.userInforModel.getName());
        phone_stv.setRightString(BaseApplication.userInforModel.getTell());
    }

    //拍照 或 选择照片  - 入口
    private void takephotosAndselectphotos() {
        // The item index passed to onClick is ignored; each item has its own listener, one for the
        // album and one for the camera.
        new ActionSheetDialog(this)
                .builder()
                .setTitle("请选择头像")
                .addSheetItem("相册", null,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                selectphotos();
                            }
                        })
                .addSheetItem("拍照", null,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                takephotosCamera();
                            }
                        })
                .show();
    }

    //拍照
    private void takephotosCamera() {
        // The camera crop is forced square with a 100 margin around the crop rectangle, is not
        // saved to DCIM and is not circular.
        CropConfig config = new CropConfig();
        config.setCropRatio(1, 1);
        config.setCropRectMargin(100);
        config.saveInDCIM(false);
        config.setCircle(false);

        config.setCropStyle(1);   // 裁剪框 的样式风格
        config.setCropGapBackgroundColor(0);    // 裁剪框周围的遮罩颜色

        ImagePicker.takePhotoAndCrop(MineInfoActivity.this, new WeChatPresenter(), config, new OnImagePickCompleteListener() {
            @Override
            public void onImagePickComplete(ArrayList<ImageItem> items) {
                // An empty result shows a toast and stops; otherwise only the first item is used,
                // even if more are returned.
                if (items.size() < 1) {
                    DialogUIUtils.showToastCenter("没有数据");
                    return;
                }
                ImageItem imageItem = items.get(0);
                NSLog.d("返回图片地址集合==" + imageItem.path);
                compressedLuban(imageItem.path);
            }
        });
    }

    //选择照片 - 版块
    private void selectphotos() {
        // The gallery shows four columns of images only, excludes GIFs, hides the camera tile and
        // crops with a minimum margin of 50.
        ImagePicker.withMulti(new WeChatPresenter()) //指定presenter
                .setColumnCount(4)  // 显示列数
                .mimeTypes(MimeType.ofImage()) //设置要加载的文件类型
                .filterMimeTypes(MimeType.GIF) //设置要过滤的文件类型
                .showCamera(false)

                .cropSaveInDCIM(false) // 裁剪后的文件是否保存在Dcim目录
                .cropRectMinMargin(50) // 裁剪框最小边距

                .cropStyle(1)  // 裁剪框 的样式风格
                .cropGapBackgroundColor(0) // 裁剪框周围的遮罩颜色
                .crop(this, new OnImagePickCompleteListener() {
                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> items) {
                        // As in the camera path, only the first picked item moves on to
                        // compression.
                        if (items.size() < 1) {
                            DialogUIUtils.showToastCenter("没有数据");
                            return;
                        }
                        ImageItem imageItem = items.get(0);
                        NSLog.d("返回图片地址集合==" + imageItem.path);
                        compressedLuban(imageItem.path);
                    }
                });
    }

    //拍照照片压缩
    private void compressedLuban(String path) {
        // Files at or below 400 KB skip compression, and the filter excludes empty paths and GIFs;
        // for example a 300 KB JPEG passes through unchanged, a 2 MB one is compressed, and
        // "A.GIF" is excluded because the path is lowercased before the check.
        Luban.with(this)
                .load(path)//图片路径
                .ignoreBy(400)//不压缩的阈值，单位为K
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        if (TextUtils.isEmpty(path)) {
                            return false;
                        }
                        return !path.toLowerCase().endsWith(".gif");
                    }
                })
                .setCompressListener(new OnCompressListener() { //设置回调接口
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Only a successful compression leads to an upload; the error callback is
                        // empty, so a failed compression ends the flow with nothing sent.
                        NSLog.d("返回图片地址集合缩后的=" + file);
                        uploadpictures_postRequest(file.toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }).launch();//启动压缩
    }

    //请求 - 头像上传
    private void uploadpictures_postRequest(String paths) {
        // The dialog is dismissed first in both callbacks, so it closes even when the response
        // then fails to parse.
        final Dialog loadingDialog = DialogUIUtils.showLoading(MineInfoActivity.this, InterfaceUrl.loading, true, false, false, false).show();
        BaseApplication.okGoHttpUtil.uploadpictures_postRequest(paths, new OkGoHttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                loadingDialog.dismiss();
                try {
                    JSONObject obj = new JSONObject(result);
                    Log.e("请求上传图片data==", String.valueOf(obj));
                    if ((int) obj.get("result") == InterfaceUrl.success) {
                        JSONObject data = new JSONObject(obj.get("data").toString());
                        String fullUri = (String) data.get("fullUri");
                        Log.e("请求图片fullUri==", fullUri);
                        // 图像赋值显示
                        Glide.with(mine_avatar).load(fullUri).into(mine_avatar);
                        // 调用图片修改请求
                        requestUpdateAvatar(fullUri);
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
                loadingDialog.dismiss();
            }
        });
    }

    //图片更改 - 请求
    private void requestUpdateAvatar(String urlStr){
        //请求
        BaseApplication.okGoHttpUtil.changeInforRequest(null, urlStr, new OkGoHttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    Log.e("更新头像结果==", String.valueOf(obj));
                    // The shared model is changed only here, after the server accepts the change;
                    // if userInforModel is null, a new model carrying only the avatar is
                    // installed.
                    if ((int) obj.get("result") == InterfaceUrl.success) {
                        // 保留已有的昵称与手机号，只更新头像
                        UserInforModel newUserInforModel = BaseApplication.userInforModel != null
                                ? BaseApplication.userInforModel : new UserInforModel();
                        newUserInforModel.setAvatar(urlStr);
                        BaseApplication.userInforModel = newUserInforModel;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // On failure the model keeps the old avatar even though the view already shows the
            // uploaded one; MineFragment's next profile fetch reloads both from the server.
            @Override
            public void onError(Response<String> response) {

            }
        });
    }

}
