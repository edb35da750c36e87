package com.sylenia.kscontrol.ble

import com.sylenia.kscontrol.apis.smartcloud.obj.currentstate.CurrentState

// Small helper to publish a CurrentState to the manager's shared flow
private suspend fun emitState(state: CurrentState) {
    // Writes straight to the manager's flow; every collector sees this state.
    AT02BleManager._csFlow.emit(state)
}
