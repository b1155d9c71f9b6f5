/*
 * Converts between byte arrays and strings, hex text, streams, bitmaps and drawables, with one
 * final method for each direction. Each method first passes its argument to
 * ArgChecker.checkNotNull under the name "data". Strings use UTF-8 both ways, and images become
 * PNG bytes at quality 100, so byteToBitmap can decode what bitmapToByte writes. Several methods
 * return null instead of throwing: on empty input, on bytes that cannot be decoded, or on a read
 * failure. No state is kept, so the calls can be made in any order.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public abstract class ByteConverter {
    /**
     * byt转string
     */
    public final String byteToString(byte[] data) {
        // Bytes that are not valid UTF-8 become replacement characters instead of raising an
        // error.
        ArgChecker.checkNotNull("data", data);
        return new String(data, StandardCharsets.UTF_8);
    }
    /**
     * ByteToHexString，转换byte转hex
     */
    public final String byteToHexString(byte[] data) {
        ArgChecker.checkNotNull("data", data);
        // The hex text comes from ActivityTracker.toHex, and hexStringToByte hands the reverse
        // conversion to ActivityTracker.hexStringToBytes.
        return ActivityTracker.toHex(data);
    }
    /**
     * byt转in
     */
    public final InputStream byteToInputStream(byte[] data) {
        ArgChecker.checkNotNull("data", data);
        // A length is never negative, so this only catches the empty array, which yields null
        // rather than an empty stream. The stream reads the caller's array directly, so later
        // changes to data show through.
        if (data.length <= 0){
            return null;
        } else {
            return new ByteArrayInputStream(data);
        }
    }
    /**
     * byt转out，空数组返回null
     */
    public final OutputStream byteToOutputStream(byte[] data) {
        ArgChecker.checkNotNull("data", data);
        // As in byteToInputStream, an empty array gives null, so callers must check for null.
        if (data.length <= 0) {
            return null;
        }
        ByteArrayOutputStream os = null;
        OutputStream result = null;

        try {
            os = new ByteArrayOutputStream();
            os.write(data);
            result = os;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    // Closing a ByteArrayOutputStream has no effect, so the stream returned
                    // through result still holds the bytes and still accepts writes.
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
    /**
     * byt转bit
     */
    public final Bitmap byteToBitmap(byte[] data) {
        ArgChecker.checkNotNull("data", data);
        // decodeByteArray returns null for bytes in a format it cannot decode, so both empty and
        // unreadable input give null.
        return data.length == 0 ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }
    public final Drawable byteToDrawable(byte[] data) {
        ArgChecker.checkNotNull("data", data);
        Bitmap bitmap = data.length == 0 ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
        // The current activity's resources set the drawable's density, so a current activity must
        // exist when this is called.
        return bitmap == null ? null : new BitmapDrawable(ActivityTracker.getCurrentActivity().getResources(), bitmap);
    }
    /**
     * string转byt
     */
    public final byte[] stringToByte(String data) {
        ArgChecker.checkNotNull("data", data);
        // The encoding is always UTF-8, not the platform default.
        return data.getBytes(StandardCharsets.UTF_8);
    }
    /**
     * hex转byt
     */
    public final byte[] hexStringToByte(String data) {
        ArgChecker.checkNotNull("data", data);
        return ActivityTracker.hexStringToBytes(data);
    }
    /**
     * ot转byt
     */
    public final byte[] outputStreamToByte(OutputStream data) {
        ArgChecker.checkNotNull("data", data);
        // The argument must really be a ByteArrayOutputStream, such as one from
        // byteToOutputStream, or the cast throws ClassCastException. toByteArray returns a copy,
        // so later writes do not change the result.
        return ((ByteArrayOutputStream) data).toByteArray();
    }
    /**
     * in转byt，拷贝和流，直到文件结尾读完，关闭资源
     */
    public final byte[] inputStreamToByte(InputStream data) {
        ArgChecker.checkNotNull("data", data);

        ByteArrayOutputStream os;

        byte[] buf = null;
        try {
            try {
                os = new ByteArrayOutputStream();
                buf = new byte[8192];

                int len;
                // read returns -1 only at end of stream, and each pass writes just the len bytes
                // actually read. For example, a 20000-byte stream can take reads of 8192, 8192 and
                // 3616 bytes, then -1.
                while ((len = data.read(buf, 0, buf.length)) != -1) {
                    os.write(buf, 0, len);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A read error makes the method return null, and the bytes read before the failure
                // are discarded.
                os = null;
            }
        } finally {
            try {
                // The input stream is closed on every path, so the caller must not use it after
                // this call.
                data.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return os != null ? os.toByteArray() : null;
    }
    /**
     * bit转byt，bitmap使用PNG格式，Quality100压缩率，至ByteArrayOutputStream
     */
    public final byte[] bitmapToByte(Bitmap data) {
        ArgChecker.checkNotNull("data", data);
        ByteArrayOutputStream stream =  new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 does not change the output.
        data.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }
    /**
     * drawable转byt，非BitmapDrawable时先绘制到新建的bitmap，再按PNG格式压缩
     */
    public final byte[] drawableToByte(Drawable data) {
        ArgChecker.checkNotNull("data", data);

        Bitmap bitmap;
        // A BitmapDrawable that holds a bitmap reuses that bitmap without redrawing, so the
        // bitmap's own size is used and the drawable's bounds are ignored.
        if (data instanceof BitmapDrawable && ((BitmapDrawable)data).getBitmap() != null) {
            bitmap = ((BitmapDrawable)data).getBitmap();
        } else if (data.getIntrinsicWidth() > 0 && data.getIntrinsicHeight() > 0) {
            // Every opacity other than OPAQUE gets ARGB_8888 so alpha is kept; only OPAQUE uses RGB_565.
            bitmap = Bitmap.createBitmap(data.getIntrinsicWidth(), data.getIntrinsicHeight(), data.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            // The drawable's bounds are set to the canvas size and not restored afterwards, so a
            // drawable shown elsewhere keeps these bounds after the call.
            data.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            data.draw(canvas);
        } else {
            // A drawable without a positive intrinsic size, such as one reporting a width of -1,
            // is drawn into a 1x1 bitmap, so the result is a single pixel.
            bitmap = Bitmap.createBitmap(1, 1, data.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            data.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            data.draw(canvas);
        }

        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }
}
