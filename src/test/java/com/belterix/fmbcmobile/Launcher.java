package com.belterix.fmbcmobile;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.DrawableImageViewTarget;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.net.URL;
import java.nio.file.Paths;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import site.SiteServer;

/**
 * The start (not a test): serves the site's stand-in from a data file, launches MainActivity
 * under Robolectric, the app's host here, lets its feeds and images load, and prints what the
 * main screen shows. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    static final int[] IMAGE_BUTTONS = {R.id.item5, R.id.item6, R.id.item7, R.id.item8, R.id.item9,
            R.id.item10, R.id.item11, R.id.item12, R.id.item13, R.id.item14};

    public static void main(String[] args) {
        System.setProperty("site", args.length > 0 ? args[0] : "stubs/site.json");
        Result result = new JUnitCore().run(Launcher.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Starts the site's stand-in on baseUrl's port, serving the given data file. */
    static SiteServer site(String data) throws Exception {
        int port = new URL(RuntimeEnvironment.getApplication().getString(R.string.baseUrl)).getPort();
        return new SiteServer(Paths.get(data), port);
    }

    /** Launches MainActivity and waits until its three feed tasks have run and its images loaded. */
    static MainActivity launch() throws InterruptedException {
        ExecutorService tasks = Executors.newSingleThreadExecutor();
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        tasks.shutdown();
        tasks.awaitTermination(20, TimeUnit.SECONDS);
        for (int round = 0; round < 200 && !loaded(activity); round++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return activity;
    }

    private static boolean loaded(MainActivity activity) {
        for (int id : IMAGE_BUTTONS) {
            ImageButton button = activity.findViewById(id);
            Request request = new DrawableImageViewTarget(button).getRequest();
            if (button.getVisibility() == View.VISIBLE && (request == null || request.isRunning())) {
                return false;
            }
        }
        return activity.mDrawerList != null;
    }

    /** The URL of the image that Glide loaded into the button, or null while it shows none. */
    static String image(ImageButton button) {
        String request = String.valueOf(new DrawableImageViewTarget(button).getRequest());
        return button.getDrawable() == null ? null : request.replaceAll(".*\\[model=([^,]*),.*", "$1");
    }

    @Test
    public void show() throws Exception {
        SiteServer server = site(System.getProperty("site"));
        try {
            MainActivity activity = launch();
            for (int id : new int[]{R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4}) {
                System.out.println("text button: " + ((TextView) activity.findViewById(id)).getText());
            }
            for (int id : IMAGE_BUTTONS) {
                ImageButton button = activity.findViewById(id);
                String image = image(button);
                System.out.println("image button " + activity.getResources().getResourceEntryName(id) + ": "
                        + (button.getVisibility() != View.VISIBLE ? "hidden"
                        : image == null ? "shown, no image loaded" : "shows " + image));
            }
            for (int row = 0; row < activity.mDrawerList.getCount(); row++) {
                System.out.println("drawer row: " + activity.mNavItems.get(row).mTitle);
            }
        } finally {
            server.stop();
        }
    }
}
