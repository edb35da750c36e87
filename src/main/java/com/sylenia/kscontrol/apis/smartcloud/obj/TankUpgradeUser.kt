/*
 * Mutable tank-upgrade and gas-notice display state, starting false and zero.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

class TankUpgradeUser {
  var tankUpgradeNotShow: Boolean = false
  var gas_notice_seen: Int = 0
  var last_seen_notice: Long = 0
}
