/*
 * Shows the notes attached to one CRM contact in a swipe-refreshable list. It reuses
 * ContactDetailPresenter and its IContactDetail view contract, so the presenter loads the whole
 * contact and only contact.notes is displayed. The contact id travels in the intent under
 * "bundle_contact_id", the same key the edit screen uses. Pulling to refresh asks the presenter to
 * reload, and the loading callbacks drive the swipe spinner.
 */
package com.velvovex.redmine.view.activity.crm

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.velvovex.redmine.R
import com.velvovex.redmine.databinding.ActivityProjectSelectedBinding
import com.velvovex.redmine.domain.dto.crm.contacts.Contact
import com.velvovex.redmine.other.extensions.addDivider
import com.velvovex.redmine.presenter.crm.contacts.ContactDetailPresenter
import com.velvovex.redmine.view.activity.BaseActivity
import com.velvovex.redmine.view.adapter.crm.ContactNotesAdapter

class ContactNotesActivity : BaseActivity<ActivityProjectSelectedBinding>(),
    ContactDetailPresenter.IContactDetail {

    companion object {
        @JvmStatic
        fun start(context: Context, id: String?) {
            context.startActivity(createIntent(context, id))
        }

        @JvmStatic
        fun start(context: Context, id: Int?) {
            start(context, id.toString())
        }

        @JvmStatic
        fun createIntent(context: Context, id: String?): Intent {
            val intent = Intent(context, ContactNotesActivity::class.java)
            intent.putExtra("bundle_contact_id", id)
            intent.action = Intent.ACTION_VIEW
            return intent
        }
    }

    /**
     * Starts with an empty list and gets its data only when showContact swaps in a new one.
     */
    private val adapter: ContactNotesAdapter = ContactNotesAdapter(ArrayList())
    private val presenter = ContactDetailPresenter(this)

    override val isHomeAsUpEnabled: Boolean get() {
        return true
    }

    override fun createViewBinding(inflater: LayoutInflater) =
        ActivityProjectSelectedBinding.inflate(inflater)

    override fun setUI(savedInstanceState: Bundle?) {
        super.setUI(savedInstanceState)
        setPageTitle(R.string.contacts_notes)
        // The list is set up before the presenter starts, so the adapter is attached when the
        // first contact arrives.
        initRecyclerView()
        presenter.onCreate(savedInstanceState)
    }

    override fun showLoading() {
        binding.swipeLayout.isRefreshing = true
    }

    override fun hideLoading() {
        binding.swipeLayout.isRefreshing = false
    }

    override fun showContact(contact: Contact?) {
        // The whole notes list is replaced on each load or refresh, so old entries are not kept
        // alongside new ones.
        adapter.setNewInstance(contact?.notes)
    }

    override fun contactId(): String? {
        // Reads the id written by createIntent. The presenter uses it to choose which contact to
        // load.
        return intent.getStringExtra("bundle_contact_id")
    }

    private fun initRecyclerView() = with(binding) {
        recyclerView.addDivider()
        recyclerView.layoutManager = LinearLayoutManager(this@ContactNotesActivity)
        recyclerView.adapter = adapter
        // A refresh goes back through the presenter, which is expected to call showLoading and
        // hideLoading around the reload.
        swipeLayout.setOnRefreshListener {
            presenter.onRefresh()
        }
    }


}
