package com.xm.module_fake.meme.bean

/** A meme of the gallery; pageType 1 marks the banner row instead of a meme. */
class MemeBean {
    var id: Int = 0
    var sourceUrl: String = ""
    var isSelect: Boolean = false
    var pageType: Int = 0
}
