package com.miletra;

import android.content.Intent;
import android.graphics.Rect;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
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

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, not a test: the backend stand-in, then the launcher activity SplashScreen in
 * Robolectric, on to HomeActivity, printing what Home shows on a tall screen once the live line
 * has arrived. Run it with `mvn test -Dtest=StartApp`; its name keeps it out of the plain test
 * run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1800dp")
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
