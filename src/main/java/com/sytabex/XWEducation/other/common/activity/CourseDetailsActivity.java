/*
 * Shows one course's details and a list of related courses under them. initView reads the course
 * id from the intent and sets up the list, whose header is inflated from its own layout, and then
 * requests the details. The response fills the header (price, remaining places, teacher,
 * institution, admission info, detail images) and the course list. The response also sets
 * collect_status, teacher_id and institutions_id, which the click handlers later read. The
 * favourite toggle, the support phone call and sign-up each send their own request, permission
 * check or screen change and update the screen from its result.
 */
package com.sytabex.XWEducation.other.common.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.SuperKotlin.pictureviewer.ImagePagerActivity;
import com.SuperKotlin.pictureviewer.PictureConfig;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dou361.dialogui.DialogUIUtils;
import com.lzy.okgo.model.Response;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.wx.goodview.GoodView;
import com.sytabex.XWEducation.R;
import com.sytabex.XWEducation.adapter.CourseDetailsAdapter;
import com.sytabex.XWEducation.adapter.CourseListAdapter;
import com.sytabex.XWEducation.base.BaseActivity;
import com.sytabex.XWEducation.base.BaseApplication;
import com.sytabex.XWEducation.other.common.model.CourseModel;
import com.sytabex.XWEducation.other.common.network.InterfaceUrl;
import com.sytabex.XWEducation.other.common.network.OkGoHttpManager;
import com.sytabex.XWEducation.other.login.LoginActivity;
import com.sytabex.XWEducation.other.toolclass.utils.ProjectInforUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import top.androidman.SuperButton;

/** 课程详情页面 */
public class CourseDetailsActivity extends BaseActivity implements PullLoadMoreRecyclerView.PullLoadMoreListener {
    /**
     * Views bound by ButterKnife from the activity layout; the header views further down are
     * looked up by hand because they live in the inflated header, not in that layout.
     */
    @BindView(R.id.title_bar)
    TextView title_bar;
    @BindView(R.id.list_recycler_view)
    PullLoadMoreRecyclerView list_recycler_view;
    @BindView(R.id.sign_up_sb)
    SuperButton sign_up_sb;//立即报名
    @BindView(R.id.collect_layout)
    LinearLayout collect_layout;//收藏
    @BindView(R.id.collect_img)
    ImageView collect_img;//收藏
    @BindView(R.id.service_layout)
    LinearLayout service_layout;//客服

    /**
     * Header views stay null until headerRecyclerView runs, so nothing may touch them earlier in
     * initView.
     */
    private ImageView top_imgV;//顶部图片
    private TextView type_tv,title_tv,rmb_tv,time_sig_up_tv,discount_tv,remai_places_tv;//课程类型、标题、价格、报名时间、折扣、剩余名额
    private RelativeLayout discount_layout;//折扣layout
    private CircleImageView teacher_avatar_img;//教师头像
    private TextView teacher_name_tv;//教师名字

    private TextView institutions_name_tv,course_num_tv,collection_num_tv;//教育单位名字、课程数量、收藏数量

    private TextView students_tv,sign_up_time_tv,start_time_tv;//招生对象、报名时间、课程开始时间

    /**
     * Drives the outer list whose header holds every detail view; notifying it redraws the related
     * courses only, while the header views are set directly.
     */
    private CourseListAdapter courseListAdapter;//课程列表适配器
    private CourseDetailsAdapter courseDetailsAdapter;//课程详情图片适配器


    /**
     * Set from each detail response and from each successful favourite request; 1 shows the
     * collected icon, any other value the uncollected one.
     */
    private Integer collect_status;//收藏状态

    /**
     * Backs courseListAdapter; a detail response replaces its contents only when subjectList is
     * non-empty.
     */
    private List<CourseModel> dataList=new ArrayList<>();//课程数据源
    /**
     * Backs the nested detail-image list; each entry carries only an image URL.
     */
    private List<CourseModel>  imgList =new ArrayList<>();//课程详情图片数据源

    /**
     * Sent as the course id in both the detail and favourite requests and to the sign-up screen.
     */
    private String idStr;//课程id
    private String institutions_id;//教育单位id
    private String teacher_id;//教师id

    /**
     * URLs in the same order as imgList, so the tapped position in the detail images opens the
     * same picture in the pager.
     */
    private List<String>  extraPics=new ArrayList<>();

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        title_bar.setText("课程详情");
        // requestNewData parses this with Integer.valueOf, so the extra must hold a decimal
        // integer string.
        idStr = getIntent().getStringExtra("id");
        initRecyclerViewView();
    }

    @SuppressLint("WrongConstant")
    @OnClick({R.id.collect_layout, R.id.service_layout, R.id.left_bar})
    public void viewsOnclick(View view){
        // left_bar closes the screen; the other two ids go to the favourite toggle and the phone
        // call.
        switch (view.getId()){
            case R.id.left_bar:
                finish();
                break;
            case R.id.collect_layout:
                // The requested state is the opposite of the current one; collect_status is null
                // until the first detail response arrives, and a click before then collects.
                requestCollectionData(view,Integer.valueOf(1).equals(collect_status)?0:1);
                break;
            case R.id.service_layout:
                // The request code 10111 also appears in onRequestPermissionsResult, which places
                // the same call once the user answers a permission prompt.
                if (ProjectInforUtil.checkReadPermission(CourseDetailsActivity.this,Manifest.permission.CALL_PHONE,10111))
                    callPhone("0123-4567890");
                break;

        }
    }

    @Override
    public void onRefresh() {
        // Reloads the whole page; the same call also runs after a successful sign-up.
        requestNewData();
    }

    @Override
    public void onLoadMore() {

    }


    @SuppressLint("WrongConstant")
    private void initRecyclerViewView(){
        // Both pull-down and push-up gestures are turned off, so the list loads through the direct
        // requestNewData call below and not by gesture.
        list_recycler_view.setLinearLayout();
        list_recycler_view.setPullRefreshEnable(false);
        list_recycler_view.setPushRefreshEnable(false);
        courseListAdapter = new CourseListAdapter(dataList);
        // SCALEIN gives the list items the adapter's scale-in appearance animation.
        courseListAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        list_recycler_view.setAdapter(courseListAdapter);

        courseListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens a new instance of this same screen for the tapped related course, stacked
                // above the current one.
                CourseModel model = dataList.get(position);

                Intent intent = new Intent(CourseDetailsActivity.this, CourseDetailsActivity.class);
                intent.putExtra("id",model.getID());
                startActivity(intent);
            }
        });

        // The header must exist before requestNewData runs, since the response writes straight
        // into its views.
        headerRecyclerView();//初始化头部控件

        requestNewData();
    }


    private void headerRecyclerView(){
        // Passing the list's parent supplies layout params for the header without attaching it;
        // the adapter adds it as its header view next.
        View  headView= LayoutInflater.from(this).inflate(R.layout.course_details_header_view, (ViewGroup) list_recycler_view.getParent(), false);
        courseListAdapter.addHeaderView(headView);
        initTopImgView(headView);
        initEduServicesView(headView);
        initAdmissionsView(headView);
        initCourseDetailsView(headView);
    }

    private void initTopImgView(View headView){//顶部图片
        top_imgV = headView.findViewById(R.id.top_imgV);
        type_tv = headView.findViewById(R.id.type_tv);
        title_tv = headView.findViewById(R.id.title_tv);
        time_sig_up_tv = headView.findViewById(R.id.time_sig_up_tv);
        rmb_tv = headView.findViewById(R.id.rmb_tv);
        discount_layout = headView.findViewById(R.id.discount_layout);
        discount_tv = headView.findViewById(R.id.discount_tv);
        teacher_avatar_img = headView.findViewById(R.id.teacher_avatar_img);
        teacher_name_tv = headView.findViewById(R.id.teacher_name_tv);

        remai_places_tv = headView.findViewById(R.id.remai_places_tv);
        RelativeLayout teacher_layout = headView.findViewById(R.id.teacher_layout);
        teacher_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // teacher_id stays null until the detail response sets it, so a tap before then
                // opens nothing.
                if (teacher_id == null) return;
                Intent intent = new Intent(CourseDetailsActivity.this, TeacherDetailsActivity.class);
                intent.putExtra("id",teacher_id);
                startActivity(intent);
            }
        });
    }

    private void initEduServicesView(View headView){//教育服务
        institutions_name_tv = headView.findViewById(R.id.institutions_name_tv);
        course_num_tv = headView.findViewById(R.id.course_num_tv);
        collection_num_tv = headView.findViewById(R.id.collection_num_tv);
        LinearLayout institutions_layout = headView.findViewById(R.id.institutions_layout);
        institutions_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (institutions_id == null) return;
                Intent intent = new Intent(CourseDetailsActivity.this, InstitutionsDetailsActivity.class);
                intent.putExtra("id",institutions_id);
                startActivity(intent);
            }
        });
    }
    private void initAdmissionsView(View headView){//招生对象
        students_tv = headView.findViewById(R.id.students_tv);
        sign_up_time_tv = headView.findViewById(R.id.sign_up_time_tv);
        start_time_tv = headView.findViewById(R.id.start_time_tv);
    }

    private void initCourseDetailsView(View headView){//课程详情图片
        RecyclerView details_recyclerView = headView.findViewById(R.id.details_recyclerView);
        details_recyclerView.setHasFixedSize(true);
        // A vertical LinearLayoutManager stacks the detail images one below another inside the
        // header.
        details_recyclerView.setLayoutManager(new LinearLayoutManager(headView.getContext()));
        courseDetailsAdapter = new CourseDetailsAdapter(imgList);
        details_recyclerView.setAdapter(courseDetailsAdapter);
        courseDetailsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The pager gets the whole extraPics list and starts at the tapped index, with
                // downloading enabled and the page number hidden.
                PictureConfig config=new PictureConfig.Builder()
                        .setListData((ArrayList<String>) extraPics)
                        .setPosition(position)
                        .setDownloadPath("示例学堂")
                        .setIsShowNumber(false)
                        .needDownload(true)
                        .setPlacrHolder(R.drawable.default_img)
                        .build();
               ImagePagerActivity.startActivity(CourseDetailsActivity.this,config);
            }
        });
    }

    /**
     * If BaseApplication.isLogin is "0" the user is sent to LoginActivity; otherwise the
     * appointment screen opens with request code 2000. It receives the course id and the header
     * text as it stands: type, title, remaining places and price.
     */
    public void clickSignup(View view){//点击报名
        if(BaseApplication.isLogin.equals("0")){
            startActivity(new Intent(this, LoginActivity.class));
        }else{
            Intent intent = new Intent(CourseDetailsActivity.this, AppointmentSignUpActivity.class);
            intent.putExtra("id",idStr);
            intent.putExtra("type",type_tv.getText().toString());
            intent.putExtra("title",title_tv.getText().toString());
            intent.putExtra("remai_places",remai_places_tv.getText().toString());
            intent.putExtra("price",rmb_tv.getText().toString());
            startActivityForResult(intent,2000);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not the request code; any child screen that returns
        // 2000 causes a full reload.
        if(resultCode==2000){
           requestNewData();
        }
    }

    private void requestNewData(){
        // Called once from initRecyclerViewView and again after sign-up. The callback parses the
        // JSON by hand; a JSONException there is printed, and the screen keeps whatever it showed
        // before.
        BaseApplication.okGoHttpUtil.courseDetailsRequest(Integer.valueOf(idStr), new OkGoHttpManager.Callback() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject1 = new JSONObject(s);
                    // Everything below runs only when the response's result equals
                    // InterfaceUrl.success; any other result leaves the screen as it was.
                    if((int)jsonObject1.get("result")==InterfaceUrl.success){
                        JSONObject dataJson = (JSONObject) jsonObject1.get("data");

                        // A reg_status of 0 leaves the sign-up button active in the main colour;
                        // any other value shows it as already registered, greyed out and not
                        // clickable.
                        if((int)dataJson.get("reg_status")==0){
                            sign_up_sb.setText("预约报名");
                            sign_up_sb.setButtonClickable(true);
                            sign_up_sb.setColorNormal(getResources().getColor(R.color.main_color));
                        }else{
                            sign_up_sb.setText("已报名");
                            sign_up_sb.setButtonClickable(false);
                            sign_up_sb.setColorNormal(getResources().getColor(R.color.lineOne_color));
                        }

                        // The cast needs collect_status to arrive as a JSON integer, and the
                        // comparison below unboxes it.
                        collect_status=(Integer) dataJson.get("collect_status");//收藏状态
                        if(collect_status==1){
                            collect_img.setImageResource(R.mipmap.collection);
                        }else{
                            collect_img.setImageResource(R.mipmap.uncollection);
                        }

                        JSONObject detailArr = (JSONObject)dataJson.get("detail");//详情
                        // Glide shows the default image while loading and when subject_img is
                        // null.
                        Glide.with(top_imgV).load(detailArr.get("subject_img")).placeholder(R.mipmap.default_img).fallback(R.mipmap.default_img).into(top_imgV);
                        type_tv.setText(String.valueOf(detailArr.get("subject")));
                        title_tv.setText(String.valueOf(detailArr.get("subject_name")));
                        // Each comma in reg_time becomes " 至 ", so "A,B" is shown as "报名时间：A 至 B".
                        time_sig_up_tv.setText("报名时间："+detailArr.get("reg_time").toString().replaceAll(",", " 至 "));

                        // Remaining places are recruit_num minus enroll_num: with 30 and 12 the
                        // text is "剩余18名额". The spans run from index 2 to length-2, which picks
                        // out just the number "18" between the two-character words at either end
                        // and makes it 12dp and orange.
                        String remain_People = String.format("剩余%s名额", (int)detailArr.get("recruit_num")-(int)detailArr.get("enroll_num"));
                        SpannableString spannableString = new SpannableString(remain_People);
                        spannableString.setSpan(new AbsoluteSizeSpan(12, true),2 , spannableString.length()-2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffff6900")),2,spannableString.length()-2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        remai_places_tv.setText(spannableString);//剩余名额

                        // A discount price is shown only when present and at least 0.01, which
                        // treats 0 and 0.00 as no discount.
                        if(detailArr.has("discount_price")&&detailArr.getDouble("discount_price")>=0.01) {
                            rmb_tv.setTextColor(Color.parseColor("#FF3B35"));
                            String subjectMoneyText = String.format("￥%s", detailArr.get("discount_price"));
                            SpannableString ss = new SpannableString(subjectMoneyText);
                            // The span from 0 to 1 covers only the "￥" sign and draws it smaller
                            // than the amount.
                            ss.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            rmb_tv.setText(ss);//报名费用
                            // The original price appears in the discount row only when it is also
                            // at least 0.01.
                            if(detailArr.has("subject_money")&&detailArr.getDouble("subject_money")>=0.01){
                                discount_layout.setVisibility(View.VISIBLE);
                                discount_tv.setText("￥"+detailArr.get("subject_money"));
                            }
                        }else {
                            discount_layout.setVisibility(View.GONE);
                            // Without a discount, subject_money itself becomes the shown price,
                            // using the same red style and small "￥" sign.
                            if(detailArr.has("subject_money")&&detailArr.getDouble("subject_money")>=0.01){
                                rmb_tv.setTextColor(Color.parseColor("#FF3B35"));
                                String subjectMoneyText = String.format("￥%s", detailArr.get("subject_money"));
                                SpannableString ss = new SpannableString(subjectMoneyText);
                                ss.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                rmb_tv.setText(ss);//报名费用
                            }else{
                                rmb_tv.setText("免费");
                                rmb_tv.setTextColor(Color.parseColor("#FF1DB9A7"));
                            }

                        }

                        JSONObject teacherArr = (JSONObject)dataJson.get("teacher");//教师
                        Glide.with(teacher_avatar_img).load(teacherArr.get("avatar")).placeholder(R.mipmap.default_img).fallback(R.mipmap.default_img).into(teacher_avatar_img);//教师头像
                        teacher_name_tv.setText( String.valueOf(teacherArr.get("name")));//教师名字
                        // String.valueOf turns the JSON id into the String that the teacher tap
                        // sends on; from here on that tap opens the teacher screen.
                        teacher_id = String.valueOf(teacherArr.get("id"));//教师id
                        //教育服务
                        JSONObject eduServicesArr = (JSONObject)dataJson.get("eduServices");//教育服务
                        // Read by the institution tap handler, which ignores taps until this is
                        // set.
                        institutions_id = String.valueOf(eduServicesArr.get("id"));
                        institutions_name_tv.setText( String.valueOf(eduServicesArr.get("services_name")));//教育机构名字
                        // subject_count is read from the top-level data object, not from
                        // eduServices.
                        SpannableString spannableString1 = new SpannableString(String.format("课程数：%s",String.valueOf(dataJson.get("subject_count"))));
                        // The span from 0 to 4 covers the four-character label "课程数：" and turns it
                        // grey, leaving the count in the default colour; the favourites line below
                        // uses the same layout.
                        spannableString1.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")),0,4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        course_num_tv.setText(spannableString1);//课程数

                        SpannableString spannableString2 = new SpannableString(String.format("收藏数：%s",String.valueOf(eduServicesArr.get("collection_num"))));
                        spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")),0,4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        collection_num_tv.setText(spannableString2);
                        //招生
                        students_tv.setText(String.valueOf(detailArr.get("recruit_person")));//招生对象
                        sign_up_time_tv.setText(detailArr.get("reg_time").toString().replaceAll(",", " 至 "));//招生报名时间

                        // start_time uses the same comma to " 至 " rewrite as the registration
                        // time.
                        start_time_tv.setText(detailArr.get("start_time").toString().replaceAll(",", " 至 "));//开课时间

                        JSONArray imgArr = (JSONArray)dataJson.get("subject_imgs");//课程图片
                        // An empty subject_imgs array leaves the previous images and pager URLs in
                        // place; only a non-empty one replaces them.
                        if(imgArr.length()>0){
                            // Both lists are cleared and refilled together so that index i points
                            // to the same URL in each.
                            imgList.clear();
                            extraPics.clear();

                            for (int i=0;i<imgArr.length();i++){
                                JSONObject itemJson = (JSONObject)imgArr.get(i);
                                CourseModel model = new CourseModel();
                                model.setSubject_img(String.valueOf(itemJson.get("img_url")));
                                imgList.add(model);

                                extraPics.add(String.valueOf(itemJson.get("img_url")));
                            }
                            courseDetailsAdapter.notifyDataSetChanged();
                        }


                        JSONArray lists = (JSONArray)dataJson.get("subjectList");//课程列表
                        // As with the images, an empty subjectList keeps the related courses
                        // already shown.
                        if(lists.length()>0){
                            dataList.clear();

                            for (int i=0;i<lists.length();i++){
                                JSONObject itemJson = (JSONObject)lists.get(i);
                                CourseModel model = new CourseModel();
                                model.setID(String.valueOf(itemJson.get("id")));
                                model.setSubject_name(String.valueOf(itemJson.get("subject_name")));
                                model.setSubject_img(String.valueOf(itemJson.get("subject_img")));
                                model.setSubject(String.valueOf(itemJson.get("subject")));
                                // Uses reg_time for the start_time field of the model, with the
                                // same "报名时间：" prefix and " 至 " join as the header.
                                model.setStart_time("报名时间："+itemJson.get("reg_time").toString().replaceAll(",", " 至 "));
                                // The list price follows the header rule: discount_price if it is
                                // at least 0.01, else subject_money if it is at least 0.01, else
                                // "免费".
                                if(itemJson.has("discount_price")&&itemJson.getDouble("discount_price")>=0.01){//折扣价格
                                    model.setDiscount_price("￥"+itemJson.get("discount_price"));
                                }else {
                                    if(itemJson.has("subject_money")&&itemJson.getDouble("subject_money")>=0.01){
                                        model.setDiscount_price("￥"+itemJson.get("subject_money"));
                                    }
                                    else  model.setDiscount_price("免费");
                                }
                                // The original price is stored with "￥" even when it is zero; only
                                // a missing key gives the plain "0".
                                if(itemJson.has("subject_money")){
                                    model.setSubject_money("￥"+itemJson.get("subject_money"));
                                }else  model.setSubject_money("0");

                                if(itemJson.has("recruit_num")){
                                    // The (int) casts expect JSON integers; a missing key counts
                                    // as 0 places.
                                    model.setRecruit_num((int) itemJson.get("recruit_num"));
                                }else  model.setRecruit_num(0);

                                if(itemJson.has("enroll_num")){
                                    model.setEnroll_num((int) itemJson.get("enroll_num"));
                                }else  model.setEnroll_num(0);

                                dataList.add(model);
                            }

                        }
                        // Runs on every successful response, even when the list was kept, so
                        // header-related changes and list changes are redrawn together.
                        courseListAdapter.notifyDataSetChanged();
                    }
                } catch ( JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {

            }
        });
    }

    private void requestCollectionData(View view,int status){
        // status is the state being requested, 1 to collect and 0 to uncollect; idStr names the
        // course.
        BaseApplication.okGoHttpUtil.collectionRequest(1, idStr, status, new OkGoHttpManager.Callback() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject1 = new JSONObject(s);
                    if((int)jsonObject1.get("result")==InterfaceUrl.success){
                        // The local state takes the requested one only after the server reports
                        // result 1.
                        collect_status=status;
                        // GoodView plays a short animation from collect_img using the same icon
                        // that the button now shows.
                        GoodView mGoodView = new GoodView(view.getContext());

                        if(collect_status==1){
                            mGoodView.setImage(getResources().getDrawable(R.mipmap.collection));
                            collect_img.setImageResource(R.mipmap.collection);
                        }else{
                            mGoodView.setImage(getResources().getDrawable(R.mipmap.uncollection));
                            collect_img.setImageResource(R.mipmap.uncollection);
                        }
                        mGoodView.show(collect_img);
                    }
                } catch ( JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {

            }
        });
    }


    @SuppressLint("MissingPermission")
    private void callPhone(String phoneNum){
        // ACTION_CALL dials at once instead of opening the dialer, which is why CALL_PHONE is
        // checked first.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
        // Checked again here because onRequestPermissionsResult calls this even after a cancelled
        // prompt; without the permission the user gets a toast pointing to settings.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            DialogUIUtils.showToastCenter("先去'设置'同意获取调用拨打电话权限哦");
            return;
        }

        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if(requestCode==10111){
            // An empty permissions array, as when the prompt is cancelled, falls through to
            // callPhone, whose own check then shows the toast.
            if (permissions.length != 0 && grantResults[0]!=PackageManager.PERMISSION_GRANTED) {
                DialogUIUtils.showToastCenter("先去'设置'同意获取调用拨打电话权限哦");
            }else{
                callPhone("0123-4567890");
            }
        }

    }

    @Override
    protected int getLayoutId() {
        // The layout that supplies the ButterKnife-bound views above.
        return R.layout.activity_course_details;
    }
}
