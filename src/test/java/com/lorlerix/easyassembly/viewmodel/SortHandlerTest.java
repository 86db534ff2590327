/*
 * Checks SortHandler's toggling through a callback that records each requested sort as field and
 * direction, and through the button infos, which show the selected field.
 */
package com.lorlerix.easyassembly.viewmodel;

import static org.junit.Assert.assertEquals;

import com.lorlerix.easyassembly.R;
import com.lorlerix.easyassembly.model.MediaListItem;
import com.lorlerix.easyassembly.viewmodel.SortHandler.SortButtonInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SortHandlerTest {

    @Test
    public void theSameFieldFlipsTheOrderAndAnotherFieldStartsAscending() {
        List<String> sorts = new ArrayList<>();
        // The extra true on the title button makes it the start selection. The handler reports
        // "title asc" at construction, so four selections give five sorts, and the first choice of
        // field 0 flips it to descending.
        SortHandler handler = new SortHandler(Arrays.asList(
                new SortButtonInfo(R.string.FILTER_TITLE, 0, "title", true, MediaListItem.COMPARE_BY_TITLE),
                new SortButtonInfo(R.string.FILTER_FILE_SIZE, 3, "size", MediaListItem.COMPARE_BY_FILE_SIZE)),
                (comparator, isDesc) -> sorts.add((comparator == MediaListItem.COMPARE_BY_TITLE ? "title " : "size ") + (isDesc ? "desc" : "asc")));

        handler.onSortFieldSelected(0);
        handler.onSortFieldSelected(3);
        handler.onSortFieldSelected(3);
        handler.onSortFieldSelected(0);

        assertEquals(Arrays.asList("title asc", "title desc", "size asc", "size desc", "title asc"), sorts);
        List<String> buttons = new ArrayList<>();
        for (SortButtonInfo info : handler.getSortButtonInfos().getValue()) {
            buttons.add(info.getSortField() + (info.isSelected() ? " selected" : "") + (info.isDesc() ? " desc" : ""));
        }
        // After the last call, only field 0 is selected, and it is ascending.
        assertEquals(Arrays.asList("0 selected", "3"), buttons);
    }
}
