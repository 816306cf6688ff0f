/*
 * Drives an image slider. On create it takes the image URLs from the view, or, if none are given,
 * loads the issue's attachments through the API. It keeps the image list, the selected index and
 * whether any image was edited. The view reports slide changes through onSelected, edit sends the
 * current image to the editor, edited swaps in the saved local file, and onBack passes the edited
 * flag back when the page closes.
 */
package com.velvovex.redmine.presenter

import android.os.Bundle
import com.velvovex.redmine.domain.api.error.ErrorRouteHelper
import com.velvovex.redmine.other.extensions.toAuthKey
import com.velvovex.redmine.view.BaseView

class GalleryPresenter(private val mView: IGallery) : BasePresenter() {

    /**
     * Set once an edit is saved, and passed to finishPage so the caller can tell that the images
     * changed.
     */
    private var isEditedImage: Boolean = false
    private var currentSliderPosition = 0
    private var imageList: ArrayList<String> = ArrayList()

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        loadDefaultData()
    }

    fun onBack(){
        mView.finishPage(isEditedImage)
    }

    fun onSelected(position: Int) {
        // Kept so that edit and edited act on the image the user is looking at.
        currentSliderPosition = position
        mView.onChanged(position)
        title()
    }

    fun edit() {
        // Throws if the list is still empty, for example while the issue fetch has not returned
        // yet.
        mView.openEditPage(imageList[currentSliderPosition], mView.issueId())
    }

    fun edited(path: String) {
        isEditedImage = true
        imageList[currentSliderPosition] = "file://" + path
        mView.showImages(imageList)
        // Re-reports the same index so the view returns to the edited slide after the list is
        // shown again.
        onSelected(currentSliderPosition)
    }

    private fun title() {
        // Shows a one-based position, so index 0 of 3 images reads "1 / 3".
        mView.showTitle("${currentSliderPosition + 1} / ${imageList.size}")
    }

    private fun loadDefaultData() {
        val images = mView.imageUrls()
        // A missing position falls back to the first slide.
        val position = mView.defaultPosition() ?: 0
        if (!images.isNullOrEmpty()) {
            imageList = images
            mView.showImages(images)
            mView.onChanged(position)
            title()
        } else if(!mView.issueId().isNullOrBlank()) {
            fetchIssue()
        }
    }

    /**
     * Fetch issue by Id
     */
    private fun fetchIssue() {
        if(!mView.issueId().isNullOrBlank()){
            val subscription = api.getIssueDetail(mView.issueId())
                    .subscribe({
                        it?.let { response ->
                            response.issue?.attachments?.let { attachments ->
                                attachments.forEach { item ->
                                    if (!item.thumbnailUrl.isNullOrEmpty()) {
                                        imageList.add(item.contentUrl.toAuthKey())
                                    }
                                }
                                mView.showImages(imageList)
                                // Uses the current index, which stays 0 unless onSelected has
                                // already run.
                                mView.onChanged(currentSliderPosition)
                                title()
                            }
                        }
                    }, {
                        ErrorRouteHelper.route(mView, it)
                    })
            addSubscription(subscription)
        }
    }


    interface IGallery : BaseView {
        fun defaultPosition(): Int?
        fun issueId(): String?
        fun imageUrls(): ArrayList<String>?
        fun onChanged(position: Int)
        fun finishPage(isEdited: Boolean)
        fun showImages(list: List<String>)
        fun openEditPage(image: String, issueId: String?)
        fun showTitle(text: String)
    }
}
