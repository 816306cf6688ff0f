/*
 * Lets the user create a new CRM contact or edit an existing one, with the contact id carried in
 * the launching intent under "bundle_contact_id". The activity implements
 * ContactEditPresenter.IContactEdit: the presenter calls back into showCreateMode, showEditMode,
 * showContact, the loading methods and showSuccessEdit. When saving, it reads the form back
 * through getters such as firstName, phones and visibilityType. A company checkbox switches the
 * form between person and company layouts through initCompanyView, which relabels and hides
 * fields. The activity and presenter hold references to each other for the activity's lifetime.
 */
package com.velvovex.redmine.view.activity.crm

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.velvovex.redmine.R
import com.velvovex.redmine.databinding.ActivityContactEditBinding
import com.velvovex.redmine.domain.dto.crm.contacts.Contact
import com.velvovex.redmine.domain.dto.crm.contacts.Email
import com.velvovex.redmine.domain.dto.crm.contacts.Phone
import com.velvovex.redmine.presenter.crm.contacts.ContactEditPresenter
import com.velvovex.redmine.view.activity.BaseActivity

class ContactEditActivity : BaseActivity<ActivityContactEditBinding>(),
    ContactEditPresenter.IContactEdit {

    /**
     * Built with this activity as its view, so the presenter's callbacks land on the methods
     * below.
     */
    private var presenter: ContactEditPresenter = ContactEditPresenter(this)

    companion object {
        @JvmStatic
        fun start(context: Context, id: String) {
            context.startActivity(createIntent(context, id))
        }

        @JvmStatic
        fun start(context: Context, id: Int?) {
            start(context, id.toString())
        }

        @JvmStatic
        fun createIntent(context: Context, id: String?): Intent {
            val intent = Intent(context, ContactEditActivity::class.java)
            intent.putExtra("bundle_contact_id", id)
            intent.action = Intent.ACTION_VIEW
            return intent
        }
    }

    override val isHomeAsUpEnabled: Boolean get() {
        return true
    }

    override fun createViewBinding(inflater: LayoutInflater) =
        ActivityContactEditBinding.inflate(inflater)

    override fun setUI(savedInstanceState: Bundle?) {
        // Set before the layout is built, so the keyboard stays closed when the form first
        // appears, even though the first text field would take focus.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        super.setUI(savedInstanceState)
        // The checkbox listener is attached after the presenter starts. If a contact is loaded,
        // initContactInfo attaches the same listener again.
        presenter.onCreate(savedInstanceState)
        binding.layout.checkIsCompany.setOnCheckedChangeListener { _, isChecked ->  initCompanyView(isChecked) }
    }

    override fun showLoading() {
        binding.swipeLayout.isRefreshing = true
    }

    override fun hideLoading() {
        binding.swipeLayout.isRefreshing = false
    }

    override fun firstName(): String {
        return binding.layout.inputFirstName?.text.toString()
    }

    override fun lastName(): String {
        return binding.layout.inputLastName?.text.toString()
    }

    override fun middleName(): String {
        return binding.layout.inputMiddleName?.text.toString()
    }

    override fun phones(): String {
        return binding.layout.inputLayoutPhone?.editText?.text.toString()
    }

    override fun emails(): String {
        return binding.layout.inputLayoutEmail?.editText?.text.toString()
    }

    /**
     * Always null because this form has no avatar upload, so the presenter gets no avatar token.
     */
    override fun avatarToken(): String? {
        return null
    }

    override fun tags(): Array<String> {
        return binding.layout.tags.tags
    }

    override fun birthdate(): String? {
        // TODO: implement birthdate
        return null
    }

    override fun web(): String {
        return binding.layout.inputLayoutWeb?.editText?.text.toString()
    }

    override fun jobPosition(): String {
        return binding.layout.inputLayoutJob?.editText?.text.toString()
    }

    override fun skype(): String? {
        // TODO: implement skype
        return null
    }

    override fun country(): String? {
        // TODO: implement country
        return null
    }

    override fun isCompany(): Boolean {
        return binding.layout.checkIsCompany.isChecked
    }

    override fun assignedToId(): String? {
        // TODO: implement assigned to user
        return null
    }

    override fun visibilityType(): Int {
        // Sends the spinner's zero-based position as the value, so the order of entries in the
        // spinner defines the numbers: the first entry sends 0.
        return binding.layout.spVisibility.selectedItemPosition
    }

    override fun address(): String {
        return binding.layout.inputLayoutAddress?.editText?.text.toString()
    }

    override fun city(): String {
        return binding.layout.inputLayoutCity?.editText?.text.toString()
    }

    override fun userBackground(): String {
        return binding.layout.inputLayoutBackground?.editText?.text.toString()
    }

    override fun showSuccessEdit() {
        // An empty result intent tells a caller that started this screen for a result that the
        // save succeeded. Then the screen closes.
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    override fun contactId(): String? {
        return intent?.getStringExtra("bundle_contact_id")
    }

    override fun showContact(contact: Contact) {
        initContactInfo(contact)
    }

    /**
     * The button starts as an update button, so create mode renames both the title and the button
     * and points the button at createContact.
     */
    override fun showCreateMode() {
        val layout = binding.layout
        supportActionBar?.setTitle(R.string.contacts_create)
        layout.btnContactUpdate.setText(R.string.contacts_create)
        layout.btnContactUpdate.setOnClickListener { presenter.createContact() }
    }

    override fun showEditMode(id: String) {
        supportActionBar?.setTitle(R.string.contacts_edit)
        // The id is captured in the click handler, so later saves edit the same contact the screen
        // was opened for.
        binding.layout.btnContactUpdate.setOnClickListener { presenter.editContact(id) }
    }

    private fun initContactInfo(contact: Contact?) {
        // A null contact leaves the form untouched.
        contact?.let { c ->
            val layout = binding.layout
            layout.inputLayoutFirstName?.editText?.setText(c.firstName)
            layout.inputLayoutLastName?.editText?.setText(c.lastName)
            layout.inputLayoutMiddleName?.editText?.setText(c.middleName)
            layout.tags.setTags(c.tagList)

            // Joins the phone numbers with ", " and skips the separator after the last item. For
            // example, numbers 111 and 222 become "111, 222". A null or empty list leaves the
            // field blank.
            val phones = StringBuilder()
            c.phones?.let { list: List<Phone> ->
                for ((index, phone) in list.withIndex()) {
                    phones.append(phone.number)
                    if (index != list.lastIndex) {
                        phones.append(", ")
                    }
                }
            }
            layout.inputLayoutPhone?.editText?.setText(phones)

            val emails = StringBuilder()
            c.emails?.let { list: List<Email> ->
                for ((index, email) in list.withIndex()) {
                    emails.append(email)
                    if (index != list.lastIndex) {
                        emails.append(", ")
                    }
                }
            }
            layout.inputLayoutEmail?.editText?.setText(emails)

            layout.inputLayoutBackground?.editText?.setText(c.background)
            // The address may be null, so street and city then fall back to setText(null), which
            // shows an empty field.
            layout.inputLayoutAddress?.editText?.setText(c.address?.street)
            layout.inputLayoutCity?.editText?.setText(c.address?.city)
            layout.inputLayoutJob?.editText?.setText(c.jobTitle)
            layout.inputLayoutCompany?.editText?.setText(c.company)
            layout.inputLayoutWeb?.editText?.setText(c.website)

            // The listener is attached before isChecked is assigned, so a real change of state
            // also updates the layout.
            layout.checkIsCompany.setOnCheckedChangeListener { _, isChecked ->  initCompanyView(isChecked) }

            // Init company view mode
            layout.checkIsCompany.isChecked = c.isCompany == true
            // Called directly because assigning the value the checkbox already holds fires no
            // change event, and the layout would stay stale.
            initCompanyView(c.isCompany == true)
        }
    }

    /**
     * When true, the first-name field becomes the company-name field, the job field is relabelled
     * as industry, and the company, last-name and middle-name fields are hidden. When false, those
     * fields are shown again and the hints are reset.
     */
    private fun initCompanyView(is_company: Boolean) {
        val layout = binding.layout
        if (is_company) {
            layout.inputLayoutCompany?.visibility = View.GONE
            layout.inputLayoutJob?.hint = getString(R.string.contacts_industry)
            layout.inputLayoutFirstName?.hint = getString(R.string.contacts_company_name)
            layout.inputLayoutLastName?.visibility = View.GONE
            layout.inputLayoutMiddleName?.visibility = View.GONE
        } else {
            layout.inputLayoutCompany?.visibility = View.VISIBLE
            layout.inputLayoutJob?.hint = getString(R.string.contacts_job_position)
            layout.inputLayoutFirstName?.hint = getString(R.string.contacts_job_position)
            layout.inputLayoutLastName?.visibility = View.VISIBLE
            layout.inputLayoutMiddleName?.visibility = View.VISIBLE
        }
    }
}
