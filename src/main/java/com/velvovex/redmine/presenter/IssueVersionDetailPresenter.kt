/*
 * Shows a project version's details and completion statistics. onCreate requests the version
 * details, then loads the closed issue statuses. Those come from the local SugarRecord table, or
 * from the API when the table is empty, after which they are saved. Once the closed-status map is
 * ready, onRefreshData clears the shared paging state and fetchIssues loads the version's issues
 * 100 at a time into mIssues. When the list is complete, it goes to the view and showResult
 * computes the counts and percentages.
 */
package com.velvovex.redmine.presenter

import android.os.Bundle

import com.google.gson.Gson
import com.velvovex.redmine.domain.api.error.ErrorRouteHelper
import com.velvovex.redmine.domain.dto.issues.Issue
import com.velvovex.redmine.domain.dto.issues.IssuesDto
import com.velvovex.redmine.domain.dto.issues.Status
import com.velvovex.redmine.domain.dto.versions.Version
import com.velvovex.redmine.view.BaseView
import com.orm.SugarRecord

import kotlin.math.roundToInt

class IssueVersionDetailPresenter(internal val mView: IIssues) : BasePresenter() {

    /**
     * Offset of the next page; each follow-up request adds LIMIT_ITEM to it.
     */
    internal var mSkipCount: Int = 0
    internal var mIssues: MutableList<Issue> = ArrayList()
    /**
     * Holds closed statuses only, keyed by status id; showResult only checks keys, so issues whose
     * status is missing here count as open.
     */
    private var mMapStatusIds: Map<Int, Status> = HashMap()
    internal var mCurrentCounter: Int = 0
    /**
     * Starts at the page size and is replaced by the server's total count after each response.
     */
    internal var mTotalCountItems: Int = LIMIT_ITEM

    override fun onCreate(savedInstanceState: Bundle?) {
        fetchVersionDetail()
        fetchIssueStatuses()
    }

    private fun fetchIssueStatuses() {
        val statuses = SugarRecord.listAll(Status::class.java)
        if (statuses != null && statuses.isNotEmpty()) {
            // Statuses stored locally skip the network, and the issue load starts at once.
            mMapStatusIds = getClosedIds(statuses)
            onRefreshData()
        } else {
            mView.showLoading()
            val issuesStatusObs = api.issueStatus()
            val subscribe = issuesStatusObs.subscribe({ issueStatusesDto ->
                mView.hideLoading()
                val issueStatuses = issueStatusesDto.issueStatuses
                if (issueStatuses != null && issueStatuses.isNotEmpty()) {
                    // Saving the statuses lets later launches take the local branch above.
                    SugarRecord.updateInTx(issueStatuses)
                    mMapStatusIds = getClosedIds(issueStatuses)
                    // The issue load starts only after mMapStatusIds is set, so showResult
                    // classifies issues against the loaded statuses.
                    onRefreshData()
                }
            }) { throwable ->
                mView.hideLoading()
                ErrorRouteHelper.route(mView, throwable)
            }
            addSubscription(subscribe)
        }
    }

    private fun fetchVersionDetail() {
        mView.showLoading()
        val issuesVersionObs = api.getIssueVersionDetail(mView.versionId())

        val subscribe = issuesVersionObs.subscribe({ versionDetailDto ->
            mView.hideLoading()
            if (versionDetailDto != null && versionDetailDto.version != null) {
                mView.showVersionDetail(versionDetailDto.version)
            }
        }) { throwable ->
            mView.hideLoading()
            ErrorRouteHelper.route(mView, throwable)
        }
        addSubscription(subscribe)
    }

    private fun getClosedIds(issueStatuses: List<Status>): Map<Int, Status> {
        val mapStatus = HashMap<Int, Status>()
        for (issueStatus in issueStatuses) {
            if (issueStatus.isClosed) {
                mapStatus[issueStatus.idStatus] = issueStatus
            }
        }
        return mapStatus
    }

    fun onRefreshData() {
        // Resets paging and drops any earlier results, so a refresh never appends to a stale list.
        mSkipCount = 0
        mIssues = ArrayList()
        mCurrentCounter = 0
        fetchIssues(0)
    }


    internal fun fetchIssues(offset: Int) {
        mView.showLoading()
        val fields = HashMap<String, String>()
        val parameters = ArrayList<String>()

        // Without a version id no filter is added, and parameters stays empty for the vararg call
        // below.
        if (mView.versionId() != null) {
            parameters.add("fixed_version_id")
            fields["op[fixed_version_id]"] = "="
            fields["v[fixed_version_id][]"] = mView.versionId()!!
        }

        fields["offset"] = offset.toString()
        fields["limit"] = LIMIT_ITEM.toString()

        val issuesObservable = api.getIssuesFilterJson(fields, *parameters.toTypedArray())
        val subscribe = issuesObservable.subscribe({ jsonElement ->
            val (issues, totalCount) = Gson().fromJson(jsonElement, IssuesDto::class.java)

            // An empty first page means the version has no issues; an empty later page adds
            // nothing and only stops the loading indicator.
            if (issues!!.isEmpty()) {
                if (offset == 0) {
                    mView.showEmptyList()
                } else {
                    mIssues.addAll(issues)
                }
                mView.hideLoading()
            } else {
                //загрузка всех доступных задач
                if (totalCount!! <= LIMIT_ITEM) {
                    // The total fits in one page, so this response holds every issue and no
                    // further request is made.
                    mView.hideLoading()
                    mIssues.addAll(issues)
                } else {
                    //идет загрузка с элиментом > 1 страницы
                    mIssues.addAll(issues)

                    // Another page is requested while mCurrentCounter is below the total;
                    // onRefreshData resets mCurrentCounter to zero.
                    if (mCurrentCounter < totalCount) {
                        mSkipCount += LIMIT_ITEM
                        fetchIssues(mSkipCount)
                    } else {
                        mView.hideLoading()
                    }
                }
            }

            mTotalCountItems = totalCount!!

            // Results are shown only once the accumulated list reaches the reported total, so
            // partial pages never reach the view or statistics.
            if (!mIssues.isEmpty() && mIssues.size >= mTotalCountItems) {
                /**
                 * Вся загрузка данных завершена
                 */
                mView.showIssuesList(mIssues)
                showResult(mIssues)
            }
        }) { throwable ->
            mView.hideLoading()
            ErrorRouteHelper.route(mView, throwable)
            // The load-more failure is reported only when mCurrentCounter is above zero.
            if (mCurrentCounter > 0) {
                mView.showLoadMoreFail()
            }
        }
        addSubscription(subscribe)
    }

    /**
     * Получаем созданные задачи, закрытые задачи, готовность в процентах, оцениваемое время в часах.
     *
     * @param issues - список задач
     */
    internal fun showResult(issues: List<Issue>) {
        val totalIssues = issues.size
        var estimateSum = 0.0
        var doneEstimateSum = 0.0
        var currentClosedIssues = 0

        for (issue in issues) {
            // Each issue must carry a status with an id, otherwise the double-bang throws.
            val id = issue.status!!.idStatus!!
            val isClosedIssue = mMapStatusIds.containsKey(id)

            if (isClosedIssue) {
                currentClosedIssues++
            }

            if (issue.estimatedHours != null) {
                val hours = issue.estimatedHours

                estimateSum += hours!!

                //тут получаем отдельно % готовности незакрытых задач
                if (issue.doneRatio > 0 && !isClosedIssue) {
                    // An open issue contributes its estimate scaled by doneRatio. For example, 20
                    // hours at 50 contributes 10 hours.
                    doneEstimateSum += hours!! * issue.doneRatio * 0.01
                }

                if (isClosedIssue) {
                    // Closed issues count as fully done regardless of doneRatio.
                    doneEstimateSum += hours!!
                }
            }
        }

        var donePercent = 0.0
        if (currentClosedIssues > 0) {
            // Converted to double before dividing so the ratio isn't truncated. For example, 1
            // closed of 4 gives 25.
            val currentPercent = currentClosedIssues.toDouble() / totalIssues * 100
            donePercent = currentPercent.roundToInt().toDouble()
        }

        // Skips the done percent when no issue has an estimate, avoiding division by zero. For
        // example, 10 closed hours plus 10 of 20 open hours over 30 estimated gives 66.67, which
        // rounds to 67.
        if (estimateSum > 0) {
            val areaCompletePercent = (doneEstimateSum * 100 / estimateSum).roundToInt()
            mView.showIssueDonePercent(areaCompletePercent)
        }

        mView.showIssueClosedPercent(donePercent.toInt())
        // The open count is derived as total minus closed.
        mView.showIssuesInfo(totalIssues, currentClosedIssues, totalIssues - currentClosedIssues, estimateSum)

    }

    interface IIssues : BaseView {

        fun showLoading()

        fun hideLoading()

        fun showEmptyList()

        fun showIssuesList(issues: List<Issue>)

        fun showIssuesInfo(all: Int, closed: Int, opened: Int, estimate_hours: Double)

        fun showIssueDonePercent(percent: Int)

        fun showIssueClosedPercent(percent: Int)

        /**
         * A null id makes fetchIssues request issues without the version filter.
         */
        fun versionId(): String?

        fun versionName(): String?

        fun showVersionDetail(version: Version)

        /**
         * Это может быть так что уже просмотрено 85/100, а все остальные позже будут догружены.
         */
        fun showLoadMoreFail()

        /**
         * Все загрузилось просмотрено 100/100
         */
        fun showLoadMoreEndData()
    }

    companion object {
        private val TAG = "VersionDetailPresenter"
        /**
         * Page size for each issue request, and the initial value of mTotalCountItems.
         */
        private val LIMIT_ITEM = 100
    }
}
