package com.sylenia.kscontrol.apis.att.obj

/**
 * One named integer attribute of a set request.
 */
class IntAttribute(var name: String, var value: Int)
