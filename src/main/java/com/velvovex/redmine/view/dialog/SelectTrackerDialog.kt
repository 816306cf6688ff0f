/*
 * Shows trackers in a bottom sheet for the user to pick one or several, then reports the choice
 * through action. onCreate hands the lifecycle to the presenter, sets the title, and wires the
 * list and buttons. The dialog serves as the presenter's ISelectDialog view: showList fills the
 * adapter, selectedItems reports the chosen positions, and showSelectedResult passes the chosen
 * trackers to action and closes the sheet.
 */
package com.velvovex.redmine.view.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvovex.redmine.R
import com.velvovex.redmine.app.App
import com.velvovex.redmine.databinding.DialogSelectedBinding
import com.velvovex.redmine.domain.dto.Entity
import com.velvovex.redmine.domain.dto.issues.Tracker
import com.velvovex.redmine.other.extensions.gone
import com.velvovex.redmine.other.extensions.toast
import com.velvovex.redmine.presenter.SelectTrackerDialogPresenter
import com.velvovex.redmine.view.adapter.SelectAdapter
import com.velvovex.redmine.view.custom.RoundedBottomSheetDialog

class SelectTrackerDialog(context: Context,
                          private val isMultiChoice: Boolean,
                          private val title: Int,
                          private val selectedItems: List<Entity> = emptyList(),
                          val action: (selectedItems: List<Tracker>) -> Unit)
    : RoundedBottomSheetDialog(context, DialogSelectedBinding.inflate( LayoutInflater.from(context), null, false).root), SelectTrackerDialogPresenter.ISelectDialog {

    private val presenter = SelectTrackerDialogPresenter(this)
    /**
     * The adapter gets the same choice mode as the dialog.
     */
    private val selectAdapter = SelectAdapter(isMultiChoice)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        presenter.onCreate(savedInstanceState)
        dialogView.findViewById<TextView>(R.id.title).setText(title)
        // Passes !isMultiChoice to gone, so the close and confirm bar's visibility depends on the
        // choice mode.
        dialogView.findViewById<View>(R.id.layout_action).gone(!isMultiChoice)

        initRecyclerView()
        initListener()
    }

    private fun initListener() {
        dialogView.apply {
            findViewById<Button>(R.id.btn_close).setOnClickListener {
                dismiss()
            }
            findViewById<Button>(R.id.btn_confirm).setOnClickListener {
                presenter.clickButtonConfirm()
            }
        }
    }

    override fun showList(list: List<Tracker>) {
        // Names map one-to-one with positions, and a null name shows as an empty row. The index
        // lookup below and selectedItems rely on adapter positions matching list indices.
        selectAdapter.setNewInstance(list.map { it.name ?: "" }.toMutableList())

        selectedItems.forEach { selectItem ->
            val index = list.indexOfFirst { it.id() == selectItem.id() }
            selectAdapter.getSelectedStateMap()[index] = true
        }
    }

    /**
     * Returns the adapter's selected positions, not tracker ids.
     */
    override fun selectedItems(): List<Int> = selectAdapter.selectedItems()

    override fun showSelectedResult(list: List<Tracker>) {
        action(list)
        dismiss()
    }




    override fun showError(error: String) = context.toast(error)

    override fun noInternetConnection() = context.toast(R.string.error_no_internet_connection)

    override fun errorUnauthorized() {
        context.toast(R.string.error_authentication)
        // An authentication failure shows a toast and then logs the user out.
        App.getLogout(context)
    }

    override fun errorInternalServer() = context.toast(R.string.error_internal_server_error)

    override fun errorNotFound() = context.toast(R.string.error_not_found)

    override fun errorBadRequest() = context.toast(R.string.error_bad_request)

    override fun errorForbidden() = context.toast(R.string.error_forbidden)

    private fun initRecyclerView() {
        dialogView.findViewById<RecyclerView>(R.id.recycler_view).apply {
            adapter = selectAdapter
            layoutManager = LinearLayoutManager(context)
            selectAdapter.setOnItemClickListener { _, _, position ->
                if(!isMultiChoice){
                    selectAdapter.getSelectedStateMap()[position] = true
                    presenter.clickButtonConfirm()
                }
            }
        }
    }

    /**
     * The loading callbacks do nothing, so the dialog shows no progress indicator.
     */
    override fun hideLoading() {}

    override fun showLoading() {}
}
