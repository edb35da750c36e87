/*
 * Publishes the given CurrentState unchanged on AT02BleManager's _csFlow from a coroutine.
 */
package com.sylenia.kscontrol.ble

import com.sylenia.kscontrol.apis.smartcloud.obj.currentstate.CurrentState

suspend fun emitAlarmMeat(state: CurrentState) {
  AT02BleManager._csFlow.emit(state)
}
