/*
 * Turns a failed call's Throwable into a callback on a BaseView plus an integer result. The public
 * route sorts the throwable by type. For HTTP failures, parseError reads the error body and the
 * private route picks a callback by status code. A null view is tolerated everywhere, so then only
 * logging happens.
 */
package com.velvovex.redmine.domain.api.error

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.velvovex.redmine.other.extensions.logE
import com.velvovex.redmine.view.BaseView
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class ErrorRouteHelper {

    companion object {

        private const val LOG_TAG = "ErrorRouteHelper"

        @JvmStatic
        fun route(contract: BaseView?, throwable: Throwable?): Int {
            throwable?.let {
                Log.e(LOG_TAG, throwable.toString())
                // Connection failures map to noInternetConnection. Any other type goes to
                // showError with its localized message, or an empty string when it has none.
                when {
                    throwable is HttpException -> {
                        // string() consumes the body, so it is read once here and only the text is
                        // passed on.
                        val stringError: String? = throwable.response()?.errorBody()?.string()
                        val error = parseError(stringError)
                        route(contract, error, throwable.code())
                        return throwable.code()
                    }
                    throwable is UnknownHostException -> contract?.noInternetConnection()
                    throwable is SocketTimeoutException -> contract?.noInternetConnection()
                    throwable is ConnectException -> contract?.noInternetConnection()
                    throwable is SocketException -> contract?.noInternetConnection()
                    else -> contract?.showError(throwable.localizedMessage ?: "")
                }
            }
            return 0
        }

        @JvmStatic
        private fun route(contract: BaseView?, errorItem: ErrorDto?, code: Int) {
            // Codes with a ServerCode constant get a dedicated callback and ignore the body. Any
            // other code shows the first parsed error, and shows nothing if the body was missing,
            // unparsable or had no non-empty first entry.
            when (code) {
                ServerCode.BAD_REQUEST -> contract?.errorBadRequest()
                ServerCode.UNAUTHORIZED -> contract?.errorUnauthorized()
                ServerCode.FORBIDDEN -> contract?.errorForbidden()
                ServerCode.NOT_FOUND -> contract?.errorNotFound()
                ServerCode.INTERNAL_SERVER_ERROR -> contract?.errorInternalServer()
                else -> {
                    val error = errorItem?.errors?.firstOrNull()
                    if (!error.isNullOrEmpty()) {
                        contract?.showError(error)
                    }
                }
            }
        }

        @JvmStatic
        private fun parseError(response: String?): ErrorDto? {
            logE("Error response: $response")

            // Malformed JSON yields null instead of throwing, which leads to the silent branch
            // above.
            return if (!response.isNullOrEmpty()) {
                val gson = Gson()
                try {
                    gson.fromJson(response, ErrorDto::class.java)
                } catch (e: JsonParseException) {
                    null
                }
            } else {
                null
            }
        }
    }
}
