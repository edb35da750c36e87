/*
 * Emits the supplied CurrentState, unaltered, on AT02BleManager's shared _csFlow from a coroutine.
 */
package com.sylenia.kscontrol.ble

import com.sylenia.kscontrol.apis.smartcloud.obj.currentstate.CurrentState

suspend fun emitAlarmPeak(state: CurrentState) {
  AT02BleManager._csFlow.emit(state)
}
