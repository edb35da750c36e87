/*
 * Carries a session id, a primary flag and house details together in one request.
 */
package com.sylenia.kscontrol.onBoarding

data class UpdateAddressRequest(val sessionId: String, val primary: Boolean, val propertyDetails: HouseInfo)
