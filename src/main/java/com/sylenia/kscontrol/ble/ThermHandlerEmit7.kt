package com.sylenia.kscontrol.ble

import com.sylenia.kscontrol.apis.smartcloud.obj.currentstate.CurrentState

// helper: emit a CurrentState to the manager's _csFlow
private suspend fun emitState(state: CurrentState) {
    // Suspends rather than dropping, so call only from coroutine contexts.
    AT02BleManager._csFlow.emit(state)
}
