/*
 * Defines a module-internal handler lambda that accepts a MaterialDialog and returns Unit.
 */
package com.sylenia.kscontrol.scheduler

import com.afollestad.materialdialogs.MaterialDialog

internal val NetworkErrorDialogHandler= {it:MaterialDialog->


}
