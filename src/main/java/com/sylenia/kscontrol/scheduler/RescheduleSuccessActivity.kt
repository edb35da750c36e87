/*
 * Shows the result screen after a service order is cancelled or rescheduled. The boolean intent
 * extra "cancelService" chooses the image and the two texts. When the extra is missing or false,
 * the rescheduled version is shown. The Done button opens MainActivity with
 * FLAG_ACTIVITY_CLEAR_TOP, so an existing MainActivity in the task comes forward and the
 * activities above it are finished.
 */
package com.sylenia.kscontrol.scheduler

import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner

import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.MainActivity
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.databinding.ActivityScheduleSuccessBinding

/*
* This class shows the confirmation screen after a service has been rescheduled or cancelled.
*/


class RescheduleSuccessActivity : BaseActivity(), DefaultLifecycleObserver {

    private lateinit var binding: ActivityScheduleSuccessBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super<BaseActivity>.onCreate(savedInstanceState)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this@RescheduleSuccessActivity)
        binding = ActivityScheduleSuccessBinding.inflate(layoutInflater)
        setContentView(binding.root)

        if (intent.getBooleanExtra("cancelService", false)) {

            binding.orderStatusImage.setImageResource(R.drawable.order_cancelled)
            binding.orderStatusText.text = "Service Cancelled"
            binding.orderStatusSubtitleText.text = "Your service has been cancelled."
        } else {
            // Rescheduling
            binding.orderStatusImage.setImageResource(R.drawable.schedule_thumbs_up)
            binding.orderStatusText.text = "Service Rescheduled"
            binding.orderStatusSubtitleText.text = "Your service has been successfully rescheduled."
        }

        binding.rescheduleSuccessDone.setOnClickListener {
            val intent = Intent(this, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        }
    }

    override fun onDestroy() {
        // Removes the process-wide observer added in onCreate. The process lifecycle outlives this
        // activity, so without this step its registry would keep a reference to a destroyed
        // activity.
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this@RescheduleSuccessActivity)
        super<BaseActivity>.onDestroy()
    }

}
