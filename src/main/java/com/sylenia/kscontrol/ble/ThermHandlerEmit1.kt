package com.sylenia.kscontrol.ble

import com.sylenia.kscontrol.apis.smartcloud.obj.currentstate.CurrentState

// helper: emit a CurrentState object to the manager's _csFlow
private suspend fun emitState(state: CurrentState) {
    // emit is suspending, so callers must run inside a coroutine.
    AT02BleManager._csFlow.emit(state)
}
