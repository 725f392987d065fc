/*
 * Groups static helpers for files on external storage: checking mount state and free space,
 * creating folders, saving and loading bitmaps under ALBUM_PATH or a caller-given directory,
 * copying a stream into a file, and deleting files directly or through the MediaStore images
 * table. ALBUM_PATH is built once when the class is initialized, from
 * BaseApplication.getmInstance(), so every method that uses it depends on that instance already
 * existing. Overloads that take a directory string join it to the file name by plain
 * concatenation, so whether the directory ends in a separator matters. The singleton from
 * getInstance holds no fields of its own; constructing it only sets RECORD_SD_CACHE_PATH.
 */
package com.renmeza.mylibrary;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;

import com.renmeza.mylibrary.base.BaseApplication;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Title:File Data
 */
public class FileUtil {

    /**
     * Created on demand by getInstance; it carries no instance fields.
     */
    private static FileUtil filesUtil;

    //文件保存目录
    public final static String ALBUM_PATH = Environment.getExternalStorageDirectory() + File.separator + "download_image" + File.separator + BaseApplication.getmInstance().getPackageName() + File.separator;

    /**
     * Stays null until the first getInstance call with a non-null context runs the constructor, so
     * reading it earlier gives null. It sits in "record_cache" directly under external storage,
     * not under the package folder.
     */
    public static String RECORD_SD_CACHE_PATH;

    private FileUtil() {
        RECORD_SD_CACHE_PATH = Environment.getExternalStorageDirectory() + "/record_cache/";
    }

    /**
     * Returns null when no instance exists yet and mContext is null; the context is only checked
     * for null, never stored.
     */
    public static FileUtil getInstance(Context mContext) {
        if (filesUtil == null && mContext != null) {
            filesUtil = new FileUtil();
        }
        return filesUtil;
    }

    /**
     * 判断是否有SD卡
     *
     * @return
     */
    public static boolean isHaveSDCard() {
        // Only MEDIA_MOUNTED counts; a read-only mount reports a different state and so gives
        // false.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 判断存储空间是否存满
     *
     * @return
     */
    public static boolean storageIsFull() {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getAbsolutePath());
        // Full means at most one free block remains on external storage, counted in blocks rather
        // than bytes.
        return stat.getAvailableBlocks() <= 1;
    }


    /**
     * 检测手机内存是否存满
     *
     * @return
     */
    public static boolean phoneRomIsFull() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getAbsolutePath());
        // Same one-block threshold as storageIsFull, applied to the internal data partition.
        return stat.getAvailableBlocks() <= 1;
    }

    /**
     * 文件是否存在
     *
     * @param fileName 文件路径
     * @return
     */
    public static boolean fileIsExists(String fileName) {
        // A null fileName makes the File constructor throw NullPointerException, which is caught
        // and turned into false.
        try {
            File f = new File(fileName);
            if (f.exists()) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * sd卡目录创建文件夹
     **/
    public static String createFold(String StrFold) {
        String strFilePth = null;
        // Example: StrFold "logs" gives external storage, then the package name, then "logs", with
        // no trailing separator; the path is returned whether or not mkdirs succeeds.
        strFilePth = Environment.getExternalStorageDirectory() + File.separator + BaseApplication.getmInstance().getPackageName() + File.separator + StrFold;
        File f = new File(strFilePth);
        if (!f.exists()) {
            f.mkdirs();
        }
        return strFilePth;
    }

    public static boolean isFileExist(String _fileName) {
        LogUtil.e("ALBUM_PATH", "ALBUM_PATH " + ALBUM_PATH);
        // ALBUM_PATH already ends in a separator, so the name is appended directly.
        File myCaptureFile = new File(ALBUM_PATH + _fileName);
        LogUtil.e("ALBUM_PATH isFileExist", "fileName = " + _fileName + "\t\t" + myCaptureFile.exists());
        if (myCaptureFile.exists()) {
            return true;
        }
        return false;
    }

    public static boolean isFileExist(String uri, String _fileName) {
        LogUtil.e("ALBUM_PATH", "ALBUM_PATH " + uri);
        // No separator is inserted, so uri must end with one: "/sdcard/pics/" plus "a.png" checks
        // "/sdcard/pics/a.png", while "/sdcard/pics" would check "/sdcard/picsa.png".
        File myCaptureFile = new File(uri + _fileName);
        LogUtil.e("fileName isFileExist", "fileName = " + _fileName);
        if (myCaptureFile.exists()) {
            return true;
        }
        return false;
    }

    public static void saveFile(Bitmap bm, String fileName) throws IOException {
        File dirFile = new File(ALBUM_PATH);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        LogUtil.e("fileName saveFile", "fileName = " + fileName);
        File myCaptureFile = new File(ALBUM_PATH + fileName);
        // An existing file of the same name is left untouched, so saving twice under one name
        // keeps the first image.
        if (!myCaptureFile.exists()) {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
            try {
                // PNG is lossless, so the quality argument 80 does not change the output.
                bm.compress(Bitmap.CompressFormat.PNG, 80, bos);
                bos.flush();
            } finally {
                // Closing in finally releases the file even when compress or flush throws; that
                // exception still reaches the caller.
                bos.close();
            }
        }
    }

    public static void saveFile(String uri, Bitmap bm, String fileName) throws IOException {
        File dirFile = new File(uri);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        LogUtil.e("fileName saveFile", "fileName = " + fileName);
        // The directory created above is uri itself, but the file is uri + fileName, so uri needs
        // a trailing separator for the file to land inside it.
        File myCaptureFile = new File(uri + fileName);
        if (!myCaptureFile.exists()) {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
            try {
                bm.compress(Bitmap.CompressFormat.PNG, 80, bos);
                bos.flush();
            } finally {
                bos.close();
            }
        }
    }

    public static boolean deleteFile(File file) {
        // Directories, missing paths and null all give false without touching the disk.
        if (null != file && file.isFile()) {
            return file.delete();
        }
        return false;
    }

    /**
     * delete image through the media store, or directly from disk if it is not indexed there
     *
     * @param imgPath
     * @return
     */
    public static boolean deleteImage(String imgPath) {
        ContentResolver resolver = BaseApplication.getmInstance().getContentResolver();
        // Looks up the image row whose DATA column equals the exact path string, so the path must
        // match what the media store recorded.
        Cursor cursor = MediaStore.Images.Media.query(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?",
                new String[]{imgPath}, null);
        boolean result = false;
        if (cursor != null && cursor.moveToFirst()) {
            long id = cursor.getLong(0);
            Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            LogUtil.e("lhz deleteImage--uri:" + uri);
            // Counts as success only when exactly one row is removed.
            result = BaseApplication.getmInstance().getContentResolver().delete(uri, null, null) == 1;
        } else {
            // Reached when the query returned null or no row; the path is then deleted as a plain
            // file.
            File file = new File(imgPath);
            result = file.delete();
        }
        if (cursor != null) {
            cursor.close();
        }
        LogUtil.e("lhz deleteImage--imgPath:" + imgPath + "--result:" + result);
        return result;
    }

    /**
     * 获取图片本地路径
     */
    public static String getRealFilePath(final Context context, final Uri uri) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        LogUtil.d("lhz realPath", data);
        return data;
    }

    /**
     * A null name makes the File constructor throw NullPointerException instead of returning
     * false.
     */
    public static boolean deleteFile(String _fileName) {
        File file = new File(_fileName);
        return deleteFile(file);
    }


    private static boolean deleteFileFromMediaStore(Context context, final File file, boolean isPicture) {
        boolean deleted = false;
        try {
            // isPicture picks the images or the video table; rows are matched by absolute path.
            Uri uri = isPicture ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            final ContentResolver resolver = context.getContentResolver();
            final int result = resolver.delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()});
            // True if at least one row was removed; any exception is printed and gives false.
            deleted = result > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deleted;
    }

    public static Bitmap getDiskBitmap(String pathString) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This pass only reads the image size into options; no pixels are decoded.
            options.inJustDecodeBounds = true;

            FileInputStream sIs = new FileInputStream(ALBUM_PATH + pathString);
            BitmapFactory.decodeStream(sIs, null, options);
            sIs.close();

            // A fresh stream is opened because the first was consumed, and the full bitmap is
            // decoded with default options.
            BitmapFactory.Options factory = new BitmapFactory.Options();
            sIs = new FileInputStream(ALBUM_PATH + pathString);
            bitmap = BitmapFactory.decodeStream(sIs, null, factory);
            sIs.close();
        } catch (IOException e) {
            // A missing file or read error returns null; decodeStream also returns null for data
            // it cannot decode.
            LogUtil.e("加载图片", e.getMessage());
        }
        return bitmap;
    }

    public static Bitmap getDiskBitmap(String uri, String pathString) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // Here a "/" is inserted, unlike the directory overloads of isFileExist and saveFile,
            // so uri may lack a trailing separator; one that has it gives a doubled slash.
            FileInputStream sIs = new FileInputStream(uri + "/" + pathString);
            BitmapFactory.decodeStream(sIs, null, options);
            sIs.close();
            BitmapFactory.Options factory = new BitmapFactory.Options();
            sIs = new FileInputStream(uri + "/" + pathString);
            bitmap = BitmapFactory.decodeStream(sIs, null, factory);
            sIs.close();
        } catch (IOException e) {
            LogUtil.e("加载图片", e.getMessage());
        }
        return bitmap;
    }

    /**
     * 把输入流写入存储目录下的文件
     *
     * @param fileName
     * @param input
     * @return
     */
    public static File write2SDFromInput(String fileName, InputStream input) {
        // Writes into ALBUM_PATH, creating it if needed, and overwrites any existing file. The
        // input stream is left open for the caller. On failure null is returned.
        File file = null;
        OutputStream output = null;
        try {
            new File(FileUtil.ALBUM_PATH).mkdirs();
            file = new File(FileUtil.ALBUM_PATH + fileName);
            output = new FileOutputStream(file);
            // Copies in 4 KB chunks; read returns -1 only at end of stream.
            byte[] buffer = new byte[4 * 1024];
            while (true) {
                int temp = input.read(buffer, 0, buffer.length);
                if (temp == -1) {
                    break;
                }
                // Writes only the temp bytes actually read, since the last chunk is usually
                // shorter than the buffer.
                output.write(buffer, 0, temp);
            }
            output.flush();
        } catch (Exception e) {
            e.printStackTrace();
            file = null;
        } finally {
            // Closing has its own try so a close failure is printed without changing the returned
            // file.
            try {
                if (null != output) {
                    output.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return file;
    }

}
