/*
 * Builds the app's home screen from three background HTTP requests whose URLs join the baseUrl and
 * appGuid string resources. The home feed fills fourteen buttons: four text buttons from items 0
 * to 3 and ten image buttons from items 4 to 13. The navigation feed fills the slide-out drawer
 * list, and the third request only sends a page-view hit and ignores the reply. Taps on buttons or
 * drawer rows go through matching type-based routing, which starts another activity with the
 * item's title and, for some types, its URL as extras. Button and drawer views are looked up only
 * when their task's onPostExecute runs on the UI thread.
 */
package com.belterix.fmbcmobile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.Glide;
import com.belterix.fmbcmobile.models.homeItems;
import com.google.android.gms.common.api.GoogleApiClient;
import com.urbanairship.UAirship;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    private GoogleApiClient client;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private ImageView mDrawerButton;
    RelativeLayout mDrawerPane;
    ListView mDrawerList;
    /**
     * Starts as an empty list so the drawer adapter always has a list to show. JSONTaskNAV
     * replaces it with the parsed feed only when the feed loads.
     */
    ArrayList<NavItem> mNavItems = new ArrayList<NavItem>();
    /**
     * Tag for the drawer-closed log; other logs in this class use the literal tag "LOG".
     */
    private static String TAG = MainActivity.class.getSimpleName();
    /**
     * These stay null until JSONTask.onPostExecute looks them up, so code that runs earlier must
     * not touch them.
     */
    TextView button1, button2, button3, button4;
    ImageButton btn5, btn6, btn7, btn8, btn9, btn10, btn11, btn12, btn13, btn14;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests a fullscreen window before setContentView, so the system status bar is hidden
        // for this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Turns user-facing push notifications on through the push SDK on every launch of this
        // activity, whatever was set before.
        UAirship.shared().getPushManager().setUserNotificationsEnabled(true);
        setContentView(R.layout.activity_main);
        // Enables the up affordance the toggle works with, then hides the action bar.
        // mDrawerButton is the visible way to open the drawer.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().hide();

        mDrawerButton = findViewById(R.id.drawerButton);
        mDrawerLayout = findViewById(R.id.drawerLayout);

        // On both open and close the toggle calls invalidateOptionsMenu, so the options menu is
        // rebuilt for the new drawer state.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.drawer_open, R.string.drawer_close) {
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                invalidateOptionsMenu();
            }

            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                Log.d(TAG, "onDrawerClosed: " + getTitle());
                invalidateOptionsMenu();
            }
        };
        // Registers the toggle so it follows the drawer's slide and open/close events.
        // onPostCreate later syncs its indicator.
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        // The custom button toggles the start-side drawer: it opens the drawer when closed and
        // closes it when open.
        mDrawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    mDrawerLayout.openDrawer(Gravity.START);
                } else {
                    mDrawerLayout.closeDrawer(Gravity.START);
                }
            }
        });
        Log.d("LOG", getResources().getString(R.string.baseUrl) + "/rss/json/apphomenavigation.aspx?appguid="
                + getResources().getString(R.string.appGuid));
        // Tasks started with execute() share AsyncTask's serial executor, so the home feed, the
        // nav feed and the tracking hit run one after another. Each task's UI work happens in its
        // own onPostExecute.
        new JSONTask().execute(getResources().getString(R.string.baseUrl)+"/rss/json/apphomenavigation.aspx?appguid="
                + getResources().getString(R.string.appGuid));
        new JSONTaskNAV().execute(getResources().getString(R.string.baseUrl)+"/rss/json/appnavigation.aspx?appguid="
                + getResources().getString(R.string.appGuid));
        // Query parameters are a = app guid, p = page name (the plus encodes a space), pl =
        // platform and d = none. The reply is never parsed.
        new JSONTaskTrack().execute(getResources().getString(R.string.baseUrl)+"/rss/json/track.aspx?a="
                + getResources().getString(R.string.appGuid) + "&p=Main+Page&pl=android&d=none");
    }

    /**
     * Only the drawer list's click listener calls this, and JSONTaskNAV installs that listener
     * after setting mDrawerList and mDrawerPane, so neither is null here. position indexes
     * mNavItems, the list the adapter shows.
     */
    private void selectItemFromDrawer(int position) {
        String nTitle = mNavItems.get(position).mTitle;
        String nType = mNavItems.get(position).mType;
        String nUrl = mNavItems.get(position).mUrl;

        // Marks the tapped row as checked before the drawer closes and the next activity starts.
        mDrawerList.setItemChecked(position, true);

        mDrawerLayout.closeDrawer(mDrawerPane);

        Log.d("LOG", nTitle);
        Log.d("LOG", nType);
        Log.d("LOG", nUrl);

        // Same type-to-screen routing as openItem. Keep the two in step when adding or
        // renaming a type.
        if (nType.equals("webviewcontentpage") ||
                nType.equals("webviewlinkurl") ||
                nType.equals("webviewevite") ||
                nType.equals("livestream") ||
                nType.equals("webviewprayerrequest") ||
                nType.equals("webviewcontentpagepadding")) {
            // Uses the application context to build the intent. Extras are read by key, so
            // "theTitle" and "theUrl" must match what the target activities expect.
            Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
            intent.putExtra("theTitle", nTitle);
            intent.putExtra("theUrl", nUrl);
            startActivity(intent);
        } else if (nType.equals("webviewcontentpageexternal") ||
                nType.equals("webviewlinkurlexternal") ||
                nType.equals("webviewcontentpageexternalpadding")) {
            Intent intent = new Intent(getApplicationContext(), WebViewExternalActivity.class);
            intent.putExtra("theTitle", nTitle);
            // Same "Sermon Notes" override as in openItem. The title must match exactly.
            if (nTitle.equals("Sermon Notes")){
                intent.putExtra("theUrl", "/contentpagesappnonavnopadding.aspx?viewcontentpageguid=57066c41-2379-4b25-8d90-1b40e00eedc8");

            }
            else{
                intent.putExtra("theUrl", nUrl);
            }
            startActivity(intent);
        } else if (nType.equals("messagearchive")) {
            Intent intent = new Intent(getApplicationContext(), MediaActivity.class);
            intent.putExtra("theTitle", nTitle);
            startActivity(intent);
        } else if (nType.equals("alerts")) {
            Intent intent = new Intent(getApplicationContext(), AlertListActivity.class);
            intent.putExtra("theTitle", nTitle);
            startActivity(intent);
        } else if (nType.equals("calendar")) {
            Intent intent = new Intent(getApplicationContext(), CalendarListActivity.class);
            intent.putExtra("theTitle", nTitle);
            startActivity(intent);
        } else if (nType.equals("audiolibrary")) {
            // Unlike the other external types, this adds no "theUrl" extra, so
            // getStringExtra("theUrl") in the target returns null.
            Intent intent = new Intent(getApplicationContext(), WebViewExternalActivity.class);
            intent.putExtra("theTitle", nTitle);
            startActivity(intent);
        } else if (nType.equals("newslist")) {
            Intent intent = new Intent(getApplicationContext(), RotatorActivity.class);
            intent.putExtra("theTitle", nTitle);
            intent.putExtra("theUrl", nUrl);
            startActivity(intent);
        }
    }
    /**
     * Opens the screen for a feed item's type. Types in the first group open WebViewActivity
     * with the URL. The "external" types open WebViewExternalActivity. messagearchive, alerts and
     * calendar pass only the title. audiolibrary opens WebViewExternalActivity with no URL.
     * newslist opens RotatorActivity with the URL. Any other type does nothing. The branches match
     * selectItemFromDrawer, so a new type must be added to both.
     */
    protected void openItem(String nTitle, String nType, String nUrl) {
        // Called by the four home text buttons, the image buttons and the fixed click handlers
        // below. A type matching no branch falls through and nothing opens.
        Log.d("LOG", nTitle);
        Log.d("LOG", nType);
        Log.d("LOG", nUrl);

        if (nType.equals("webviewcontentpage") ||
                nType.equals("webviewlinkurl") ||
                nType.equals("webviewevite") ||
                nType.equals("livestream") ||
                nType.equals("webviewprayerrequest") ||
                nType.equals("webviewcontentpagepadding")) {
            Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
            intent.putExtra("theTitle", nTitle);
            intent.putExtra("theUrl", nUrl);
            startActivity(intent);
        } else if (nType.equals("webviewcontentpageexternal") ||
                nType.equals("webviewlinkurlexternal") ||
                nType.equals("webviewcontentpageexternalpadding")) {
            Intent intent = new Intent(getApplicationContext(), WebViewExternalActivity.class);
            intent.putExtra("theTitle", nTitle);
            if (nTitle.equals("Sermon Notes")){
                intent.putExtra("theUrl", "/contentpagesappnonavnopadding.aspx?viewcontentpageguid=57066c41-2379-4b25-8d90-1b40e00eedc8");
            }
            else{
                intent.putExtra("theUrl", nUrl);
            }
            startActivity(intent);
        } else if (nType.equals("messagearchive")) {
            Intent intent = new Intent(getApplicationContext(), MediaActivity.class);
            intent.putExtra("theTitle", nTitle);
            startActivity(intent);
        } else if (nType.equals("alerts")) {
            Intent intent = new Intent(getApplicationContext(), AlertListActivity.class);
            intent.putExtra("theTitle", nTitle);
            startActivity(intent);
        } else if (nType.equals("calendar")) {
            Intent intent = new Intent(getApplicationContext(), CalendarListActivity.class);
            intent.putExtra("theTitle", nTitle);
            startActivity(intent);
        } else if (nType.equals("audiolibrary")) {
            Intent intent = new Intent(getApplicationContext(), WebViewExternalActivity.class);
            intent.putExtra("theTitle", nTitle);
            startActivity(intent);
        } else if (nType.equals("newslist")) {
            Intent intent = new Intent(getApplicationContext(), RotatorActivity.class);
            intent.putExtra("theTitle", nTitle);
            intent.putExtra("theUrl", nUrl);
            startActivity(intent);
        }
    }
    /**
     * Adapter over the list reference it is given. JSONTaskNAV builds a new adapter after it
     * replaces mNavItems, so the adapter shows the current list.
     */
    class DrawerListAdapter extends BaseAdapter {
        Context mContext;
        ArrayList<NavItem> mNavItems;
        public DrawerListAdapter(Context context, ArrayList<NavItem> navItems) {
            mContext = context;
            mNavItems = navItems;
        }
        @Override
        public int getCount() {
            return mNavItems.size();
        }
        @Override
        public Object getItem(int position) {
            return mNavItems.get(position);
        }
        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so the id passed to onItemClick is meaningless. The click
            // listener relies on position alone.
            return 0;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            // Reuses a recycled row when the list offers one, and inflates a new one only
            // otherwise. Inflating with a null parent means the row root's layout_ attributes are
            // not applied against the list.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.drawer_item, null);
            } else {
                view = convertView;
            }
            TextView titleView = view.findViewById(R.id.title);
            titleView.setText(mNavItems.get(position).mTitle);
            // Color is set on every bind, so recycled rows also get white text.
            titleView.setTextColor(Color.WHITE);
            return view;
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Lets the drawer toggle handle the home/up item first. Any other menu item goes to the
        // default handling.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Aligns the toggle's indicator with the drawer's actual state after any saved state has
        // been restored.
        mDrawerToggle.syncState();
    }
    /**
     * Holder for one drawer entry, filled from the feed's title, type and url keys.
     */
    class NavItem {
        String mTitle;
        String mType;
        String mUrl;
        public NavItem(String title, String type, String url) {
            mTitle = title;
            mType = type;
            mUrl = url;
        }
    }

    /**
     * Fixed entries that bypass the feeds. Each has the public void(View) form that an
     * android:onClick attribute needs, and each sends a hard-coded title, type and URL through
     * openItem. This title is not "Sermon Notes", so the URL is passed unchanged.
     */
    public void onGiveClick(View v) {
        openItem("GIVE", "webviewcontentpageexternal","https://www.church.example/contentpages.aspx?hide=1&p=0e71cd38-6cc9-4dd2-a1eb-56f6f3080409");
    }
    public void onReadClick(View v) {
        openItem("READ", "webviewlinkurl","https://www.church.example/blog.aspx?blogguid=4c0eda4f-f0c8-4061-a8dd-03dd80cedd12&hide=1");
    }
    public void onWatchClick(View v) {
        openItem("WATCH", "webviewlinkurl","https://www.church.example/messagearchive.aspx?hide=1");
    }
    public void onEventsClick(View v) {
        // An empty URL is fine here because the calendar branch passes only the title.
        openItem("EVENTS", "calendar","");
    }
    public class JSONTaskNAV extends AsyncTask<String, String, ArrayList<NavItem>> {
        @Override
        protected ArrayList<NavItem> doInBackground(String... params) {
            HttpURLConnection connection = null;
            BufferedReader reader = null;
            try {

                URL url = new URL(params[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                InputStream stream = connection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(stream));
                StringBuffer buffer = new StringBuffer();
                String line = "";

                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                JSONArray parentArray = new JSONArray(buffer.toString());
                ArrayList<NavItem> navItems = new ArrayList<>();

                for(int i=0;i<parentArray.length();i++) {
                    JSONObject finalObject = parentArray.getJSONObject(i);
                    navItems.add(new NavItem(finalObject.getString("title"), finalObject.getString("type"), finalObject.getString("url")));
                    Log.d("LOG", finalObject.getString("title"));
                }
                return navItems;
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // The finally block runs on both the success return and the exception path, so the
                // connection is released and the reader closed either way.
                if (connection != null) {
                    connection.disconnect();
                }
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Reached only after one of the caught exceptions. onPostExecute then keeps the
            // existing, possibly empty, mNavItems.
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<NavItem> result) {
            super.onPostExecute(result);
            // The drawer views are looked up here rather than in onCreate. mDrawerList and
            // mDrawerPane stay null until this feed has loaded. A failed feed leaves mNavItems
            // empty, so the drawer shows no rows.
            if (result != null) {
                mNavItems = result;
            }

            // Looked up and rebuilt on every completion, so the adapter always wraps the mNavItems
            // value just set above.
            mDrawerPane = findViewById(R.id.drawerPane);
            mDrawerList = findViewById(R.id.navList);
            DrawerListAdapter adapter = new DrawerListAdapter(getApplicationContext(), mNavItems);
            mDrawerList.setAdapter(adapter);

            // Drawer Item click listeners
            mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Passes only the position. selectItemFromDrawer reads title, type and URL
                    // from mNavItems.
                    selectItemFromDrawer(position);
                }
            });
        }
    }

    public class JSONTask extends AsyncTask<String, String, List<homeItems>> {

        @Override
        protected List<homeItems> doInBackground(String... params) {
            HttpURLConnection connection = null;
            BufferedReader reader = null;

            try {
                URL url = new URL(params[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                InputStream stream = connection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(stream));

                StringBuffer buffer = new StringBuffer();

                String line = "";
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                JSONArray parentArray = new JSONArray(buffer.toString());
                List<homeItems> homeNavList = new ArrayList<>();

                for (int i = 0; i < parentArray.length(); i++) {
                    JSONObject finalObject = parentArray.getJSONObject(i);
                    homeItems homeNav = new homeItems();
                    homeNav.setTitle(finalObject.getString("title"));
                    Log.d("LOG", finalObject.getString("title"));
                    homeNav.setType(finalObject.getString("type"));
                    homeNav.setUrl(finalObject.getString("url"));
                    homeNav.setImageSmall(finalObject.getString("imageSmall"));
                    homeNav.setImageLarge(finalObject.getString("imageLarge"));
                    homeNavList.add(homeNav);
                }
                return homeNavList;

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(final List<homeItems> theresult) {
            super.onPostExecute(theresult);
            // All fourteen views are looked up here. Before this runs, the button fields are null.
            button1 = findViewById(R.id.btn1);
            button2 = findViewById(R.id.btn2);
            button3 = findViewById(R.id.btn3);
            button4 = findViewById(R.id.btn4);
            btn5 = findViewById(R.id.item5);
            btn6 = findViewById(R.id.item6);
            btn7 = findViewById(R.id.item7);
            btn8 = findViewById(R.id.item8);
            btn9 = findViewById(R.id.item9);
            btn10 = findViewById(R.id.item10);
            btn11 = findViewById(R.id.item11);
            btn12 = findViewById(R.id.item12);
            btn13 = findViewById(R.id.item13);
            btn14 = findViewById(R.id.item14);
            // The press highlight is attached to all ten image buttons whether or not the feed
            // loaded.
            for (ImageButton imageButton : new ImageButton[]{btn5, btn6, btn7, btn8, btn9, btn10, btn11, btn12, btn13, btn14}) {
                imageButton.setOnTouchListener(new ButtonHighlighterOnTouchListener(imageButton));
            }
            try{
                // Image button btnN shows feed item N-1, with the image path appended to baseUrl.
                // For an 8-item feed, indices 4 to 7 load, get(8) throws
                // IndexOutOfBoundsException, and btn9 to btn14 are hidden. A null feed throws
                // NullPointerException in every block and hides all ten. Glide downloads later, so
                // only errors thrown while building the request reach these catches.
                Glide.with(MainActivity.this).load(getResources().getString(R.string.baseUrl) + theresult.get(4).getImageSmall()).into(btn5);
            }
            catch (Exception ex){
                btn5.setVisibility(View.GONE);
            }
            try{
                Glide.with(MainActivity.this).load(getResources().getString(R.string.baseUrl) + theresult.get(5).getImageSmall()).into(btn6);
            }
            catch (Exception ex){
                btn6.setVisibility(View.GONE);
            }
            try{
                Glide.with(MainActivity.this).load(getResources().getString(R.string.baseUrl) + theresult.get(6).getImageSmall()).into(btn7);
            }
            catch (Exception ex){
                btn7.setVisibility(View.GONE);
            }
            try{
                Glide.with(MainActivity.this).load(getResources().getString(R.string.baseUrl) + theresult.get(7).getImageSmall()).into(btn8);
            }
            catch (Exception ex){
                btn8.setVisibility(View.GONE);
            }
            try{
                Glide.with(MainActivity.this).load(getResources().getString(R.string.baseUrl) + theresult.get(8).getImageSmall()).into(btn9);
            }
            catch (Exception ex){
                btn9.setVisibility(View.GONE);
            }
            try{
                Glide.with(MainActivity.this).load(getResources().getString(R.string.baseUrl) + theresult.get(9).getImageSmall()).into(btn10);
            }
            catch (Exception ex){
                btn10.setVisibility(View.GONE);
            }
            try{
                Glide.with(MainActivity.this).load(getResources().getString(R.string.baseUrl) + theresult.get(10).getImageSmall()).into(btn11);
            }
            catch (Exception ex){
                btn11.setVisibility(View.GONE);
            }
            try{
                Glide.with(MainActivity.this).load(getResources().getString(R.string.baseUrl) + theresult.get(11).getImageSmall()).into(btn12);
            }
            catch (Exception ex){
                btn12.setVisibility(View.GONE);
            }
            try{
                Glide.with(MainActivity.this).load(getResources().getString(R.string.baseUrl) + theresult.get(12).getImageSmall()).into(btn13);
            }
            catch (Exception ex){
                btn13.setVisibility(View.GONE);
            }
            try{
                Glide.with(MainActivity.this).load(getResources().getString(R.string.baseUrl) + theresult.get(13).getImageSmall()).into(btn14);
            }
            catch (Exception ex){
                btn14.setVisibility(View.GONE);
            }

            // A failed feed (null) has hidden every image button above and leaves the four text
            // buttons blank, with no click listeners. A loaded feed is expected to hold at least
            // four items.
            if (theresult == null) {
                return;
            }
            button1.setText(theresult.get(0).getTitle());
            button2.setText(theresult.get(1).getTitle());
            button3.setText(theresult.get(2).getTitle());
            button4.setText(theresult.get(3).getTitle());


            // Each listener captures the final theresult and reads its item at tap time, so the
            // text buttons route with the same data they display.
            button1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openItem(theresult.get(0).getTitle(), theresult.get(0).getType(), theresult.get(0).getUrl());
                }

            });
            button2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openItem(theresult.get(1).getTitle(), theresult.get(1).getType(), theresult.get(1).getUrl());
                }

            });
            button3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openItem(theresult.get(2).getTitle(), theresult.get(2).getType(), theresult.get(2).getUrl());
                }

            });
            button4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openItem(theresult.get(3).getTitle(), theresult.get(3).getType(), theresult.get(3).getUrl());
                }

            });
            // setOnClickListener does not index the list; the get runs inside onClick when the
            // button is tapped. A button whose item is missing was hidden above, so it cannot be
            // tapped.
            try{
            btn14.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openItem(theresult.get(13).getTitle(), theresult.get(13).getType(), theresult.get(13).getUrl());
                }

            });
            }
            catch (Exception ex){

            }
            try{
            btn5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openItem(theresult.get(4).getTitle(), theresult.get(4).getType(), theresult.get(4).getUrl());
                }

            });
            }
            catch (Exception ex){

            }
            try{
            btn6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openItem(theresult.get(5).getTitle(), theresult.get(5).getType(), theresult.get(5).getUrl());
                }

            });
            }
            catch (Exception ex){

            }
            try{
            btn7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openItem(theresult.get(6).getTitle(), theresult.get(6).getType(), theresult.get(6).getUrl());
                }

            });
            }
            catch (Exception ex){

            }
            try{
            btn8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openItem(theresult.get(7).getTitle(), theresult.get(7).getType(), theresult.get(7).getUrl());
                }

            });
            }
            catch (Exception ex){

            }
            try{
            btn9.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openItem(theresult.get(8).getTitle(), theresult.get(8).getType(), theresult.get(8).getUrl());
                }

            });
            }
            catch (Exception ex){

            }
            try{
            btn10.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openItem(theresult.get(9).getTitle(), theresult.get(9).getType(), theresult.get(9).getUrl());
                }

            });
            }
            catch (Exception ex){

            }
            try{
            btn11.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openItem(theresult.get(10).getTitle(), theresult.get(10).getType(), theresult.get(10).getUrl());
                }

            });
            }
            catch (Exception ex){

            }
            try{
            btn12.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openItem(theresult.get(11).getTitle(), theresult.get(11).getType(), theresult.get(11).getUrl());
                }

            });
            }
            catch (Exception ex){

            }
            try{
            btn13.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openItem(theresult.get(12).getTitle(), theresult.get(12).getType(), theresult.get(12).getUrl());
                }

            });
            }
            catch (Exception ex){

            }
        }
    }

    /**
     * Gives image buttons visual press feedback by tinting them while a finger is down.
     */
    public class ButtonHighlighterOnTouchListener implements View.OnTouchListener {
        final ImageButton imageButton;

        public ButtonHighlighterOnTouchListener(final ImageButton imageButton) {
            this.imageButton = imageButton;

        }
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // setColorFilter(int) uses SRC_ATOP, so an opaque grey covers the image's visible
                // pixels while pressed.
                imageButton.setColorFilter(Color.argb(0xFF, 0xB9, 0xB9, 0xB9));
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // The same grey with alpha 0 draws nothing, which restores the image on release.
                imageButton.setColorFilter(Color.argb(0x0, 0xB9, 0xB9, 0xB9));
            }
            // Returning false leaves the touch unconsumed, so the button's own click handling
            // still runs and its OnClickListener fires.
            return false;
        }
    }

    /**
     * Sends a GET for the tracking URL and discards the response. The result is null on every path
     * and there is no onPostExecute, so nothing happens on the UI thread.
     */
    public class JSONTaskTrack extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection connection = null;
            BufferedReader reader = null;
                try {
                URL url = new URL(params[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                // getInputStream waits for the server's response status, so the request completes
                // before the finally block disconnects. The body is never read.
                InputStream stream = connection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(stream));
                return null;
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Reached only when the URL is malformed or the connection fails. The error is printed
            // and otherwise ignored.
            return null;
        }
    }
}
