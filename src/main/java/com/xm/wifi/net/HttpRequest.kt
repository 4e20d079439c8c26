/*
 * Describes one HTTP call as a fixed value: chainable builder setters collect the URL, request
 * type, params, host and response handler, and build() copies them into a HttpRequest through the
 * private constructor.
 */
package com.xm.wifi.net

import com.telravik.tool.network.NetworkConstants
import com.telravik.tool.network.response.IResponse
import com.telravik.tool.utils.BuildConfigUtils
import com.calvevan.app.StringDecoder

class HttpRequest<T> private constructor(
    val url: String,
    val requestType: Int,
    val params: Map<String, Any>?,
    val host: String,
    val isBodyNeedData: Boolean,
    val response: IResponse<T>
) {
    /**
     * Appends each field after a decoded separator and ends with ")"; isBodyNeedData is not
     * included.
     */
    override fun toString(): String {
        val sb = StringBuffer()
        sb.append(StringDecoder.decode(""))
        sb.append(url)
        sb.append(StringDecoder.decode(""))
        sb.append(requestType)
        sb.append(StringDecoder.decode(""))
        sb.append(params)
        sb.append(StringDecoder.decode(""))
        sb.append(host)
        sb.append(StringDecoder.decode(""))
        sb.append(response)
        return sb.toString() + ")"
    }

    class HttpRequestBuilder<T> {

        /**
         * response() must be called before build(), or reading this lateinit property in the
         * private constructor throws UninitializedPropertyAccessException.
         */
        lateinit var response: IResponse<T>

        var requestType = 1

        /**
         * Defaults to the base URL for the current build environment, so url() is needed only to
         * override it.
         */
        var url = NetworkConstants.getBaseUrl(BuildConfigUtils.getEnvironment()) // 请求url

        /**
         * Stays null unless params() is called, and that null is passed on to HttpRequest.params.
         */
        var params: Map<String, Any>? = null
        var host = ""

        private var bodyNeedData = false

        fun isBodyNeedData(): Boolean {
            return bodyNeedData
        }

        fun build(): HttpRequest<T> {
            return HttpRequest(this)
        }

        fun response(response: IResponse<T>): HttpRequestBuilder<T> {
            this.response = response
            return this
        }

        fun requestType(requestMethodType: Int): HttpRequestBuilder<T> {
            this.requestType = requestMethodType
            return this
        }

        fun host(host: String): HttpRequestBuilder<T> {
            this.host = host
            return this
        }

        fun url(url: String): HttpRequestBuilder<T> {
            this.url = url
            return this
        }

        fun params(params: Map<String, Any>): HttpRequestBuilder<T> {
            this.params = params
            return this
        }
    }

    companion object {}

    /**
     * Reads every builder field once at build time, so later builder changes do not alter an
     * already built request.
     */
    private constructor(builder: HttpRequestBuilder<T>) : this(
        builder.url,
        builder.requestType,
        builder.params,
        builder.host,
        builder.isBodyNeedData(),
        builder.response
    )
}
