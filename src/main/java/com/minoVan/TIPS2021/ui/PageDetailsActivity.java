/*
 * Shows one page in a WebView with a banner ad, using the intent extras pageTitle and pageUrl. A
 * loading panel covers the WebView until a page finishes. Web links stay in the WebView and other
 * schemes go to other apps. A WebChromeClient moves HTML5 fullscreen video into the window's decor
 * view.
 */
package com.minoVan.TIPS2021.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.minoVan.TIPS2021.R;
import com.minoVan.TIPS2021.utils.AdsManager;
import com.minoVan.TIPS2021.utils.JsonMapper;

public class PageDetailsActivity extends AppCompatActivity {
    RelativeLayout adContainer;
    private WebView browser;
    private LinearLayout loadingPanel;
    private AdsManager adsManager;


    String pageUrl=null,pageTitle=null;
    Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_details);

        toolbar=findViewById(R.id.details_toolbar);
        // The toolbar must become the action bar before getSupportActionBar returns it for the up
        // button setup.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); //back button
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);

        Intent i=getIntent();
        // With no intent, the activity closes before ads or the WebView are set up.
        if(i==null){
            finish();
            return;
        }
        loadAds();
        pageTitle=i.getStringExtra("pageTitle");
        setTitle(pageTitle==null?getString(R.string.app_name):pageTitle);
        pageUrl=i.getStringExtra("pageUrl");

        browser=findViewById(R.id.detailsView);
        browser.getSettings().setJavaScriptEnabled(true);
        browser.getSettings().setAllowFileAccess(false);
        browser.getSettings().setAppCacheEnabled(true);
        browser.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning false lets the WebView load the request itself, which is what happens
                // offline or when no URL is present.
                if(!isNetworkAvailable() || request.getUrl()==null)return false;
                // non-web links are handed to other apps
                String url = request.getUrl().toString();
                if (!url.startsWith("http://") && !url.startsWith("https://")){
                    try{
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        // Clearing the component and selector leaves the choice of target to
                        // whichever browsable activity resolves the URI, such as the app that
                        // handles a tel: link.
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                    }catch (Exception ignored){}
                    return true;
                }
                return false;
            }
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the loading panel and reveals the WebView. This runs for every finished
                // page, including the offline notice.
                hideLoading();
            }
        });
        browser.setWebChromeClient(new ChromeClient());
        showLoading();
        if(isNetworkAvailable()){
            browser.loadUrl(pageUrl);
        }else{
            // Offline, an inline HTML notice is shown in place of the page.
            browser.loadData("<html><body>Check your Internet Connection Please !</body></html>","text/html; charset=utf-8", "utf-8");
        }
    }
    /**
     * Reads the active network's state and logs it. Returns true only when a network exists and is
     * connected. It runs again for each link the WebView intercepts.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if(activeNetworkInfo != null && activeNetworkInfo.isConnected()){
            Log.e("==>isNetworkAvailable","TRUE");
        }else{
            Log.e("==>isNetworkAvailable","FALSE");
        }
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView history and leaves the activity only when there is no page
        // to return to.
        if (browser.canGoBack()){
            browser.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Handles fullscreen HTML5 content. onShowCustomView saves the UI flags and requested
     * orientation and puts the view over the whole window. onHideCustomView undoes each step.
     */
    private class ChromeClient extends WebChromeClient {
        private CustomViewCallback mCustomViewCallback;
        protected FrameLayout mFullscreenContainer;
        private int mOriginalOrientation;
        private int mOriginalSystemUiVisibility;
        private View mCustomView;

        public Bitmap getDefaultVideoPoster() {
            // With no fullscreen view showing, returning null leaves the WebView's own default
            // poster. Otherwise the video_poster drawable is decoded.
            if (mCustomView == null) {
                return null;
            }
            return BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.video_poster);
        }

        /**
         * Only valid after onShowCustomView, because it calls the saved callback. It restores the
         * saved flags and orientation, then tells the WebView the view is gone.
         */
        public void onHideCustomView() {
            ((FrameLayout) getWindow().getDecorView()).removeView(this.mCustomView);
            this.mCustomView = null;
            getWindow().getDecorView().setSystemUiVisibility(this.mOriginalSystemUiVisibility);
            setRequestedOrientation(this.mOriginalOrientation);
            this.mCustomViewCallback.onCustomViewHidden();
            this.mCustomViewCallback = null;
        }

        public void onShowCustomView(View view, CustomViewCallback callback) {
            // A second show request while a view is up closes the current view and does not show
            // the new one.
            if (this.mCustomView != null) {
                onHideCustomView();
                return;
            }
            this.mCustomView = view;
            this.mOriginalSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
            this.mOriginalOrientation = getRequestedOrientation();
            this.mCustomViewCallback = callback;
            ((FrameLayout) getWindow().getDecorView()).addView(this.mCustomView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // Immersive flags hide the status and navigation bars. The layout flags keep content
            // laid out as if those bars were gone.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
    }

    private void showLoading(){
        loadingPanel=findViewById(R.id.loadingPanel);
        loadingPanel.setVisibility(View.VISIBLE);
        browser.setVisibility(View.GONE);
    }

    private void hideLoading(){
        loadingPanel=findViewById(R.id.loadingPanel);
        loadingPanel.setVisibility(View.GONE);
        browser.setVisibility(View.VISIBLE);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the activity rather than stepping back through the WebView
        // history.
        if (item.getItemId() == android.R.id.home){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        adsManager.onDestroy();
        super.onDestroy();
    }


    /**
     * Unlike in MainActivity, the ads manager here is a private instance field, released in
     * onDestroy.
     */
    private void loadAds() {
        adContainer=findViewById(R.id.detailsAdContainer);
        adsManager=new AdsManager(this);
        adsManager.init(JsonMapper.getIds(this));
        adsManager.showSmartBannerAd(adContainer);
    }


}
