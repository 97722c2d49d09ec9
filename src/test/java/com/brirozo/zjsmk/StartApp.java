package com.brirozo.zjsmk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.rallaria.router.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start (README): `mvn test -Dtest=StartApp [-Dlogin=<seed phone>] [-Droute=zjsmk://...]`.
 * Runs the app from its launcher against the backend stand-in (logged in as that seed user, if
 * given) to its main screen (and on to the route, if given),
 * prints the texts on screen and writes the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in at " + TestSupport.ROOT_URL);
        String phone = System.getProperty("login", "").trim();
        if (!phone.isEmpty())
            TestSupport.login(phone, TestSupport.PASSWORD);
        Activity screen = TestSupport.launch();
        TestSupport.advance(3000);
        screen = TestSupport.follow(screen);
        String route = System.getProperty("route", "").trim();
        if (!route.isEmpty()) {
            Router.startActivity(screen, route);
            screen = TestSupport.follow(screen);
        }
        // Picasso loads on its own threads and hands the pictures to the main thread in batches
        // on Robolectric's clock: a few rounds of a short real sleep and a clock advance let them in.
        for (int round = 0; round < 10; round++) {
            Thread.sleep(200);
            TestSupport.advance(200);
        }
        View root = screen.getWindow().getDecorView().getRootView();
        System.out.println("screen: " + screen.getClass().getSimpleName());
        for (String text : TestSupport.texts(root))
            System.out.println("  " + text);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screen.png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + file.getAbsolutePath());
    }
}
