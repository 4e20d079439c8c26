/*
 * Shows one meme image from sourceUrl with rounded corners, lets the user save it, and toggles
 * whether a record keyed by id is stored in a local meme database. The id and sourceUrl fields
 * start at -1 and empty and are filled from intent extras by the companion injector class. The
 * collect button stays unclickable until initData's background lookup has set the icon.
 * handleCollect disables it again while it deletes or inserts on the IO dispatcher, and each
 * branch re-enables it on the main thread.
 */
package com.dalvebex.trafficwuyoushangwang

import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.telravik.tool.base.activity.AbstractActivity
import com.telravik.tool.utils.AuditModeHandler
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.calvevan.major.base.utils.RequestHeaderHandler
import com.calvevan.major.base.utils.ext.DimensionUtils
import com.dalvebex.trafficwuyoushangwang.databinding.WuyouActivityMemeDetailBinding
import com.xm.module_fake.meme.database.MemeDataBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ImageSaver
import unnamed.MemeDatabaseHolder

@Route(path = "/wuyoushangwang/WuyouMemeDetailActivity")
class WuyouMemeDetailActivity : AbstractActivity<WuyouActivityMemeDetailBinding>() {

    /**
     * Key used for findById, delete and insert; it stays -1 when the intent carries no "id" extra.
     */
    @Autowired
    @JvmField
    var id: Int = -1

    /**
     * Loaded into memeImage, passed to ImageSaver and stored alongside id in each MemeDataBean.
     */
    @Autowired
    @JvmField
    var sourceUrl: String = ""

    override fun inflateBinding(inflater: LayoutInflater) =
        WuyouActivityMemeDetailBinding.inflate(inflater)

    override fun initView() {
        AuditModeHandler.setStatusBarLight(this, false)

        binding.backButton.setOnClickListener {
            finish()
        }

        // The corner radius is 20 dp converted to pixels and applied as a bitmap transform.
        Glide.with(this)
            .load(sourceUrl)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(DimensionUtils.dpToPx(20))))
            .into(binding.memeImage)

        binding.collectButton.setOnClickListener {
            handleCollect()
        }
        // Blocked until initData knows the current state, so a tap cannot toggle before the icon
        // is correct.
        binding.collectButton.isClickable = false

        binding.downloadButton.setOnClickListener {
            // Without the permission, saving waits: the dialog's item click starts the request,
            // and the image is saved only in onGranted.
            if (!RequestHeaderHandler.hasPermission(
                    this,
                    RequestHeaderHandler.permissionName
                )
            ) {
                WuyouPermissionDialog.showDialog(
                    supportFragmentManager,
                    onItemClick = {
                        RequestHeaderHandler.requestPermission(
                            activity = this,
                            tip = "<b>存储权限使用说明</b><br>需要您开启并授权使用存储权限用于您进行表情包下载操作",
                            notice = "key_shiguangji_meme",
                            callback = object : RequestHeaderHandler.PermissionCallback() {
                                override fun onGranted() {
                                    super.onGranted()
                                    // The qualified receiver is needed because a plain this here
                                    // is the callback object.
                                    ImageSaver.saveImage(this@WuyouMemeDetailActivity, sourceUrl)
                                }
                            }
                        )
                    }
                )
            } else {
                ImageSaver.saveImage(this, sourceUrl)
            }
        }
    }

    override fun initData() {
        // 查询收藏记录
        lifecycleScope.launch(Dispatchers.IO) {
            // 拿到记录数据库对象
            val recordDatabase = MemeDatabaseHolder.getDatabase(this@WuyouMemeDetailActivity)
            // 查询收藏记录表
            val data = recordDatabase?.memeDao()?.findById(this@WuyouMemeDetailActivity.id)
            // 回到主线程更新记录界面
            withContext(Dispatchers.Main) {
                // A non-null record means collected. A null one, including when getDatabase or
                // memeDao gives null, falls through the elvis to the uncollected icon.
                data?.apply {
                    binding.collectIcon.setImageResource(R.drawable.wuyou_icon_collect)
                } ?: apply {
                    binding.collectIcon.setImageResource(R.drawable.wuyou_icon_uncollect)
                }
                binding.collectButton.isClickable = true
            }
        }
    }

    // 处理收藏操作
    private fun handleCollect() {
        // Disabled for the whole operation so repeated taps cannot start overlapping inserts or
        // deletes.
        binding.collectButton.isClickable = false
        lifecycleScope.launch(Dispatchers.IO) {
            // 拿到记录数据库对象
            val recordDatabase = MemeDatabaseHolder.getDatabase(this@WuyouMemeDetailActivity)
            // A null database leaves memeDao null, which sends control to the insert branch, where
            // the ?. call does nothing before the UI update.
            val memeDao = recordDatabase?.memeDao()
            // 查询收藏记录表
            if (memeDao?.findById(this@WuyouMemeDetailActivity.id) != null) {
                // 从收藏夹移除
                memeDao
                    .delete(MemeDataBean(this@WuyouMemeDetailActivity.id, sourceUrl))
                // View changes must happen on the main thread, so this switches away from the IO
                // dispatcher.
                withContext(Dispatchers.Main) {
                    binding.collectIcon.setImageResource(R.drawable.wuyou_icon_uncollect)
                    ToastUtils.showLong("取消收藏成功")
                    binding.collectButton.isClickable = true
                }
            } else {
                // 添加到收藏夹
                memeDao?.insert(
                    MemeDataBean(
                        this@WuyouMemeDetailActivity.id,
                        sourceUrl
                    )
                )
                withContext(Dispatchers.Main) {
                    binding.collectIcon.setImageResource(R.drawable.wuyou_icon_collect)
                    ToastUtils.showLong("收藏成功")
                    binding.collectButton.isClickable = true
                }
            }
        }
    }
}
