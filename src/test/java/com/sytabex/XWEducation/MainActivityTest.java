/*
 * Launches MainActivity against the stub server and waits until the home page shows prices and the
 * banner holds a bitmap. It then prints every text on screen and writes the window's drawing to
 * target/home.png. Finally it clicks bottom-tab items and checks that the ViewPager follows.
 * Native graphics mode makes the drawing and the PNG encoding produce real pixels.
 */
package com.sytabex.XWEducation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.sytabex.XWEducation.main.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: MainActivity opens on 首页 filled from the stub server, and the tabs switch pages.
 * Run alone it is the README's start command: it prints what the home screen shows and saves a
 * PNG of it under target/.
 */
public class MainActivityTest extends AppTestBase {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void startsOnHomeWithServerDataAndSwitchesTabs() throws Exception {
        MainActivity activity = launch(MainActivity.class, null);
        // A ￥ price and a 免费 label only appear once the server's courses are bound, so the test
        // waits for both.
        waitFor("home courses", () -> shows(activity, "￥") && shows(activity, "免费"));
        // The banner is ready once some ImageView in its tree holds a BitmapDrawable.
        waitFor("banner picture", () -> showsPicture(activity.findViewById(R.id.top_banner)));
        View root = activity.getWindow().getDecorView();
        System.out.println("Home screen shows: " + texts(root));
        // The bitmap takes the decor view's laid-out size. The white fill keeps any areas left
        // transparent white in the PNG.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // compress returns false if encoding fails. For PNG, the quality argument of 100 has
            // no effect.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("Saved " + png.getAbsolutePath());

        ViewPager pager = activity.findViewById(R.id.main_view_pager);
        ViewGroup tabs = activity.findViewById(R.id.main_bnve);
        // Tab items map to pager pages by index: the pager starts on page 0, child 2 shows page 2
        // and child 1 shows page 1.
        assertEquals(0, pager.getCurrentItem());
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
    }

    /**
     * Searches the view tree depth-first and returns true as soon as any ImageView in it holds a
     * BitmapDrawable. Leaf views that are not ImageViews count as false.
     */
    private static boolean showsPicture(View view) {
        if (view instanceof ImageView) {
            return ((ImageView) view).getDrawable() instanceof BitmapDrawable;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsPicture(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
