/*
 * Shows forty placeholder items in a two-column, vertically scrolling staggered grid with spacing
 * between cells. onCreate inflates the layout first, because initView looks up rv_content in it;
 * initView then attaches the adapter, the layout manager and a SpacesItemDecoration.
 */
package com.sytabex.XWEducation.classes.found;

import android.os.Bundle;
import android.util.TypedValue;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.sytabex.XWEducation.R;
import com.sytabex.XWEducation.other.toolclass.decoration.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends AppCompatActivity {
    private RecyclerView rv_content;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        initView();

    }

    private void initView() {
        rv_content = findViewById(R.id.rv_content);
        mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mAdapter = new RecyclerAdapter(getAdapterInfos());
        rv_content.setAdapter(mAdapter);
        rv_content.setLayoutManager(mLayoutManager);

        // Both spacings are 6 dp turned into pixels for this screen, e.g. 12 px at density 2.0.
        int leftRight = dip2px(6f);
        int topBottom = dip2px(6f);
        rv_content.addItemDecoration(new SpacesItemDecoration(leftRight, topBottom));
    }

    //数据源
    private List<AdapterInfo> getAdapterInfos() {
        List<AdapterInfo> adapterInfos = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            AdapterInfo adapterInfo = new AdapterInfo();
            // Labels count from 1, so i = 0 gives "item1" and i = 39 gives "item40".
            adapterInfo.message = "item" + (i + 1);
            adapterInfos.add(adapterInfo);
        }
        return adapterInfos;
    }

    /**
     * applyDimension multiplies dp by the display density, and the cast then drops the fraction,
     * e.g. 6 dp at density 1.5 gives 9.0 and so 9, while 1 dp at 1.5 gives 1.5 and so 1.
     */
    public int dip2px(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }
}
