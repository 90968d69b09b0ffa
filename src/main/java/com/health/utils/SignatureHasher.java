/*
 * Computes a short hash for each signing signature of the running package and returns the results
 * as a list. Each hash is a SHA-256 of the package name, a space and the signature's character
 * form, reduced to an 11-character Base64 string. Every hash is also written to the error log. If
 * the package lookup fails, an empty list is returned.
 */
package com.health.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;

public class SignatureHasher extends ContextWrapper {

    public static final String LOG_TAG = "a";

    public SignatureHasher(final Context base) {
        super(base);
    }

    public ArrayList<String> getAppSignatureHashes() {

        final ArrayList<String> signatureHashes = new ArrayList<>();

        try {
            // Obtain the package name the app is currently running in.
            final String packageName = getPackageName();

            // GET_SIGNATURES returns the package's signing certificates, and the loop hashes each
            // one separately.
            final Signature[] signatures =
                    getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;

            for (final Signature signature : signatures) {
                final String hash = hashPackageSignature(packageName, signature.toCharsString());
                // A null comes only from a missing SHA-256 provider; those entries are skipped
                // rather than added.
                if (null != hash) {
                    signatureHashes.add(hash);
                }
            }

        } catch (final PackageManager.NameNotFoundException exception) {
            Log.e(LOG_TAG, "Unable to find package to obtain hash.", exception);
        }

        return signatureHashes;
    }

    private static String hashPackageSignature(final String packageName, final String signature) {
        final String SERVER_APP_SIGNATURE_COMPARISON_STRING = packageName + " " + signature;

        try {
            final MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");

            messageDigest.update(SERVER_APP_SIGNATURE_COMPARISON_STRING.getBytes(StandardCharsets.UTF_8));

            final byte[] hashSignature = messageDigest.digest();
            // Nine bytes are 72 bits, which encode to exactly 12 Base64 characters with no
            // padding, and NO_WRAP prevents a trailing newline.
            final String base64EncodedHashSignature = Base64.encodeToString(Arrays.copyOfRange(hashSignature,0,9), Base64.NO_PADDING|Base64.NO_WRAP);
            // Keeps the first 11 of those 12 characters.
            final String trimmedBase64EncodedHashSignature = base64EncodedHashSignature.substring(0, 11);
            Log.e(LOG_TAG, String.format("pkg: %s -- hash: %s", packageName, trimmedBase64EncodedHashSignature));
            return trimmedBase64EncodedHashSignature;
        } catch (final NoSuchAlgorithmException exception) {
            Log.e(LOG_TAG, "hash:NoSuchAlgorithm", exception);
        }
        return null;
    }
}
