/*
 * Lets the user search courses by typed text, by a category and subcategory picked in a side
 * drawer, and by a two-state sort toggle. Results show in a paged pull-to-refresh list, and
 * tapping a result opens the course details. Every filter change goes through requestNewData,
 * which resets to page 1 and replaces dataList, while load-more appends the page held in current.
 * The category tree is fetched once and gets an all-courses entry at its head; the drawer's left
 * list shows the categories and its right list shows the children of the chosen one. Intent extras
 * can preselect a category by list position or a subcategory by value once that tree has arrived.
 */
package com.sytabex.XWEducation.classes.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.xw.repo.XEditText;
import com.sytabex.XWEducation.R;
import com.sytabex.XWEducation.adapter.CourseListAdapter;
import com.sytabex.XWEducation.adapter.DrawerTypeLeftAdapter;
import com.sytabex.XWEducation.adapter.DrawerTypeRightAdapter;
import com.sytabex.XWEducation.adapter.ItemHeaderDecoration;
import com.sytabex.XWEducation.adapter.RvListener;
import com.sytabex.XWEducation.base.BaseActivity;
import com.sytabex.XWEducation.base.BaseApplication;
import com.sytabex.XWEducation.other.common.activity.CourseDetailsActivity;
import com.sytabex.XWEducation.other.common.model.CourseModel;
import com.sytabex.XWEducation.other.common.model.CourseTypeCategoriesModel;
import com.sytabex.XWEducation.other.common.model.CourseTypeChildrenModel;
import com.sytabex.XWEducation.other.common.network.InterfaceUrl;
import com.sytabex.XWEducation.other.common.network.OkGoHttpManager;
import com.sytabex.XWEducation.other.toolclass.utils.NSLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeSearchActivity extends BaseActivity implements DrawerLayout.DrawerListener {
    /**
     * mess holds the search text and starts empty, so the first search sends no text. type_id and
     * children_id are the category and subcategory values sent with every search, and picking the
     * all-courses entry sets them to null.
     */
    private String mess = "", type_id = null, children_id = null, previous_position,
            children_value, label;
    private LinearLayoutManager linearLayoutManager;
    private DrawerTypeLeftAdapter drawerTypeLeftAdapter;
    private DrawerTypeRightAdapter drawerTypeRightAdapter;
    /**
     * isMoved is read only in setChecked's non-click branch, where a true value skips one
     * setCheckedPosition and is then reset. sortType starts true and is sent as 1, with false sent
     * as 0.
     */
    private boolean isMoved, sortType = true;
    /**
     * Next page to request: requestNewData resets it to 1, and each non-empty page moves it on by
     * one, e.g. after page 1 and one successful load-more it holds 3.
     */
    private int current = 1;
    private View emptyView;
    /**
     * Given to CourseListAdapter when it is built; the request callbacks change this list and then
     * call notifyDataSetChanged, and item clicks read from it by position.
     */
    private List<CourseModel> dataList = new ArrayList<>();
    private CourseListAdapter courseListAdapter;
    private List<CourseTypeCategoriesModel> categoriesDataList = new ArrayList<>();
    /**
     * Children of the category chosen on the left. setChecked updates both this list and
     * drawerTypeRightAdapter's data, so the right-side click handler indexes the same entries that
     * are on screen.
     */
    private List<CourseTypeChildrenModel> childrenDataList = new ArrayList<>();
    @BindView(R.id.release_drawer)
    DrawerLayout drawer_goods_left;
    @BindView(R.id.search_bar_et)
    XEditText search_bar_et;
    @BindView(R.id.recycler_goods_left)
    RecyclerView recycler_goods_left;
    @BindView(R.id.recycler_goods_right)
    RecyclerView recycler_goods_right;
    @BindView(R.id.type_tv)
    TextView type_tv;
    @BindView(R.id.course_recyclerView)
    PullLoadMoreRecyclerView course_recyclerView;
    @BindView(R.id.sorting_layout)
    LinearLayout sorting_layout;
    @BindView(R.id.sorting_img)
    ImageView sorting_img;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_search;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        // value seeds type_id for the very first search, while position and children_value take
        // effect only after the category tree loads.
        label = getIntent().getStringExtra("label");
        type_id = getIntent().getStringExtra("value");
        children_value = getIntent().getStringExtra("children_value");
        previous_position = getIntent().getStringExtra("position");
        NSLog.d("点击=" + children_value + "\n" + label);
        // Order matters: initRecyclerViewView creates the adapter and the empty view before its
        // own requestNewData call, whose reply uses both. The category request comes last because
        // its reply builds the drawer and may start more searches.
        listenEditTextChanges();
        initRecyclerViewView();
        requestLeftLargedata();

    }

    @Override
    protected void setListener() {
        drawer_goods_left.addDrawerListener(this);
    }

    @OnClick({R.id.search_bar_left, R.id.close_img, R.id.type_tv, R.id.sorting_layout})
    @SuppressLint("WrongConstant")
    public void viewsOnclick(View view) {
        switch (view.getId()) {
            case R.id.search_bar_left:
                finish();
                break;
            case R.id.close_img:
                drawer_goods_left.closeDrawer(Gravity.START);
                break;
            case R.id.type_tv:
                drawer_goods_left.openDrawer(Gravity.START);
                break;

            case R.id.sorting_layout:
                // sortType is flipped before requestNewData so the new page-1 search already uses
                // the new order; true shows sorting_up and sends 1.
                sortType = !sortType;
                requestNewData();
                sorting_img.setImageDrawable(sortType ? getResources().getDrawable(R.mipmap.sorting_up) : getResources().getDrawable(R.mipmap.sorting_top));
                break;

        }
    }

    private void listenEditTextChanges() {
        search_bar_et.setCursorVisible(true);
        search_bar_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // Every edit starts a new page-1 request, so typing sends one request per keystroke;
            // only the reply for the latest text is shown.
            @Override
            public void afterTextChanged(Editable editable) {
                mess = String.valueOf(search_bar_et.getText());
                requestNewData();
            }
        });
    }

    @SuppressLint("WrongConstant")
    private void initRecyclerViewView() {
        course_recyclerView.setLinearLayout();
        courseListAdapter = new CourseListAdapter(dataList);
        courseListAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        course_recyclerView.setAdapter(courseListAdapter);
        course_recyclerView.setOnPullLoadMoreListener(new PullLoadMoreListener());
        courseListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is used directly as an index into dataList, so the adapter's rows
                // must follow dataList's order.
                final CourseModel model = dataList.get(position);
                Intent intent = new Intent(HomeSearchActivity.this, CourseDetailsActivity.class);
                intent.putExtra("id", model.getID());
                startActivity(intent);
            }
        });
        // Inflated with the list's parent for layout params but not attached to it; requestNewData
        // installs it on the adapter only when page 1 comes back empty.
        emptyView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) course_recyclerView.getParent(), false);
        requestNewData();
    }

    private void setDataDrawer_goods_left() {
        drawer_goods_left.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        linearLayoutManager = new LinearLayoutManager(this);
        recycler_goods_left.setLayoutManager(linearLayoutManager);
        drawerTypeLeftAdapter = new DrawerTypeLeftAdapter(this, categoriesDataList, new RvListener() {
            @Override
            public void onItemClick(int type, int position) {
                // Tapping a category drops the intent's position preset and selects that category,
                // which sets type_id and refills the right list; no search runs until a child is
                // tapped.
                previous_position = null;
                isMoved = true;
                setChecked(position, true);
            }
        });

        recycler_goods_left.setAdapter(drawerTypeLeftAdapter);
        // This check always passes here, because requestLeftLargedata has already put the
        // all-courses entry at index 0. The right side therefore starts with that entry's single
        // child, and children_id becomes null.
        if (categoriesDataList.size() > 0) {
            CourseTypeCategoriesModel model = categoriesDataList.get(0);
            drawerTypeRightAdapter = new DrawerTypeRightAdapter(model.getChildrenModel());
            recycler_goods_right.setAdapter(drawerTypeRightAdapter);
            recycler_goods_right.setLayoutManager(new GridLayoutManager(this, 1));
            childrenDataList = model.getChildrenModel();
            drawerTypeRightAdapter.setNewData(model.getChildrenModel());
            children_id = model.getValue();
        }
        // Needs drawerTypeRightAdapter, which is created just above.
        chooseSmallItems();
        //从课程首页大类跳转过来
        if (null != previous_position && previous_position.length() > 0) {
            isMoved = true;
            // The +1 skips the all-courses entry, so an intent position of "0" selects index 1,
            // the first category from the server. Integer.valueOf throws NumberFormatException if
            // the text is not a number.
            setChecked(Integer.valueOf(previous_position) + 1, true);
            type_tv.setText(label);
            requestNewData();
        }
        //首页的课程分类
        if ((null != children_value && children_value.length() > 0)) {
            for (int i = 0; i < categoriesDataList.size(); i++) {
                CourseTypeCategoriesModel model = categoriesDataList.get(i);
                for (int j = 0; j < model.getChildrenModel().size(); j++) {
                    CourseTypeChildrenModel childrenModel = model.getChildrenModel().get(j);
                    if (children_value.equals(childrenModel.getValue())) {
                        isMoved = true;
                        setChecked(i, true);
                        children_id = children_value;
                        type_tv.setText(label);
                        requestNewData();
                    }
                }
            }
        }

    }

    private void setChecked(int position, boolean isLeftClick) {
        // Negative positions are ignored; a position past the end of categoriesDataList makes get
        // throw.
        if (position < 0) {
            return;
        }
        CourseTypeCategoriesModel model = categoriesDataList.get(position);
        // type_id becomes the category's value (null for the all-courses entry), and the right
        // list switches to that category's children.
        type_id = model.getValue();
        childrenDataList = model.getChildrenModel();
        drawerTypeRightAdapter.setNewData(model.getChildrenModel());
        drawerTypeRightAdapter.notifyDataSetChanged();
        if (isLeftClick) {
            drawerTypeLeftAdapter.setCheckedPosition(position);
        } else {
            if (isMoved) {
                isMoved = false;
            } else {
                drawerTypeLeftAdapter.setCheckedPosition(position);
            }
            ItemHeaderDecoration.setCurrentTag(String.valueOf(position));
        }
        moveToCenter(position);
    }


    private void moveToCenter(int position) {
        // getChildAt takes an index among the laid-out children, so the adapter position is
        // shifted by the first visible position. For an item that is not laid out, getChildAt
        // returns null and nothing scrolls.
        View childAt = recycler_goods_left.getChildAt(position
                - linearLayoutManager.findFirstVisibleItemPosition());
        if (childAt != null) {
            // Moves the item's top edge to the list's vertical middle: a top of 500 px in an 800
            // px list scrolls down by 100 px, and a negative value scrolls up.
            int y = (childAt.getTop() - recycler_goods_left.getHeight() / 2);
            recycler_goods_left.smoothScrollBy(0, y);
        }
    }

    /**
     * Pulling down restarts at page 1 and replaces the results; pulling up fetches the page held
     * in current and appends it.
     */
    class PullLoadMoreListener implements PullLoadMoreRecyclerView.PullLoadMoreListener {
        @Override
        public void onRefresh() {
            requestNewData();
        }

        @Override
        public void onLoadMore() {
            requestMoreData();
        }
    }

    //第二种点击方式  type  children_id
    private void chooseSmallItems() {
        // Tapping a child uses its value as children_id, shows its label on type_tv, closes the
        // drawer and searches from page 1; type_id keeps the value from the last category
        // selection.
        drawerTypeRightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @SuppressLint({"WrongConstant", "SetTextI18n"})
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CourseTypeChildrenModel courseTypeChildrenModel = childrenDataList.get(position);
                type_tv.setText(courseTypeChildrenModel.getLabel());
                children_id = courseTypeChildrenModel.getValue();
                drawer_goods_left.closeDrawer(Gravity.START);
                requestNewData();
            }
        });
    }

    private void requestNewData() {
        current = 1;
        // A reply for text that has since changed is dropped; the search for the new text follows.
        final String sent = mess;
        // current is always 1 here; sortType goes out as 1 or 0.
        BaseApplication.okGoHttpUtil.courseTypeSearchRequest(sent, type_id, children_id, sortType ? 1 : 0, current, new OkGoHttpManager.Callback() {
            @Override
            public void onResponse(String body) {
                // The pull or load indicator is stopped for every reply, stale ones included,
                // before the check below.
                course_recyclerView.setPullLoadMoreCompleted();
                if (!sent.equals(mess)) {
                    return;
                }
                try {
                    JSONObject backJson = new JSONObject(body);
                    int code = (int) backJson.get("result");
                    if (code == InterfaceUrl.success) {
                        JSONObject jsonObject = (JSONObject) backJson.get("data");
                        JSONArray records = (JSONArray) jsonObject.get("records");
                        // Old results are cleared before the emptiness check, so an empty page 1
                        // leaves an empty list with the empty view installed.
                        dataList.clear();
                        if (records.length() > 0) {
                            // After a non-empty page 1, current becomes 2, the page the next
                            // load-more asks for.
                            current++;
                            for (int i = 0; i < records.length(); i++) {
                                JSONObject jo = (JSONObject) records.get(i);
                                CourseModel courseListModel = new CourseModel();
                                courseListModel.setID(String.valueOf(jo.get("id")));
                                courseListModel.setSubject_name(String.valueOf(jo.get("subject_name")));
                                courseListModel.setSubject_img(String.valueOf(jo.get("subject_img")));
                                courseListModel.setSubject(String.valueOf(jo.get("subject")));
                                // Commas in reg_time become " 至 ", so "start,end" is shown as
                                // "start 至 end" after the prefix.
                                courseListModel.setStart_time("报名时间：" + (jo.get("reg_time").toString().replaceAll(",", " 至 ")));
                                String discountPrice;
                                // Shows the discount price if it is at least 0.01, otherwise the
                                // full price, otherwise "free".
                                if (jo.has("discount_price") && jo.getDouble("discount_price") >= 0.01) {
                                    discountPrice = "￥" + jo.get("discount_price");
                                } else if (jo.has("subject_money") && jo.getDouble("subject_money") >= 0.01) {
                                    discountPrice = "￥" + jo.get("subject_money");
                                } else {
                                    discountPrice = "免费";
                                }
                                courseListModel.setDiscount_price(discountPrice);
                                // The full price keeps its raw value with a currency sign, or
                                // becomes "0" with no sign when the key is absent.
                                if (jo.has("subject_money")) {
                                    courseListModel.setSubject_money("￥" + jo.get("subject_money"));
                                } else {
                                    courseListModel.setSubject_money("0");
                                }
                                // A missing count or status defaults to 0.
                                if (jo.has("recruit_num")) {
                                    courseListModel.setRecruit_num((int) jo.get("recruit_num"));
                                } else {
                                    courseListModel.setRecruit_num(0);
                                }
                                if (jo.has("enroll_num")) {
                                    courseListModel.setEnroll_num((int) jo.get("enroll_num"));
                                } else {
                                    courseListModel.setEnroll_num(0);
                                }
                                if (jo.has("subject_status")) {
                                    courseListModel.setSubject_status((int) jo.get("subject_status"));
                                } else {
                                    courseListModel.setSubject_status(0);
                                }
                                dataList.add(courseListModel);
                            }
                        } else {
                            courseListAdapter.setEmptyView(emptyView);
                        }
                        courseListAdapter.notifyDataSetChanged();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                course_recyclerView.setPullLoadMoreCompleted();
            }
        });
    }

    private void requestMoreData() {
        // Sends the page in current with the current text and filters and adds the reply to the
        // end of dataList without clearing it.
        BaseApplication.okGoHttpUtil.courseTypeSearchRequest(mess, type_id, children_id, sortType ? 1 : 0, current, new OkGoHttpManager.Callback() {
            @Override
            public void onResponse(String body) {
                course_recyclerView.setPullLoadMoreCompleted();
                try {
                    JSONObject backJson = new JSONObject(body);
                    int code = (int) backJson.get("result");
                    if (code == InterfaceUrl.success) {
                        JSONObject jsonObject = (JSONObject) backJson.get("data");
                        JSONArray records = (JSONArray) jsonObject.get("records");
                        // An empty page leaves both current and the list unchanged, so the next
                        // load-more asks for the same page again.
                        if (records.length() > 0) {
                            current++;
                            for (int i = 0; i < records.length(); i++) {
                                JSONObject jo = (JSONObject) records.get(i);
                                CourseModel courseListModel = new CourseModel();
                                courseListModel.setID(String.valueOf(jo.get("id")));
                                courseListModel.setSubject_name(String.valueOf(jo.get("subject_name")));
                                courseListModel.setSubject_img(String.valueOf(jo.get("subject_img")));
                                courseListModel.setSubject(String.valueOf(jo.get("subject")));
                                courseListModel.setStart_time("报名时间：" + (jo.get("reg_time").toString().replaceAll(",", " 至 ")));
                                String discountPrice;
                                // Same price choice as in requestNewData: discount_price 0 with
                                // subject_money 99 shows ￥99, and both absent shows 免费.
                                if (jo.has("discount_price") && jo.getDouble("discount_price") >= 0.01) {
                                    discountPrice = "￥" + jo.get("discount_price");
                                } else if (jo.has("subject_money") && jo.getDouble("subject_money") >= 0.01) {
                                    discountPrice = "￥" + jo.get("subject_money");
                                } else {
                                    discountPrice = "免费";
                                }
                                courseListModel.setDiscount_price(discountPrice);
                                if (jo.has("subject_money")) {
                                    courseListModel.setSubject_money("￥" + jo.get("subject_money"));
                                } else {
                                    courseListModel.setSubject_money("0");
                                }
                                if (jo.has("recruit_num")) {
                                    courseListModel.setRecruit_num((int) jo.get("recruit_num"));
                                } else {
                                    courseListModel.setRecruit_num(0);
                                }
                                if (jo.has("enroll_num")) {
                                    courseListModel.setEnroll_num((int) jo.get("enroll_num"));
                                } else {
                                    courseListModel.setEnroll_num(0);
                                }
                                if (jo.has("subject_status")) {
                                    courseListModel.setSubject_status((int) jo.get("subject_status"));
                                } else {
                                    courseListModel.setSubject_status(0);
                                }
                                dataList.add(courseListModel);
                            }
                            courseListAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                course_recyclerView.setPullLoadMoreCompleted();
            }
        });
    }

    //分类数据源
    private void requestLeftLargedata() {
        // Fetched once from initView. The drawer is built only when the reply succeeds with a
        // non-empty list; otherwise neither the drawer nor the right adapter is set up.
        BaseApplication.okGoHttpUtil.courseTypeRequest(new OkGoHttpManager.Callback() {
            @Override
            public void onResponse(String body) {
                try {
                    JSONObject backJson = new JSONObject(body);
                    int code = (int) backJson.get("result");
                    if (code == InterfaceUrl.success) {
                        JSONObject jsonObject = (JSONObject) backJson.get("data");
                        JSONArray list = (JSONArray) jsonObject.get("list");
                        if (list.length() > 0) {
                            categoriesDataList.clear();
                            for (int i = 0; i < list.length(); i++) {
                                JSONObject jo = (JSONObject) list.get(i);
                                CourseTypeCategoriesModel model = new CourseTypeCategoriesModel();
                                model.setLabel((String) jo.get("label"));
                                model.setValue((String) jo.get("value"));
                                List<CourseTypeChildrenModel> childrenModels = new ArrayList<>();
                                // children is read through its string form and parsed again, which
                                // accepts either a JSON array value or a string holding one.
                                JSONArray children = new JSONArray(String.valueOf(jo.get("children")));
                                if (children.length() > 0) {
                                    for (int j = 0; j < children.length(); j++) {
                                        JSONObject typeJsonObject = (JSONObject) children.get(j);
                                        CourseTypeChildrenModel childrenModel = new CourseTypeChildrenModel();
                                        childrenModel.setLabel((String) typeJsonObject.get("label"));
                                        childrenModel.setValue((String) typeJsonObject.get("value"));
                                        childrenModels.add(childrenModel);
                                    }
                                }
                                model.setChildrenModel(childrenModels);
                                categoriesDataList.add(model);
                            }
                            //左边首部全部课程 children_id
                            CourseTypeCategoriesModel categoriesModel = new CourseTypeCategoriesModel();
                            categoriesModel.setLabel("全部课程");
                            categoriesModel.setValue(null);
                            // Inserted at index 0 after the loop, which moves every server
                            // category up by one; the +1 applied to the intent position depends on
                            // this. Its value and its only child's value are null, so choosing it
                            // clears type_id or children_id.
                            categoriesDataList.add(0, categoriesModel);
                            List<CourseTypeChildrenModel> childrenModels = new ArrayList<>();
                            CourseTypeChildrenModel childrenModel = new CourseTypeChildrenModel();
                            childrenModel.setLabel("全部课程");
                            childrenModel.setValue(null);
                            childrenModels.add(childrenModel);
                            categoriesModel.setChildrenModel(childrenModels);
                            setDataDrawer_goods_left();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Failures are only logged, and the drawer stays unset.
                NSLog.i("商品大类报错=" + response.message());
            }
        });
    }


    /**
     * The drawer callbacks registered in setListener do nothing.
     */
    @Override
    public void onDrawerSlide(@NonNull View view, float v) {

    }

    @Override
    public void onDrawerOpened(@NonNull View view) {

    }

    @Override
    public void onDrawerClosed(@NonNull View view) {

    }

    @Override
    public void onDrawerStateChanged(int i) {

    }

    //顶部状态栏
    @Override
    protected void initImmersionBar() {
        // The base setup runs first; then this activity switches to full-screen mode with bar
        // alpha 1.
        super.initImmersionBar();
        ImmersionBar.with(this).fullScreen(true).barAlpha(1f).init();
    }
}
