package com.sytabex.XWEducation;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.sytabex.XWEducation.classes.mine.MineFragment;
import com.sytabex.XWEducation.main.MainActivity;

/** What LoginTest and MineTest share: typing, tapping and the 我的 tab. */
public abstract class AccountTestBase extends AppTestBase {

    /** Types the text one key at a time, so input filters see each key. */
    static void type(EditText field, String text) {
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
        }
    }

    static boolean tap(Activity activity, int id) {
        return tap(activity.findViewById(id));
    }

    static <T extends View> T view(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** Shows 我的 and returns its page. */
    static View mineTab(MainActivity main) {
        ViewGroup tabs = main.findViewById(R.id.main_bnve);
        tap(tabs.getChildAt(2));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no 我的 page");
    }
}
