/*
 * Shows an issue's attachments as a horizontal strip and handles taps and long presses on them.
 * convert binds the Issue's attachment list to an AttachFileAdapter. A tap goes to openFile, which
 * opens files without a thumbnail in the browser and image files in a gallery. A long press opens
 * a confirmation dialog whose positive button posts a delete event on the default EventBus for a
 * subscriber to handle.
 */
package com.velvovex.redmine.view.adapter.issue.detail.provider

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.velvovex.redmine.R
import com.velvovex.redmine.domain.dto.issues.Issue
import com.velvovex.redmine.domain.dto.issues.attachment.Attachment
import com.velvovex.redmine.domain.vo.IssueDetailEntity
import com.velvovex.redmine.domain.vo.event.AttachFileEvent
import com.velvovex.redmine.other.Utils
import com.velvovex.redmine.other.extensions.toAuthKey
import com.velvovex.redmine.view.activity.ImageGalleryActivity
import com.velvovex.redmine.view.adapter.AttachFileAdapter
import org.greenrobot.eventbus.EventBus

/**
 * Provider for a block with files
 */

class FilesProvider : BaseItemProvider<IssueDetailEntity>() {

    override val itemViewType = IssueDetailEntity.TYPE_FILES

    override val layoutId = R.layout.item_issue_detail_type_files

    override fun convert(helper: BaseViewHolder, item: IssueDetailEntity) {
        // The item data is cast to Issue without a check, so items of this view type must carry an
        // Issue, and when attachments is null nothing is bound.
        val issue = item.data as Issue
        issue.let {
            it.attachments?.let { files ->
                val adapter = AttachFileAdapter(files)
                helper.getView<RecyclerView>(R.id.recycler_view).apply {
                    layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                    this.adapter = adapter
                }
                adapter.setOnItemClickListener { _, _, pos ->
                    openFile(files, pos, issue.idIssue)
                }
                adapter.setOnItemLongClickListener { _, _, pos ->
                    showConfirmDeleteFile(adapter.data[pos])
                    // Returning true marks the long press as consumed, so it does not also count
                    // as a tap.
                    return@setOnItemLongClickListener true
                }
            }
        }
    }

    private fun showConfirmDeleteFile(attachment: Attachment) {
        val confirmDialog = MaterialAlertDialogBuilder(context).apply {
            setTitle(R.string.action_confirm)
            setMessage(context.getString(R.string.file_delete_confirm) + " " + attachment.filename + " ?")
            setPositiveButton(R.string.file_delete) { _, _ ->
                EventBus.getDefault().post(AttachFileEvent(AttachFileEvent.Type.DELETE_FROM_SERVER, attachment.id))
            }
            setNegativeButton(android.R.string.cancel) { dialog, _ ->
                dialog.dismiss()
            }
        }.create()
        // The dialog is shown before its buttons are recolored with the accent color, because
        // getButton finds them only after the dialog has been shown.
        confirmDialog.show()
        confirmDialog.apply {
            getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.accent))
            getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.accent))
        }
    }

    private fun openFile(files: List<Attachment>, position: Int, issueId: String) {
        val contentUrl = files[position].contentUrl
        when (files[position].thumbnailUrl) {
            null -> Utils.openUrlInBrowser(context, contentUrl.toAuthKey())
            else -> {

                // The gallery gets only attachments with a thumbnail, so the start page is the
                // tapped file's place among those: for [pdf, imgA, imgB] with imgB tapped, the
                // filtered list is [imgA, imgB] and the index is 1.
                val viewPagerPosition = files.filterNot { it.thumbnailUrl.isNullOrEmpty() }.map { it.contentUrl }.indexOfFirst { it == contentUrl }
                val fileList = files.mapNotNull {
                    if (it.thumbnailUrl.isNullOrEmpty()) null
                    else it.contentUrl.toAuthKey()
                }
                ImageGalleryActivity.start(context, ArrayList(fileList), viewPagerPosition, issueId)
            }
        }
    }
}
