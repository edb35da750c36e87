/*
 * Sends the given CurrentState unchanged to AT02BleManager's _csFlow for its collectors.
 */
package com.sylenia.kscontrol.ble

import com.sylenia.kscontrol.apis.smartcloud.obj.currentstate.CurrentState

suspend fun emitThermState(state: CurrentState) {
  AT02BleManager._csFlow.emit(state)
  }
