/*
 * Android screen that collects the fields of a new issue, or of a sub-issue when the launching
 * intent names a parent, and hands them to CreateIssuesPresenter for submission. Fields are filled
 * in four ways: typed text, single-choice dialogs built from the status, tracker and priority
 * lists the presenter delivers, child selection activities whose replies arrive in
 * onActivityResult, and a date picker plus a done-ratio seek bar. Chosen ids are kept as strings
 * in fields, and the presenter reads them back through the ICreateIssue getters when
 * createNewIssue runs after validateData passes. setUI wires everything up and starts the
 * presenter, which reports back through the show and error callbacks; success returns RESULT_OK
 * and finishes.
 */
package com.velvovex.redmine.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.velvovex.redmine.R;
import com.velvovex.redmine.app.RedmineApp;
import com.velvovex.redmine.model.issues.Priority;
import com.velvovex.redmine.model.issues.Status;
import com.velvovex.redmine.model.issues.Tracker;
import com.velvovex.redmine.other.Utils;
import com.velvovex.redmine.other.analytics.FabricTrackers;
import com.velvovex.redmine.presenter.CreateIssuesPresenter;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the presenter's view (getters for form values, callbacks for lists, progress and
 * errors), as the pull-to-refresh listener and as the date picker's listener.
 */
public class CreateIssueActivity extends BaseActivity
    implements CreateIssuesPresenter.ICreateIssue, SwipeRefreshLayout.OnRefreshListener,
    DatePickerDialog.OnDateSetListener {

  /**
   * Request codes passed to startActivityForResult; onActivityResult switches on them, so each
   * must stay distinct.
   */
  private static final int PROJECT_RESULT_CODE = 0;
  private static final int ISSUE_ASSIGN_TO_CODE = 1;
  private static final int ISSUE_VERSION_RESULT_CODE = 2;
  private static final int ISSUE_WATCHERS_RESULT_CODE = 3;
  private static final int ISSUE_CATEGORY_RESULT_CODE = 4;

  /**
   * Bundle keys for the open-dialog flags, written in onSaveInstanceState and read back in
   * onRestoreDialog.
   */
  private static final String SHOW_STATUS_DIALOG = "show_status_dialog";
  private static final String SHOW_TRACKER_DIALOG = "show_tracker_dialog";
  private static final String SHOW_PRIORITY_DIALOG = "show_priority_dialog";
  private static final String DATA_PICKER_TAG = "date_picker";

  @BindView(R.id.input_layout_assign_to)
  TextInputLayout mInputLayoutAssignTo;
  @BindView(R.id.input_layout_category)
  TextInputLayout mInputLayoutCategory;
  @BindView(R.id.input_layout_date_end)
  TextInputLayout mInputLayoutDateEnd;
  @BindView(R.id.input_layout_date_start)
  TextInputLayout mInputLayoutDateStart;
  @BindView(R.id.input_layout_description)
  TextInputLayout mInputLayoutDescription;
  @BindView(R.id.input_layout_priority)
  TextInputLayout mInputLayoutPriority;
  @BindView(R.id.input_layout_project)
  TextInputLayout mInputLayoutProject;
  @BindView(R.id.input_layout_status)
  TextInputLayout mInputLayoutStatus;
  @BindView(R.id.input_layout_subject)
  TextInputLayout mInputLayoutSubject;
  @BindView(R.id.input_layout_labour_time)
  TextInputLayout mInputLayoutTime;
  @BindView(R.id.input_layout_tracker)
  TextInputLayout mInputLayoutTracker;
  @BindView(R.id.btn_issue_create)
  Button btnIssueCreate;
  @BindView(R.id.input_layout_watchers)
  TextInputLayout mInputLayoutWatchers;
  @BindView(R.id.seek_done_ratio)
  SeekBar mSeekDoneRatio;
  @BindView(R.id.swipe_layout)
  SwipeRefreshLayout mSwipeLayout;
  @BindView(R.id.tv_done_ratio)
  TextView tvDoneRatio;
  @BindView(R.id.input_layout_version)
  TextInputLayout mInputLayoutVersion;

  /**
   * Built at field initialization with this activity as its view; onCreate is called from setUI
   * and onStop from onDestroy.
   */
  private CreateIssuesPresenter mPresenter = new CreateIssuesPresenter(this);
  /**
   * Percentage string set only by the seek bar listener, so it stays null until that listener
   * first fires.
   */
  private String mIssueDoneRatio;
  /**
   * Selected ids as strings; null means nothing chosen and is returned as-is by the matching
   * getter.
   */
  private String mIssueProjectId;
  private String mIssueAssignId;
  private String mIssueTrackerId;
  private String mIssuePriorityId;
  private String mIssueStatusId;
  private String mIssueVersionId;
  private String mIssueCategoryId;

  /**
   * Dates in yyyy-MM-dd form for the request, unlike the dd.MM.yyyy text shown in the fields.
   */
  private String mDateStart;
  private String mDateEnd;

  private List<Status> mStatusList;
  private List<Tracker> mTrackerList;
  private List<Priority> mPriorityList;

  /**
   * Replaced whole by the list returned from WatchersActivity and sent back to it on the next
   * open, so earlier choices carry over.
   */
  private ArrayList<String> mWatchersIds = new ArrayList<>();


  /**
   * Set true when a dialog is requested and cleared only when an item is picked, so a dialog with
   * no choice made reopens after the activity is recreated.
   */
  private boolean isShowStatusDialog;
  private boolean isShowTrackerDialog;
  private boolean isShowPriorityDialog;
  //DatePickDialog
  private boolean isSelectDateStart;
  private boolean isSelectDateEnd;
  private String mSubtitle;
  private DatePickerDialog mDatePickerDialog;

  @Override
  public int getLayoutId() {
    return R.layout.activity_edit_issue;
  }

  /**
   * Maps bar progress to a percentage by multiplying by ten, e.g. progress 7 gives "70" stored and
   * "70%" shown.
   */
  private void initSeekDoneRatio() {

    mSeekDoneRatio.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        mIssueDoneRatio = String.valueOf(progress * 10);
        tvDoneRatio.setText(mIssueDoneRatio + "%");
      }

      public void onStartTrackingTouch(SeekBar seekBar) {
      }

      public void onStopTrackingTouch(SeekBar seekBar) {

      }
    });
  }

  /**
   * Reads launch extras: a parent extra switches title and button to sub-issue mode, and a project
   * id plus name preset the project.
   */
  private void initToolbar() {
    getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_draw);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    mSubtitle = getIntent().getStringExtra("bundle_issue_parent");
    String mProjectName = getIntent().getStringExtra("bundle_project_name");
    String mProjectId = getIntent().getStringExtra("bundle_project_id");
    // mSubtitle also tells showSuccessTaskCreated which analytics events to send.
    if (mSubtitle != null) {
      getSupportActionBar().setSubtitle(mSubtitle);
      getSupportActionBar().setTitle(getString(R.string.issue_create_sub_issue));
      btnIssueCreate.setText(getString(R.string.issue_create_sub_issue));
    }
    // Both extras are required; the id is stored so validateData and the project-dependent pickers
    // work without a manual project pick.
    if (mProjectId != null && mProjectName != null) {
      mInputLayoutProject.getEditText().setText(mProjectName);
      mInputLayoutProject.setEnabled(false);
      mIssueProjectId = mProjectId;
    }
  }

  /**
   * Runs after the presenter has started; each show method sets its flag again even if its list
   * has not arrived yet.
   */
  private void onRestoreDialog(Bundle savedInstanceState) {
    if (savedInstanceState != null) {
      if (savedInstanceState.getBoolean(SHOW_PRIORITY_DIALOG)) {
        showPriorityDialog();
      }
      if (savedInstanceState.getBoolean(SHOW_TRACKER_DIALOG)) {
        showTrackerDialog();
      }
      if (savedInstanceState.getBoolean(SHOW_STATUS_DIALOG)) {
        showStatusDialog();
      }
    }
  }

  /**
   * The picker opens on today with today as the minimum, so past dates cannot be chosen; the
   * result arrives in onDateSet.
   */
  private void showDatePickerDialog() {
    Calendar now = Calendar.getInstance();
    mDatePickerDialog = DatePickerDialog
        .newInstance(this, now.get(Calendar.YEAR), now.get(Calendar.MONTH),
            now.get(Calendar.DAY_OF_MONTH));
    // Dates before today are disabled in the picker.
    mDatePickerDialog.setMinDate(now);
    mDatePickerDialog.vibrate(true);
    mDatePickerDialog.setVersion(DatePickerDialog.Version.VERSION_2);
    mDatePickerDialog.show(getFragmentManager(), DATA_PICKER_TAG);
  }

  /**
   * The flag is set before the empty check, so the request is still recorded in saved state when
   * no list is loaded and nothing is shown.
   */
  private void showPriorityDialog() {
    isShowPriorityDialog = true;
    if (mPriorityList == null || mPriorityList.isEmpty()) {
      return;
    }
    String[] priorities = new String[mPriorityList.size()];
    // The names array is index-aligned with mPriorityList, which lets the click handler map which
    // back to the same Priority.
    for (int priority = 0; priority < mPriorityList.size(); priority++) {
      priorities[priority] = mPriorityList.get(priority).getName();
    }
    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
    // -1 means no item is preselected; picking an item stores its id, shows its name and closes
    // the dialog.
    dialog.setSingleChoiceItems(priorities, -1, (d, which) -> {
      mIssuePriorityId = String.valueOf(mPriorityList.get(which).getIdPriority());
      mInputLayoutPriority.getEditText().setText(priorities[which]);
      d.dismiss();
      isShowPriorityDialog = false;
    });
    dialog.setTitle(R.string.issue_create_select_priority);
    dialog.create().show();
  }

  /**
   * Same flow as showPriorityDialog, applied to mStatusList and the status field.
   */
  private void showStatusDialog() {
    isShowStatusDialog = true;
    if (mStatusList == null || mStatusList.isEmpty()) {
      return;
    }
    String[] statuses = new String[mStatusList.size()];
    for (int status = 0; status < mStatusList.size(); status++) {
      statuses[status] = mStatusList.get(status).getName();
    }
    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
    dialog.setSingleChoiceItems(statuses, -1, (d, which) -> {
      mIssueStatusId = String.valueOf(mStatusList.get(which).getIdStatus());
      mInputLayoutStatus.getEditText().setText(statuses[which]);
      d.dismiss();
      isShowStatusDialog = false;
    });
    dialog.setTitle(R.string.issue_create_select_status);
    dialog.create().show();
  }

  /**
   * Same flow as showPriorityDialog, applied to mTrackerList and the tracker field.
   */
  private void showTrackerDialog() {
    isShowTrackerDialog = true;
    if (mTrackerList == null || mTrackerList.isEmpty()) {
      return;
    }
    String[] trackers = new String[mTrackerList.size()];
    for (int tracker = 0; tracker < mTrackerList.size(); tracker++) {
      trackers[tracker] = mTrackerList.get(tracker).getName();
    }
    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
    dialog.setSingleChoiceItems(trackers, -1, (d, which) -> {
      mIssueTrackerId = String.valueOf(mTrackerList.get(which).getIdTracker());
      mInputLayoutTracker.getEditText().setText(trackers[which]);
      d.dismiss();
      isShowTrackerDialog = false;
    });
    dialog.setTitle(R.string.issue_create_select_tracker);
    dialog.create().show();
  }

  /**
   * Checks rules in order and reports only the first failure: a subject of fewer than 6 characters
   * (e.g. "Fixui", 5) sets an inline error, then a missing project shows a snackbar.
   */
  private boolean validateData() {
    if (mInputLayoutSubject.getEditText().getText().toString().length() < 6) {
      mInputLayoutSubject.setErrorEnabled(true);
      mInputLayoutSubject.setError(getString(R.string.error_text_is_short));
    } else if (mIssueProjectId == null) {
      mInputLayoutSubject.setErrorEnabled(false);
      Utils.showMessageSnackbar(this, R.string.issue_create_select_project);
    } else {
      // The subject error is cleared on both later branches so a stale message does not remain
      // once the subject is long enough.
      mInputLayoutSubject.setErrorEnabled(false);
      return true;
    }
    return false;
  }

  /**
   * These getters are pulled by the presenter while it builds the request; the id getters return
   * null for anything never chosen.
   */
  @Override
  public String getAssignToId() {
    return mIssueAssignId;
  }

  @Override
  public String getCategoryId() {
    return mIssueCategoryId;
  }

  @Override
  public String getDateEnd() {
    return mDateEnd;
  }

  @Override
  public String getDateStart() {
    return mDateStart;
  }

  @Override
  public String getDescription() {
    // Text getters read the edit fields live at call time, so they return an empty string rather
    // than null when untouched.
    return mInputLayoutDescription.getEditText().getText().toString();
  }

  @Override
  public String getDoneRatio() {
    return mIssueDoneRatio;
  }

  /**
   * Each HTTP error callback shows its matching message in a snackbar and leaves the form intact
   * for another try.
   */
  @Override
  public void getErrorBadRequest() {
    Utils.showMessageSnackbar(this, R.string.error_bad_request);
  }

  @Override
  public void getErrorForbidden() {
    Utils.showMessageSnackbar(this, R.string.error_forbidden);
  }

  @Override
  public void getErrorInternalServer() {
    Utils.showMessageSnackbar(this, R.string.error_internal_server_error);
  }

  @Override
  public void getErrorNotFound() {
    Utils.showMessageSnackbar(this, R.string.error_not_found);
  }

  /**
   * On an authentication failure the user is told by toast and then logged out through RedmineApp.
   */
  @Override
  public void getErrorUnauthorized() {
    Utils.showToast(this, R.string.error_authentication);
    RedmineApp.getLogout(this);
  }

  @Override
  public String getEstimatedHours() {
    return mInputLayoutTime.getEditText().getText().toString();
  }

  @Override
  public String getIssueParentId() {
    // Read from the launch intent on every call; null when the screen was opened for a top-level
    // issue.
    return getIntent().getStringExtra("bundle_issue_parent_id");
  }

  @Override
  public String getPriorityId() {
    return mIssuePriorityId;
  }

  @Override
  public String getProjectId() {
    return mIssueProjectId;
  }

  @Override
  public String getStatusId() {
    return mIssueStatusId;
  }

  @Override
  public String getSubject() {
    return mInputLayoutSubject.getEditText().getText().toString();
  }

  @Override
  public String getTrackerId() {
    return mIssueTrackerId;
  }

  @Override
  public String getVersionId() {
    return mIssueVersionId;
  }

  @Override
  public ArrayList<String> getWatchersIds() {
    return mWatchersIds;
  }

  @Override
  public void hideLoading() {
    Utils.setRefreshing(mSwipeLayout, false);
  }

  @Override
  public void noInternetConnection() {
    Utils.showMessageSnackbar(this, R.string.error_no_internet_connection);
  }

  /**
   * Every case acts only on RESULT_OK, so a cancelled picker keeps the earlier choice.
   */
  @Override
  protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case ISSUE_CATEGORY_RESULT_CODE:
        if (resultCode == RESULT_OK) {
          String mIssueCategory = data.getStringExtra("bundle_category");
          mIssueCategoryId = data.getStringExtra("bundle_category_id");
          // A missing or empty name shows the "no selection" text, while the id is still
          // overwritten with whatever the reply carried.
          if (mIssueCategory == null || mIssueCategory.isEmpty()) {
            mIssueCategory = getString(R.string.issue_create_no_select);
          }
          mInputLayoutCategory.getEditText().setText(mIssueCategory);
        }
        break;
      case ISSUE_VERSION_RESULT_CODE:
        if (resultCode == RESULT_OK) {
          // A reply without the id extra yields 0, stored as the string "0".
          int mIssueVersionIdInt = data.getIntExtra("bundle_issue_version_id", 0);
          String mIssueVersion = data.getStringExtra("bundle_issue_version");
          mIssueVersionId = String.valueOf(mIssueVersionIdInt);
          mInputLayoutVersion.getEditText().setText(mIssueVersion);
        }
        break;
      case ISSUE_WATCHERS_RESULT_CODE:
        if (resultCode == RESULT_OK) {
          String mWatchersNames = data.getStringExtra("bundle_issue_wathers_names");
          mWatchersIds = data.getStringArrayListExtra("bundle_issue_wathers_ids");
          if (mWatchersNames == null || mWatchersNames.isEmpty()) {
            mWatchersNames = getString(R.string.issue_create_no_select);
          }
          mInputLayoutWatchers.getEditText().setText(mWatchersNames);
        }
        break;
      case ISSUE_ASSIGN_TO_CODE:
        if (resultCode == RESULT_OK) {
          // As with versions, a missing member id becomes "0".
          int mMemberAssignToId = data.getIntExtra("bundle_member_id", 0);
          String mMemberAssignToName = data.getStringExtra("bundle_member_name");
          mIssueAssignId = String.valueOf(mMemberAssignToId);
          mInputLayoutAssignTo.getEditText().setText(mMemberAssignToName);
        }
        break;
      case PROJECT_RESULT_CODE:
        if (resultCode == RESULT_OK) {
          final String updatedId = data.getStringExtra("bundle_project_id");
          final String projectName = data.getStringExtra("bundle_project_name");
          // Changing the project clears the assignee, because that list of members was fetched for
          // the previous project id.
          if (updatedId != null) {
            mIssueProjectId = updatedId;
            mInputLayoutProject.getEditText().setText(projectName);
            mIssueAssignId = null;
            mInputLayoutAssignTo.getEditText().setText(getString(R.string.issue_create_no_select));
          }
        }
        break;
      default:
        break;
    }
  }

  /**
   * The month arrives zero-based; it is raised by one, padded to two digits, parsed back and
   * lowered by one, e.g. 2 becomes 3, then "03", then 3, then 2 again, so the calendar gets the
   * same month.
   */
  @Override
  public void onDateSet(DatePickerDialog view, int year, int monthOfYearInit, int dayOfMonth) {
    monthOfYearInit = monthOfYearInit + 1;
    String monthOfYear = (monthOfYearInit < 10) ? "0Q" : "Q";
    monthOfYear = monthOfYear.replace("Q", String.valueOf(monthOfYearInit));
    final GregorianCalendar calendar =
        new GregorianCalendar(year, Integer.parseInt(String.valueOf(monthOfYear)) - 1, dayOfMonth);
    final Date value = calendar.getTime();
    // Locale.ENGLISH keeps the digits ASCII whatever the device locale, so the stored strings stay
    // parseable.
    final String mDate = new SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH).format(value);
    // Both fields use the same Date; the flags set in onViewClicked make only one of them change.
    if (isSelectDateStart) {
      mInputLayoutDateStart.getEditText().setText(mDate);
      mDateStart = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(value);
    }
    if (isSelectDateEnd) {
      mInputLayoutDateEnd.getEditText().setText(mDate);
      mDateEnd = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(value);
    }
  }

  @Override
  protected void onDestroy() {
    // The presenter is stopped before the activity's own teardown runs.
    mPresenter.onStop();
    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public void onRefresh() {
    // Pull-to-refresh only hides the spinner; nothing is reloaded.
    mSwipeLayout.setRefreshing(false);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // Only the three dialog flags are written here; onRestoreDialog reads them on recreation.
    super.onSaveInstanceState(outState);
    outState.putBoolean(SHOW_STATUS_DIALOG, isShowStatusDialog);
    outState.putBoolean(SHOW_TRACKER_DIALOG, isShowTrackerDialog);
    outState.putBoolean(SHOW_PRIORITY_DIALOG, isShowPriorityDialog);
  }

  /**
   * Single handler for the create button and for every tappable field.
   */
  @OnClick({ R.id.btn_issue_create, R.id.input_project, R.id.input_tracker,
      R.id.input_priority, R.id.input_assign_to, R.id.input_status, R.id.input_date_start,
      R.id.input_date_end, R.id.input_watchers, R.id.input_category, R.id.input_version
  }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_issue_create:
        if (validateData()) {
          // createNewIssue pulls every value through the getters above; results come back through
          // the show and error callbacks.
          mPresenter.createNewIssue();
        }
        break;

      case R.id.input_assign_to:
        // Assign-to, category and watchers refuse to open until a project is chosen, since each
        // sends the project id to its selection screen.
        if (mIssueProjectId == null) {
          Utils.showMessageSnackbar(this, R.string.issue_create_select_project);
          return;
        }
        Intent intentSelectMember = new Intent(this, SelectMembershipsActivity.class);
        intentSelectMember.putExtra("bundle_project_id", mIssueProjectId);
        startActivityForResult(intentSelectMember, ISSUE_ASSIGN_TO_CODE);
        break;

      case R.id.input_category:
        if (mIssueProjectId == null) {
          Utils.showMessageSnackbar(this, R.string.issue_create_select_project);
          return;
        }
        Intent intentSelectCategory = new Intent(this, CategoriesActivity.class);
        // Opens the categories screen in selection mode so it returns a choice rather than only
        // listing.
        intentSelectCategory.putExtra("bundle_is_selected_mode", true);
        intentSelectCategory.putExtra("bundle_project_id", getProjectId());
        startActivityForResult(intentSelectCategory, ISSUE_CATEGORY_RESULT_CODE);

        break;

      case R.id.input_date_start:
        // Exactly one flag is set so onDateSet fills only the start date.
        isSelectDateStart = true;
        isSelectDateEnd = false;
        showDatePickerDialog();
        break;

      case R.id.input_date_end:
        isSelectDateStart = false;
        isSelectDateEnd = true;
        showDatePickerDialog();
        break;

      case R.id.input_priority:
        RedmineApp.getInstance().trackEvent("issue", "open_priority_dialog", "Open");
        showPriorityDialog();
        break;

      case R.id.input_project:
        Intent intent = new Intent(this, SelectProjectActivity.class);
        startActivityForResult(intent, PROJECT_RESULT_CODE);

        break;

      case R.id.input_status:
        RedmineApp.getInstance().trackEvent("issue", "open_status_dialog", "Open");
        showStatusDialog();
        break;

      case R.id.input_tracker:
        RedmineApp.getInstance().trackEvent("issue", "open_tracker_dialog", "Open");
        showTrackerDialog();
        break;

      case R.id.input_version:
        Intent intentVersion = new Intent(this, SelectVersionActivity.class);
        // The project id is passed even when null here, unlike the other project-dependent
        // pickers.
        intentVersion.putExtra("bundle_project_id", mIssueProjectId);
        startActivityForResult(intentVersion, ISSUE_VERSION_RESULT_CODE);

        break;
      case R.id.input_watchers:
        if (mIssueProjectId == null) {
          Utils.showMessageSnackbar(this, R.string.issue_create_select_project);
          return;
        }
        Intent intentWatchers = new Intent(this, WatchersActivity.class);
        intentWatchers.putExtra("bundle_project_id", getProjectId());
        // Current watcher ids go along so the selection screen starts from them.
        intentWatchers.putExtra("bundle_issue_wathers_ids", mWatchersIds);
        startActivityForResult(intentWatchers, ISSUE_WATCHERS_RESULT_CODE);
        break;

      default:
        break;
    }
  }

  /**
   * Order matters: the toolbar reads the extras before the presenter starts, and dialogs are
   * restored after onCreate so any lists already delivered can be used.
   */
  @Override
  protected void setUI(Bundle savedInstanceState) {
    super.setUI(savedInstanceState);
    initToolbar();
    initSeekDoneRatio();
    mSwipeLayout.setOnRefreshListener(this);
    mPresenter.onCreate();
    onRestoreDialog(savedInstanceState);
    // Set last, so this text replaces the label initToolbar may have set.
    btnIssueCreate.setText(R.string.activity_create_issue);
  }

  @Override
  public void showError(String message) {
    Utils.showToast(this, message);
  }

  /**
   * The preselected value comes from Priority.getDefaultPriority, not from the delivered list;
   * when it is null the list is kept but nothing is preselected.
   */
  @Override
  public void showIssuePriority(List<Priority> priorities) {
    mPriorityList = priorities;
    Priority defaultPriority = Priority.getDefaultPriority();
    if (defaultPriority == null) {
      return;
    }
    mIssuePriorityId = String.valueOf(defaultPriority.getIdPriority());
    mInputLayoutPriority.getEditText().setText(defaultPriority.getName());
  }

  /**
   * The first status is preselected, so this expects a non-empty list; get(0) throws on an empty
   * one.
   */
  @Override
  public void showIssueStatuses(List<Status> statuses) {
    mStatusList = statuses;
    Status status = statuses.get(0);
    mIssueStatusId = String.valueOf(status.getIdStatus());
    mInputLayoutStatus.getEditText().setText(status.getName());
  }

  /**
   * The default is taken from getDefaultStatus on the first list element; a null result leaves the
   * tracker unselected.
   */
  @Override
  public void showIssueTrackers(List<Tracker> trackers) {
    mTrackerList = trackers;
    Tracker tracker = trackers.get(0).getDefaultStatus();
    if (tracker == null) {
      return;
    }
    mIssueTrackerId = String.valueOf(tracker.getIdTracker());
    mInputLayoutTracker.getEditText().setText(tracker.getName());
  }

  @Override
  public void showLoading() {
    mSwipeLayout.setRefreshing(true);
  }

  /**
   * A non-null subtitle marks sub-issue mode and selects which pair of analytics events is sent.
   */
  @Override
  public void showSuccessTaskCreated() {
    if (mSubtitle != null) {
      FabricTrackers.trackEvent("Issue create subtask");
      RedmineApp.getInstance().trackEvent("issue", "create_subissue", "Add");
    } else {
      FabricTrackers.trackEvent("Issue created");
      RedmineApp.getInstance().trackEvent("issue", "create_issue", "Add");
    }
    Utils.showToast(this, R.string.issue_create_success_created);
    // Returns RESULT_OK with an empty intent to the caller, then closes the screen.
    setResult(RESULT_OK, new Intent());
    finish();
  }
}
