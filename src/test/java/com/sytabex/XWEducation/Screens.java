package com.sytabex.XWEducation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.robolectric.shadows.ShadowView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Shared by the screen tests: list rows, taps on rows, pulls and their spinners, picture colours. */
final class Screens {
    private Screens() {
    }

    static RecyclerView list(View view) {
        return view instanceof PullLoadMoreRecyclerView ? ((PullLoadMoreRecyclerView) view).getRecyclerView() : (RecyclerView) view;
    }

    private static int headers(RecyclerView.Adapter<?> a) {
        return a instanceof BaseQuickAdapter ? ((BaseQuickAdapter<?, ?>) a).getHeaderLayoutCount() : 0;
    }

    /** One spare row per list, bound again for each read: inflating is slow here. */
    private static final Map<RecyclerView, RecyclerView.ViewHolder> SPARE = new WeakHashMap<>();

    /** Data row i (headers not counted) as the list's adapter binds it; valid until the next call. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static View row(RecyclerView rv, int i) {
        RecyclerView.Adapter a = rv.getAdapter();
        RecyclerView.ViewHolder h = SPARE.computeIfAbsent(rv, k -> a.createViewHolder(rv, 0));
        a.bindViewHolder(h, i + headers(a));
        return h.itemView;
    }

    /** The text of view id in every data row, in list order (an empty view counts as no row). */
    static List<String> column(RecyclerView rv, int id) {
        List<String> out = new ArrayList<>();
        int first = headers(rv.getAdapter());
        for (int p = first; p < rv.getAdapter().getItemCount(); p++) {
            if (rv.getAdapter().getItemViewType(p) == 0) {
                out.add(((TextView) row(rv, p - first).findViewById(id)).getText().toString());
            }
        }
        return out;
    }

    /** Taps data row i as a user does: scrolled into view, laid out, clicked. */
    static void tap(RecyclerView rv, int i) {
        int pos = i + headers(rv.getAdapter());
        rv.scrollToPosition(pos);
        AppTestBase.waitFor("row " + pos, () -> rv.findViewHolderForAdapterPosition(pos) != null);
        rv.findViewHolderForAdapterPosition(pos).itemView.performClick();
    }

    static void scrollToEnd(RecyclerView rv) {
        AppTestBase.waitFor("end of list", () -> {
            rv.scrollBy(0, 5000);
            return !rv.canScrollVertically(1);
        });
    }

    /** Lets ms of time pass frame by frame, each frame drawn at its time, so animations and drags run. */
    static void frames(Activity a, int ms) throws Exception {
        View root = a.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        Field attach = View.class.getDeclaredField("mAttachInfo");
        attach.setAccessible(true);
        Object info = attach.get(root);
        Field time = info.getClass().getDeclaredField("mDrawingTime");
        time.setAccessible(true);
        for (int t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            time.setLong(info, SystemClock.uptimeMillis());
            root.draw(canvas);
        }
    }

    /** A finger drags the list down from its top and lets go; the spinner's animation runs, then the app's requests are answered. */
    static void pullDown(Activity a, RecyclerView list) throws Exception {
        View layout = (View) list.getParent();
        ShadowView.setUseRealViewAnimations(true);
        try {
            long t = SystemClock.uptimeMillis();
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
            for (int y = 40; y <= 1200; y += 40) {
                layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
            }
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 1300, MotionEvent.ACTION_UP, 100, 1200, 0));
            frames(a, 1000);
        } finally {
            ShadowView.setUseRealViewAnimations(false);
        }
        AppTestBase.settle();
    }

    /** Whether the list's refresh spinner or load-more footer still shows. */
    static boolean busy(RecyclerView list) {
        return ((SwipeRefreshLayout) list.getParent()).isRefreshing()
                || ((ViewGroup) list.getParent().getParent()).getChildAt(1).getVisibility() == View.VISIBLE;
    }

    static List<String> strings(JSONArray records, String key) throws JSONException {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < records.length(); i++) {
            out.add(records.getJSONObject(i).getString(key));
        }
        return out;
    }

    /** The colour covering most of the picture (needs GraphicsMode NATIVE). */
    static int colour(Drawable d) {
        Bitmap b = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, 24, 24);
        d.draw(new Canvas(b));
        return colour(b);
    }

    static int colour(Bitmap b) {
        Map<Integer, Integer> count = new HashMap<>();
        int best = 0;
        for (int x = 0; x < b.getWidth(); x++) {
            for (int y = 0; y < b.getHeight(); y++) {
                int n = count.merge(b.getPixel(x, y), 1, Integer::sum);
                if (n > count.getOrDefault(best, 0)) {
                    best = b.getPixel(x, y);
                }
            }
        }
        return best;
    }

    /** The main colour of the picture the server serves at url. */
    static int colourAt(String url) throws Exception {
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            byte[] bytes = r.body().bytes();
            return colour(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        }
    }
}
