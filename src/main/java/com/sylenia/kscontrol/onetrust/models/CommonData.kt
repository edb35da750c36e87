/*
 * Holds a flat set of style, color, CSS, cookie-group and visibility settings as mutable
 * properties. Every text value is a nullable String defaulting to null. Every switch is a Boolean
 * defaulting to false. An instance can therefore be built with no arguments and filled in field by
 * field.
 */
package com.sylenia.kscontrol.onetrust.models

/**
 * As a data class, equals, hashCode, toString and copy cover every constructor property, so two
 * instances are equal only when all fields match. Some hide options are typed String, not Boolean,
 * and color fields accept any text, so callers must interpret or validate these values themselves.
 */
data class CommonData(
        var iabThirdPartyCookieUrl: String? = null,
        var optanonHideAcceptButton: String? = null,
        var optanonStyle: String? = null,
        var optanonStaticContentLocation: String? = null,
        var bannerCustomCSS: String? = null,
        var pCCustomCSS: String? = null,
        var pcTextColor: String? = null,
        var pcButtonColor: String? = null,
        var pcButtonTextColor: String? = null,
        var pcBackgroundColor: String? = null,
        var pcMenuColor: String? = null,
        var pcMenuHighLightColor: String? = null,
        var textColor: String? = null,
        var buttonColor: String? = null,
        var buttonTextColor: String? = null,
        var backgroundColor: String? = null,
        var optanonLogo: String? = null,
        var optanonCookieDomain: String? = null,
        var optanonGroupIdPerformanceCookies: String? = null,
        var optanonGroupIdFunctionalityCookies: String? = null,
        var optanonGroupIdTargetingCookies: String? = null,
        var optanonGroupIdSocialCookies: String? = null,
        var showSubGroupCookies: Boolean = false,
        var legacyBannerLayout: String? = null,
        var optanonHideCookieSettingButton: String? = null,
        var useRTL: Boolean = false,

        var showBannerAcceptButton: Boolean = false,
        var showBannerCookieSettings: Boolean = false,
        var showCookieList: Boolean = false,
        var pCShowCookieHost: Boolean = false,
        var pCShowCookieDuration: Boolean = false,
        var pCShowCookieType: Boolean = false,
        var pCShowCookieCategory: Boolean = false,
        var pCShowCookieDescription: Boolean = false,
        var allowHostOptOut: Boolean = false,
        var cookieListTitleColor: String? = null,
        var cookieListGroupNameColor: String? = null,
        var cookieListTableHeaderColor: String? = null,
        var cookieListPrimaryColor: String? = null,
        var cookieListCustomCss: String? = null
)
