/*
 * Builds the wall oven settings rows and handles taps on them. update() clears and refills the
 * shared list from view model values before the base class redraws it. onItemClick() handles the
 * history, chime and cook book tags itself and passes any other position to the base class.
 */
package com.sylenia.kscontrol.products.walloven

import android.content.Intent
import android.os.Bundle
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.products.BaseSettingsActivity
import com.sylenia.kscontrol.products.SettingRow
import timber.log.Timber

class SettingsActivity : BaseSettingsActivity() {

  companion object {
    private const val TAG_CHIME = 100
    private const val TAG_COOK_BOOK = 101
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    update()
  }

  override fun update() {
    list.clear()
    // The label is On only when the property equals LOUD exactly; any other value, null included,
    // gives Off.
    list.add(SettingRow(3, TAG_CHIME, getString(R.string.chime), if (viewModel.getPropertyAsString("gOperationalBuzzerLevel") == "LOUD") "On" else "Off"))
    list.add(SettingRow(2, TAG_COOK_BOOK, getString(R.string.cook_book)))
    // Literal tag 3 matches the position == 3 branch below, which opens the usage history.
    list.add(SettingRow(2, 3, getString(R.string.usage_history)))
    list.add(SettingRow())
    super.update()
  }

  override fun onItemClick(position: Int, value: Boolean) {
    if (Timber.treeCount > 0) Timber.d("View tag pressed: $position")
    if (position == 3) {
      val intent = Intent(this, HistoryActivity::class.java)
      intent.putExtra("productId", viewModel.productId)
      intent.putExtra("title", getString(R.string.usage_history))
      startActivity(intent)
      return
    } else if (position == TAG_CHIME) {
      viewModel.setProperty("sOperationalBuzzerLevel", if (value) "LOUD" else "OFF")
          .subscribe({ /*no need to handle*/ }, { Timber.e(it) })
      return
    } else if (position == TAG_COOK_BOOK) {
      // Cook book row has no action here
      return
    }
    super.onItemClick(position, value)
  }
}
