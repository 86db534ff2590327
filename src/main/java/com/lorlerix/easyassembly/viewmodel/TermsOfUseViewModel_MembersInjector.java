/*
 * Fills the two injected fields of TermsOfUseViewModel from providers. injectMembers takes one
 * value from each provider on every call and hands them to the static injectors. The static
 * injectors can also be used with values already in hand. They write the package-private fields
 * directly, which works only because both classes share a package.
 */
package com.lorlerix.easyassembly.viewmodel;

import com.lorlerix.easyassembly.persistence.AppPreferences;
import com.lorlerix.easyassembly.tracking.TrackingManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TermsOfUseViewModel_MembersInjector implements MembersInjector<TermsOfUseViewModel> {
	private final Provider<AppPreferences> appPreferencesProvider;
	private final Provider<TrackingManager> trackingManagerProvider;


	public TermsOfUseViewModel_MembersInjector(Provider<AppPreferences> appPreferencesProvider,
			Provider<TrackingManager> trackingManagerProvider) {
		this.appPreferencesProvider = appPreferencesProvider;
		this.trackingManagerProvider = trackingManagerProvider;
	}


	public static MembersInjector<TermsOfUseViewModel> create(Provider<AppPreferences> appPreferencesProvider,
			Provider<TrackingManager> trackingManagerProvider) {
		return new TermsOfUseViewModel_MembersInjector(appPreferencesProvider, trackingManagerProvider);
	}


	@Override
	public void injectMembers(TermsOfUseViewModel instance) {
		// Each call asks the providers again; whether the same instance comes back depends on how
		// those providers are scoped.
		injectAppPreferences(instance, appPreferencesProvider.get());
		injectTrackingManager(instance, trackingManagerProvider.get());
	}


	public static void injectAppPreferences(TermsOfUseViewModel instance, AppPreferences appPreferences) {
		// A direct field write, possible only because appPreferences has package access.
		instance.appPreferences = appPreferences;
	}


	public static void injectTrackingManager(TermsOfUseViewModel instance, TrackingManager trackingManager) {
		instance.trackingManager = trackingManager;
	}
}
