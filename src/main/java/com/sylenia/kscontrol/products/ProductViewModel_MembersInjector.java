/*
 * Dagger members injector for ProductViewModel, which is built elsewhere and then passed in.
 * injectMembers takes one object from each of the three providers and hands it to the matching
 * static inject method, which assigns the field directly. Because of those direct assignments,
 * smartApi, drarinoApi and aylaApi on ProductViewModel must stay visible to this package. The
 * static inject methods can also be called alone to set a single field without building an
 * injector.
 */
package com.sylenia.kscontrol.products;

import com.sylenia.kscontrol.apis.drarino.DrarinoApi;
import com.sylenia.kscontrol.apis.ayla.AylaApi;
import com.sylenia.kscontrol.apis.smartcloud.SmartApi;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the smartApi, drarinoApi and aylaApi fields of an already built ProductViewModel from the
 * given providers.
 */
public final class ProductViewModel_MembersInjector implements MembersInjector<ProductViewModel> {
  private final Provider<SmartApi> smartApiProvider;

  private final Provider<DrarinoApi> drarinoApiProvider;

  private final Provider<AylaApi> aylaApiProvider;

  public ProductViewModel_MembersInjector(Provider<SmartApi> smartApiProvider,
      Provider<DrarinoApi> drarinoApiProvider, Provider<AylaApi> aylaApiProvider) {
    this.smartApiProvider = smartApiProvider;
    this.drarinoApiProvider = drarinoApiProvider;
    this.aylaApiProvider = aylaApiProvider;
  }

  /**
   * Builds the same injector the constructor would. The providers are only stored here, so nothing
   * is resolved until injectMembers runs.
   */
  public static MembersInjector<ProductViewModel> create(Provider<SmartApi> smartApiProvider,
      Provider<DrarinoApi> drarinoApiProvider, Provider<AylaApi> aylaApiProvider) {
    return new ProductViewModel_MembersInjector(smartApiProvider, drarinoApiProvider, aylaApiProvider);
  }

  @Override
  public void injectMembers(ProductViewModel instance) {
    injectSmartApi(instance, smartApiProvider.get());
    injectDrarinoApi(instance, drarinoApiProvider.get());
    injectAylaApi(instance, aylaApiProvider.get());
  }

  public static void injectSmartApi(ProductViewModel instance, SmartApi smartApi) {
    instance.smartApi = smartApi;
  }

  public static void injectDrarinoApi(ProductViewModel instance, DrarinoApi drarinoApi) {
    instance.drarinoApi = drarinoApi;
  }

  public static void injectAylaApi(ProductViewModel instance, AylaApi aylaApi) {
    instance.aylaApi = aylaApi;
  }
}
