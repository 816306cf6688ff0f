/*
 * Shows picked local files as a horizontal strip in a rounded bottom sheet, where swiping a file
 * up removes it through the adapter passed in by the caller. The caller also supplies two
 * callbacks, one for adding more files and one run after the sheet is dismissed on confirm. The
 * layout binding is inflated in onCreate and returned from onCreateView, and the list and buttons
 * are wired once the view exists.
 */
package com.velvovex.redmine.view.custom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velvovex.redmine.R
import com.velvovex.redmine.databinding.ElDialogFilePickerBinding
import com.velvovex.redmine.view.adapter.AttachLocalFileAdapter

class FilePreviewDialog(private val adapter: AttachLocalFileAdapter = AttachLocalFileAdapter(mutableListOf()), private val actionAddMore: () -> Unit = {}, private val actionDone: () -> Unit = {}) :
        BottomSheetDialogFragment() {

    private lateinit var binding: ElDialogFilePickerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        setStyle(STYLE_NORMAL, R.style.BottomSheetRoundedDialog)
        super.onCreate(savedInstanceState)
        // The system recreates the preview without its files and actions, so a restored preview closes
        if (savedInstanceState != null) dismiss()
        // Inflating here lets onCreateView just return the root, so the binding must be set before
        // onCreateView runs.
        binding = ElDialogFilePickerBinding.inflate(LayoutInflater.from(requireContext()), null, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
        with(binding) {
            btnAttachFiles.setOnClickListener {
                // The sheet closes first and then actionDone runs, so the callback acts after the
                // preview is gone.
                dismiss()
                actionDone()
            }
            actionAddMore.setOnClickListener {
                actionAddMore()
            }
        }
    }

    private fun initRecyclerView() {
        with(binding) {
            recyclerView.isNestedScrollingEnabled = false
            recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            recyclerView.adapter = adapter
        }
        // Drag flags of 0 turn off reordering, so only an upward swipe is reported.
        val callback = object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.UP) {

            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                return false
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // The swiped row's current position goes to the adapter, which drops that file
                // from its list.
                adapter.removeAt(viewHolder.adapterPosition)
            }
        }
        ItemTouchHelper(callback).attachToRecyclerView(binding.recyclerView)
    }
}
