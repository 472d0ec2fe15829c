/*
 * Shows the municipality groups loaded by the recommend model, lets the user select them, and
 * uploads the chosen ids before leaving onboarding. initData fills the adapter from
 * recommendCommunityFilter and starts the load. Next passes the selected ids to updateArea, while
 * Skip goes straight to updateProfileShowOnBoard. Each msgResult emission toasts any non-empty
 * message and also calls updateProfileShowOnBoard, and profileShowResult then closes
 * OnBoardActivity and this screen.
 */
package com.garterel.android.ui.onboard

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.garterel.android.R
import com.garterel.android.base.BaseActivity
import com.garterel.android.model.CustomizedMunicipalityFilter
import com.garterel.android.ui.main.SelectAllClickListener
import com.garterel.android.ui.recommended.RecommendModel
import com.garterel.android.utils.ActivityStack
import com.garterel.android.utils.AnalyticsTracker
import databinding.ActivityOnBoardFilterBinding
import toast.ToastMessage
import toast.Toaster
import unnamed.applyStatusBar

class OnBoardFilterActivity : BaseActivity() {
    private lateinit var binding: ActivityOnBoardFilterBinding
    lateinit var recommendModel: RecommendModel
    lateinit var onBoardViewModel: OnBoardViewModel


    /// 定制城市adapter
    val customizeAdapter = MunicipalityAdapter(R.layout.item_customize)

    override fun getLayout(): Any {
        // Both models are assigned here and are read as lateinit fields by initData and initView,
        // so this must run before those methods.
        recommendModel = ViewModelProvider(this).get(RecommendModel::class.java)
        onBoardViewModel = ViewModelProvider(this).get(OnBoardViewModel::class.java)

        return ActivityOnBoardFilterBinding.inflate(layoutInflater).also { binding = it }.root
    }

    override fun initData() {

        recommendModel.recommendCommunityFilter.observe(this) {
            //获取可定制的城市列表
            customizeAdapter.addData(it.municipality_filter)
        }
        //绑定
        onBoardViewModel.profileShowResult.observe(this) {
            // Any profileShowResult value ends onboarding, whether it was reached through Next or
            // Skip.
            ActivityStack.getInstance().finishActivitiesByClass(OnBoardActivity::class.java)
            finish()
        }

        //查询可配置推荐区间
        recommendModel.loadRecommendv2Filter()

        // The profile update runs on every emission, including ones with a null or empty message
        // that show no toast.
        recommendModel.msgResult.observe(this) {
            if (!it.message.isNullOrEmpty()) {
                val toastMessage = ToastMessage().also { toastMessage ->
                    toastMessage.text = it.message
                }
                Toaster.show(toastMessage)
            }

            onBoardViewModel.updateProfileShowOnBoard()
        }
    }

    override fun initView() {
        val immersionBar = ImmersionBar.with(this, false)
        //导航栏
        immersionBar.navigationBarColor(R.color.navigation_bar_color)
        immersionBar.fitsSystemWindows(true)
        immersionBar.applyStatusBar(R.color.app_main_color,false)

        binding.ivClose.setOnClickListener { finish() }
        binding.tvSkip.setOnClickListener {
            //跳过操作，不上传过滤区间
            onBoardViewModel.updateProfileShowOnBoard()
        }
        // replaces the close listener set above
        binding.ivClose.setOnClickListener { finish() }

        binding.rv.adapter = customizeAdapter
        binding.rv.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // Registering this view id makes the adapter send tv_select_all taps to the child click
        // listener set below.
        customizeAdapter.addChildClickViewIds(R.id.tv_select_all)
        // Each area group's "Select all" toggles the whole group.
        customizeAdapter.onItemChildClickListener = SelectAllClickListener()
        // Ids are read from the adapter's selection state at the moment Next is tapped.
        binding.tvNext.setOnClickListener {
            //上传条件，绑定上传用户状态
            recommendModel.updateArea(
                getParamsByCondition(customizeAdapter.data)
            )
        }
    }

    /** The ids of the municipalities chosen in every area group. */
    fun getParamsByCondition(groups: List<Any>): ArrayList<Int> {
        val ids = ArrayList<Int>()
        for (group in groups) {
            // Every element is cast to CustomizedMunicipalityFilter, and any other type throws
            // ClassCastException. For example, groups [[id 3 selected, id 5 not], [id 7 selected]]
            // give [3, 7], in group order and then item order. An empty list gives an empty
            // result.
            for (item in (group as CustomizedMunicipalityFilter).list) {
                if (item.isSelect) {
                    ids.add(item.id)
                }
            }
        }
        return ids
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, so returning to this screen counts again.
        AnalyticsTracker.logger.logPageView("onboarding")
    }
}
