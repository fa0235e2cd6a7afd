/*
 * Tests the page screen by tapping a row of the sample list and building the activity that tap
 * started, so each test uses the intent the list really sends. It checks the title and URL taken
 * from that intent, and the loading panel giving way to the WebView once a page finishes. It also
 * checks the built-in page loaded offline, hand-off of non-web links, back and up navigation, and
 * full-screen video through the WebChromeClient.
 */
package com.minoVan.TIPS2021.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.minoVan.TIPS2021.Flow;
import com.minoVan.TIPS2021.R;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PageDetailsActivityTest {
    /** Taps the second row of the sample app's list and opens the page it asks for. */
    static PageDetailsActivity openSecondPage() throws Exception {
        MainActivity list = MainActivityTest.start(Flow.sampleJson()).get();
        ((RecyclerView) list.findViewById(R.id.mainRecycler)).getChildAt(1).performClick();
        // Row index 1 is the sample's second page, titled Daily tips.
        return Robolectric.buildActivity(PageDetailsActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    @Test
    public void opensTheTappedPageBehindALoadingPanel() throws Exception {
        PageDetailsActivity page = openSecondPage();
        assertEquals("Daily tips", page.getIntent().getStringExtra("pageTitle"));
        assertEquals("Daily tips", page.getSupportActionBar().getTitle());
        WebView browser = page.findViewById(R.id.detailsView);
        // The WebView shadow records the last URL requested without fetching it.
        assertEquals("https://example.com/daily.html", shadowOf(browser).getLastLoadedUrl());
        View loading = page.findViewById(R.id.loadingPanel);
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.GONE, browser.getVisibility());
        // The shadow never finishes a load, so onPageFinished is called directly to trigger the
        // swap.
        shadowOf(browser).getWebViewClient().onPageFinished(browser, "https://example.com/daily.html");
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.VISIBLE, browser.getVisibility());
    }

    @Test
    public void offlineLoadsTheBuiltInPage() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        WebView browser = openSecondPage().findViewById(R.id.detailsView);
        // Offline, no URL is loaded; the built-in HTML goes through loadData instead.
        assertNull(shadowOf(browser).getLastLoadedUrl());
        assertTrue(shadowOf(browser).getLastLoadData().data.contains("Check your Internet Connection Please !"));
    }

    @Test
    public void nonWebLinksGoToOtherApps() throws Exception {
        PageDetailsActivity page = openSecondPage();
        WebView browser = page.findViewById(R.id.detailsView);
        WebViewClient client = shadowOf(browser).getWebViewClient();
        // true means the activity handled the link itself, here by starting an ACTION_VIEW intent
        // for it.
        assertTrue(client.shouldOverrideUrlLoading(browser, request("mailto:tips@example.com")));
        Intent out = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("mailto:tips@example.com", out.getDataString());
        // false for an https link leaves it to the WebView, and no activity starts.
        assertFalse(client.shouldOverrideUrlLoading(browser, request("https://example.com/next.html")));
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    private static WebResourceRequest request(String url) {
        // Every method on this proxy returns the parsed Uri, which only suits getUrl.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(url));
    }

    @Test
    public void backWalksTheHistoryFirstAndUpLeavesAtOnce() throws Exception {
        PageDetailsActivity page = openSecondPage();
        WebView browser = page.findViewById(R.id.detailsView);
        // With history present, back steps the WebView back once and the activity stays.
        shadowOf(browser).setCanGoBack(true);
        page.onBackPressed();
        assertEquals(1, shadowOf(browser).getGoBackInvocations());
        assertFalse(page.isFinishing());
        shadowOf(browser).setCanGoBack(false);
        page.onBackPressed();
        // Once history is empty, back finishes the activity.
        assertTrue(page.isFinishing());

        page = openSecondPage();
        shadowOf(page.<WebView>findViewById(R.id.detailsView)).setCanGoBack(true);
        // Up finishes at once even though the WebView could still go back.
        assertTrue(shadowOf(page).clickMenuItem(android.R.id.home));
        assertTrue(page.isFinishing());
    }

    @Test
    public void fullScreenVideoCoversTheWindowAndRestoresIt() throws Exception {
        PageDetailsActivity page = openSecondPage();
        WebChromeClient chrome = shadowOf(page.<WebView>findViewById(R.id.detailsView)).getWebChromeClient();
        ViewGroup decor = (ViewGroup) page.getWindow().getDecorView();
        // Low-profile flag and portrait orientation are set first, so the test can check that
        // hiding the video restores both.
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        page.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // No poster before a video shows; one is returned once the custom view is up.
        assertNull(chrome.getDefaultVideoPoster());
        View video = new View(page);
        boolean[] hidden = {false};
        // The flag is checked after onHideCustomView, which must invoke this callback.
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        // The video view is added directly to the window's decor view and fills its height.
        assertSame(decor, video.getParent());
        assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, video.getLayoutParams().height);
        assertEquals(3846, decor.getSystemUiVisibility());
        assertNotNull(chrome.getDefaultVideoPoster());

        chrome.onHideCustomView();
        assertNull(video.getParent());
        assertTrue(hidden[0]);
        // The UI flags and orientation set before the video came back unchanged.
        assertEquals(View.SYSTEM_UI_FLAG_LOW_PROFILE, decor.getSystemUiVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());
    }
}
