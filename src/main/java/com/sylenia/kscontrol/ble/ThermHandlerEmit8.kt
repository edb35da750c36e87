package com.sylenia.kscontrol.ble

import com.sylenia.kscontrol.apis.smartcloud.obj.currentstate.CurrentState

// helper: emit the state to the manager's _csFlow
private suspend fun emitState(state: CurrentState) {
    // Private top-level visibility keeps this helper scoped to this file.
    AT02BleManager._csFlow.emit(state)
}
