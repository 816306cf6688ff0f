/*
 * Shows the deals linked to one contact as a tappable list. The contact id comes from the launch
 * intent and is handed to the presenter through contactId(). showContact() replaces the list with
 * that contact's deals, and tapping a row opens the deal's detail screen. The presenter is started
 * once the list is set up and stopped in onStop.
 */
package com.velvovex.redmine.view.activity.crm

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.velvovex.redmine.R
import com.velvovex.redmine.databinding.ActivityProjectSelectedBinding
import com.velvovex.redmine.domain.dto.crm.contacts.Contact
import com.velvovex.redmine.other.extensions.addDivider
import com.velvovex.redmine.presenter.crm.contacts.ContactDetailPresenter
import com.velvovex.redmine.view.activity.BaseActivity
import com.velvovex.redmine.view.adapter.crm.ContactDealsAdapter

class ContactDealsActivity : BaseActivity<ActivityProjectSelectedBinding>(),
    ContactDetailPresenter.IContactDetail {
    private val adapter = ContactDealsAdapter(ArrayList())
    private val presenter = ContactDetailPresenter(this)

    override val isHomeAsUpEnabled: Boolean = true

    override fun createViewBinding(inflater: LayoutInflater) = ActivityProjectSelectedBinding.inflate(inflater)

    override fun setUI(savedInstanceState: Bundle?) {
        super.setUI(savedInstanceState)

        setPageTitle(R.string.contacts_deals)

        initRecyclerView()

        presenter.onCreate(savedInstanceState)
    }

    override fun onStop() {
        super.onStop()
        presenter.onStop()
    }

    override fun showContact(contact: Contact?) {
        // A null contact or a null deals list passes null, which the adapter treats as an empty
        // list, so the screen is cleared.
        adapter.setNewInstance(contact?.deals)
    }

    /**
     * This screen shows no progress indicator, so both loading callbacks do nothing.
     */
    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    /**
     * The key must match the one createIntent writes; the result is null when the activity was
     * launched without it.
     */
    override fun contactId(): String? = intent.getStringExtra("bundle_contact_id")

    private fun initRecyclerView() {
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn)

        binding.recyclerView.addDivider()
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            DealDetailActivity.start(this, item.id.toString())
        }
    }

    companion object {

        @JvmStatic
        fun createIntent(context: Context, id: String?): Intent =
            Intent(context, ContactDealsActivity::class.java)
                .putExtra("bundle_contact_id", id)
                .setAction(Intent.ACTION_VIEW)

        @JvmStatic
        fun start(context: Context, id: String?) {
            context.startActivity(createIntent(context, id))
        }

        @JvmStatic
        fun start(context: Context, id: Int?) {
            // A null id becomes the text "null" rather than a missing extra, so contactId() then
            // returns "null", not null.
            start(context, id.toString())
        }
    }
}
