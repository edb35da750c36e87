/*
 * Forwards the given CurrentState as is to AT02BleManager's _csFlow, suspending while emitting.
 */
package com.sylenia.kscontrol.ble

import com.sylenia.kscontrol.apis.smartcloud.obj.currentstate.CurrentState

suspend fun emitAlarmNone(state: CurrentState) {
  AT02BleManager._csFlow.emit(state)
}
