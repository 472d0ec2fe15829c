/*
 * Renders the home screen's agent team block from an AgentInfoHomePage. With no agents it asks the
 * fragment to hide the block. Otherwise it shows the block and title, then fills a fresh
 * three-column grid adapter with the agents and wires item taps and the more link to the fragment.
 */
package com.garterel.android.ui.home

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.garterel.android.R
import com.garterel.android.model.AgentInfoHomePage
import com.garterel.android.ui.account.AccountViewClickListener

class HomeAgentTeamObserver(private val homeFragment: HomeFragment) : Function1<AgentInfoHomePage?, Unit> {

    override fun invoke(page: AgentInfoHomePage?) {
        // A null page throws at the !! assertion; only a null or empty agents list takes the hide
        // path.
        if (page!!.agents == null || page.agents.isEmpty()) {
            homeFragment.hideAgentTeam()
            return
        }
        val binding = homeFragment.binding

        binding.agentTeamList.visibility = View.VISIBLE
        binding.agentTeamLayout.visibility = View.VISIBLE
        binding.agentTeamTitle.text = page.title ?: ""
        binding.agentTeamMore.setOnClickListener(AccountViewClickListener(homeFragment, 2))
        binding.agentTeamList.layoutManager = GridLayoutManager(homeFragment.activity, 3)
        val adapter = HomePageAgentAdapter(R.layout.item_agent_team)
        adapter.addChildClickViewIds(R.id.ll_agent_root)
        binding.agentTeamList.adapter = adapter
        adapter.onItemChildClickListener = HomeItemClickListener(homeFragment, 0)
        adapter.data.clear()
        adapter.addData(page.agents)
        adapter.notifyDataSetChanged()
    }
}
