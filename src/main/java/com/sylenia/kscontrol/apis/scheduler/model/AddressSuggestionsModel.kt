/*
 * Lists address suggestions, each with street line, secondary text, city, state, zipcode and an
 * entries count.
 */
package com.sylenia.kscontrol.apis.scheduler.model

data class AddressSuggestionsModel(
    val suggestions: List<Suggestion>
) {
    data class Suggestion(
        val city: String,
        val entries: Int,
        val secondary: String,
        val state: String,
        val street_line: String,
        val zipcode: String
    )
}
