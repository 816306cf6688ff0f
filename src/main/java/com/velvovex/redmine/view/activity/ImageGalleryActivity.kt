/*
 * Shows a pager of images whose URLs, start position and optional issue id arrive as intent
 * extras, and lets GalleryPresenter decide what to display. The activity answers the presenter's
 * IGallery queries from the intent, passes page selections and back presses to it, and carries out
 * its requests to show pages, set the title or move to a page. Editing opens an edit screen for
 * result with request code 102. A returned file path goes back to the presenter. finishPage
 * reports RESULT_OK to the caller only when something was edited.
 */
package com.velvovex.redmine.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import androidx.viewpager.widget.ViewPager
import com.velvovex.redmine.R
import com.velvovex.redmine.databinding.ActivityImageGalleryBinding
import com.velvovex.redmine.presenter.GalleryPresenter
import com.velvovex.redmine.view.adapter.ImageGalleryPagerAdapter

class ImageGalleryActivity :
    BaseActivity<ActivityImageGalleryBinding>(),
    GalleryPresenter.IGallery {

    companion object {
        @JvmStatic
        fun start(
            context: Context,
            images: ArrayList<String>,
            position: Int,
            issueId: String? = null
        ) {
            context.startActivity(createIntent(context, images, position, issueId))
        }

        @JvmStatic
        fun createIntent(
            context: Context,
            images: ArrayList<String>,
            position: Int,
            issueId: String? = null
        ): Intent {
            val intent = Intent(context, ImageGalleryActivity::class.java)
            // These extra keys must match the ones read back by imageUrls, defaultPosition and
            // issueId below.
            intent.putExtra("bundle_gallery_url", images)
            intent.putExtra("bundle_slider_position", position)
            intent.putExtra("bundle_issue_id", issueId)
            intent.action = Intent.ACTION_VIEW
            return intent
        }
    }

    /**
     * Built at construction with this activity as its view, so the presenter calls back into the
     * IGallery methods.
     */
    private val presenter = GalleryPresenter(this)

    override val isHomeAsUpEnabled = true

    override fun createViewBinding(inflater: LayoutInflater) =
        ActivityImageGalleryBinding.inflate(inflater)

    override fun setUI(savedInstanceState: Bundle?) {
        super.setUI(savedInstanceState)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_black)
        initImageGallery()

        // Runs after the pager listener is attached, so any page moves the presenter starts are
        // reported back to it.
        presenter.onCreate(savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_image_gallery, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        presenter.onBack()
    }

    /**
     * The item is handled inside apply before the super call. The home arrow goes through
     * onBackPressed, so presenter.onBack also runs.
     */
    override fun onOptionsItemSelected(item: MenuItem) =
        super.onOptionsItemSelected(item.apply {
            when (itemId) {
                android.R.id.home -> onBackPressed()
                R.id.action_edit -> presenter.edit()
            }
        })

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when {
            // 102 matches the request code in openEditPage. A missing intent or path returns
            // without telling the presenter.
            requestCode == 102 && resultCode == Activity.RESULT_OK -> {
                val filePath = data?.getStringExtra("bundle_image_path")
                presenter.edited(filePath ?: return)
            }
        }
    }

    override fun imageUrls(): ArrayList<String>? =
        intent.getStringArrayListExtra("bundle_gallery_url")

    /**
     * Falls back to the first page when no position was passed.
     */
    override fun defaultPosition() = intent.getIntExtra("bundle_slider_position", 0)

    override fun issueId() = intent.getStringExtra("bundle_issue_id")

    override fun onChanged(position: Int) {
        // If the page really changes, ViewPager fires onPageSelected, which feeds the position
        // back to presenter.onSelected.
        binding.viewpager.currentItem = position
    }

    override fun showImages(list: List<String>) {
        // Each call replaces any previous adapter.
        binding.viewpager.adapter = ImageGalleryPagerAdapter(
            this,
            list
        )
    }

    override fun showTitle(text: String) {
        setPageTitle(text)
    }

    override fun openEditPage(image: String, issueId: String?) {
        startActivityForResult(
            ImageEditActivity.createIntent(this, image, issueId),
            102
        )
    }

    override fun finishPage(isEdited: Boolean) {
        if (isEdited) {
            // The empty Intent tells the caller only that an edit happened, not which file.
            setResult(Activity.RESULT_OK, Intent())
        }
        finish()
    }

    private fun initImageGallery() = binding.run {
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) { }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) { }

            override fun onPageSelected(position: Int) {
                // Only page selection reaches the presenter; scroll events are ignored.
                presenter.onSelected(position)
            }
        })
    }
}
