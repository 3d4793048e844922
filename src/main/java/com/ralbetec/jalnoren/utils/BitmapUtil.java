/*
 * Decodes, downsamples, re-encodes, scales, flips and rounds Android bitmaps, and writes scaled
 * copies of image files. Several decoders make a bounds-only pass with inJustDecodeBounds, derive
 * an inSampleSize from the reported dimensions, then decode again, so large images shrink while
 * decoding rather than after. compressAndScale chains compress with scale so the longer side ends
 * at a target size. The scaleImage entry points load through getBitmapFromPath, resize through
 * postScale and hand the result to SDCardUtil for saving. setImageMatrix and toRoundCornerImage
 * serve display: one sets a cover-and-align matrix on an ImageView, the other masks a bitmap to
 * rounded corners.
 */
package com.ralbetec.jalnoren.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.network.util.StreamUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {
	/**
	 * Target length in pixels for the longer side when a compressAndScale overload is called
	 * without a size.
	 */
	private static final int DEFAULT_TARGET_SIZE = 1024;

	/**
	 * Doubles the sample while halving both dimensions still leaves each at or above the request,
	 * so the result is a power of two that never pushes a side below the request unless the
	 * original is already smaller. Example: 4000x3000 with a 1024x1024 request halves to 2000x1500
	 * (both fit, sample 2), then width 1000 drops below 1024 and the loop stops, returning 2.
	 */
	private static int calculateInSampleSize(BitmapFactory.Options paramOptions, int reqWidth, int reqHeight) {
		int height = paramOptions.outHeight;
		int width = paramOptions.outWidth;
		int inSampleSize = 1;
		while ((width = width >> 1) >= reqWidth) {
			if ((height = height >> 1) < reqHeight) {
				break;
			}
			inSampleSize = inSampleSize << 1;
		}
		return inSampleSize;
	}

	/**
	 * Returns null for a null or empty path. The first decodeFile only fills outWidth and
	 * outHeight; inJustDecodeBounds must be reset before the second call or it would return no
	 * pixels.
	 */
	public static Bitmap compress(String srcPath, int reqWidth, int reqHeight) {
		if (TextUtils.isEmpty(srcPath)) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, options);
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
		return bitmap;
	}

	public static Bitmap compressAndScale(String bitmapPath) {
		return compressAndScale(bitmapPath, DEFAULT_TARGET_SIZE);
	}

	/**
	 * Downsamples during decode with targetSize as both request sides, then the Bitmap overload
	 * rescales exactly; the intermediate bitmap is recycled there because scale is called with
	 * recycle set.
	 */
	public static Bitmap compressAndScale(String bitmapPath, int targetSize) {
		final Bitmap bitmap = compress(bitmapPath, targetSize, targetSize);
		return compressAndScale(bitmap, targetSize);
	}

	public static Bitmap compressAndScale(Bitmap bitmap) {
		return compressAndScale(bitmap, DEFAULT_TARGET_SIZE);
	}

	/**
	 * Keeps the aspect ratio by fixing the longer side at targetSize and dividing the shorter side
	 * by the same ratio; square images get targetSize on both sides, and smaller images are
	 * enlarged. Example: 2000x1500 with 1024 gives ratio 1.953125 and targetH round(1500 /
	 * 1.953125) = 768, so 1024x768. The passed bitmap is recycled by scale, so callers must not
	 * use it afterwards.
	 */
	public static Bitmap compressAndScale(Bitmap bitmap, int targetSize) {
		if (bitmap == null) {
			return null;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		if (w == 0 || h == 0) {
			return null;
		}
		int targetW = targetSize;
		int targetH = targetSize;
		if (w > h) {
			targetH = Math.round(h / (1.0f * w / targetSize));
		} else if (w < h) {
			targetW = Math.round(w / (1.0f * h / targetSize));
		}


		return scale(bitmap, targetW, targetH, true);
	}

	/**
	 * Round-trips through an in-memory JPEG at quality 70 and decodes the bytes back, so the
	 * result carries JPEG artefacts and has no alpha channel; the input bitmap is left as it was.
	 */
	public static Bitmap compress(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
		Bitmap retBitmap = BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.toByteArray().length);
		return retBitmap;
	}

	/**
	 * limitSize is in kilobytes compared by integer division: with limitSize 100, an encoding of
	 * 103,423 bytes (100 after truncation) is accepted while 103,424 bytes (101) is not. Quality
	 * starts at 100 and drops by 10 per pass, at most ten re-encodes, stopping at 0 if the size is
	 * never reached; the returned bitmap is decoded from the last encoding.
	 */
	public static Bitmap compressByQuality(Bitmap bitmap, int limitSize) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int quality = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		System.out.println("图片压缩前大小：" + baos.toByteArray().length + "byte");
		while (baos.toByteArray().length / 1024 > limitSize && quality > 0) {
			quality -= 10;
			baos.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
			System.out.println("质量压缩到原来的" + quality + "%时大小为：" + baos.toByteArray().length + "byte");
		}
		System.out.println("图片压缩后大小：" + baos.toByteArray().length + "byte");
		return BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.toByteArray().length);
	}

	/**
	 * picHeight actually holds the width and picWidth the height, so width is divided by reqWidth
	 * and height by reqHeight. The larger of the two rounded-up ratios becomes inSampleSize,
	 * driven by the side that overshoots most; example 4000x3000 against 1024x768 gives
	 * ceil(3.906) = 4 on each side, so 4. Ratios of 1 leave the default sample.
	 */
	public static Bitmap compressBySize(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);

		int picHeight = options.outWidth;
		int picWidth = options.outHeight;

		int sampleSizeW = (int) Math.ceil(picHeight / (float) reqWidth);
		int sampleSizeH = (int) Math.ceil(picWidth / (float) reqHeight);

		if (sampleSizeW > 1 || sampleSizeH > 1) {
			if (sampleSizeW > sampleSizeH) {
				options.inSampleSize = sampleSizeW;
			} else {
				options.inSampleSize = sampleSizeH;
			}
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * Encodes the bitmap to JPEG at quality 70 first, so both the bounds pass and the sampled
	 * decode read those bytes and the result has no alpha; the sample is chosen as in the path
	 * overload.
	 */
	public static Bitmap compressBySize(Bitmap bitmap, int reqWidth, int reqHeight) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.toByteArray().length, options);

		int picHeight = options.outWidth;
		int picWidth = options.outHeight;

		int sampleSizeW = (int) Math.ceil(picHeight / (float) reqWidth);
		int sampleSizeH = (int) Math.ceil(picWidth / (float) reqHeight);

		if (sampleSizeW > 1 || sampleSizeH > 1) {
			if (sampleSizeW > sampleSizeH) {
				options.inSampleSize = sampleSizeW;
			} else {
				options.inSampleSize = sampleSizeH;
			}
		}
		options.inJustDecodeBounds = false;

		return BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.toByteArray().length, options);
	}

	/**
	 * The stream is copied into a byte array because both the bounds pass and the real decode need
	 * the full data and a stream cannot be read twice; the stream is left open for the caller, and
	 * read failures propagate as IOException.
	 */
	public static Bitmap compressBySize(InputStream is, int reqWidth, int reqHeight) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int count = 0;
		while ((count = is.read(buffer)) != -1) {
			baos.write(buffer, 0, count);
		}
		byte[] bytes = baos.toByteArray();

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);

		int picHeight = options.outWidth;
		int picWidth = options.outHeight;

		int sampleSizeW = (int) Math.ceil(picHeight / (float) reqWidth);
		int sampleSizeH = (int) Math.ceil(picWidth / (float) reqHeight);

		if (sampleSizeW > 1 || sampleSizeH > 1) {
			if (sampleSizeW > sampleSizeH) {
				options.inSampleSize = sampleSizeW;
			} else {
				options.inSampleSize = sampleSizeH;
			}
		}
		options.inJustDecodeBounds = false;

		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);

	}

	/**
	 * maxNumOfPixels gives a lower bound, the smallest sample s with width*height/s² within the
	 * limit; minSideLength gives an upper bound, the largest sample keeping both sides at or above
	 * it; -1 disables either. A conflict resolves to the lower bound, otherwise the upper bound
	 * wins whenever a minimum side is set. Example: 4000x3000 with minSide 1500 and cap 3,000,000
	 * gives lower ceil(sqrt(4)) = 2 and upper min(2, 2) = 2, returning 2.
	 */
	private static int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
		double widthTmp = options.outWidth;
		double heightTmp = options.outHeight;

		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(widthTmp * heightTmp / (double) maxNumOfPixels));
		int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(widthTmp / (double) minSideLength), Math.floor(heightTmp / (double) minSideLength));

		if (upperBound < lowerBound) {
			return lowerBound;
		}

		if (maxNumOfPixels == -1 && minSideLength == -1) {
			return 1;
		} else if (minSideLength == -1) {
			return lowerBound;
		} else {
			return upperBound;
		}
	}

	// Rounds up to a power of two for small sizes, otherwise to a multiple of 8
	private static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
		// Example: an initial size of 3 becomes 4, 5 becomes 8, and 13 becomes 16.
		int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);
		int roundedSize;
		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}
		return roundedSize;
	}

	/**
	 * Mirrors horizontally with a -1 x scale into a new bitmap; the source is not recycled.
	 */
	public static Bitmap flipX(Bitmap bitmap) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		Matrix m = new Matrix();
		m.postScale(-1, 1);
		Bitmap retBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, m, true);
		return retBitmap;
	}

	/**
	 * Mirrors vertically with a -1 y scale, the same way as flipX.
	 */
	public static Bitmap flipY(Bitmap bitmap) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		Matrix m = new Matrix();
		m.postScale(1, -1);
		Bitmap retBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, m, true);
		return retBitmap;
	}

	/**
	 * Requests ARGB_8888 at full size from a raw resource opened through the application context,
	 * closing the stream after decoding.
	 */
	public static Bitmap getBitmap8888FromRes(int drawableid) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		options.inPurgeable = true;
		options.inInputShareable = true;

		InputStream is = AppContextHolder.getAppContext().getResources().openRawResource(drawableid);
		Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
		StreamUtils.closeQuietly(is);
		return bitmap;
	}

	/**
	 * Opens the named asset through BBUtilHelper's context and decodes it as RGB_565, which has no
	 * alpha; returns null when the asset cannot be opened.
	 */
	public static Bitmap getBitmapFromAssets(String drawableid) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;

		Bitmap bitmap;
		try {
			InputStream is = BBUtilHelper.getContext().getAssets().open(drawableid);
			bitmap = BitmapFactory.decodeStream(is, null, options);
			StreamUtils.closeQuietly(is);
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;

	}

	public static Bitmap getBitmapFromRes(int drawableid) {
        BitmapFactory.Options options = new BitmapFactory.Options();

        // RGB_565 takes half the bytes per pixel of ARGB_8888, so it is chosen when
        // BBDeviceUtil.needLimitMemoryUsage() reports a constrained device.
        if (BBDeviceUtil.needLimitMemoryUsage()) {
        	options.inPreferredConfig = Bitmap.Config.RGB_565;
        } else {
        	options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }
       
        options.inPurgeable = true;
        options.inInputShareable = true;

		InputStream is = AppContextHolder.getAppContext().getResources().openRawResource(drawableid);
		Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
		StreamUtils.closeQuietly(is);
		return bitmap;

	}

	/**
	 * Like getBitmapFromRes but uses the caller's context and requests RGB_565 unconditionally.
	 */
	public static Bitmap getBitmapFromResId(Context context, int drawableid) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;

		InputStream is = context.getResources().openRawResource(drawableid);
		Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
		StreamUtils.closeQuietly(is);
		return bitmap;
	}

	public static Bitmap getBitmapFromData(String filePath) {
		if (filePath == null || filePath.isEmpty()) {
			return null;
		}

		Bitmap bitmap = null;
		BitmapFactory.Options options = null;

		// An OutOfMemoryError in either decode is caught and reported as null, the same result as
		// a null or empty path.
		try {
			options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filePath, options);

			int picHeight = options.outWidth;
			int picWidth = options.outHeight;

			int scalePicWidth = picHeight / 2;
			int scalePicHeight = picWidth / 2;

			// Names are swapped as in compressBySize; the request is roughly half of each side:
			// minimum side min(W/2, H/2) and pixel cap (W/2)*(H/2). A 4000x3000 file gives 1500
			// and 3,000,000, which computeSampleSize turns into 2 for a 2000x1500 decode.
			int sampleSize = computeSampleSize(options, Math.min(scalePicWidth, scalePicHeight), scalePicHeight * scalePicWidth);

			options.inSampleSize = sampleSize;
			options.inJustDecodeBounds = false;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			options.inPurgeable = true;
			options.inInputShareable = true;

			bitmap = BitmapFactory.decodeFile(filePath, options);

		} catch (OutOfMemoryError err) {
			err.printStackTrace();
			return null;
		}

		return bitmap;
	}

	public static Bitmap getBitmapFromPath(String filePath) {
		if (filePath == null || filePath.isEmpty()) {
			return null;
		}

		Bitmap bitmap = null;
		BitmapFactory.Options options = null;

		try {
			options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;

			int picHeight = options.outWidth;
			int picWidth = options.outHeight;

			int scalePicWidth = picHeight / 2;
			int scalePicHeight = picWidth / 2;

			int sampleSize = computeSampleSize(options, Math.min(scalePicWidth, scalePicHeight), scalePicHeight * scalePicWidth);

			options.inSampleSize = sampleSize;
			options.inJustDecodeBounds = false;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			options.inPurgeable = true;
			options.inInputShareable = true;

			bitmap = BitmapFactory.decodeFile(filePath, options);

		} catch (OutOfMemoryError err) {
			// The null returned here is reported as false by each scaleImageTo helper.
			err.printStackTrace();
			return null;
		}

		return bitmap;
	}

	public static Bitmap getImageFile(Uri uri, Context ctx, int screenWidth, int screenHeight) throws Exception {
		if (uri == null) {
			return null;
		}
		try {
			ContentResolver resolver = ctx.getContentResolver();

			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inJustDecodeBounds = true;

			// file URIs use their path directly; other schemes keep the full URI text, which only
			// the non-content branch uses.
			String filePath = "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
			// Any URI whose text contains "content" anywhere is read through the ContentResolver;
			// it is opened again for the real decode because the bounds pass consumes the first
			// stream.
			if (uri.toString().indexOf("content") != -1) {
				InputStream is = resolver.openInputStream(uri);
				BitmapFactory.decodeStream(is, null, opt);
				StreamUtils.closeQuietly(is);
			} else {
				BitmapFactory.decodeFile(filePath, opt);
			}

			int width = opt.outWidth;
			int height = opt.outHeight;
			int rate = 1;

			// The sample uses the longer side against the matching screen dimension with integer
			// division, so Math.round receives an already truncated value. Example: 4000x3000 on a
			// 1080-wide screen gives 4000 / 1080 = 3. An image smaller than the screen gives 0,
			// raised to 1 below.
			if (width > height) {
				rate = Math.round(width / screenWidth);
			} else {
				rate = Math.round(height / screenHeight);
			}

			if (rate == 0) {
				rate = 1;
			}
			opt.inJustDecodeBounds = false;
			opt.inSampleSize = rate;

			Bitmap face = null;
			if (uri.toString().indexOf("content") != -1) {
				InputStream is = resolver.openInputStream(uri);
				face = BitmapFactory.decodeStream(is, null, opt);
				StreamUtils.closeQuietly(is);
			} else {
				InputStream is = new FileInputStream(new File(filePath));
				face = BitmapFactory.decodeStream(is, null, opt);
				StreamUtils.closeQuietly(is);
			}
			return face;
		} catch (OutOfMemoryError error) {
			// Out-of-memory and every exception, including a division by zero from a zero screen
			// size or a missing file, end in null instead of propagating despite the throws
			// clause.
			error.printStackTrace();
			return null;
		} catch (Exception error) {
			error.printStackTrace();
			return null;
		}
	}

	/**
	 * Treats null and zero-sized bitmaps alike so scale can reject both before createScaledBitmap.
	 */
	private static boolean isEmptyBitmap(Bitmap bitmap) {
		if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Scales about the origin with filtering; the new bitmap is sized from the scaled bounds, so
	 * 0.5 on 800x600 yields 400x300. The input is not recycled.
	 */
	public static Bitmap postScale(Bitmap bitmap, float scaleW, float scaleH) {
		Matrix matrix = new Matrix();
		matrix.postScale(scaleW, scaleH);
		Bitmap retBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return retBitmap;
	}

	/**
	 * Returns a filtered copy at exactly newWidth x newHeight; with recycle true the source is
	 * recycled afterwards, so the caller gives up ownership of it.
	 */
	public static Bitmap scale(Bitmap bitmap, int newWidth, int newHeight, boolean recycle) {
		if (isEmptyBitmap(bitmap)) {
			return null;
		}
		Bitmap retBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);

		if (recycle && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		return retBitmap;
	}

	/**
	 * Routes by destination: if either of the first two "/"-separated segments is "data", the copy
	 * goes to app data; otherwise it goes to the SD card only when SDCardUtil.checkSDCARD()
	 * passes, else false. A NaN scale is rejected as well, because !(scale > 0.0f) is true for
	 * NaN.
	 */
	public static boolean scaleImage(Activity activity, String srcFileName, String desFileName, float scale) throws IOException {
		if (srcFileName == null || srcFileName.isEmpty() || desFileName == null || desFileName.isEmpty() || !(scale > 0.0f)) {
			return false;
		}

		String[] details = StringUtil.Companion.split(desFileName, "/");

		if ("data".equals(details[0]) || "data".equals(details[1])) {
			return scaleImageToData(srcFileName, desFileName, scale);
		} else if (SDCardUtil.checkSDCARD()) {
			return scaleImageToSDCard(activity, srcFileName, desFileName, scale);
		}
		return false;
	}

	/**
	 * Only the last path segment is passed to savePicToData, so the directory part of desFileName
	 * is not passed on. Success means the save returned a non-null File.
	 */
	private static boolean scaleImageToData(String srcFileName, String desFileName, float scale) throws IOException {
		if (srcFileName == null || srcFileName.isEmpty() || desFileName == null || desFileName.isEmpty() || !(scale > 0.0f)) {
			return false;
		}

		Bitmap bitmap = getBitmapFromPath(srcFileName);
		if (bitmap == null) {
			return false;
		}
		Bitmap scaleBitmap = postScale(bitmap, scale, scale);
		String[] details = StringUtil.Companion.split(desFileName, "/");
		File savedName = SDCardUtil.savePicToData(details[details.length - 1], scaleBitmap);
		if (savedName != null) {
			return true;
		}
		return false;
	}

	/**
	 * Splits desFileName into its last segment as the file name and the text before that name as
	 * the directory, then saves through savePicToSDCard.
	 */
	private static boolean scaleImageToSDCard(Activity activity, String srcFileName, String desFileName, float scale) {
		if (srcFileName == null || srcFileName.isEmpty() || desFileName == null || desFileName.isEmpty() || !(scale > 0.0f)) {
			return false;
		}

		Bitmap bitmap = getBitmapFromPath(srcFileName);
		if (bitmap == null) {
			return false;
		}
		Bitmap scaleBitmap = postScale(bitmap, scale, scale);
		String[] details = StringUtil.Companion.split(desFileName, "/");
		String fileName = details[details.length - 1];
		String path = StringUtil.Companion.substringBefore(desFileName, fileName);
		File savedName = SDCardUtil.savePicToSDCard(activity, scaleBitmap, path, fileName, false);
		if (savedName != null) {
			return true;
		}
		return false;
	}

	/**
	 * Same routing as the scale-factor overload, but the guard rejects non-positive target sizes.
	 */
	public static boolean scaleImage(Activity activity, String srcFileName, String desFileName, int desWidth, int desHeight) throws IOException {
		if (srcFileName == null || srcFileName.isEmpty() || desFileName == null || desFileName.isEmpty() || desWidth <= 0 || desHeight <= 0) {
			return false;
		}

		String[] details = StringUtil.Companion.split(desFileName, "/");

		if ("data".equals(details[0]) || "data".equals(details[1])) {
			return scaleImageToData(srcFileName, desFileName, desWidth, desHeight);
		} else if (SDCardUtil.checkSDCARD()) {
			return scaleImageToSDCard(activity, srcFileName, desFileName, desWidth, desHeight);
		}
		return false;
	}

	private static boolean scaleImageToData(String srcFileName, String desFileName, int desWidth, int desHeight) throws IOException {
		if (srcFileName == null || srcFileName.isEmpty() || desFileName == null || desFileName.isEmpty() || desWidth <= 0 || desHeight <= 0) {
			return false;
		}

		Bitmap bitmap = getBitmapFromPath(srcFileName);
		if (bitmap == null) {
			return false;
		}
		// Separate x and y factors give exactly desWidth x desHeight without keeping the aspect
		// ratio; 800x600 to 400x400 uses 0.5 and about 0.667.
		Bitmap scaleBitmap = postScale(bitmap, (1.0f * desWidth / bitmap.getWidth()), (1.0f * desHeight / bitmap.getHeight()));
		String[] details = StringUtil.Companion.split(desFileName, "/");
		File savedName = SDCardUtil.savePicToData(details[details.length - 1], scaleBitmap);
		if (savedName != null) {
			return true;
		}
		return false;
	}

	private static boolean scaleImageToSDCard(Activity activity, String srcFileName, String desFileName, int desWidth, int desHeight) {
		if (TextUtils.isEmpty(srcFileName) || TextUtils.isEmpty(desFileName) || desWidth <= 0 || desHeight <= 0) {
			return false;
		}

		Bitmap bitmap = getBitmapFromPath(srcFileName);
		if (bitmap == null) {
			return false;
		}
		// Same exact-size factors as scaleImageToData, then the same file-name split as the
		// scale-factor SD card variant.
		Bitmap scaleBitmap = postScale(bitmap, (1.0f * desWidth / bitmap.getWidth()), (1.0f * desHeight / bitmap.getHeight()));
		String[] details = StringUtil.Companion.split(desFileName, "/");
		String fileName = details[details.length - 1];
		String path = StringUtil.Companion.substringBefore(desFileName, fileName);
		File savedName = SDCardUtil.savePicToSDCard(activity, scaleBitmap, path, fileName, false);
		if (savedName != null) {
			return true;
		}
		return false;
	}

	// Scales the content to cover the view and shifts it according to the gravity
	public static void setImageMatrix(ImageView scaleImageView, int screenX, int screenY, int width, int height, int gravity) {
		final float screenRate = 1.0f * screenX / width;
		final float videoRate = 1.0f * screenY / height;
		// The larger ratio makes the scaled content at least as big as the view on both axes.
		// Example: a 1080x1920 view with 1920x1080 content gives ratios 0.5625 and about 1.778, so
		// scale 1.778 and a scaled width of about 3413.
		final float scale = Math.max(screenRate, videoRate);
		Matrix scaleMatrix = new Matrix();
		scaleMatrix.setScale(scale, scale);
		float translateW = 0;
		float translateH = 0;
		// Unequal ratios mean only the axis with the smaller ratio overflows, and its offset is
		// the negative overflow, 1080 - 3413 = -2333 in the example; equal ratios fit exactly and
		// get no translation.
		if (screenRate != videoRate) {
			if (screenRate < videoRate) {
				translateW = screenX - videoRate * width;
			}
			if (screenRate > videoRate) {
				translateH = screenY - screenRate * height;

			}
			// Gravity is compared with ==, so combined flags such as CENTER_HORIZONTAL | TOP fall
			// to the last branch. CENTER halves both offsets (-1166.5 in the example, centring the
			// content); RIGHT keeps the full horizontal offset and BOTTOM the full vertical one,
			// aligning that edge; the two single-axis centre values halve their own axis; anything
			// else, LEFT and TOP included, applies no shift.
			if (gravity == Gravity.CENTER_HORIZONTAL) {
				if (translateW != 0) {
					translateW /= 2;
				} else {
					translateW = 0;
				}
				translateH = 0;
			} else if (gravity == Gravity.RIGHT) {
				translateH = 0;
			} else if (gravity == Gravity.BOTTOM) {
				translateW = 0;
			} else if (gravity == Gravity.CENTER_VERTICAL) {
				translateW = 0;
				if (translateH != 0) {
					translateH /= 2;
				} else {
					translateH = 0;
				}
			} else if (gravity == Gravity.CENTER) {
				if (translateW != 0) {
					translateW /= 2;
				} else {
					translateW = 0;
				}
				if (translateH != 0) {
					translateH /= 2;
				} else {
					translateH = 0;
				}
			} else {
				translateW = 0;
				translateH = 0;
			}

			scaleMatrix.postTranslate(translateW, translateH);
		}
		// ImageView applies this matrix only when its scale type is ScaleType.MATRIX.
		scaleImageView.setImageMatrix(scaleMatrix);
	}

	/**
	 * Paints an opaque rounded rectangle, then draws the source with SRC_IN so source pixels
	 * survive only where that shape has coverage; corners end up transparent and the fill colour
	 * itself never shows. pixels is used as both corner radii, the result is ARGB_8888 to hold the
	 * transparency, and the input is not recycled.
	 */
	public static Bitmap toRoundCornerImage(Bitmap bitmap, int pixels) {
		Bitmap roundImage = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(roundImage);
		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

		final RectF roundRect = new RectF(rect);

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawRoundRect(roundRect, pixels, pixels, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return roundImage;
	}
}
