/*
 * Inflates each data-binding layout of the app, and the web view library's one, with the app
 * theme. It checks that the binding returned is the expected generated class and that every public
 * instance field is set, recursing into bindings of included layouts. The test runs on a plain
 * Application instead of the app's own, so app startup does not run.
 */
package com.lorlerix.easyassembly.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlerix.easyassembly.R;
import com.solvito.webview.databinding.FragmentWebViewBinding;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataBindingLayoutsTest {

    @Test
    public void everyDataBindingLayoutInflatesToItsBindingWithAllViews() throws Exception {
        // Each entry pairs a layout id with its generated binding class; a data-binding layout
        // left out here is not checked.
        Object[][] layouts = {
                {R.layout.activity_main, ActivityMainBinding.class},
                {R.layout.activity_setup, ActivitySetupBinding.class},
                {R.layout.activity_terms_of_use, ActivityTermsOfUseBinding.class},
                {R.layout.blum_empty, BlumEmptyBinding.class},
                {R.layout.fragment_cards, FragmentCardsBinding.class},
                {R.layout.fragment_folders, FragmentFoldersBinding.class},
                {R.layout.fragment_media_list, FragmentMediaListBinding.class},
                {R.layout.fragment_settings_selection, FragmentSettingsSelectionBinding.class},
                {R.layout.layout_live_support, LayoutLiveSupportBinding.class},
                {R.layout.layout_sort_container, LayoutSortContainerBinding.class},
                {com.solvito.webview.R.layout.fragment_web_view, FragmentWebViewBinding.class},
        };
        // The ContextThemeWrapper supplies AppTheme, so theme attributes referenced by the layouts
        // resolve during inflation.
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        for (Object[] layout : layouts) {
            // With a null parent and attach set to false, each layout inflates on its own.
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, (Integer) layout[0], null, false);
            // The failure message names the expected class and the binding actually returned.
            assertTrue(layout[1] + " from " + binding, ((Class<?>) layout[1]).isInstance(binding));
            assertViewsSet(binding, (Class<?>) layout[1]);
        }
    }

    /** Every public view field of the binding class (and of included bindings) must be set. */
    private static void assertViewsSet(ViewDataBinding binding, Class<?> bindingClass) throws Exception {
        for (Field field : bindingClass.getDeclaredFields()) {
            // Only public instance fields are checked, which excludes static members of the
            // generated class.
            if (Modifier.isPublic(field.getModifiers()) && !Modifier.isStatic(field.getModifiers())) {
                Object value = field.get(binding);
                assertNotNull(bindingClass.getSimpleName() + "." + field.getName(), value);
                if (value instanceof ViewDataBinding) {
                    // An included layout's binding is checked against the field's declared binding
                    // class, through the same recursion.
                    assertViewsSet((ViewDataBinding) value, field.getType());
                }
            }
        }
    }
}
