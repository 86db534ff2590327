/*
 * Drives a product's detail screen: the media list for one product, its name, and live support
 * info fetched on demand. The product is looked up once from storage in the constructor, and
 * loadDataInternal then queries media by that product's id. Live support info reaches observers
 * through a LiveData that updateLiveSupportInfo fills from the network. Favorite, download and
 * remove-download actions pass straight to injected handlers.
 */
package com.lorlerix.easyassembly.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lorlerix.easyassembly.model.BookmarkGroup;
import com.lorlerix.easyassembly.model.LiveSupportInfo;
import com.lorlerix.easyassembly.model.Media;
import com.lorlerix.easyassembly.model.Product;
import com.lorlerix.easyassembly.network.api.ApiCallback;
import com.lorlerix.easyassembly.network.api.BlumApiClient;
import com.lorlerix.easyassembly.persistence.AppPreferences;
import com.lorlerix.easyassembly.persistence.Storage;
import com.lorlerix.easyassembly.tracking.TrackingManager;
import com.lorlerix.easyassembly.tracking.TrackingPayloadBuilder;
import com.lorlerix.easyassembly.ui.fragment.actionbutton.AddFavoriteActionButtonHandler;
import com.lorlerix.easyassembly.ui.fragment.actionbutton.DownloadActionButtonHandler;
import com.lorlerix.easyassembly.ui.fragment.actionbutton.RemoveDownloadActionButtonHandler;
import com.lorlerix.easyassembly.viewmodel.actionbuttonhandler.AddFavoriteHandler;
import com.lorlerix.easyassembly.viewmodel.actionbuttonhandler.DownloadHandler;
import com.lorlerix.easyassembly.viewmodel.actionbuttonhandler.RemoveDownloadHandler;
import com.torr.tomapikit.TOMApiResponse;

import io.realm.RealmResults;

import java.util.List;

import timber.log.Timber;

public class DetailViewModel extends MediaListViewModel implements
        AddFavoriteActionButtonHandler.HandlesAddFavorite,
        DownloadActionButtonHandler.HandlesDownload,
        RemoveDownloadActionButtonHandler.HandlesRemoveDownload
{

    /**
     * Read once at construction; getProductName and loadDataInternal both use this same instance.
     */
    private final Product product;
    private final BlumApiClient apiClient;
    private final AddFavoriteHandler addFavoriteHandler;
    private final DownloadHandler downloadHandler;
    private final RemoveDownloadHandler removeDownloadHandler;
    /**
     * Written only by updateLiveSupportInfo and exposed read-only through getLiveSupportInfo. It
     * holds null until the first successful fetch.
     */
    private MutableLiveData<LiveSupportInfo> liveSupportInfo = new MutableLiveData<>();

    public DetailViewModel(Application application, String productId, Storage storage, BlumApiClient apiClient, TrackingManager trackingManager, AppPreferences appPreferences, DownloadHandler downloadHandler, AddFavoriteHandler addFavoriteHandler, RemoveDownloadHandler removeDownloadHandler)
    {
        super(application, storage, trackingManager, appPreferences);
        this.apiClient = apiClient;
        this.downloadHandler = downloadHandler;
        this.addFavoriteHandler = addFavoriteHandler;
        this.removeDownloadHandler = removeDownloadHandler;
        // Resolved here, before any data load, because loadDataInternal reads this product's id.
        this.product = storage.retrieveProductWithId(productId);
    }

    public LiveData<LiveSupportInfo> getLiveSupportInfo() {
        return liveSupportInfo;
    }

    @Override
    protected RealmResults<Media> loadDataInternal(Storage storage) {
        return storage.retrieveMediasForProductId(product.getId());
    }

    public void updateLiveSupportInfo() {
        // Each call sends a new request, and every successful response replaces the LiveData value
        // with its data.
        apiClient.liveSupport(new ApiCallback<TOMApiResponse<LiveSupportInfo>>() {
            @Override
            public void success(TOMApiResponse<LiveSupportInfo> response) {
                liveSupportInfo.setValue(response.getData());
            }

            @Override
            public void error(Throwable throwable) {
                // A failure is only logged, so observers keep the previous value, which is null if
                // no fetch has succeeded.
                Timber.e(throwable.getLocalizedMessage());
            }
        });
    }

    public String getProductName() {
        return product.getName();
    }

    @Override
    public void handleAddFavorites(TrackingPayloadBuilder tracking, BookmarkGroup bookmarkGroup, List<String> idList) {
        // The three action methods forward their arguments unchanged and do not refresh the list
        // themselves.
        addFavoriteHandler.handleAddFavorites(tracking, bookmarkGroup, idList);
    }

    @Override
    public void handleDownload(TrackingPayloadBuilder tracking, List<String> idList) {
        downloadHandler.handleDownload(tracking, idList);
    }

    @Override
    public void handleRemoveDownload(TrackingPayloadBuilder tracking, List<String> idList)  {
        removeDownloadHandler.handleRemoveDownload(tracking, idList);
    }
}
