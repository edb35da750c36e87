/*
 * Request body that sets one string attribute, with type fixed to "SET".
 */
package com.sylenia.kscontrol.apis.att.obj

class SetStringRequest(name: String, value: String) {
    var type: String = "SET"
    var attributes: StringAttribute = StringAttribute(name, value)
}
