/*
 * Opens any screen by class name under Robolectric, lets its work finish, then prints the screen's
 * visible text and draws it to a PNG. The activity name and the category and isChaiSang extras
 * come from system properties. An extra is added only when its property is set.
 */
package com.drabetro.cloud;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: mvn -q test -Dtest=Launch -Dactivity=FilterActivity -Dcategory=tv
 * -Dctmediacloud.catalogue=stubs/catalogue.json (optionally -DisChaiSang=isChaiSang). Prints the
 * screen's visible texts and saves it as target/NAME.png. The plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        String name = System.getProperty("activity", "FilterActivity");
        // Fails at this point: an unknown name throws ClassNotFoundException, and a class that is
        // not an Activity throws ClassCastException.
        Class<? extends Activity> type = Class.forName("com.drabetro.cloud.activities." + name).asSubclass(Activity.class);
        Intent intent = new Intent();
        for (String extra : new String[]{"category", "isChaiSang"})
            if (System.getProperty(extra) != null)
                intent.putExtra(extra, System.getProperty(extra));
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Forty rounds of idling the main looper with 25 ms sleeps give background loads about one
        // second to post their results.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name);
        // Empty TextViews are skipped so that the listing shows only real text.
        for (TextView text : Screens.texts(root))
            if (text.getText().length() > 0)
                System.out.println(text.getText());
        // The bitmap takes the decor view's laid-out size, so the PNG matches what setup drew.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== saved " + png.getAbsolutePath());
    }
}
