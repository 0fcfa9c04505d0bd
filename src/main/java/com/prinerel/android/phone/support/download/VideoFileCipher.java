/*
 * Hides and restores a media file by inverting every bit of its first 256 bytes; applying the
 * inversion twice restores the original header. detectState reads bytes 4 to 7 and reports
 * Encrypted if they are the inverted HEADER_MAGIC, Decrypted if they match it, otherwise Unknown.
 * copyToCache copies a file to a fixed name in the app's files directory and inverts the copy, so
 * the source keeps its header. Both file methods are synchronized on the class because they share
 * one static header buffer.
 */
package com.prinerel.android.phone.support.download;

import android.content.Context;
import android.net.Uri;

import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 音视频文件加解密工具类。
 */
public class VideoFileCipher {
    private static final byte[] HEADER_MAGIC = {'f', 't', 'y', 'p'};
    private static final int OFFSET = 4;
    private static final String CACHE_FILE_NAME = "8ccc42f3-af45-4de1-8b0d-f95d9a6033e8";
    /**
     * Shared by both methods and only safe because each use holds the class lock.
     */
    private static final byte[] headerBuffer = new byte[256];

    public static synchronized void toggleEncryption(File file) throws IOException {
        RandomAccessFile raf = new RandomAccessFile(file, "rw");
        try {
            // Reads the header into the shared buffer, inverts it in place, and writes it back at
            // offset 0.
            raf.read(headerBuffer);
            for (int i = 0; i < headerBuffer.length; ++i) {
                headerBuffer[i] = (byte) ~headerBuffer[i];
            }
            raf.seek(0);
            raf.write(headerBuffer);
        } finally {
            raf.close();
        }
    }

    public static Uri copyToCache(Context context, String uri) throws IOException {
        File srcFile = new File(Uri.parse(uri).getPath());
        // Same destination on every call, so each copy overwrites the previous cached file.
        File destFile = new File(context.getFilesDir(), CACHE_FILE_NAME);
        Files.copy(srcFile, destFile);
        toggleEncryption(destFile);
        return Uri.fromFile(destFile);
    }

    public static enum EncryptionState {
        Encrypted,
        Decrypted,
        Unknown
    }

    public static synchronized EncryptionState detectState(File file) throws IOException {
        boolean isEncrypted;
        boolean isDecrypted;
        RandomAccessFile raf = new RandomAccessFile(file, "rw");
        try {
            raf.read(headerBuffer);
            isEncrypted = true;
            for (int i = 0; i < HEADER_MAGIC.length; ++i) {
                // The byte is widened to int before comparing, e.g. 'f' inverted is stored as
                // (byte) -103 and ~'f' is also -103, so the match works.
                if (headerBuffer[i + OFFSET] != ~HEADER_MAGIC[i]) {
                    isEncrypted = false;
                    break;
                }
            }
            if (isEncrypted) {
                return EncryptionState.Encrypted;
            }
            isDecrypted = true;
            for (int i = 0; i < HEADER_MAGIC.length; ++i) {
                if (headerBuffer[i + OFFSET] != HEADER_MAGIC[i]) {
                    isDecrypted = false;
                    break;
                }
            }
            if (isDecrypted) {
                return EncryptionState.Decrypted;
            }
        } finally {
            raf.close();
        }

        return EncryptionState.Unknown;
    }

}
