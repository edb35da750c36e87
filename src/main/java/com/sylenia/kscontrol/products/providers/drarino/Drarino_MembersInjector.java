package com.sylenia.kscontrol.products.providers.drarino;

import com.sylenia.kscontrol.apis.drarino.DrarinoApi;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected mDrarinoClient field of Drarino from its provider.
 */
public final class Drarino_MembersInjector implements MembersInjector<Drarino> {
  private final Provider<DrarinoApi> mDrarinoClientProvider;

  public Drarino_MembersInjector(Provider<DrarinoApi> mDrarinoClientProvider) {
    this.mDrarinoClientProvider = mDrarinoClientProvider;
  }

  public static MembersInjector<Drarino> create(Provider<DrarinoApi> mDrarinoClientProvider) {
    return new Drarino_MembersInjector(mDrarinoClientProvider);
  }

  @Override
  public void injectMembers(Drarino instance) {
    // The provider is asked once per injectMembers call.
    injectMDrarinoClient(instance, mDrarinoClientProvider.get());
  }

  /**
   * Writes the package-visible field directly, so mDrarinoClient must stay non-private.
   */
  public static void injectMDrarinoClient(Drarino instance, DrarinoApi mDrarinoClient) {
    instance.mDrarinoClient = mDrarinoClient;
  }
}
