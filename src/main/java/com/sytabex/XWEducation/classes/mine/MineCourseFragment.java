/*
 * Shows a course list filled with ten placeholder CourseModel rows inside an XRefreshView.
 * Pull-to-refresh and load-more are simulated with one-second delays, and no network call is made.
 * initView builds the rows and the adapter, and then refreshView configures the refresh container
 * and its listener. After the delay, a refresh ends at random with either stopRefresh() or
 * stopRefresh(false). Each load-more appends ten more rows, and mLoadCount marks loading as
 * finished after the third round.
 */
package com.sytabex.XWEducation.classes.mine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.andview.refreshview.XRefreshView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sytabex.XWEducation.R;
import com.sytabex.XWEducation.adapter.CourseListAdapter;
import com.sytabex.XWEducation.base.BaseImmersionFragment;
import com.sytabex.XWEducation.other.common.model.CourseModel;
import com.sytabex.XWEducation.other.toolclass.refreshview.CustomGifHeader;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MineCourseFragment extends BaseImmersionFragment {

    @BindView(R.id.refresh_view)
    XRefreshView refresh_view;
    @BindView(R.id.swipe_RecyclerView)
    SwipeRecyclerView swipe_RecyclerView;   // 课程列表

    /**
     * Counts finished load-more rounds; when it reaches 3, the view is told that no more data
     * remains.
     */
    private int mLoadCount = 0;
    // 课程实体
    private List<CourseModel> likeDataList = new ArrayList<>();
    // 适配器
    private CourseListAdapter courseListAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.mine_course_fragment;
    }

    //---------------------------------------加载数据-----------------------------------------------
    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        // 刷新加载
        initRecyclerViewView();
    }

    /// ********************************  列表适配器  **************************************
    // 列表界面
    @SuppressLint("WrongConstant")
    private void initRecyclerViewView() {

        // Builds ten rows named 课程=0 to 课程=9 with enroll counts 100 to 109, all using the same
        // image address.
        for (int i = 0; i < 10; i++) {
            CourseModel mCourseModel = new CourseModel();
            mCourseModel.setSubject_name(String.valueOf("课程=" + i));
            mCourseModel.setEnroll_num(i + 100);
            mCourseModel.setSubject_img("https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=2000909758,3007910410&fm=26&gp=0.jpg");
            likeDataList.add(mCourseModel);
        }

        swipe_RecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        courseListAdapter = new CourseListAdapter(likeDataList);
        courseListAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        swipe_RecyclerView.setAdapter(courseListAdapter);

        // Asks the adapter to start preloading when one item remains before the end of the list.
        courseListAdapter.setPreLoadNumber(1);
        // Passes the same list already given to the constructor, so likeDataList stays the list
        // that load-more appends to.
        courseListAdapter.setNewData(this.likeDataList);

        courseListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        // 刷新加载
        refreshView();
    }

    private void refreshView() {
        refresh_view.setPullLoadEnable(true);
        CustomGifHeader customGifHeader = new CustomGifHeader(getContext());
        refresh_view.setCustomHeaderView(customGifHeader);
        // Load-more is not started automatically here; it runs only through the pull-up gesture
        // the container handles.
        refresh_view.setAutoLoadMore(false);
        // Keeps the header in place for 1000 ms.
        refresh_view.setPinnedTime(1000);
        refresh_view.setMoveForHorizontal(true);

        refresh_view.setPullLoadEnable(true);
        refresh_view.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh(boolean isPullDown) {

                // The Handler is created on the UI thread here, so run executes there as well and
                // can touch the views.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Picks one of the two stop calls at random, so repeated refreshes end
                        // either way.
                        if (new Random().nextBoolean()) {
                            refresh_view.stopRefresh();
                        } else {
                            refresh_view.stopRefresh(false);
                        }
                    }
                }, 1000);
            }


            @Override
            public void onLoadMore(boolean isSilence) {

                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh_view.hasLoadCompleted();
                        // 追补数据
                        for (int i = 0; i < 10; i++) {
                            CourseModel mCourseModel = new CourseModel();
                            // Each round repeats the names 课程=0 to 课程=9, so after three rounds the
                            // list holds 40 rows with four copies of each name.
                            mCourseModel.setSubject_name(String.valueOf("课程=" + i));
                            mCourseModel.setEnroll_num(i + 100);
                            mCourseModel.setSubject_img("https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=2000909758,3007910410&fm=26&gp=0.jpg");
                            likeDataList.add(mCourseModel);
                        }
                        courseListAdapter.notifyDataSetChanged();

                        mLoadCount++;
                        // Trace: the first and second rounds leave the counter at 1 and 2 and call
                        // stopLoadMore(false); the third round reaches 3 and calls
                        // setLoadComplete(true).
                        if (mLoadCount >= 3) {
                            refresh_view.setLoadComplete(true);
                        } else {
                            refresh_view.stopLoadMore(false);
                        }
                    }
                }, 1000);
            }
        });
    }


}
