package com.obteza.andriod.trackvigilante.domain.data

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okio.BufferedSink

object MultipartUtil {
    /**
     * Writes [body]'s parts with their Content-Disposition line alone, on the same boundary,
     * as the older uploaders send them.
     */
    fun stripPartContentHeaders(body: MultipartBody): RequestBody = object : RequestBody() {
        override fun contentType(): MediaType? = body.contentType()

        override fun writeTo(sink: BufferedSink) {
            for (part in body.parts) {
                sink.writeUtf8("--${body.boundary}\r\n")
                sink.writeUtf8("Content-Disposition: ${part.headers?.get("Content-Disposition")}\r\n\r\n")
                part.body.writeTo(sink)
                sink.writeUtf8("\r\n")
            }
            sink.writeUtf8("--${body.boundary}--\r\n")
        }
    }
}
