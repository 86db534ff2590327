/*
 * Abstract binding for the activity_setup layout that holds final, non-null references to seven of
 * its views: two buttons, a bottom bar, a pager, a progress container with its wheel, and an
 * indicator row. Its static factories either inflate the layout or attach to a view already
 * inflated from it. Every path ends in the library's inflateInternal or bind call with
 * R.layout.activity_setup, which builds the concrete subclass and passes the found views into the
 * protected constructor. Overloads that take no component argument fill in DataBindingUtil's
 * default component.
 */
package com.lorlerix.easyassembly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlerix.easyassembly.R;
import com.lorlerix.easyassembly.ui.helper.NonSwipeableViewPager;
import com.pnikosis.materialishprogress.ProgressWheel;

public abstract class ActivitySetupBinding extends ViewDataBinding {
    @NonNull
    public final Button backButton;
    @NonNull
    public final RelativeLayout bottomBar;
    @NonNull
    public final Button nextButton;
    @NonNull
    public final NonSwipeableViewPager pager;
    @NonNull
    public final RelativeLayout progressContainer;
    @NonNull
    public final ProgressWheel progressWheel;
    @NonNull
    public final LinearLayout viewPagerIndicator;

    /**
     * _localFieldCount is how many observable fields the concrete binding watches. The views are
     * assigned once here and never replaced.
     */
    protected ActivitySetupBinding(Object _bindingComponent, View _root, int _localFieldCount, Button backButton, RelativeLayout bottomBar, Button nextButton, NonSwipeableViewPager pager, RelativeLayout progressContainer, ProgressWheel progressWheel, LinearLayout viewPagerIndicator) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.bottomBar = bottomBar;
        this.nextButton = nextButton;
        this.pager = pager;
        this.progressContainer = progressContainer;
        this.progressWheel = progressWheel;
        this.viewPagerIndicator = viewPagerIndicator;
    }

    @NonNull
    public static ActivitySetupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload. When attachToRoot is true the inflated tree is
        // added to root, and the returned binding still refers to that inflated tree.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivitySetupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Even when attachToRoot is false, root supplies layout params for the inflated root, as
        // with LayoutInflater.inflate.
        return inflateInternal(inflater, R.layout.activity_setup, root, attachToRoot, component);
    }

    @NonNull
    public static ActivitySetupBinding inflate(@NonNull LayoutInflater inflater) {
        // The same as the parent-less overload below, but with the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivitySetupBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is passed, so the root gets no layout params from a container and is not
        // attached. The caller must place it, for example with setContentView.
        return inflateInternal(inflater, R.layout.activity_setup, null, false, component);
    }

    @NonNull
    public static ActivitySetupBinding bind(@NonNull View view) {
        // Looks up the binding already stored on view, or creates one for activity_setup.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivitySetupBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when view was inflated from activity_setup. A view from any other
        // layout yields a binding of another type, and the cast fails.
        return (ActivitySetupBinding) bind(component, view, R.layout.activity_setup);
    }
}
