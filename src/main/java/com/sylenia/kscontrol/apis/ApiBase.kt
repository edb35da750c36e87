/*
 * Abstract base whose subclasses get the three API clients by field injection; each field is unset
 * until the injector fills it.
 */
package com.sylenia.kscontrol.apis

import com.sylenia.kscontrol.apis.drarino.DrarinoApi
import com.sylenia.kscontrol.apis.ayla.AylaApi
import com.sylenia.kscontrol.apis.smartcloud.SmartApi

import javax.inject.Inject

/**
 * Api Base
 * holds all known Apis
 */
abstract class ApiBase {

    @Inject lateinit var drarinoApi: DrarinoApi
    @Inject lateinit var aylaApi: AylaApi
    @Inject lateinit var smartApi: SmartApi

}
