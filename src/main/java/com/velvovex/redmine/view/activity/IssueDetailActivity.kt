/*
 * Shows one issue, chosen by the id in the intent, as a list of detail entries the presenter
 * supplies through showData. The swipe-refresh spinner doubles as the loading indicator.
 * showIssueDetail stores the loaded issue, which the project id, watcher and sub-issue actions
 * read. Editing goes through an activity-result contract and reloads on success. Picked files are
 * previewed, uploaded with UploadFileHelper and attached through the presenter. Attachment
 * deletions arrive as EventBus events while the screen is started.
 */
package com.velvovex.redmine.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import com.velvovex.redmine.R
import com.velvovex.redmine.databinding.ActivityIssueSelectedBinding
import com.velvovex.redmine.databinding.ElDialogAddCommentBinding
import com.velvovex.redmine.domain.dto.issues.Issue
import com.velvovex.redmine.domain.vo.IssueDetailEntity
import com.velvovex.redmine.domain.vo.event.AttachFileEvent
import com.velvovex.redmine.other.UploadFileHelper
import com.velvovex.redmine.other.contract.EditIssueContract
import com.velvovex.redmine.other.extensions.toast
import com.velvovex.redmine.presenter.IssueDetailPresenter
import com.velvovex.redmine.view.activity.crm.ChecklistActivity
import com.velvovex.redmine.view.adapter.AttachLocalFileAdapter
import com.velvovex.redmine.view.adapter.issue.detail.IssueDetailAdapter
import com.velvovex.redmine.view.custom.FilePickerBottomSheetDialog
import com.velvovex.redmine.view.custom.FilePreviewDialog
import com.velvovex.redmine.view.custom.RoundedBottomSheetDialog
import com.velvovex.redmine.view.dialog.SpentTimeDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class IssueDetailActivity : BaseActivity<ActivityIssueSelectedBinding>(), IssueDetailPresenter.IIssueDetail,
    UploadFileHelper.ResultListener {

    companion object {
        /**
         * A null id becomes a null extra, so getIssueId() later returns an empty string.
         */
        @JvmStatic
        fun start(context: Context, issueId: Int?, subject: String? = null) = start(context, issueId?.toString(), subject)

        @JvmStatic
        fun start(context: Context, issueId: String?, subject: String?) =
            context.startActivity(createIntent(context, issueId).putExtra("bundle_issue_subject", subject))

        /**
         * Only the start functions add the subject. Without it the title stays empty until
         * showIssueDetail sets it.
         */
        @JvmStatic
        fun createIntent(context: Context, issueId: String?): Intent = Intent(context, IssueDetailActivity::class.java)
            .putExtra("bundle_issue_id", issueId)
            .setAction(Intent.ACTION_VIEW)
    }

    private val presenter = IssueDetailPresenter(this)
    private val adapter = IssueDetailAdapter()
    /**
     * Collects the picked paths across several picker rounds until they are uploaded.
     */
    private val files = AttachLocalFileAdapter(mutableListOf())
    private var issue: Issue? = null
    /**
     * Registered while the activity is being constructed, as activity-result registration must
     * happen before the activity is started. The issue is reloaded only when the editor reports
     * true.
     */
    private val editIssue = registerForActivityResult(EditIssueContract()) { if (it) presenter.onRefresh() }

    override val isHomeAsUpEnabled = true

    override fun createViewBinding(inflater: LayoutInflater) = ActivityIssueSelectedBinding.inflate(inflater)

    override fun setUI(savedInstanceState: Bundle?) {
        super.setUI(savedInstanceState)
        setPageTitle(intent.getStringExtra("bundle_issue_subject").orEmpty())
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.swipeLayout.setOnRefreshListener { presenter.onRefresh() }
        binding.actionAdd.setOnClickListener { showAddCommentDialog() }
        presenter.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // Registering in onStart and unregistering in onStop pair up on every start/stop cycle.
        // EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().register(this)
    }

    // back from the gallery, the editor or another screen: show what changed there
    override fun onRestart() {
        super.onRestart()
        presenter.onRefresh()
    }

    override fun onStop() {
        presenter.onStop()
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_issue_detail, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_edit -> editIssue.launch(getIssueId())
            // getProjectId() is empty until the issue has loaded.
            R.id.action_add_sub_issue -> IssueEditActivity.start(this, getIssueId(), true, getProjectId(), issue?.project?.name)
            R.id.action_add_time -> SpentTimeDialog(this, getIssueId(), getProjectId()) { showSuccessAddedTime() }.show()
            R.id.action_attach_files -> showFilePicker()
            R.id.action_history -> IssueHistoryChangeActivity.start(this, getIssueId())
            R.id.action_sub_issues -> SubIssuesActivity.start(this, getIssueId())
            R.id.action_checklist -> ChecklistActivity.start(this, getIssueId())
            // Watcher ids are passed as strings. If the issue has not loaded yet, the list is
            // empty.
            R.id.action_watchers -> startActivity(WatchersActivity.createIntent(this, getIssueId(), getProjectId(),
                ArrayList(issue?.watchers.orEmpty().map { it.id.toString() })))
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    @Subscribe
    fun onAttachFileEvent(event: AttachFileEvent) {
        // Only server deletions are handled here; every other event type is ignored.
        if (event.type == AttachFileEvent.Type.DELETE_FROM_SERVER) presenter.deleteAttachmentFile(event.id?.toString())
    }

    private fun showAddCommentDialog() {
        val dialogBinding = ElDialogAddCommentBinding.inflate(layoutInflater, null, false)
        val dialog = RoundedBottomSheetDialog(this, dialogBinding.root)
        dialogBinding.tvAddCommentClose.setOnClickListener { dialog.cancel() }
        dialogBinding.tvAddComment.setOnClickListener {
            presenter.addCommentIssue(dialogBinding.inputComment.text.toString())
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun showFilePicker() {
        // Each pick is added to files before the preview opens. The preview's add action reopens
        // the picker, so choices pile up until the upload action.
        FilePickerBottomSheetDialog { paths ->
            files.addData(paths)
            FilePreviewDialog(files, { showFilePicker() }) { uploadFiles() }.show(supportFragmentManager, "file_preview")
        }.show(supportFragmentManager, "file_picker")
    }

    /**
     * The paths are copied with toList before the adapter is emptied, so the helper keeps its list
     * after setNewInstance clears the previews.
     */
    private fun uploadFiles() = UploadFileHelper.Builder(this, this).apply {
        filePaths = files.data.toList()
        listener = this@IssueDetailActivity
    }.start().also { files.setNewInstance(mutableListOf()) }

    /**
     * All uploaded tokens go to the presenter in one call.
     */
    override fun onUploaded(tokens: Map<String, String>) = presenter.addFilesToIssue(tokens.toMutableMap())

    override fun onUiProgress(isUploading: Boolean) = if (isUploading) showLoading() else hideLoading()

    override fun onError(message: String) = showError(message)

    override fun showLoading() {
        binding.swipeLayout.isRefreshing = true
    }

    override fun hideLoading() {
        binding.swipeLayout.isRefreshing = false
    }

    override fun getIssueId() = intent.getStringExtra("bundle_issue_id").orEmpty()

    /**
     * Empty until showIssueDetail has stored an issue that has a project.
     */
    override fun getProjectId() = issue?.project?.id?.toString().orEmpty()

    override fun showIssueDetail(issue: Issue) {
        this.issue = issue
        setPageTitle(issue.subject.orEmpty())
    }

    override fun showData(data: MutableList<IssueDetailEntity>) = adapter.setNewInstance(data)

    /**
     * Reloads so the new comment appears in the list.
     */
    override fun showSuccessAddedComments() = presenter.onRefresh()

    /**
     * Reloads so the newly logged time shows in the issue.
     */
    override fun showSuccessAddedTime() {
        toast(R.string.issue_detail_time_added)
        presenter.onRefresh()
    }

    override fun showFirstNewComment() = false

    /**
     * Redraws only the row of the changed custom field, not the whole list.
     */
    override fun updateCustomField(item: IssueDetailEntity) = adapter.notifyItemChanged(adapter.getItemPosition(item))
}
