/*
 * Holds one group's display, hierarchy and consent settings, and keeps its FirstPartyCookies and
 * Hosts entries in mutable lists.
 */
package com.sylenia.kscontrol.onetrust.models

/**
 * Every property has a default, so a no-argument instance can be built: text fields start null,
 * flags start false and lists start empty.
 */
data class Groups(
    var showInPopup: Boolean = false,
    var order: String?= null,
    var optanonGroupId: String?= null,
    var parent: String?= null,
    var showSubgroup: Boolean = false,
    var showSubGroupDescription: Boolean = false,
    var showSubgroupToggle: Boolean = false,
    var groupDescription: String?= null,
    var groupName: String?= null,
    var isIabPurpose: Boolean = false,
    var FirstPartyCookies: ArrayList<FirstPartyCookies> = arrayListOf(),
    var Hosts: ArrayList<Hosts> = arrayListOf(),
    var purposeId: String?= null,
    var customGroupId: String?= null,
    var groupId: String?= null,
    var status: String?= null,
    var isDntEnabled: Boolean = false,
    var selectAllPermissions: Boolean= false
)
