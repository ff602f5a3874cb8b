/*
 * Shows a paged list of courses fetched from the server in a pull-to-refresh list, and opens the
 * course detail screen when a row is tapped. initView sets the title and wires up the list, and
 * then requestNewData loads page 1. Pulling down repeats that load, and pulling up calls
 * requestMoreData with the current page counter. Both requests parse the same JSON shape into
 * CourseModel objects in dataList, the same list the adapter holds, so rows update by changing
 * dataList and calling notifyDataSetChanged. current is the shared page cursor: a refresh resets
 * it to 1, and it advances only when a response brings records.
 */
package com.sytabex.XWEducation.classes.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.sytabex.XWEducation.R;
import com.sytabex.XWEducation.adapter.CourseListAdapter;
import com.sytabex.XWEducation.base.BaseActivity;
import com.sytabex.XWEducation.base.BaseApplication;
import com.sytabex.XWEducation.other.common.activity.CourseDetailsActivity;
import com.sytabex.XWEducation.other.common.model.CourseModel;
import com.sytabex.XWEducation.other.common.network.InterfaceUrl;
import com.sytabex.XWEducation.other.common.network.OkGoHttpManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MineCourseActivity extends BaseActivity implements PullLoadMoreRecyclerView.PullLoadMoreListener {

    @BindView(R.id.title_bar)
    TextView title_bar; // 标题栏
    @BindView(R.id.course_recyclerView)
    PullLoadMoreRecyclerView course_recyclerView;   // 下拉刷新列表控件
    // 适配器
    private CourseListAdapter courseListAdapter;
    // 加载数据
    private int current = 1;   // 默认等于1
    /**
     * The adapter is built on this exact list instance, so it must be changed in place with clear
     * and add; assigning a new list here would leave the adapter showing the old rows.
     */
    private List<CourseModel> dataList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_course;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        title_bar.setText("我的课程");
        // 初始化适配器
        initRecyclerViewView();
    }

    // 点击
    @SuppressLint("WrongConstant")
    @OnClick({R.id.left_bar})
    public void viewsOnclick(View v) {
        switch (v.getId()) {
            case R.id.left_bar:
                finish();
                break;
        }
    }

    /// ********************************  列表适配器  **************************************
    // 列表界面
    @SuppressLint("WrongConstant")
    private void initRecyclerViewView() {
        course_recyclerView.setLinearLayout();
        // The indicator is shown at once because a request starts at the end of this method; every
        // callback of that request ends it with setPullLoadMoreCompleted.
        course_recyclerView.setRefreshing(true);
        course_recyclerView.setFooterViewText("loading");
        // Registers this activity so the list calls onRefresh on pull-down and onLoadMore on
        // pull-up.
        course_recyclerView.setOnPullLoadMoreListener(this);

        courseListAdapter = new CourseListAdapter(dataList);
        courseListAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        course_recyclerView.setAdapter(courseListAdapter);

        courseListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 获取选中的实体
                CourseModel mCourseModel = dataList.get(position);
                // 跳转课程详情
                Intent mIntent = new Intent(MineCourseActivity.this, CourseDetailsActivity.class);
                // The detail screen receives the course id under the key "id"; this is the string
                // taken from subject_id in the response.
                mIntent.putExtra("id", mCourseModel.getID());
                startActivity(mIntent);
            }
        });

        // 加载
        requestNewData();
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        requestNewData();
    }

    //上拉加载
    @Override
    public void onLoadMore() {
        requestMoreData();
    }


    // 网络请求
    // 数据请求、刷新
    private void requestNewData() {
        // Resetting first makes a refresh always fetch page 1, however many pages were appended
        // before.
        current = 1;
        BaseApplication.okGoHttpUtil.mycourseRequest(current, new OkGoHttpManager.Callback() {

            @Override
            public void onResponse(String res) {
                // The indicator is stopped before parsing, so it stops even when the body cannot
                // be parsed.
                course_recyclerView.setPullLoadMoreCompleted();
                try {
                    JSONObject result = new JSONObject(res);
                    // Only a status equal to InterfaceUrl.success updates anything; any other
                    // status leaves both dataList and current unchanged.
                    int resultStatus = (int) result.get("result");
                    // 成功
                    if (resultStatus == InterfaceUrl.success) {
                        @SuppressLint("WrongConstant") JSONObject data = (JSONObject) result.get("data");

                        @SuppressLint("WrongConstant") JSONArray recordsArr = (JSONArray) data.get("records");

                        // Old rows are cleared only after a successful status, so a failed refresh
                        // keeps the current list; if records is empty, the list ends up empty.
                        dataList.clear();
                        if (recordsArr.length() > 0) {
                            // For example, a refresh asks for page 1 and gets records, so current
                            // becomes 2 and the next pull-up requests page 2.
                            current += 1;
                            for (int i = 0; i < recordsArr.length(); i++) {
                                @SuppressLint("WrongConstant") JSONObject dataDic = (JSONObject) recordsArr.get(i);
                                CourseModel mCourseModel = new CourseModel();
                                mCourseModel.setID(String.valueOf(dataDic.get("subject_id")));
                                mCourseModel.setSubject_name(String.valueOf(dataDic.get("subject_name")));
                                mCourseModel.setSubject_img(String.valueOf(dataDic.get("subject_img")));
                                mCourseModel.setSubject(String.valueOf(dataDic.get("subject")));
                                // Every comma in start_time becomes " 至 ", so a value "A,B" is
                                // shown as "报名时间：A 至 B".
                                mCourseModel.setStart_time("报名时间：" + dataDic.get("start_time").toString().replaceAll(",", " 至 "));
                                // 优先取优惠价，然后取原价，否则免费
                                String money;
                                // Prices below 0.01 count as absent, so a 0 discount falls
                                // through to the original price and then to "免费".
                                if (dataDic.has("discount_price") && dataDic.getDouble("discount_price") >= 0.01) {
                                    money = "￥" + dataDic.get("discount_price");
                                } else if (dataDic.has("subject_money") && dataDic.getDouble("subject_money") >= 0.01) {
                                    money = "￥" + dataDic.get("subject_money");
                                } else {
                                    money = "免费";
                                }
                                // This field holds the display price rather than only the
                                // discount. For example, discount_price 0 with subject_money 99
                                // stores "￥99", and both values missing or below 0.01 store "免费".
                                mCourseModel.setDiscount_price(money);
                                // 判断是否有原价
                                if (dataDic.has("subject_money")) {
                                    mCourseModel.setSubject_money("￥" + dataDic.get("subject_money"));
                                } else {
                                    mCourseModel.setSubject_money("0");
                                }
                                // 剩余人数
                                if (dataDic.has("recruit_num")) {
                                    // A missing count defaults to 0, and the same default applies
                                    // to enroll_num and subject_status below.
                                    mCourseModel.setRecruit_num((int) dataDic.get("recruit_num"));
                                } else {
                                    mCourseModel.setRecruit_num(0);
                                }

                                // 已报名人数
                                if (dataDic.has("enroll_num")) {
                                    mCourseModel.setEnroll_num((int) dataDic.get("enroll_num"));
                                } else {
                                    mCourseModel.setEnroll_num(0);
                                }

                                if (dataDic.has("subject_status")) {
                                    mCourseModel.setSubject_status((int) dataDic.get("subject_status"));
                                } else {
                                    mCourseModel.setSubject_status(0);
                                }
                                dataList.add(mCourseModel);
                            }
                        }
                        // The notification runs even when records is empty, so a refresh that
                        // returns nothing still shows the cleared list.
                        courseListAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    // A parse failure is only printed, and the adapter is not notified for this
                    // response.
                    e.printStackTrace();
                }
            }

            // A network error stops the spinner and leaves the list as it was.
            @Override
            public void onError(Response<String> response) {
                course_recyclerView.setPullLoadMoreCompleted();
            }
        });
    }

    // 数据追加
    private void requestMoreData() {
        // Unlike a refresh, current is not reset here. It is the page after the last non-empty
        // response, for example 2 right after a refresh that returned records.
        BaseApplication.okGoHttpUtil.mycourseRequest(current, new OkGoHttpManager.Callback() {

            @Override
            public void onResponse(String res) {
                course_recyclerView.setPullLoadMoreCompleted();
                try {
                    JSONObject result = new JSONObject(res);
                    int resultStatus = (int) result.get("result");
                    // 成功
                    if (resultStatus == InterfaceUrl.success) {
                        @SuppressLint("WrongConstant") JSONObject data = (JSONObject) result.get("data");

                        @SuppressLint("WrongConstant") JSONArray recordsArr = (JSONArray) data.get("records");
                        // An empty page leaves current unchanged, so the next pull-up asks for the
                        // same page again.
                        if (recordsArr.length() > 0) {
                            current += 1;
                            for (int i = 0; i < recordsArr.length(); i++) {
                                @SuppressLint("WrongConstant") JSONObject dataDic = (JSONObject) recordsArr.get(i);

                                CourseModel mCourseModel = new CourseModel();
                                mCourseModel.setID(String.valueOf(dataDic.get("subject_id")));
                                mCourseModel.setSubject_name(String.valueOf(dataDic.get("subject_name")));
                                mCourseModel.setSubject_img(String.valueOf(dataDic.get("subject_img")));
                                mCourseModel.setSubject(String.valueOf(dataDic.get("subject")));
                                mCourseModel.setStart_time("报名时间：" + dataDic.get("start_time").toString().replaceAll(",", " 至 "));
                                // 优先取优惠价，然后取原价，否则免费
                                String money;
                                if (dataDic.has("discount_price") && dataDic.getDouble("discount_price") >= 0.01) {
                                    money = "￥" + dataDic.get("discount_price");
                                } else if (dataDic.has("subject_money") && dataDic.getDouble("subject_money") >= 0.01) {
                                    money = "￥" + dataDic.get("subject_money");
                                } else {
                                    money = "免费";
                                }
                                mCourseModel.setDiscount_price(money);
                                // 判断是否有原价
                                if (dataDic.has("subject_money")) {
                                    mCourseModel.setSubject_money("￥" + dataDic.get("subject_money"));
                                } else {
                                    mCourseModel.setSubject_money("0");
                                }
                                // 剩余人数
                                if (dataDic.has("recruit_num")) {
                                    mCourseModel.setRecruit_num((int) dataDic.get("recruit_num"));
                                } else {
                                    mCourseModel.setRecruit_num(0);
                                }

                                // 已报名人数
                                if (dataDic.has("enroll_num")) {
                                    mCourseModel.setEnroll_num((int) dataDic.get("enroll_num"));
                                } else {
                                    mCourseModel.setEnroll_num(0);
                                }

                                if (dataDic.has("subject_status")) {
                                    mCourseModel.setSubject_status((int) dataDic.get("subject_status"));
                                } else {
                                    mCourseModel.setSubject_status(0);
                                }
                                // New rows are appended after the existing ones; nothing is
                                // cleared on this path.
                                dataList.add(mCourseModel);
                            }
                            // Here the adapter is notified only when rows were added, since an
                            // empty page changes nothing.
                            courseListAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // current is left as it was, so a later pull-up retries the same page.
                course_recyclerView.setPullLoadMoreCompleted();
            }
        });
    }



}
