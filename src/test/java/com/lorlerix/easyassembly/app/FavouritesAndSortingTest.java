/*
 * Tests favourites folders and the sort buttons; before each test the market c01/l11 is chosen,
 * the terms accepted and the main screen launched into main. The tests drive the UI with AppRun
 * and with helpers that answer the folder sheet, the folder list and the name dialog in the order
 * the app opens them. Results are read from kept, which renders the stored groups as "Title [ids]"
 * joined by " | ", and from titles, which keeps only the three media titles in screen order.
 */
package com.lorlerix.easyassembly.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.text.format.DateFormat;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.lorlerix.easyassembly.R;
import com.lorlerix.easyassembly.model.Bookmark;
import com.lorlerix.easyassembly.model.BookmarkGroup;
import com.lorlerix.easyassembly.persistence.BookmarkManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** Favourites folders (add, manage, content) and the sort buttons, run from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesAndSortingTest {
    /**
     * The three media titles used; titles filters the screen's texts down to these.
     */
    private static final String VIDEO = "Montagevideo Scharnier";
    private static final String PDF = "Montageanleitung Scharnier";
    private static final String PICTURE = "Bohrbild";

    /**
     * Set anew by startApp before each test.
     */
    private Activity main;

    @Rule
    public final TestRule server = AppRun.contentServer();

    @Before
    public void startApp() {
        AppRun.chooseMarketAndAcceptTerms("c01", "l11");
        main = AppRun.launch();
    }

    @Test
    public void mediaAreAddedToAFolderFromTheProductDetail() {
        AppRun.openProduct(main, "Hinges", "Hinge 110");

        // No folder exists yet and the name dialog is answered directly; the result below shows
        // the video was added to Kitchen first.
        AppRun.tap(AppRun.longTapRow(main, VIDEO).getWindow(), "Add to favourites");
        name("Kitchen");
        editAndSelectAll();
        // Both rows are selected; adding them to Kitchen lists m102 only once in the result.
        AppRun.tap(main, "Add to favourites (2)");
        pickExistingFolder(0);

        assertEquals("Kitchen [m102, m101]", kept());
    }

    @Test
    public void foldersAreAddedListedAndDeleted() {
        AppRun.tap(main, "Favourites");
        newFolder("Kitchen");
        newFolder("Office");
        // The name is trimmed before the duplicate check, so " Kitchen " is refused with the
        // toast.
        newFolder(" Kitchen ");

        assertEquals("A folder named \"Kitchen\" already exists.", ShadowToast.getTextOfLatestToast());
        List<String> texts = AppRun.texts(main);
        // Starting at Kitchen, each folder is followed by its creation date in the device's
        // format, Kitchen before Office.
        assertEquals(Arrays.asList("Kitchen", today(), "Office", today()), texts.subList(texts.indexOf("Kitchen"), texts.indexOf("Kitchen") + 4));
        AppRun.edit(main);
        AppRun.tapRow(main, "Office");
        AppRun.tap(main, "Delete");
        AppRun.confirm();
        // Deleting Office after confirmation leaves Kitchen, still empty.
        assertEquals("Kitchen []", kept());
        editAndSelectAll();
        AppRun.tap(main, "Delete");
        AppRun.confirm();
        assertTrue(AppRun.texts(main).contains("No folders yet. Tap # to add one."));
        // With no groups left, kept joins an empty list into "".
        assertEquals("", kept());
    }

    @Test
    public void aFolderShowsItsMediaOnEveryVisitAndLetsThemBeRemoved() {
        AppRun.tap(main, "Favourites");
        newFolder("Kitchen");
        AppRun.tap(main, "Library");
        AppRun.openProduct(main, "Hinges", "Hinge 110");
        addToFirstFolder(PDF);
        AppRun.tap(main, "Favourites");
        AppRun.tapRow(main, "Kitchen");
        // The folder shows its content again on each visit, including the video added later.
        assertEquals(Arrays.asList(PDF), titles());
        AppRun.tap(main, "Library");
        addToFirstFolder(VIDEO);
        AppRun.tap(main, "Favourites");
        assertEquals(Arrays.asList(PDF, VIDEO), titles());

        Dialog menu = AppRun.longTapRow(main, VIDEO);
        // The folder's context menu also offers Download.
        assertNotNull(AppRun.shown(menu.getWindow(), "Download"));
        AppRun.tap(menu.getWindow(), "Remove from favourites");
        AppRun.confirm();
        assertEquals(Arrays.asList(PDF), titles());
        editAndSelectAll();
        assertTrue(AppRun.texts(main).containsAll(Arrays.asList("Download (1)", "Remove download")));
        AppRun.tap(main, "Remove from favourites (1)");
        AppRun.confirm();
        assertTrue(AppRun.texts(main).contains("This folder is empty."));
        assertEquals("Kitchen []", kept());
    }

    @Test
    public void theSortButtonsReSortTheDownloadsAndTheFolder() {
        AppRun.openProduct(main, "Hinges", "Hinge 110");
        // Tapping each media row starts its download; the Downloads tab then waits until all three
        // are listed.
        AppRun.tapRow(main, VIDEO);
        AppRun.tapRow(main, PDF);
        AppRun.back(main);
        AppRun.tapRow(main, "Hinge 155");
        AppRun.tapRow(main, PICTURE);
        AppRun.tap(main, "Downloads");
        AppRun.waitFor(() -> titles().size() == 3);

        // A second tap on Size reverses the order: video, PDF, picture becomes picture, PDF,
        // video.
        AppRun.tap(main, "Size");
        assertEquals(Arrays.asList(VIDEO, PDF, PICTURE), titles());
        AppRun.tap(main, "Size");
        assertEquals(Arrays.asList(PICTURE, PDF, VIDEO), titles());

        editAndSelectAll();
        AppRun.tap(main, "Add to favourites (3)");
        name("Kitchen");
        AppRun.tap(main, "Favourites");
        AppRun.tapRow(main, "Kitchen");
        // Inside the folder, Title gives video, PDF, picture, and Type toggles between two reverse
        // orders.
        AppRun.tap(main, "Title");
        assertEquals(Arrays.asList(VIDEO, PDF, PICTURE), titles());
        AppRun.tap(main, "Type");
        assertEquals(Arrays.asList(PICTURE, PDF, VIDEO), titles());
        AppRun.tap(main, "Type");
        assertEquals(Arrays.asList(VIDEO, PDF, PICTURE), titles());
    }

    @Test
    public void aNewFolderNamedLikeAnExistingOneIsThatFolder() {
        AppRun.tap(main, "Favourites");
        newFolder("Kitchen");
        AppRun.tap(main, "Library");
        AppRun.openProduct(main, "Hinges", "Hinge 110");

        AppRun.tap(AppRun.longTapRow(main, VIDEO).getWindow(), "Add to favourites");
        // With a folder already there the sheet asks, and the new-folder button is chosen; the
        // name Kitchen then puts m102 into the existing folder.
        ShadowDialog.getLatestDialog().findViewById(R.id.new_folder_button).performClick();
        AppRun.idle();
        name("Kitchen");
        AppRun.tap(AppRun.longTapRow(main, PDF).getWindow(), "Add to favourites");
        ShadowDialog.getLatestDialog().findViewById(R.id.new_folder_button).performClick();
        AppRun.idle();
        name("Office");

        assertEquals("Kitchen [m102] | Office [m101]", kept());
    }

    /** The folders and their media ids as the bookmark_groups file keeps them. */
    private String kept() {
        List<String> groups = new ArrayList<>();
        // Each group becomes its title plus its media ids, e.g. two groups give "Kitchen [m102] |
        // Office [m101]".
        for (BookmarkGroup group : new BookmarkManager(main, null).getBookmarkGroups()) {
            List<String> ids = new ArrayList<>();
            for (Bookmark bookmark : group.getBookmarks()) {
                ids.add(bookmark.getMediaId());
            }
            groups.add(group.getTitle() + " " + ids);
        }
        return String.join(" | ", groups);
    }

    private void newFolder(String title) {
        AppRun.tap(main, "New folder");
        name(title);
    }

    private void addToFirstFolder(String media) {
        AppRun.tap(AppRun.longTapRow(main, media).getWindow(), "Add to favourites");
        pickExistingFolder(0);
    }

    /** Answers the folder sheet with "Existing folder" and picks the folder at that position. */
    private void pickExistingFolder(int position) {
        // The idle lets the folder list dialog appear, so the latest dialog is that list when the
        // item is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.existing_folder_button).performClick();
        AppRun.idle();
        AlertDialog folders = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(folders.getListView()).performItemClick(position);
        AppRun.confirm();
    }

    /** Types the name into the open name dialog and confirms it. */
    private void name(String title) {
        // Fills the first EditText found in the dialog's views.
        AppRun.find(AppRun.dialog().getDecorView(), EditText.class, null).setText(title);
        AppRun.confirm();
    }

    private void editAndSelectAll() {
        AppRun.edit(main);
        // Select all marks every row; the idle lets the button labels pick up the new count.
        main.findViewById(R.id.select_all).performClick();
        AppRun.idle();
    }

    /** The media titles in the order the shown list has them. */
    private List<String> titles() {
        List<String> titles = new ArrayList<>(AppRun.texts(main));
        // retainAll keeps the screen order and drops every other text.
        titles.retainAll(Arrays.asList(VIDEO, PDF, PICTURE));
        return titles;
    }

    private String today() {
        // The same date format as the folder list, so the dates match on the day the test runs.
        return DateFormat.getDateFormat(main).format(new Date());
    }
}
