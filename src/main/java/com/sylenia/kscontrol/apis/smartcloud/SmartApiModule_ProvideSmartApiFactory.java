/*
 * Factory behind the SmartApi binding. get and the static provideSmartApi both delegate to the
 * module's provideSmartApi, so each call returns whatever the module builds at that moment.
 */
package com.sylenia.kscontrol.apis.smartcloud;

import com.sylenia.kscontrol.apis.smartcloud.SmartApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the SmartApi that SmartApiModule.provideSmartApi builds; each get() asks the module again.
 */
public final class SmartApiModule_ProvideSmartApiFactory implements Factory<SmartApi> {
  private final SmartApiModule module;

  public SmartApiModule_ProvideSmartApiFactory(SmartApiModule module) {
    this.module = module;
  }

  @Override
  public SmartApi get() {
    return provideSmartApi(module);
  }

  public static SmartApiModule_ProvideSmartApiFactory create(SmartApiModule module) {
    return new SmartApiModule_ProvideSmartApiFactory(module);
  }

  public static SmartApi provideSmartApi(SmartApiModule instance) {
    // A null from the module is rejected here with a NullPointerException rather than handed to
    // the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideSmartApi());
  }
}
