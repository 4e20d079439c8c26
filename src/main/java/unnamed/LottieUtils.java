package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.Nullable;

import com.airbnb.lottie.L;

import java.io.Closeable;
import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.nio.channels.ClosedChannelException;

import javax.net.ssl.SSLException;

public final class LottieUtils {

    private static final PathMeasure pathMeasure = new PathMeasure();
    private static final Path tempPath = new Path();
    private static final Path tempPath2 = new Path();
    private static final float[] pointsBuffer = new float[4];
    private static final float SQRT_HALF = (float) (Math.sqrt(2) / 2);

    public static void applyTrimPath(Path path, @Nullable TrimPathContent trimPathContent) {
        if (trimPathContent == null || trimPathContent.isHidden()) {
            return;
        }
        applyTrimPathIfNeeded(path, ((FloatAnimation) trimPathContent.getStart()).getFloatValue() / 100f,
                ((FloatAnimation) trimPathContent.getEnd()).getFloatValue() / 100f,
                ((FloatAnimation) trimPathContent.getOffset()).getFloatValue() / 360f);
    }

    private static float displayDensity = -1;
    public static float getDisplayDensity() {
        if (displayDensity == -1) {
            displayDensity = Resources.getSystem().getDisplayMetrics().density;
        }

        return displayDensity;
    }

    /**
     * Take a path and the start and end trim values (fractions of its length), shifted by the
     * offset, and replace the path with the trimmed segment.
     */
    public static void applyTrimPathIfNeeded(
            Path path, float startValue, float endValue, float offsetValue) {
        L.beginSection("applyTrimPathIfNeeded");
        PathMeasure pathMeasure = LottieUtils.pathMeasure;
        pathMeasure.setPath(path, false);
        float length = pathMeasure.getLength();

        // A trim from 100% to 0% leaves the path unchanged.
        if (startValue == 1f && endValue == 0f) {
            L.endSection("applyTrimPathIfNeeded");
            return;
        }

        // Nothing to trim for very short paths or when the trim covers the whole path.
        if (length < 1f || Math.abs(endValue - startValue - 1) < .01) {
            L.endSection("applyTrimPathIfNeeded");
            return;
        }

        float start = length * startValue;
        float end = length * endValue;
        float newStart = Math.min(start, end);
        float newEnd = Math.max(start, end);


        float offset = length * offsetValue;
        newStart += offset;
        newEnd += offset;

        // If the offset moved both ends past the length, wrap them back into
        // values between 0 and length.
        if (newStart >= length && newEnd >= length) {
            newStart = MathHelper.wrap(newStart, length);
            newEnd = MathHelper.wrap(newEnd, length);
        }

        // Wrap negative positions back into the path.
        if (newStart < 0) {
            newStart = MathHelper.wrap(newStart, length);
        }
        if (newEnd < 0) {
            newEnd = MathHelper.wrap(newEnd, length);
        }
        if (newStart == newEnd) {
            path.reset();
            L.endSection("applyTrimPathIfNeeded");
            return;
        }
        if (newStart >= newEnd) {
            newStart -= length;
        }
        Path tempPath = LottieUtils.tempPath;
        tempPath.reset();
        pathMeasure.getSegment(newStart, newEnd, tempPath, true);

        if (newEnd > length) {
            Path tempPath2 = LottieUtils.tempPath2;
            tempPath2.reset();
            pathMeasure.getSegment(0, newEnd % length, tempPath2, true);
            tempPath.addPath(tempPath2);
        } else if (newStart < 0) {
            Path tempPath2 = LottieUtils.tempPath2;
            tempPath2.reset();
            pathMeasure.getSegment(newStart + length, length, tempPath2, true);
            tempPath.addPath(tempPath2);
        }
        path.set(tempPath);
        L.endSection("applyTrimPathIfNeeded");
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
            return bitmap;
        }
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        bitmap.recycle();
        return scaledBitmap;
    }

    /**
     * Reads the animator duration scale from the system settings.
     */
    public static float getAnimatorDurationScale(Context context) {
        if (Build.VERSION.SDK_INT >= 17) {
            return Settings.Global.getFloat(context.getContentResolver(),
                    Settings.Global.ANIMATOR_DURATION_SCALE, 1f);
        } else {
            //noinspection deprecation
            return Settings.System.getFloat(context.getContentResolver(),
                    Settings.System.ANIMATOR_DURATION_SCALE, 1f);
        }
    }

    /**
     * Builds a path from the start point to the end point: a cubic curve when control points
     * (relative to the start and end points) are given, otherwise a straight line.
     */
    public static Path createCurvePath(PointF curveStartPoint, PointF curveEndPoint, PointF controlPoint1, PointF controlPoint2) {
        Path path = new Path();
        path.moveTo(curveStartPoint.x, curveStartPoint.y);

        if (controlPoint1 == null || controlPoint2 == null
            || (controlPoint1.length() == 0 && controlPoint2.length() == 0)) {
            path.lineTo(curveEndPoint.x, curveEndPoint.y);
        } else {
            path.cubicTo(
                curveStartPoint.x + controlPoint1.x,
                curveStartPoint.y + controlPoint1.y,
                curveEndPoint.x + controlPoint2.x,
                curveEndPoint.y + controlPoint2.y,
                curveEndPoint.x,
                curveEndPoint.y);
        }
        return path;
    }

    public static boolean isNetworkException(Throwable e) {
        return e instanceof SocketException
            || e instanceof ClosedChannelException
            || e instanceof InterruptedIOException
            || e instanceof ProtocolException
            || e instanceof SSLException
            || e instanceof UnknownHostException
            || e instanceof UnknownServiceException;
    }

    // Length of a unit diagonal vector after mapping it through the matrix.
    public static float getMatrixScale(Matrix matrix) {
        float[] points = pointsBuffer;
        points[0] = 0;
        points[1] = 0;
        points[2] = points[3] = SQRT_HALF;

        matrix.mapPoints(points);
        return (float) Math.hypot(points[2] - points[0], points[3] - points[1]);
    }

    public static void saveLayer(Canvas canvas, RectF rectF, Paint paint) {
        saveLayerCompat(canvas, rectF, paint, Canvas.ALL_SAVE_FLAG);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception ignored) {
            }
        }
    }

    // True when the matrix maps two distinct points onto the same x or y coordinate.
    public static boolean isDegenerate(Matrix matrix) {
        float[] points = pointsBuffer;
        points[0] = 0;
        points[1] = 0;
        points[2] = 37394.73f;
        points[3] = 39575.234f;
        matrix.mapPoints(points);
        return points[0] == points[2] || points[1] == points[3];
    }

    @SuppressWarnings("deprecation")
    public static void saveLayerCompat(Canvas canvas, RectF rectF, Paint paint, int flags) {
        //noinspection deprecation
        L.beginSection("Utils#saveLayer");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            canvas.saveLayer(rectF, paint, flags);
        } else {
            canvas.saveLayer(rectF, paint);
        }
        L.endSection("Utils#saveLayer");
    }

    /**
     * Return true if the date represented by (year, month day) occurs on or after the date
     * represented by (thanYear, thanMonth, thanDay).
     */
    public static boolean isAfter(
        int year, int month, int day, int thanYear, int thanMonth, int thanDay) {
        if (year < thanYear) {
            return false;
        } else if (year > thanYear) {
            return true;
        }

        // years are equal

        if (month < thanMonth) {
            return false;
        } else if (month > thanMonth) {
            return true;
        }

        // months are equal

        return day >= thanDay;
    }

    // Combines the four values into a hash, skipping components that are zero.
    public static int computeHash(float a, float b, float c, float d) {
        int result;
        if (a != 0) {
            result = (int) (527 * a);
        } else {
            result = 17;
        }
        if (b != 0) {
            result = (int) (result * 31 * b);
        }
        if (c != 0) {
            result = (int) (result * 31 * c);
        }
        if (d != 0) {
            result = (int) (result * 31 * d);
        }
        return result;
    }
}
