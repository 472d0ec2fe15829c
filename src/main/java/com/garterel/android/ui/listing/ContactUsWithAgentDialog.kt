/*
 * Shows a full-width bottom dialog form for contacting an agent or scheduling a viewing,
 * configured entirely from the argument bundle that newInstance builds. onCreateView reads those
 * arguments, picks the header, agent row and submit label from the contact type and agent name,
 * prefills name, phone and email from the signed-in user's JSON, and wires the clear buttons and
 * submit listener. One WebView held in the companion object is created by
 * preloadTrustPilotWebView, which must run before the dialog opens for the review strip to have
 * content. onCreateView attaches that view to this dialog and onDestroyView hands it back to the
 * application context. Results from the view model hide the loading indicator and then close the
 * dialog.
 */
package com.garterel.android.ui.listing

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.content.MutableContextWrapper
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebSettings
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.garterel.android.HSApp
import com.garterel.android.R
import com.garterel.android.base.BaseDialogFragment
import com.garterel.android.databinding.DialogContactUsWithAgentBinding
import com.garterel.android.model.User
import com.garterel.android.views.HSNoScrollWebView
import helper.DialogHelper
import storage.KeyValueStore
import toast.ToastMessage
import toast.Toaster

/**
 * 联系经纪人 / 预约看房的底部弹窗。
 * 表单包含姓名、电话、邮箱和留言；已登录用户的资料会自动填入，
 * 需要时在底部挂上预加载好的 Trustpilot 评价 WebView。
 */
@Suppress("DEPRECATION")
class ContactUsWithAgentDialog : BaseDialogFragment() {
    /**
     * Scoped to this fragment through ViewModelProvider(this) in onCreateView, so it lives only as
     * long as this dialog; its two LiveData streams drive the loading indicator and dismissal.
     */
    lateinit var contactUsModel: ListingModel

    lateinit var binding: DialogContactUsWithAgentBinding

    var mlNum: String? = null // MLS 号
    var agentName: String? = null // 经纪人姓名
    var agentPicture: String? = null // 经纪人头像地址
    var agentSlug: String? = null
    var showTrustPilot: Boolean = false // 是否显示 Trustpilot 评价
    /**
     * Empty rather than null because the bundle lookup falls back to an empty string.
     */
    var gaHsLabel = ""

    var contactTag = ""

    /**
     * Null means no agent; a zero read from the bundle is mapped to null below.
     */
    var agentId: Int? = null

    var idListing: String? = null
    var idProject: String? = null
    var contactType: ContactDialogType? = null
    var message: String? = null // 预填的留言
    var contactFormId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Full-screen style here; onStart then sizes the window to wrap its content at the bottom
        // of the screen.
        setStyle(STYLE_NORMAL, R.style.DialogFullScreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        contactUsModel = ViewModelProvider(this)[ListingModel::class.java]
        binding = DialogContactUsWithAgentBinding.inflate(inflater, container, false)

        // The bundle holds the enum's name as a string, so valueOf restores the constant;
        // newInstance always writes this key.
        contactType = ContactDialogType.valueOf(arguments?.getString("contactType") ?: "")
        message = arguments?.getString("message")
        mlNum = arguments?.getString("mlNum")
        idListing = arguments?.getString("idListing")
        agentName = arguments?.getString("agentName")
        agentPicture = arguments?.getString("agentPicture")
        idProject = arguments?.getString("idProject")
        showTrustPilot = arguments?.getBoolean("showTrustPilot") ?: false
        agentSlug = arguments?.getString("agentSlug")
        gaHsLabel = arguments?.getString("gaHsLabel") ?: ""
        contactTag = arguments?.getString("tag") ?: ""
        // 未传 id_agent 时 getInt 返回 0，视为没有经纪人 ID
        val argAgentId = arguments?.getInt("id_agent")
        // newInstance writes id_agent only when it is non-null, so a missing key reads as 0 here;
        // an agentId of 0 passed to newInstance also ends up null.
        agentId = if (argAgentId == 0) null else argAgentId
        contactFormId = arguments?.getString("contactFormId")
        var hybridUser = HSApp.hybridUser
        // 没有 hybridUser 时从本地存储读取用户 JSON
        if (hybridUser == null) {
            hybridUser = KeyValueStore.getString("user_json", "key", "user_json")
        }
        // With no stored JSON the input is an empty string, which Gson parses to null, so the null
        // checks below skip prefill for signed-out users.
        var user = Gson().fromJson(hybridUser ?: "", User::class.java)

        // Without an agent name a generic header replaces the agent row; SCHEDULE adds a subtitle,
        // while the three contact-style types hide it.
        if (TextUtils.isEmpty(agentName)) {
            binding.llAgentInfo.visibility = View.GONE
            binding.tvContactUsTitle.visibility = View.VISIBLE
            if (contactType == ContactDialogType.SCHEDULE) {
                binding.tvContactUsTitle.text = getString(R.string.schedule_viewing)

                binding.tvContactUsSubtitle.visibility = View.VISIBLE
                binding.tvContactUsSubtitle.text = "Tour with Nestora Agent"
            } else if (contactType == ContactDialogType.CONTACT || contactType == ContactDialogType.ACCOUNT || contactType == ContactDialogType.PRECON) {
                binding.tvContactUsTitle.text = "Contact Nestora Agent"
                binding.tvContactUsSubtitle.visibility = View.GONE
            }
        } else {
            binding.tvContactUsSubtitle.visibility = View.GONE
            binding.tvContactUsTitle.visibility = View.GONE
            binding.llAgentInfo.visibility = View.VISIBLE
            binding.tvContactUsAgentName.text = agentName
            // Caps the name width at 350 dp using the system density, e.g. density 2.0 gives 350 ×
            // 2.0 + 0.5 = 700.5, truncated to 700 px.
            binding.tvContactUsAgentName.maxWidth =
                (Resources.getSystem().displayMetrics.density * 350.0f + 0.5f).toInt()

            // Tapping the agent row only closes the dialog.
            binding.llAgentInfo.setOnClickListener {
                dismiss()
            }
        }
        // The message is filled before its watcher is attached, so its clear icon's visibility is
        // set by hand.
        binding.etMessage.setText(message)
        if (!TextUtils.isEmpty(message)) {
            binding.ivDelMessage.visibility = View.VISIBLE
        }
        Glide.with(this).load(agentPicture)
            .circleCrop()
            .into(binding.ivAvatar)
        binding.ivDelEmail.setOnClickListener {
            binding.etContactEmail.setText("")
        }
        binding.ivDelMessage.setOnClickListener { binding.etMessage.setText("") }
        binding.ivDelName.setOnClickListener { binding.etName.setText("") }
        binding.ivDelPhone.setOnClickListener { binding.etContactPhone.setText("") }
        binding.etContactPhone.addTextChangedListener(ClearButtonVisibilityWatcher(binding.ivDelPhone))
        binding.etName.addTextChangedListener(ClearButtonVisibilityWatcher(binding.ivDelName))
        binding.etContactEmail.addTextChangedListener(ClearButtonVisibilityWatcher(binding.ivDelEmail))
        binding.etMessage.addTextChangedListener(ClearButtonVisibilityWatcher(binding.ivDelMessage))
        // Each field is prefilled only when the parsed user has that value, and its clear icon is
        // shown explicitly alongside it.
        if (user != null && user.phonenumber != null) {
            binding.etContactPhone.setText(user.phonenumber)
            binding.ivDelPhone.visibility = View.VISIBLE
        }
        if (user != null && user.email != null) {
            binding.etContactEmail.setText(user.email)
            binding.ivDelEmail.visibility = View.VISIBLE
        }
        if (user != null && user.name != null) {
            binding.etName.setText(user.name)
            binding.ivDelName.visibility = View.VISIBLE
        }
        // Any other type keeps the submit label from the layout.
        when (contactType) {
            ContactDialogType.SCHEDULE -> {
                binding.tvSubmit.text = getString(R.string.schedule_viewing)
            }

            ContactDialogType.CONTACT, ContactDialogType.ACCOUNT, ContactDialogType.PRECON -> {
                binding.tvSubmit.text = getString(R.string.contact_agent)
            }

            else -> {}
        }
        // Submission is handled by ContactSubmitListener, which receives this fragment.
        binding.tvSubmit.setOnClickListener(ContactSubmitListener(this))
        if (showTrustPilot) {
            val appContext = HSApp.appContext
            if (appContext != null) {
                val widthPixel = appContext.resources.displayMetrics.widthPixels
                val deviceWidth = widthPixel / appContext.resources.displayMetrics.density
                // 窄屏时评价组件需要更高的容器
                if (deviceWidth < 420) {
                    val params = binding.webviewContainer.layoutParams as LinearLayout.LayoutParams
                    params.height = (Resources.getSystem().displayMetrics.density * 55.0f + 0.5f).toInt()
                    binding.webviewContainer.layoutParams = params
                } else {
                    val params = binding.webviewContainer.layoutParams as LinearLayout.LayoutParams
                    params.height = (Resources.getSystem().displayMetrics.density * 28.0f + 0.5f).toInt()
                    binding.webviewContainer.layoutParams = params
                }
            }
            // 复用预加载的 WebView：换上当前页面的 Context 后挂到容器里
            val argWebView = sharedWebView
            // preloadTrustPilotWebView always wraps the view's context in a MutableContextWrapper,
            // which is what makes the cast below hold; pointing it at this dialog's context lets
            // the view work inside the current screen.
            if (argWebView != null) {
                val webViewContext = argWebView.context
                if (webViewContext != null) {
                    (webViewContext as MutableContextWrapper).setBaseContext(context)
                    val childCount = binding.webviewContainer.childCount
                    // Attaching only when the container is empty avoids adding the view twice, and
                    // because a view can have one parent it is first removed from wherever an
                    // earlier dialog left it.
                    if (childCount == 0) {
                        val webView = sharedWebView
                        if (webView != null) {
                            val parent = webView.parent
                            if (parent != null) {
                                (parent as ViewGroup).removeView(
                                    sharedWebView
                                )
                            }
                            binding.webviewContainer.addView(
                                sharedWebView, ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                            // Installs a client bound to this fragment; onDestroyView swaps it
                            // back to a plain WebViewClient.
                            webView.webViewClient = TrustPilotWebViewClient(this)
                        }
                    }
                }
            }
            // Shown even when no WebView was preloaded, in which case the container stays empty at
            // the computed height.
            binding.webviewContainer.visibility = View.VISIBLE
        } else {
            binding.webviewContainer.visibility = View.GONE
        }
        // Every emission hides the loading indicator.
        contactUsModel.contactResponse.observe(this) {
            dismissLoadingDialog()
        }
        // Every contactSent emission closes the dialog.
        contactUsModel.contactSent.observe(this) {
            dismiss()
        }
        // A tap on the dimmed area outside the form cancels the dialog.
        dialog?.setCanceledOnTouchOutside(true)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Nothing to release when no WebView was ever created.
        val webView = sharedWebView ?: return
        // Detaches only if the view still sits in this dialog's container, so a newer dialog that
        // has already taken it is left alone.
        if (webView.parent === binding.webviewContainer) {
            binding.webviewContainer.removeView(webView)
            webView.webViewClient = WebViewClient()
            // Rebases the wrapper onto the application context so the shared view no longer holds
            // this dialog's activity context after the view is gone.
            HSApp.appContext?.let { (webView.context as? MutableContextWrapper)?.setBaseContext(it) }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Hands the fragment and its dialog to DialogHelper.clearDialog once dismissal has run.
        this.dialog?.let {
            DialogHelper.clearDialog(this, it)
        }
        // The loading indicator is hidden only while the fragment is still attached to an
        // activity.
        if (activity != null) {
            dismissLoadingDialog()
        }
    }

    /** 弹窗铺满宽度并贴在屏幕底部，背景变暗。 */
    override fun onStart() {
        super.onStart()
        val dialog: Dialog? = dialog
        // The window attributes are read, changed, then written back at the end so the dim and
        // gravity changes take effect.
        var bgAlpha: WindowManager.LayoutParams? = null
        if (null != dialog) {
            bgAlpha = dialog.window?.attributes
        }
        // Darkens the screen behind the dialog by 70%.
        bgAlpha?.dimAmount = 0.7f
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        bgAlpha?.gravity = Gravity.BOTTOM
        dialog?.window?.attributes = bgAlpha
    }

    companion object {
        // 预加载并在各弹窗间复用的 Trustpilot WebView
        @SuppressLint("StaticFieldLeak")
        var sharedWebView: HSNoScrollWebView? = null

        /**
         * 预先创建 Trustpilot WebView 并加载评价组件，
         * 弹窗显示时直接挂到容器里。
         */
        fun preloadTrustPilotWebView() {
            try {
                val appContext = HSApp.appContext
                // 用 MutableContextWrapper 包一层，之后可以换成弹窗所在页面的 Context
                sharedWebView = sharedWebView ?: if (appContext != null) {
                    HSNoScrollWebView(
                        MutableContextWrapper(appContext), null
                    )
                } else {
                    null
                }
            } catch (exception: Exception) {
                // Any exception from creating the view is shown as a toast and printed, leaving
                // sharedWebView unchanged, so the setup below is skipped while it is still null.
                if ("Chromium WebView package does not exist".isNotEmpty()) {
                    val toastMessage = ToastMessage()
                    toastMessage.text = "Chromium WebView package does not exist"
                    Toaster.show(toastMessage)
                }
                exception.printStackTrace()
            }
            // Runs on every call, so an existing view is reconfigured and its widget page reloaded
            // each time.
            sharedWebView?.apply {
                setBackgroundColor(0xFFFFFFFF.toInt())
                setBackgroundResource(android.R.color.transparent)
                settings.apply {
                    // JavaScript and DOM storage let the widget's bootstrap script run, while
                    // network images are blocked.
                    javaScriptEnabled = true
                    blockNetworkImage = true
                    displayZoomControls = false
                    javaScriptCanOpenWindowsAutomatically = true
                    domStorageEnabled = true
                    cacheMode = WebSettings.LOAD_DEFAULT
                    databaseEnabled = true
                }
                val mSummary =
                    "<!-- TrustBox script --> <script type=\"text/javascript\" src=\"https://static.nestora.example/library/v5.tp.widget.bootstrap.min.js\" async></script> <!-- End Trustbox script -->" + "<!-- TrustBox widget - Mini Carousel --> " + "<div class=\"trustpilot-widget\" data-locale=\"en-US\" data-template-id=\"5419b6ffb0d04a076446a9af\" data-businessunit-id=\"YOUR_TRUSTPILOT_BUSINESS_UNIT_ID\" data-style-height=\"350px\" data-style-width=\"100%\" data-theme=\"light\" data-stars=\"1,2,3,4,5\"> " + "<a href=\"https://www.trustpilot.com/review/revelsystems.com\" target=\"_blank\">Trustpilot</a> " + "</div> " + "<!-- End TrustBox widget -->"
                // The inline HTML is loaded under the widget host as its base URL, so relative
                // URLs resolve against that host instead of a blank origin.
                loadDataWithBaseURL(
                    "https://widget.trustpilot.com", mSummary, "text/html", null, null
                )
            }
        }

        /**
         * Builds the bundle that onCreateView reads back, so keys must match on both sides, e.g.
         * agentId is stored as id_agent and the tag parameter under tag.
         */
        fun newInstance(
            contactType: ContactDialogType,
            message: String,
            mlNum: String? = "",
            idListing: String? = "",
            agentName: String?,
            agentPicture: String?,
            idProject: String? = "",
            showTrustPilot: Boolean = false,
            agentSlug: String?,
            gaHsLabel: String,
            tag: String? = null,
            agentId: Int? = null,
            contactFormId: String? = null
        ): ContactUsWithAgentDialog {
            val args = Bundle().apply {
                putSerializable("contactType", contactType.name)
                putString("message", message)
                putString("mlNum", mlNum)
                putString("idListing", idListing)
                putString("agentName", agentName)
                putString("agentPicture", agentPicture)
                putString("idProject", idProject)
                putString("agentSlug", agentSlug)
                putString("gaHsLabel", gaHsLabel)
                putBoolean("showTrustPilot", showTrustPilot)
                putString("tag", tag)
                // Left out when null so that onCreateView's zero check treats the key as missing.
                if (agentId != null) {
                    putInt("id_agent", agentId)
                }
                putString("contactFormId", contactFormId)
            }
            val fragment = ContactUsWithAgentDialog().apply {
                arguments = args
            }
            return fragment
        }
    }
}
