package com.taptap.sdk.update.extension

import android.net.Uri

/** Appends `key={SID}` to the URL's query, for the session id to be filled in. */
fun String.appendSessionPlaceholder(key: String): String {
    val uri = Uri.parse(this)
    val query = uri.encodedQuery
    return uri.buildUpon().encodedQuery(if (query.isNullOrEmpty()) "$key={SID}" else "$query&$key={SID}").build().toString()
}
