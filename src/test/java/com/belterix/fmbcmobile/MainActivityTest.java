/*
 * Drives MainActivity under Robolectric against a SiteServer on this machine, then checks what its
 * screen shows and which screen each press opens. Each test launches through launch, launchWith or
 * launchOn, and each of these stores the server so stopSite can stop it. launchWith turns rows of
 * ROUTES into one list that is served as both the home feed and the drawer feed. assertOpened
 * takes the next started intent, builds that screen from it and compares its class, title and
 * loaded URL against one route row.
 */
package com.belterix.fmbcmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.urbanairship.UAirship;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import site.SiteServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The host and port of the app's baseUrl: Launcher.site binds the server to baseUrl's port,
     * and WebViewActivity resolves relative URLs against baseUrl, so the expected URLs only match
     * if the two agree.
     */
    static final String BASE = "http://127.0.0.1:8642";
    /**
     * The page that the webviewcontentpageexternal type is expected to open whatever url the feed
     * gives, as the Sermon Notes row shows with its url "/notes.aspx".
     */
    static final String SERMON_NOTES = "/contentpagesappnonavnopadding.aspx?viewcontentpageguid=57066c41-2379-4b25-8d90-1b40e00eedc8";
    /** title, type, url; then the screen it opens, and the URL that screen loads (null: none). */
    static final String[][] ROUTES = {
            {"Visit", "webviewcontentpage", "/visit.aspx", "WebViewActivity", BASE + "/visit.aspx"},
            {"Groups", "webviewlinkurlexternal", "https://groups.church.example/", "WebViewExternalActivity", "https://groups.church.example/"},
            {"Sermon Notes", "webviewcontentpageexternal", "/notes.aspx", "WebViewExternalActivity", BASE + SERMON_NOTES},
            {"Messages", "messagearchive", "/m.aspx", "MediaActivity", null},
            {"Alerts", "alerts", "/a.aspx", "AlertListActivity", null},
            {"Events", "calendar", "/c.aspx", "CalendarListActivity", null},
            {"Audio", "audiolibrary", "/audio.aspx", "WebViewExternalActivity", BASE},
            {"News", "newslist", "/news.aspx", "RotatorActivity", BASE + "/news.aspx"},
            {"Podcast", "podcast", "/p.aspx", null, null}};

    /**
     * Each test must call a launch helper before stopSite runs, because stopSite calls stop on
     * this field.
     */
    SiteServer server;

    @After
    public void stopSite() {
        server.stop();
    }

    /** Serves the given items as both the home and the drawer feed of the app's guid. */
    MainActivity launchWith(String[][] items) throws Exception {
        JSONArray list = new JSONArray();
        for (String[] item : items) {
            // imageSmall "/images/red.png" reaches SiteServer's image branch, which serves red.png
            // from stubs/images by the path's last segment.
            list.put(new JSONObject().put("title", item[0]).put("type", item[1]).put("url", item[2])
                    .put("imageSmall", "/images/red.png").put("imageLarge", ""));
        }
        // The same list under "home" and "navigation" makes ROUTES[i] both the i-th home item and
        // the i-th drawer row.
        return launchOn(new JSONObject().put("3f2c9a61-5b7e-4d08-9c1a-7e45d2b0a8f3",
                new JSONObject().put("home", list).put("navigation", list)).toString());
    }

    /** Serves the given site data. */
    MainActivity launchOn(String site) throws Exception {
        // SiteServer reads its data from a path, so the JSON goes into a temp file that is removed
        // when the JVM exits.
        File data = File.createTempFile("site", ".json");
        data.deleteOnExit();
        Files.writeString(data.toPath(), site);
        server = Launcher.site(data.getPath());
        return Launcher.launch();
    }

    MainActivity launch() throws Exception {
        // The default data file is read relative to the working directory.
        server = Launcher.site("stubs/site.json");
        return Launcher.launch();
    }

    /** Lets the drawer's slide run to its end, as frames would. */
    static void slide(DrawerLayout drawer) {
        // 60 steps of 16 ms give the slide about 960 ms of looper time; computeScroll advances the
        // drawer's settling slide the way a frame's draw pass would.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
    }

    static void assertOpened(MainActivity activity, String[] route) throws Exception {
        // getNextStartedActivity removes the intent it returns, so each press needs exactly one
        // assertOpened; an unchecked intent would be matched against the next route.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // A null screen column, as in the Podcast row, means the press must start nothing.
        if (route[3] == null) {
            assertNull(route[1], intent);
            return;
        }
        assertEquals(route[1], "com.belterix.fmbcmobile." + route[3], intent.getComponent().getClassName());
        assertEquals(route[0], intent.getStringExtra("theTitle"));
        // Building the screen from the intent runs its onCreate, so its title and its WebView load
        // can be observed.
        AppCompatActivity screen = Robolectric.buildActivity(Class.forName(
                intent.getComponent().getClassName()).asSubclass(AppCompatActivity.class), intent).setup().get();
        assertEquals(route[0], screen.getTitle().toString());
        if (route[4] == null) {
            // Screens without an expected URL must receive no "theUrl" extra.
            assertFalse(route[1], intent.hasExtra("theUrl"));
        } else {
            // WebViewActivity sets a bare WebView as its content view, so it is the first child of
            // android.R.id.content.
            WebView page = (WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(route[1], route[4], shadowOf(page).getLastLoadedUrl());
        }
    }

    @Test
    public void startsFullScreenWithActionBarHiddenAndPushOn() throws Exception {
        // The stub's flag is set to false first, so a true result afterwards comes from the
        // launch.
        UAirship.shared().getPushManager().setUserNotificationsEnabled(false);
        MainActivity activity = launch();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertFalse(activity.getSupportActionBar().isShowing());
        assertTrue(UAirship.shared().getPushManager().getUserNotificationsEnabled());
    }

    @Test
    public void homeFeedFillsTextButtonsAndLoadsEachImage() throws Exception {
        MainActivity activity = launch();
        // The expected values come from the same file the server answers with. Home items 0–3
        // title btn1–btn4, and items 4–13 give item5–item14 their images: for example, item 4's
        // imageSmall is expected on item5 as BASE plus that path. The file therefore needs at
        // least 14 home items.
        JSONArray home = new JSONObject(Files.readString(new File("stubs/site.json").toPath()))
                .getJSONObject("3f2c9a61-5b7e-4d08-9c1a-7e45d2b0a8f3").getJSONArray("home");
        int[] texts = {R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4};
        for (int i = 0; i < 4; i++) {
            assertEquals(home.getJSONObject(i).getString("title"), ((TextView) activity.findViewById(texts[i])).getText().toString());
        }
        for (int i = 0; i < 10; i++) {
            ImageButton button = activity.findViewById(Launcher.IMAGE_BUTTONS[i]);
            assertTrue(button.getDrawable() instanceof BitmapDrawable);
            assertEquals(BASE + home.getJSONObject(i + 4).getString("imageSmall"), Launcher.image(button));
        }
    }

    @Test
    public void imageButtonsPastTheLastItemAreHidden() throws Exception {
        // With six items, the text buttons take items 0–3, so only items 4 and 5 reach item5 and
        // item6, and item7 to item14 must be GONE.
        MainActivity activity = launchWith(java.util.Arrays.copyOf(ROUTES, 6));
        for (int i = 0; i < 10; i++) {
            assertEquals("item" + (i + 5), i < 2 ? View.VISIBLE : View.GONE,
                    activity.findViewById(Launcher.IMAGE_BUTTONS[i]).getVisibility());
        }
    }

    @Test
    public void failedFeedsLeaveHomeBlankAndDrawerEmpty() throws Exception {
        // "{}" holds no app guid, so SiteServer answers 404 to both feeds.
        MainActivity activity = launchOn("{}");
        assertEquals("", ((TextView) activity.findViewById(R.id.btn1)).getText().toString());
        for (int id : Launcher.IMAGE_BUTTONS) {
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }
        assertEquals(0, activity.mDrawerList.getAdapter().getCount());
    }

    @Test
    public void pageViewIsTracked() throws Exception {
        launch();
        // One launch sends one page view. The expected text lists its keys in sorted order because
        // SiteServer parses the query into a TreeMap.
        assertEquals(1, server.pageViews.size());
        assertEquals("{a=3f2c9a61-5b7e-4d08-9c1a-7e45d2b0a8f3, d=none, p=Main Page, pl=android}",
                server.pageViews.get(0).toString());
    }

    @Test
    public void pressingAnImageButtonGreysItUntilReleaseAndStillClicks() throws Exception {
        MainActivity activity = launchWith(ROUTES);
        ImageButton button = activity.findViewById(R.id.item5);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // While the finger is down, the button carries an opaque grey filter; on release the
        // filter's colour drops to alpha 0, so the image draws untinted.
        assertEquals(Color.argb(0xFF, 0xB9, 0xB9, 0xB9), ((PorterDuffColorFilter) button.getColorFilter()).getColor());
        button.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(0, Color.alpha(((PorterDuffColorFilter) button.getColorFilter()).getColor()));
        // The click on release is posted to the main looper, so it only runs after idling. item5
        // holds home item 4, which is ROUTES[4], Alerts.
        shadowOf(Looper.getMainLooper()).idle();
        assertOpened(activity, ROUTES[4]);
    }

    @Test
    public void homeButtonsAndDrawerRowsRouteEachTypeToItsScreen() throws Exception {
        MainActivity activity = launchWith(ROUTES);
        // Nine views in ROUTES order: the text buttons take items 0–3 and item5 to item9 take
        // items 4–8. Each button press is followed by a press on the drawer row at the same index.
        int[] buttons = {R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.item5, R.id.item6, R.id.item7, R.id.item8, R.id.item9};
        for (int i = 0; i < ROUTES.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertOpened(activity, ROUTES[i]);
            activity.mDrawerList.performItemClick(null, i, 0);
            assertOpened(activity, ROUTES[i]);
        }
    }

    @Test
    public void shortcutsOpenTheirFixedScreens() throws Exception {
        MainActivity activity = launch();
        // The url column is not read by assertOpened, so it is left empty for these fixed screens.
        String[][] shortcuts = {
                {"GIVE", "webviewcontentpageexternal", "", "WebViewExternalActivity", "https://www.church.example/contentpages.aspx?hide=1&p=0e71cd38-6cc9-4dd2-a1eb-56f6f3080409"},
                {"READ", "webviewlinkurl", "", "WebViewActivity", "https://www.church.example/blog.aspx?blogguid=4c0eda4f-f0c8-4061-a8dd-03dd80cedd12&hide=1"},
                {"WATCH", "webviewlinkurl", "", "WebViewActivity", "https://www.church.example/messagearchive.aspx?hide=1"},
                {"EVENTS", "calendar", "", "CalendarListActivity", null}};
        for (String[] shortcut : shortcuts) {
            ArrayList<View> views = new ArrayList<>();
            // findViewsWithText matches views whose text contains the label, ignoring case, and
            // the first match is pressed.
            activity.getWindow().getDecorView().findViewsWithText(views, shortcut[0], View.FIND_VIEWS_WITH_TEXT);
            views.get(0).performClick();
            assertOpened(activity, shortcut);
        }
    }

    @Test
    public void drawerListsEachItemInWhite() throws Exception {
        MainActivity activity = launch();
        // The drawer titles expected from the navigation list in stubs/site.json.
        String[] titles = {"About Us", "Messages", "Alerts", "Events", "Give"};
        assertEquals(titles.length, activity.mDrawerList.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            // Passing a null convertView makes the adapter build a fresh row, whose title view is
            // then checked.
            TextView row = activity.mDrawerList.getAdapter().getView(i, null, activity.mDrawerList).findViewById(R.id.title);
            assertEquals(titles[i], row.getText().toString());
            assertEquals(Color.WHITE, row.getCurrentTextColor());
        }
    }

    @Test
    public void drawerButtonOpensThenClosesTheDrawer() throws Exception {
        MainActivity activity = launch();
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        // The same button both opens and closes the pane, and each press needs its slide to finish
        // before the state is checked.
        activity.findViewById(R.id.drawerButton).performClick();
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        activity.findViewById(R.id.drawerButton).performClick();
        slide(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
    }

    @Test
    public void drawerRowClickChecksItClosesThePaneAndOpensItsScreen() throws Exception {
        MainActivity activity = launch();
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        // The drawer opens without animation, so the test starts with the pane fully open; row 3
        // is Events in stubs/site.json.
        drawer.openDrawer(Gravity.START, false);
        shadowOf(activity.mDrawerList).performItemClick(3);
        slide(drawer);
        assertEquals(3, activity.mDrawerList.getCheckedItemPosition());
        assertFalse(drawer.isDrawerOpen(activity.mDrawerPane));
        assertOpened(activity, new String[]{"Events", "calendar", "", "CalendarListActivity", null});
    }
}
