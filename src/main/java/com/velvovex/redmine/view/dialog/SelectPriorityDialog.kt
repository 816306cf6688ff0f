/*
 * Shows a bottom-sheet list of issue priorities, in single- or multi-choice mode, and hands the
 * chosen priorities to a callback. The dialog implements its presenter's view interface: showList
 * fills the adapter and pre-marks rows, selectedItems exposes the adapter's selected positions,
 * and showSelectedResult passes the result to action and closes the sheet. The presenter's error
 * callbacks become toasts, and an unauthorized error also logs out.
 */
package com.velvovex.redmine.view.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velvovex.redmine.R
import com.velvovex.redmine.app.App
import com.velvovex.redmine.databinding.DialogSelectedBinding
import com.velvovex.redmine.domain.dto.Entity
import com.velvovex.redmine.domain.dto.issues.priority.Priority
import com.velvovex.redmine.other.extensions.gone
import com.velvovex.redmine.other.extensions.toast
import com.velvovex.redmine.presenter.SelectPriorityDialogPresenter
import com.velvovex.redmine.view.adapter.SelectAdapter
import com.velvovex.redmine.view.custom.RoundedBottomSheetDialog

/**
 * selectedItems only seeds the initial selection by id; action receives the final list through
 * showSelectedResult.
 */
class SelectPriorityDialog(
    context: Context,
    private val isMultiChoice: Boolean,
    @StringRes private val title: Int,
    private val selectedItems: List<Entity> = emptyList(),
    val action: (List<Priority>) -> Unit
) : RoundedBottomSheetDialog(context, DialogSelectedBinding.inflate(LayoutInflater.from(context), null, false).root),
    SelectPriorityDialogPresenter.ISelectDialog {

    private val presenter: SelectPriorityDialogPresenter = SelectPriorityDialogPresenter(this)
    /**
     * Holds the shared selection state used by row taps, the preselection in showList and the
     * confirm path.
     */
    private val selectAdapter = SelectAdapter(isMultiChoice)

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    override fun showList(list: List<Priority>) {
        // Rows show only the priority name, with a null name shown as an empty row, so positions
        // match indexes in list.
        selectAdapter.setNewInstance(
            list.map { it.name ?: "" }.toMutableList()
        )

        // Each preselected entity is matched to a row by id() and its position is flagged in the
        // adapter's state map.
        selectedItems.forEach { entity ->
            val selected = list.indexOfFirst { it.id() == entity.id() }
            selectAdapter.getSelectedStateMap()[selected] = true
        }
    }

    /**
     * Returns adapter positions, not priorities or ids.
     */
    override fun selectedItems(): List<Int> {
        return selectAdapter.selectedItems()
    }

    /**
     * The callback runs before dismiss, while the dialog is still showing.
     */
    override fun showSelectedResult(list: List<Priority>) {
        action.invoke(list)
        dismiss()
    }

    override fun showError(error: String) {
        context.toast(error)
    }

    override fun noInternetConnection() {
        context.toast(R.string.error_no_internet_connection)
    }

    override fun errorUnauthorized() {
        context.toast(R.string.error_authentication)
        // Authentication failure both warns and ends the session through App.getLogout.
        App.getLogout(context)
    }

    override fun errorInternalServer() {
        context.toast(R.string.error_internal_server_error)
    }

    override fun errorNotFound() {
        context.toast(R.string.error_not_found)
    }

    override fun errorBadRequest() {
        context.toast(R.string.error_bad_request)
    }

    override fun errorForbidden() {
        context.toast(R.string.error_forbidden)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        presenter.onCreate(savedInstanceState)

        dialogView.findViewById<TextView>(R.id.title).setText(title)
        // The action row's visibility is driven by the mode, passing true to gone in single-choice
        // mode.
        dialogView.findViewById<View>(R.id.layout_action).gone(!isMultiChoice)

        initRecyclerView()
        initListener()
    }

    private fun initListener() {
        dialogView.findViewById<Button>(R.id.btn_close).setOnClickListener {
            dismiss()
        }

        dialogView.findViewById<Button>(R.id.btn_confirm).setOnClickListener {
            presenter.clickButtonConfirm()
        }
    }

    private fun initRecyclerView() {
        dialogView.findViewById<RecyclerView>(R.id.recycler_view).apply {
            adapter = selectAdapter
            layoutManager = LinearLayoutManager(context)

            // In single-choice mode a tap selects the item and confirms at once
            selectAdapter.setOnItemClickListener { _, _, position ->
                if (!isMultiChoice) {
                    // The tapped row is flagged first, so the confirm path sees it in the
                    // adapter's selection.
                    selectAdapter.getSelectedStateMap()[position] = true
                    presenter.clickButtonConfirm()
                }
            }
        }
    }
}
