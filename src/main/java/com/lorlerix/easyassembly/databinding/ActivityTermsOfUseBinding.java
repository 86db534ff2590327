/*
 * Abstract binding for the activity_terms_of_use layout that holds final, non-null references to a
 * web view, a checkbox inside its container, a next button and a progress bar. Callers reach these
 * views through static factories that inflate the layout or bind an existing view, all keyed on
 * R.layout.activity_terms_of_use. The library builds the concrete subclass, which hands the
 * located views to the protected constructor. Overloads without a component use DataBindingUtil's
 * default component.
 */
package com.lorlerix.easyassembly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlerix.easyassembly.R;

public abstract class ActivityTermsOfUseBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout checkboxContainer;
    @NonNull
    public final Button nextButton;
    @NonNull
    public final ProgressBar progressContainer;
    @NonNull
    public final AppCompatCheckBox termsOfUseCheckbox;
    @NonNull
    public final WebView webview;

    /**
     * _localFieldCount is how many observable fields the concrete binding watches. The views are
     * assigned once and never replaced.
     */
    protected ActivityTermsOfUseBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout checkboxContainer, Button nextButton, ProgressBar progressContainer, AppCompatCheckBox termsOfUseCheckbox, WebView webview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkboxContainer = checkboxContainer;
        this.nextButton = nextButton;
        this.progressContainer = progressContainer;
        this.termsOfUseCheckbox = termsOfUseCheckbox;
        this.webview = webview;
    }

    @NonNull
    public static ActivityTermsOfUseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards to the four-argument overload with the default component, keeping the caller's
        // parent and attach choice.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityTermsOfUseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Root lends layout params to the inflated tree, and with attachToRoot true the tree is
        // also added to it.
        return inflateInternal(inflater, R.layout.activity_terms_of_use, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityTermsOfUseBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityTermsOfUseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The null parent and false attach flag leave the returned root detached, with no
        // container layout params.
        return inflateInternal(inflater, R.layout.activity_terms_of_use, null, false, component);
    }

    @NonNull
    public static ActivityTermsOfUseBinding bind(@NonNull View view) {
        // Reuses the binding stored on view if one exists, or else creates one for this layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityTermsOfUseBinding bind(@NonNull View view, @Nullable Object component) {
        // Succeeds only for views inflated from activity_terms_of_use; otherwise the returned
        // binding's type makes the cast fail.
        return (ActivityTermsOfUseBinding) bind(component, view, R.layout.activity_terms_of_use);
    }
}
