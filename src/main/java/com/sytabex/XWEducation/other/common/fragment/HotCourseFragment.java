/*
 * Shows a vertical list of courses inside a PullLoadMoreRecyclerView and opens
 * CourseDetailsActivity when a course is tapped, passing that course's ID under the "id" extra.
 * The adapter is built on the public dataList, so whatever that list holds is what the list shows.
 * initView sets up the view and adapter once, and both pull-to-refresh and load-more are turned
 * off.
 */
package com.sytabex.XWEducation.other.common.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.sytabex.XWEducation.R;
import com.sytabex.XWEducation.adapter.CourseListAdapter;
import com.sytabex.XWEducation.base.BaseFragment;
import com.sytabex.XWEducation.other.common.activity.CourseDetailsActivity;
import com.sytabex.XWEducation.other.common.model.CourseModel;
import com.sytabex.XWEducation.other.common.recycleview.CustomRecycleviewManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门课程
 */
public class HotCourseFragment extends BaseFragment {

    @BindView(R.id.list_recycler_view)
    PullLoadMoreRecyclerView list_recycler_view;
    /**
     * The adapter is constructed on this same list instance, and the click handler indexes it by
     * adapter position, so the two must stay in step.
     */
    public List<CourseModel> dataList = new ArrayList<>();
    public CourseListAdapter courseListAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hot_course;
    }

    @Override
    protected void initView() {
        initRecyclerViewView();
    }

    /**
     * 初始化Recycleview
     */
    @SuppressLint("WrongConstant")
    private void initRecyclerViewView() {
        CustomRecycleviewManager manager =new CustomRecycleviewManager(getContext());
        // LinearLayout.VERTICAL has the same value as the RecyclerView orientation constant, but
        // lint flags the foreign constant, which is why the method suppresses WrongConstant.
        manager.setOrientation(LinearLayout.VERTICAL);
        manager.setScrollEnabled(false);
        list_recycler_view.getRecyclerView().setLayoutManager(manager);
        list_recycler_view.setLinearLayout();
        // Because refresh and load-more are both off, the list changes only when dataList or the
        // adapter is updated from outside this method.
        list_recycler_view.setPullRefreshEnable(false);
        list_recycler_view.setPushRefreshEnable(false);

        courseListAdapter =new CourseListAdapter(dataList);
        courseListAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        list_recycler_view.setAdapter(courseListAdapter);
        courseListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position comes from the adapter, so it is valid for dataList only while that
                // list is the one the adapter displays.
                CourseModel courseModel =dataList.get(position);
                Intent intent =new Intent(getContext(), CourseDetailsActivity.class);
                intent.putExtra("id",courseModel.getID());
                startActivity(intent);
            }
        });

    }
}
