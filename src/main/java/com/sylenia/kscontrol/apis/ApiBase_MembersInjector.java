/*
 * Dagger members injector that fills ApiBase's smartApi, drarinoApi and aylaApi fields from three
 * providers. create builds one from the providers. injectMembers calls get on each provider in
 * that order and passes the result to the matching static setter, which assigns the field
 * directly, so those fields must be visible from this package.
 */
package com.sylenia.kscontrol.apis;

import com.sylenia.kscontrol.apis.drarino.DrarinoApi;
import com.sylenia.kscontrol.apis.ayla.AylaApi;
import com.sylenia.kscontrol.apis.smartcloud.SmartApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApiBase_MembersInjector implements MembersInjector<ApiBase> {
  private final Provider<SmartApi> smartApiProvider;

  private final Provider<DrarinoApi> drarinoApiProvider;

  private final Provider<AylaApi> aylaApiProvider;

  public ApiBase_MembersInjector(Provider<SmartApi> smartApiProvider,
      Provider<DrarinoApi> drarinoApiProvider, Provider<AylaApi> aylaApiProvider) {
    this.smartApiProvider = smartApiProvider;
    this.drarinoApiProvider = drarinoApiProvider;
    this.aylaApiProvider = aylaApiProvider;
  }

  public static MembersInjector<ApiBase> create(Provider<SmartApi> smartApiProvider,
      Provider<DrarinoApi> drarinoApiProvider, Provider<AylaApi> aylaApiProvider) {
    return new ApiBase_MembersInjector(smartApiProvider, drarinoApiProvider, aylaApiProvider);
  }

  @Override
  public void injectMembers(ApiBase instance) {
    // get is called on each injection; whether the same instance comes back depends on how the
    // provider is scoped.
    injectSmartApi(instance, smartApiProvider.get());
    injectDrarinoApi(instance, drarinoApiProvider.get());
    injectAylaApi(instance, aylaApiProvider.get());
  }

  /**
   * The static setters also let a caller set a single field with a value it already holds.
   */
  public static void injectSmartApi(ApiBase instance, SmartApi smartApi) {
    instance.smartApi = smartApi;
  }

  public static void injectDrarinoApi(ApiBase instance, DrarinoApi drarinoApi) {
    instance.drarinoApi = drarinoApi;
  }

  public static void injectAylaApi(ApiBase instance, AylaApi aylaApi) {
    instance.aylaApi = aylaApi;
  }
}
