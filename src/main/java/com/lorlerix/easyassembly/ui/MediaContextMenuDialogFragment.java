/*
 * Shows a dialog listing context menu actions for one media item, with a title, a subtitle and one
 * row of text and icon per action, and reports the chosen action's id together with the media id.
 * newInstance stores everything in the fragment arguments, so the dialog can be rebuilt from
 * arguments alone after recreation. onCreateDialog reads them back and createLayout inflates one
 * row per item below the title views. A tap goes to the parent fragment if there is one, otherwise
 * to the hosting context, and the dialog then closes.
 */
package com.lorlerix.easyassembly.ui;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.lorlerix.easyassembly.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class MediaContextMenuDialogFragment extends DialogFragment {
    
    private static final String ARG_MEDIA_ID = "mediaId";
    private static final String ARG_TITLE = "title";
    private static final String ARG_SUBTITLE = "subtitle";
    private static final String ARG_ITEMS = "items";

    public interface OnMediaContextMenuItemClickedListener {
        void onContextMenuItemClicked(String mediaId, int itemId);
    }

    public static MediaContextMenuDialogFragment newInstance(String mediaId, String title, String subtitle, List<Item> items) {
        MediaContextMenuDialogFragment fragment = new MediaContextMenuDialogFragment();

        Bundle args = new Bundle();
        args.putString(ARG_MEDIA_ID, mediaId);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_SUBTITLE, subtitle);
        // Copied into an ArrayList because List itself is not Serializable; Item must stay
        // Serializable for the bundle to hold it.
        args.putSerializable(ARG_ITEMS, new ArrayList<>(items));
        
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String title = getArguments().getString(ARG_TITLE);
        String subtitle = getArguments().getString(ARG_SUBTITLE);
        // Raw cast back to the ArrayList stored by newInstance; an empty list gives a dialog with
        // only the title and subtitle.
        List<Item> items = (ArrayList)getArguments().getSerializable(ARG_ITEMS);

        return new AlertDialog.Builder(getContext())
                .setView(createLayout(title, subtitle, items))
                .create();
    }
    
    private View createLayout(String title, String subtitle, List<Item> items) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without a parent because the AlertDialog supplies the container; rows are
        // appended to this LinearLayout after the title and subtitle.
        LinearLayout rootView = (LinearLayout) inflater.inflate(R.layout.dialog_context_menu, null);
        
        TextView titleTextView = rootView.findViewById(R.id.title);
        titleTextView.setText(title);
        
        TextView subtitleTextView = rootView.findViewById(R.id.subtitle);
        subtitleTextView.setText(subtitle);
        
        for (Item item : items) {
            // attachToRoot is false so the row is returned for setup first and added by addView at
            // the end of the loop.
            View itemView = inflater.inflate(R.layout.dialog_context_menu_item, rootView, false);

            TextView text = itemView.findViewById(R.id.text);
            text.setText(item.textRes);
            
            Drawable icon = ContextCompat.getDrawable(getContext(), item.iconRes);
            ImageView iconImageView = itemView.findViewById(R.id.icon);
            iconImageView.setImageDrawable(icon);
            
            String mediaId = getArguments().getString(ARG_MEDIA_ID);
            itemView.setOnClickListener(v -> {
                // A listener that does not implement the interface is logged instead of crashing,
                // and the dialog is dismissed either way.
                try {
                    if (getParentFragment() != null) {
                        ((OnMediaContextMenuItemClickedListener) getParentFragment()).onContextMenuItemClicked(mediaId, item.itemId);
                    }
                    else {
                        ((OnMediaContextMenuItemClickedListener) getContext()).onContextMenuItemClicked(mediaId, item.itemId);
                    }
                }
                catch (ClassCastException e) {
                    Timber.e(e, "Parent fragment or containing activity have to implement OnMediaContextMenuItemClickedListener");
                }

                // Allows state loss so a tap arriving after the host saved its state does not
                // throw.
                dismissAllowingStateLoss();
            });
            
            rootView.addView(itemView);    
        }
        
        return rootView;
    }
    
    /**
     * Holds the text and icon resource ids plus the caller's action id, which is handed back
     * unchanged in onContextMenuItemClicked.
     */
    public static class Item implements Serializable {

        final int itemId;
        final int textRes;
        final int iconRes;

        public Item(int itemId, int textRes, int iconRes) {
            this.itemId = itemId;
            this.textRes = textRes;
            this.iconRes = iconRes;
        }
        
    }
}
