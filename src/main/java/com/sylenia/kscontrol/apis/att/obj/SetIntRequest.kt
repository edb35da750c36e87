/*
 * Request body that sets one integer attribute, with type fixed to "SET".
 */
package com.sylenia.kscontrol.apis.att.obj

class SetIntRequest(name: String, value: Int) {
    var type: String = "SET"
    var attributes: IntAttribute = IntAttribute(name, value)
}
