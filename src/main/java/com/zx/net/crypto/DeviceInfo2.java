/*
 * Assembles request parameters and JSON payloads that describe the app and device, and sets up the
 * shared HTTPS client. buildParams combines the device id prefix, the session id, Base64 forms of
 * buildAppSignInfo and buildBaseInfo, one fixed pair and the caller's input. buildFullInfo extends
 * buildBaseInfo with root, storage, auth and manifest details. The static initializer fills
 * certificates, which loadCertificate wraps with header and footer lines through buildEncodedBlock
 * before parsing. initHttpClient builds httpClient from a logging interceptor, a network check and
 * the socket factory from c(), and leaves it unchanged if any step throws.
 */
package com.zx.net.crypto;

import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.calvevan.app.StringDecoder;
import com.zx.module.annotation.Java2C;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Locale;

import javax.net.ssl.SSLSocketFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo2 {
    /**
     * Filled once by h() in the static initializer. loadCertificate reads only index 0, so an
     * empty array makes it throw ArrayIndexOutOfBoundsException.
     */
    public static final String[] certificates;

    /**
     * Null until initHttpClient succeeds; a failed run there logs the error and keeps whatever
     * value was already here.
     */
    public static HttpConfig httpClient;

    static {
        // g() runs before h() and its return value is discarded; only h() supplies certificates.
        g();
        certificates = h();
    }

    /**
     * Every key comes from StringDecoder. A null session id is stored as an empty string, so that
     * entry never holds null. If building or encoding the sign info throws, neither Base64 entry
     * is added, but the map is still returned with the fixed pair and the input.
     */
    public static HashMap<String, String> buildParams(String input) {
        HashMap<String, String> params = new HashMap<>();

        String deviceId = ConfigStore.extractPrefix(ConfigStore.deviceId);
        params.put(StringDecoder.decode(""), deviceId);

        String sessionKey = StringDecoder.decode("");
        String sessionId = ConfigStore.sessionId;
        params.put(sessionKey, sessionId == null ? "" : sessionId);

        try {
            // App信息
            JSONObject appSignInfo = buildAppSignInfo();
            // NO_WRAP keeps the Base64 text on one line so it fits a single parameter value; UTF-8
            // is used both ways, and Base64 output is plain ASCII.
            String encodeToString = new String(Base64.encode(appSignInfo.toString().getBytes(StandardCharsets.UTF_8),
                    Base64.NO_WRAP), StandardCharsets.UTF_8);
            Logger.logInfo(StringDecoder.decode("") + encodeToString);
            params.put(StringDecoder.decode(""), encodeToString);

            // 基础信息
            JSONObject baseInfo = buildBaseInfo();
            encodeToString = new String(Base64.encode(baseInfo.toString().getBytes(StandardCharsets.UTF_8),
                    Base64.NO_WRAP), StandardCharsets.UTF_8);
            Logger.logInfo(StringDecoder.decode("") + encodeToString);
            params.put(StringDecoder.decode(""), encodeToString);
        } catch (Exception e) {
            Logger.logWarning(TextBuilder.newBuilder(StringDecoder.decode(""))
                    .append(e.getMessage()).toString());
        }
        // These two puts sit outside the try block, so they are present even when the JSON steps
        // fail; a decoded key equal to an earlier one overwrites that entry.
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        params.put(StringDecoder.decode(""), input);

        return params;
    }

    /**
     * Collects package name, locale country and language, model, supported ABIs and one system
     * property into one object; a JSONException stops filling and returns only the keys put so
     * far.
     */
    public static JSONObject buildDeviceInfo() {
        JSONObject deviceInfos = new JSONObject();
        try {
            deviceInfos.put(StringDecoder.decode(""), StringDecoder.decode(""));

            deviceInfos.put(StringDecoder.decode(""), ConfigStore.packageName);

            String countryKey = StringDecoder.decode("");
            PackageManager packageManager = DeviceUtil.packageManager;
            // 获取国家
            deviceInfos.put(countryKey, Locale.getDefault().getCountry());

            // 语系
            String language = Locale.getDefault().getLanguage();
            deviceInfos.put(StringDecoder.decode(""), language);

            // 手机型号
            deviceInfos.put(StringDecoder.decode(""), Build.MODEL);

            deviceInfos.put(StringDecoder.decode(""), DeviceUtil.getAbis());

            deviceInfos.put(StringDecoder.decode(""), DeviceUtil.getSystemProperty(StringDecoder.decode("")));
        } catch (JSONException e) {
            Logger.logWarning(TextBuilder.newBuilder(StringDecoder.decode(""))
                    .append(e.getMessage()).toString());
        }
        return deviceInfos;
    }

    /**
     * The entry holding ConfigStore.spareDString is added only when ConfigStore.spareC matches the
     * decoded value; TextUtils.equals counts two nulls as equal and one null as unequal.
     */
    public static JSONObject buildBaseInfo() {
        JSONObject baseInfo = new JSONObject();
        try {
            baseInfo.put(StringDecoder.decode(""), ConfigStore.spareB);

            baseInfo.put(StringDecoder.decode(""), ConfigStore.channel);

            if (TextUtils.equals(StringDecoder.decode(""), ConfigStore.spareC)) {
                baseInfo.put(StringDecoder.decode(""),
                        ConfigStore.spareDString);
            }

            baseInfo.put(StringDecoder.decode(""), ConfigStore.spareE);

            // 主ABI类型
            baseInfo.put(StringDecoder.decode(""), Build.CPU_ABI);
        } catch (JSONException e) {
            Logger.logWarning(TextBuilder.newBuilder(StringDecoder.decode(""))
                    .append(e.getMessage()).toString());
        }
        return baseInfo;
    }

    /**
     * Starts from buildBaseInfo and nests a cache object (root flag as 1 or 0 plus stored index,
     * phase and retry count) and an auth object. Errors while reading the auth fields or the
     * manifest meta-data are logged and leave partial or default values; only a JSONException from
     * the outer puts ends the method early, returning what was added.
     */
    public static JSONObject buildFullInfo() {
        JSONObject result = buildBaseInfo();
        try {
            // storage is used directly, so AppContext.Holder.instance and its storage must be set
            // before this method runs.
            Storage storage = AppContext.Holder.instance.storage;
            JSONObject deviceCacheInfo = new JSONObject();
            deviceCacheInfo.put(StringDecoder.decode(""), DeviceUtil.isRooted()
                    ? 1 : 0);

            deviceCacheInfo.put(StringDecoder.decode(""),
                    storage.loadIndex());
            deviceCacheInfo.put(StringDecoder.decode(""),
                    storage.loadPhase());
            deviceCacheInfo.put(StringDecoder.decode(""),
                    storage.loadRetries());
            result.put(StringDecoder.decode(""), deviceCacheInfo);
            String appInfoKey = StringDecoder.decode("");
            AuthInfo authInfo = AuthInfo.Holder.instance;
            JSONObject appInfo = new JSONObject();
            try {
                appInfo.put(StringDecoder.decode(""), authInfo.appId);
                appInfo.put(StringDecoder.decode(""), authInfo.appSecret);
                appInfo.put(StringDecoder.decode(""), authInfo.token);
            } catch (Exception e) {
                Logger.logThrowable(e);
            }
            result.put(appInfoKey, appInfo);

            String needSignatureKey = StringDecoder.decode("");
            // Starts as false, so a failed package lookup still yields 0 instead of dropping the
            // entry.
            boolean needSignature = false;
            try {
                needSignature =
                        AppInfo.getMetaData(ConfigStore.appContext)
                                .getBoolean(StringDecoder.decode(""));
            } catch (PackageManager.NameNotFoundException e) {
                Logger.logThrowable(e);
            }
            result.put(needSignatureKey, needSignature ? 1 : 0);
            result.put(StringDecoder.decode(""), AppInfo.getMetaDataStrings());
        } catch (JSONException e) {
            Logger.logWarning(TextBuilder.newBuilder(StringDecoder.decode(""))
                    .append(e.getMessage()).toString());
        }
        return result;
    }

    /**
     * Hashes each signing certificate with the decoded digest algorithm and hex-encodes it. Each
     * pass overwrites basicSignatures, so with several signatures only the last one is reported;
     * with none, or if SignatureUtil throws, the decoded default value is kept.
     */
    public static JSONObject buildAppSignInfo() throws JSONException {
        JSONObject appInfo = new JSONObject();
        appInfo.put(StringDecoder.decode(""),
                ConfigStore.packageName);

        String basicSignatures = StringDecoder.decode("");
        try {
            Signature[] signatures =
                    SignatureUtil.getSignatures(ConfigStore.packageName);
            if (signatures != null) {
                for (Signature signature : signatures) {
                    // 获取签名
                    String keyAlgorithm = StringDecoder.decode("");
                    byte[] bytes = signature.toByteArray();
                    // Used when the algorithm is unavailable, and it still replaces any hash from
                    // an earlier pass.
                    String signatureHash = StringDecoder.decode("");
                    try {
                        MessageDigest messageDigest =
                                MessageDigest.getInstance(keyAlgorithm);
                        if (messageDigest != null) {
                            byte[] digest = messageDigest.digest(bytes);
                            StringBuilder hexBuilder = new StringBuilder();
                            for (byte b : digest) {
                                // OR with 0x100 forces three hex digits, so substring(1, 3) gives
                                // exactly two and keeps leading zeros: byte 0x0A gives 10a then
                                // 0a, and byte -1 gives 1ff then ff.
                                hexBuilder.append(Integer.toHexString(0x100 | (b & 0xFF))
                                        .substring(1, 3));
                            }
                            signatureHash = hexBuilder.toString();
                        }
                    } catch (NoSuchAlgorithmException e) {
                        Logger.logThrowable(e);
                    }
                    basicSignatures = signatureHash;
                }
            }
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
        appInfo.put(StringDecoder.decode(""), basicSignatures);

        String processName = ConfigStore.processName;
        appInfo.put(StringDecoder.decode(""), processName);

        return appInfo;
    }

    /**
     * Parses the first entry of certificates after wrapping it; getBytes here uses the platform
     * default charset, and text that does not form a valid certificate raises
     * CertificateException.
     */
    public static X509Certificate loadCertificate() throws CertificateException {
        CertificateFactory certificateFactory =
                CertificateFactory.getInstance(StringDecoder.decode(""));
        String encodedBlock = buildEncodedBlock(certificates[0]);
        return (X509Certificate) certificateFactory
                .generateCertificate(new ByteArrayInputStream(encodedBlock.getBytes()));
    }

    /**
     * Builds a text block in three parts: a header line of padding and decoded pieces, the input
     * body with blank lines removed and each other line cut short, then a matching footer line.
     */
    public static String buildEncodedBlock(String input) {
        StringBuffer stringBuffer = new StringBuffer();
        appendPadding(stringBuffer);
        stringBuffer.append(StringDecoder.decode(""));
        stringBuffer.append(StringDecoder.decode(""));
        stringBuffer.append(StringDecoder.decode(""));
        stringBuffer.append(StringDecoder.decode(""));
        stringBuffer.append(StringDecoder.decode(""));
        stringBuffer.append(StringDecoder.decode(""));
        appendPadding(stringBuffer);
        stringBuffer.append("\n");

        StringBuilder mBuilder = new StringBuilder();
        try {
            BufferedReader br = new BufferedReader(
                    new InputStreamReader(new ByteArrayInputStream(
                            input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8));
            String line;
            while ((line = br.readLine()) != null) {
                String trimStr = line.trim();
                // Blankness is tested on the trimmed line but the cut uses the untrimmed one, so
                // trailing spaces count among the five dropped characters. Lines are joined with
                // no separator, so the body becomes one line. A non-blank line shorter than five
                // characters gives a negative end index, append throws, and the catch logs it,
                // leaving the body ending before that line.
                if (!trimStr.equals("")) {
                    // each non-empty line drops its last 5 characters
                    mBuilder.append(line, 0, line.length() - 5);
                }
            }
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
        // The newline goes before the footer because the joined body has none of its own.
        stringBuffer.append(mBuilder.toString());
        stringBuffer.append("\n");
        appendPadding(stringBuffer);
        stringBuffer.append(StringDecoder.decode(""));
        stringBuffer.append(StringDecoder.decode(""));
        stringBuffer.append(StringDecoder.decode(""));
        stringBuffer.append(StringDecoder.decode(""));
        stringBuffer.append(StringDecoder.decode(""));
        stringBuffer.append(StringDecoder.decode(""));
        appendPadding(stringBuffer);
        stringBuffer.append("\n");
        return stringBuffer.toString();
    }

    /**
     * Appends the decoded unit exactly five times; each header and footer line uses it twice, on
     * both sides.
     */
    public static void appendPadding(StringBuffer sb) {
        for (int i = 0; i < 5; i++) {
            sb.append(StringDecoder.decode(""));
        }
    }

    @Java2C.Method2C
    private static native String[] g();

    @Java2C.Method2C
    private static native String[] h();

    @Java2C.Method2C
    private static native SSLSocketFactory c()
            throws CertificateException, IOException, KeyStoreException,
            NoSuchAlgorithmException, KeyManagementException;


    /**
     * Declares the same checked exceptions as c(), so callers must handle certificate, I/O, key
     * store and TLS setup errors.
     */
    @Java2C.Method2C
    public static native void a(HttpURLConnection conn)
            throws CertificateException, IOException, KeyStoreException,
            NoSuchAlgorithmException, KeyManagementException;

    /**
     * Each call builds a fresh config and replaces httpClient only after every step succeeds; any
     * Throwable, including the NullPointerException raised for a null factory, is logged and
     * printed, and httpClient keeps its old value.
     */
    public static void initHttpClient() {
        try {
            HttpConfig.Builder builder = new HttpConfig.Builder();
            LoggingInterceptor loggingInterceptor = new LoggingInterceptor(Logger.Holder.instance.sink, 5);
            builder.interceptors.add(loggingInterceptor);

            // Fails the request when no network is available
            Interceptor2 rewriteRequestInterceptor =
                    chain -> {
                        // Checked on every request that passes through this chain; with no network
                        // it throws before proceed, so no connection is attempted.
                        boolean networkAvailable =
                                DeviceUtil.isNetworkAvailable(ConfigStore.appContext, true);
                        if (!networkAvailable) {
                            throw new IllegalStateException(StringDecoder.decode(""));
                        }

                        // The cast requires the chain to be a RealInterceptorChain; any other
                        // implementation raises ClassCastException.
                        RealInterceptorChain realChain = (RealInterceptorChain) chain;
                        return realChain.proceed(realChain.request, realChain.connection);
                    };
            builder.interceptors.add(rewriteRequestInterceptor);
            SSLSocketFactory sslSocketFactory = c();
            if (sslSocketFactory == null) {
                throw new NullPointerException(StringDecoder.decode(""));
            }
            builder.sslSocketFactory = sslSocketFactory;
            httpClient = new HttpConfig(builder);
        } catch (Throwable e) {
            Logger.logThrowable(e);
            e.printStackTrace();
        }
    }

}
