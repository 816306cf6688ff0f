package com.velvovex.redmine

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.velvovex.redmine.other.UploadFileHelper
import com.velvovex.redmine.presenter.IssueDetailPresenter
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UploadTest {

    @Before
    fun login() = LocalRedmine.login()

    private val screen = object : LifecycleOwner {
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override fun getLifecycle(): Lifecycle = registry
    }

    @Test
    fun fileIsUploadedAndAttachedToAnIssue() {
        val app = RuntimeEnvironment.getApplication()
        val file = File(app.cacheDir, "upload-${System.nanoTime()}.txt").apply { writeText("uploaded by UploadTest") }
        val listener = FakeView(UploadFileHelper.ResultListener::class.java)
        UploadFileHelper.Builder(app, screen).apply {
            filePaths = listOf(file.path)
            this.listener = listener.view
        }.start()
        @Suppress("UNCHECKED_CAST")
        val tokens = listener.await("onUploaded")[0] as Map<String, String>

        val detail = FakeView(IssueDetailPresenter.IIssueDetail::class.java, "getIssueId" to "1", "getProjectId" to "1")
        IssueDetailPresenter(detail.view).addFilesToIssue(tokens.toMutableMap())
        detail.await("showIssueDetail")
        val attachment = LocalRedmine.api().getIssueDetail("1").awaitValue().issue!!.attachments!!
            .single { it.filename == file.name }
        assertEquals(file.length(), attachment.filesize)
    }
}
