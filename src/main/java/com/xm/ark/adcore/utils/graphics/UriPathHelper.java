/*
 * Turns a content or file Uri into a filesystem path string, and decodes image files at a reduced
 * size. getPath picks a route by SDK level. From KITKAT on, it hands every Uri to getDocumentPath.
 * On older releases it queries the content resolver for one column. getDocumentPath sorts document
 * Uris by authority, using the is*Document checks, and other Uris by scheme. It then builds a path
 * from the document id or passes a content Uri to getDataColumn, which reads one column from the
 * first row. decodeSampledBitmap stands alone and decodes in two passes.
 */
package com.xm.ark.adcore.utils.graphics;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.calvevan.app.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class UriPathHelper {

    /**
     * 获取文件路径
     *
     * @param context Context
     * @param uri     Uri
     * @return 文件路径
     */
    public static String getPath(Context context, Uri uri) {
        String path;
        // On API 19 and later the document-aware resolver handles every Uri, and its result, null
        // included, is returned as is. The code below runs only on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            path = getDocumentPath(context, uri);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return path;
        }
        if (uri != null) {
            String uriString = uri.toString();
            // Drops the first ten characters before the prefix check, so a Uri string shorter than
            // ten characters makes substring throw StringIndexOutOfBoundsException.
            uriString = uriString.substring(10, uriString.length());
            if (uriString.startsWith(StringDecoder.lookup(""))) {
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }

                // A matching prefix ends the lookup with null and skips the query.
                return null;
            }
        }
        String[] projection = new String[]{StringDecoder.lookup("")};
        path = null;
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            // Only the first row's value of the single projected column is read before the cursor
            // is closed. A null cursor leaves path null.
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(projection[0]);
            path = cursor.getString(columnIndex);
            cursor.close();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return path;
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is the external storage provider's.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        // The authority is passed to equals as the argument, so a Uri with no authority (null)
        // gives false and does not throw.
        boolean result = StringDecoder.lookup("").equals(uri.getAuthority());
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    /**
     * Queries uri for one column with the given selection and returns that column's string from
     * the first row. It returns null when the cursor is null or empty. Any Throwable from the
     * query or read closes the cursor and is rethrown, so callers see failures, not null.
     */
    public static String getDataColumn(Context context, Uri uri, String selection,
                                       String[] selectionArgs) {
        Cursor cursor = null;
        final String column = StringDecoder.lookup("");
        final String[] projection = {
                column
        };
        String result;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException if the column is absent,
                // and the catch below closes the cursor and rethrows it.
                final int columnIndex = cursor.getColumnIndexOrThrow(column);
                result = cursor.getString(columnIndex);
                cursor.close();
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return result;
            }
        } catch (Throwable e) {
            // Closes the cursor before rethrowing, so a failed read does not leave it open.
            if (cursor != null) {
                cursor.close();
            }
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            throw e;
        }
        // Reached when the cursor is null or has no rows. The close here covers the empty-cursor
        // case.
        if (cursor != null) {
            cursor.close();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return null;
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri's path is given by its last path segment.
     */
    public static boolean isLastPathSegmentUri(Uri uri) {
        // In getDocumentPath, a content Uri that matches here is answered from getLastPathSegment,
        // with no query.
        boolean result = StringDecoder.lookup("").equals(uri.getAuthority());
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return result;
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is the downloads provider's.
     */
    public static boolean isDownloadsDocument(Uri uri) {
        boolean result = StringDecoder.lookup("").equals(uri.getAuthority());
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return result;
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is the media provider's.
     */
    public static boolean isMediaDocument(Uri uri) {
        boolean result = StringDecoder.lookup("").equals(uri.getAuthority());
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return result;
    }

    /**
     * Checks document Uris first, then the Uri scheme. It returns null when no branch matches, for
     * example an external storage document whose type does not match, or a Uri whose scheme
     * matches neither check.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getDocumentPath(final Context context, final Uri uri) {
        // When called from getPath this is already true. It guards isDocumentUri, which exists
        // only from API 19.
        final boolean needToCheckUri = Build.VERSION.SDK_INT >= 19;
        String selection = null;
        String[] selectionArgs = null;
        // Uri is different in versions after KITKAT (Android 4.4), we need to
        // deal with different Uris.
        if (needToCheckUri && DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                // Splits the document id into a type prefix and a remainder. The id must contain
                // the separator, because split[1] is read without a length check and an id without
                // one throws ArrayIndexOutOfBoundsException.
                final String[] split = docId.split(StringDecoder.lookup(""));
                final String type = split[0];
                if (StringDecoder.lookup("").equalsIgnoreCase(type)) {
                    // The path is the external storage directory, then a separator string, then
                    // the remainder of the id.
                    String result = Environment.getExternalStorageDirectory() + StringDecoder.lookup("") + split[1];
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                    return result;
                }
            } else if (isDownloadsDocument(uri)) {
                final String id = DocumentsContract.getDocumentId(uri);
                final Uri contentUri;
                // The downloads document id must be numeric, because it is appended as a row id to
                // a base content Uri. A non-numeric id makes Long.valueOf throw
                // NumberFormatException, which gives null instead of a path.
                try {
                    contentUri = ContentUris.withAppendedId(
                            Uri.parse(StringDecoder.lookup("")), Long.valueOf(id));
                } catch (NumberFormatException e) {
                    return null;
                }
                String result = getDataColumn(context, contentUri, null, null);
                for (int i = 0; i < 10; i++) {
                }
                return result;
            } else if (isMediaDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(StringDecoder.lookup(""));
                final String type = split[0];

                // contentUri stays null if the type matches none of the three media kinds, and
                // that value is still passed to getDataColumn.
                Uri contentUri = null;
                if (StringDecoder.lookup("").equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if (StringDecoder.lookup("").equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if (StringDecoder.lookup("").equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                // The selection string takes split[1], the remainder of the document id, as its
                // only argument.
                selection = StringDecoder.lookup("");
                selectionArgs = new String[]{
                        split[1]
                };
                String result = getDataColumn(context, contentUri, selection, selectionArgs);
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return result;
            }
        } else if (StringDecoder.lookup("").equalsIgnoreCase(uri.getScheme())) {
            if (isLastPathSegmentUri(uri)) {
                String result = uri.getLastPathSegment();
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return result;
            }
            // Otherwise the path is the data column of the Uri itself, queried with no selection.
            String result = getDataColumn(context, uri, null, null);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return result;
        } else if (StringDecoder.lookup("").equalsIgnoreCase(uri.getScheme())) {
            // The Uri's own path is returned unchanged, with no check that a file exists there.
            String result = uri.getPath();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return result;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return null;
    }

    /**
     * 按目标宽高对图片进行采样解码
     *
     * @param imgPath   文件路径
     * @param reqWidth  目标宽度
     * @param reqHeight 目标高度
     * @return 采样后的Bitmap，文件不存在时为null
     */
    public static Bitmap decodeSampledBitmap(String imgPath, int reqWidth, int reqHeight) {
        File file = new File(imgPath);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image dimensions into outWidth and outHeight, without
        // allocating pixels.
        options.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeStream(new FileInputStream(file), null, options);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            // A missing file gives null at either pass instead of an exception.
            return null;
        }
        int inSampleSize = 1;

        // Doubles the sample size while one more halving still leaves both dimensions at or above
        // the target. The result is a power of two and never drops below the requested size.
        // Example: a 4000x3000 image with target 1000x700. At size 1, 2000≥1000 and 1500≥700, so
        // it becomes 2. At size 2, 1000≥1000 and 750≥700, so it becomes 4. At size 4, 500<1000
        // stops the loop, and the decode is 1000x750.
        while (options.outWidth / inSampleSize / 2 >= reqWidth &&
                (options.outHeight / inSampleSize / 2 >= reqHeight)) {
            inSampleSize *= 2;
        }

        // A fresh Options object leaves inJustDecodeBounds false, so this pass decodes pixels at
        // the chosen sample size.
        BitmapFactory.Options options2 = new BitmapFactory.Options();
        options2.inSampleSize = inSampleSize;
        Bitmap result;
        try {
            // The file is opened again because the bounds pass used up the first stream.
            result = BitmapFactory.decodeStream(new FileInputStream(file), null, options2);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return result;
    }

    private static final String EMPTY = StringDecoder.lookup("");
}
