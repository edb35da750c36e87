/*
 * Reply to a scenario request; message may be null.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

data class ScenarioResponse(val message: String?)
