package com.lorlerix.easyassembly.viewmodel;

import android.net.Uri;

/**
 * Defines a callback interface from a DetailViewModel to a View
 */
public interface DetailViewModelCallback {

    /**
     * Signals the ViewModel wants the View to update
     */
    void signalUpdate();

    /**
     * Signals the ViewModel wants the View to present the given resource URI to the user
     *
     */
    void signalPresentUri(Uri uri);

    /**
     * Signals that the corresponding product has been deleted
     */
    void signalDeleteProductAlert();

    /**
     * Signals the ViewModel wants the View to present the AR scene of the given product
     */
    void signalPresentAr(String productId);

    /**
     * Signals the ViewModel wants the View to present the picture at the given URI
     */
    void signalPresentPicture(Uri uri);


    /**
     * Signals that the Product Detail Screen has requested to track a screen impression.
     */
    void signalTrackScreen(String screenName, String screenTitleKey);
}
