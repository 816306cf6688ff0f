package com.velvovex.redmine.other

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import com.velvovex.redmine.app.App
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.net.URLDecoder
import java.net.URLEncoder
import kotlin.reflect.KProperty

/**
 * [file_name] - Shared Preferences file name
 * [prefs] - lazy val so its initialized only when its accessed
 * Lazy is automatically thread-safe. By default lazy evaluation is thread safe,
 * but we can use lazy(LazyThreadSafetyMode.NONE) to not have overhead of thread synchronization
 * when the property is initialized by a single thread always.
 * */
class Preference<T>(val name: String, private val default: T) {
    companion object {
        private const val file_name = "kotlin_mvp_file"
        private val prefs: SharedPreferences by lazy {
            App.getInstance().getSharedPreferences(file_name, Context.MODE_PRIVATE)
        }

        /**
         * Clear all keys and values in shared preferences
         * */
        fun clearPreference() {
            prefs.edit().clear().apply()
        }

        /**
         * Clear key with value in shared preferences
         * @param key value for clear preference value
         * */
        fun clearPreference(key: String) {
            prefs.edit().remove(key).apply()
        }
    }

    /**
     * [getValue] function for get value of preference item [name] from shared preferences
     * @param thisRef owner of the delegated property
     * @param property delegated property
     * */
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return getSharedPreferences(name, default)
    }

    /**
     * [setValue] function for set value of preference item [name] to shared preferences
     * @param thisRef owner of the delegated property
     * @param property delegated property
     * @param value put value for preference item [name]
     * */
    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        putSharedPreferences(name, value)
    }

    /**
     * [putSharedPreferences] function for set data to shared preferences
     * @param name value  for set preference item
     * @param value put value for preference item [name]
     * Function for set value to shared preferences
     * On below when, we will set the value based on type on passed generic T
     * */
    @SuppressLint("CommitPrefEdits")
    private fun putSharedPreferences(name: String, value: T) = with(prefs.edit()) {
        when (value) {
            is Long -> putLong(name, value)
            is String -> putString(name, value)
            is Int -> putInt(name, value)
            is Boolean -> putBoolean(name, value)
            is Float -> putFloat(name, value)
            else -> putString(name, serialize(value))
        }.apply()
    }

    /**
     * [getSharedPreferences] function for get data from shared preferences
     * @param name value  for get preference item
     * @param res default value for preference item [name]
     * Function for get value from shared preferences
     * On below when, we will get the value based on type on passed generic T
     * */
    @Suppress("UNCHECKED_CAST")
    private fun getSharedPreferences(name: String, res: T): T = with(prefs) {
        val result: Any = when (res) {
            is Long -> getLong(name, res)
            is String -> getString(name, res) as String
            is Int -> getInt(name, res)
            is Boolean -> getBoolean(name, res)
            is Float -> getFloat(name, res)
            else -> deSerialization(getString(name, serialize(res))!!)
        }
        return result as T
    }

    /**
     * Function for custom types serialization
     * */
    private fun <A> serialize(`object`: A): String {

        val byteArrayOutputStream = ByteArrayOutputStream()
        val objectOutputStream: ObjectOutputStream

        objectOutputStream = ObjectOutputStream(byteArrayOutputStream)
        objectOutputStream.writeObject(`object`)

        val serializedObject = URLEncoder.encode(byteArrayOutputStream.toString("ISO-8859-1"), "UTF-8")
        objectOutputStream.close()
        byteArrayOutputStream.close()
        return serializedObject
    }

    /**
     * Function for custom types de-serialization
     * */
    @Suppress("UNCHECKED_CAST")
    private fun <A> deSerialization(str: String): A {
        val redStr = URLDecoder.decode(str, "UTF-8")
        val byteArrayInputStream = ByteArrayInputStream(redStr.toByteArray(charset("ISO-8859-1")))
        val objectInputStream: ObjectInputStream

        objectInputStream = ObjectInputStream(byteArrayInputStream)
        val obj = objectInputStream.readObject()
        objectInputStream.close()
        byteArrayInputStream.close()
        return obj as A
    }

    fun contains(key: String): Boolean {
        return prefs.contains(key)
    }

    fun getAll(): Map<String, *> {
        return prefs.all
    }
}
