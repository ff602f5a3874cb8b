/*
 * Builds the detail page for one training institution: a toolbar that fades in over a scrolling
 * list, whose header shows the institution's banner, name, counts and tag rows and a three-tab
 * pager for hot courses, profile and teacher team, plus a floating call button. initView runs
 * setup in a fixed order: first the float ball, then the list and header (which also fetches the
 * contact phone), then the tab pager (which fetches the details). That order matters because the
 * pager views and the fields filled by the details response are found only once the header is
 * inflated. The two network callbacks write into shared fields: servicer_tell feeds the call
 * button, and the details parse fills the header views, the two tag lists and the three fragments
 * created at field initialization. A scroll listener keeps a running scroll offset that drives the
 * toolbar's fade from transparent to white.
 */
package com.sytabex.XWEducation.other.common.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dou361.dialogui.DialogUIUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.huxq17.floatball.libarary.FloatBallManager;
import com.huxq17.floatball.libarary.floatball.FloatBallCfg;
import com.huxq17.floatball.libarary.utils.DensityUtil;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.lzy.okgo.model.Response;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.sytabex.XWEducation.R;
import com.sytabex.XWEducation.adapter.CharacteristicServiceAdapter;
import com.sytabex.XWEducation.adapter.CourseListAdapter;
import com.sytabex.XWEducation.adapter.FoundShareTypeAdapter;
import com.sytabex.XWEducation.base.BaseActivity;
import com.sytabex.XWEducation.base.BaseApplication;
import com.sytabex.XWEducation.classes.found.model.FoundLikeModel;
import com.sytabex.XWEducation.other.common.fragment.HotCourseFragment;
import com.sytabex.XWEducation.other.common.fragment.InstitProfileFragment;
import com.sytabex.XWEducation.other.common.fragment.TeacherTeamFragment;
import com.sytabex.XWEducation.other.common.model.BannerModel;
import com.sytabex.XWEducation.other.common.model.CourseModel;
import com.sytabex.XWEducation.other.common.model.TeacherModel;
import com.sytabex.XWEducation.other.common.network.InterfaceUrl;
import com.sytabex.XWEducation.other.common.network.OkGoHttpManager;
import com.sytabex.XWEducation.other.toolclass.permission.FloatPermissionManager;
import com.sytabex.XWEducation.other.toolclass.utils.ProjectInforUtil;
import com.sytabex.XWEducation.other.toolclass.utils.StrListUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
* 教育培训机构详情页面
* */
public class InstitutionsDetailsActivity extends BaseActivity {

    /**
     * These five fields are filled by InstitutionsDetailsActivity_ViewBinding from the activity
     * layout; the other view fields below are looked up by hand from the list header instead.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;//顶部布局
    @BindView(R.id.left_bar)
    ImageView left_bar;//返回
    @BindView(R.id.title_bar)
    TextView title_bar;//顶部标题
    @BindView(R.id.title_line)
    View title_line;//顶部底部线
    /**
     * Hosts the institution header (added through courseListAdapter), and the scrolling of its
     * inner RecyclerView drives the toolbar fade.
     */
    @BindView(R.id.list_recycler_view)
    PullLoadMoreRecyclerView list_recycler_view;

    /**
     * Built with null as its data and used here to carry the header view at the top of the list.
     */
    private CourseListAdapter courseListAdapter;
    /**
     * These header views stay null until initTopImgView and initEduServicesView run, so nothing
     * may touch them before headerRecyclerView.
     */
    private FrameLayout header_layout;//顶部布局
    private ImageView top_imgV;//顶部学校图片
    private TextView name_tv,course_num_tv,teacher_num_tv,collection_num_tv;//机构名称、课程数量、教师数量、收藏数
    private LinearLayout collect_layout,bnve_layout;//收藏布局、底部导航布局
    private ImageView collect_img;//收藏图片
    private TextView collect_tv;//收藏文本
    private RecyclerView type_recyclerView,service_type_recycler;//分享类型列表、服务特色列表
    private BottomNavigationViewEx bnve_no_icon;//底部标题标签
    private ViewPager bnve_view_pager;//总的视图切换

    /**
     * Read from the "id" intent extra; requestDetailsData parses it with Integer.valueOf, so it
     * must be a decimal integer string, while requestServicerData passes it on as a string.
     */
    private String idStr;//机构id
    private FoundShareTypeAdapter foundShareTypeAdapter;
    private CharacteristicServiceAdapter characteristicServiceAdapter;

    /**
     * Running sum of vertical scroll deltas in pixels, with downward positive; only the scroll
     * listener changes it.
     */
    private int totalDy = 0;
    /**
     * Both lists are handed to their adapters by reference; requestDetailsData appends to them and
     * then calls notifyDataSetChanged so the adapters redraw.
     */
    private List<FoundLikeModel> shareTypeList = new ArrayList<>();//服务分类列表
    private List<FoundLikeModel> serviceTypeList = new ArrayList<>();//服务特色列表
    /**
     * Page order is the tab order: 0 hot courses, 1 profile, 2 teacher team.
     */
    private List<Fragment> fragments;
    private VpAdapter adapter;
    /**
     * Created at field initialization so the details callback can write into the same instances
     * the pager was given.
     */
    private HotCourseFragment hotCourseFragment = new HotCourseFragment();
    private InstitProfileFragment institProfileFragment = new InstitProfileFragment();
    private TeacherTeamFragment teacherTeamFragment = new TeacherTeamFragment();

    /**
     * Set only by requestServicerData; stays null until that response arrives with a non-empty
     * data array.
     */
    private String servicer_tell;//机构服务人电话
    /**
     * Set from the details response; 1 selects the yellow collect background, any other value the
     * gray one.
     */
    private Integer collect_status;//是否收藏机构
    private FloatBallManager mFloatballManager;
    private FloatPermissionManager mFloatPermissionManager;

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        // Starts in the transparent-toolbar look (white title, white back arrow, divider hidden),
        // the same state the scroll listener gives when totalDy is 0.
        title_bar.setText("机构详情");
        title_bar.setTextColor(Color.parseColor("#FFFFFF"));
        left_bar.setImageDrawable( getResources().getDrawable(R.mipmap.back_white));
        title_line.setVisibility(View.INVISIBLE);
        idStr = getIntent().getStringExtra("id");

        // initRecyclerViewView inflates the header that owns bnve_no_icon and bnve_view_pager, so
        // initBottomNavigationViewExView has to come after it.
        initFloatView();
        initRecyclerViewView();
        initBottomNavigationViewExView();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .fullScreen(true)
                .barAlpha(1.0f)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_institutions_details;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the ball shown in initFloatView when the page is destroyed; the manager was built
        // on the application context, not on this activity.
        mFloatballManager.hide();
    }

    @SuppressLint("WrongConstant")
    @OnClick({R.id.left_bar})
    public void viewsOnclick(View v){
        // left_bar is the only id routed here, and a tap on it closes the page.
        switch (v.getId()){
            case R.id.left_bar:
                finish();
                break;
        }
    }

    @SuppressLint("WrongConstant")
    private void initRecyclerViewView() {
        // Pull-to-refresh and load-more are both off, so the list shows only what a single details
        // request fills in.
        list_recycler_view.setLinearLayout();
        list_recycler_view.setPullRefreshEnable(false);
        list_recycler_view.setPushRefreshEnable(false);
        courseListAdapter = new CourseListAdapter(null);
        list_recycler_view.setAdapter(courseListAdapter);
        headerRecyclerView();

        // Fetches the phone number for the float ball; the result is stored and never shown.
        requestServicerData();
    }

    //设置顶部布局
    private void headerRecyclerView(){
        // Passing the list's parent gives the header the right layout params, and attachToRoot
        // false leaves the attaching to addHeaderView.
        View headerView = LayoutInflater.from(this).inflate(R.layout.institutions_details_header_view, (ViewGroup) list_recycler_view.getParent(), false);
        courseListAdapter.addHeaderView(headerView);

        // Header children are looked up on headerView, not on the activity, because they are not
        // part of the activity layout.
        initTopImgView(headerView);
        initEduServicesView(headerView);
    }

    //初始化顶部图片布局
    private void initTopImgView(View view){
        header_layout = view.findViewById(R.id.header_layout);
        top_imgV = view.findViewById(R.id.top_imgV);
        name_tv = view.findViewById(R.id.name_tv);
        collect_layout = view.findViewById(R.id.collect_layout);
        collect_img = view.findViewById(R.id.collect_img);
        collect_tv = view.findViewById(R.id.collect_tv);
        collect_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCollectionData(Integer.valueOf(1).equals(collect_status) ? 0 : 1);
            }
        });
        type_recyclerView = view.findViewById(R.id.type_recyclerView);
        course_num_tv = view.findViewById(R.id.course_num_tv);
        teacher_num_tv = view.findViewById(R.id.teacher_num_tv);
        collection_num_tv = view.findViewById(R.id.collection_num_tv);
    }

    //收藏机构：结果为1时切换收藏状态
    private void requestCollectionData(final int collectState) {
        BaseApplication.okGoHttpUtil.collectionRequest(0, idStr, collectState, new OkGoHttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    if ((Integer) object.get("result") == InterfaceUrl.success) {
                        collect_status = collectState;
                        collect_layout.setBackgroundResource(collectState == 1 ? R.drawable.rounded_shape_yellow : R.drawable.rounded_five_shape_gray);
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

    //初始化教育服务布局
    private void initEduServicesView(View view){
        service_type_recycler = view.findViewById(R.id.service_type_recycler);
        bnve_no_icon = view.findViewById(R.id.bnve_no_icon);
        bnve_view_pager = view.findViewById(R.id.bnve_view_pager);
        bnve_layout = view.findViewById(R.id.bnve_layout);

        // Service-type tags lie in a single row that scrolls sideways.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        type_recyclerView.setLayoutManager(linearLayoutManager);
        foundShareTypeAdapter = new FoundShareTypeAdapter(shareTypeList);
        type_recyclerView.setAdapter(foundShareTypeAdapter);
        // Four columns: six special services would lay out as a row of 4 and a row of 2.
        service_type_recycler.setLayoutManager(new GridLayoutManager(this, 4));
        characteristicServiceAdapter = new CharacteristicServiceAdapter(serviceTypeList);
        characteristicServiceAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);//缩放加载动画
        service_type_recycler.setAdapter(characteristicServiceAdapter);
    }

    @Override
    protected void setListener() {
        //设置监听，达到滚动渐变效果
        list_recycler_view.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is positive when scrolling down, so scrolling back to the top brings totalDy
                // back toward 0.
                totalDy += dy;
                if (totalDy <= 64) {
                    // Example: totalDy 32 gives scale 0.5, so blendARGB mixes fully transparent
                    // (0) halfway toward white for a half-opaque white bar; at 64 the bar is fully
                    // white.
                    float scale = totalDy / 64f;//算出滑动距离比例
                    toolbar.setBackgroundColor(ColorUtils.blendARGB(Color.TRANSPARENT, ContextCompat.getColor(mActivity, R.color.white_color), scale));//设置颜色
                    title_bar.setTextColor(Color.parseColor("#FFFFFF"));
                    left_bar.setImageDrawable( getResources().getDrawable(R.mipmap.back_white));
                    title_line.setVisibility(View.INVISIBLE);
                } else {
                    toolbar.setBackgroundColor(ColorUtils.blendARGB(Color.TRANSPARENT, ContextCompat.getColor(mActivity, R.color.white_color), 1f));//设置颜色
                    title_bar.setTextColor(Color.parseColor("#333333"));
                    left_bar.setImageDrawable( getResources().getDrawable(R.mipmap.go_back));
                    title_line.setVisibility(View.VISIBLE);
                }
            }

        });
    }

    //初始化浮标
    private void initFloatView(){
        // 70 dp turned into pixels; on a screen with density 3 that is 210 px.
        int size=DensityUtil.dip2px(this,70);
        Drawable drawable = getApplication().getResources().getDrawable(R.drawable.float_phone);
        FloatBallCfg cfg = new FloatBallCfg(size, drawable, FloatBallCfg.Gravity.RIGHT_CENTER);
        cfg.setHideHalfLater(false);
        mFloatballManager = new FloatBallManager(getApplicationContext(), cfg);
        // The permission callbacks are installed before show() is called.
        setFloatPermission();

        mFloatballManager.show();
        mFloatballManager.setOnFloatBallClickListener(new FloatBallManager.OnFloatBallClickListener() {
            @Override
            public void onFloatBallClick() {
                //点击拨打电话
                if(ProjectInforUtil.checkReadPermission(InstitutionsDetailsActivity.this, Manifest.permission.CALL_PHONE, 10111)){
                    callPhone(servicer_tell);
                }
            }
        });
    }

    //设置底部导航
    private void initBottomNavigationViewExView() {
        // Tabs show text only; setupWithViewPager ties tab selection and page swipes together.
        bnve_no_icon.setIconVisibility(false);
        // After a recreation the manager restores the old pages, which the pager would reuse in
        // place of the fragments below; they are removed so the pager shows these ones.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.bnve_view_pager) getSupportFragmentManager().beginTransaction().remove(f).commitNow();
        }
        fragments = new ArrayList<>(3);
        fragments.add(hotCourseFragment);
        fragments.add(institProfileFragment);
        fragments.add(teacherTeamFragment);
        adapter = new VpAdapter(getSupportFragmentManager(), fragments);
        bnve_view_pager.setAdapter(adapter);
        bnve_no_icon.setupWithViewPager(bnve_view_pager);

        // Runs after the pager is set up, because the response fills the three fragments as well
        // as the header views.
        requestDetailsData();
    }

    /**
     * 申请权限
     */
    private void setFloatPermission() {
        mFloatPermissionManager = new FloatPermissionManager();
        mFloatballManager.setPermission(new FloatBallManager.IFloatBallPermission() {
            @Override
            public boolean onRequestFloatBallPermission() {
                // Passes the request on to the method below with this activity and reports true to
                // the manager.
                requestFloatBallPermission(InstitutionsDetailsActivity.this);
                return true;
            }

            @Override
            public boolean hasFloatBallPermission(Context context) {
                // The check is left to FloatPermissionManager, using the context the float ball
                // manager supplies.
                return mFloatPermissionManager.checkPermission(context);
            }

            @Override
            public void requestFloatBallPermission(Activity activity) {
                mFloatPermissionManager.applyPermission(activity);
            }
        });
    }

    @SuppressLint("MissingPermission")
    private void callPhone(String telNum){
        // servicer_tell is null until the phone request returns a number; there is nothing to dial.
        if (telNum == null) return;
        // ACTION_CALL dials straight away rather than opening the dialer, so it needs CALL_PHONE
        // at runtime, hence the check below.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+telNum));
        // Checked again here because this method is reached both from the float ball and from the
        // permission result.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            DialogUIUtils.showToastCenter("先去'设置'同意获取调用拨打电话权限哦");
            return;
        }
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        //判断是否获取到电话拨打权限
        if(requestCode == 10111) {
            // A denied first result shows the settings hint; an empty permissions array falls
            // through to callPhone, which checks the permission itself again.
            if (permissions.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                DialogUIUtils.showToastCenter("先去'设置'同意获取调用拨打电话权限哦");
                return;
            }
            callPhone(servicer_tell);
        }
    }

    /*
    * 请求机构服务人电话数据
    * */
    private void requestServicerData(){
        BaseApplication.okGoHttpUtil.institutionsServicerDataRequest(idStr, new OkGoHttpManager.Callback() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Any result other than 1 leaves servicer_tell unchanged.
                    int result = (int) jsonObject.get("result");
                    if(result == InterfaceUrl.success){
                        JSONArray dataArray = (JSONArray) jsonObject.get("data");
                        if(dataArray.length() > 0){
                            // Only the first entry's tell is used, even when several come back.
                            JSONObject object = (JSONObject) dataArray.get(0);
                            servicer_tell = String.valueOf(object.get("tell"));
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged, and onError below does nothing, so a failed
                    // request leaves servicer_tell as it was.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {

            }
        });
    }

    /*
    * 请求详情数据
    * */
    @SuppressLint("SetTextI18n")
    private void requestDetailsData(){
        // Integer.valueOf turns idStr into the numeric id this request takes.
        BaseApplication.okGoHttpUtil.institutionsDetailsRequest(Integer.valueOf(idStr), new OkGoHttpManager.Callback() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int result = (int) jsonObject.get("result");
                    if(result == InterfaceUrl.success){
                        // The nesting is as follows: data holds the counts, collect_status,
                        // subjects and teachers; data.serviceDetail holds team_imgs and
                        // services_imgs; data.serviceDetail.edu_services holds the name, banner,
                        // info, tags and collection_num.
                        JSONObject data = (JSONObject) jsonObject.get("data");
                        JSONObject serviceDetail = (JSONObject) data.get("serviceDetail");
                        JSONObject eduServices = (JSONObject) serviceDetail.get("edu_services");
                        if(eduServices.has("banner_img")){
                            // Loaded only when banner_img is present; Glide shows default_img
                            // while loading.
                            Glide.with(top_imgV).load(String.valueOf(eduServices.get("banner_img"))).placeholder(R.mipmap.default_img).fallback(R.mipmap.default_img).into(top_imgV);
                        }
                        if(eduServices.has("services_info")){
                            // Writes straight into the profile fragment's text view, so that
                            // fragment's view must already exist when the response arrives.
                            institProfileFragment.text_tv.setText(String.valueOf(eduServices.get("services_info")));
                        }

                        JSONArray teamImgArray = (JSONArray) serviceDetail.get("team_imgs");
                        if(teamImgArray.length() > 0){
                            // Builds two lists in the same order, one of plain URLs and one of
                            // BannerModel wrappers of the same URLs, and passes both to the
                            // fragment.
                            List<String> imageList = new ArrayList<>();
                            List<BannerModel> banner_list = new ArrayList<>();
                            for(int i = 0; i < teamImgArray.length(); i++){
                                JSONObject imgObject = (JSONObject) teamImgArray.get(i);
                                BannerModel model = new BannerModel();
                                model.setImg(String.valueOf(imgObject.get("img_url")));
                                banner_list.add(model);
                                imageList.add(model.getImg());
                            }

                            // Team images go to notifyDataTwoSetChanged and service images below
                            // to notifyDataThreeSetChanged; an empty array skips the call and
                            // leaves the fragment's earlier images.
                            institProfileFragment.notifyDataTwoSetChanged(imageList,banner_list);
                        }
                        JSONArray serviceImgArray = (JSONArray) serviceDetail.get("services_imgs");
                        if(serviceImgArray.length() > 0){
                            List<String> imageList = new ArrayList<>();
                            List<BannerModel> banner_list = new ArrayList<>();
                            for(int i = 0; i < serviceImgArray.length(); i++){
                                JSONObject imgObject = (JSONObject) serviceImgArray.get(i);
                                BannerModel model = new BannerModel();
                                model.setImg(String.valueOf(imgObject.get("img_url")));
                                banner_list.add(model);
                                imageList.add(model.getImg());
                            }
                            institProfileFragment.notifyDataThreeSetChanged(imageList,banner_list);
                        }

                        name_tv.setText(String.valueOf(eduServices.get("services_name")));
                        course_num_tv.setText(String.valueOf(data.get("subject_count")));
                        teacher_num_tv.setText(String.valueOf(data.get("teacher_count")));
                        collection_num_tv.setText(String.valueOf(eduServices.get("collection_num")));
                        // Cast to Integer, so collect_status must arrive as a JSON integer.
                        collect_status = (Integer) data.get("collect_status");
                        if(collect_status == 1){//已收藏
                            collect_layout.setBackgroundResource(R.drawable.rounded_shape_yellow);
                        }else{
                            collect_layout.setBackgroundResource(R.drawable.rounded_five_shape_gray);
                        }

                        if(eduServices.has("services_type")){
                            // StrListUtil turns the string into items, and each item becomes a
                            // FoundLikeModel whose user_name carries the tag text.
                            List<Object> serTypeList = StrListUtil.StringToList(String.valueOf(eduServices.get("services_type")));
                            for(int i = 0; i < serTypeList.size(); i++){
                                FoundLikeModel likeModel = new FoundLikeModel();
                                likeModel.setUser_name(String.valueOf(serTypeList.get(i)));
                                shareTypeList.add(likeModel);
                            }
                            foundShareTypeAdapter.notifyDataSetChanged();
                        }

                        if(eduServices.has("special_service")){
                            List<Object> serList = StrListUtil.StringToList(String.valueOf(eduServices.get("special_service")));
                            for(int i = 0; i < serList.size(); i++){
                                FoundLikeModel likeModel = new FoundLikeModel();
                                likeModel.setUser_name(String.valueOf(serList.get(i)));
                                serviceTypeList.add(likeModel);
                            }
                            characteristicServiceAdapter.notifyDataSetChanged();
                        }

                        JSONArray subjectDataArray = (JSONArray) data.get("subjects");
                        if(subjectDataArray.length() > 0){
                            // Cleared first so that a repeat response replaces the course list
                            // rather than doubling it; an empty subjects array leaves the old list
                            // in place.
                            hotCourseFragment.dataList.clear();
                            for(int i = 0; i < subjectDataArray.length(); i++){
                                JSONObject subjectObj = (JSONObject) subjectDataArray.get(i);
                                CourseModel model = new CourseModel();
                                model.setID(String.valueOf(subjectObj.get("id")));
                                model.setSubject_name(String.valueOf(subjectObj.get("subject_name")));
                                model.setSubject_img(String.valueOf(subjectObj.get("subject_img")));
                                model.setSubject(String.valueOf(subjectObj.get("subject")));
                                // Commas in reg_time become " 至 ", so "start,end" becomes
                                // "报名时间：start 至 end".
                                model.setStart_time("报名时间：" + subjectObj.get("reg_time").toString().replaceAll(",", " 至 "));
                                // The shown price is discount_price if it is at least 0.01, else
                                // subject_money if at least 0.01, else 免费. Example: discount_price
                                // 0.0 with subject_money 99.5 gives ￥99.5, and both at 0.0 give
                                // 免费.
                                if(subjectObj.has("discount_price") && subjectObj.getDouble("discount_price") >= 0.01){
                                    model.setDiscount_price("￥" + subjectObj.get("discount_price"));
                                }else if(subjectObj.has("subject_money") && subjectObj.getDouble("subject_money") >= 0.01){
                                    model.setDiscount_price("￥" + subjectObj.get("subject_money"));
                                }else{
                                    model.setDiscount_price("免费");
                                }
                                // A missing field falls back to "0" here, and to 0 for recruit_num
                                // and enroll_num below.
                                if(subjectObj.has("subject_money")){
                                    model.setSubject_money("￥" + subjectObj.get("subject_money"));
                                }else{
                                    model.setSubject_money("0");
                                }
                                if(subjectObj.has("recruit_num")){
                                    model.setRecruit_num((int) subjectObj.get("recruit_num"));
                                }else{
                                    model.setRecruit_num(0);
                                }
                                if(subjectObj.has("enroll_num")){
                                    model.setEnroll_num((int) subjectObj.get("enroll_num"));
                                }else{
                                    model.setEnroll_num(0);
                                }
                                hotCourseFragment.dataList.add(model);
                            }
                            // The fragment's own adapter is notified because dataList belongs to
                            // that fragment.
                            hotCourseFragment.courseListAdapter.notifyDataSetChanged();
                        }

                        JSONArray teachDataArray = (JSONArray) data.get("teachers");
                        if(teachDataArray.length() > 0){
                            // Teacher entries go into a fresh list that is handed over whole; an
                            // empty array skips the update.
                            List<TeacherModel> list = new ArrayList<>();
                            for(int i = 0; i < teachDataArray.length(); i++){
                                JSONObject teacherObj = (JSONObject) teachDataArray.get(i);
                                TeacherModel model = new TeacherModel();
                                model.setID(String.valueOf(teacherObj.get("id")));
                                model.setName(String.valueOf(teacherObj.get("name")));
                                model.setPost(String.valueOf(teacherObj.get("post")));
                                model.setAvatar(String.valueOf(teacherObj.get("avatar")));
                                model.setIntroduction(String.valueOf(teacherObj.get("introduction")));
                                list.add(model);
                            }
                            teacherTeamFragment.notifyDataSetChanged(list);
                        }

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

    /**
     * Static, so it holds no reference to the activity; its pages are the prebuilt fragments in
     * list order.
     */
    public static class VpAdapter extends FragmentPagerAdapter {

        private List<Fragment> data;

        public VpAdapter(FragmentManager fm, List<Fragment> data) {
            super(fm);
            this.data = data;
        }

        @Override
        public int getCount() {
            // Always 3 here (and in MainActivity), one page per tab.
            return data.size();
        }

        @Override
        public Fragment getItem(int i) {
            return data.get(i);
        }

    }
}
