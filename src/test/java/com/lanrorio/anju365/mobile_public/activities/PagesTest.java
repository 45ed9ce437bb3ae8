/*
 * Checks the link rules of the web screens. Links to list or detail paths open the matching screen
 * with the path as "baseUrl", other paths in the domain load in the same WebView, and tel: links
 * start a call. Detail screens also take share info from the page's "android" bridge.
 */
package com.lanrorio.anju365.mobile_public.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.lanrorio.anju365.mobile_public.AppTest;
import com.lanrorio.anju365.mobile_public.activities.news.NEWSDetailActivity;
import com.lanrorio.anju365.mobile_public.activities.notice.NOTICEDetailActivity;
import com.lanrorio.anju365.mobile_public.activities.notice.NOTICEListActivity;
import com.lanrorio.anju365.mobile_public.activities.presell.PresellFormActivity;
import com.lanrorio.anju365.mobile_public.activities.presell.PresellListActivity;
import com.lanrorio.anju365.mobile_public.activities.tools.CalculatorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** News, notices, presale and the calculator: list to detail, share info, tel: and links in place. */
public class PagesTest extends AppTest {
    /**
     * Used for both detail screens: calling setShareInfo on the bridge must change the detail
     * screen's ShareTitle and ShareSummary.
     */
    private static void detailTakesShareInfoAndDials(WebViewActivity detail) {
        WebViewActivity page = (WebViewActivity) shadowOf(detail.webView).getJavascriptInterface("android");
        page.setShareInfo("u", "t", "i", "s");
        assertEquals("t", detail.ShareTitle);
        assertEquals("s", detail.ShareSummary);
        // tel: links use ACTION_CALL here, which places the call directly instead of opening the
        // dialer.
        dials(detail.webView, Intent.ACTION_CALL);
        loadsInPlace(detail.webView, "/other?a=1");
    }

    @Test
    public void news() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.mR3.setChecked(true);
        idle();
        WebView list = main.news.webView;
        // A detail link in the news tab opens NEWSDetailActivity, while a paged list link stays in
        // the tab's WebView.
        opens(list, "/informationArticle/gotodetail?id=5", NEWSDetailActivity.class);
        loadsInPlace(list, "/informationArticle/gotolist?p=2");
        detailTakesShareInfoAndDials(start(NEWSDetailActivity.class, "/informationArticle/gotodetail?id=5"));
    }

    @Test
    public void notices() {
        NOTICEListActivity list = start(NOTICEListActivity.class, "/announcement/gotolist");
        // The list screen appends dev=android to its baseUrl under the test domain.
        assertEquals(D + "/announcement/gotolist?dev=android", loaded(list.webView));
        opens(list.webView, "/announcement/gotodetail?id=5", NOTICEDetailActivity.class);
        detailTakesShareInfoAndDials(start(NOTICEDetailActivity.class, "/announcement/gotodetail?id=5"));
    }

    @Test
    public void presaleAndCalculator() {
        PresellFormActivity form = start(PresellFormActivity.class, "/government/gotopresell");
        // A list path from the presale form opens PresellListActivity with that path.
        opens(form.webView, "/government/gotopreselllist?no=1", PresellListActivity.class);
        dials(form.webView, Intent.ACTION_CALL);
        loadsInPlace(form.webView, "/government/rules");
        // The presale list and the calculator follow the same rules: tel: links start a call, and
        // other domain paths load in place.
        for (WebViewActivity page : new WebViewActivity[]{start(PresellListActivity.class, "/government/gotopreselllist"),
                start(CalculatorActivity.class, "/mobile/calculator.jsp")}) {
            dials(page.webView, Intent.ACTION_CALL);
            loadsInPlace(page.webView, "/mobile/x.jsp");
        }
    }
}
