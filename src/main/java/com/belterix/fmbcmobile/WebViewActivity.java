package com.belterix.fmbcmobile;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Shows the page of the extra "theUrl" under the title "theTitle". The URL is resolved against
 * baseUrl: an absolute URL stays as it is, a site-relative path reaches the site, and no URL opens
 * the site itself.
 */
public class WebViewActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("theTitle"));
        WebView webView = new WebView(this);
        setContentView(webView);
        String theUrl = getIntent().getStringExtra("theUrl");
        try {
            URL site = new URL(getResources().getString(R.string.baseUrl));
            webView.loadUrl(new URL(site, theUrl == null ? "" : theUrl).toString());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }
}
