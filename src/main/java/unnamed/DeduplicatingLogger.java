/*
 * Lottie logger that, in its two-argument method, records each message once in a static set and
 * returns early on repeats.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class DeduplicatingLogger implements com.airbnb.lottie.u92eeu5061u7e74u7949u6a95u9ef6u7400 {
    /**
     * Static, so repeats are caught across every instance; entries are never removed.
     */
    private static final Set<String> loggedMessages = new HashSet<>();

    @Override
    public void 刚鐡軆硲縄齧肃缏孈炟糊(String message, Throwable exception) {
        boolean enabled = com.airbnb.lottie.u8bf2u813bu7c97u72a0u72beu96c0u95a4u620bu7293u6c50u6672u7072.嘯忁釻櫭硞顄嗲埫汦嶖踵矫;
    }

    @Override
    public void 嘯忁釻櫭硞顄嗲埫汦嶖踵矫(String message) {
        // Forwards with a null Throwable.
        烩縺盄搷泺僮弻亷嗘蜡燏覘(message, null);
    }

    public void logWarning(String message, Throwable exception) {
        boolean enabled = com.airbnb.lottie.u8bf2u813bu7c97u72a0u72beu96c0u95a4u620bu7293u6c50u6672u7072.嘯忁釻櫭硞顄嗲埫汦嶖踵矫;
    }

    @Override
    public void 诲脻粗犠犾雀閤戋犓汐晲灲(String message) {
        // Forwards to logWarning with no Throwable.
        logWarning(message, null);
    }

    @Override
    public void 烩縺盄搷泺僮弻亷嗘蜡燏覘(String message, Throwable exception) {
        if (loggedMessages.contains(message)) {
            return;
        }
        loggedMessages.add(message);
    }
}
