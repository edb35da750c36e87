/*
 * Data class for one group with all five properties required and non-null, so equality compares
 * name, description, status, id and the isHasLegIntToggle flag.
 */
package com.sylenia.kscontrol.onetrust.models

data class GroupListModel(
    var groupName: String,
    var groupDescription: String,
    var groupConsentStatus: String,
    var groupId: String,
    var isHasLegIntToggle: Boolean
)
