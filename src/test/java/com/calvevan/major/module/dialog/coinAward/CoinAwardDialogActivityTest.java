/*
 * Starts the coin award page offline with a JSON reward in its intent. It checks that the title
 * ticker shows the reward and that the close button finishes the activity.
 */
package com.calvevan.major.module.dialog.coinAward;

import static com.xm.wifi.NetworkKt.offline;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.calvevan.app.StringDecoder;
import com.calvevan.major.R;
import com.xm.ark.support.views.ticker.TickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CoinAwardDialogActivityTest {

    @Before
    public void startOffline() {
        // Being offline before each test makes the page's ad loads fail instead of reaching a
        // network.
        offline();
    }

    /** The award page shows the reward it is given; its flow ad and video get no fill; close closes it. */
    @Test
    public void showsTheAwardAndCloses() {
        // The payload goes in as a JSON string under a key from StringDecoder.lookup. Its reward
        // field, 66, is what the ticker must show.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoinAwardDialogActivity.class)
                .putExtra(StringDecoder.lookup(""), "{\"reward\":\"66\",\"allCoin\":\"1000\",\"exchangeMoney\":\"0.1\"}");
        CoinAwardDialogActivity page = Robolectric.buildActivity(CoinAwardDialogActivity.class, intent).setup().get();
        assertEquals("66", ((TickerView) page.findViewById(R.id.tv_coin_award_dialog_title)).getText());
        page.findViewById(R.id.iv_coin_award_dialog_close).performClick();
        assertTrue(page.isFinishing());
    }
}
