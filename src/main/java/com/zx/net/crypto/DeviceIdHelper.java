/*
 * Picks one device-identifier supplier per process from the device manufacturer name and exposes
 * it through a three-step contract: isAvailable checks that the provider exists, isSupported
 * prepares any connection, and getId fetches and caches the identifier. The suppliers use three
 * mechanisms: a bound service queried with a raw Binder transaction, a ContentProvider reached by
 * query or call, or a class loaded by name and invoked through reflection. For the service-based
 * suppliers, getId only issues a transaction once isSupported has produced a proxy. Results live
 * in cache fields, several of them static and shared across subclasses, so the first successful
 * read is reused.
 */
package com.zx.net.crypto;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Base64;

import com.calvevan.app.StringDecoder;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class DeviceIdHelper {

    public static Context appContext;
    public static boolean initialized = false;
    public static volatile DeviceIdHelper instance = null;

    /**
     * Assigned exactly once by the static initializer below; it stays null when the manufacturer
     * matches none of the known names.
     */
    public static final IdSupplier2 supplier;

    static {
        // 按厂商名选择标识提供方
        String manufacturer = Build.MANUFACTURER.toUpperCase();
        int index;
        // String switch pattern: the hash only narrows the candidates, and the equals check
        // confirms the match, since different names can share a hash code. A hash hit with a
        // different name, or an unknown hash, leaves index at -1.
        switch (manufacturer.hashCode()) {
            case -2053026509:
                index = manufacturer.equals(StringDecoder.lookup("")) ? 0 : -1;
                break;
            case -1881642058:
                index = manufacturer.equals(StringDecoder.lookup("")) ? 1 : -1;
                break;
            case -1712043046:
                index = manufacturer.equals(StringDecoder.lookup("")) ? 2 : -1;
                break;
            case -1706170181:
                index = manufacturer.equals(StringDecoder.lookup("")) ? 3 : -1;
                break;
            case -1134767290:
                index = manufacturer.equals(StringDecoder.lookup("")) ? 4 : -1;
                break;
            case -602397472:
                index = manufacturer.equals(StringDecoder.lookup("")) ? 5 : -1;
                break;
            case 89198:
                index = manufacturer.equals(StringDecoder.lookup("")) ? 6 : -1;
                break;
            case 89200:
                index = manufacturer.equals(StringDecoder.lookup("")) ? 7 : -1;
                break;
            case 2018896:
                index = manufacturer.equals(StringDecoder.lookup("")) ? 8 : -1;
                break;
            case 2255112:
                index = manufacturer.equals(StringDecoder.lookup("")) ? 9 : -1;
                break;
            case 2432928:
                index = manufacturer.equals(StringDecoder.lookup("")) ? 10 : -1;
                break;
            case 2634924:
                index = manufacturer.equals(StringDecoder.lookup("")) ? 11 : -1;
                break;
            case 68924490:
                index = manufacturer.equals(StringDecoder.lookup("")) ? 12 : -1;
                break;
            case 73239724:
                index = manufacturer.equals(StringDecoder.lookup("")) ? 13 : -1;
                break;
            case 74632627:
                index = manufacturer.equals(StringDecoder.lookup("")) ? 14 : -1;
                break;
            case 77852109:
                index = manufacturer.equals(StringDecoder.lookup("")) ? 15 : -1;
                break;
            case 630905871:
                index = manufacturer.equals(StringDecoder.lookup("")) ? 16 : -1;
                break;
            case 1670208650:
                index = manufacturer.equals(StringDecoder.lookup("")) ? 17 : -1;
                break;
            case 1972178256:
                index = manufacturer.equals(StringDecoder.lookup("")) ? 18 : -1;
                break;
            case 2141820391:
                index = manufacturer.equals(StringDecoder.lookup("")) ? 19 : -1;
                break;
            default:
                index = -1;
                break;
        }
        // Maps each matched index to a supplier type, several indexes sharing one type; -1 falls
        // to default and leaves supplier null.
        switch (index) {
            case 0:
            case 6:
            case 7:
            case 16:
                supplier = new ServiceSupplierD();
                break;
            case 1:
            case 5:
            case 10:
                supplier = new SignatureSupplier();
                break;
            case 2:
                supplier = new ServiceSupplierC();
                break;
            case 3:
            case 4:
            case 15:
                supplier = new ReflectiveSupplier();
                break;
            case 8:
                supplier = new EncodedServiceSupplier();
                break;
            case 9:
            case 11:
                supplier = new ProviderSupplierB();
                break;
            case 12:
            case 18:
            case 19:
                supplier = new ServiceSupplierB();
                break;
            case 13:
                supplier = new SpecialProviderSupplier();
                break;
            case 14:
                supplier = new ClientProviderSupplier();
                break;
            case 17:
                supplier = new ServiceSupplierA();
                break;
            default:
                supplier = null;
                break;
        }
    }

    public interface IdSupplier2 {
        /**
         * 获取设备标识
         *
         * @return 设备标识
         */
        String getId(Context context);

        /**
         * 准备获取标识所需的连接
         *
         * @return true - 准备成功，false - 准备失败
         */
        boolean isSupported(Context context);

        /**
         * 标识提供方是否存在
         *
         * @return true 存在，false 不存在或检查失败
         */
        boolean isAvailable(Context context);
    }

    /**
     * Sends the calling app's own package name, its signing-certificate digest and an alias in the
     * transaction, so transact writes three strings after the token.
     */
    public static class SignatureSupplier extends ServiceSupplier {

        public SignatureSupplier() {
            super(
                    StringDecoder.lookup(""),
                    StringDecoder.lookup(""),
                    StringDecoder.lookup(""),
                    StringDecoder.lookup("")
            );
        }

        @Override
        public String getAlias() {
            return StringDecoder.lookup("");
        }

        /**
         * Lazily filled with context.getPackageName() on first use and reused afterwards;
         * getSignatureHash fills it too, so either method can run first.
         */
        public String packageName3;

        @Override
        public String getPackageName(Context context) {
            if (TextUtils.isEmpty(packageName3)) {
                packageName3 = context.getPackageName();
            }
            return packageName3;
        }

        public String signatureHash;

        /**
         * 计算应用签名的摘要（十六进制）
         */
        @SuppressLint("PackageManagerGetSignatures")
        @Override
        public String getSignatureHash(Context context) {
            // Computed once per instance; any failure inside the try leaves signatureHash empty,
            // so the next call tries again.
            if (TextUtils.isEmpty(signatureHash)) {
                try {
                    if (TextUtils.isEmpty(packageName3)) {
                        packageName3 = context.getPackageName();
                    }
                    PackageInfo packageInfo = PackageHelper.getPackageInfo(
                            packageName3, PackageManager.GET_SIGNATURES);
                    Signature[] signatures = packageInfo.signatures;
                    if (signatures != null && signatures.length > 0) {
                        // Only the first signature in the array is digested.
                        byte[] cert = signatures[0].toByteArray();
                        cert = MessageDigest.getInstance(StringDecoder.lookup("")).digest(cert);

                        StringBuilder hexString = new StringBuilder();
                        for (byte each : cert) {
                            // The & binds before |, so each byte becomes a value from 0x100 to
                            // 0x1FF whose last two hex digits are kept. For example, 0x0A gives
                            // 0x10A, then "10a", then "0a", and -1 gives 0x1FF, then "ff". This
                            // always yields two lowercase digits per byte.
                            String sin = Integer.toHexString(0xFF & each | 0x100);
                            hexString.append(sin.substring(1, 3));
                        }
                        signatureHash = hexString.toString();
                    }
                } catch (Throwable e) {
                }
            }
            return signatureHash;
        }
    }

    /**
     * All four connection strings are Base64-decoded before they reach the base constructor;
     * transactions use code 2 instead of the default 1.
     */
    public static class EncodedServiceSupplier extends ServiceSupplier {

        public EncodedServiceSupplier() {
            super(
                    decodeBase64(StringDecoder.lookup("")),
                    decodeBase64(StringDecoder.lookup("")),
                    decodeBase64(StringDecoder.lookup("")),
                    decodeBase64(StringDecoder.lookup("")));
        }

        @Override
        public int getType() {
            return 2;
        }

        /**
         * Decodes with Base64.DEFAULT and turns the bytes into text with the platform default
         * charset.
         */
        public static String decodeBase64(String encoded) {
            return new String(Base64.decode(encoded, Base64.DEFAULT));
        }
    }

    /**
     * Binds by explicit component with no action set, and overrides the transaction code to 2.
     */
    public static class ServiceSupplierA extends ServiceSupplier {

        public ServiceSupplierA() {
            super(
                    StringDecoder.lookup(""),
                    StringDecoder.lookup(""),
                    null,
                    StringDecoder.lookup("")
            );
        }

        @Override
        public int getType() {
            return 2;
        }
    }

    /**
     * With serviceName null, isSupported targets the package with setPackage plus an action
     * instead of an explicit component.
     */
    public static class ServiceSupplierB extends ServiceSupplier {

        public ServiceSupplierB() {
            super(
                    StringDecoder.lookup(""),
                    null,
                    StringDecoder.lookup(""),
                    StringDecoder.lookup("")
            );
        }
    }

    /**
     * Component-only binding with no action, keeping the default transaction code 1.
     */
    public static class ServiceSupplierC extends ServiceSupplier {

        public ServiceSupplierC() {
            super(
                    StringDecoder.lookup(""),
                    StringDecoder.lookup(""),
                    null,
                    StringDecoder.lookup(""));
        }
    }

    /**
     * Component-only binding with no action, keeping the default transaction code 1.
     */
    public static class ServiceSupplierD extends ServiceSupplier {

        public ServiceSupplierD() {
            super(
                    StringDecoder.lookup(""),
                    StringDecoder.lookup(""),
                    null,
                    StringDecoder.lookup(""));
        }
    }

    /**
     * 基于绑定服务（Binder）获取标识
     */
    public static class ServiceSupplier implements IdSupplier2 {

        /**
         * Shared by every ServiceSupplier and its connector. It counts down from 1 only once, so
         * after the first connection any later await returns at once.
         */
        public static final CountDownLatch serviceReady = new CountDownLatch(1);

        /**
         * Static, so one availability result is shared by all ServiceSupplier subclasses in the
         * process.
         */
        public static boolean checked = false;

        public final String packageName;
        public final String serviceName, action, interfaceDescriptor;

        /**
         * packageName is required by isSupported and isAvailable; serviceName and action may be
         * null, which switches how the bind intent is built.
         */
        public ServiceSupplier(String packageName, String serviceName, String action, String interfaceDescriptor) {
            this.packageName = packageName;
            this.serviceName = serviceName;
            this.action = action;
            this.interfaceDescriptor = interfaceDescriptor;
        }

        @Override
        public boolean isSupported(Context context) {
            // Without a context or target package it returns false and never attempts a bind.
            if (context == null || TextUtils.isEmpty(packageName)) {
                return false;
            }
            // The connector is created once per supplier and reused, so a repeat call
            // short-circuits in bindAndWait once a proxy exists.
            if (connector == null) {
                connector = new ServiceConnector(interfaceDescriptor, serviceReady);
            }

            Intent intent = new Intent();
            // An empty serviceName leaves the system to resolve a matching service inside the
            // package; otherwise the intent names the exact component.
            if (TextUtils.isEmpty(serviceName)) {
                intent.setPackage(packageName);
            } else {
                intent.setComponent(new ComponentName(packageName, serviceName));
            }
            if (!TextUtils.isEmpty(action)) {
                intent.setAction(action);
            }

            // Returns bindService's own result, so true can still leave connector.proxy null when
            // no connection arrives within the one-second wait.
            return connector.bindAndWait(context, intent);
        }

        public ServiceConnector connector;

        /**
         * 远程调用的事务码，子类可覆盖
         */
        public int getType() {
            // EncodedServiceSupplier and ServiceSupplierA override this to return 2.
            return 1;
        }

        /**
         * These three hooks return null here, and transact skips empty arguments, so the base
         * class sends only the interface token. SignatureSupplier overrides all three.
         */
        public String getAlias() {
            return null;
        }

        public String getPackageName(Context context) {
            return null;
        }

        public String getSignatureHash(Context context) {
            return null;
        }

        /**
         * Static, so the first identifier obtained by any ServiceSupplier subclass is returned by
         * all of them.
         */
        public static String cachedId;

        @Override
        public String getId(Context context) {
            try {
                // A transaction happens only when nothing is cached and isSupported has set up a
                // proxy; otherwise the current cache, possibly null, is returned.
                if (TextUtils.isEmpty(cachedId) && connector != null && connector.proxy != null) {
                    cachedId = connector.proxy.transact(getPackageName(context), getSignatureHash(context), getAlias(), getType());
                    // Once an identifier is cached, later calls never use the binding, so the
                    // service is unbound.
                    if (!TextUtils.isEmpty(cachedId) && connector != null) {
                        context.unbindService(connector);
                    }
                }
            } catch (Throwable e) {
            }
            return cachedId;
        }

        public static boolean cachedSupported;

        @Override
        public boolean isAvailable(Context context) {
            if (checked) {
                return cachedSupported;
            }

            // The target package must be installed with a version code of at least 1.
            if (context == null || TextUtils.isEmpty(packageName)) {
                cachedSupported = false;
            } else {
                try {
                    final PackageInfo info = PackageHelper.getPackageInfo(packageName, 0);
                    // getLongVersionCode exists only from API 28; this early return skips setting
                    // checked, so newer devices repeat the lookup on each call.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        // 此分支不缓存结果
                        return info != null && info.getLongVersionCode() >= 1;
                    } else {
                        cachedSupported = info != null && info.versionCode >= 1;
                    }
                } catch (Throwable e) {
                    // A failed lookup returns false without setting checked, so a later call
                    // retries.
                    return false;
                }
            }
            checked = true;
            return cachedSupported;
        }
    }

    /**
     * Turns the asynchronous bind callback into a blocking result: onServiceConnected stores the
     * binder and releases the latch that bindAndWait waits on.
     */
    public static class ServiceConnector implements ServiceConnection {

        public String interfaceDescriptor;
        public RemoteInterfaceProxy proxy;
        public IBinder binder;
        public CountDownLatch latch;

        public ServiceConnector(String interfaceDescriptor, CountDownLatch latch) {
            this.interfaceDescriptor = interfaceDescriptor;
            this.latch = latch;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                binder = service;
                // Releases the await in bindAndWait.
                latch.countDown();
            } catch (Throwable e) {
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the proxy makes the next bindAndWait bind again instead of returning early.
            proxy = null;
            binder = null;
        }

        public boolean bindAndWait(Context context, Intent intent) {
            // An existing proxy means an earlier bind succeeded, so no new bind is started.
            if (proxy != null) {
                return true;
            }
            try {
                boolean success = context.bindService(intent, this, Context.BIND_AUTO_CREATE);
                // Waits up to one second. A timeout is not treated as an error: binder stays null,
                // and so does proxy.
                latch.await(1, TimeUnit.SECONDS);
                if (binder == null) {
                    proxy = null;
                } else {
                    // In the same process queryLocalInterface can return the service's own object;
                    // otherwise the remote binder is wrapped in a new proxy.
                    IInterface iFace = binder.queryLocalInterface(interfaceDescriptor);
                    proxy = iFace instanceof RemoteInterfaceProxy ? (RemoteInterfaceProxy) iFace : new RemoteInterfaceProxy(binder, interfaceDescriptor);
                }
                return success;
            } catch (Throwable e) {
                return false;
            }
        }

    }

    public static class RemoteInterfaceProxy implements IInterface {

        public IBinder binder;
        public String descriptor;

        public RemoteInterfaceProxy(IBinder binder, String descriptor) {
            this.binder = binder;
            this.descriptor = descriptor;
        }

        @Override
        public IBinder asBinder() {
            return binder;
        }

        /**
         * Writes the interface token, then each non-empty argument in this order: package name,
         * signature, alias. It sends them under the given transaction code and reads one string
         * reply. It returns "" if anything throws before the reply is read.
         */
        public String transact(String packageName, String signature, String alias, int type) {
            String result = "";
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(descriptor);
                if (!TextUtils.isEmpty(packageName)) {
                    data.writeString(packageName);
                }
                if (!TextUtils.isEmpty(signature)) {
                    data.writeString(signature);
                }
                if (!TextUtils.isEmpty(alias)) {
                    data.writeString(alias);
                }
                binder.transact(type, data, reply, 0);
                // Re-throws an exception reported by the remote side, which the catch turns into
                // the "" result.
                reply.readException();
                result = reply.readString();
            } catch (Throwable t) {
                try {
                    data.recycle();
                    reply.recycle();
                } catch (Exception ignored) {
                }
            }
            return result;
        }
    }

    /**
     * Supplies the authority and path that getId joins into the query URI.
     */
    public static class ProviderSupplierB extends ProviderSupplier {

        public ProviderSupplierB() {
            super(
                    StringDecoder.lookup(""),
                    StringDecoder.lookup("")
            );
        }
    }

    /**
     * 基于 ContentProvider 获取标识
     */
    public static class ProviderSupplier implements IdSupplier2 {

        /**
         * Per-instance flag, while the cachedAvailable result it guards is static.
         */
        public boolean checked = false;

        public String authority;
        public String path;

        public ProviderSupplier(String authority, String path) {
            this.authority = authority;
            this.path = path;
        }

        /**
         * Static and shared by ProviderSupplierB and SpecialProviderSupplier.
         */
        public static String cachedId;

        @Override
        public String getId(Context context) {
            if (TextUtils.isEmpty(cachedId)) {
                // The URI is a fixed prefix, then the authority, a separator and the path.
                Uri uri = Uri.parse(
                        StringHelper.newBuilder(StringDecoder.lookup(""))
                                .append(authority)
                                .append(StringDecoder.lookup(""))
                                .append(path)
                                .toString());
                Cursor cursor = null;
                try {
                    // The projection field is passed in the selectionArgs position with null
                    // columns, so all columns come back.
                    cursor = context.getContentResolver().query(uri, null, null, projection, null);
                    if (cursor != null) {
                        // An empty cursor or a missing column makes getString throw, and the catch
                        // resets cachedId to null so the next call queries again.
                        cursor.moveToFirst();
                        cachedId = cursor.getString(cursor.getColumnIndex(StringDecoder.lookup("")));
                    }
                } catch (Throwable e) {
                    cachedId = null;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            return cachedId;
        }

        /** 基于 ContentProvider 的 Dynamic-Query 条件参数 */
        public String[] projection;

        public static boolean cachedAvailable;

        /**
         * Availability means the PackageManager resolves a content provider for this supplier's
         * authority.
         */
        @Override
        public boolean isAvailable(Context context) {
            if (checked) {
                return cachedAvailable;
            }

            // A null context returns false without marking the check done.
            if (context == null) {
                return false;
            }
            try {
                PackageManager packageManager = DeviceUtil.getPackageManager(context);
                if (packageManager != null) {
                    cachedAvailable = packageManager.resolveContentProvider(authority, 0) != null;
                } else {
                    cachedAvailable = false;
                }
            } catch (Throwable ignored) {
                cachedAvailable = false;
            }
            checked = true;
            return cachedAvailable;
        }

        /**
         * Nothing needs preparing before a provider query.
         */
        @Override
        public boolean isSupported(Context context) {
            return true;
        }
    }

    /**
     * 基于 ContentProvider 获取标识，提供方不存在时再查询一次状态
     *
     * @see ProviderSupplier
     */
    public static class SpecialProviderSupplier extends ProviderSupplier {

        /**
         * An empty path leaves the built URI ending in the separator.
         */
        public SpecialProviderSupplier() {
            super(
                    StringDecoder.lookup(""),
                    ""
            );
        }

        @Override
        public boolean isAvailable(Context context) {
            // When the provider does not resolve, a status URI is queried instead. Because
            // cachedAvailable is static and super marks checked, a later call gets the stored
            // result from super. If that result is true, the else branch simply keeps it.
            if (!super.isAvailable(context)) {
                Uri uri = Uri.parse(StringDecoder.lookup(""));
                try {
                    Cursor cursor = context.getContentResolver().query(uri, null, null, new String[]{StringDecoder.lookup("")}, null);
                    // A null cursor or an empty status value returns false without touching
                    // checked here.
                    if (cursor == null) {
                        return false;
                    }
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(StringDecoder.lookup(""));
                    // A missing status column counts as unavailable, and the result is cached.
                    if (columnIndex >= 0) {
                        String value = cursor.getString(columnIndex);
                        if (!TextUtils.isEmpty(value)) {
                            cachedAvailable = StringDecoder.lookup("").equals(value);
                        } else {
                            return false;
                        }
                    } else {
                        cachedAvailable = false;
                    }
                } catch (Throwable e) {
                    cachedAvailable = false;
                    return false;
                }
            } else {
                cachedAvailable = true;
            }
            checked = true;
            return cachedAvailable;
        }

        @Override
        public String getId(Context context) {
            // Sets the selection argument on every call, before the shared query in the base class
            // runs.
            projection = new String[]{StringDecoder.lookup("")};
            return super.getId(context);
        }
    }

    /**
     * 通过反射加载类并调用其方法获取标识
     */
    public static class ReflectiveSupplier implements IdSupplier2 {

        /**
         * Set only by isAvailable. If getId runs first, clazz.newInstance throws and the catch
         * leaves cachedId null.
         */
        public Class<?> clazz = null;

        @Override
        public String getId(Context context) {
            if (TextUtils.isEmpty(cachedId)) {
                try {
                    // Requires an accessible no-argument constructor and a public method taking
                    // one Context. String.valueOf turns a null result into the text "null", which
                    // is then cached.
                    Object sdkNative = clazz.newInstance();
                    Method method = clazz.getMethod(StringDecoder.lookup(""), Context.class);
                    Object obj = method.invoke(sdkNative, context);
                    cachedId = String.valueOf(obj);
                } catch (Throwable ignored) {
                    cachedId = null;
                }
            }
            return cachedId;
        }

        public static String cachedId;

        @SuppressLint("PrivateApi")
        @Override
        public boolean isAvailable(Context context) {
            try {
                clazz = Class.forName(StringDecoder.lookup(""));
                return true;
            } catch (Throwable e) {
                return false;
            }
        }

        @Override
        public boolean isSupported(Context context) {
            return true;
        }
    }

    /**
     * 基于 ContentProvider 的 call 获取标识
     */
    public static class ClientProviderSupplier implements IdSupplier2 {

        /**
         * Instance fields, unlike the static caches of the other suppliers.
         */
        public boolean cachedAvailable = false;

        public boolean checked = false;

        public String cachedId = null;

        @Override
        public String getId(Context context) {
            try {
                if (TextUtils.isEmpty(cachedId)) {
                    Bundle bundle;
                    Uri uri = Uri.parse(StringDecoder.lookup(""));
                    // From API 17 a ContentProviderClient is acquired, called and then released;
                    // older versions fall back to ContentResolver.call.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        ContentProviderClient providerClient = context.getContentResolver().acquireContentProviderClient(uri);
                        if (providerClient != null) {
                            // Calls the provider method by name with no argument and no extras.
                            bundle = providerClient.call(StringDecoder.lookup(""), null, null);
                            try {
                                // From API 24 the client is released through a method looked up by
                                // name; failures during release are ignored.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    Class.forName(StringDecoder.lookup("")).getMethod(StringDecoder.lookup("")).invoke(providerClient);
                                } else {
                                    providerClient.release();
                                }
                            } catch (Throwable ignored) {
                            }
                        } else {
                            bundle = null;
                        }
                    } else {
                        bundle = context.getContentResolver().call(uri, StringDecoder.lookup(""), null, null);
                    }
                    // A null bundle returns the cache, which is still empty here.
                    if (bundle == null) {
                        return cachedId;
                    }
                    // A missing state key reads as -1; the identifier is taken only when state is
                    // 0.
                    int state = bundle.getInt(StringDecoder.lookup(""), -1);
                    if (state == 0) {
                        cachedId = bundle.getString(StringDecoder.lookup(""));
                    }
                }
            } catch (Throwable e) {
                cachedId = null;
            }
            return cachedId;
        }

        @Override
        public boolean isAvailable(Context context) {
            if (checked) {
                return cachedAvailable;
            }

            if (context == null) {
                return false;
            }
            try {
                PackageManager packageManager = DeviceUtil.getPackageManager(context);
                if (packageManager != null) {
                    // Availability means a content provider resolves for this fixed authority; the
                    // result is cached once a context is present.
                    cachedAvailable = packageManager.resolveContentProvider(StringDecoder.lookup(""), 0) != null;
                } else {
                    cachedAvailable = false;
                }
            } catch (Throwable ignored) {
                cachedAvailable = false;
            }
            checked = true;
            return cachedAvailable;
        }

        @Override
        public boolean isSupported(Context context) {
            return true;
        }
    }

}
