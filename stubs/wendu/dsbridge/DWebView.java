// Stand-in for DSBridge's wendu.dsbridge.DWebView (no registry here serves DSBridge), written from the
// project's callers over the platform WebView. Native handler objects are registered by namespace; a page
// calls one of their @JavascriptInterface methods by name through the "_dsbridge" object:
//     _dsbridge.call("name" or "namespace.name", '{"data": {...}, "callback": "fnName"}')
// A handler (JSONObject) answers at once; call() returns {"code":0,"data":value}. A handler
// (JSONObject, CompletionHandler) answers later: each answer runs fnName({"data":value,"complete":bool})
// in the page, and the final one deletes fnName. An unknown name or a failing handler gives {"code":-1}.
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DWebView extends WebView {

    private final Map<String, List<Object>> javascriptObjects = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Gate(), "_dsbridge");
    }

    /** Adds a handler object under a namespace (null or "" for the default one); earlier objects are searched first. */
    public void addJavascriptObject(Object object, String namespace) {
        if (object == null) {
            return;
        }
        String key = namespace == null ? "" : namespace;
        List<Object> objects = javascriptObjects.get(key);
        if (objects == null) {
            objects = new ArrayList<>();
            javascriptObjects.put(key, objects);
        }
        objects.add(object);
    }

    public void removeJavascriptObject(String namespace) {
        javascriptObjects.remove(namespace == null ? "" : namespace);
    }

    /** Whether a native handler of this name ("name" or "namespace.name") is registered. */
    public boolean checkMethod(String name) {
        return findHandler(name) != null;
    }

    private Object[] findHandler(String name) {
        if (name == null) {
            return null;
        }
        int dot = name.lastIndexOf('.');
        List<Object> objects = javascriptObjects.get(dot < 0 ? "" : name.substring(0, dot));
        String methodName = name.substring(dot + 1);
        if (objects == null) {
            return null;
        }
        for (Object object : objects) {
            for (Method method : object.getClass().getMethods()) {
                Class<?>[] types = method.getParameterTypes();
                if (method.getName().equals(methodName) && method.isAnnotationPresent(JavascriptInterface.class)
                        && types.length >= 1 && types.length <= 2 && types[0] == JSONObject.class
                        && (types.length == 1 || types[1] == CompletionHandler.class)) {
                    return new Object[]{object, method};
                }
            }
        }
        return null;
    }

    /** Runs a handler as a page call does; returns the JSON answer of call(). */
    String call(String name, String argument) {
        try {
            Object[] handler = findHandler(name);
            if (handler == null) {
                return "{\"code\":-1}";
            }
            JSONObject args = argument == null || argument.isEmpty() ? new JSONObject() : new JSONObject(argument);
            JSONObject data = args.optJSONObject("data");
            Method method = (Method) handler[1];
            Object result = method.getParameterTypes().length == 2
                    ? method.invoke(handler[0], data, new PageCallback(args.optString("callback")))
                    : method.invoke(handler[0], data);
            return new JSONObject().put("code", 0).put("data", result == null ? JSONObject.NULL : result).toString();
        } catch (Exception e) {
            return "{\"code\":-1}";
        }
    }

    private void runInPage(String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            mainHandler.post(() -> evaluateJavascript(script, null));
        }
    }

    private final class Gate {
        @JavascriptInterface
        public String call(String name, String argument) {
            return DWebView.this.call(name, argument);
        }
    }

    private final class PageCallback implements CompletionHandler {
        private final String callback;

        PageCallback(String callback) {
            this.callback = callback;
        }

        private void answer(String value, boolean complete) {
            if (callback.isEmpty()) {
                return;
            }
            String reply;
            try {
                reply = new JSONObject().put("data", value == null ? JSONObject.NULL : value)
                        .put("complete", complete).toString();
            } catch (Exception e) {
                return;
            }
            String fn = "window[" + JSONObject.quote(callback) + "]";
            runInPage("if(" + fn + "){" + fn + "(" + reply + ");" + (complete ? "delete " + fn + ";" : "") + "}");
        }

        @Override
        public void complete(String retValue) {
            answer(retValue, true);
        }

        @Override
        public void complete() {
            answer(null, true);
        }

        @Override
        public void setProgressData(String value) {
            answer(value, false);
        }
    }
}
