package com.solrirex.cps;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command: starts the backend stand-in, launches the manifest's launcher activity under
 * Robolectric, pages it on to its last page as a user swipes, prints the texts that screen shows and
 * saves it as target/start-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in: " + server.url());
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        // get(0) takes the first launcher match, so a manifest with no launcher activity throws
        // IndexOutOfBoundsException here. The cast is unchecked, so a named class that is not an
        // Activity only fails once it is launched.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        Activity activity = launch(cls, null);
        settle();
        // the first pages are pictures: page on to the last, as a user swipes, where the start buttons show
        ViewPager pager = (ViewPager) find(activity.getWindow().getDecorView(), v -> v instanceof ViewPager);
        if (pager != null) {
            // getCount() - 1 is the last page, where the start buttons show. Passing false jumps
            // straight there without the smooth scroll.
            pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
            settle();
        }
        View root = shown(activity, 1280).getWindow().getDecorView();
        System.out.println("screen: " + cls.getSimpleName());
        for (String text : texts(root)) {
            System.out.println("  " + text);
        }
        // The bitmap is 1280 high to match the height the screen was laid out at. draw() leaves
        // out anything below that.
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory. If the target folder is
        // missing, FileOutputStream throws FileNotFoundException.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getAbsolutePath());
    }
}
