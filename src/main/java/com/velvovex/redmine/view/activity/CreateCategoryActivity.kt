/*
 * Provides a form to create a new issue category or edit an existing one, with an optional
 * assignee. The presenter drives it through onCreate, which picks edit or create mode. The
 * matching callback sets the title and points the button at createCategory or editCategory. The
 * presenter reads its inputs back through the getter methods, which take values from the launching
 * intent or the form fields. The assignee is chosen in SelectMembershipsActivity, launched for a
 * result. On success the screen returns RESULT_OK and finishes.
 */
package com.velvovex.redmine.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import com.velvovex.redmine.R
import com.velvovex.redmine.databinding.ActivityIssueCreateCategoryBinding
import com.velvovex.redmine.presenter.CreateIssueCategoryPresenter
import com.velvovex.redmine.presenter.CreateIssueCategoryPresenter.ICreateCategory

class CreateCategoryActivity : BaseActivity<ActivityIssueCreateCategoryBinding>(), ICreateCategory {

    /**
     * Comes from the intent extra in initAssignTo and is replaced by the member id when the picker
     * returns OK.
     */
    private var assignToId: String? = null
    private val presenter = CreateIssueCategoryPresenter(this)

    override val isHomeAsUpEnabled: Boolean
        get() = true

    override fun createViewBinding(inflater: LayoutInflater): ActivityIssueCreateCategoryBinding {
        return ActivityIssueCreateCategoryBinding.inflate(inflater)
    }

    override fun setUI(savedInstanceState: Bundle?) {
        super.setUI(savedInstanceState)
        // Runs before initAssignTo, so assignToId() still returns null if it is called during
        // presenter.onCreate.
        presenter.onCreate(savedInstanceState)
        initAssignTo()
    }

    override fun showLoading() {
        mLoaderDialog.show()
    }

    override fun hideLoading() {
        mLoaderDialog.dismiss()
    }

    override fun showSuccessCreated() {
        // The result carries no extras; RESULT_OK alone signals that the category was saved.
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    override fun showInvalidCategoryName() {
    }

    override fun categoryId(): String? {
        return intent.getStringExtra(ARG_CAT_ID)
    }

    override fun category(): String? {
        // Returns null when there is no intent, and also when the extra was never set.
        return if (intent == null) null else intent.getStringExtra(ARG_CAT_NAME)
    }

    override fun projectId(): String? {
        return intent.getStringExtra(ARG_PROJECT_ID)
    }

    override fun assignToId(): String? {
        return assignToId
    }

    override fun assignToName(): String? {
        return if (intent == null) null else intent.getStringExtra(ARG_ASSIGN_NAME)
    }

    override fun categoryName(): String {
        // Returns the raw field text, which is an empty string when nothing was typed.
        return binding.layout.inputCategory.text.toString()
    }

    override fun showModeEdit(id: String, category: String?, assignTo: String?) {
        setPageTitle(R.string.issue_detail_edit)

        binding.layout.apply {
            inputAssignTo.setText(assignTo)
            inputCategory.setText(category)

            // The same button calls editCategory here and createCategory in showModeCreate; which
            // one it gets depends on the mode the presenter chose.
            btnCreate.setOnClickListener {
                presenter.editCategory()
            }
        }
    }

    override fun showModeCreate() {
        setPageTitle(R.string.issue_new_category)

        binding.layout.btnCreate.setOnClickListener {
            presenter.createCategory()
        }
    }

    override fun onDestroy() {
        // The presenter is stopped before the activity is torn down.
        presenter.onStop()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the member picker is used; a cancel keeps the previous assignee
        // id and name.
        if (requestCode == ISSUE_ASSIGN_TO_CODE && resultCode == Activity.RESULT_OK) {
            val memberId = data?.getIntExtra(ARG_MEMBER_ID, 0)
            val memberName = data?.getStringExtra(ARG_MEMBER_NAME)

            // The numeric member id is kept as text, so 42 becomes "42".
            assignToId = memberId.toString()
            binding.layout.inputAssignTo.setText(memberName)
        }
    }

    private fun initAssignTo() {
        assignToId = intent.getStringExtra(ARG_ASSIGN_TO_ID)
        binding.layout.inputAssignTo.setOnClickListener {
            // The project id goes to the picker under the same ARG_PROJECT_ID key this activity
            // reads.
            val intent = Intent(this, SelectMembershipsActivity::class.java)
            intent.putExtra(ARG_PROJECT_ID, projectId())
            startActivityForResult(intent, ISSUE_ASSIGN_TO_CODE)
        }
    }

    companion object {
        /**
         * The keys are private, so callers must build the intent through createIntent or start.
         */
        private const val ARG_PROJECT_ID = "bundle_project_id"
        private const val ARG_CAT_ID = "bundle_category_id"
        private const val ARG_CAT_NAME = "bundle_category"
        private const val ARG_ASSIGN_NAME = "bundle_assign_to"
        private const val ARG_ASSIGN_TO_ID = "bundle_assign_to_id"
        /**
         * These two keys are read from the picker's result intent rather than from the launching
         * intent.
         */
        private const val ARG_MEMBER_ID = "bundle_member_id"
        private const val ARG_MEMBER_NAME = "bundle_member_name"

        /**
         * The request code lets onActivityResult recognise the member picker's reply.
         */
        private const val ISSUE_ASSIGN_TO_CODE = 1

        @JvmStatic
        fun start(context: Context,
                  projectId: String?,
                  category: String?,
                  categoryId: String?,
                  assignTo: String?,
                  assignToId: String?) {
            context.startActivity(createIntent(context, projectId, category, categoryId, assignTo, assignToId))
        }

        @JvmStatic
        fun createIntent(context: Context,
                         projectId: String?,
                         category: String? = null,
                         categoryId: String? = null,
                         assignTo: String? = null,
                         assignToId: String? = null): Intent {
            // Each extra is put even when null, and a null extra reads back as null through
            // getStringExtra.
            return Intent(context, CreateCategoryActivity::class.java).apply {
                putExtra(ARG_PROJECT_ID, projectId)
                putExtra(ARG_CAT_NAME, category)
                putExtra(ARG_CAT_ID, categoryId)
                putExtra(ARG_ASSIGN_NAME, assignTo)
                putExtra(ARG_ASSIGN_TO_ID, assignToId)
                action = Intent.ACTION_VIEW
            }
        }
    }
}
