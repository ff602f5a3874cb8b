/*
 * Shows one teacher's profile above a list of that teacher's courses, fetched for the id passed in
 * the launching Intent. initView styles a transparent toolbar and reads the id, then builds the
 * RecyclerView, adds the profile header to the adapter and sends the request. The response fills
 * the header views, the avatar list used by the full-screen viewer, and dataList, which the
 * adapter shares by reference so notifyDataSetChanged redraws it. A scroll listener keeps a
 * running scroll offset and fades the toolbar from transparent to white over the first 64 pixels,
 * switching the title, back icon and divider to dark styles once past that. The header views must
 * be looked up before the response arrives, and the call order in initRecyclerViewView ensures
 * this.
 */
package com.sytabex.XWEducation.other.common.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.SuperKotlin.pictureviewer.ImagePagerActivity;
import com.SuperKotlin.pictureviewer.PictureConfig;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.sytabex.XWEducation.R;
import com.sytabex.XWEducation.adapter.CourseListAdapter;
import com.sytabex.XWEducation.base.BaseActivity;
import com.sytabex.XWEducation.base.BaseApplication;
import com.sytabex.XWEducation.other.common.model.CourseModel;
import com.sytabex.XWEducation.other.common.network.InterfaceUrl;
import com.sytabex.XWEducation.other.common.network.OkGoHttpManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeacherDetailsActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.left_bar)
    ImageView left_bar;
    @BindView(R.id.title_bar)
    TextView title_bar;
    @BindView(R.id.title_line)
    View title_line;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    /**
     * Running sum of every vertical scroll delta since creation; the scroll listener uses it as
     * the current offset that drives the toolbar fade.
     */
    private int totalDy = 0;
    private CourseListAdapter courseListAdapter;
    /**
     * Handed to the adapter by reference and changed in place by the response handler, so the
     * adapter sees new rows without being given a new list.
     */
    private List<CourseModel> dataList = new ArrayList<>();

    /**
     * Image URLs for the full-screen viewer; only the success response adds to it, so a tap before
     * then passes an empty list.
     */
    private List<String> extraPics = new ArrayList<>();
    private CircleImageView teacher_avatar_img;
    private TextView teacher_name_tv,teacher_type_tv,teacher_Intro_tv;

    /**
     * Teacher id from the Intent's "id" extra, null when the extra is absent, and passed unchanged
     * to the detail request.
     */
    private String idStr;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_details;
    }
    @SuppressLint({"SetTextI18n", "ResourceAsColor"})
    @Override
    protected void initView() {
        //设置渐变
        toolbar.setBackgroundColor(ColorUtils.blendARGB(Color.TRANSPARENT, ContextCompat.getColor(mActivity, R.color.main_color), 0f));
        title_bar.setText("教师详情");
        title_bar.setTextColor(Color.parseColor("#FFFFFF"));
        left_bar.setImageDrawable(getResources().getDrawable(R.mipmap.back_white));
        // Hidden divider, light title and white back icon match what the scroll listener sets at
        // offset 0.
        title_line.setVisibility(View.INVISIBLE);
        //初始化
        idStr = getIntent().getStringExtra("id");
        initRecyclerViewView();
    }
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .fullScreen(true)
                .barAlpha(1f)
                .init();
    }

    @SuppressLint("WrongConstant")
    @OnClick({R.id.left_bar})
    public void viewsOnclick(View view) {
        // Only left_bar is bound to this handler, so any other id does nothing.
        if (view.getId() == R.id.left_bar) {
            finish();
        }
    }

    @SuppressLint("WrongConstant")
    private void initRecyclerViewView(){
        recycler_view.setHasFixedSize(true);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        courseListAdapter = new CourseListAdapter(dataList);
        recycler_view.setAdapter(courseListAdapter);
        //item点击事件
        courseListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the tapped course from the shared list and opens its detail screen,
                // passing the course id under the "id" extra.
                CourseModel model = dataList.get(position);
                Intent intent = new Intent(TeacherDetailsActivity.this, CourseDetailsActivity.class);
                intent.putExtra("id",model.getID());
                startActivity(intent);
            }
        });
        // The header has to be added and its views looked up before requestNewData, so that the
        // response handler writes into existing views.
        headerRecyclerView();
        requestNewData();
    }

    private  void headerRecyclerView(){
        // Inflating against the RecyclerView's parent with attachToRoot false gives the header
        // matching layout params without adding it there; the adapter decides where it is placed.
        View headView = LayoutInflater.from(this).inflate(R.layout.teacher_details_header_view,(ViewGroup)recycler_view.getParent(),false);
        courseListAdapter.addHeaderView(headView);
        initTopDetailsView(headView);
    }

    private void initTopDetailsView(View headView){
        teacher_avatar_img = headView.findViewById(R.id.teacher_avatar_img);
        teacher_name_tv = headView.findViewById(R.id.teacher_name_tv);
        teacher_type_tv = headView.findViewById(R.id.teacher_type_tv);
        teacher_Intro_tv = headView.findViewById(R.id.teacher_Intro_tv);
        // Tapping the avatar opens a full-screen pager at index 0 over extraPics, with downloading
        // enabled and the page number hidden.
        teacher_avatar_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //大图浏览（可下载）
                PictureConfig pictureConfig = new PictureConfig.Builder()
                        .setListData((ArrayList<String>) extraPics)//图片数据List<String> 传入的是图片的url地址
                        .setPosition(0)//图片下标（即第几张）
                        .setDownloadPath("样例书院")//自定义下载路径
                        .setIsShowNumber(false)//不显示页码
                        .needDownload(true)//开启下载图标
                        .setPlacrHolder(R.drawable.default_img)//占位图
                        .build();
                ImagePagerActivity.startActivity(TeacherDetailsActivity.this, pictureConfig);
            }
        });
    }
    @Override
    protected void setListener() {
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener()   {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is signed, so scrolling back up lowers the total again and the fade reverses.
                totalDy += dy;
                if (totalDy<=64){
                    // Worked example: totalDy 32 gives alpha 32/64 = 0.5, a half-opaque white bar;
                    // at 64 the alpha reaches 1.
                    float alpha = totalDy/64f;
                    // Title, icon and divider are reset on every event in this range, so scrolling
                    // back to 64 or less restores the light style.
                    toolbar.setBackgroundColor(ColorUtils.blendARGB(Color.TRANSPARENT, ContextCompat.getColor(mActivity, R.color.white_color), alpha));
                    title_bar.setTextColor(Color.parseColor("#FFFFFF"));
                    left_bar.setImageDrawable(getResources().getDrawable(R.mipmap.back_white));
                    title_line.setVisibility(View.INVISIBLE);
                }else {
                    // Past 64 the bar stays fully white and switches to a dark title, the dark
                    // back icon and a visible divider.
                    toolbar.setBackgroundColor(ColorUtils.blendARGB(Color.TRANSPARENT, ContextCompat.getColor(mActivity, R.color.white_color), 1f));
                    title_bar.setTextColor(Color.parseColor("#333333"));
                    left_bar.setImageDrawable(getResources().getDrawable(R.mipmap.go_back));
                    title_line.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    private void requestNewData(){
        BaseApplication.okGoHttpUtil.teacherDetailsRequest(idStr, new OkGoHttpManager.Callback() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // Only a result equal to InterfaceUrl.success fills the screen; any other code
                    // leaves every view and the list unchanged.
                    int statu_code = (int) json.get("result");
                    if (statu_code == InterfaceUrl.success) {
                        JSONObject data = (JSONObject) json.get("data");
                        JSONObject teacher = (JSONObject) data.get("teacher");
                        // Glide shows the default avatar while the image loads and also when the
                        // avatar value is null.
                        Glide.with(teacher_avatar_img).load(teacher.get("avatar"))
                                .placeholder(R.mipmap.default_avatar) //占位图
                                .fallback(R.mipmap.default_avatar) //地址为空时的占位图
                                .into(teacher_avatar_img);
                        // String.valueOf turns a JSON null into the text "null" instead of leaving
                        // the view empty.
                        teacher_name_tv.setText(String.valueOf(teacher.get("name")));
                        teacher_type_tv.setText(String.valueOf(teacher.get("post")));
                        teacher_Intro_tv.setText(String.valueOf(teacher.get("introduction")));
                        // Adds the avatar URL to the list that the avatar tap opens in the viewer.
                        extraPics.add(String.valueOf(teacher.get("avatar")));
                        JSONArray jsonArray = (JSONArray) data.get("subjectList");
                        // An empty subjectList keeps whatever dataList already holds; only a
                        // non-empty array replaces it.
                        if (jsonArray.length()>0){
                            dataList.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                CourseModel courseModel = new CourseModel();
                                courseModel.setID(String.valueOf(jsonObject.get("id")));
                                courseModel.setSubject_name(String.valueOf(jsonObject.get("subject_name")));
                                courseModel.setSubject_img(String.valueOf(jsonObject.get("subject_img")));
                                courseModel.setSubject(String.valueOf(jsonObject.get("subject")));
                                // Every comma in reg_time becomes " 至 ", so a value "a,b" is shown
                                // as "a 至 b" after the label.
                                courseModel.setStart_time("报名时间："+jsonObject.get("reg_time").toString().replaceAll(",", " 至 "));
                                // Display price: discount_price if it is at least 0.01, otherwise
                                // subject_money if it is at least 0.01, otherwise "免费"; for
                                // example discount 0 and money 99.5 shows "￥99.5".
                                if (jsonObject.has("discount_price") && jsonObject.getDouble("discount_price")>= 0.01){
                                    courseModel.setDiscount_price("￥"+jsonObject.get("discount_price").toString());
                                }else
                                if (jsonObject.has("subject_money") && jsonObject.getDouble("subject_money")>= 0.01){
                                    courseModel.setDiscount_price("￥"+jsonObject.get("subject_money").toString());
                                }else {
                                    courseModel.setDiscount_price("免费");
                                }
                                // The list price is stored separately: "￥" plus subject_money when
                                // present, or a bare "0" with no currency sign.
                                if (jsonObject.has("subject_money")){
                                    courseModel.setSubject_money("￥"+jsonObject.get("subject_money").toString());
                                }else {
                                    courseModel.setSubject_money("0");
                                }
                                // Missing recruit and enroll counts default to 0 instead of
                                // failing the parse.
                                if (jsonObject.has("recruit_num")){
                                    courseModel.setRecruit_num((int) jsonObject.get("recruit_num"));
                                }else {
                                    courseModel.setRecruit_num(0);
                                }
                                if (jsonObject.has("enroll_num")){
                                    courseModel.setEnroll_num((int) jsonObject.get("enroll_num"));
                                }else {
                                    courseModel.setEnroll_num(0);
                                }
                                dataList.add(courseModel);
                            }
                        }
                        // The adapter holds dataList itself, so this single notify redraws every
                        // row that was rebuilt above.
                        courseListAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    // Parse errors are only logged; views filled before the failing field keep
                    // their new values.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
            }
        });
    }

}
