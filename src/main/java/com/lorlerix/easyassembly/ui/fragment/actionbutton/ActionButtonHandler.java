/*
 * Runs one bulk-action button over a list of media items. Each subclass decides through isRelevant
 * which items its action applies to. updateMediaListItems gathers those items' ids and sets the
 * button's text and enabled state, and a click hands the ids to the subclass's handleClick. When
 * the work is done the subclass calls finished, which tells the callback. init must run before
 * updateMediaListItems or finished, because both use the button and callback that init stores.
 */
package com.lorlerix.easyassembly.ui.fragment.actionbutton;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.lorlerix.easyassembly.model.MediaListItem;
import com.lorlerix.easyassembly.tracking.TrackingPayloadBuilder;

import java.util.ArrayList;
import java.util.List;

public abstract class ActionButtonHandler implements View.OnClickListener {
    private Button button;
    private ActionButtonCallback callback;

    /**
     * textResIdle is shown as is when nothing is relevant; textRes is a format string that gets
     * the relevant count.
     */
    private final int textResIdle;
    private final int textRes;
    private final TrackingPayloadBuilder triggerBuilder;
    private final Activity activity;

    /**
     * Cleared and refilled on each update, holding the ids of relevant items in list order.
     */
    private List<String> relevantMediaIds = new ArrayList<>();

    public ActionButtonHandler(TrackingPayloadBuilder triggerBuilder, Activity activity, int textResIdle, int textRes) {
        this.triggerBuilder = triggerBuilder;
        this.activity = activity;
        this.textResIdle = textResIdle;
        this.textRes = textRes;
    }

    public void init(Button button, ActionButtonCallback callback) {
        this.button = button;
        this.callback = callback;
        button.setOnClickListener(this);
        updateButton();
    }

    public void updateMediaListItems(List<MediaListItem> mediaListItems) {
        relevantMediaIds.clear();

        for (MediaListItem mediaListItem : mediaListItems) {
            if (isRelevant(mediaListItem)) {
                relevantMediaIds.add(mediaListItem.getMediaId());
            }
        }

        updateButton();
    }

    /**
     * With 3 relevant items the text is getString(textRes, 3) and the button is enabled; with 0 it
     * shows the idle text and is disabled, so the user cannot start the action with nothing to act
     * on.
     */
    private void updateButton() {
        if (relevantMediaIds.size() == 0) {
            button.setText(textResIdle);
            button.setEnabled(false);
        } else {
            button.setText(activity.getString(textRes, relevantMediaIds.size()));
            button.setEnabled(true);
        }
    }

    protected Activity getActivity() {
        return activity;
    }

    /**
     * Subclasses call this after their action has run, which may be later than the click if a
     * dialog comes first.
     */
    protected void finished() {
        callback.onActionButtonHandled();
    }

    protected abstract boolean isRelevant(MediaListItem mediaListItem);

    protected abstract void handleClick(TrackingPayloadBuilder triggerBuilder, List<String> relevantMediaIds);

    @Override
    public void onClick(View view) {
        // A copy is passed, so an action that waits for a dialog acts on the items relevant at
        // the click, even if a later updateMediaListItems refills the list.
        handleClick(triggerBuilder, new ArrayList<>(relevantMediaIds));
    }

    public interface ActionButtonCallback {
        void onActionButtonHandled();
    }
}
