/*
 * ARouter interceptor that redirects any navigation whose URI contains a given marker to another
 * route, appending the whole URL in URL-encoded form. The redirect happens only while
 * ConfigFlags.getFlag() is non-empty; the original navigation is then interrupted. In every other
 * case the postcard continues unchanged. init stores the context, which process does not use.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;
import com.calvevan.app.StringDecoder;

import java.net.URLDecoder;
import java.net.URLEncoder;

@Interceptor(
        name = "",
        priority = 11)
public class WebUrlInterceptor implements IInterceptor {

    private String tag = WebUrlInterceptor.class.getSimpleName();
    private Context appContext;

    @Override
    public void init(Context context) {
        this.appContext = context;
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        Uri uri = postcard.getUri();
        String encodedUrl = null;
        boolean shouldIntercept = false;

        if (uri != null && uri.toString()
                .contains(StringDecoder.lookup(""))) {
            String url = uri.toString();

            if (url.contains(StringDecoder.lookup(""))) {
                // The split point lies 9 characters past the start of the marker; the text before
                // it is kept as it stands and the rest is treated as the tail.
                int startIndex = url.indexOf(StringDecoder.lookup("")) + 9;
                String endpoint = url.substring(startIndex);
                String prefix = url.substring(
                        0, url.indexOf(StringDecoder.lookup("")) + 9);
                // The tail is decoded before the whole string is encoded, so an already encoded
                // tail is not encoded twice: a tail a%2Fb decodes to a/b and ends up as a%2Fb
                // again.
                encodedUrl = URLEncoder.encode(
                        prefix + URLDecoder.decode(endpoint));
            } else {
                encodedUrl = URLEncoder.encode(url);
            }

            shouldIntercept = true;
        }

        if (shouldIntercept) {
            // Matching URIs are redirected only while the flag holds a non-empty value.
            if (!TextUtils.isEmpty(ConfigFlags.getFlag())) {
                try {
                    if (encodedUrl != null) {
                        ARouter.getInstance()
                                .build(Uri.parse(
                                        StringDecoder.lookup("")
                                                + encodedUrl))
                                .navigation();
                    } else {
                        ARouter.getInstance()
                                .build(StringDecoder.lookup(""))
                                .navigation();
                    }
                } catch (Exception e) {
                }
                // Interrupting stops the original navigation, leaving the redirect above in its
                // place, even if that redirect threw.
                callback.onInterrupt(null);
            } else {
                // With the flag empty, a matching URI passes through untouched.
                callback.onContinue(postcard);
            }
        } else {
            callback.onContinue(postcard);
        }
    }
}
