package com.sylenia.kscontrol.apis.att.obj

/**
 * One named string attribute of a set request.
 */
class StringAttribute(var name: String, var value: String)
