package com.privedex.tifit.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.privedex.tifit.AppTestBase;
import com.privedex.tifit.ui.activity.ActionActivity;
import com.privedex.tifit.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command: launches ActionActivity with the real AppContext against the backend replacement and
 * goes the way a new user goes (splash, guide, login, SMS code, onboarding, main), printing each screen it
 * reaches and saving a PNG of it under target/screens/.
 * Run: mvn -B -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher extends AppTestBase {
    /**
     * Numbers the PNGs in the order the screens were reached. It is never reset within a run.
     */
    private static int count;

    @Test
    public void start() {
        // Every screen StartLoginTest reaches is saved as well.
        StartLoginTest.onScreen = AppLauncher::draw;
        ActionActivity a = StartLoginTest.launchToLogin();
        StartLoginTest.smsLogin(a, "13800000000");
        StartLoginTest.onboard(a, "新用户");
        Intent main = StartLoginTest.waitForMain(a);
        MainActivity m = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // Gives MainActivity time to load its data before it is drawn.
        idleFor(2500);
        draw(m, "MainActivity");
    }

    private static void draw(FragmentActivity a, String screen) {
        idle();
        View root = a.getWindow().getDecorView();
        // At least 1×1, because createBitmap rejects a zero width or height before layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + (++count) + "-" + screen + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.out.println("screen: " + screen + " -> " + file);
    }

    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(AppLauncher.class);
        r.getFailures().forEach(f -> System.out.println(f.getTrace()));
        // Exits with 0 only when every test passed.
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
