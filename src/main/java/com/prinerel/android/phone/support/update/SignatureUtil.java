/*
 * Reads signing certificates as character strings, which UpdateManager.installApk compares.
 * getArchiveSignature reads an APK file on disk and getAppSignature reads the installed package by
 * fixed name. Both take only the first signature, log it, and return null on an empty path, on no
 * signatures, or on any exception, so callers must treat null as unknown.
 */
package com.prinerel.android.phone.support.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.prinerel.android.phone.utils.Logger;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class SignatureUtil {

    /**
     * An empty path returns null without calling PackageManager. A file PackageManager cannot
     * parse gives a null PackageInfo, whose field access throws inside the try, so the result is
     * also null.
     */
    public static String getArchiveSignature(Context context, String path) {
        String sign = null;
        if(!TextUtils.isEmpty(path)){
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo packageInfo = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
                Signature[] signatures = packageInfo.signatures;
                if( (null != signatures) && signatures.length > 0){
                    Signature sig = signatures[0];
                    sign  = sig.toCharsString();

                    Logger.info("Signature of " + path + " is : " + sign);
                }
            } catch(Exception ex) {
                Logger.error(ex);
            }
        }

        return sign;
    }

    public static String getAppSignature(Context context) {

        String sign = null;

        try {
            PackageManager pm = context.getPackageManager();
            // Queries the package by this fixed name, not by context.getPackageName().
            PackageInfo packageInfo = pm.getPackageInfo("com.prinerel.android.phone", PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;

            if( (null != signatures) && signatures.length > 0){
                Signature sig = signatures[0];
                sign  = sig.toCharsString();

                Logger.info("app Signature is :" + sign);
            }
        } catch (Exception e) {
            // Unlike getArchiveSignature, this failure goes to the stack trace rather than to
            // Logger.
            e.printStackTrace();
        }

        return sign;
    }

    /**
     * Parses the bytes as an X.509 certificate and returns its serial number in decimal, or null
     * on a CertificateException.
     */
    private static String getCertSerialNumber(byte[] sig) {
        String signNumber = null;
        try{
            CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
            X509Certificate cert = (X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(sig));
            cert.getPublicKey().toString();
            signNumber = cert.getSerialNumber().toString();

            Logger.info("app signNumber  is : " + signNumber);
        }catch (CertificateException e){
            e.printStackTrace();
        }
        return signNumber;
    }
}
