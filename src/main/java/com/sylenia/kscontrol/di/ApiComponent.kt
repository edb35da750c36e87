/*
 * Dagger component that performs field injection from the four API modules into the listed
 * classes. Each inject overload is chosen by the argument's static type, so a class only gets its
 * fields filled when a matching overload exists here.
 */
package com.sylenia.kscontrol.di

import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.BaseFragment
import com.sylenia.kscontrol.FCMMessagingService
import com.sylenia.kscontrol.account.TokenUtils
import com.sylenia.kscontrol.apis.ayla.AylaApiModule
import com.sylenia.kscontrol.apis.ayla.AylaModApiModule
import com.sylenia.kscontrol.apis.drarino.DrarinoApiModule
import com.sylenia.kscontrol.apis.drarino.WiFiSetup
import com.sylenia.kscontrol.apis.smartcloud.SmartApiModule
import com.sylenia.kscontrol.products.Product
import com.sylenia.kscontrol.products.ProductCollection
import com.sylenia.kscontrol.products.ProductConfiguration
import com.sylenia.kscontrol.products.ProductViewModel
import com.sylenia.kscontrol.products.providers.drarino.Drarino
import dagger.Component

/**
 * The API clients' component: DaggerApiComponent implements it and fills the @Inject fields of
 * each class passed to inject.
 */
@Component(modules = [SmartApiModule::class, AylaApiModule::class, AylaModApiModule::class, DrarinoApiModule::class])
interface ApiComponent {
    fun inject(api: ProductCollection)
    fun inject(api: ProductConfiguration)
    fun inject(api: BaseActivity)
    fun inject(api: BaseFragment)
    fun inject(api: Product)
    fun inject(api: Drarino)
    fun inject(api: WiFiSetup)
    fun inject(api: ProductViewModel)
    fun inject(api: TokenUtils)
    fun inject(api: FCMMessagingService)
}
