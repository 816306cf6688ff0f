/*
 * A bottom sheet collects local file paths from two sources, an image picker and a file-selection
 * contract, and shows them in a horizontal list. Both pickers append their results to one shared
 * adapter, whose data is the list handed to the callback when the attach button is tapped. The
 * file count is checked when a picker is opened, not against the files it returns, so a single
 * pick can add several files at once. Swiping an item up removes it from the list. The callback is
 * a constructor argument, so a fragment the system recreates does not have it.
 */
package com.velvovex.redmine.view.custom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velvovex.redmine.R
import com.velvovex.redmine.other.ContentUriUtils
import com.velvovex.redmine.other.contract.SelectFileContract
import com.velvovex.redmine.other.extensions.toast
import com.velvovex.redmine.view.adapter.AttachLocalFileAdapter
import com.nguyenhoanglam.imagepicker.model.ImagePickerConfig
import com.nguyenhoanglam.imagepicker.ui.imagepicker.registerImagePicker

/**
 * actionDone defaults to a no-op and receives adapter.data when attach is tapped.
 */
class FilePickerBottomSheetDialog(private val actionDone: (fileLocalPathList: List<String>) -> Unit = {}) :
    BottomSheetDialogFragment() {

    private var adapter = AttachLocalFileAdapter(mutableListOf())

    companion object {
        // The check uses <, so a picker still opens with nine files selected and is refused at
        // ten.
        private const val FILE_LIMIT_COUNT = 10
    }

    // Launchers are registered as property initializers because they must be registered before the
    // fragment starts. Each image URI is resolved to a file path. requireNoNulls throws
    // IllegalArgumentException if any lookup returns null, and then nothing from that batch is
    // added.
    private val imageLauncher = registerImagePicker { images ->
        adapter.addData(images.map { image ->
            ContentUriUtils.getFilePath(requireContext(), image.uri)
        }.requireNoNulls())
    }

    // The contract's result is copied into a mutable list before it is appended.
    private val fileContract = registerForActivityResult(SelectFileContract()) { result ->
        adapter.addData(result.toMutableList())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set before super.onCreate so that the dialog built later uses the rounded
        // bottom sheet theme.
        setStyle(STYLE_NORMAL, R.style.BottomSheetRoundedDialog)
        super.onCreate(savedInstanceState)
        // The system recreates the picker without its action, so a restored picker closes
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.el_dialog_file_picker, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter and swipe helper are attached before the click listeners, which read
        // adapter.data.
        initRecyclerView()
        initClickListener()
    }

    private fun initClickListener() {
        view?.findViewById<LinearLayout>(R.id.ll_select_photo)?.setOnClickListener {
            if (adapter.data.size < FILE_LIMIT_COUNT) {
                imageLauncher.launch(getImagePickerConfig())
            } else {
                toast(R.string.file_select_limit_hint)
            }
        }
        view?.findViewById<LinearLayout>(R.id.ll_select_type)?.setOnClickListener {
            if (adapter.data.size < FILE_LIMIT_COUNT) {
                // The hosting activity is passed as the contract's input.
                fileContract.launch(activity)
            } else {
                toast(R.string.file_select_limit_hint)
            }
        }
        view?.findViewById<Button>(R.id.btn_attach_files)?.setOnClickListener {
            actionDone(adapter.data)
            // Dismissing comes after the callback, so the sheet closes only once the paths have
            // been delivered.
            dismiss()
        }
    }

    private fun initRecyclerView() {
        view?.findViewById<RecyclerView>(R.id.recycler_view)?.isNestedScrollingEnabled = false
        view?.findViewById<RecyclerView>(R.id.recycler_view)?.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        view?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter = adapter

        // Swiping an item up removes the file from the selection
        val itemTouchHelperCallback: ItemTouchHelper.SimpleCallback =
            object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.UP) {
                override fun onMove(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder,
                    target: RecyclerView.ViewHolder
                ): Boolean {
                    // Returning false means no item is ever moved.
                    return false
                }

                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                    // The item is removed by the holder's current adapter position, so the index
                    // already accounts for earlier removals.
                    adapter.removeAt(viewHolder.adapterPosition)
                }
            }
        // The RecyclerView is looked up again here. If the view is absent, the helper receives
        // null and attaches to nothing.
        ItemTouchHelper(itemTouchHelperCallback)
            .attachToRecyclerView(view?.findViewById(R.id.recycler_view))
    }

    // A new config is built on each launch. It uses folder mode with the directory tab off, and
    // the button and title text come from string resources.
    private fun getImagePickerConfig(): ImagePickerConfig {
        return ImagePickerConfig(
            statusBarColor = "#6e5abf",
            isLightStatusBar = false,
            backgroundColor = "#957AFF",
            toolbarColor = "#957AFF",
            toolbarTextColor = "#FFFFFF",
            isDirectoryTabEnabled = false,
            isFolderMode = true,
            doneButtonText = getString(R.string.file_select_photo),
            folderTitle = getString(R.string.file_tap_to_select)
        )
    }
}
