/*
 * Shows a bottom sheet of strings. In single-choice mode a tap returns the item at once; in
 * multi-choice mode the preselected items are marked and confirm returns every checked item.
 */
package com.velvovex.redmine.view.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.velvovex.redmine.databinding.DialogSelectedBinding
import com.velvovex.redmine.other.extensions.gone
import com.velvovex.redmine.view.adapter.SelectAdapter
import com.velvovex.redmine.view.custom.RoundedBottomSheetDialog

/** Picks one of [items] with a tap, or several and confirms; hands the picked values to [action]. */
class SelectItemsDialog(
    context: Context,
    private val items: List<String>,
    private val selected: List<String>,
    private val isMultiChoice: Boolean,
    private val title: String,
    private val action: (List<String>) -> Unit
) : RoundedBottomSheetDialog(context, DialogSelectedBinding.inflate(LayoutInflater.from(context)).root) {

    /**
     * Built with the mode so the adapter knows whether several rows may be checked.
     */
    private val selectAdapter = SelectAdapter(isMultiChoice)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binds to the view already passed to the base class instead of inflating again.
        val binding = DialogSelectedBinding.bind(dialogView)
        binding.title.text = title
        // The confirm and close bar appears only in multi-choice mode.
        binding.layoutAction.root.gone(!isMultiChoice)
        selectAdapter.setNewInstance(items.toMutableList())
        // Marks by index every item contained in selected. Duplicated items are all marked, and
        // selected values missing from items are ignored.
        items.indices.filter { items[it] in selected }.forEach { selectAdapter.getSelectedStateMap()[it] = true }
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = selectAdapter
        // In multi-choice mode the row tap does nothing here, so the result comes only from
        // confirm.
        selectAdapter.setOnItemClickListener { _, _, position -> if (!isMultiChoice) choose(listOf(items[position])) }
        binding.layoutAction.btnClose.setOnClickListener { dismiss() }
        // Indices from the adapter are mapped back to strings, so the order follows whatever
        // selectedItems returns.
        binding.layoutAction.btnConfirm.setOnClickListener { choose(selectAdapter.selectedItems().map { items[it] }) }
    }

    private fun choose(values: List<String>) {
        // The action runs before the dismiss, while the dialog is still showing.
        action(values)
        dismiss()
    }
}
