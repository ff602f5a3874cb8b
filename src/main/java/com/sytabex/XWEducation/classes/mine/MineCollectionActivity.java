/*
 * Shows the user's collected courses (type 1) and institutions (type 0) as two paged lists, one
 * visible at a time by tab. Both lists are loaded at start and again after every edit of the
 * search box, with the box text in mess sent along. A refresh resets that list's page in current
 * to 1 and replaces its rows; load more asks for the stored page and appends. parseRecords turns
 * each reply into MineCollectionModel rows, and the activity fills the same list objects the
 * adapters hold, then notifies them. Tapping a row opens its detail screen; tapping delete
 * uncollects it and removes the row.
 */
package com.sytabex.XWEducation.classes.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.xw.repo.XEditText;
import com.sytabex.XWEducation.R;
import com.sytabex.XWEducation.adapter.MineColletionLeftAdapter;
import com.sytabex.XWEducation.adapter.MineColletionRightAdapter;
import com.sytabex.XWEducation.base.BaseActivity;
import com.sytabex.XWEducation.base.BaseApplication;
import com.sytabex.XWEducation.classes.mine.model.MineCollectionModel;
import com.sytabex.XWEducation.other.common.activity.CourseDetailsActivity;
import com.sytabex.XWEducation.other.common.activity.InstitutionsDetailsActivity;
import com.sytabex.XWEducation.other.common.network.InterfaceUrl;
import com.sytabex.XWEducation.other.common.network.OkGoHttpManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收藏：课程（收藏类型 1）和机构（收藏类型 0）两个列表，由两个标签切换，搜索框的内容为 mess
 */
public class MineCollectionActivity extends BaseActivity {

    private TextView title_bar;
    private XEditText search_bar_et;//搜索
    private TextView course_tab, institu_tab;//课程、机构标签
    private PullLoadMoreRecyclerView course_recyclerView, institu_recyclerView;//课程、机构列表

    private MineColletionLeftAdapter leftAdapter;//课程
    private MineColletionRightAdapter rightAdapter;//机构
    /**
     * These list objects are handed to the adapters and are only ever cleared and refilled, never
     * replaced, so the adapters keep showing them.
     */
    private List<MineCollectionModel> courseList = new ArrayList<>();
    private List<MineCollectionModel> instituList = new ArrayList<>();
    // Next page of each list, indexed by collect type (0 机构, 1 课程).
    private int[] current = {1, 1};
    /**
     * Starts empty, so the first loads in initView search with empty text; afterTextChanged
     * updates it before requesting again.
     */
    private String mess = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_collection;
    }

    @Override
    protected void initView() {
        title_bar = findViewById(R.id.title_bar);
        search_bar_et = findViewById(R.id.search_bar_et);
        course_tab = findViewById(R.id.course_tab);
        institu_tab = findViewById(R.id.institu_tab);
        course_recyclerView = findViewById(R.id.course_recyclerView);
        institu_recyclerView = findViewById(R.id.institu_recyclerView);
        title_bar.setText("我的收藏");

        leftAdapter = new MineColletionLeftAdapter(courseList);
        rightAdapter = new MineColletionRightAdapter(instituList);
        // The type passed here is captured by the list's refresh, load-more and row-click
        // listeners, so each list always requests and reads its own data.
        initRecyclerView(course_recyclerView, leftAdapter, 1);
        initRecyclerView(institu_recyclerView, rightAdapter, 0);
        // The course tab is shown first.
        selectTab(1);
        // Both lists are loaded now, so switching tabs later shows rows without another request.
        requestNewData(1);
        requestNewData(0);
    }

    @Override
    protected void setListener() {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @SuppressLint("NonConstantResourceId")
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.left_bar:
                        finish();
                        break;
                    case R.id.course_tab:
                        selectTab(1);
                        break;
                    case R.id.institu_tab:
                        selectTab(0);
                        break;
                }
            }
        };
        findViewById(R.id.left_bar).setOnClickListener(clickListener);
        course_tab.setOnClickListener(clickListener);
        institu_tab.setOnClickListener(clickListener);
        // Every edit searches both lists again from page 1.
        search_bar_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the box's full current text, so each request uses the whole search term,
                // not just the latest change.
                mess = String.valueOf(search_bar_et.getText());
                requestNewData(1);
                requestNewData(0);
            }
        });
    }

    /**
     * Only type 1 gives the course list; any other value gives the institution list, and dataList
     * below follows the same rule.
     */
    private PullLoadMoreRecyclerView listView(int type) {
        return type == 1 ? course_recyclerView : institu_recyclerView;
    }

    private List<MineCollectionModel> dataList(int type) {
        return type == 1 ? courseList : instituList;
    }

    // 切换标签：1 课程，0 机构
    private void selectTab(int type) {
        // Exactly one list is visible at a time, and the selected tab's text takes the main color.
        course_recyclerView.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        institu_recyclerView.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        course_tab.setTextColor(getResources().getColor(type == 1 ? R.color.main_color : R.color.black_color));
        institu_tab.setTextColor(getResources().getColor(type == 0 ? R.color.main_color : R.color.black_color));
    }

    @SuppressLint("WrongConstant")
    private void initRecyclerView(PullLoadMoreRecyclerView recyclerView, BaseQuickAdapter adapter, final int type) {
        recyclerView.setLinearLayout();
        // The spinner shows from the start until the first reply or error calls
        // setPullLoadMoreCompleted.
        recyclerView.setRefreshing(true);
        recyclerView.setFooterViewText("loading");
        recyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                requestNewData(type);
            }

            @Override
            public void onLoadMore() {
                requestMoreData(type);
            }
        });
        adapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @SuppressLint("NonConstantResourceId")
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the same list the adapter shows, so the tapped row's model
                // is read directly from it.
                MineCollectionModel model = dataList(type).get(position);
                switch (view.getId()) {
                    case R.id.content_view://打开详情
                        // Courses open CourseDetailsActivity and institutions
                        // InstitutionsDetailsActivity, both given the item id as the "id" extra.
                        Intent intent = new Intent(MineCollectionActivity.this, type == 1 ? CourseDetailsActivity.class : InstitutionsDetailsActivity.class);
                        intent.putExtra("id", model.getID());
                        startActivity(intent);
                        break;
                    case R.id.delete_tv://取消收藏
                        requestCancelCollection(type, model.getID(), position);
                        break;
                }
            }
        });
    }

    // 数据请求、刷新
    private void requestNewData(final int type) {
        // Resetting the page first makes the request ask for page 1.
        current[type] = 1;
        BaseApplication.okGoHttpUtil.collectionListRequest(mess, type, current[type], new OkGoHttpManager.Callback() {
            @Override
            public void onResponse(String res) {
                // A successful refresh replaces the list even when the new first page is empty (a
                // search without hits); the spinner always stops.
                List<MineCollectionModel> records = parseRecords(res, type);
                // A null result means the reply failed, so the old rows stay; an empty non-null
                // result clears the list.
                if (records != null) {
                    dataList(type).clear();
                    dataList(type).addAll(records);
                    if (records.size() > 0) {
                        // The page only advances when rows came back: 10 rows on page 1 set
                        // current to 2, so the next load more asks for page 2; an empty page 1
                        // leaves it at 1.
                        current[type] += 1;
                    }
                }
                // The spinner or footer stops whether or not rows were added.
                listView(type).setPullLoadMoreCompleted();
                (type == 1 ? leftAdapter : rightAdapter).notifyDataSetChanged();
            }

            @Override
            public void onError(Response<String> response) {
                // On a network error the rows and the page number are left as they were.
                listView(type).setPullLoadMoreCompleted();
            }
        });
    }

    // 数据追加
    private void requestMoreData(final int type) {
        // Uses the stored page without resetting it, so it continues from where the last
        // successful load stopped.
        BaseApplication.okGoHttpUtil.collectionListRequest(mess, type, current[type], new OkGoHttpManager.Callback() {
            @Override
            public void onResponse(String res) {
                List<MineCollectionModel> records = parseRecords(res, type);
                // An empty or failed page neither adds rows nor advances the page, so the next
                // pull asks for the same page again.
                if (records != null && records.size() > 0) {
                    dataList(type).addAll(records);
                    current[type] += 1;
                }
                listView(type).setPullLoadMoreCompleted();
                (type == 1 ? leftAdapter : rightAdapter).notifyDataSetChanged();
            }

            @Override
            public void onError(Response<String> response) {
                listView(type).setPullLoadMoreCompleted();
            }
        });
    }

    /**
     * The page's records, or null when the reply is not a success. Course records carry id,
     * subject_name, subject_img, subject, reg_time ("a,b") and optional discount_price /
     * subject_money (decimals), recruit_num / enroll_num (integers); institution records carry id,
     * services_name, banner_img, services_type, subject_num, collection_num.
     */
    private List<MineCollectionModel> parseRecords(String res, int type) {
        try {
            JSONObject result = new JSONObject(res);
            // The reply's result field is read as an int and compared with InterfaceUrl.success;
            // any other code returns null so callers keep their rows.
            if ((int) result.get("result") != InterfaceUrl.success) {
                return null;
            }
            List<MineCollectionModel> dataList = new ArrayList<>();
            // Records sit under data.records; each becomes one model in reply order.
            JSONArray recordsArr = (JSONArray) ((JSONObject) result.get("data")).get("records");
            for (int i = 0; i < recordsArr.length(); i++) {
                JSONObject dataDic = (JSONObject) recordsArr.get(i);
                MineCollectionModel model = new MineCollectionModel();
                // String.valueOf turns a numeric id into text, so the id is stored the same way
                // whatever type the reply uses.
                model.setID(String.valueOf(dataDic.get("id")));
                if (type == 1) {
                    model.setSubject_name(String.valueOf(dataDic.get("subject_name")));
                    model.setSubject_img(String.valueOf(dataDic.get("subject_img")));
                    model.setSubject(String.valueOf(dataDic.get("subject")));
                    // Commas in reg_time become " 至 ", so "a,b" is shown as "报名时间：a 至 b".
                    model.setStart_time("报名时间：" + dataDic.get("reg_time").toString().replaceAll(",", " 至 "));
                    // 优先取优惠价，然后取原价，否则免费
                    if (dataDic.has("discount_price") && dataDic.getDouble("discount_price") >= 0.01) {
                        // A discount of at least 0.01 wins; otherwise a price of at least 0.01 is
                        // used, else "免费": discount 0 with price 30 gives "￥30", and both missing
                        // gives "免费". The value is printed as the reply gave it, so 30.5 shows as
                        // "￥30.5".
                        model.setDiscount_price("￥" + dataDic.get("discount_price"));
                    } else if (dataDic.has("subject_money") && dataDic.getDouble("subject_money") >= 0.01) {
                        model.setDiscount_price("￥" + dataDic.get("subject_money"));
                    } else {
                        model.setDiscount_price("免费");
                    }
                    // A missing price is stored as plain "0", without the ￥ sign.
                    model.setSubject_money(dataDic.has("subject_money") ? "￥" + dataDic.get("subject_money") : "0");
                    // Missing counts default to 0.
                    model.setRecruit_num(dataDic.has("recruit_num") ? (int) dataDic.get("recruit_num") : 0);
                    model.setEnroll_num(dataDic.has("enroll_num") ? (int) dataDic.get("enroll_num") : 0);
                } else {
                    model.setServices_name(String.valueOf(dataDic.get("services_name")));
                    // The institution picture goes into subject_img, the same field courses use
                    // for their picture.
                    model.setSubject_img(String.valueOf(dataDic.get("banner_img")));
                    model.setServices_type(String.valueOf(dataDic.get("services_type")));
                    model.setSubject_num(String.valueOf(dataDic.get("subject_num")));
                    model.setCollection_num(String.valueOf(dataDic.get("collection_num")));
                }
                dataList.add(model);
            }
            return dataList;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    // 取消收藏，成功后移除该行
    private void requestCancelCollection(final int type, String id, final int position) {
        // Sends the row's type and id; only a success result removes the row at the tapped
        // position through its adapter, and any other result or a parse error leaves the list
        // unchanged.
        BaseApplication.okGoHttpUtil.collectionRequest(type, id, 0, new OkGoHttpManager.Callback() {
            @Override
            public void onResponse(String res) {
                try {
                    JSONObject result = new JSONObject(res);
                    if ((int) result.get("result") == InterfaceUrl.success) {
                        if (type == 1) {
                            leftAdapter.removeData(position);
                        } else {
                            rightAdapter.removeData(position);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // On a network error the row stays in the list.
            @Override
            public void onError(Response<String> response) {
            }
        });
    }
}
