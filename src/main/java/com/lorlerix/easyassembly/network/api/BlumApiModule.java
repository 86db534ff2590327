package com.lorlerix.easyassembly.network.api;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class BlumApiModule {

    private final String baseUrl;

    /**
     * @param baseUrl the content server's address, ending with a slash (the application passes
     *                the string resource content_server_url)
     */
    public BlumApiModule(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Provides
    @Singleton
    BlumApiClient provideApiClient() {
        return new BlumApiClientImpl(baseUrl);
    }
}
