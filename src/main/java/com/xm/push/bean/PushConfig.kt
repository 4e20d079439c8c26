package com.xm.push.bean

/** A notification the server pushes: its id, style ("image" shows the picture), texts, picture and link. */
data class PushConfig(
    var id: Int = 0,
    var style: String? = null,
    var title: String? = null,
    var content: String? = null,
    var imageUrl: String? = null,
    var url: String? = null
)
