/*
 * Static media helpers: a formatter for milliseconds, album-art lookups by song or album id
 * through MediaStore content URIs, video thumbnails and an audio metadata query. Most failures are
 * swallowed and reported as null or false rather than thrown.
 */
package com.fennotro.media;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;

public class Util {
    private static final String TAG = "MediaUtil";

    /**
     * Truncates to whole seconds. Example: 3725000 gives 3725 s, so sec 5, min 2, hours 1 and the
     * result "1:02:05". 65000 gives "1:05", -65000 gives "-1:05" and 999 gives "0:00".
     */
    public static String millisToString(long millis) {
        boolean negative = millis < 0;
        millis = java.lang.Math.abs(millis);

        millis /= 1000;
        int sec = (int) (millis % 60);
        millis /= 60;
        int min = (int) (millis % 60);
        millis /= 60;
        int hours = (int) millis;

        String time;
        DecimalFormat format = new DecimalFormat("00");
        // millis now holds whole hours, so the hour field appears only from one hour upward.
        if (millis > 0) {
            time = (negative ? "-" : "") + hours + ":" + format.format(min) + ":"
                    + format.format(sec);
        } else {
            time = (negative ? "-" : "") + min + ":" + format.format(sec);
        }
        return time;
    }

    private static final Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");

    /**
     * 取专辑封面
     * @param song_id   音频的id
     * @param album_id  专辑id
     */
    public static String getAlbumArtwork(Context ct, long song_id, long album_id) {
        // A non-negative album id takes priority. Otherwise a non-negative song id uses that
        // song's albumart URI, and if both ids are negative the result is null.
        String ArtPath = null;
        Uri uri = null;
        if (album_id < 0) {
            if (song_id >= 0) {
                uri = Uri.parse("content://media/external/audio/media/" + song_id + "/albumart");
            } else {
                return ArtPath;
            }
        } else {
            uri = ContentUris.withAppendedId(sArtworkUri, album_id);
        }

        Cursor cursor = null;
        try {
            ContentResolver res = ct.getContentResolver();
            cursor = res.query(uri, new String[]{ MediaStore.Audio.Media.DATA },
                    null, null, null);

            // A null or empty cursor throws here, and the catch turns that into a null result.
            cursor.moveToFirst();
            ArtPath = cursor.getString(0);
        } catch (Exception e) {
            return ArtPath;
        } finally {
            if (null != cursor)
                cursor.close();
        }

        return ArtPath;
    }

    /**
     * Shared decode options for getArtwork, set once in the static block: RGB_565 with no
     * dithering.
     */
    private static final BitmapFactory.Options sBitmapOptions = new BitmapFactory.Options();
    static {
        sBitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        sBitmapOptions.inDither = false;
    }
    /**
     * With a negative album id, only the per-song art is tried. Otherwise the album thumbnail
     * stream is decoded, and a missing thumbnail falls back to the song's art.
     */
    public static Bitmap getArtwork(Context context, long song_id, long album_id, boolean allowdefault) {
        if (album_id < 0) {
            // This is something that is not in the database,
            // so get the album art directly from the file
            if (song_id >= 0) {
                Bitmap bm = getArtworkFromFile(context, song_id, -1);
                if (bm != null) {
                    return bm;
                }
            }
            return null;
        }

        ContentResolver res = context.getContentResolver();
        Uri uri = ContentUris.withAppendedId(sArtworkUri, album_id);
        if (uri != null) {
            InputStream in = null;
            try {
                in = res.openInputStream(uri);
                return BitmapFactory.decodeStream(in, null, sBitmapOptions);
            } catch (FileNotFoundException ex) {
                // The album art thumbnail does not exist.
                Bitmap bm = song_id >= 0 ? getArtworkFromFile(context, song_id, -1) : null;
                if (bm != null) {
                    if (bm.getConfig() == null) {
                        // A bitmap with no known config is copied into an immutable RGB_565 one.
                        bm = bm.copy(Bitmap.Config.RGB_565, false);
                    }
                }
                return bm;
            } finally {
                // Close failures are ignored, so they cannot replace the returned bitmap.
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException ex) {
                }
            }
        }

        return null;
    }

    /**
     * Throws only when both ids are negative; both callers here pass albumid -1 and a song id of 0
     * or more. Open and read failures yield null.
     */
    private static Bitmap getArtworkFromFile(Context context, long id, long albumid) {
        Bitmap bm = null;
        if (albumid < 0 && id < 0) {
            throw new IllegalArgumentException("Must specify an album or a song id");
        }
        try {
            if (albumid < 0) {
                Uri uri = Uri.parse("content://media/external/audio/media/" + id + "/albumart");
                ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r");
                if (pfd != null) {
                    FileDescriptor fd = pfd.getFileDescriptor();
                    bm = BitmapFactory.decodeFileDescriptor(fd);
                    pfd.close();
                }
            } else {
                Uri uri = ContentUris.withAppendedId(sArtworkUri, albumid);
                ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r");
                if (pfd != null) {
                    FileDescriptor fd = pfd.getFileDescriptor();
                    bm = BitmapFactory.decodeFileDescriptor(fd);
                    pfd.close();
                }
            }
        } catch (IllegalStateException ex) {
        } catch (FileNotFoundException ex) {
        } catch (IOException ex) {
        }
        return bm;
    }

    /**
     * Looks up the video's MediaStore id by file path and, if one is found, fetches its MICRO_KIND
     * thumbnail. If there is no row or a null id, it builds a MINI_KIND thumbnail from the file.
     * Any exception is printed and yields null.
     */
    public static Bitmap getVideoThumbnail(ContentResolver cr, String mediaPath) {
        Bitmap bitmap = null;
        ContentResolver testcr = cr;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        // The path is bound as a selection argument, so quotes in it need no escaping.
        String where = MediaStore.Video.Media.DATA + " = ?";
        Log.v(TAG, "where = " + where);
        Cursor cursor = null;
        try {
            cursor = testcr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Audio.Media._ID},
                    where, new String[]{mediaPath}, null);
            Log.v(TAG, "cursor = " + cursor);

            String videoId = null;
            if (cursor != null && cursor.getCount() != 0) {
                cursor.moveToFirst();
                videoId = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
                Log.v(TAG, "videoId = " + videoId);
                if (videoId == null) {
                    bitmap = ThumbnailUtils.createVideoThumbnail(mediaPath,
                            MediaStore.Video.Thumbnails.MINI_KIND);
                } else {
                    cursor.close();
                    // A non-numeric id throws NumberFormatException, which the catch below turns
                    // into a null result.
                    long videoIdLong = Long.parseLong(videoId);
                    bitmap = MediaStore.Video.Thumbnails.getThumbnail(testcr, videoIdLong,
                            MediaStore.Images.Thumbnails.MICRO_KIND, options);
                    Log.v(TAG, "bitmap = " + bitmap);
                }
            } else {
                bitmap = ThumbnailUtils.createVideoThumbnail(mediaPath,
                        MediaStore.Video.Thumbnails.MINI_KIND);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return bitmap;
    }

    /**
     * Queries every external audio row and reads its fields by column name into arrays sized by
     * the row count. Returns true once all rows are read, and false on any exception, including a
     * null cursor.
     */
    static public boolean getAudioMetadata(Context ct, Object fileArray, Object titleArray,
                                           Object durationArray, Object artistArray, Object idArray, Object albumArray,
                                           Object albumIdArray, Object dispNameArray) {
        Cursor cursor = null;
        try {
            ContentResolver cr = ct.getContentResolver();
            cursor = cr.query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Audio.Media.TITLE,
                            MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.ARTIST,
                            MediaStore.Audio.Media._ID, MediaStore.Audio.Media.ALBUM,
                            MediaStore.Audio.Media.ALBUM_ID,
                            MediaStore.Audio.Media.DISPLAY_NAME,
                            MediaStore.Audio.Media.DATA}, null, null, null);

            int size = cursor.getCount();
            String[] files = new String[size];
            String[] titles = new String[size];
            long[] durations = new long[size];
            String[] artists = new String[size];
            long[] ids = new long[size];
            String[] albums = new String[size];
            long[] albumIds = new long[size];
            String[] dispNames = new String[size];
            int row;
            for (row = 0; row < size; row++) {
                cursor.moveToPosition(row);
                int column = 0;

                // getColumnIndexOrThrow throws if the column is missing, which makes the method
                // return false.
                column = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
                files[row] = cursor.getString(column);

                column = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE);
                titles[row] = cursor.getString(column);

                column = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION);
                durations[row] = cursor.getLong(column);

                column = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST);
                artists[row] = cursor.getString(column);

                column = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);
                ids[row] = cursor.getLong(column);

                column = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM);
                albums[row] = cursor.getString(column);

                column = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID);
                albumIds[row] = cursor.getLong(column);

                column = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME);
                dispNames[row] = cursor.getString(column);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return true;
    }
}
