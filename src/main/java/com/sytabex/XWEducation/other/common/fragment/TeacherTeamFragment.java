/*
 * Shows a vertical list of teachers with refresh and load-more turned off, and opens
 * TeacherDetailsActivity when a teacher is tapped, passing that teacher's ID as "id". Data arrives
 * through notifyDataSetChanged, which may run before or after initView. If it runs before, the
 * list is only stored and becomes the adapter's data once the adapter is built. If it runs after,
 * the list is also pushed straight into the adapter.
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
import com.sytabex.XWEducation.adapter.TeacherListAdapter;
import com.sytabex.XWEducation.base.BaseFragment;
import com.sytabex.XWEducation.other.common.activity.TeacherDetailsActivity;
import com.sytabex.XWEducation.other.common.model.TeacherModel;
import com.sytabex.XWEducation.other.common.recycleview.CustomRecycleviewManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 教师团队
 */
public class TeacherTeamFragment extends BaseFragment {

    @BindView(R.id.list_recycler_view)
    PullLoadMoreRecyclerView list_recycler_view;
    private TeacherListAdapter teacherListAdapter;
    private List<TeacherModel> dataList = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teacher_team;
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
        // As in the course list, lint flags LinearLayout.VERTICAL here, which is why the method
        // suppresses WrongConstant.
        manager.setOrientation(LinearLayout.VERTICAL);
        manager.setScrollEnabled(false);
        list_recycler_view.getRecyclerView().setLayoutManager(manager);
        list_recycler_view.setLinearLayout();
        list_recycler_view.setPullRefreshEnable(false);
        list_recycler_view.setPushRefreshEnable(false);

        // Built on whatever dataList holds at this moment, which is empty unless
        // notifyDataSetChanged ran first.
        teacherListAdapter =new TeacherListAdapter(dataList);
        teacherListAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        list_recycler_view.setAdapter(teacherListAdapter);
        teacherListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click reads the current dataList field, the list the adapter displays.
                TeacherModel teacherModel =dataList.get(position);
                Intent intent =new Intent(getContext(), TeacherDetailsActivity.class);
                intent.putExtra("id",teacherModel.getID());
                startActivity(intent);
            }
        });

    }

    /*刷新数据*/
    public void notifyDataSetChanged( List<TeacherModel> dataList) {
        // The parameter shadows the field, so this.dataList is needed here. Storing the list keeps
        // the click handler indexing the same list the adapter shows.
        this.dataList =dataList;
        // the adapter only exists once initView has run; it is handed the new list to show
        if (teacherListAdapter != null) {
            teacherListAdapter.setNewData(dataList);
        }

    }
}
