package com.xm.module_fake.meme.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.xm.module_fake.meme.bean.MemeBean

/**
 * The meme gallery, page by page. The memes are the catalogue shipped with the app: each image
 * in assets/wuyou_memes, named by its id.
 */
class MemeViewModel(application: Application) : AndroidViewModel(application) {

    val memeList = MutableLiveData<List<MemeBean>>()

    private var page = 1

    private val catalogue: List<MemeBean> by lazy {
        (application.assets.list(CATALOGUE) ?: emptyArray())
            .map { name ->
                MemeBean().apply {
                    id = name.substringBefore('.').toInt()
                    sourceUrl = "file:///android_asset/$CATALOGUE/$name"
                }
            }
            .sortedBy { it.id }
    }

    fun fetchMemes() {
        loadMemes(1)
    }

    fun nextPage(): Int = page + 1

    /** Shows page [page] (from 1); a page past the end is empty and leaves the current page as it is. */
    fun loadMemes(page: Int) {
        val memes = catalogue.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE)
        if (memes.isNotEmpty()) {
            this.page = page
        }
        memeList.value = memes
    }

    private companion object {
        const val CATALOGUE = "wuyou_memes"
        const val PAGE_SIZE = 12
    }
}
