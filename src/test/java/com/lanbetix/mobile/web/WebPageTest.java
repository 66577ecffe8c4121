/*
 * Routes a server page URL through WebRouter, picks up the intent it starts and launches
 * WebActivity from it, then checks the URL the WebView loaded, the object registered as "bsh" and
 * the title passed to the router. It then calls the bridge's title method itself with a JSON title
 * and checks that the shown text switches to it.
 */
package com.lanbetix.mobile.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.BSHConfig;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.component.router.WebRouter;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A page of the app's server opens in the web screen with the "bsh" bridge; the page's title call sets the title. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    @Test
    public void pageLoadsWithTheBridgeAndTheBridgeSetsTheTitle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandIn.logIn();
        String url = BSHConfig.getPageHost() + "app-h5/notice.html";
        WebRouter.navigation(app, url, "Notice", false);
        Intent[] started = new Intent[1];
        // Polls until the router's start request shows up; the assignment inside the lambda keeps
        // that intent in a one-element array, because a lambda cannot assign a local variable.
        StandIn.await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        Intent next = started[0];
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        WebActivity web = (WebActivity) AppRunner.start(next);

        WebView webView = web.mAgentWeb.getWebCreator().getWebView();
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        Object bridge = shadowOf(webView).getJavascriptInterface("bsh");
        assertTrue(bridge instanceof BSHAndroidInjectInterface);
        // Before any bridge call, the title is the "Notice" argument given to
        // WebRouter.navigation.
        assertTrue(AppRunner.visibleTexts(web.getWindow().getDecorView()).contains("Notice"));

        ((BSHAndroidInjectInterface) bridge).executeUpdateTitleName("{\"title\":\"Water maintenance\"}");
        // Idles the app runner before reading texts, so work queued by the bridge call can run
        // first.
        AppRunner.idle(100);
        List<String> texts = AppRunner.visibleTexts(web.getWindow().getDecorView());
        // Passing the text list as the message shows every visible text when the new title is
        // missing.
        assertTrue(texts.toString(), texts.contains("Water maintenance"));
        // The old title must be gone, so the bridge call replaces the title rather than adding a
        // second one.
        assertFalse(texts.contains("Notice"));
    }
}
