package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonClass
import java.util.Date

/**
 * DRS Access Token
 *
 *
 */
@JsonClass(generateAdapter = true)
data class DRSToken(var accessToken: String?, var accessTokenExprationTs: Date?)
