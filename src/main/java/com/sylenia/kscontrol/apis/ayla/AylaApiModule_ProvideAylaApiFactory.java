/*
 * Supplies AylaApi for injection by delegating to AylaApiModule.provideAylaApi. The static
 * provideAylaApi lets callers get the value without a factory instance.
 */
package com.sylenia.kscontrol.apis.ayla;

import com.sylenia.kscontrol.apis.ayla.AylaApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the AylaApi that AylaApiModule.provideAylaApi builds; each get() asks the module again.
 */
public final class AylaApiModule_ProvideAylaApiFactory implements Factory<AylaApi> {
  private final AylaApiModule module;

  public AylaApiModule_ProvideAylaApiFactory(AylaApiModule module) {
    this.module = module;
  }

  @Override
  public AylaApi get() {
    return provideAylaApi(module);
  }

  public static AylaApiModule_ProvideAylaApiFactory create(AylaApiModule module) {
    return new AylaApiModule_ProvideAylaApiFactory(module);
  }

  public static AylaApi provideAylaApi(AylaApiModule instance) {
    // checkNotNullFromProvides throws when the module returns null, so get() never yields null.
    return Preconditions.checkNotNullFromProvides(instance.provideAylaApi());
  }
}
