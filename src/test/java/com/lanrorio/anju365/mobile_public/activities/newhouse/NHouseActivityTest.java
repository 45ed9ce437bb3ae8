/*
 * Robolectric tests for the new-house screens, driven through their WebViews. Each test taps page
 * links and checks which screen opens, which tab gets checked, or which URL loads in place. The
 * house screen is opened on building 12. From that id it builds the URLs of its building, room and
 * detail tab pages, and the back key or back button steps through those tabs before the screen
 * finishes. The round, album, room-album and dynamics screens are each started on a path of their
 * own and have their link routing checked the same way.
 */
package com.lanrorio.anju365.mobile_public.activities.newhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.lanrorio.anju365.mobile_public.AppTest;
import com.lanrorio.anju365.mobile_public.R;
import com.lanrorio.anju365.mobile_public.activities.MainActivity;
import com.lanrorio.anju365.mobile_public.fragments.newhouse.NHBuildingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The new-house list, the house screen with its three tab pages, and the house sub-screens. */
public class NHouseActivityTest extends AppTest {
    /**
     * JUnit builds a new test instance for each test method, so every test starts from its own
     * house screen on id 12 and no tab state carries over between tests.
     */
    private final NHouseActivity house = start(NHouseActivity.class, "/newhouse/gotobuiding?id=12");

    /**
     * Each click is followed by idle() before any assertion reads the tab or page state.
     */
    private void tab(View button) {
        button.performClick();
        idle();
    }

    @Test
    public void listOpensBuildingsAndLoadsOthersInPlace() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The second main tab has to be clicked first, because main.nhouse stays null until that
        // tab is picked (HomeActivityTest checks this).
        tab(main.mR2);
        WebView list = main.nhouse.webView;
        opens(list, "/newhouse/gotobuiding?id=3", NHouseActivity.class);
        loadsInPlace(list, "/newhouse/mindex?page=2");
    }

    @Test
    public void tabsDeriveTheirUrlsAndBackStepsToTheFirst() {
        // The id 12 from the starting path gives three URLs: the building page keeps its path, the
        // room page uses gotoroom?properties_id=12 and the detail page uses gotodetail?id=12, and
        // each gets &dev=android appended.
        assertEquals(D + "/newhouse/gotobuiding?id=12&dev=android", loaded(house.building.webView));
        tab(house.mR2);
        assertEquals(D + "/newhouse/gotoroom?properties_id=12&dev=android", loaded(house.room.webView));
        tab(house.mR3);
        assertEquals(D + "/newhouse/gotodetail?id=12&dev=android", loaded(house.detail.webView));
        // On the third tab the back key is consumed (it returns true), moves to the first tab and
        // leaves the screen open. The button steps that follow show that btn_back does the same
        // from the second tab, and only finishes the screen once the first tab is showing.
        assertTrue(house.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(house.mR1.isChecked());
        assertFalse(house.isFinishing());
        tab(house.mR2);
        tab(house.findViewById(R.id.btn_back));
        assertTrue(house.mR1.isChecked());
        tab(house.findViewById(R.id.btn_back));
        assertTrue(house.isFinishing());
    }

    @Test
    public void pageTitleShowsInTheHouseBar() {
        WebView page = house.building.webView;
        // A title reported by the page's chrome client is copied into the house screen's tvTitle.
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "Building");
        assertEquals("Building", house.tvTitle.getText().toString());
    }

    @Test
    public void buildingPageLinks() {
        WebView page = house.building.webView;
        opens(page, "/newhouse/gotoround?id=1", NHRoundActivity.class);
        opens(page, "/newhouse/gotoalbum?id=1", NHAlbumActivity.class);
        opens(page, "/newhouse/gotoroomalbum?id=1", NHRoomAlbumActivity.class);
        opens(page, "/newhouse/gotodynamics?id=1", NHDynamicListActivity.class);
        opens(page, "/newhouse/gotodynamic?id=1", NHDynamicDetailActivity.class);
        // A room link on the building page does not open a new screen; it checks the second tab of
        // the same house screen.
        tap(page, D + "/newhouse/gotoroom?properties_id=12");
        assertTrue(house.mR2.isChecked());
        dials(page, Intent.ACTION_CALL);
        ((NHBuildingActivity) shadowOf(page).getJavascriptInterface("android")).setShareInfo("u", "t", "i", "s");
        // The JavaScript interface named "android" on the building page is an NHBuildingActivity.
        // The setShareInfo call just above puts its first argument ("u") into ShareUrl and its
        // second ("t") into ShareTitle.
        assertEquals("t", house.ShareTitle);
        assertEquals("u", house.ShareUrl);
    }

    @Test
    public void roomAndDetailPageLinks() {
        tab(house.mR2);
        WebView room = house.room.webView;
        opens(room, "/newhouse/gotoroomalbum?id=4", NHRoomAlbumActivity.class);
        loadsInPlace(room, "/newhouse/gotoroom?page=2");
        tap(room, D + "/newhouse/gotodetail?id=12");
        // Unlike the room link on the building page, this switch to the detail tab is only checked
        // after an extra idle().
        idle();
        assertTrue(house.mR3.isChecked());
        WebView detail = house.detail.webView;
        dials(detail, Intent.ACTION_CALL);
        // A building link on the detail page returns to the first tab.
        tap(detail, D + "/newhouse/gotobuiding?id=12");
        assertTrue(house.mR1.isChecked());
    }

    @Test
    public void roundPage() {
        NHRoundActivity round = start(NHRoundActivity.class, "/newhouse/gotoround?id=1");
        assertEquals(D + "/newhouse/gotoround?id=1&dev=android", loaded(round.webView));
        // House pages dial with ACTION_CALL, while the round page dials with ACTION_DIAL.
        opens(round.webView, "/newhouse/gotobuiding?id=1", NHouseActivity.class);
        dials(round.webView, Intent.ACTION_DIAL);
        loadsInPlace(round.webView, "/newhouse/gotoround?p=2");
    }

    @Test
    public void albumsHaveNoTitleBar() {
        NHAlbumActivity album = start(NHAlbumActivity.class, "/newhouse/gotoalbum?id=1");
        assertEquals(View.GONE, album.rlTitleBar.getVisibility());
        loadsInPlace(album.webView, "/newhouse/gotoalbum?id=1&p=2");
        NHRoomAlbumActivity rooms = start(NHRoomAlbumActivity.class, "/newhouse/gotoroomalbum?id=1");
        assertEquals(View.GONE, rooms.rlTitleBar.getVisibility());
        // On the room album, a gotoalbum link opens another NHRoomAlbumActivity rather than
        // NHAlbumActivity.
        opens(rooms.webView, "/newhouse/gotoalbum?id=2", NHRoomAlbumActivity.class);
        loadsInPlace(rooms.webView, "/newhouse/gotoroomalbum?id=1&p=2");
    }

    @Test
    public void roomAlbumOpensRoomAndDetailPagesInTheHouseScreen() {
        NHRoomAlbumActivity rooms = start(NHRoomAlbumActivity.class, "/newhouse/gotoroomalbum?id=1");
        for (String path : new String[]{"/newhouse/gotoroom?properties_id=5", "/newhouse/gotodetail?id=5"}) {
            tap(rooms.webView, D + path);
            // The house screen is rebuilt from the intent the tap fired. Its first tab then loads
            // the tapped path as given, for example gotoroom?properties_id=5 becomes
            // gotoroom?properties_id=5&dev=android.
            NHouseActivity shown = Robolectric.buildActivity(NHouseActivity.class, opened(NHouseActivity.class)).setup().get();
            assertEquals(D + path + "&dev=android", loaded(shown.building.webView));
        }
    }

    @Test
    public void dynamicsListAndDetail() {
        NHDynamicListActivity list = start(NHDynamicListActivity.class, "/newhouse/gotodynamics?id=1");
        // The dynamics list opens each item in a detail screen, and its other links load in place.
        opens(list.webView, "/newhouse/gotodynamic?id=9", NHDynamicDetailActivity.class);
        loadsInPlace(list.webView, "/newhouse/gotodynamics?id=1&p=2");
        NHDynamicDetailActivity detail = start(NHDynamicDetailActivity.class, "/newhouse/gotodynamic?id=9");
        dials(detail.webView, Intent.ACTION_DIAL);
        loadsInPlace(detail.webView, "/newhouse/gotodynamic?id=9&p=2");
    }
}
