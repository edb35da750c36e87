/*
 * Pairs an mtomId with the Prop list a scenario applies to it.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

data class ScenarioAction(val mtomId: String, val propList: List<Prop>)
