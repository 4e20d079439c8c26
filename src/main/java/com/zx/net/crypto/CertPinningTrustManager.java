/*
 * Pins TLS server certificates to a CA certificate held on the device. checkServerTrusted accepts
 * only a two-entry chain whose second entry has the same public key as the CA certificate returned
 * by DeviceInfo2.loadCertificate. It then requires the first entry to be signed by that key and to
 * be currently valid. Each failed step throws CertificateException, which fails the handshake.
 * Client certificates are not checked and no accepted issuers are reported.
 */
package com.zx.net.crypto;

import com.calvevan.app.StringDecoder;

import java.math.BigInteger;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * 核对CA公钥做证书锁定。
 */
public class CertPinningTrustManager implements X509TrustManager {

    /**
     * 判断CA证书和服务器证书是否匹配。
     */
    @Override
    public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
        // 证书链必须正好包含两个证书：服务器证书和CA证书
        if (x509Certificates==null||x509Certificates.length!=2){
            // Any other chain length, including a chain with intermediates, is rejected before any
            // key is compared.
            throw new CertificateException(StringDecoder.lookup(""));
        }
        // 获得本地CA证书
        X509Certificate clientCertificate = DeviceInfo2.loadCertificate();
        // With no local CA there is nothing to pin against, so the chain is refused.
        if (clientCertificate==null){
            throw new CertificateException(StringDecoder.lookup(""));
        }
        // publicKey格式转换，将存储格式转变为比对常用格式
        String pem=new BigInteger(1,clientCertificate.getPublicKey().getEncoded ()).toString(16);
        // 获取证书链中的CA证书公钥
        PublicKey publicKey=x509Certificates[1].getPublicKey();
        // Each encoded key is read as an unsigned BigInteger and printed in hex, so the whole
        // encoding is compared; for example, bytes 0x0A 0xFF become "aff", with the leading zero
        // dropped the same way on both sides.
        if (!pem.equals(new BigInteger(1,publicKey.getEncoded()).toString(16))){
            throw new CertificateException(StringDecoder.lookup(""));
        }
        // A matching key does not show that the leaf was issued by that CA, so the leaf signature
        // is checked against the local key; any exception here is reported as
        // CertificateException.
        try{
            // 服务器证书是否由本地CA签发
            x509Certificates[0].verify(clientCertificate.getPublicKey());
        }catch (Exception e){
            throw new CertificateException(StringDecoder.lookup(""));
        }
        try{
            // 服务器证书是否在有效期内
            x509Certificates[0].checkValidity();
        }catch(Exception e){
            throw new CertificateException(StringDecoder.lookup(""));
        }
    }

    /**
     * 检查客户端证书，android这边不做验证。
     */
    @Override
    public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
    }

    /**
     * 返回空的受信任颁发者数组
     */
    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
