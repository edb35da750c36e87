/*
 * Passes the given CurrentState straight to AT02BleManager._csFlow through a suspending emit.
 */
package com.sylenia.kscontrol.ble

import com.sylenia.kscontrol.apis.smartcloud.obj.currentstate.CurrentState

suspend fun emitAlarmRange(state: CurrentState) {
  AT02BleManager._csFlow.emit(state)
}
