package com.lorlerix.easyassembly.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlerix.easyassembly.R;
import com.lorlerix.easyassembly.model.Bookmark;
import com.lorlerix.easyassembly.model.BookmarkGroup;
import com.lorlerix.easyassembly.persistence.BookmarkManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import contentserver.ContentServer;

/** Favourites folders (add, manage, content) and the sort buttons, run from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesAndSortingTest {
    private static final String VIDEO = "Montagevideo Scharnier";
    private static final String PDF = "Montageanleitung Scharnier";
    private static final String PICTURE = "Bohrbild";

    private Activity main;

    @Before
    public void startApp() throws Exception {
        ContentServer.start(8089);
        AppRun.chooseMarketAndAcceptTerms("c01", "l11");
        main = AppRun.launch();
    }

    @After
    public void stopServer() {
        ContentServer.stop();
    }

    @Test
    public void mediaAreAddedToAFolderFromTheProductDetail() {
        openProduct("Hinge 110");

        menuItem(longTapRow(VIDEO), "Add to favourites");
        name("Kitchen");
        editAndSelectAll();
        tap("Add to favourites (2)");
        pickExistingFolder(0);

        assertEquals("Kitchen [m102, m101]", kept());
    }

    @Test
    public void foldersAreAddedListedAndDeleted() {
        tap("Favourites");
        newFolder("Kitchen");
        newFolder("Office");
        newFolder(" Kitchen ");

        assertEquals("A folder named \"Kitchen\" already exists.", ShadowToast.getTextOfLatestToast());
        List<String> texts = AppRun.texts(main);
        assertEquals(Arrays.asList("Kitchen", today(), "Office", today()), texts.subList(texts.indexOf("Kitchen"), texts.indexOf("Kitchen") + 4));
        shadowOf(main).clickMenuItem(R.id.edit);
        tapRow("Office");
        tap("Delete");
        confirm();
        assertEquals("Kitchen []", kept());
        editAndSelectAll();
        tap("Delete");
        confirm();
        assertTrue(AppRun.texts(main).contains("No folders yet. Tap # to add one."));
        assertEquals("", kept());
    }

    @Test
    public void aFolderShowsItsMediaOnEveryVisitAndLetsThemBeRemoved() {
        tap("Favourites");
        newFolder("Kitchen");
        tap("Library");
        openProduct("Hinge 110");
        addToFirstFolder(PDF);
        tap("Favourites");
        tapRow("Kitchen");
        assertEquals(Arrays.asList(PDF), titles());
        tap("Library");
        addToFirstFolder(VIDEO);
        tap("Favourites");
        assertEquals(Arrays.asList(PDF, VIDEO), titles());

        Dialog menu = longTapRow(VIDEO);
        assertNotNull(find(menu.getWindow().getDecorView(), TextView.class, "Download"));
        menuItem(menu, "Remove from favourites");
        confirm();
        assertEquals(Arrays.asList(PDF), titles());
        editAndSelectAll();
        assertTrue(AppRun.texts(main).containsAll(Arrays.asList("Download (1)", "Remove download")));
        tap("Remove from favourites (1)");
        confirm();
        assertTrue(AppRun.texts(main).contains("This folder is empty."));
        assertEquals("Kitchen []", kept());
    }

    @Test
    public void theSortButtonsReSortTheDownloadsAndTheFolder() {
        openProduct("Hinge 110");
        tapRow(VIDEO);
        tapRow(PDF);
        main.onBackPressed();
        AppRun.idle();
        tapRow("Hinge 155");
        tapRow(PICTURE);
        tap("Downloads");
        AppRun.waitFor(() -> titles().size() == 3);

        tap("Size");
        assertEquals(Arrays.asList(VIDEO, PDF, PICTURE), titles());
        tap("Size");
        assertEquals(Arrays.asList(PICTURE, PDF, VIDEO), titles());

        editAndSelectAll();
        tap("Add to favourites (3)");
        name("Kitchen");
        tap("Favourites");
        tapRow("Kitchen");
        tap("Title");
        assertEquals(Arrays.asList(VIDEO, PDF, PICTURE), titles());
        tap("Type");
        assertEquals(Arrays.asList(PICTURE, PDF, VIDEO), titles());
        tap("Type");
        assertEquals(Arrays.asList(VIDEO, PDF, PICTURE), titles());
    }

    @Test
    public void aNewFolderNamedLikeAnExistingOneIsThatFolder() {
        tap("Favourites");
        newFolder("Kitchen");
        tap("Library");
        openProduct("Hinge 110");

        menuItem(longTapRow(VIDEO), "Add to favourites");
        ShadowDialog.getLatestDialog().findViewById(R.id.new_folder_button).performClick();
        AppRun.idle();
        name("Kitchen");
        menuItem(longTapRow(PDF), "Add to favourites");
        ShadowDialog.getLatestDialog().findViewById(R.id.new_folder_button).performClick();
        AppRun.idle();
        name("Office");

        assertEquals("Kitchen [m102] | Office [m101]", kept());
    }

    /** The folders and their media ids as the bookmark_groups file keeps them. */
    private String kept() {
        List<String> groups = new ArrayList<>();
        for (BookmarkGroup group : new BookmarkManager(main, null).getBookmarkGroups()) {
            List<String> ids = new ArrayList<>();
            for (Bookmark bookmark : group.getBookmarks()) {
                ids.add(bookmark.getMediaId());
            }
            groups.add(group.getTitle() + " " + ids);
        }
        return String.join(" | ", groups);
    }

    private void openProduct(String name) {
        tapRow("Hinges");
        tapRow(name);
    }

    private void newFolder(String title) {
        shadowOf(main).clickMenuItem(R.id.folders_add);
        AppRun.idle();
        name(title);
    }

    private void addToFirstFolder(String media) {
        menuItem(longTapRow(media), "Add to favourites");
        pickExistingFolder(0);
    }

    /** Answers the folder sheet with "Existing folder" and picks the folder at that position. */
    private void pickExistingFolder(int position) {
        ShadowDialog.getLatestDialog().findViewById(R.id.existing_folder_button).performClick();
        AppRun.idle();
        AlertDialog folders = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(folders.getListView()).performItemClick(position);
        confirm();
    }

    /** Types the name into the open name dialog and confirms it. */
    private void name(String title) {
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class, null).setText(title);
        confirm();
    }

    private void confirm() {
        View button = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(button.isEnabled());
        button.performClick();
        AppRun.idle();
    }

    private void editAndSelectAll() {
        shadowOf(main).clickMenuItem(R.id.edit);
        AppRun.idle();
        main.getWindow().getDecorView().findViewById(R.id.select_all).performClick();
        AppRun.idle();
    }

    /** Taps the shown view with that text (or the view holding it that takes clicks). */
    private void tap(String text) {
        View view = shown(text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        assertTrue(view.isEnabled());
        view.performClick();
        AppRun.idle();
    }

    private void tapRow(String text) {
        row(text).performClick();
        AppRun.idle();
    }

    /** Long-presses the row and returns the context menu it opens. */
    private Dialog longTapRow(String text) {
        row(text).performLongClick();
        AppRun.idle();
        return ShadowDialog.getLatestDialog();
    }

    private static void menuItem(Dialog menu, String text) {
        View item = find(menu.getWindow().getDecorView(), TextView.class, text);
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        AppRun.idle();
    }

    private View row(String text) {
        View view = shown(text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Waits until the screen shows the text and returns its view. */
    private View shown(String text) {
        AppRun.waitFor(() -> find(main.getWindow().getDecorView(), TextView.class, text) != null);
        return find(main.getWindow().getDecorView(), TextView.class, text);
    }

    /** The media titles in the order the shown list has them. */
    private List<String> titles() {
        List<String> titles = new ArrayList<>(AppRun.texts(main));
        titles.retainAll(Arrays.asList(VIDEO, PDF, PICTURE));
        return titles;
    }

    private String today() {
        return DateFormat.getDateFormat(main).format(new Date());
    }

    /** The first shown view of that type (with that text, if given) under root. */
    private static <T extends View> T find(View root, Class<T> type, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
