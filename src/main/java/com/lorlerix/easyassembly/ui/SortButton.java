/*
 * Sort button that shows a trailing arrow only while selected, pointing up for ascending and down
 * for descending, and a placeholder drawable otherwise. Both setSelected and setDescending redraw,
 * so they can be called in either order.
 */
package com.lorlerix.easyassembly.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.lorlerix.easyassembly.R;

public class SortButton extends AppCompatButton {

    private boolean descending;

    public SortButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        
        updateDrawables();
    }

    public void setDescending(boolean descending) {
        this.descending = descending;

        updateDrawables();
    }
    
    /**
     * Only the right slot gets a drawable, at its intrinsic size; the left, top and bottom slots
     * are cleared each time.
     */
    private void updateDrawables() {
        if (!isSelected()) {
            // Unselected buttons show the placeholder drawable instead of an arrow
            setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dummy, 0);

            return;
        }

        if (descending) {
            setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
        }
        else {
            setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
        }
    }
}
