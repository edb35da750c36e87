/*
 * Passes a CurrentState into AT02BleManager's _csFlow, suspending until emit returns.
 */
package com.sylenia.kscontrol.ble

import com.sylenia.kscontrol.apis.smartcloud.obj.currentstate.CurrentState

/**
 * Top-level private, so callable only from within this file.
 */
private suspend fun emitState(state: CurrentState) {
    AT02BleManager._csFlow.emit(state)
}
