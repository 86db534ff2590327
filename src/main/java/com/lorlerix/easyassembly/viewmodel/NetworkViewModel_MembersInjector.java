/*
 * Dagger members injector for the single injected field of NetworkViewModel, apiClient. Its static
 * injectApiClient is what the LanguageViewModel and MediaViewModel injectors call for the
 * inherited field.
 */
package com.lorlerix.easyassembly.viewmodel;

import com.lorlerix.easyassembly.network.api.BlumApiClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NetworkViewModel_MembersInjector<E> implements MembersInjector<NetworkViewModel<E>> {
  private final Provider<BlumApiClient> apiClientProvider;

  public NetworkViewModel_MembersInjector(Provider<BlumApiClient> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  public static <E> MembersInjector<NetworkViewModel<E>> create(
      Provider<BlumApiClient> apiClientProvider) {
    return new NetworkViewModel_MembersInjector<E>(apiClientProvider);
  }

  @Override
  public void injectMembers(NetworkViewModel<E> instance) {
    // The provider is asked once per injected instance.
    injectApiClient(instance, apiClientProvider.get());
  }

  /**
   * Static, so the CountryViewModel, LanguageViewModel and MediaViewModel injectors can reuse it.
   */
  public static <E> void injectApiClient(NetworkViewModel<E> instance, BlumApiClient apiClient) {
    instance.apiClient = apiClient;
  }
}
