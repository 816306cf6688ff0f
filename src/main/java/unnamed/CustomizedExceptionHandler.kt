package unnamed

import java.io.File
import java.io.PrintWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Writes the stack trace of an uncaught exception to a file in [localPath],
 * then hands the exception on to the handler that was installed before.
 */
class CustomizedExceptionHandler(private val localPath: String) : Thread.UncaughtExceptionHandler {

    private val defaultHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        try {
            val name = "crash_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date()) + ".txt"
            val dir = File(localPath)
            dir.mkdirs()
            PrintWriter(File(dir, name)).use { writer ->
                writer.println("Thread: " + thread.name)
                throwable.printStackTrace(writer)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        defaultHandler?.uncaughtException(thread, throwable)
    }
}
