package com.lorlerix.easyassembly.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import contentserver.ContentServer;

/** J4: the Library tab (categories, products, the way to a product's detail) and its catalogue sync. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    @Before
    public void startServer() throws Exception {
        ContentServer.start(8089);
        AppRun.chooseMarketAndAcceptTerms("c01", "l11");
    }

    @After
    public void stopServer() {
        ContentServer.stop();
    }

    @Test
    public void categoriesLeadToProductsAndTheirDetailAndBackPopsWithinTheTab() {
        Activity main = AppRun.launch();
        AppRun.waitFor(() -> AppRun.texts(main).contains("Drawers and lifts"));
        assertEquals(Arrays.asList("Hinges", "Drawers and lifts"), AppRun.texts(main).subList(0, 2));

        AppRun.row(main, "Drawers and lifts").performClick();
        AppRun.idle();
        List<String> products = AppRun.texts(main);
        assertEquals(Arrays.asList("Drawers and lifts", "Drawer runner", "Lift system"), products.subList(0, 3));
        assertFalse(products.contains("Hinges"));

        AppRun.row(main, "Lift system").performClick();
        AppRun.idle();
        assertEquals("Lift system", ((AppCompatActivity) main).getSupportActionBar().getTitle());
        assertTrue(AppRun.texts(main).contains("Montageanleitung Klappenhalter"));

        main.onBackPressed();
        AppRun.idle();
        assertTrue(AppRun.texts(main).contains("Drawer runner"));
        main.onBackPressed();
        AppRun.idle();
        assertTrue(AppRun.texts(main).contains("Hinges"));
        assertFalse(main.isFinishing());
    }

    @Test
    public void syncStoresANewRevisionOnlyAndDropsWhatTheServerRemoved() {
        Activity main = AppRun.launch();
        AppRun.waitFor(() -> AppRun.texts(main).contains("Drawers and lifts"));
        AppRun.row(main, "Drawers and lifts").performClick();
        AppRun.idle();
        AppRun.row(main, "Lift system").performClick();
        AppRun.idle();
        AppRun.row(main, "Montageanleitung Klappenhalter").performClick();
        File file = new File(main.getExternalFilesDir("Media"), AppRun.waitForStarted().getData().getLastPathSegment());
        assertTrue(file.exists());
        main.onBackPressed();
        AppRun.idle();

        AppRun.pullToRefresh(main);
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
        main.onBackPressed();
        AppRun.idle();
        assertTrue(AppRun.texts(main).contains("Hinges"));
        assertFalse(AppRun.texts(main).contains("Drawers and lifts"));
    }
}
