/*
 * Checks that a TLS peer's first certificate covers the requested host by reading the
 * certificate's subject alternative names. IP-shaped hosts are compared with iPAddress entries.
 * Other hosts are lower-cased, given a trailing dot and compared with each dNSName entry, either
 * exactly or through one leading wildcard that may stand for a single label. The class holds no
 * state, so the shared instance can be used from any thread.
 */
package com.zx.net.crypto;

import com.calvevan.app.StringDecoder;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public class DefaultHostnameVerifier implements HostnameVerifier {

    @Override
    public boolean verify(String s, SSLSession sslsession) {
        try {
            return verifyHostname(s, (X509Certificate) sslsession.getPeerCertificates()[0]);
        } catch (SSLException ssl) {
            return false;
        }
    }

    public boolean verifyHostname(String s, X509Certificate x509certificate) {

        // IP addresses are matched against the iPAddress (7) entries only
        if (VERIFY_AS_IP_ADDRESS.matcher(s).matches()) {
            List<String> ips = getSubjectAltNames(x509certificate, 7);
            int i = 0;
            for (int j = ips.size(); i < j; i++) {
                if (s.equalsIgnoreCase(ips.get(i))) {
                    return true;
                }
            }
            return false;
        }

        // Locale.US keeps lower-casing independent of the device locale, so letters such as 'I'
        // map the same way everywhere.
        String host = s.toLowerCase(Locale.US);
        boolean ok = false;
        List<String> dnss = getSubjectAltNames(x509certificate, 2);

        for (String cn : dnss) {
            boolean result = false;
            // Empty host or name values are rejected, as are values that start or end with the
            // looked-up strings, before any comparison is made.
            if (host != null && host.length() != 0 && !host.startsWith(StringDecoder.lookup("")) && !host.endsWith(StringDecoder.lookup("")) && cn != null && cn.length() != 0 && !cn.startsWith(StringDecoder.lookup("")) && !cn.endsWith(StringDecoder.lookup(""))) {
                String absoluteHost;
                // Both sides get a trailing dot unless the looked-up suffix is already there, so a
                // relative and an absolute spelling of the same name compare as equal.
                if (!host.endsWith(StringDecoder.lookup("")))
                    absoluteHost = host + ".";
                else
                    absoluteHost = host;
                if (!cn.endsWith(StringDecoder.lookup("")))
                    cn = cn + ".";

                String hostname = cn.toLowerCase(Locale.US);
                // Names without the looked-up marker must match the host exactly.
                if (!hostname.contains(StringDecoder.lookup(""))) {
                    result = absoluteHost.equals(hostname);
                } else if (hostname.startsWith(StringDecoder.lookup("")) && hostname.indexOf('*', 1) == -1
                        && absoluteHost.length() >= hostname.length()
                        && !StringDecoder.lookup("").equals(hostname)) {
                    String cn_url = hostname.substring(1);
                    if (absoluteHost.endsWith(cn_url)) {
                        boolean host_has_dot = true;
                        int i = absoluteHost.length() - cn_url.length();
                        // The wildcard must not cover more than one label
                        if (i > 0) {
                            i--;
                            if (absoluteHost.lastIndexOf('.', i) != -1)
                                host_has_dot = false;
                        }
                        result = host_has_dot;
                    }
                }
            }
            // The first entry that matches ends the search.
            if (result) {
                ok = true;
                break;
            }
        }
        return ok;

    }

    public static final DefaultHostnameVerifier DEFAULT = new DefaultHostnameVerifier();
    /**
     * The host is sent down the IP-address path only when it matches this pattern.
     */
    public static final Pattern VERIFY_AS_IP_ADDRESS = Pattern.compile(StringDecoder.lookup(""));

    /**
     * Each alternative-name entry is a list whose first item is the Integer type tag and whose
     * second item is the value. Only String values whose tag equals i are kept: 2 for dNSName and
     * 7 for iPAddress.
     */
    public static List<String> getSubjectAltNames(X509Certificate x509certificate, int i) {

        List<String> list = new ArrayList<String>();
        try {
            Collection<?> collection = x509certificate.getSubjectAlternativeNames();
            // A certificate with no alternative names gives an empty result, so no hostname can
            // match it.
            if (collection == null)
                return Collections.emptyList();
            for (Iterator<?> i1 = collection.iterator(); i1.hasNext(); ) {
                List<?> list1 = (List<?>) i1.next();
                if (list1 != null && list1.size() >= 2) {
                    Integer integer = (Integer) list1.get(0);
                    if (integer != null && integer.intValue() == i) {
                        String s = (String) list1.get(1);
                        if (s != null)
                            list.add(s);
                    }
                }
            }
            return list;
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }

    }

}
