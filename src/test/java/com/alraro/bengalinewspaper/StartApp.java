/*
 * Builds MainActivity and waits until the Live TV grid's adapter holds items. It then sizes and
 * lays out the whole window to 720×1280 by hand, so the grid's rows exist and can be drawn. Last,
 * it prints the toolbar state, the tab titles and the names of the laid-out rows, and renders the
 * window into a PNG of the same size.
 */
package com.alraro.bengalinewspaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start (not part of the test suite): launches MainActivity under Robolectric, its host here,
 * against the loopback content server, prints what the first screen shows and saves a screenshot
 * to target/start-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // The adapter is checked for null first because it is only set once the data arrives.
        waitUntil("the Live TV grid", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        View root = activity.getWindow().getDecorView();
        // EXACTLY specs give the view tree the bitmap's size, so draw fills the whole image.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);

        System.out.println("Toolbar: " + (activity.toolbar.getVisibility() == View.VISIBLE ? "shown" : "hidden"));
        TabLayout tabs = activity.tabLayout;
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Tab " + i + ": " + tabs.getTabAt(i).getText());
        }
        // Only rows created by the layout above are counted, that is the ones that fit in 1280
        // pixels.
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView name = grid.getChildAt(i).findViewById(R.id.txtview);
            System.out.println("Live TV grid: " + name.getText());
        }
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if target
        // does not exist. PNG is lossless, so the quality value 100 has no effect.
        try (OutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start-screen.png");
    }
}
