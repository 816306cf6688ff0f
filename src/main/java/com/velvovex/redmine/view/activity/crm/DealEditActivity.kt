/*
 * Provides the screen that creates or edits a CRM deal. The form's choices are held in private
 * string fields and text inputs, which DealEditPresenter reads back through the IDealEdit getters.
 * setUI wires the probability slider and the click listeners first, then starts the presenter,
 * which drives the screen through callbacks such as showDeal, showCreateMode and showEditMode. The
 * project and the contact are picked in separate activities whose results come back through
 * onActivityResult, while the status and the category are chosen in single-choice dialogs built
 * from lists the presenter supplies. showSuccessEdit returns RESULT_OK to the caller and closes
 * the screen.
 */
package com.velvovex.redmine.view.activity.crm

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.SeekBar
import androidx.appcompat.app.AlertDialog
import com.velvovex.redmine.R
import com.velvovex.redmine.databinding.ActivityDealEditBinding
import com.velvovex.redmine.domain.dto.crm.deals.Category
import com.velvovex.redmine.domain.dto.crm.deals.Deal
import com.velvovex.redmine.domain.dto.crm.deals.DealStatus
import com.velvovex.redmine.presenter.crm.deals.DealEditPresenter
import com.velvovex.redmine.view.activity.BaseActivity
import com.velvovex.redmine.view.activity.SelectProjectActivity

class DealEditActivity : BaseActivity<ActivityDealEditBinding>(),
    DealEditPresenter.IDealEdit,
    View.OnClickListener {

    /**
     * Ids are kept as strings so the presenter can read them through the getters below; they are
     * filled by showDeal, by the pick dialogs or by activity results.
     */
    private var projectId: String? = null
    private var mCurrency: String? = null
    private var statusId: String? = null
    private var categoryId: String? = null
    private var assignedToId: String? = null
    /**
     * Holds the percent as text, written only by the slider listener as progress times 10, so
     * progress 7 gives "70"; it stays null until that listener fires.
     */
    private var probability: String? = null

    override val isHomeAsUpEnabled = true
    override fun createViewBinding(inflater: LayoutInflater) =
        ActivityDealEditBinding.inflate(inflater)

    /**
     * The presenter is built with the activity as its view, so its callbacks land on this
     * instance.
     */
    private val presenter: DealEditPresenter =
        DealEditPresenter(this)

    override fun setUI(savedInstanceState: Bundle?) {
        super.setUI(savedInstanceState)

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        // The slider listener is installed before the presenter starts, so a progress that
        // showDeal sets later goes through the listener and fills probability.
        initSeekProbability()
        initClickListener()

        presenter.onCreate(savedInstanceState)
    }

    override fun onClick(view: View) {
        when (view.id) {
            // The picked project comes back in onActivityResult, tagged with PROJECT_RESULT_CODE.
            R.id.input_project -> startActivityForResult(Intent(this, SelectProjectActivity::class.java),
                PROJECT_RESULT_CODE
            )

            // The presenter supplies the list and answers through showDealStatus or
            // showDealCategory, which open the pick dialogs.
            R.id.input_status -> presenter.showDealStatusDialog()
            R.id.input_category -> presenter.showDealCategoryDialog()
            R.id.input_contact -> startActivityForResult(Intent(this, ContactSelectActivity::class.java),
                CONTACT_RESULT_CODE
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Requests are routed by request code; each handler checks resultCode itself, so a
        // cancelled pick leaves the current values as they are.
        when (requestCode) {
            PROJECT_RESULT_CODE -> handleProjectResult(resultCode, data)
            CONTACT_RESULT_CODE -> handleContactResult(resultCode, data)
        }
    }

    override fun showLoading() {
        binding.swipeLayout.isRefreshing = true
    }

    override fun hideLoading() {
        binding.swipeLayout.isRefreshing = false
    }

    override fun projectId(): String? = projectId

    /**
     * The contact id is read from assignedToId, which holds the contact picked or loaded.
     */
    override fun contactId(): String? = assignedToId

    /**
     * The text getters read the field at call time; if editText is null, the safe call gives null
     * and toString turns it into the text "null".
     */
    override fun name(): String? = binding.layout.inputLayoutName.editText?.text.toString()

    override fun price(): String? = binding.layout.inputLayoutPrice.editText?.text.toString()

    override fun currency(): String? = binding.layout.inputLayoutCurrency.editText?.text.toString()

    override fun probability(): String? = probability

    override fun dueDate(): String? = binding.layout.inputLayoutDueDate.editText?.text.toString()

    override fun background(): String? = binding.layout.inputBackground.text.toString()

    override fun statusId(): String? = statusId

    override fun categoryId(): String? = categoryId

    override fun assignedToId(): String? = null

    override fun showDealStatus(statusList: List<DealStatus>) {
        showStatusDialog(statusList)
    }

    override fun showDealCategory(categoryList: List<Category>) {
        showCategoryDialog(categoryList)
    }

    /**
     * An empty intent with RESULT_OK lets the caller tell success from a back press before the
     * screen closes.
     */
    override fun showSuccessEdit() {
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }


    /**
     * Reads the id that createIntent stored; it is null when the screen was opened without one.
     */
    override fun dealId(): String? = intent.getStringExtra("bundle_deal_id")

    /**
     * Copies the deal into the inputs and the private id fields; each nullable part is skipped
     * when it is null, which keeps the value already held.
     */
    override fun showDeal(resultDeal: Deal) {
        binding.layout.run {
            inputBackground.setText(resultDeal.background)
            inputDueDate.setText(resultDeal.dueDate)
            inputName.setText(resultDeal.name)
            inputPrice.setText(resultDeal.price?.toString())

            resultDeal.project?.run {
                inputProject.setText(this.name)
                // Ids become strings through templates, so a project id of 12 is stored as "12".
                projectId = "$id"
            }

            resultDeal.contact?.run {
                inputContact.setText(this.name)
                assignedToId = "$id"
            }

            resultDeal.currency?.run {
                mCurrency = this
                inputCurrency.setText(this)
            }

            resultDeal.dealStatus?.run {
                inputStatus.setText(this.name)
                statusId = "$idStatus"
            }

            resultDeal.category?.run {
                inputCategory.setText(this.name)
                categoryId = "$idCategory"
            }

            // A probability of 70 maps to slider step 7; integer division drops any remainder
            // below 10.
            resultDeal.probability?.run {
                resultDeal.probability = this
                // The seek bar works in steps of 10 percent
                seekProbability.progress = resultDeal.probability!! / 10
                tvProbability.text = "${resultDeal.probability}%"
            }
        }
    }


    /**
     * In create mode the button calls createDeal; in edit mode it calls editDeal with the deal id.
     */
    override fun showCreateMode() {
        supportActionBar?.setTitle(R.string.deal_create)
        binding.layout.btnDealUpdate.setText(R.string.deal_create)
        binding.layout.btnDealUpdate.setOnClickListener {
            presenter.createDeal()
        }
    }

    override fun showEditMode(id: String) {
        supportActionBar?.setTitle(R.string.contacts_edit)
        binding.layout.btnDealUpdate.setText(R.string.contacts_edit)
        binding.layout.btnDealUpdate.setOnClickListener {
            presenter.editDeal(id)
        }
    }

    private fun handleProjectResult(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            val selectedProjectId: String? = data?.getStringExtra("bundle_project_id")
            val selectedProjectName = data?.getStringExtra("bundle_project_name")
            // The project changes only when an id came back; the name shown may still be null.
            selectedProjectId?.run {
                projectId = this
                binding.layout.inputLayoutProject.editText?.setText(selectedProjectName)
            }
        }
    }

    private fun handleContactResult(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            val selectedContactId: String? = data?.getStringExtra("bundle_contact_id")
            val selectedContactName = data?.getStringExtra("bundle_contact_name")
            // Unlike the project, the contact id is assigned even when it is null, and a missing
            // name clears the field.
            assignedToId = selectedContactId
            binding.layout.inputLayoutContact.editText?.setText(selectedContactName ?: "")
        }
    }


    /**
     * Every input listed here is dispatched through onClick by view id.
     */
    private fun initClickListener() {
        binding.layout.run {
            inputProject.setOnClickListener(this@DealEditActivity)
            inputStatus.setOnClickListener(this@DealEditActivity)
            inputCurrency.setOnClickListener(this@DealEditActivity)
            inputContact.setOnClickListener(this@DealEditActivity)
            inputCategory.setOnClickListener(this@DealEditActivity)
        }
    }

    private fun initSeekProbability() {
        binding.layout.run {
            seekProbability.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // Each slider step is 10 percent, so step 3 gives "30" and the label shows
                    // 30%.
                    probability = "${progress * 10}"
                    tvProbability.text = "$probability%"
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })
        }
    }


    private fun showStatusDialog(statusList: List<DealStatus>) {
        // The preselected row defaults to 0, the first status, when no id matches; if several
        // match, the last one wins.
        var checkedId = 0
        val statusNames = arrayOfNulls<String>(statusList.size)
        for (position in statusNames.indices) {
            statusNames[position] = statusList[position].name
            if (statusId != null && statusId == "${statusList[position].idStatus}") {
                checkedId = position
            }
        }

        // Choosing a row stores its id, shows its name in the field and closes the dialog.
        val statusDialog = AlertDialog.Builder(this)
            .setTitle(R.string.deal_status)
            .setSingleChoiceItems(statusNames, checkedId) { dialogInterface: DialogInterface, position: Int ->
                this.statusId = "${statusList[position].idStatus}"
                binding.layout.inputLayoutStatus.editText?.setText(statusNames[position])
                dialogInterface.dismiss()
            }
            .create()
        statusDialog.show()
    }

    private fun showCategoryDialog(categoryList: List<Category>) {
        // Works the same way as the status dialog, using category ids and names.
        var checkedId = 0
        val categoryNames = arrayOfNulls<String>(categoryList.size)
        for (position in categoryNames.indices) {
            categoryNames[position] = categoryList[position].name
            if (categoryId != null && categoryId == "${categoryList[position].idCategory}") {
                checkedId = position
            }
        }

        val categoryDialog = AlertDialog.Builder(this)
            .setTitle(R.string.deal_category)
            .setSingleChoiceItems(categoryNames, checkedId) { dialogInterface: DialogInterface, position: Int ->
                this.categoryId = "${categoryList[position].idCategory}"
                binding.layout.inputLayoutCategory.editText?.setText(categoryNames[position])
                dialogInterface.dismiss()
            }
            .create()
        categoryDialog.show()
    }

    companion object {
        private const val LOG = "DealEditActivity"
        /**
         * Request codes that tell the project pick from the contact pick in onActivityResult.
         */
        private const val PROJECT_RESULT_CODE = 0
        private const val CONTACT_RESULT_CODE = 1

        @JvmStatic
        fun start(context: Context, id: String) {
            context.startActivity(createIntent(context, id))
        }

        @JvmStatic
        fun start(context: Context, id: Int?) {
            // The id is turned into text with a template, so null becomes the string "null".
            start(context, "$id")
        }

        @JvmStatic
        fun createIntent(context: Context, id: String?): Intent {
            // The deal id goes under "bundle_deal_id", the key that dealId reads.
            return Intent(context, DealEditActivity::class.java)
                .apply {
                    putExtra("bundle_deal_id", id)
                    action = Intent.ACTION_VIEW
                }
        }
    }
}
