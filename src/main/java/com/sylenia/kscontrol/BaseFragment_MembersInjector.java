/*
 * Fills a BaseFragment's aylaApi, smartApi and drarinoApi fields after the fragment is built. The
 * providers are only stored until injectMembers draws one value from each, in that order, and
 * passes it to the matching static setter.
 */
package com.sylenia.kscontrol;

import com.sylenia.kscontrol.apis.ayla.AylaApi;
import com.sylenia.kscontrol.apis.drarino.DrarinoApi;
import com.sylenia.kscontrol.apis.smartcloud.SmartApi;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the three API fields of an existing BaseFragment from their providers.
 */
public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<AylaApi> aylaApiProvider;

  private final Provider<SmartApi> smartApiProvider;

  private final Provider<DrarinoApi> drarinoApiProvider;

  public BaseFragment_MembersInjector(Provider<AylaApi> aylaApiProvider,
      Provider<SmartApi> smartApiProvider, Provider<DrarinoApi> drarinoApiProvider) {
    this.aylaApiProvider = aylaApiProvider;
    this.smartApiProvider = smartApiProvider;
    this.drarinoApiProvider = drarinoApiProvider;
  }

  public static MembersInjector<BaseFragment> create(Provider<AylaApi> aylaApiProvider,
      Provider<SmartApi> smartApiProvider, Provider<DrarinoApi> drarinoApiProvider) {
    return new BaseFragment_MembersInjector(aylaApiProvider, smartApiProvider, drarinoApiProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // A provider that throws stops the injection part-way, leaving the fields after it unset; for
    // example, a failing smartApiProvider leaves aylaApi set and drarinoApi unset.
    injectAylaApi(instance, aylaApiProvider.get());
    injectSmartApi(instance, smartApiProvider.get());
    injectDrarinoApi(instance, drarinoApiProvider.get());
  }

  public static void injectAylaApi(BaseFragment instance, AylaApi aylaApi) {
    // Direct field writes: the three fields must not be private to BaseFragment, and each setter
    // works alone.
    instance.aylaApi = aylaApi;
  }

  public static void injectSmartApi(BaseFragment instance, SmartApi smartApi) {
    instance.smartApi = smartApi;
  }

  public static void injectDrarinoApi(BaseFragment instance, DrarinoApi drarinoApi) {
    instance.drarinoApi = drarinoApi;
  }
}
