/*
 * Screen for creating a project. It collects name, identifier, description, homepage, public flag,
 * parent project and tracker choices, and hands them to ProjectCreatePresenter, which reads each
 * value back through the IProjectCreate getters when the button is pressed. The presenter drives
 * loading, validation toasts and the tracker list through the view callbacks. Typing a name fills
 * the identifier automatically. Choosing a parent opens SelectProjectActivity and keeps the
 * returned id. On success the activity returns RESULT_OK and closes.
 */
package com.velvovex.redmine.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import com.velvovex.redmine.R
import com.velvovex.redmine.databinding.ActivityEditProjectBinding
import com.velvovex.redmine.domain.dto.issues.Tracker
import com.velvovex.redmine.other.extensions.gone
import com.velvovex.redmine.other.extensions.onChange
import com.velvovex.redmine.other.extensions.toast
import com.velvovex.redmine.presenter.ProjectCreatePresenter
import java.util.ArrayList
import java.util.Locale

class ProjectCreateActivity : BaseActivity<ActivityEditProjectBinding>(),
    ProjectCreatePresenter.IProjectCreate {

    override val isHomeAsUpEnabled = true

    private var parentId: String? = null
    /**
     * Rebuilt from scratch each time the tracker dialog is confirmed, so it holds only the ids
     * checked at that moment; the presenter reads it through trackerIds().
     */
    private var trackerIds = ArrayList<String>()
    /**
     * Holds one flag per entry of trackerList, in the same order; it is created in showTrackers
     * and must not be read before that call.
     */
    private lateinit var selectedItems: BooleanArray
    private var trackerList = listOf<Tracker>()
    private val presenter = ProjectCreatePresenter(this)

    override fun createViewBinding(inflater: LayoutInflater) =
        ActivityEditProjectBinding.inflate(inflater)

    override fun setUI(savedInstanceState: Bundle?) {
        super.setUI(savedInstanceState)
        setPageTitle(R.string.project_create_title)
        initGenerateIdentifier()
        initListener()
        presenter.onCreate(savedInstanceState)
    }

    private fun initListener() {
        with(binding.layout) {
            // The inherit-members checkbox is hidden, but inheritMembers() still reports whatever
            // checked state the box holds.
            checkInheritMembers.gone(true)
            btnProjectCreate.setText(R.string.project_create_button)
            btnProjectCreate.setOnClickListener {
                presenter.createProject()
            }
            inputTrackers.setOnClickListener {
                showTrackerDialog()
            }
            inputSubproject.setOnClickListener {
                val intent = SelectProjectActivity.createIntent(this@ProjectCreateActivity)
                // The chosen project comes back in onActivityResult under this same request code.
                startActivityForResult(intent, PROJECT_RESULT_CODE)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PROJECT_RESULT_CODE && resultCode == RESULT_OK) {
            // Either extra may be missing; parentId then becomes null and the field is cleared to
            // "".
            parentId = data?.getStringExtra("bundle_project_id")
            val projectName = data?.getStringExtra("bundle_project_name")
            binding.layout.inputSubproject.setText(projectName ?: "")
        }
    }

    override fun showLoading() {
        mLoaderDialog.show()
    }

    override fun hideLoading() {
        mLoaderDialog.dismiss()
    }

    override fun showSuccessProjectCreated() {
        toast(R.string.project_success_created)
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    override fun showTrackers(trackers: List<Tracker>) {
        trackerList = trackers
        // A fresh all-false array sized to the new list, so any earlier checks are dropped
        // whenever trackers are delivered again.
        selectedItems = BooleanArray(trackerList.size)
    }

    override fun id(): String? {
        return intent.getStringExtra("bundle_project_id")
    }

    override fun name(): String? {
        return binding.layout.inputName.text.toString()
    }

    override fun identifier(): String? {
        return binding.layout.inputIdentifier.text.toString()
    }

    override fun showInvalidIdentifier() {
        toast(R.string.project_invalid_identifier)
    }

    override fun showInvalidName() {
        toast(R.string.project_invalid_name)
    }

    override fun description(): String? {
        return binding.layout.inputDescription.text.toString()
    }

    override fun homepage(): String? {
        return binding.layout.inputHomePage.text.toString()
    }

    override fun isPublic(): Boolean {
        return binding.layout.checkIsPublic.isChecked
    }

    override fun parentId(): String? {
        return parentId
    }

    override fun inheritMembers(): Boolean {
        return binding.layout.checkInheritMembers.isChecked
    }

    override fun trackerIds(): ArrayList<String> {
        return trackerIds
    }

    override fun onDestroy() {
        presenter.onStop()
        super.onDestroy()
    }

    /**
     * Вывод выпадающего списка трекеров
     */
    private fun showTrackerDialog() {
        // Nothing happens until showTrackers has delivered a non-empty list, which also guarantees
        // that selectedItems has been initialised.
        if (trackerList.isNotEmpty()) {
            val trackerNames = Array(trackerList.size) { i -> trackerList[i].name }
            val builder = AlertDialog.Builder(this)
            // The listener is empty because the dialog writes each toggle straight into
            // selectedItems, which the OK handler then reads.
            builder.setMultiChoiceItems(trackerNames, selectedItems) { dialog, which, isChecked -> }
            builder.setPositiveButton(android.R.string.ok) { dialog, which ->
                trackerIds = ArrayList<String>()
                val value = StringBuilder()
                // Example: with trackers [Bug, Feature] and only the second checked, trackerIds
                // becomes [Feature's id] and the field shows "Feature, ".
                for (i in selectedItems.indices) {
                    if (selectedItems[i]) {
                        val tracker = trackerList[i]
                        trackerIds.add(tracker.idTracker.toString())
                        value.append(tracker.name).append(", ")
                    }
                }
                binding.layout.inputTrackers.setText(value.toString())
                dialog.dismiss()
            }
            builder.setTitle(R.string.issue_create_select_tracker)
            builder.create().show()
        }
    }

    /**
     * Генерация идентификатора из названия проекта
     */
    private fun initGenerateIdentifier() {
        with(binding.layout.inputName) {
            onChange {
                val userText = it.lowercase(Locale.getDefault())
                // Every character other than a–z, 0–9 or backslash becomes "-", then each "--"
                // pair is removed. For example, "My App" lowercases to "my app" and becomes
                // "my-app", while "a  b" becomes "a--b" and then "ab".
                val finalText = userText.replace(Regex("[^\\\\a-z0-9]"), "-").replace("--", "")
                binding.layout.inputIdentifier.setText(finalText)
            }
        }
    }

    companion object {
        /**
         * Request code for the parent-project picker, matched in onActivityResult.
         */
        private const val PROJECT_RESULT_CODE = 0

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(createIntent(context))
        }

        @JvmStatic
        fun createIntent(context: Context): Intent {
            val intent = Intent(context, ProjectCreateActivity::class.java)
            intent.action = Intent.ACTION_VIEW
            return intent
        }
    }

}
