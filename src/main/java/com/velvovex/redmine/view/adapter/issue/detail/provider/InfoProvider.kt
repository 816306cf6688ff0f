/*
 * Fills the main issue-detail card from one Issue, covering its description, dates, progress,
 * estimate, status, people, spent time, version and category. convert passes each field to its own
 * init method, which writes its view and shows "-" when the value is missing. The author, assignee
 * and version views are registered as clickable children, and onChildClick opens the time-entries
 * or version screen for the issue at the clicked position.
 */
package com.velvovex.redmine.view.adapter.issue.detail.provider

import android.graphics.Color
import android.text.format.DateUtils
import android.text.util.Linkify
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvovex.redmine.R
import com.velvovex.redmine.domain.dto.issues.Category
import com.velvovex.redmine.domain.dto.issues.Issue
import com.velvovex.redmine.domain.dto.issues.Status
import com.velvovex.redmine.domain.dto.user.User
import com.velvovex.redmine.domain.dto.versions.Version
import com.velvovex.redmine.domain.vo.IssueDetailEntity
import com.velvovex.redmine.other.extensions.bold
import com.velvovex.redmine.other.extensions.dateRelative
import com.velvovex.redmine.other.extensions.spentHours
import com.velvovex.redmine.other.extensions.toDrawable
import com.velvovex.redmine.view.activity.TimeEntriesActivity
import com.velvovex.redmine.view.activity.VersionDetailActivity
import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter
import org.sufficientlysecure.htmltextview.HtmlTextView

/**
 * Provider for the basic information block
 */

class InfoProvider : BaseItemProvider<IssueDetailEntity>() {

    companion object {
        private const val EMPTY_VALUE = "-"
    }

    override val itemViewType = IssueDetailEntity.TYPE_INFO

    override val layoutId = R.layout.item_issue_detail_type_info

    init {
        // Registering these ids is what makes the adapter send their clicks to onChildClick.
        addChildClickViewIds(R.id.tv_version, R.id.tv_assign, R.id.tv_author)
    }

    override fun convert(helper: BaseViewHolder, item: IssueDetailEntity) {
        val issue = item.data as Issue
        issue.let {
            initDescription(helper, it.description)
            initDateStart(helper, it.startDate)
            initDateUpdate(helper, it.updatedOn)
            initDateEnd(helper, it.dueDate)
            initDoneRatio(helper, it.doneRatio)
            initEstimateHours(helper, it.estimatedHours)
            initStatus(helper, it.status)
            initAuthor(helper, it.author)
            initExecutor(helper, it.assignedTo)
            initTotalSpentHours(helper, it.totalSpentHours)
            initVersion(helper, it.version)
            initCategory(helper, it.category)
        }
    }

    override fun onChildClick(helper: BaseViewHolder, view: View, data: IssueDetailEntity, position: Int) {
        super.onChildClick(helper, view, data, position)
        // The issue is fetched again from the adapter's data by position, and the click is ignored
        // if the adapter or that item's data is null.
        val issue = getAdapter()?.data?.get(position)?.data as Issue? ?: return
        when (view.id) {
            R.id.tv_assign -> openSpentTimePage(issue.assignedTo)
            R.id.tv_author -> openSpentTimePage(issue.author)
            R.id.tv_version -> VersionDetailActivity.start(context, issue.version?.id.toString(), issue.version?.name)
        }
    }

    private fun initDescription(helper: BaseViewHolder, text: String?) {
        // The group is hidden for null or blank text, but the HTML is still set, with null turned
        // into an empty string, so each bind replaces the view's previous content.
        helper.setGone(R.id.group_description, text.isNullOrBlank())

        val description = helper.getView<HtmlTextView>(R.id.tv_description)
        description.setHtml(text.orEmpty(), HtmlHttpImageGetter(description))
        // Linkify runs after setHtml so that plain web addresses and email addresses in the
        // rendered text become links.
        Linkify.addLinks(description, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES)
    }

    private fun initDateStart(helper: BaseViewHolder, date: String?) {
        helper.setText(R.id.tv_date_start,
            when (date.isNullOrEmpty()) {
                true -> EMPTY_VALUE
                else -> dateRelative(date, "yyyy-MM-dd")
            })
    }

    private fun initDateUpdate(helper: BaseViewHolder, date: String?) {
        helper.setText(R.id.tv_date_update,
            when (date.isNullOrEmpty()) {
                true -> EMPTY_VALUE
                else -> dateRelative(date, "yyyy-MM-dd'T'HH:mm:ss'Z'", DateUtils.MINUTE_IN_MILLIS)
            })
    }

    private fun initEstimateHours(helper: BaseViewHolder, hours: Double?) {
        helper.setText(R.id.tv_estimated_hours,
            when {
                // Zero or negative estimates count as unset, e.g. 0.0 shows "-" and 2.5 shows
                // "2.5".
                hours == null || hours <= 0.0 -> EMPTY_VALUE
                else -> hours.toString()
            })
    }

    private fun initDateEnd(helper: BaseViewHolder, date: String?) {
        helper.setText(R.id.tv_date_end,
            when (date.isNullOrEmpty()) {
                true -> EMPTY_VALUE
                else -> dateRelative(date, "yyyy-MM-dd")
            })
    }

    private fun initDoneRatio(helper: BaseViewHolder, ratio: Int) {
        // Only a ratio of exactly 100 passes true to bold for both the ratio and the total spent
        // hours, and any other ratio passes false, e.g. 40 is shown as "40 %".
        val boldStyle = when (ratio == 100) {
            true -> true
            else -> false
        }
        helper.getView<TextView>(R.id.tv_done_ratio).apply {
            bold(boldStyle)
            text = "$ratio" + " %"
        }
        helper.getView<TextView>(R.id.tv_total_spent_hours).apply {
            bold(boldStyle)
        }
    }

    private fun initStatus(helper: BaseViewHolder, status: Status?) {
        helper.setText(R.id.tv_status,
            when (status) {
                null -> EMPTY_VALUE
                else -> status.name
            })
    }

    private fun initAuthor(helper: BaseViewHolder, author: User?) {
        author?.let {
            helper.setText(R.id.tv_author, it.name)
            // The avatar is a drawable built from the author's name with toDrawable, and a null
            // name leaves the image empty.
            helper.getView<ImageView>(R.id.author_image).setImageDrawable(it.name?.toDrawable())
        }
    }

    private fun initExecutor(helper: BaseViewHolder, user: User?) {
        // The assignee group is hidden when nobody is assigned, and the name and avatar are set
        // only when a user exists.
        helper.setGone(R.id.group_assign, user == null)
        user?.let {
            helper.setText(R.id.tv_assign, it.name)
            helper.getView<ImageView>(R.id.assign_image).setImageDrawable(it.name?.toDrawable())
        }
    }

    private fun initTotalSpentHours(helper: BaseViewHolder, hours: Double?) {
        helper.setText(R.id.tv_total_spent_hours,
            when (hours) {
                null -> EMPTY_VALUE
                else -> spentHours(hours) ?: EMPTY_VALUE
            })
    }

    private fun initVersion(helper: BaseViewHolder, version: Version?) {
        when (version) {
            // With no version, the label gets a plain white background instead of the
            // tracker-style drawable used when there is a version.
            null -> helper.setBackgroundColor(R.id.tv_version, Color.WHITE)
            else -> {
                helper.setText(R.id.tv_version, version.name)
                helper.setBackgroundResource(R.id.tv_version, R.drawable.draw_background_tracker)
            }
        }
    }

    private fun initCategory(helper: BaseViewHolder, category: Category?) {
        helper.setText(R.id.tv_category,
            when (category) {
                null -> EMPTY_VALUE
                else -> category.name ?: EMPTY_VALUE
            })
    }

    private fun openSpentTimePage(user: User?) {
        user?.let {
            // The user id is passed as a string, and nothing opens when the user is null.
            TimeEntriesActivity.start(context, it.id.toString(), userName = it.name)
        }
    }
}
