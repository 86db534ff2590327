package com.lorlerix.easyassembly.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lorlerix.easyassembly.ui.MainActivity;
import com.lorlerix.easyassembly.ui.onboarding.SetupActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void startServer() throws Exception {
        ContentServer.start(8089);
    }

    @After
    public void stopServer() {
        ContentServer.stop();
    }

    @Test
    public void freshInstallLeadsToTheSetupWithTheServersCountries() {
        Activity setup = AppRun.launch();

        assertEquals(SetupActivity.class, setup.getClass());
        AppRun.waitFor(() -> AppRun.texts(setup).contains("United Kingdom"));
        assertTrue(AppRun.texts(setup).contains("Germany"));
    }

    @Test
    public void storedMarketAndAcceptedTermsLeadToTheMainScreen() {
        AppRun.chooseMarketAndAcceptTerms("c01", "l11");

        assertEquals(MainActivity.class, AppRun.launch().getClass());
    }
}
