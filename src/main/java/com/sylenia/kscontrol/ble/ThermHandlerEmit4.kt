package com.sylenia.kscontrol.ble

import com.sylenia.kscontrol.apis.smartcloud.obj.currentstate.CurrentState

// helper: push the state directly to the manager's _csFlow
private suspend fun emitState(state: CurrentState) {
    // File-scoped private helper; renaming here affects only this file's callers.
    AT02BleManager._csFlow.emit(state)
}
