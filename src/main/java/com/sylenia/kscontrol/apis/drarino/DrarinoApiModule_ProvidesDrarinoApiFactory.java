/*
 * Supplies DrarinoApi for injection by calling DrarinoApiModule.providesDrarinoApi. create builds
 * a factory bound to one module, and the static providesDrarinoApi can be called directly with a
 * module.
 */
package com.sylenia.kscontrol.apis.drarino;

import com.sylenia.kscontrol.apis.drarino.DrarinoApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the DrarinoApi that DrarinoApiModule.providesDrarinoApi builds; each get() asks the module again.
 */
public final class DrarinoApiModule_ProvidesDrarinoApiFactory implements Factory<DrarinoApi> {
  private final DrarinoApiModule module;

  public DrarinoApiModule_ProvidesDrarinoApiFactory(DrarinoApiModule module) {
    this.module = module;
  }

  @Override
  public DrarinoApi get() {
    return providesDrarinoApi(module);
  }

  public static DrarinoApiModule_ProvidesDrarinoApiFactory create(DrarinoApiModule module) {
    return new DrarinoApiModule_ProvidesDrarinoApiFactory(module);
  }

  public static DrarinoApi providesDrarinoApi(DrarinoApiModule instance) {
    // A null from the module throws here, so callers of get() never receive null.
    return Preconditions.checkNotNullFromProvides(instance.providesDrarinoApi());
  }
}
