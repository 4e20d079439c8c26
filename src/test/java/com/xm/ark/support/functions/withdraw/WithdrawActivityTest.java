/*
 * Drives WithdrawActivity with a user identity and the empty account service. It feeds the page
 * account data through EventBus and listens on the same bus for withdraw events. The test class
 * itself is the subscriber: onWithdraw records whether any WithdrawEvent whose what is 1 arrives
 * while it is registered.
 */
package com.xm.ark.support.functions.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.base.common.account.CoinBean;
import com.xm.ark.base.common.account.UserEvent;
import com.xm.ark.base.common.account.UserInfoBean;
import com.xm.ark.base.common.events.WithdrawEvent;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.support.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityTest {

    /**
     * Once set it stays set, because each event is OR-ed in.
     */
    private boolean withdrawStarted;

    @Subscribe
    public void onWithdraw(WithdrawEvent event) {
        withdrawStarted |= event.getWhat() == 1;
    }

    /**
     * The page shows the account figures it gets. A logged-in user with fewer than 10000 coins
     * starts no withdraw, neither by a later resume of the page nor by a tap.
     */
    @Test
    public void showsTheAccountAndHoldsTheGate() {
        Application app = RuntimeEnvironment.getApplication();
        SceneAdParams params = SceneAdParams.builder().build();
        // Set by reflection before AdSdkManager.init, so the SDK starts with a user identity.
        ReflectionHelpers.setField(params, "userIdentify", "user-1");
        AdSdkManager.init(app, params);
        // the account service is the interface's own EmptyService: no account from a server
        ModuleService.register(IUserService.class, new IUserService.EmptyService(), app);

        ActivityController<WithdrawActivity> controller = Robolectric.buildActivity(WithdrawActivity.class).setup();
        WithdrawActivity page = controller.get();
        UserInfoBean info = new UserInfoBean();
        CoinBean coin = new CoinBean();
        coin.setCoin(5000);
        coin.setTodayCoin(120);
        info.setUserCoin(coin);
        // The page takes account data from a UserEvent on the default bus; the figures are checked
        // straight after the post.
        EventBus.getDefault().post(new UserEvent(2, info));
        assertEquals("5000", ((TextView) page.findViewById(R.id.sceneadsdk_withdraw_total_coin_tv)).getText().toString());
        assertTrue(((TextView) page.findViewById(R.id.sceneadsdk_withdraw_today_reward_tv)).getText().toString().contains("120"));

        // Registered only after the figures were posted, so only events from the resume and the
        // tap are counted.
        EventBus.getDefault().register(this);
        // Pausing and then resuming runs the page's resume path again, as returning to it would.
        controller.pause().resume();
        page.findViewById(R.id.sceneadasdk_withdraw_dialog_withdraw_btn).performClick();
        EventBus.getDefault().unregister(this);
        // 5000 coins is under the 10000 gate, so neither step may post a start.
        assertFalse(withdrawStarted);
    }
}
