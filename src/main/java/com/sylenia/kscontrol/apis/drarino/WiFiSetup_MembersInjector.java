/*
 * Field injector for WiFiSetup. injectMembers pulls a value from the provider and passes it to the
 * static injectDrarinoApi, which callers holding a DrarinoApi can also call directly. Both end in
 * a plain field write, so drarinoApi has to stay visible to this package.
 */
package com.sylenia.kscontrol.apis.drarino;

import com.sylenia.kscontrol.apis.drarino.DrarinoApi;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the drarinoApi field of an existing WiFiSetup from its provider.
 */
public final class WiFiSetup_MembersInjector implements MembersInjector<WiFiSetup> {
  private final Provider<DrarinoApi> drarinoApiProvider;

  public WiFiSetup_MembersInjector(Provider<DrarinoApi> drarinoApiProvider) {
    this.drarinoApiProvider = drarinoApiProvider;
  }

  public static MembersInjector<WiFiSetup> create(Provider<DrarinoApi> drarinoApiProvider) {
    return new WiFiSetup_MembersInjector(drarinoApiProvider);
  }

  @Override
  public void injectMembers(WiFiSetup instance) {
    // The provider is asked on every call, so whether instances share one DrarinoApi depends on
    // how that provider is scoped.
    injectDrarinoApi(instance, drarinoApiProvider.get());
  }

  public static void injectDrarinoApi(WiFiSetup instance, DrarinoApi drarinoApi) {
    instance.drarinoApi = drarinoApi;
  }
}
