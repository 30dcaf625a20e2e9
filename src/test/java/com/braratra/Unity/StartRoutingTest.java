/*
 * Tests where WelcomeActivity sends the user for each value of the switch.vs system property, that
 * a destroyed welcome screen starts nothing, and what each of the privacy screen's three actions
 * does. Every test starts the food server first and clears the property afterwards, so a value set
 * in one test cannot route the next.
 */
package com.braratra.Unity;

import static com.braratra.Unity.TestSupport.byText;
import static com.braratra.Unity.TestSupport.follow;
import static com.braratra.Unity.TestSupport.launch;
import static com.braratra.Unity.TestSupport.tap;
import static com.braratra.Unity.TestSupport.tapText;
import static com.braratra.Unity.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.braratra.Unity.model.net.MyWebViewActivity;
import com.braratra.Unity.view.activity.DownActivity;
import com.braratra.Unity.view.activity.MainActivity;
import com.braratra.Unity.view.activity.WebViewActivity;
import com.braratra.Unity.view.activity.WelcomeActivity;
import com.braratra.Unity.view.activity.PrivacyActivity;
import com.braratra.Unity.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The welcome screen's routes and the privacy screen's three actions. */
@RunWith(RobolectricTestRunner.class)
public class StartRoutingTest {
    @Before
    public void server() {
        TestSupport.startFoodServer();
    }

    @After
    public void defaults() {
        System.clearProperty("switch.vs");
    }

    /**
     * A null value leaves the property unset, which routes to the privacy screen. The intent
     * returned is the one the welcome screen started before finishing.
     */
    private Intent routeWith(String vs) {
        if (vs != null) System.setProperty("switch.vs", vs);
        final WelcomeActivity welcome = launch(WelcomeActivity.class, new Intent());
        waitUntil(() -> welcome.isFinishing());
        return shadowOf(welcome).getNextStartedActivity();
    }

    @Test
    public void welcomeRoutesBySwitch() {
        assertEquals(PrivacyActivity.class.getName(), routeWith(null).getComponent().getClassName());

        // "4" routes to MyWebViewActivity and "5" to DownActivity, each carrying the url extra
        // checked on the next line.
        Intent web = routeWith("4");
        assertEquals(MyWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://localhost:8089/page", web.getStringExtra("url"));

        Intent down = routeWith("5");
        assertEquals(DownActivity.class.getName(), down.getComponent().getClassName());
        assertEquals("http://localhost:8089/app.apk", down.getStringExtra("url"));
    }

    @Test
    public void welcomeLeftBeforeTheAnswerStartsNothing() {
        // This welcome screen is destroyed right after create and must never start anything. The
        // following routeWith runs the looper until a new welcome screen finishes, which gives the
        // first one's pending work time to run.
        WelcomeActivity left = Robolectric.buildActivity(WelcomeActivity.class).create().destroy().get();
        routeWith(null);
        assertNull(shadowOf(left).getNextStartedActivity());
    }

    @Test
    public void privacyAgreeDisagreeAndLink() {
        PrivacyActivity agree = launch(PrivacyActivity.class, new Intent());
        tapText(agree, "同意");
        Intent main = shadowOf(agree).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Checked by masking the flags, so FLAG_ACTIVITY_NEW_TASK must be set on the intent for
        // MainActivity.
        assertNotEquals(0, main.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertTrue(agree.isFinishing());

        PrivacyActivity disagree = launch(PrivacyActivity.class, new Intent());
        tapText(disagree, "不同意");
        // Disagreeing only finishes the screen; no activity is started.
        assertTrue(disagree.isFinishing());
        assertEquals(null, shadowOf(disagree).getNextStartedActivity());

        PrivacyActivity link = launch(PrivacyActivity.class, new Intent());
        TextView line = link.findViewById(R.id.privacy_line3);
        // The third privacy line must hold at least one ClickableSpan. Calling onClick on the
        // first span acts as a tap on the linked words, which opens the bundled agreement page in
        // WebViewActivity.
        ClickableSpan[] spans = ((Spanned) line.getText()).getSpans(0, line.length(), ClickableSpan.class);
        spans[0].onClick(line);
        WebViewActivity page = follow(link, WebViewActivity.class);
        assertEquals("file:///android_asset/agreement.html",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
