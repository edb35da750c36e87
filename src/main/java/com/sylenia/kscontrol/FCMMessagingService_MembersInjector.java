/*
 * Sets an FCMMessagingService's smartApi once the service exists: the provider is kept until
 * injectMembers draws a value and hands it to injectSmartApi.
 */
package com.sylenia.kscontrol;

import com.sylenia.kscontrol.apis.smartcloud.SmartApi;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the smartApi field of an existing FCMMessagingService from its provider.
 */
public final class FCMMessagingService_MembersInjector implements MembersInjector<FCMMessagingService> {
  private final Provider<SmartApi> smartApiProvider;

  public FCMMessagingService_MembersInjector(Provider<SmartApi> smartApiProvider) {
    this.smartApiProvider = smartApiProvider;
  }

  public static MembersInjector<FCMMessagingService> create(Provider<SmartApi> smartApiProvider) {
    return new FCMMessagingService_MembersInjector(smartApiProvider);
  }

  @Override
  public void injectMembers(FCMMessagingService instance) {
    // The provider is asked on every call, so injecting twice may yield a different instance.
    injectSmartApi(instance, smartApiProvider.get());
  }

  public static void injectSmartApi(FCMMessagingService instance, SmartApi smartApi) {
    // Writes the field directly, so it must stay visible within the package.
    instance.smartApi = smartApi;
  }
}
