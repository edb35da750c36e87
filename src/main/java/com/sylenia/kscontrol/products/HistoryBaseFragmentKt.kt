/*
 * Declares two private file-level argument key constants.
 */
package com.sylenia.kscontrol.products

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
