package com.velvovex.redmine

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.velvovex.redmine.background.timer.TimerService
import com.velvovex.redmine.domain.Model
import com.velvovex.redmine.domain.ModelImpl
import com.velvovex.redmine.presenter.LoginApiKeyPresenter
import com.velvovex.redmine.view.activity.MainActivity
import io.reactivex.Observable
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList

/** The local Redmine that scripts/redmine.sh starts: its URL and API keys from target/redmine/redmine.env. */
object LocalRedmine {
    private val env: Map<String, String> by lazy {
        // The file is read once, on first use; lines without '=' are skipped, and a value keeps
        // any further '=' after the first.
        File("target/redmine/redmine.env").readLines().filter { '=' in it }
            .associate { it.substringBefore('=') to it.substringAfter('=') }
    }
    /**
     * getValue throws if the key is missing from the file.
     */
    val url get() = env.getValue("REDMINE_URL")
    val adminKey get() = env.getValue("ADMIN_API_KEY")
    /** The non-admin user `dev`, to whom the seeded issue is assigned. */
    val devKey get() = env.getValue("DEV_API_KEY")

    /** Logs in as the login screen does, so that later requests go to the local Redmine as that user. */
    fun login(key: String = adminKey) {
        // The fake answers the url and apiKey getters; every other getter gets the defaults of
        // FakeView.
        val view = FakeView(LoginApiKeyPresenter.ILoginApiKey::class.java,
            "url" to url, "apiKey" to key)
        LoginApiKeyPresenter(view.view).login()
        // The presenter calls getHomePage once the login has finished, so this waits for the
        // stored account.
        view.await("getHomePage")
    }

    /** The app's own API layer, as the presenters use it. */
    fun api(): Model = ModelImpl()
}

/** Robolectric hands bound services a null binder unless told which one the system would give. */
fun bindTimerService() {
    val app = RuntimeEnvironment.getApplication()
    val timer = Intent(app, TimerService::class.java)
    // The binder comes from a real TimerService instance, created but not started.
    val binder = Robolectric.buildService(TimerService::class.java, timer).create().get().onBind(timer)
    shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, TimerService::class.java), binder)
}

/** Opens the tabs as the app does after a login. */
fun startMainActivity(): MainActivity {
    // MainActivity binds the timer service as it is created, so the binder must be registered
    // before setup.
    bindTimerService()
    return Robolectric.buildActivity(MainActivity::class.java).setup().get()
}

/** Subscribes as a presenter does and runs the main looper until the first value arrives. */
fun <T : Any> Observable<T>.awaitValue(timeoutMs: Long = 20_000): T {
    var value: T? = null
    var error: Throwable? = null
    // The subscription is not disposed; only the first value or error ends the wait.
    subscribe({ value = it }, { error = it })
    val end = System.currentTimeMillis() + timeoutMs
    while (value == null && error == null && System.currentTimeMillis() < end) {
        // Results are observed on the main thread, so its looper runs each round, and the 20 ms
        // sleep lets the network threads work.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    // An error becomes an AssertionError so the test fails instead of erroring.
    error?.let { throw AssertionError(it) }
    return value ?: throw AssertionError("no value in $timeoutMs ms")
}

/** Runs the main looper until [condition] holds (answers from the server arrive on the main thread). */
fun waitUntil(timeoutMs: Long = 20_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        // The condition is checked only after the looper has run, so a result that is already
        // queued is seen.
        if (condition()) return
        Thread.sleep(20)
    }
    fail("condition not met in $timeoutMs ms")
}

/** The texts a user sees in [view] and its children. */
fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** A presenter's view interface answered from a map of method names; records every call. */
class FakeView<T>(type: Class<T>, vararg answers: Pair<String, Any?>) : InvocationHandler {
    /**
     * The answers are copied, so set changes only this fake.
     */
    private val answers = answers.toMap().toMutableMap()
    /**
     * Calls may arrive from other threads while await reads the list, hence a copy-on-write list.
     */
    val calls = CopyOnWriteArrayList<Pair<String, List<Any?>>>()

    @Suppress("UNCHECKED_CAST")
    val view: T = Proxy.newProxyInstance(type.classLoader, arrayOf(type), this) as T

    operator fun set(name: String, value: Any?) { answers[name] = value }

    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
        // Object methods are answered here and not recorded, so calls holds only calls to the view
        // interface.
        when (method.name) {
            "toString" -> return "FakeView"
            "hashCode" -> return System.identityHashCode(proxy)
            "equals" -> return proxy === args?.get(0)
        }
        calls += method.name to (args?.toList() ?: emptyList())
        if (method.name in answers) return answers[method.name]
        return when (method.returnType) {
            // A proxy returning null for a primitive return type throws, so Boolean, int and long
            // get false and zeros; other types get null.
            java.lang.Boolean.TYPE -> false
            Integer.TYPE -> 0
            java.lang.Long.TYPE -> 0L
            else -> null
        }
    }

    fun called(name: String) = calls.any { it.first == name }

    /**
     * The arguments of the most recent call; throws NoSuchElementException if name was never
     * called.
     */
    fun args(name: String): List<Any?> = calls.last { it.first == name }.second

    /** Runs the main looper until [name] is called (the presenters observe on the main thread). */
    fun await(name: String, timeoutMs: Long = 20_000): List<Any?> {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (called(name)) return args(name)
            Thread.sleep(20)
        }
        fail("$name was not called; calls: ${calls.map { it.first }}")
        // fail always throws; this line only gives the function a non-returning end.
        throw AssertionError()
    }
}
