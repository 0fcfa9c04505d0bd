/*
 * Scrambles and restores the first 900 bytes of video and downloaded files on a background worker
 * thread. It keeps per-path header pairs in the "encrypt_video" table, and onHandleIntent routes
 * each queued intent by its action string. A file's state is found by Base64-encoding its first
 * 900 bytes and comparing that string with the stored encrypted and decrypted headers. Switching
 * state overwrites those bytes in place with the other stored header. Decryption outcomes and the
 * end of migration are reported as local broadcasts.
 */
package com.prinerel.android.phone.service;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Base64;

import com.prinerel.android.phone.data.local.db.encrypt.EncryptRecorder;
import com.prinerel.android.phone.data.local.db.DatabaseHelper;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.e.StorageHelper;
import com.prinerel.android.phone.manager.SettingsManager;

import java.io.File;
import java.io.RandomAccessFile;

/**
 * IntentService runs onHandleIntent for one intent at a time on a single worker thread, so the
 * read-compare-write steps for intents sent to this service never overlap.
 */
public class GuardCopyService extends IntentService {

    public GuardCopyService() {
        super("GuardCopyService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // TextUtils.equals tolerates a null action; an unknown or null action matches no branch
        // and the intent is dropped.
        String action = intent.getAction();
        if (TextUtils.equals("action_encrypt_video", action)) {

            // A missing extra yields null, which encryptVideos rejects before doing any work.
            String[] videoPaths = intent.getStringArrayExtra("path_array");
            encryptVideos(videoPaths);

        } else if (TextUtils.equals("action_decrypt_video", action)) {

            // A null path makes decryptVideo return without sending any result broadcast.
            String videoPath = intent.getStringExtra("path");
            decryptVideo(videoPath);

        } else if (TextUtils.equals(action, "action_decrypt_download_file")) {

            //只处理第一个路径
            String[] sourcePathArray = intent.getStringArrayExtra("path_array");
            if (sourcePathArray != null && sourcePathArray.length > 0) {

                // Despite the action name, the file is scrambled through encryptFile, and only
                // when the path exists.
                String downLoadFilePath = sourcePathArray[0];
                File downLoadFileFile = new File(downLoadFilePath);

                if (downLoadFileFile != null && downLoadFileFile.exists()) {
                    encryptFile(downLoadFileFile);
                }

            }

        } else if (TextUtils.equals(action, "action_del_history_encrypt_infos")) {

            // Requires a non-null array, since deleteEncryptInfos iterates it without a null
            // check.
            String[] encryptedVideoFilePaths = intent.getStringArrayExtra("path_array");
            deleteEncryptInfos(encryptedVideoFilePaths);

        } else if (TextUtils.equals(action, "action_migrate_old_videos")) {

            migrateOldVideos();

        }
    }

    private void migrateOldVideos() {
        // Every storage root is scanned for the same relative folder; roots lacking it are skipped
        // inside encryptDirectory.
        for (String path : StorageHelper.getStorageDirectories(this)) {
            File dir = new File(path, "guanghetv/vedio");
            encryptDirectory(dir);
        }

        // The flag and broadcast follow the loop whatever each file's outcome, because
        // encryptVideos catches and logs its own failures.
        SettingsManager.put("done_videos_migrate", true);
        Intent intent = new Intent("broadcast_action_done_migrate");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void encryptDirectory(File dir) {

        // Only an existing directory is processed; anything else returns quietly.
        if (dir == null || !dir.exists() || !dir.isDirectory()) return;
        File[] files = dir.listFiles();
        // listFiles returns null on an I/O error, and that is treated like an empty folder.
        if (files == null || files.length <= 0) return;

        // Only direct children are visited; nested folders are not descended into.
        for (File file : files) {
            String fPath = file.getAbsolutePath();
            if (fPath.endsWith("")) {
                encryptVideos(fPath);
            } else {
                Logger.debug("" + fPath);
            }
        }

    }

    private void deleteEncryptInfos(String[] encryptedVideoFilePaths) {

        // One writable database serves the whole batch, and each path has its own try, so one
        // failure does not stop the rest.
        SQLiteDatabase db = DatabaseHelper.getInstance(this).getWritableDatabase();
        for (String encryptedVideoFilePath : encryptedVideoFilePaths) {

            try {
                if (!TextUtils.isEmpty(encryptedVideoFilePath)) {

                    // Play history goes first, then the header record, for the same path key.
                    deleteVideoHistory(encryptedVideoFilePath, db);
                    deleteEncryptRecord(encryptedVideoFilePath, db);

                    Logger.debug(String.format("成功删除加密信息和历史记录信息%s:", encryptedVideoFilePath));
                }
            } catch (Exception e) {
                Logger.e(e);
            }
        }
    }

    private void encryptFile(File downLoadFile) {

        // Repeats the existence check; on failure it hands off to deleteEncryptedFile and writes
        // nothing.
        if (!checkFileExists(downLoadFile.getAbsolutePath())) {
            deleteEncryptedFile(downLoadFile.getAbsolutePath());
            return;
        }

        byte[] headerBytes = new byte[900];
        // Encoded before the read below fills the buffer, so this string holds the buffer's
        // initial contents rather than the file's bytes.
        String headerEn = Base64.encodeToString(headerBytes, Base64.DEFAULT);

        RandomAccessFile randomAccess = null;
        try {
            randomAccess = new RandomAccessFile(downLoadFile, "");
            randomAccess.seek(0);
            // The return value of read is not checked; a file shorter than 900 bytes fills only
            // part of the buffer.
            randomAccess.read(headerBytes);

            String headerDe = Base64.encodeToString(headerBytes, Base64.DEFAULT);
            // Recording happens before the overwrite; if it throws, the catch block deletes the
            // file rather than leave it with an unrecorded header.
            EncryptRecorder.record(GuardCopyService.this, downLoadFile.getAbsolutePath(), headerEn, headerDe);

            byte[] realHeader = Base64.decode(headerEn, Base64.DEFAULT);
            //写入加密header
            randomAccess.seek(0);
            // Overwrites bytes 0 to 899 in place; the rest of the file is untouched.
            randomAccess.write(realHeader);

            Logger.debug("文件加密成功");

        } catch (Exception e) {
            // Any failure while reading, recording or writing removes the downloaded file.
            Logger.e(e);

            try {
                downLoadFile.delete();
            } catch (Exception e1) {
                Logger.e(e1);
            }
        } finally {
            try {
                if (randomAccess != null)
                    randomAccess.close();
            } catch (Exception e) {
                Logger.e(e);
            }
        }
    }

    private boolean checkFileExists(String encryptedVideoFilePath) {

        // A null or empty path counts as missing; true comes back only when the file exists.
        if (!TextUtils.isEmpty(encryptedVideoFilePath)) {
            File file = new File(encryptedVideoFilePath);
            if (file == null || !file.exists()) {
                Logger.debug("加密文件文件不存在:" + encryptedVideoFilePath);
                return false;
            }
            Logger.debug("加密文件文件存在:" + encryptedVideoFilePath);
            return true;
        }

        return false;
    }

    /**
     * 从文件夹中删除加密并删除文件的所有信息
     */
    private void deleteEncryptedFile(String encryptedVideoFilePath) {

        if (!TextUtils.isEmpty(encryptedVideoFilePath)) {

            //从文件夹中删除文件
            File encryptedVideo = new File(encryptedVideoFilePath);
            // When reached from a failed existence check the file is already absent, so delete
            // returns false and no database rows are removed.
            boolean isDeleted = encryptedVideo.delete();
            //删除所有文件的信息
            if (isDeleted) {

                // Wraps the single path so deleteEncryptInfos clears both video_history and
                // encrypt_video for it.
                String[] needDeletePaths = new String[1];
                needDeletePaths[0] = encryptedVideoFilePath;
                deleteEncryptInfos(needDeletePaths);
                Logger.debug("加密文件文件被删除:" + encryptedVideoFilePath);
            } else {
                Logger.debug("" + encryptedVideoFilePath);
            }
        }
    }

    /**
     * 加密视频 可加密多个视频
     */
    private void encryptVideos(String... encryptedVideoFilePaths) {

        // Takes either the intent's array or a single path passed by encryptDirectory.
        if (encryptedVideoFilePaths == null || encryptedVideoFilePaths.length <= 0)
            return;

        for (String encryptedVideoFilePath : encryptedVideoFilePaths) {

            Logger.debug("开始加密文件:" + encryptedVideoFilePath);

            // Missing files are skipped, so one bad path does not abort the batch.
            if (!checkFileExists(encryptedVideoFilePath)) {
                deleteEncryptedFile(encryptedVideoFilePath);
                continue;
            }

            Cursor cursor = null;
            RandomAccessFile randomAccessFile = null;

            try {
                SQLiteDatabase db = DatabaseHelper.getInstance(this).getWritableDatabase();
                // Matches on the exact path string, so another spelling of the same file finds no
                // row and is treated as a first encryption.
                cursor = db.query("encrypt_video", null, "column_video_path=?", new String[]{encryptedVideoFilePath}, null, null, null);
                // Cursor and file handle are per file and closed in the finally block below.
                randomAccessFile = new RandomAccessFile(encryptedVideoFilePath, "");
                byte[] headerBytes = new byte[900];

                // 此视频不是第一次加密,则用原有的密钥加密，没有加密过，创建加密的数据
                if (cursor.moveToFirst()) {

                    //获取密钥
                    randomAccessFile.seek(0);
                    randomAccessFile.read(headerBytes);
                    String headerEn = Base64.encodeToString(headerBytes, Base64.DEFAULT);

                    int columnCount = cursor.getColumnIndex("column_encrypt_header");
                    int columnDeCount = cursor.getColumnIndex("column_decrypt_header");

                    String headerInDB = cursor.getString(columnCount);
                    String headerDeInDB = cursor.getString(columnDeCount);

                    // Already scrambled: nothing is written, only play history is cleared.
                    if (TextUtils.equals(headerInDB, headerEn)) {

                        //原有码匹配 说明是已经加密的必须保证"video_history"没有播放记录
                        deleteVideoHistory(encryptedVideoFilePath, db);
                        Logger.debug("视频处于已加密状态，删除播放记录" + encryptedVideoFilePath);

                    } else if (TextUtils.equals(headerDeInDB, headerEn)) {

                        //解密码匹配 说明在解密状态 需要加密
                        randomAccessFile.seek(0);
                        randomAccessFile.write(Base64.decode(headerInDB, Base64.DEFAULT));
                        //加密成功 删除播放记录
                        deleteVideoHistory(encryptedVideoFilePath, db);
                        Logger.debug("加密视频成功" + encryptedVideoFilePath);

                    } else {

                        //如果加密密钥和解密密钥都不匹配,则加密出错，删除文件
                        deleteVideoFile(encryptedVideoFilePath);
                        Logger.debug("文件加密状态错误，删除文件:" + encryptedVideoFilePath);
                    }

                } else {
                    //此视频是第一次加密 生成密码 存入数据库
                    String headerEn = Base64.encodeToString(headerBytes, Base64.DEFAULT);
                    randomAccessFile.read(headerBytes);
                    String headerDe = Base64.encodeToString(headerBytes, Base64.DEFAULT);

                    //插入数据库
                    ContentValues values = new ContentValues();
                    values.put("column_video_path", encryptedVideoFilePath);
                    values.put("column_decrypt_header", headerDe);
                    values.put("column_encrypt_header", headerEn);

                    // insertWithOnConflict returns -1 on failure. Throwing here skips the header
                    // write, and the catch deletes the file.
                    long rowId = db.insertWithOnConflict("encrypt_video", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    if (rowId == -1) {
                        throw new RuntimeException("");
                    }

                    //加密header
                    byte[] realHeader = Base64.decode(headerEn, Base64.DEFAULT);
                    //写入加密header
                    randomAccessFile.seek(0);
                    // Written only after the insert succeeds, so every scrambled file on disk has
                    // its original header stored.
                    randomAccessFile.write(realHeader);
                    deleteVideoHistory(encryptedVideoFilePath, db);
                    Logger.debug("加密视频成功" + encryptedVideoFilePath);
                }
            } catch (Exception e) {
                Logger.e(e);
                // Any exception in this file's processing deletes the file; the loop continues
                // with the next path.
                deleteVideoFile(encryptedVideoFilePath);
            } finally {

                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e) {
                        Logger.e(e);
                    }
                }

                if (randomAccessFile != null) {
                    try {
                        randomAccessFile.close();
                    } catch (Exception e) {
                        Logger.e(e);
                    }
                }
            }
        }
    }

    private void deleteVideoFile(String encryptedVideoFilePath) {

        File encryptedVideo = new File(encryptedVideoFilePath);
        // The result of delete is ignored, and database rows are left untouched.
        if (encryptedVideo != null && encryptedVideo.exists()) {
            encryptedVideo.delete();
        }
    }

    private void deleteVideoHistory(String encryptedVideoFilePath, SQLiteDatabase db) {
        try {
            // Errors are logged and swallowed so callers continue with their next step.
            db.delete("video_history", "column_video_path=?", new String[]{encryptedVideoFilePath});
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    private void deleteEncryptRecord(String encryptedVideoFilePath, SQLiteDatabase db) {

        try {
            // Same swallow-and-log handling as deleteVideoHistory.
            db.delete("encrypt_video", "column_video_path=?", new String[]{encryptedVideoFilePath});
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    /**
     * 每次只能解密一个视频
     */
    private void decryptVideo(String encryptedVideoFilePath) {

        if (encryptedVideoFilePath != null) {

            Logger.debug("开始解密文件:" + encryptedVideoFilePath);

            // A missing file gets a failure broadcast at once, after the cleanup attempt.
            if (!checkFileExists(encryptedVideoFilePath)) {
                deleteEncryptedFile(encryptedVideoFilePath);
                sendDecryptResult("解密文件不存在", false, encryptedVideoFilePath);
                return;
            }

            // These defaults mean failure; only the matching branches set success to true and
            // errorMsg to null.
            boolean success = false;
            Cursor cursor = null;
            RandomAccessFile randomAccessFile = null;
            String errorMsg = "";

            try {
                SQLiteDatabase db = DatabaseHelper.getInstance(this).getWritableDatabase();
                cursor = db.query("encrypt_video", null, "column_video_path=?", new String[]{encryptedVideoFilePath}, null, null, null);

                // No row means the service has never scrambled this path.
                if (cursor.moveToFirst()) {

                    int columnCount = cursor.getColumnIndex("column_encrypt_header");
                    int columnDeCount = cursor.getColumnIndex("column_decrypt_header");

                    String headerInDB = cursor.getString(columnCount);
                    String headerDeInDB = cursor.getString(columnDeCount);

                    // The file is opened only when a record exists.
                    randomAccessFile = new RandomAccessFile(encryptedVideoFilePath, "");
                    byte[] buffer = new byte[900];
                    randomAccessFile.seek(0);
                    randomAccessFile.read(buffer);
                    String header = Base64.encodeToString(buffer, Base64.DEFAULT);

                    if (TextUtils.isEmpty(header)) {

                        //读取不到文件头，删除文件
                        deleteVideoFile(encryptedVideoFilePath);

                    } else if (TextUtils.equals(headerDeInDB, header)) {

                        //文件本来就是解密状态
                        Logger.debug("文件处于解密状态，无需解密:" + encryptedVideoFilePath);
                        success = true;
                        errorMsg = null;

                    } else if (TextUtils.equals(headerInDB, header)) {
                        //加密状态解密
                        writeHeader(randomAccessFile, headerDeInDB);
                        Logger.debug("解密文件成功:" + encryptedVideoFilePath);
                        success = true;
                        errorMsg = null;

                    } else {
                        //如果加密密钥和解密密钥都不匹配,则加密出错，删除文件
                        deleteVideoFile(encryptedVideoFilePath);
                        Logger.debug("删除需要解密的文件:" + encryptedVideoFilePath);
                    }

                } else {

                    //如果数据库没有记录表示根本不了解这个视频 理应克复制
                    success = true;

                }
            } catch (Exception e) {
                // Exceptions leave success false; the broadcast below is still sent after cleanup.
                Logger.e(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }

                if (randomAccessFile != null) {
                    try {
                        randomAccessFile.close();
                    } catch (Exception e) {
                        Logger.e(e);
                    }
                }
            }

            // Every non-null path that passes the existence check produces exactly one broadcast
            // here.
            sendDecryptResult(errorMsg, success, encryptedVideoFilePath);
        }
    }

    /**
     * Seeks to the start on every call; any write error propagates to decryptVideo's catch block.
     */
    private void writeHeader(RandomAccessFile randomAccess, String headerDeInDB) throws Exception {
        randomAccess.seek(0);
        randomAccess.write(Base64.decode(headerDeInDB, Base64.DEFAULT));
    }

    private void sendDecryptResult(String errorMsg, boolean success, String encryptedVideoFilePath) {

        // Receivers read result_path, success and errorMsg from this local broadcast.
        Intent intent = new Intent("broadcast_action_decrypt_result");
        intent.putExtra("result_path", encryptedVideoFilePath);
        intent.putExtra("success", success);
        intent.putExtra("errorMsg", errorMsg);

        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

}
