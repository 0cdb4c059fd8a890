package de.quatetor.dlf24;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import newsserver.NewsServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (not a test; excluded from the test run): the app under Robolectric, its host here,
 * against the stand-in news server. It serves the sample folder (or -Dnews.data=FOLDER) on a free
 * loopback port, has Robolectric create DlfApplication, stores the server's address as the app's
 * base-URL setting, creates the launcher activity, lets the first screen load, prints its texts
 * and saves a screenshot as start-screen.png in the build folder.
 * Run: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi") // a common phone screen
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartApp {

    @Test
    public void start() throws Exception {
        NewsServer server = new NewsServer(new File(System.getProperty("news.data", "sample")), 0);
        server.start();
        try {
            // Android binds the app's own services (the media browser's player service) for real.
            System.setProperty("robolectric.bindRealServices", "true");
            Application app = RuntimeEnvironment.getApplication();
            // The setting the app reads (SharedPrefsImpl: KEY_BASE_URL in "PrefsFile"); the app
            // follows its changes.
            app.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).edit()
                    .putString("KEY_BASE_URL", server.getBaseUrl()).commit();
            System.out.println("News server: " + server.getBaseUrl());

            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Network answers come on background threads: wait (at most 10 s) for the list.
            for (int i = 0; i < 100 && !loaded(activity.getWindow().getDecorView()); i++) {
                step();
            }
            for (int i = 0; i < 10; i++) {
                step();
            }

            System.out.println("--- Screen ---");
            printTexts(activity.getWindow().getDecorView());
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    System.out.println("--- Dialog ---");
                    printTexts(dialog.getWindow().getDecorView());
                }
            }
            System.out.println("Screenshot: " + screenshot(activity.getWindow().getDecorView()));
        } finally {
            server.stop();
        }
    }

    private static void step() throws InterruptedException {
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static boolean loaded(View view) {
        if (view instanceof RecyclerView) {
            RecyclerView.Adapter<?> adapter = ((RecyclerView) view).getAdapter();
            if (adapter != null && adapter.getItemCount() > 0 && view.isShown()) return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (loaded(group.getChildAt(i))) return true;
            }
        }
        return false;
    }

    /** Texts of the views the user sees, in tree order (a closed drawer lies off the screen). */
    private static void printTexts(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                // Resource ids carry a package byte; generated ids have none.
                int resId = view.getId();
                String id = resId == View.NO_ID || (resId >>> 24) == 0
                        ? "" : "[" + view.getResources().getResourceEntryName(resId) + "] ";
                System.out.println(id + text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static File screenshot(View root) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // .../<build dir>/test-classes/de/quatetor/dlf24/StartApp.class
        File buildDir = new File(StartApp.class.getResource("StartApp.class").toURI())
                .getParentFile().getParentFile().getParentFile().getParentFile().getParentFile();
        File file = new File(buildDir, "start-screen.png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
