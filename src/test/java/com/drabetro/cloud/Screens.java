/*
 * Helpers for Robolectric tests. settle drains the main looper, optionally polling a condition.
 * texts walks the view tree to collect what is on screen, and strings and text are built on it.
 */
package com.drabetro.cloud;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Runs the main looper and reads what a screen shows. */
public class Screens {

    /** Runs the main looper, with other threads given time, until done holds (or 5 s pass). */
    public static boolean settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The condition is checked after each idle, so results a background thread has posted
            // are applied before it is read.
            if (done.getAsBoolean())
                return true;
            Thread.sleep(10);
        }
        return false;
    }

    /**
     * One pass with no waiting: work still running on other threads is not awaited.
     */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown TextViews under view. */
    public static List<TextView> texts(View view) {
        List<TextView> found = new ArrayList<>();
        // isShown is false when the view or any ancestor is hidden, so whole hidden subtrees are
        // skipped; the walk is depth-first, parents before children.
        if (view.isShown() && view instanceof TextView)
            found.add((TextView) view);
        if (view.isShown() && view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return found;
    }

    public static List<String> strings(View view) {
        List<String> found = new ArrayList<>();
        for (TextView text : texts(view))
            found.add(text.getText().toString());
        return found;
    }

    /** The shown TextView under view with this text. */
    public static TextView text(View view, String text) {
        for (TextView found : texts(view))
            if (found.getText().toString().equals(text))
                return found;
        throw new AssertionError("no " + text + " in " + strings(view));
    }
}
