/*
 * Form screen for editing an existing issue, acting as the view side of IssueEditPresenter. The
 * presenter loads the issue and the tracker, status and priority lists and hands them in through
 * the show methods, and the activity copies them into the input fields and into string id fields.
 * Choices come back either from single-choice dialogs or from picker screens started for a result,
 * and each one updates a label plus its id field. Pressing the create button makes the presenter
 * pull every value through the getters. On success the screen returns RESULT_OK and closes, and
 * open-dialog flags survive recreation through the saved state.
 */
package com.velvovex.redmine.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.velvovex.redmine.R;
import com.velvovex.redmine.app.RedmineApp;
import com.velvovex.redmine.model.issues.Issue;
import com.velvovex.redmine.model.issues.Priority;
import com.velvovex.redmine.model.issues.Status;
import com.velvovex.redmine.model.issues.Tracker;
import com.velvovex.redmine.model.issues.Watcher;
import com.velvovex.redmine.other.Utils;
import com.velvovex.redmine.other.analytics.FabricTrackers;
import com.velvovex.redmine.presenter.IssueEditPresenter;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class EditIssueActivity extends BaseActivity implements IssueEditPresenter.IIssueEdit,
        SwipeRefreshLayout.OnRefreshListener,
        DatePickerDialog.OnDateSetListener {

    /**
     * Keys in the saved-state bundle recording whether the priority, status or tracker dialog was
     * open when the activity was torn down.
     */
    private static final String SHOW_PRIORITY_DIALOG = "show_priority_dialog";
    private static final String SHOW_STATUS_DIALOG = "show_status_dialog";
    private static final String SHOW_TRACKER_DIALOG = "show_tracker_dialog";
    private static final String DATA_PICKER_TAG = "date_picker";
    /**
     * Request codes for the picker screens; onActivityResult switches on these distinct values to
     * know which field the returned data belongs to.
     */
    private static final int PROJECT_RESULT_CODE = 0;
    private static final int ISSUE_ASSIGN_TO_CODE = 1;
    private static final int ISSUE_VERSION_RESULT_CODE = 2;
    private static final int ISSUE_WATCHERS_RESULT_CODE = 3;
    private static final int ISSUE_CATEGORY_RESULT_CODE = 4;

    @BindView(R.id.input_layout_category) TextInputLayout mInputLayoutCategory;
    @BindView(R.id.input_layout_version) TextInputLayout mInputLayoutVersion;
    @BindView(R.id.input_layout_assign_to) TextInputLayout mInputLayoutAssignTo;
    @BindView(R.id.input_layout_subject) TextInputLayout mInputLayoutSubject;
    @BindView(R.id.input_layout_description) TextInputLayout mInputLayoutDescription;
    @BindView(R.id.input_layout_priority) TextInputLayout mInputLayoutPriority;
    @BindView(R.id.input_layout_tracker) TextInputLayout mInputLayoutTracker;
    @BindView(R.id.input_layout_status) TextInputLayout mInputLayoutStatus;
    @BindView(R.id.input_layout_project) TextInputLayout mInputLayoutProject;
    @BindView(R.id.input_layout_labour_time) TextInputLayout mInputLayoutTime;
    @BindView(R.id.input_layout_watchers) TextInputLayout mInputLayoutWatchers;
    @BindView(R.id.input_layout_date_start) TextInputLayout mInputLayoutDateStart;
    @BindView(R.id.input_layout_date_end) TextInputLayout mInputLayoutDateEnd;

    @BindView(R.id.ll_content) LinearLayout mContentLayout;

    @BindView(R.id.swipe_layout) SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.btn_issue_create) Button btnIssueCreate;
    @BindView(R.id.seek_done_ratio) SeekBar mSeekDoneRatio;
    @BindView(R.id.tv_done_ratio) TextView tvDoneRatio;

    /**
     * Choice lists supplied by the presenter; they stay null until the matching show method runs,
     * and while null or empty the matching dialog opens nothing.
     */
    private List<Tracker> mTrackerList;
    private List<Status> mStatusList;
    private List<Priority> mPriorityList;

    /**
     * Selected ids kept as strings and read by the presenter through the getters; null means
     * nothing has been chosen or loaded for that field.
     */
    private String mIssueAssignId;
    private String mIssueProjectId;
    private String mIssueTrackerId;
    private String mIssueStatusId;
    private String mIssuePriorityId;
    private String mIssueVersionId;
    private String mDateStart;
    private String mDateEnd;
    private String mIssueCategoryId;
    /**
     * Done ratio as a percent string in steps of ten, driven by the seek bar.
     */
    private String mIssueDoneRatio;

    /**
     * Watcher ids passed to the watchers screen and replaced by the list it returns; starts empty.
     */
    private ArrayList<String> mWatchersIds = new ArrayList<>();
    private ArrayList<Watcher> mWatchers;

    /**
     * Each flag is true from the moment its dialog is requested until an item is picked; the flags
     * are saved so the dialog can be reopened after recreation.
     */
    private boolean isShowPriorityDialog;
    private boolean isShowStatusDialog;
    private boolean isShowTrackerDialog;
    /**
     * Tell onDateSet which date field the next picked date belongs to; the two click cases always
     * set them to opposite values.
     */
    private boolean isSelectDateStart;
    private boolean isSelectDateEnd;

    private DatePickerDialog mDatePickerDialog;

    /**
     * Created at field initialisation with this activity as its view, so the presenter can call
     * back into every override below.
     */
    private IssueEditPresenter mPresenter = new IssueEditPresenter(this);
    private Issue mIssue;

    /**
     * Single handler for all bound clicks, dispatching on the view id.
     */
    @OnClick({R.id.input_project, R.id.input_tracker, R.id.input_status, R.id.input_priority,
            R.id.input_assign_to, R.id.input_version, R.id.input_date_start, R.id.input_date_end,
            R.id.input_watchers, R.id.input_category, R.id.btn_issue_create})
    public void onViewClicked(View view) {
        switch(view.getId()) {
            case R.id.input_project:
                startActivityForResult(new Intent(EditIssueActivity.this, SelectProjectActivity.class),
                        PROJECT_RESULT_CODE);
                break;

            case R.id.input_tracker:
                RedmineApp.getInstance().trackEvent("issue", "open_tracker_dialog", "Open");
                showTrackerDialog();
                break;

            case R.id.input_status:
                RedmineApp.getInstance().trackEvent("issue", "open_status_dialog", "Open");
                showStatusDialog();
                break;

            case R.id.input_priority:
                RedmineApp.getInstance().trackEvent("issue", "open_priority_dialog", "Open");
                showPriorityDialog();
                break;

            case R.id.input_assign_to:

                // Assignee choices belong to a project, so the members screen only opens once a
                // project id is known, either from the loaded issue or from the project picker.
                if(mIssueProjectId != null) {
                    Intent intent = new Intent(EditIssueActivity.this, SelectMembershipsActivity.class);
                    intent.putExtra("bundle_project_id", mIssueProjectId);
                    startActivityForResult(intent, ISSUE_ASSIGN_TO_CODE);
                } else {
                    Utils.showMessageSnackbar(this, R.string.issue_create_select_project);
                }
                break;

            case R.id.input_version:
                Intent intent = new Intent(EditIssueActivity.this, SelectVersionActivity.class);
                intent.putExtra("bundle_project_id", mIssueProjectId);
                startActivityForResult(intent, ISSUE_VERSION_RESULT_CODE);
                break;

            case R.id.input_date_start:
                // Setting both flags makes onDateSet write only the start field for this pick.
                isSelectDateStart = true;
                isSelectDateEnd = false;
                showDatePickerDialog();
                break;

            case R.id.input_date_end:
                isSelectDateStart = false;
                isSelectDateEnd = true;
                showDatePickerDialog();
                break;

            case R.id.btn_issue_create:
                // The presenter reads the whole form back through the getters of this class.
                mPresenter.editIssue();
                break;
            case R.id.input_watchers:
                Intent watchersIntent = new Intent(EditIssueActivity.this, WatchersActivity.class);
                // The watchers screen receives the project, the issue, the current watcher ids and
                // the loaded watcher objects, and returns names and ids.
                watchersIntent.putExtra("bundle_project_id", getProjectId());
                watchersIntent.putExtra("bundle_issue_id", getIssueId());
                watchersIntent.putExtra("bundle_issue_wathers_ids", mWatchersIds);
                watchersIntent.putExtra("bundle_watchers", mWatchers);
                startActivityForResult(watchersIntent, ISSUE_WATCHERS_RESULT_CODE);
                break;
            case R.id.input_category:
                // Categories are per project, so like the assignee the picker needs a project id
                // first.
                if(mIssueProjectId != null) {
                    Intent categoryIntent = new Intent(EditIssueActivity.this, CategoriesActivity.class);
                    categoryIntent.putExtra("bundle_is_selected_mode", true);
                    categoryIntent.putExtra("bundle_project_id", getProjectId());
                    startActivityForResult(categoryIntent, ISSUE_CATEGORY_RESULT_CODE);
                } else {
                    Utils.showMessageSnackbar(this, R.string.issue_create_select_project);
                }
                break;

        }
    }

    @Override
    protected void setUI(Bundle savedInstanceState) {
        // The toolbar and the seek bar listener are set up before the presenter starts, so any
        // issue it delivers updates the percent label. Dialogs are restored after
        // presenter.onCreate, and they only appear if the lists have already arrived by then.
        super.setUI(savedInstanceState);
        initToolbar();
        initSeekDoneRatio();
        mSwipeLayout.setOnRefreshListener(this);

        mPresenter.onCreate(savedInstanceState);
        onRestoreDialog(savedInstanceState);

    }

    private void initSeekDoneRatio() {
        // Default so getDoneRatio returns "0" rather than null when the bar is never moved.
        mIssueDoneRatio = "0";
        mSeekDoneRatio.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress is in tenths: position 7 gives "70" and the label "70%".
                mIssueDoneRatio = String.valueOf(i * 10);
                tvDoneRatio.setText(mIssueDoneRatio + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }


    private void initToolbar() {
        // The close icon is handled in onOptionsItemSelected as the home item, which behaves like
        // back.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_draw);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void onRestoreDialog(Bundle savedInstanceState) {
        // Null on a fresh start, so no dialog is reopened then.
        if(savedInstanceState != null) {

            if(savedInstanceState.getBoolean(SHOW_PRIORITY_DIALOG)) {
                showPriorityDialog();
            }

            if(savedInstanceState.getBoolean(SHOW_TRACKER_DIALOG)) {
                showTrackerDialog();
            }

            if(savedInstanceState.getBoolean(SHOW_STATUS_DIALOG)) {
                showStatusDialog();
            }
        }
    }

    @Override
    public void showIssueDetail(Issue issueDetail) {

        // Kept so the presenter can get the original issue back through getIssue; the content then
        // fades to full opacity over one second.
        mIssue = issueDetail;
        setIssueInfo(issueDetail);
        mContentLayout.animate().alpha(1).setDuration(1000)
                .setInterpolator(new DecelerateInterpolator()).start();
    }

    private void setIssueInfo(Issue issue) {
        // Taking the project id from the issue unlocks the assignee and category pickers without
        // choosing a project again.
        mIssueProjectId = String.valueOf(issue.getProject().getId());
        mInputLayoutSubject.getEditText().setText(issue.getSubject());
        mInputLayoutDescription.getEditText().setText(issue.getDescription());

        // Optional parts of the issue are checked for null; a missing part leaves its field as it
        // was.
        if(issue.getAssignedTo() != null) {
            mInputLayoutAssignTo.getEditText().setText(issue.getAssignedTo().getName());
        }

        mInputLayoutProject.getEditText().setText(issue.getProject().getName());

        if (issue.getStatus() != null) {
            mInputLayoutStatus.getEditText().setText(issue.getStatus().getName());
        }

        if (issue.getTracker() != null) {
            mInputLayoutTracker.getEditText().setText(issue.getTracker().getName());
        }

        if (issue.getPriority() != null) {
            mInputLayoutPriority.getEditText().setText(issue.getPriority().getName());
        }

        if (issue.getTotalEstimatedHours() != null) {
            mInputLayoutTime.getEditText().setText(String.valueOf(issue.getTotalEstimatedHours()));
        }

        // A ratio of 0 is skipped and mIssueDoneRatio stays "0". A ratio of 45 gives progress 4,
        // and the listener then stores "40".
        if(issue.getDoneRatio() > 0) {
            mSeekDoneRatio.setProgress(issue.getDoneRatio() / 10);
        }

        // Storing the loaded ids means that an untouched status, priority or tracker is sent back
        // with its current value.
        if(issue.getStatus() != null) {
            mIssueStatusId = String.valueOf(issue.getStatus().getIdStatus());
            mInputLayoutStatus.getEditText().setText(issue.getStatus().getName());
        }

        if(issue.getPriority() != null) {
            mIssuePriorityId = String.valueOf(issue.getPriority().getIdPriority());
            mInputLayoutPriority.getEditText().setText(issue.getPriority().getName());
        }

        if(issue.getTracker() != null) {
            mIssueTrackerId = String.valueOf(issue.getTracker().getIdTracker());
            mInputLayoutTracker.getEditText().setText(issue.getTracker().getName());
        }

        // Dates arrive as yyyy-MM-dd and are shown as dd.MM.yyyy. mDateStart and mDateEnd are
        // filled only by onDateSet, not here.
        if(issue.getStartDate() != null) {
            mInputLayoutDateStart.getEditText().setText(Utils.getDateFormatted("yyyy-MM-dd",
                    "dd.MM.yyyy", issue.getStartDate()));
        }

        if(issue.getDueDate() != null) {
            mInputLayoutDateEnd.getEditText().setText(Utils.getDateFormatted("yyyy-MM-dd",
                    "dd.MM.yyyy", issue.getDueDate()));
        }

        // Version, category and assignee only get their names shown here; their id fields change
        // only through the pickers.
        if(issue.getVersion() != null) {
            mInputLayoutVersion.getEditText().setText(issue.getVersion().getName());
        }

        if(issue.getCategory() != null) {
            mInputLayoutCategory.getEditText().setText(issue.getCategory().getName());
        }

        // Each name is followed by ", ", so watchers X and Y display as "X, Y, ".
        if(issue.getWatchers() != null && !issue.getWatchers().isEmpty()) {
            StringBuilder watchers = new StringBuilder();

            for(Watcher watcher : issue.getWatchers()) {
                watchers.append(watcher.getName());
                watchers.append(", ");
            }

            mInputLayoutWatchers.getEditText().setText(watchers.toString());
        }

        // Stored even when null, and passed on to the watchers screen as it is.
        mWatchers = issue.getWatchers();
    }

    @Override
    public void showIssueTrackers(List<Tracker> trackerList) {
        // Only stores the list; the tracker dialog reads it when opened.
        mTrackerList = trackerList;
    }

    @Override
    public void showIssueStatuses(List<Status> statusList) {
        mStatusList = statusList;
    }

    @Override
    public void showIssuePriority(List<Priority> priorityList) {
        mPriorityList = priorityList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every branch acts only on RESULT_OK, so a cancelled picker leaves the form unchanged and
        // data is read only then.
        switch (requestCode) {
            case PROJECT_RESULT_CODE:
                if (resultCode == RESULT_OK) {
                    String projectId = data.getStringExtra("bundle_project_id");
                    String projectName = data.getStringExtra("bundle_project_name");

                    // A new project clears the assignee id and shows the no-selection text,
                    // because members are chosen per project.
                    if(projectId != null) {
                        mIssueProjectId = projectId;
                        mInputLayoutProject.getEditText().setText(projectName);
                        mIssueAssignId = null;
                        mInputLayoutAssignTo.getEditText().setText(getString(R.string.issue_create_no_select));
                    }

                }
                break;

            case ISSUE_ASSIGN_TO_CODE:
                if (resultCode == RESULT_OK) {

                    // A missing member id extra becomes 0, which is stored as "0".
                    int assignId = data.getIntExtra("bundle_member_id", 0);
                    String assignName = data.getStringExtra("bundle_member_name");
                    mIssueAssignId = String.valueOf(assignId);
                    mInputLayoutAssignTo.getEditText().setText(assignName);

                }
                break;

            case ISSUE_VERSION_RESULT_CODE:
                if (resultCode == RESULT_OK) {

                    int id = data.getIntExtra("bundle_issue_version_id", 0);
                    String name = data.getStringExtra("bundle_issue_version");
                    mIssueVersionId = String.valueOf(id);
                    mInputLayoutVersion.getEditText().setText(name);
                }
                break;

            case ISSUE_CATEGORY_RESULT_CODE:
                if(resultCode == RESULT_OK) {
                    String name = data.getStringExtra("bundle_category");
                    // The id is taken as returned; an empty or missing name is shown as the
                    // no-selection text.
                    mIssueCategoryId = data.getStringExtra("bundle_category_id");

                    if (name == null || name.isEmpty()) {
                        name = getString(R.string.issue_create_no_select);
                    }

                    mInputLayoutCategory.getEditText().setText(name);
                }

                break;
            case ISSUE_WATCHERS_RESULT_CODE:
                if(resultCode == RESULT_OK) {

                    String watchers = data.getStringExtra("bundle_issue_wathers_names");
                    // The whole id list is replaced by the returned one, which is then passed back
                    // the next time the screen opens.
                    mWatchersIds = data.getStringArrayListExtra("bundle_issue_wathers_ids");

                    if (watchers == null || watchers.isEmpty()) {
                        watchers = getString(R.string.issue_create_no_select);
                    }

                    mInputLayoutWatchers.getEditText().setText(watchers);
                }

                break;
        }
    }

    private void showDatePickerDialog() {

        // The picker opens on today, and setMinDate with the same calendar rules out earlier days.
        final Calendar calendar = Calendar.getInstance();
        mDatePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        mDatePickerDialog.setMinDate(calendar);
        mDatePickerDialog.vibrate(true);
        mDatePickerDialog.setVersion(DatePickerDialog.Version.VERSION_2);
        mDatePickerDialog.show(getFragmentManager(), DATA_PICKER_TAG);
    }

    private void showTrackerDialog() {
        // Set before the list check, so it stays true even when no dialog can be shown and resets
        // only when an item is picked.
        isShowTrackerDialog = true;

        if (mTrackerList != null && !mTrackerList.isEmpty()) {
            String[] arrayTracker = new String[mTrackerList.size()];

            for (int i = 0; i < mTrackerList.size(); i++)
                arrayTracker[i] = mTrackerList.get(i).getName();

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Passing -1 preselects nothing. Array positions match list positions, so "which"
            // indexes mTrackerList directly.
            builder.setSingleChoiceItems(arrayTracker, -1, (dialog, which) -> {

                mIssueTrackerId = String.valueOf(mTrackerList.get(which).getIdTracker());
                mInputLayoutTracker.getEditText().setText(mTrackerList.get(which).getName());
                dialog.dismiss();
                isShowTrackerDialog = false;
            });

            builder.setTitle(R.string.issue_create_select_tracker);
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    private void showStatusDialog() {
        // Same pattern as the tracker dialog, for statuses and the status id.
        isShowStatusDialog = true;

        if (mStatusList != null && !mStatusList.isEmpty()) {
            String[] arrayStatus = new String[mStatusList.size()];

            for (int i = 0; i < mStatusList.size(); i++)
                arrayStatus[i] = mStatusList.get(i).getName();

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setSingleChoiceItems(arrayStatus, -1, (dialog, which) -> {

                mIssueStatusId = String.valueOf(mStatusList.get(which).getIdStatus());
                mInputLayoutStatus.getEditText().setText(mStatusList.get(which).getName());
                dialog.dismiss();
                isShowStatusDialog = false;

            });

            builder.setTitle(R.string.issue_create_select_status);
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    private void showPriorityDialog() {
        // Same pattern as the tracker dialog, for priorities and the priority id.
        isShowPriorityDialog = true;

        if (mPriorityList != null && !mPriorityList.isEmpty()) {
            String[] arrayPriority = new String[mPriorityList.size()];

            for (int i = 0; i < mPriorityList.size(); i++)
                arrayPriority[i] = mPriorityList.get(i).getName();

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setSingleChoiceItems(arrayPriority, -1, (dialog, which) -> {

                mIssuePriorityId = String.valueOf(mPriorityList.get(which).getIdPriority());
                mInputLayoutPriority.getEditText().setText(mPriorityList.get(which).getName());
                dialog.dismiss();
                isShowPriorityDialog = false;

            });

            builder.setTitle(R.string.issue_create_select_priority);
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    @Override
    public void showLoading() {
        // Loading is shown with the swipe layout's refresh spinner.
        mSwipeLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        Utils.setRefreshing(mSwipeLayout, false);
    }

    @Override
    public void noInternetConnection() {
        Utils.showMessageSnackbar(this, R.string.error_no_internet_connection);
    }

    @Override
    public void getErrorUnauthorized() {
        // An authentication failure shows a toast and then logs the user out.
        Utils.showToast(this, R.string.error_authentication);
        RedmineApp.getLogout(this);
    }

    @Override
    public void getErrorBadRequest() {
        Utils.showMessageSnackbar(this, R.string.error_bad_request);
    }

    @Override
    public void getErrorForbidden() {
        Utils.showMessageSnackbar(this, R.string.error_forbidden);
    }

    @Override
    public void getErrorNotFound() {
        Utils.showMessageSnackbar(this, R.string.error_not_found);
    }

    @Override
    public void getErrorInternalServer() {
        Utils.showMessageSnackbar(this, R.string.error_internal_server_error);
    }

    @Override
    public void showError(String message) {
        Utils.showToast(this, message);
    }

    @Override
    public String getSubject() {
        // Read live from the text field at the moment the presenter asks.
        return mInputLayoutSubject.getEditText().getText().toString();
    }

    @Override
    public String getDescription() {
        return mInputLayoutDescription.getEditText().getText().toString();
    }

    @Override
    public String getAssignToId() {
        return mIssueAssignId;
    }

    @Override
    public String getEstimatedHours() {
        // The raw text is returned with no parsing, so an empty field gives an empty string.
        return mInputLayoutTime.getEditText().getText().toString();
    }

    @Override
    public String getProjectId() {
        return mIssueProjectId;
    }

    @Override
    public String getTrackerId() {
        return mIssueTrackerId;
    }

    @Override
    public String getStatusId() {
        return mIssueStatusId;
    }

    @Override
    public String getPriorityId() {
        return mIssuePriorityId;
    }

    @Override
    public String getDateStart() {
        // Stays null until a start date is picked in this screen; holds the yyyy-MM-dd form.
        return mDateStart;
    }

    @Override
    public String getDateEnd() {
        return mDateEnd;
    }

    @Override
    public String getVersionId() {
        return mIssueVersionId;
    }

    @Override
    public Issue getIssue() {
        return mIssue;
    }

    @Override
    public String getCategoryId() {
        return mIssueCategoryId;
    }

    @Override
    public String getDoneRatio() {
        return mIssueDoneRatio;
    }

    @Override
    public ArrayList<String> getWatchersIds() {
        return mWatchersIds;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_issue;
    }

    @Override
    public String getIssueId() {
        // The issue id comes from the "bundle_issue_id" extra of the launching intent, not from
        // the loaded issue.
        return getIntent().getStringExtra("bundle_issue_id");
    }

    @Override
    public void showSuccessTaskEdited() {

        // After a successful edit the widget is refreshed, the event is tracked, and RESULT_OK
        // tells the caller to reload before this screen finishes.
        Utils.updateWidget(this);
        FabricTrackers.trackEvent("Issue edited");
        RedmineApp.getInstance().trackEvent("issue", "edit_issue", "Update");
        Utils.showToast(this, R.string.issue_create_success_edited);
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Presenter state goes into the same bundle after the dialog flags, and both are read back
        // in setUI.
        outState.putBoolean(SHOW_STATUS_DIALOG, isShowStatusDialog);
        outState.putBoolean(SHOW_TRACKER_DIALOG, isShowTrackerDialog);
        outState.putBoolean(SHOW_PRIORITY_DIALOG, isShowPriorityDialog);

        mPresenter.onSaveInstanceState(outState);
    }

    @Override
    public void onRefresh() {
        // Pull to refresh asks the presenter to load the issue detail again.
        mPresenter.fetchIssuesDetail();
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The picker's month is zero-based, as GregorianCalendar expects, so month index 2 is the
        // third month. Locale.ENGLISH keeps the digits in both formats plain ASCII.
        GregorianCalendar calendarSelect = new GregorianCalendar(year, monthOfYear, dayOfMonth);
        Date dateToSet = calendarSelect.getTime();
        String formattedDate = new SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH).format(dateToSet);

        // The label gets dd.MM.yyyy while the field the presenter reads gets yyyy-MM-dd.
        if(isSelectDateStart){
            mInputLayoutDateStart.getEditText().setText(formattedDate);
            mDateStart = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(dateToSet);
        }

        if(isSelectDateEnd) {
            mInputLayoutDateEnd.getEditText().setText(formattedDate);
            mDateEnd = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(dateToSet);
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is stopped before the activity is torn down.
        mPresenter.onStop();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home item, the close icon set in initToolbar, acts like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
