package com.belterix.fmbcmobile;

/**
 * The same screen as WebViewActivity: the page of "theUrl" under the title "theTitle".
 */
public class RotatorActivity extends WebViewActivity {
}
