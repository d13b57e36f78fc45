package com.miletra;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.miletra.Activity.HomeActivity;
import com.miletra.Activity.R;
import com.miletra.Activity.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, not a test: the backend stand-in, then the launcher activity SplashScreen in
 * Robolectric, on to HomeActivity, printing what Home shows on a tall screen once the live line
 * has arrived, with pictures of the live and upcoming pages in target/. Run it with
 * `mvn test -Dtest=StartApp`; its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestBackend.start();
        final SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        TestBackend.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("SplashScreen started " + next.getComponent().getShortClassName());

        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        TestBackend.await(() -> ((TextView) home.findViewById(R.id.target)).getText().length() > 0);

        System.out.println("Home shows:");
        print(home.getWindow().getDecorView());
        Menu menu = ((BottomNavigationView) home.findViewById(R.id.navigation)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("  navigation: " + menu.getItem(i).getTitle() + (menu.getItem(i).isChecked() ? " (selected)" : ""));
        }

        final ImageView banner = home.findViewById(R.id.IV_banner);
        TestBackend.await(() -> banner.getDrawable() != null);
        picture(home, "target/home-live.png");
        home.findViewById(R.id.navigation_upcoming).performClick();
        picture(home, "target/home-upcoming.png");
    }

    /** Writes what the screen shows, once the pictures in flight have had two seconds to arrive. */
    private static void picture(HomeActivity home, String file) throws Exception {
        final long end = System.currentTimeMillis() + 2000;
        TestBackend.await(() -> System.currentTimeMillis() > end);
        View screen = home.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the screen: " + file);
    }

    private static void print(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
