package com.sylenia.kscontrol.ble

import com.sylenia.kscontrol.apis.smartcloud.obj.currentstate.CurrentState

// helper to emit directly to the manager's _csFlow
private suspend fun emitState(state: CurrentState) {
    // May suspend the caller while the flow cannot yet accept values.
    AT02BleManager._csFlow.emit(state)
}
