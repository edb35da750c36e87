package com.sylenia.kscontrol.ble

import com.sylenia.kscontrol.apis.smartcloud.obj.currentstate.CurrentState

// Simple private helper to emit a CurrentState to the manager's SharedFlow
private suspend fun emitState(state: CurrentState) {
    // File-private, so this copy does not clash with same-named helpers.
    AT02BleManager._csFlow.emit(state)
}
