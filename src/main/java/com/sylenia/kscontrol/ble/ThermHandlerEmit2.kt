package com.sylenia.kscontrol.ble

import com.sylenia.kscontrol.apis.smartcloud.obj.currentstate.CurrentState

// helper: emit a CurrentState directly to the manager's _csFlow
private suspend fun emitState(state: CurrentState) {
    // Private to this file; other files keep their own identical copy.
    AT02BleManager._csFlow.emit(state)
}
