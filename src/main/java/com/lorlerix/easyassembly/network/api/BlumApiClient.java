package com.lorlerix.easyassembly.network.api;

import com.lorlerix.easyassembly.model.Country;
import com.lorlerix.easyassembly.model.Languages;
import com.lorlerix.easyassembly.model.LiveSupportInfo;
import com.lorlerix.easyassembly.model.Media;
import com.torr.tomapikit.TOMApiResponse;

import java.util.List;

/**
 * Calls of the content server. The market-specific calls send the country and language stored in
 * TOMAPIStorage.
 */
public interface BlumApiClient {

    /**
     * The complete catalogue of the market, one element per media and product, with its revision.
     */
    void media(ApiCallback<TOMApiResponse<List<Media>>> callback);

    void countries(ApiCallback<TOMApiResponse<List<Country>>> callback);

    /**
     * The languages of the stored country.
     */
    void languages(ApiCallback<TOMApiResponse<Languages>> callback);

    /**
     * The blog URL of the market, null or empty when it has none.
     */
    void blog(ApiCallback<TOMApiResponse<String>> callback);

    void liveSupport(ApiCallback<TOMApiResponse<LiveSupportInfo>> callback);
}
