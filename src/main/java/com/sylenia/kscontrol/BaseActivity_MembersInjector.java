/*
 * Fills a BaseActivity's smartApi, drarinoApi and aylaApi fields on an object that already exists.
 * create and the constructor only keep the providers; each injectMembers call draws one value from
 * each provider and hands it to the matching static setter.
 */
package com.sylenia.kscontrol;

import com.sylenia.kscontrol.apis.ayla.AylaApi;
import com.sylenia.kscontrol.apis.drarino.DrarinoApi;
import com.sylenia.kscontrol.apis.smartcloud.SmartApi;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the three API fields of an existing BaseActivity from their providers.
 */
public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<SmartApi> smartApiProvider;

  private final Provider<DrarinoApi> drarinoApiProvider;

  private final Provider<AylaApi> aylaApiProvider;

  public BaseActivity_MembersInjector(Provider<SmartApi> smartApiProvider,
      Provider<DrarinoApi> drarinoApiProvider, Provider<AylaApi> aylaApiProvider) {
    this.smartApiProvider = smartApiProvider;
    this.drarinoApiProvider = drarinoApiProvider;
    this.aylaApiProvider = aylaApiProvider;
  }

  public static MembersInjector<BaseActivity> create(Provider<SmartApi> smartApiProvider,
      Provider<DrarinoApi> drarinoApiProvider, Provider<AylaApi> aylaApiProvider) {
    return new BaseActivity_MembersInjector(smartApiProvider, drarinoApiProvider, aylaApiProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // Each call asks the providers anew, so whether two activities share an API instance is
    // decided by the providers, not here.
    injectSmartApi(instance, smartApiProvider.get());
    injectDrarinoApi(instance, drarinoApiProvider.get());
    injectAylaApi(instance, aylaApiProvider.get());
  }

  public static void injectSmartApi(BaseActivity instance, SmartApi smartApi) {
    // The static setters write the field directly, so the field must stay visible to this package;
    // each setter can also be called on its own.
    instance.smartApi = smartApi;
  }

  public static void injectDrarinoApi(BaseActivity instance, DrarinoApi drarinoApi) {
    instance.drarinoApi = drarinoApi;
  }

  public static void injectAylaApi(BaseActivity instance, AylaApi aylaApi) {
    instance.aylaApi = aylaApi;
  }
}
