/*
 * Builds an ApiComponent that fills the smart cloud, Drarino and Ayla API clients into activities,
 * fragments, product objects and services. A Builder collects up to three API modules and
 * substitutes a new default instance for any not supplied, then hands them to a private
 * ApiComponentImpl. Each public inject method forwards to a private helper, which asks the
 * relevant module for a client and writes it into the target through that type's members injector.
 * Every set call asks the module again, so whether two targets share one client is decided by the
 * module's provide method, not here.
 */
package com.sylenia.kscontrol.di;

import com.sylenia.kscontrol.BaseActivity;
import com.sylenia.kscontrol.BaseActivity_MembersInjector;
import com.sylenia.kscontrol.BaseFragment;
import com.sylenia.kscontrol.BaseFragment_MembersInjector;
import com.sylenia.kscontrol.FCMMessagingService;
import com.sylenia.kscontrol.FCMMessagingService_MembersInjector;
import com.sylenia.kscontrol.account.TokenUtils;
import com.sylenia.kscontrol.apis.ApiBase_MembersInjector;
import com.sylenia.kscontrol.apis.drarino.DrarinoApiModule;
import com.sylenia.kscontrol.apis.drarino.DrarinoApiModule_ProvidesDrarinoApiFactory;
import com.sylenia.kscontrol.apis.drarino.WiFiSetup;
import com.sylenia.kscontrol.apis.drarino.WiFiSetup_MembersInjector;
import com.sylenia.kscontrol.apis.ayla.AylaApiModule;
import com.sylenia.kscontrol.apis.ayla.AylaApiModule_ProvideAylaApiFactory;
import com.sylenia.kscontrol.apis.ayla.AylaModApiModule;
import com.sylenia.kscontrol.apis.smartcloud.SmartApiModule;
import com.sylenia.kscontrol.apis.smartcloud.SmartApiModule_ProvideSmartApiFactory;
import com.sylenia.kscontrol.products.Product;
import com.sylenia.kscontrol.products.ProductCollection;
import com.sylenia.kscontrol.products.ProductConfiguration;
import com.sylenia.kscontrol.products.ProductViewModel;
import com.sylenia.kscontrol.products.ProductViewModel_MembersInjector;
import com.sylenia.kscontrol.products.providers.drarino.Drarino;
import com.sylenia.kscontrol.products.providers.drarino.Drarino_MembersInjector;

import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class DaggerApiComponent {
  /**
   * Not instantiable; components are obtained only through builder() or create().
   */
  private DaggerApiComponent() {}

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Shortcut for builder().build() with no modules set, so all three modules are the defaults made
   * in build().
   */
  public static ApiComponent create() {
    return new Builder().build();
  }

  /**
   * Holds the modules until build(); each setter rejects null via Preconditions.checkNotNull and
   * returns the builder for chaining.
   */
  public static final class Builder {
    private SmartApiModule smartApiModule;

    private AylaApiModule aylaApiModule;

    private DrarinoApiModule drarinoApiModule;

    private Builder() {}

    public Builder smartApiModule(SmartApiModule smartApiModule) {
      this.smartApiModule = Preconditions.checkNotNull(smartApiModule);
      return this;
    }

    public Builder aylaApiModule(AylaApiModule aylaApiModule) {
      this.aylaApiModule = Preconditions.checkNotNull(aylaApiModule);
      return this;
    }

    /**
     * The argument is null-checked and then discarded; no field stores it, so a module passed here
     * has no effect on the built component.
     */
    @Deprecated
    public Builder aylaModApiModule(AylaModApiModule aylaModApiModule) {
      Preconditions.checkNotNull(aylaModApiModule);
      return this;
    }

    public Builder drarinoApiModule(DrarinoApiModule drarinoApiModule) {
      this.drarinoApiModule = Preconditions.checkNotNull(drarinoApiModule);
      return this;
    }

    /**
     * Fills any module left unset with a newly constructed default before creating the component.
     * The defaults are stored back into the builder fields, so calling build() again on the same
     * builder reuses those same module objects rather than making new ones.
     */
    public ApiComponent build() {
      if (smartApiModule == null) {
        this.smartApiModule = new SmartApiModule();
      }
      if (aylaApiModule == null) {
        this.aylaApiModule = new AylaApiModule();
      }
      if (drarinoApiModule == null) {
        this.drarinoApiModule = new DrarinoApiModule();
      }
      return new ApiComponentImpl(smartApiModule, aylaApiModule, drarinoApiModule);
    }
  }

  /**
   * Keeps the three modules for its whole life; every injection reads its clients from them.
   */
  private static final class ApiComponentImpl implements ApiComponent {
    private final SmartApiModule smartApiModule;

    private final DrarinoApiModule drarinoApiModule;

    private final AylaApiModule aylaApiModule;

    private final ApiComponentImpl apiComponentImpl = this;

    /**
     * Parameters arrive in smart, Ayla, Drarino order, matching the call in Builder.build(); the
     * fields are assigned by name, so their declaration order does not matter.
     */
    private ApiComponentImpl(
        SmartApiModule smartApiModuleParam,
        AylaApiModule aylaApiModuleParam,
        DrarinoApiModule drarinoApiModuleParam) {

      this.smartApiModule = smartApiModuleParam;
      this.drarinoApiModule = drarinoApiModuleParam;
      this.aylaApiModule = aylaApiModuleParam;
    }

    /**
     * The inject overloads are chosen by the argument's compile-time type, so an object held in a
     * variable of a supertype goes through that supertype's helper.
     */
    @Override
    public void inject(ProductCollection api) {
      injectProductCollection(api);
    }

    @Override
    public void inject(ProductConfiguration api) {
      injectProductConfiguration(api);
    }

    @Override
    public void inject(BaseActivity api) {
      injectBaseActivity(api);
    }

    @Override
    public void inject(BaseFragment api) {
      injectBaseFragment(api);
    }

    @Override
    public void inject(Product api) {
      injectProduct(api);
    }

    @Override
    public void inject(Drarino api) {
      injectDrarino(api);
    }

    @Override
    public void inject(WiFiSetup api) {
      injectWiFiSetup(api);
    }

    @Override
    public void inject(ProductViewModel api) {
      injectProductViewModel(api);
    }

    @Override
    public void inject(TokenUtils api) {
      injectTokenUtils(api);
    }

    @Override
    public void inject(FCMMessagingService api) {
      injectFCMMessagingService(api);
    }

    /**
     * Sets the smart cloud, Drarino and Ayla clients, in that order, through the ApiBase members
     * injector; the instance is returned only for chaining, and inject discards it.
     */
    private ProductCollection injectProductCollection(ProductCollection instance) {
      ApiBase_MembersInjector.injectSmartApi(
          instance, SmartApiModule_ProvideSmartApiFactory.provideSmartApi(smartApiModule));
      ApiBase_MembersInjector.injectDrarinoApi(
          instance, DrarinoApiModule_ProvidesDrarinoApiFactory.providesDrarinoApi(drarinoApiModule));
      ApiBase_MembersInjector.injectAylaApi(
          instance, AylaApiModule_ProvideAylaApiFactory.provideAylaApi(aylaApiModule));
      return instance;
    }

    /**
     * Same three clients as ProductCollection, also set through the ApiBase injector.
     */
    private ProductConfiguration injectProductConfiguration(ProductConfiguration instance) {
      ApiBase_MembersInjector.injectSmartApi(
          instance, SmartApiModule_ProvideSmartApiFactory.provideSmartApi(smartApiModule));
      ApiBase_MembersInjector.injectDrarinoApi(
          instance, DrarinoApiModule_ProvidesDrarinoApiFactory.providesDrarinoApi(drarinoApiModule));
      ApiBase_MembersInjector.injectAylaApi(
          instance, AylaApiModule_ProvideAylaApiFactory.provideAylaApi(aylaApiModule));
      return instance;
    }

    /**
     * Activities use their own BaseActivity injector but receive the same three clients as the
     * ApiBase targets.
     */
    private BaseActivity injectBaseActivity(BaseActivity instance) {
      BaseActivity_MembersInjector.injectSmartApi(
          instance, SmartApiModule_ProvideSmartApiFactory.provideSmartApi(smartApiModule));
      BaseActivity_MembersInjector.injectDrarinoApi(
          instance, DrarinoApiModule_ProvidesDrarinoApiFactory.providesDrarinoApi(drarinoApiModule));
      BaseActivity_MembersInjector.injectAylaApi(
          instance, AylaApiModule_ProvideAylaApiFactory.provideAylaApi(aylaApiModule));
      return instance;
    }

    /**
     * Fragments mirror BaseActivity: all three clients through the BaseFragment injector.
     */
    private BaseFragment injectBaseFragment(BaseFragment instance) {
      BaseFragment_MembersInjector.injectSmartApi(
          instance, SmartApiModule_ProvideSmartApiFactory.provideSmartApi(smartApiModule));
      BaseFragment_MembersInjector.injectDrarinoApi(
          instance, DrarinoApiModule_ProvidesDrarinoApiFactory.providesDrarinoApi(drarinoApiModule));
      BaseFragment_MembersInjector.injectAylaApi(
          instance, AylaApiModule_ProvideAylaApiFactory.provideAylaApi(aylaApiModule));
      return instance;
    }

    /**
     * Products receive all three clients via the ApiBase injector, like ProductCollection.
     */
    private Product injectProduct(Product instance) {
      ApiBase_MembersInjector.injectSmartApi(
          instance, SmartApiModule_ProvideSmartApiFactory.provideSmartApi(smartApiModule));
      ApiBase_MembersInjector.injectDrarinoApi(
          instance, DrarinoApiModule_ProvidesDrarinoApiFactory.providesDrarinoApi(drarinoApiModule));
      ApiBase_MembersInjector.injectAylaApi(
          instance, AylaApiModule_ProvideAylaApiFactory.provideAylaApi(aylaApiModule));
      return instance;
    }

    /**
     * Drarino gets only the Drarino client, into its own field rather than through ApiBase.
     */
    private Drarino injectDrarino(Drarino instance) {
      Drarino_MembersInjector.injectMDrarinoClient(
          instance, DrarinoApiModule_ProvidesDrarinoApiFactory.providesDrarinoApi(drarinoApiModule));
      return instance;
    }

    /**
     * Wi-Fi setup needs only the Drarino client.
     */
    private WiFiSetup injectWiFiSetup(WiFiSetup instance) {
      WiFiSetup_MembersInjector.injectDrarinoApi(
          instance, DrarinoApiModule_ProvidesDrarinoApiFactory.providesDrarinoApi(drarinoApiModule));
      return instance;
    }

    /**
     * The view model gets all three clients through its own members injector.
     */
    private ProductViewModel injectProductViewModel(ProductViewModel instance) {
      ProductViewModel_MembersInjector.injectSmartApi(
          instance, SmartApiModule_ProvideSmartApiFactory.provideSmartApi(smartApiModule));
      ProductViewModel_MembersInjector.injectDrarinoApi(
          instance, DrarinoApiModule_ProvidesDrarinoApiFactory.providesDrarinoApi(drarinoApiModule));
      ProductViewModel_MembersInjector.injectAylaApi(
          instance, AylaApiModule_ProvideAylaApiFactory.provideAylaApi(aylaApiModule));
      return instance;
    }

    /**
     * Token handling receives all three clients through the ApiBase injector.
     */
    private TokenUtils injectTokenUtils(TokenUtils instance) {
      ApiBase_MembersInjector.injectSmartApi(
          instance, SmartApiModule_ProvideSmartApiFactory.provideSmartApi(smartApiModule));
      ApiBase_MembersInjector.injectDrarinoApi(
          instance, DrarinoApiModule_ProvidesDrarinoApiFactory.providesDrarinoApi(drarinoApiModule));
      ApiBase_MembersInjector.injectAylaApi(
          instance, AylaApiModule_ProvideAylaApiFactory.provideAylaApi(aylaApiModule));
      return instance;
    }

    /**
     * The messaging service gets only the smart cloud client; the Drarino and Ayla fields are left
     * unset.
     */
    private FCMMessagingService injectFCMMessagingService(FCMMessagingService instance) {
      FCMMessagingService_MembersInjector.injectSmartApi(
          instance, SmartApiModule_ProvideSmartApiFactory.provideSmartApi(smartApiModule));
      return instance;
    }
  }
}
