/*
 * Shows one CRM contact's details and lets the user call, mail, browse, edit or open related
 * screens. The contact id travels in the launching intent and reaches the presenter through
 * contactId(). The presenter loads the contact and calls back showLoading, hideLoading and
 * showContact. showContact stores the contact, shows the notes and deals menu items after a delay,
 * and hands off to initContactInfo, which fills the header views and builds the list rows.
 * Swipe-to-refresh and a successful return from the edit screen both ask the presenter to reload.
 */
package com.velvovex.redmine.view.activity.crm

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.app.ShareCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.velvovex.redmine.R
import com.velvovex.redmine.databinding.ActivityContactDetailBinding
import com.velvovex.redmine.domain.dto.crm.ProfileInfo
import com.velvovex.redmine.domain.dto.crm.contacts.Contact
import com.velvovex.redmine.other.Utils
import com.velvovex.redmine.other.extensions.baseUrl
import com.velvovex.redmine.other.extensions.dateFormatted
import com.velvovex.redmine.other.extensions.toAuthKey
import com.velvovex.redmine.other.image.loader.ImageLoader
import com.velvovex.redmine.presenter.crm.contacts.ContactDetailPresenter
import com.velvovex.redmine.view.activity.BaseActivity
import com.velvovex.redmine.view.adapter.crm.ContactProfileAdapter

class ContactDetailActivity : BaseActivity<ActivityContactDetailBinding>(), ContactDetailPresenter.IContactDetail, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Built with this activity as its view. setUI calls its onCreate and onStop calls its onStop,
     * so the presenter follows the activity lifecycle.
     */
    private val presenter = ContactDetailPresenter(this)

    /**
     * Both menu fields are null until onCreateOptionsMenu runs. The delayed task in showContact
     * reads them only when it fires, so the menu must exist by then for the items to be toggled.
     */
    private var mItemNotes: MenuItem? = null
    private var mItemDeals: MenuItem? = null
    /**
     * Holds the last contact given to showContact. The open-web and edit menu actions build their
     * id from it.
     */
    private var mContact: Contact? = null

    override val isHomeAsUpEnabled = true

    override fun createViewBinding(inflater: LayoutInflater): ActivityContactDetailBinding = ActivityContactDetailBinding.inflate(inflater)

    override fun setUI(savedInstanceState: Bundle?) {
        super.setUI(savedInstanceState)
        setPageTitle("")

        binding.swipeLayout.setOnRefreshListener(this)
        presenter.onCreate(savedInstanceState)
    }

    /**
     * Reads the same key that createIntent writes. It returns null when the activity was started
     * without that extra.
     */
    override fun contactId(): String? = intent.getStringExtra("bundle_contact_id")

    override fun onRefresh() = presenter.onRefresh()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code must match the one passed when the edit screen is started. Any result
        // other than RESULT_OK leaves the shown data unchanged.
        if (requestCode == RESULT_UPDATE_CONTACT) {
            if (resultCode == RESULT_OK) {
                presenter.onRefresh()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            // The URL is baseUrl() followed by "contacts/<id>" after toAuthKey. This branch does
            // not return, so it falls through to the superclass handler.
            R.id.action_open_web -> Utils.openUrlInBrowser(this, "${baseUrl()}${"contacts/${mContact?.id}".toAuthKey()}")
            R.id.action_edit -> {
                startActivityForResult(ContactEditActivity.createIntent(this, mContact?.id.toString()), RESULT_UPDATE_CONTACT)
                return true
            }
            R.id.action_deals -> {
                ContactDealsActivity.start(this, contactId())
                return true
            }
            R.id.action_notes -> {
                ContactNotesActivity.start(this, contactId())
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_contact_detail, menu)
        // Both items start hidden. showContact later shows each one only when the contact has
        // matching data.
        mItemNotes = menu.findItem(R.id.action_notes)?.apply { isVisible = false }
        mItemDeals = menu.findItem(R.id.action_deals)?.apply { isVisible = false }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onStop() {
        presenter.onStop()
        super.onStop()
    }

    override fun showLoading() {
        binding.swipeLayout.isRefreshing = true
    }

    override fun hideLoading() {
        binding.swipeLayout.isRefreshing = false
    }

    override fun showContact(contact: Contact?) {
        mContact = contact

        // After 350 ms, each item is shown only if its list is non-empty. For example, a contact
        // with two notes and no deals shows Notes and keeps Deals hidden.
        Handler().postDelayed({
            mItemNotes?.isVisible = !contact?.notes.isNullOrEmpty()
            mItemDeals?.isVisible = !contact?.deals.isNullOrEmpty()
        }, 350)
        with(contact) {
            initContactInfo(this)
        }
    }

    /**
     * One adapter is kept for the whole activity. Each refresh replaces its data through
     * setNewInstance instead of creating a new adapter.
     */
    private var adapter: ContactProfileAdapter = ContactProfileAdapter(ArrayList())

    private fun initContactInfo(contact: Contact?) {
        // The list is rebuilt on every call in a fixed order: phones, emails, birthday, website,
        // Skype, address.
        val list: MutableList<ProfileInfo> = ArrayList()
        with(binding) {
            recyclerView.layoutManager = LinearLayoutManager(this@ContactDetailActivity)
            recyclerView.adapter = adapter
            // The item title is used as the phone number, email address or URL. Rows of any other
            // type do nothing when tapped. Setting the listener again on each refresh replaces the
            // previous one.
            adapter.setOnItemClickListener { _, _, position ->
                val item = adapter.getItem(position)
                when (item.type) {
                    ProfileInfo.Type.PHONE -> startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${item.title}")))
                    ProfileInfo.Type.EMAIL -> ShareCompat.IntentBuilder.from(this@ContactDetailActivity).setType("message/rfc822").addEmailTo(item.title!!).startChooser()
                    ProfileInfo.Type.WEB -> Utils.openUrlInBrowser(this@ContactDetailActivity, item.title)
                    else -> true
                }
            }

            // Asserts the contact is non-null, so a null contact throws here after the adapter is
            // attached. The smart cast lets the lines below use contact without safe calls.
            contact!!
            contact.tagList?.let {
                tags.setTags(contact.tagList)
            }
            contact.avatar?.let {
                ImageLoader.load(avatar, contact.avatar?.avatarUrl, R.drawable.ic_account_circle)
            }
            when {
                // A company shows firstName alone, with its website as the description. A person
                // shows "firstName lastName", with the job title as the description. An empty
                // value hides the description.
                contact.isCompany == true -> {
                    name.text = contact.firstName
                    if (contact.website.isNullOrEmpty()) {
                        description.visibility = View.GONE
                    } else {
                        description.visibility = View.VISIBLE
                        description.text = contact.website
                    }
                }
                else -> {
                    name.text = contact.firstName + " " + contact.lastName
                    if (contact.jobTitle.isNullOrEmpty()) {
                        description.visibility = View.GONE
                    } else {
                        description.visibility = View.VISIBLE
                        description.text = contact.jobTitle
                    }
                }
            }

            // Only the first phone carries the icon, so the icon marks the start of the group.
            // Three phones give one row with an icon and two rows without. Emails follow the same
            // rule.
            contact.phones?.forEachIndexed { index, phoneObject ->
                if (index == 0) {
                    list.add(ProfileInfo(title = phoneObject.number, resId = R.drawable.ic_phone, type = ProfileInfo.Type.PHONE))
                } else {
                    list.add(ProfileInfo(title = phoneObject.number, type = ProfileInfo.Type.PHONE))
                }
            }
            contact.emails?.forEachIndexed { index, emailObject ->
                if (index == 0) list.add(ProfileInfo(title = emailObject.address, resId = R.drawable.ic_email, type = ProfileInfo.Type.EMAIL))
                else list.add(ProfileInfo(title = emailObject.address, type = ProfileInfo.Type.EMAIL))
            }

            if (!contact.birthday.isNullOrEmpty()) {
                // Reformats the date, for example "1990-04-12" becomes "12.04.1990".
                val date = contact.birthday?.dateFormatted("yyyy-MM-dd", "dd.MM.yyyy")
                list.add(ProfileInfo(title = date, resId = R.drawable.ic_date, type = ProfileInfo.Type.BIRTHDAY))
            }
            if (!contact.website.isNullOrEmpty()) {
                list.add(ProfileInfo(title = contact.website, resId = R.drawable.ic_web, type = ProfileInfo.Type.WEB))
            }
            if (!contact.skypeName.isNullOrEmpty()) {
                list.add(ProfileInfo(title = contact.skypeName, resId = R.drawable.ic_skype, type = ProfileInfo.Type.SKYPE))
            }
            if (contact.address != null) {
                // Prefers the nested full address whenever it is non-null, and otherwise uses the
                // plain address. The row is added only if the chosen text is non-empty.
                var address = if (contact.address?.fullAddress?.fullAddress != null)
                    contact.address?.fullAddress?.fullAddress
                else contact.address?.address
                if (!address.isNullOrEmpty())
                    list.add(ProfileInfo(title = address, resId = R.drawable.ic_location_city, type = ProfileInfo.Type.ADDRESS))
            }
            if (!contact.background.isNullOrEmpty()) {
                background.visibility = View.VISIBLE
                background.text = contact.background
                // Makes web URLs and email addresses inside the background text tappable.
                Linkify.addLinks(background, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES)
            } else {
                background.visibility = View.GONE
            }

            adapter.setNewInstance(list)
        }
    }

    companion object {
        /**
         * Request code for the edit screen, checked in onActivityResult.
         */
        const val RESULT_UPDATE_CONTACT = 8

        @JvmStatic
        fun start(context: Context, id: String) = context.startActivity(createIntent(context, id))

        /**
         * Converts the id with toString, so a null id is passed on as the text "null".
         */
        @JvmStatic
        fun start(context: Context, id: Int?) = start(context, id.toString())

        @JvmStatic
        fun createIntent(context: Context, id: String) = Intent(context, ContactDetailActivity::class.java).apply {
            // Written under the key that contactId() reads back.
            putExtra("bundle_contact_id", id)
            action = Intent.ACTION_VIEW
        }

    }
}
