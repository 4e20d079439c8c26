/*
 * Runs the safe-detect screen: two scan rings counter-rotate for about ten seconds, a list of
 * detection items reports its scroll ticks, and ads load into the view model. Setup happens in
 * initView, which marks the page, loads ads and starts the rotation. playEntryAnimation slides the
 * content in and then shows the feed ad. When the view model's close signal posts true after the
 * interstitial step, the detecting layout gives way to the result layout. A static flag lets one
 * back press skip its click report.
 */
package com.xm.wifi.safedetect;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SizeUtils;
import com.calvevan.app.StringDecoder;
import com.calvevan.major.base.utils.ext.NetworkExt;
import com.xm.wifi.activity.ARouterShellActivity;
import com.xm.wifi.databinding.FragmentSafeDetectBinding;
import com.xm.wifi.fragment.BaseBindingFragment;
import com.xm.wifi.safedetect.data.DetectListAdapter;

import unnamed.MainThreadHandler;
import unnamed.ReportHelper;

@Route(path = "/wifi/SafetyDetectFragment")
public class SafeDetectFragment extends BaseBindingFragment<FragmentSafeDetectBinding> implements DetectListAdapter.ScrollTextListener {
    private SafeDetectViewModel viewModel;
    private DetectListAdapter adapter;
    /**
     * Static, so every instance shares it; when set, the next back press skips its click report.
     */
    public static boolean backPressed=false;

    @Override
    protected void initView() {
        // playEntryAnimation and the view model's showInterstitialAd set these page markers too,
        // so the last one to run decides the page that onBackPressed later reports against.
        ARouterShellActivity.currentPage = StringDecoder.lookup("");
        ReportHelper.setPage(StringDecoder.lookup(""));

        viewModel = getViewModel(this, SafeDetectViewModel.class);
        // The view model posts true here once its interstitial closes or fails to show.
        viewModel.getCloseSignal().observe(this, b -> {
            onStateChanged(b);
        });
        setupRecyclerView();
        // Ads start loading before the entry animation; this one call creates the feed,
        // interstitial and banner workers, and the banner renders into adContainer.
        viewModel.loadFeedAd(binding.adContainer);
        startRotation();
    }

    @Override
    public void lazyLoad() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }

    private void startRotation() {
        // The outer ring turns a full clockwise turn per second and the inner ring a
        // counter-clockwise one; with repeat count 9 each runs 10 times, so the scan lasts about
        // 10 seconds.
        final ObjectAnimator forwardAnimator = ObjectAnimator.ofFloat(binding.ivScanOuter, StringDecoder.lookup(""), 0, 360);
        final ObjectAnimator backwardAnimator = ObjectAnimator.ofFloat(binding.ivScanInner, StringDecoder.lookup(""), 0, -360);

        forwardAnimator.setDuration(1000);
        backwardAnimator.setDuration(1000);
        forwardAnimator.setRepeatCount(9);
        backwardAnimator.setRepeatCount(9);
        forwardAnimator.setInterpolator(new LinearInterpolator());
        backwardAnimator.setInterpolator(new LinearInterpolator());
        forwardAnimator.setRepeatMode(ObjectAnimator.RESTART);
        backwardAnimator.setRepeatMode(ObjectAnimator.RESTART);
        // Only the forward animator has a listener; both share duration and repeat count, so they
        // finish together and this end callback stops both and hides the scan layout.
        forwardAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                binding.ivScanOuter.clearAnimation();
                forwardAnimator.cancel();
                forwardAnimator.removeAllListeners();
                backwardAnimator.cancel();
                backwardAnimator.removeAllListeners();
                binding.ivScanInner.clearAnimation();
                binding.scanLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        forwardAnimator.start();
        backwardAnimator.start();
    }

    private void onStateChanged(Boolean event) {
        // Only true swaps the layouts; false leaves the detecting layout on screen.
        if (event) {
            binding.detectingLayout.setVisibility(View.GONE);
            binding.resultLayout.setVisibility(View.VISIBLE);
        }
    }

    private void loadAd() {
        // Shows the feed ad only if loadFeedAd has already created its worker; otherwise nothing
        // happens.
        viewModel.showFeedAd();
    }

    private void setupRecyclerView() {
        adapter = new DetectListAdapter(false,this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setNestedScrollingEnabled(false);
        // Adds 4dp above and below every item, so neighbouring items sit 8dp apart with 4dp at the
        // list's ends.
        binding.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect,
                                       @NonNull View view,
                                       @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                outRect.top = SizeUtils.dp2px(4);
                outRect.bottom = SizeUtils.dp2px(4);
            }
        });
        // The adapter is already attached, so these items appear as soon as the data is set.
        adapter.setData(viewModel.getSettings().getItems());
    }

    @Override
    public void playEntryAnimation() {
        ARouterShellActivity.currentPage = StringDecoder.lookup("");
        ReportHelper.setPage(StringDecoder.lookup(""));

        // Starts one full own height below the resting place and slides up to it over 500ms; x
        // stays fixed.
        TranslateAnimation ta = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                1.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f);
        ta.setDuration(500);
        // Content must be visible before the animation starts, or the slide would not be seen.
        binding.contentLayout.setVisibility(View.VISIBLE);
        binding.emptyLayout.setVisibility(View.GONE);
        // When offline the network info block is hidden, and nothing here shows it again later.
        if (!NetworkExt.isConnected()) {
            binding.networkInfoLayout.setVisibility(View.GONE);
        }
        binding.contentLayout.startAnimation(ta);
        // With the 800ms delay, the feed ad shows about 300ms after the 500ms slide ends.
        MainThreadHandler.postDelayed(() -> {
            loadAd();
        }, 800);

    }

    @Override
    protected FragmentSafeDetectBinding createBinding(@NonNull LayoutInflater inflater, ViewGroup container) {
        return FragmentSafeDetectBinding.inflate(inflater);
    }

    @Override
    public boolean onBackPressed() {
        // report the back press unless the flag was set
        if(backPressed==false){
            ReportHelper.reportClick(ARouterShellActivity.currentPage,StringDecoder.lookup(""));
        }else{
            // Clearing the flag limits the suppression to one press; the next press reports again.
            backPressed=false;
        }
        return super.onBackPressed();
    }

    @Override
    public void onScrollTextChanged(int index, String text) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
        // Without a layout manager the method returns early, so the label text is not updated
        // either.
        if (layoutManager == null) {
            return;
        }
        // Passes the last fully visible position, the tick index, the list view and the item count
        // to the shared reporter.
        ScrollReporter.getInstance()
                .withPosition(layoutManager.findLastCompletelyVisibleItemPosition())
                .report(index, binding.recyclerView, adapter.getItems().size());
        binding.tvDetectText.setText(text);
    }
}
