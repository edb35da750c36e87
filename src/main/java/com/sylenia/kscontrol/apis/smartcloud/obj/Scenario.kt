/*
 * Request body for running or saving a named scenario; the companion factories set action to "run"
 * or "save" and read sessionIdAuth from the SecSharedPrefs key scToken on every call.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.sylenia.kscontrol.SecSharedPrefs

data class Scenario(val action: String, val sessionIdAuth: String,
                    val scenarioName: String,
                    val scenarioActionList: List<ScenarioAction>? = null) {
    companion object {
        /**
         * Run requests leave scenarioActionList at its null default.
         */
        fun runScenario(scenarioName: String) =
                Scenario("run", SecSharedPrefs.getString("scToken", ""), scenarioName)

        fun createScenario(scenarioName: String, scenarioActionList: List<ScenarioAction>)
                = Scenario("save", SecSharedPrefs.getString("scToken", ""),
                scenarioName, scenarioActionList)
        /**
         * Each overload wraps its input one level and delegates, ending in the list-based save.
         */
        fun createScenario(scenarioName: String, mtomId: String, propList: List<Prop>)
            = createScenario(scenarioName, listOf(ScenarioAction(mtomId, propList)))
        fun createScenario(scenarioName: String, mtomId: String, prop: String, value: String)
            = createScenario(scenarioName, mtomId, listOf(Prop(prop, value)))
    }
}
