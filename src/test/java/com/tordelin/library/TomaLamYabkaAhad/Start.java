package com.tordelin.library.TomaLamYabkaAhad;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command of the README, not a test: launches the app from the manifest's launcher
 * activity, follows the activities that it opens, and saves the screen that shows to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    @Test
    public void start() throws Exception {
        Activity shown = App.launch();
        // Activities that finish in onCreate, like MainActivity before the tour is done, are
        // followed until one stays.
        while (shown.isFinishing()) {
            shown = App.follow(shown);
        }
        App.idle(1000);
        View screen = shown.getWindow().getDecorView();
        // The qualifiers give a 360×640 dp screen, which is 720×1280 px at xhdpi's scale of 2.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Only NATIVE graphics mode draws real pixels here.
        screen.draw(new Canvas(bitmap));
        // FileOutputStream creates no folders, so target must already exist under the working
        // directory.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Showing " + shown.getClass().getSimpleName() + ": target/start.png");
    }
}
