/*
 * Launches MainActivity under Robolectric and, when a dongle property is set, connects it over
 * Wi-Fi first. It then draws the window's decor view into a bitmap saved as a PNG and prints the
 * text of each visible, non-empty TextView in the tree.
 */
package com.BrariTix.ChryslerDRBeFree;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: Robolectric hosts MainActivity, as Android would. With -Ddongle=ADDRESS:PORT it
 * connects over Wi-Fi to that dongle first. Writes target/screenshot.png and prints the texts shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Host host = new Host();
        MainActivity main = host.launch(MainActivity.class);
        String dongle = System.getProperty("dongle");
        if (dongle != null && dongle.contains(":")) {
            host.connectOverWifi(main, dongle.substring(0, dongle.lastIndexOf(':')), dongle.substring(dongle.lastIndexOf(':') + 1),
                    "WIFI Connected");
        }
        View window = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // FileOutputStream throws if the target directory does not exist.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        print(window);
        System.out.println("screenshot: target/screenshot.png");
    }

    private static void print(View view) {
        // A hidden or gone view skips its whole subtree, since its children are not shown either.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("shown: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
