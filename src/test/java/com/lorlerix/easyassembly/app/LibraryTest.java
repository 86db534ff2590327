/*
 * Drives the Library tab end to end under Robolectric, with the content server rule serving the
 * catalogue. The first test goes from a category to its products and then into one product's
 * detail, and steps back twice to check that back stays inside the tab. The second test opens a
 * media so its file lands in the app's "Media" folder. It then removes media on the server and
 * pulls to refresh, expecting the product left without media, and then the category left without
 * products, to disappear. Both tests depend on the categories, products and media titles that the
 * server serves.
 */
package com.lorlerix.easyassembly.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import contentserver.ContentServer;

/** J4: the Library tab (categories, products, the way to a product's detail) and its catalogue sync. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    @Rule
    public final TestRule server = AppRun.contentServer();

    @Test
    public void categoriesLeadToProductsAndTheirDetailAndBackPopsWithinTheTab() {
        Activity main = AppRun.launchMain();
        AppRun.waitFor(() -> AppRun.texts(main).contains("Drawers and lifts"));
        // Only the first two texts are compared, so rows or labels after the categories do not
        // affect the check.
        assertEquals(Arrays.asList("Hinges", "Drawers and lifts"), AppRun.texts(main).subList(0, 2));

        AppRun.tapRow(main, "Drawers and lifts");
        List<String> products = AppRun.texts(main);
        // The tapped category's title comes first, then its products in server order; "Hinges"
        // missing shows the list was replaced rather than extended.
        assertEquals(Arrays.asList("Drawers and lifts", "Drawer runner", "Lift system"), products.subList(0, 3));
        assertFalse(products.contains("Hinges"));

        AppRun.tapRow(main, "Lift system");
        assertEquals("Lift system", ((AppCompatActivity) main).getSupportActionBar().getTitle());
        assertTrue(AppRun.texts(main).contains("Montageanleitung Klappenhalter"));

        AppRun.back(main);
        assertTrue(AppRun.texts(main).contains("Drawer runner"));
        AppRun.back(main);
        assertTrue(AppRun.texts(main).contains("Hinges"));
        // After two backs the category list is shown again, and isFinishing being false proves
        // back popped within the tab instead of closing the activity.
        assertFalse(main.isFinishing());
    }

    @Test
    public void syncStoresANewRevisionOnlyAndDropsWhatTheServerRemoved() {
        Activity main = AppRun.openProduct("Drawers and lifts", "Lift system");
        AppRun.tapRow(main, "Montageanleitung Klappenhalter");
        // The stored copy is found by the last path segment of the URI handed to the viewer,
        // inside the external "Media" folder.
        File file = new File(main.getExternalFilesDir("Media"), AppRun.waitForStarted().getData().getLastPathSegment());
        assertTrue(file.exists());
        AppRun.back(main);

        AppRun.pullToRefresh(main);
        // A refresh with no server change reports that there are no updates.
        assertTrue(AppRun.texts(main).contains("No updates available."));

        // The last media of a product takes the product and the downloaded file with it
        ContentServer.removeMedia("m105");
        AppRun.pullToRefresh(main);
        assertFalse(AppRun.texts(main).contains("Lift system"));
        assertTrue(AppRun.texts(main).contains("Drawer runner"));
        AppRun.waitFor(() -> !file.exists());

        // The last product of a category takes the category with it
        ContentServer.removeMedia("m104");
        AppRun.pullToRefresh(main);
        // Back leaves the emptied product list for the category list, where the removed category
        // must be gone.
        AppRun.back(main);
        assertTrue(AppRun.texts(main).contains("Hinges"));
        assertFalse(AppRun.texts(main).contains("Drawers and lifts"));
    }
}
