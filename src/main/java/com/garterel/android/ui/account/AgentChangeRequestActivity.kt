/*
 * Lets the user pick a reason from a spinner and submit an agent change request through
 * AgentChangeViewModel. initData observes three results from the view model. The config result
 * fills the spinner with a placeholder followed by the reasons. The submit result shows a success
 * toast and closes the screen after two seconds. The submitted flag toggles the progress bar, the
 * button and the title color. The spinner listener writes selectedReason, which is read by the
 * submit click, the submitted observer and the analytics event.
 */
package com.garterel.android.ui.account

import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ImmersionBar
import com.garterel.android.R
import com.garterel.android.base.BaseActivity
import com.garterel.android.utils.AnalyticsTracker
import androidx.core.content.ContextCompat
import databinding.ActivityAgentChangeRequestBinding
import toast.ToastMessage
import toast.Toaster
import toaststyle.ToastStyle
import unnamed.applyStatusBar

class AgentChangeRequestActivity : BaseActivity() {

    lateinit var binding: ActivityAgentChangeRequestBinding

    val agentChangeViewModel: AgentChangeViewModel by lazy {
        ViewModelProvider(this)[AgentChangeViewModel::class.java]
    }

    /**
     * 可选的变更原因
     */
    private var reasons: List<String> = emptyList()

    /**
     * 选中的原因
     */
    var selectedReason: String = ""

    override fun getLayout() =
        ActivityAgentChangeRequestBinding.inflate(layoutInflater).also { binding = it }.root

    override fun initData() {
        agentChangeViewModel.configResult.observe(this) { agentChangeConfig ->
            reasons = agentChangeConfig.reason
            // Index 0 is a placeholder, so reasons [A, B] give the spinner list [placeholder, A,
            // B], and selecting position 2 picks B.
            val list = mutableListOf("Select a reason")
            list.addAll(reasons)
            val adapter = ArrayAdapter(
                this@AgentChangeRequestActivity,
                android.R.layout.simple_spinner_item,
                list
            )
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            binding.spinner.adapter = adapter
        }
        agentChangeViewModel.submitResult.observe(this) {
            AnalyticsTracker.logEvent("agent_change_request_success", selectedReason)
            val text = it.message
            if (text?.isNotEmpty() == true) {
                val message = ToastMessage().apply {
                    this.text = text
                    style = ToastStyle(
                        R.layout.toast_success_view,
                        (Resources.getSystem().displayMetrics.density * 20f + 0.5f).toInt(),
                    )
                }
                Toaster.show(message)
            }
            // The two-second finish is scheduled even when the message is null or empty, so the
            // screen closes after any submit result.
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                finish()
            }, 2000)
        }

        agentChangeViewModel.submitted.observe(this) {
            binding.progress.visibility = if (it) View.VISIBLE else View.GONE
            // The button stays disabled while a submission runs, and afterwards it is re-enabled
            // only if a reason is still selected.
            binding.submitButton.isEnabled = !it && selectedReason.isNotEmpty()
            if (it) {
                binding.title.setTextColor(ContextCompat.getColor(this, R.color.color_gray))
            } else if (selectedReason.isNotEmpty()) {
                binding.title.setTextColor(ContextCompat.getColor(this, R.color.color_white))
            }
        }

        // The observers are registered first, so the config result is handled by the spinner setup
        // above.
        agentChangeViewModel.getConfig()
    }


    override fun initView() {
        // 初始化沉浸式
        ImmersionBar.with(this, false).apply {
            navigationBarColor(R.color.color_white)
            fitsSystemWindows(true)
            applyStatusBar(R.color.app_main_color, false)
        }
        binding.image.setOnClickListener { finish() }
        binding.submitButton.setOnClickListener {
            // Sends the current selectedReason; the only code that enables this button requires
            // that value to be non-empty.
            agentChangeViewModel.submitRequest(selectedReason)
        }
        binding.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Position 0 is the placeholder entry, so choosing it clears the selection and
                // disables submitting.
                if (position > 0) {
                    // 更新选中的原因
                    selectedReason = reasons[position - 1]
                    binding.submitButton.isEnabled = true
                    binding.title.setTextColor(
                        ContextCompat.getColor(
                            this@AgentChangeRequestActivity,
                            R.color.color_white
                        )
                    )
                } else {
                    selectedReason = ""
                    binding.submitButton.isEnabled = false
                    binding.title.setTextColor(
                        ContextCompat.getColor(
                            this@AgentChangeRequestActivity,
                            R.color.color_gray
                        )
                    )
                }
            }

            // Treated the same as choosing the placeholder: the selection is cleared and the
            // button is disabled.
            override fun onNothingSelected(parent: AdapterView<*>?) {
                selectedReason = ""
                binding.submitButton.isEnabled = false
                binding.title.setTextColor(
                    ContextCompat.getColor(
                        this@AgentChangeRequestActivity,
                        R.color.color_gray
                    )
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.logPageView("agent_change_request")
    }
}
