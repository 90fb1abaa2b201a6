/*
 * Loads image files into Bitmaps sized for an ImageView, and GIF files into Movie objects. A
 * request runs load → loadBitmap → loadBitmapOrAvif, which checks the file header with isAvif and
 * decodes either through libavif (decodeAvif) or through BitmapFactory (decodeScaledFile). Both
 * decoders ask computeTargetSize for a display size, use computeSampleSize to shrink the decode,
 * and call scaleBitmap when TargetSize.needsScale is set. The shared RequestGate singleton decides
 * whether decodeAvif runs at all; failures there call recordHit and a success calls reset. Both
 * decoders may report a capped timing through EventReporter.
 */
package app.util;

import app.core.AppContextHolder;
import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;
import app.file.FileChecker;
import app.storage.FileCacheFactory;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.ImageView;

import widget.TextLayoutUtils;

import com.tencent.libavif.AvifDecoder;
import com.tencent.libavif.AvifImage;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片加载工具类
 *
 * <p>功能特点：</p>
 * <ul>
 *   <li>支持标准格式图片加载 (JPEG, PNG等)，GIF可解码为Movie</li>
 *   <li>支持AVIF格式图片加载和显示</li>
 *   <li>通过文件头检测图片格式</li>
 *   <li>使用libavif库处理AVIF格式</li>
 * </ul>
 */
public class ImageLoader2 {

    /**
     * Eagerly created shared instance; load is the only instance method, and every other method is
     * static.
     */
    public static final ImageLoader2 INSTANCE = new ImageLoader2();

    public static ImageLoader2 getInstance() {
        return INSTANCE;
    }

    /**
     * 把目录dir下名为key的图片解码后显示到imageView，解码失败时显示placeholder
     */
    public void load(String key, ImageView imageView, Drawable placeholder, String dir) {
        // The file is dir joined with key; loadBitmap never forces the AVIF path, so the header
        // check alone picks the decoder.
        Bitmap bitmap = loadBitmap(new File(dir, key), imageView);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            // Any null result from loadBitmap, whether from a missing file, a header that fails to
            // decode or a gated AVIF decode, ends here.
            imageView.setImageDrawable(placeholder);
        }
    }

    /**
     * 判断文件是否为GIF格式
     * <p>通过检查文件头部的GIF签名来判断文件是否为GIF格式图片</p>
     * <p>GIF文件头部标志为"GIF87a"或"GIF89a"，前六个字节分别为：</p>
     * <ul>
     *   <li>字节0-2: 'G', 'I', 'F' (文件类型标识)</li>
     *   <li>字节3-5: '8', '7'或'9', 'a' (版本标识)</li>
     * </ul>
     * <p>判断规则：只有当文件头部的前六字节与"GIF87a"或"GIF89a"匹配时，才认为文件是GIF格式</p>
     * 
     * @param file 要检测的文件
     * @return true 表示文件是GIF格式，false 表示不是或检测失败
     */
    public static boolean isGif(File file) {
        // Each early return leaves isGif false, so callers such as convertToGIF can pass a null or
        // missing file and simply get false.
        if (file == null) {
            Logger.logMessage(SecretDecoder.decryptBase64(new byte[]{}, 191));
            return false;
        }

        if (!file.exists()) {
            Logger.logMessage(file.getAbsolutePath() + StringDecoder.decode(new byte[]{}, 241));
            return false;
        }

        // GIF文件至少需要6字节的文件头
        if (file.length() < 6) {
            Logger.logMessage(file.getAbsolutePath() + SecretDecoder.decryptBase64(new byte[]{}, 35) + file.length());
            return false;
        }

        FileInputStream fis = null;
        boolean isGif = false;

        try {
            // Only one read call is made, so a read that returns fewer than 6 bytes is treated as
            // not a GIF even if the file is longer.
            fis = new FileInputStream(file);
            byte[] header = new byte[6]; // GIF文件头固定为6个字节
            int bytesRead = fis.read(header);

            // Returning from inside the try still runs the finally block, so the stream is closed
            // on this path too.
            if (bytesRead < 6) {
                Logger.logMessage(file.getAbsolutePath() + SecretDecoder.decryptBase64(new byte[]{}, 81) + bytesRead + SecretDecoder.decryptBase64(new byte[]{}, 226));
                return false;
            }

            // 检查标准GIF签名
            if (header[0] == 'G' && header[1] == 'I' && header[2] == 'F' && header[3] == '8' &&
                    (header[4] == '7' || header[4] == '9') && header[5] == 'a') {
                // Matches only the two six-byte signatures checked above; anything else leaves the
                // default false.
                isGif = true;
            }

        } catch (Exception e) {
            // I/O errors are logged, not thrown, so a read failure looks the same to callers as a
            // non-GIF file.
            Logger.logError(e.getMessage(), e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    Logger.logError(e.getMessage(), e);
                }
            }
        }

        return isGif;
    }

    /**
     * 判断文件是否为AVIF格式
     * <p>通过读取文件头部特征来判断文件是否为AVIF格式图片</p>
     * <p>AVIF格式的文件头部包含"ftyp"标记，并且包含"avif"标识</p>
     * <p>判断规则：只有当文件头部的第4-11字节包含特定标记组合时，才认为文件是AVIF格式</p>
     *
     * @param file 要检测的文件
     * @return true 表示文件是AVIF格式，false 表示不是或检测失败
     */
    public static boolean isAvif(File file) {
        // Same guard sequence as isGif: null, missing, or shorter than the header all return false
        // after logging.
        if (file == null) {
            Logger.logMessage(SecretDecoder.decryptBase64(new byte[]{}, 43));
            return false;
        }

        if (!file.exists()) {
            Logger.logMessage(file.getAbsolutePath() + StringDecoder.decode(new byte[]{}, 30));
            return false;
        }

        // AVIF文件至少需要12字节的文件头
        if (file.length() < 12) {
            Logger.logMessage(file.getAbsolutePath() + StringDecoder.decode(new byte[]{}, 184) + file.length());
            return false;
        }

        FileInputStream fis = null;
        boolean isAvif = false;

        try {
            // The 12 bytes read here cover the 4-byte box size followed by the "ftyp" tag at
            // offsets 4–7 and the brand that follows it.
            fis = new FileInputStream(file);
            byte[] header = new byte[12]; // 读取12字节文件头
            int bytesRead = fis.read(header);

            // As in isGif, a single short read means false, and the finally block still closes the
            // stream.
            if (bytesRead < 12) {
                Logger.logMessage(file.getAbsolutePath() + StringDecoder.decode(new byte[]{}, 39) + bytesRead + StringDecoder.decode(new byte[]{}, 34));
                return false;
            }

            // 检查是否包含AVIF格式的特征
            if (header[4] == 'f' && header[5] == 't' && header[6] == 'y' && header[7] == 'p' &&
                (header[8] == 'a' || header[9] == 'v') && header[10] == 'i' && header[11] == 'f') {
                isAvif = true;
            }

        } catch (Exception e) {
            Logger.logError(e.getMessage(), e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    Logger.logError(e.getMessage(), e);
                }
            }
        }

        // False after any caught exception, so an unreadable file falls through to the
        // BitmapFactory path in loadBitmapOrAvif.
        return isAvif;
    }

    /**
     * 加载Bitmap图片，支持普通格式和AVIF格式
     *
     * @param file 要加载的图片文件
     * @param imageView 目标ImageView（可为空）
     * @return 解码后的Bitmap对象，如果解码失败则返回null
     */
    public static Bitmap loadBitmap(File file, android.widget.ImageView imageView) {
        // Convenience entry that lets the header sniff decide the decoder; use loadBitmapOrAvif
        // with true to skip the sniff.
        return loadBitmapOrAvif(file, imageView, false);
    }
    
    /**
     * 加载Bitmap图片：强制或检测为AVIF时使用libavif解码，否则按普通格式解码
     *
     * @param file 图片文件
     * @param imageView 目标ImageView
     * @param forceAvifProcessing 是否强制使用AVIF处理方式
     * @return 解码后的Bitmap对象，如果解码失败则返回null
     */
    public static Bitmap loadBitmapOrAvif(File file, android.widget.ImageView imageView, boolean forceAvifProcessing) {
        // When forceAvifProcessing is true, isAvif is not called at all because of short-circuit
        // evaluation.
        if (forceAvifProcessing || isAvif(file)) {
            Logger.logInfo(SecretDecoder.decryptBase64(new byte[]{}, 71), StringDecoder.decode(new byte[]{}, 146));
            // 使用libavif库解码AVIF图片
            Bitmap avifBitmap = decodeAvif(file, imageView);
            // decodeAvif returns null both on a decode failure and when RequestGate blocks it, so
            // both cases reach the fallback below.
            if (avifBitmap != null) {
                return avifBitmap;
            }
            // libavif解码失败时，API 31及以上设备的处理
            if (Build.VERSION.SDK_INT >= 31) {
                // Only on API 31 and above does a failed libavif decode get a second try with
                // BitmapFactory.
                Logger.logMessage(SecretDecoder.decryptBase64(new byte[]{}, 3));
                return decodeScaledFile(file.getAbsolutePath(), imageView);
            }
            // Below API 31 a detected or forced AVIF file never reaches BitmapFactory, so the
            // caller gets null.
            return null;
        }
        
        // 普通格式处理
        return decodeScaledFile(file.getAbsolutePath(), imageView);
    }
    
    /**
     * 简化的文件读取方法
     * @param file 文件对象
     * @return 字节数组
     * @throws IOException 读取异常
     */
    public static byte[] readFileBytes(File file) throws IOException {
        // Reads the whole file into memory; the buffered stream is closed in finally even if a
        // read throws, and the IOException propagates.
        InputStream inputStream = new BufferedInputStream(new FileInputStream(file));
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // 16 KB chunks; the output array grows as needed, so the result length equals the
            // bytes actually read.
            byte[] buffer = new byte[16384];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
            // Closing a ByteArrayOutputStream has no effect, so toByteArray still works
            // afterwards.
            outputStream.close();
            return outputStream.toByteArray();
        } finally {
            inputStream.close();
        }
    }
    
    /**
     * 文件存在且通过检查时创建对应的文件对象，否则返回null
     */
    public static FileCacheFactory openSource(File file, String dummy) {
        // Returns null unless the file is non-null, exists and passes FileChecker.isReadable;
        // otherwise file and dummy go to FileCacheFactory.create unchanged.
        return ((file != null && file.exists() && FileChecker.isReadable(file))) ? FileCacheFactory.create(file, dummy) : null;
    }

    /**
     * 解码AVIF格式图片为Bitmap对象
     * <p>使用libavif库解码AVIF格式图片</p>
     *
     * @param file AVIF格式图片文件
     * @param imageView 目标ImageView，用于获取显示尺寸
     * @return 解码后的Bitmap对象，解码失败时返回null
     */
    public static Bitmap decodeAvif(File file, android.widget.ImageView imageView) {
        // 功能开关检查
        if (!RequestGate.getInstance().isTripped() || RequestGate.getInstance().isOverThreshold()) {
            // Decoding runs only while the gate reports tripped and not over its threshold; in
            // every other state this returns null before touching the file.
            return null;
        }
        
        Logger.logInfo(StringDecoder.decode(new byte[]{}, 159), SecretDecoder.decryptBase64(new byte[]{}, 198));
        // 记录开始时间用于事件上报
        long startTime = System.currentTimeMillis();
        
        // Kept outside the try so the finally block can release whatever was created, including on
        // the early returns.
        AvifDecoder decoder = null;
        AvifImage avifImage = null;
        
        try {
            // 从文件创建AVIF解码器实例
            decoder = AvifDecoder.fromByteArray(readFileBytes(file));
            
            // 读取第一帧图像
            int result = decoder.nextImage();
            // A nonzero result from nextImage is treated as failure: it is counted on the gate and
            // null is returned.
            if (result != 0) {
                Logger.logInfo(StringDecoder.decode(new byte[]{}, 230), SecretDecoder.decryptBase64(new byte[]{}, 40) + decoder.getDiag());
                RequestGate.getInstance().recordHit();
                return null;
            }
            
            // 计算目标宽高以优化内存使用
            int imageWidth = decoder.getWidth();
            // Dimensions come from the decoder after nextImage, so they describe the first frame.
            int imageHeight = decoder.getHeight();
            
            // 获取目标尺寸
            TargetSize targetSize = computeTargetSize(imageView, imageWidth, imageHeight);
            
            // 计算合适的采样率以减少内存使用
            int sampleSize = computeSampleSize(imageWidth, imageHeight, TargetSize.getWidth(targetSize), TargetSize.getHeight(targetSize));
            // Keeps the divisor at least 1; computeSampleSize itself starts at 1 and only grows
            // when the image exceeds the target.
            if (sampleSize < 1) {
                sampleSize = 1;
            }
            
            // 按采样率缩小后的尺寸
            int scaledWidth = imageWidth / sampleSize;
            int scaledHeight = imageHeight / sampleSize;
            
            // 从解码器获取缩放后的图像
            avifImage = decoder.getScaledImage(scaledWidth, scaledHeight);
            
            // 将AvifImage转换为Bitmap对象
            Bitmap bitmap = avifImage.getBitmap(true);
            
            // 如果需要进一步缩放以完全匹配目标尺寸
            if (TargetSize.isNeedsScale(targetSize)) {
                // The final resize to the exact target happens only when computeTargetSize set
                // needsScale, which requires one side of the layout to be WRAP_CONTENT.
                bitmap = scaleBitmap(bitmap, TargetSize.getWidth(targetSize), TargetSize.getHeight(targetSize));
            }
            
            // 按开关上报解码耗时
            if (bitmap != null && RequestGate.getInstance().isModeBlock()) {
                // Timing covers file read, decode and scaling; the report is sent only when the
                // gate is in block mode.
                long processingTime = System.currentTimeMillis() - startTime;
                if (processingTime > 1000) {
                    processingTime = 1000;
                }
                // Capped at 1000 ms and divided by 10, so the score is 0–100; for example 437 ms
                // gives 43, and 2500 ms gives 100.
                long eventScore = processingTime / 10;
                EventReporter.report(9130066, null, 3, (int) eventScore, null);
            }
            
            Logger.logInfo(SecretDecoder.decryptBase64(new byte[]{}, 193), SecretDecoder.decryptBase64(new byte[]{}, 81));
            // A successful decode resets the gate, undoing the hits recorded by earlier failures.
            RequestGate.getInstance().reset();
            return bitmap;
            
        } catch (Exception e) {
            Logger.logInfo(SecretDecoder.decryptBase64(new byte[]{}, 91), SecretDecoder.decryptBase64(new byte[]{}, 10) + e);
            // Every exception, including a read failure in readFileBytes, counts as one gate hit
            // and yields null.
            RequestGate.getInstance().recordHit();
            return null;
        } finally {
            // 确保释放资源
            if (decoder != null) {
                // The decoder is reset and destroyed on every exit path; the image from
                // getScaledImage is released after it.
                decoder.reset();
                decoder.destroy();
            }
            if (avifImage != null) {
                avifImage.destroy();
            }
        }
    }
    
    /**
     * 简单的bitmap缩放方法
     * @param src 源图像
     * @param dstWidth 目标宽度
     * @param dstHeight 目标高度
     * @return 缩放后的图像
     */
    public static Bitmap scaleBitmap(Bitmap src, int dstWidth, int dstHeight) {
        // A null source, or a zero target side, returns the input unchanged rather than creating a
        // new bitmap.
        if (src == null || dstWidth == 0 || dstHeight == 0) {
            return src;
        }
        
        int width = src.getWidth();
        int height = src.getHeight();
        
        // Skips the copy when the size already matches.
        if (width == dstWidth && height == dstHeight) {
            return src;
        }
        
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        // X and Y factors are independent, so the aspect ratio is not preserved: 1000×500 scaled
        // to 1080×540 uses 1.08 on both axes, while 1000×500 to 500×500 squeezes only the width.
        matrix.postScale(dstWidth / (float) width, dstHeight / (float) height);
        
        // The last argument turns on bilinear filtering for the resampled pixels.
        return Bitmap.createBitmap(src, 0, 0, width, height, matrix, true);
    }

    /**
     * GIF动图加载
     *
     * @param file GIF文件
     * @return Movie对象，如果解码失败或尺寸为0则返回null
     */
    public static Movie convertToGIF(File file) {
        // 记录处理开始时间
        long processingStartTimeMs = System.currentTimeMillis();
        
        // isGif also covers null and missing files, which makes the later file.length() call
        // reachable only for an existing file.
        if (!isGif(file)) {
            return null;
        }
        Movie mMovie = null;
        FileInputStream fis = null;
        ByteArrayOutputStream baos = null;

        try {
            fis = new FileInputStream(file);
            baos = new ByteArrayOutputStream(1024);
            byte[] buffer = new byte[1024];
            int len;
            // Reads the whole file in 1 KB chunks; read returns -1 at end of stream, which ends
            // the loop.
            while ((len = fis.read(buffer)) > 0) {
                baos.write(buffer, 0, len);
            }
            baos.flush();

            byte[] data = baos.toByteArray();
            // Decodes from the in-memory copy; a decode that fails returns null, and the Throwable
            // catch below also covers an OutOfMemoryError during buffering.
            mMovie = Movie.decodeByteArray(data, 0, data.length);

        } catch (Throwable e) {
            Logger.logError(SecretDecoder.decryptBase64(new byte[]{}, 157) + e.getMessage(), e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    Logger.logError(e.getMessage(), e);
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (Exception e) {
                    Logger.logError(e.getMessage(), e);
                }
            }
        }

        // 记录处理结束时间
        long processingEndTimeMs = System.currentTimeMillis();
        // The measured time includes the isGif check, because the start time is taken before it.
        float fileSize = file.length() / 1024f; // 文件大小 KB
        int mWidth = mMovie != null ? mMovie.width() : 0;
        int mHeight = mMovie != null ? mMovie.height() : 0;

        if (mMovie != null) {
            Logger.logDebug(String.format(SecretDecoder.decryptBase64(new byte[]{}, 4), fileSize, mWidth, mHeight, mMovie.duration(), processingEndTimeMs - processingStartTimeMs, file.getAbsoluteFile()));
            // A Movie that decodes with a zero width or height is logged and discarded, so callers
            // never receive an empty animation.
            if (mWidth == 0 || mHeight == 0) {
                Logger.logMessage(StringDecoder.decode(new byte[]{}, 151) + mWidth + StringDecoder.decode(new byte[]{}, 4) + mHeight);
                return null;
            }
        }
        // Null when decoding failed; in that case no debug line was logged.
        return mMovie;
    }

    /**
     * 计算图片目标尺寸
     * <p>根据原始图片尺寸和目标ImageView尺寸计算显示尺寸</p>
     * <ul>
     *   <li>当ImageView尺寸已设置时，按目标尺寸计算（考虑布局约束）</li>
     *   <li>当ImageView尺寸未设置时，按屏幕宽高计算</li>
     *   <li><b>注意：</b>本方法仅用于计算图片的目标显示尺寸，不会修改ImageView的属性</li>
     * </ul>
     *
     * @param imageView 目标ImageView（可为空）
     * @param originalWidth 原图宽度
     * @param originalHeight 原图高度
     * @return 目标尺寸（宽度、高度及是否需缩放）
     */
    public static TargetSize computeTargetSize(ImageView imageView, int originalWidth, int originalHeight) {
        // Zero means unknown; an unknown side falls back to the screen size at the end.
        int viewWidth = 0;
        int viewHeight = 0;
        // Only set inside the WRAP_CONTENT branches below, so a view with no layout params, or
        // with both sides fixed, never requests an exact rescale.
        boolean needsScale = false; // 是否需要缩放
        
        // 首先检查 ImageView 实例，读取 getWidth 和 getHeight
        if (imageView != null) {
            // Before layout these return 0, which is why the layout params are consulted next.
            viewWidth = imageView.getWidth();
            viewHeight = imageView.getHeight();
            
            // 检查 ImageView 的 LayoutParams
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            if (lp != null) {
                // 如果尺寸无效，则尝试提取 LayoutParams 的 width 和 height
                if (viewWidth <= 0 && lp.width > 0) {
                    // Only positive pixel sizes are copied; MATCH_PARENT (-1) and WRAP_CONTENT
                    // (-2) are negative and are skipped.
                    viewWidth = lp.width;
                }
                if (viewHeight <= 0 && lp.height > 0) {
                    viewHeight = lp.height;
                }
                
                // 原图尺寸有效时，按固定的一边等比推算另一边
                if (originalWidth > 0 && originalHeight > 0) {
                    // Original sizes of -1 (a failed bounds decode) or 0 skip this block, leaving
                    // the view sizes as they are.
                    int computedWidth = viewWidth;
                    int computedHeight = viewHeight;
                    
                    // 宽度固定，高度等比
                    if (viewWidth > 0 && lp.width != ViewGroup.LayoutParams.WRAP_CONTENT && lp.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        // Example: a view 1080 wide with WRAP_CONTENT height and a 2000×1000 image
                        // gives round(1000×1080/2000) = 540, and needsScale is true because 2000 >
                        // 1080.
                        computedHeight = Math.round((float) (originalHeight * computedWidth) / originalWidth);
                        // 标记需要缩放
                        needsScale = originalWidth > computedWidth;
                    } 
                    // 高度固定，宽度等比
                    else if (viewHeight > 0 && lp.height != ViewGroup.LayoutParams.WRAP_CONTENT && lp.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        // Mirror case: a fixed 600 height with WRAP_CONTENT width on a 2000×1000
                        // image gives width round(2000×600/1000) = 1200, and needsScale is true
                        // because 1000 > 600.
                        computedWidth = Math.round((float) (originalWidth * computedHeight) / originalHeight);
                        // 标记需要缩放
                        needsScale = originalHeight > computedHeight;
                    }
                    
                    // 更新计算出的尺寸
                    viewWidth = computedWidth;
                    viewHeight = computedHeight;
                }
            }
        }
        // Uses the application-wide context so the screen size is available even when imageView is
        // null.
        final Context context = AppContextHolder.getInstance().getContext();
        // 确定目标宽度：尺寸无效时使用屏幕宽度
        int targetWidth = viewWidth > 0 ? viewWidth : TextLayoutUtils.getScreenSize(context).first;
        // 确定目标高度：尺寸无效时使用屏幕高度
        int targetHeight = viewHeight > 0 ? viewHeight : TextLayoutUtils.getScreenSize(context).second;
        
        // 返回包含计算结果的数据类
        TargetSize targetSize = new TargetSize();
        // The setters return their argument, and that value is ignored here.
        TargetSize.setNeedsScale(targetSize, needsScale);
        TargetSize.setWidth(targetSize, targetWidth);
        TargetSize.setHeight(targetSize, targetHeight);
        return targetSize;
    }
    
    /**
     * 解码缩放文件
     *
     * @param filePath 文件路径
     * @param imageView 目标ImageView（可为空）
     * @return 解码后的Bitmap对象
     */
    public static Bitmap decodeScaledFile(String filePath, android.widget.ImageView imageView) {
        // 记录处理开始时间
        long processingStartTimeMs = System.currentTimeMillis();
            
        // 第一次解码：仅获取原图尺寸信息
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight and returns no bitmap; for an
        // undecodable file these are -1.
        decodeOptions.inJustDecodeBounds = true;
        // The same options object is reused for the second pass, so the decoded bitmap asks for
        // RGB_565 at 2 bytes per pixel with no alpha.
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        // Must run before computeTargetSize, which needs the original size to derive the
        // WRAP_CONTENT side.
        BitmapFactory.decodeFile(filePath, decodeOptions);
        
        // 获取原图尺寸
        final int originalWidth = decodeOptions.outWidth;
        final int originalHeight = decodeOptions.outHeight;
            
        // 获取目标尺寸和是否需要缩放   
        TargetSize targetSize = computeTargetSize(imageView, originalWidth, originalHeight);
        
        // 计算合适的采样率
        decodeOptions.inSampleSize = sampleSizeFor(decodeOptions, TargetSize.getWidth(targetSize), TargetSize.getHeight(targetSize));
        
        // 第二次解码：使用计算出的采样率解码实际图片
        decodeOptions.inJustDecodeBounds = false;
        // BitmapFactory rounds inSampleSize down to a power of two, so a computed 3 decodes at
        // half size; the result is null if the file can't be decoded.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, decodeOptions);
       
        // 如果需要进一步缩放以完全匹配目标尺寸
        if (TargetSize.isNeedsScale(targetSize)) {
           // scaleBitmap returns a null input unchanged, so a failed decode stays null here.
           bitmap = scaleBitmap(bitmap, TargetSize.getWidth(targetSize), TargetSize.getHeight(targetSize));
        }

        // 按开关上报解码耗时
        if (bitmap != null && RequestGate.getInstance().isModeAllow()) {
            // 计算处理时间
            long processingTime = System.currentTimeMillis() - processingStartTimeMs;
            // Reporting happens only in allow mode and, like the AVIF path, caps at 1000 ms before
            // dividing by 10; the third argument is 2 here and 3 on the AVIF path.
            if(processingTime > 1000) {
                processingTime = 1000; // 上报的耗时上限为1000ms
            }
            // 上报值为耗时毫秒数/10
            int eventScore = (int)(processingTime / 10);
                        
            // The score is recorded with the same event id that decodeAvif uses.
            EventReporter.report(9130066, null, 2, eventScore, null);
        }
        return bitmap;
    }
    
    /**
     * 计算采样率
     * <p>根据目标尺寸计算合适的采样率以优化内存使用</p>
     *
     * @param options BitmapFactory选项
     * @param width 目标宽度
     * @param height 目标高度
     * @return 计算得出的采样率（inSampleSize值）
     */
    public static int sampleSizeFor(BitmapFactory.Options options, int width, int height) {
        // Reads the bounds filled by a prior inJustDecodeBounds pass; before that pass outWidth
        // and outHeight are not set.
        return computeSampleSize(options.outWidth, options.outHeight, width, height);
    }

    /**
     * 将字节数组解码为Bitmap对象
     *
     * @param data 要解码的字节数组
     * @return 解码后的Bitmap对象，如果数据为空或解码失败则返回null
     */
    public static Bitmap convertToBitmap(byte[] data) {
        // Empty or null input returns null without calling the decoder.
        if (data == null || data.length <= 0) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            int length = data.length;
            // decodeByteArray returns null for bytes it can't decode; exceptions are logged and
            // also give null.
            bitmap = BitmapFactory.decodeByteArray(data, 0, length);
        } catch (Exception e) {
            Logger.logError(e.getMessage(), e);
        }
        return bitmap;
    }

    /**
     * 将资源文件解码为Bitmap对象
     *
     * @param context 上下文对象
     * @param drawableId 资源ID
     * @return 解码后的Bitmap对象，如果资源ID无效或解码失败则返回null
     */
    public static Bitmap convertResourceToBitmap(Context context, int drawableId) {
        // Zero and negative ids are rejected before any resource lookup.
        if (drawableId <= 0) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            // A null context throws inside the try, so it is logged and yields null rather than
            // propagating.
            bitmap = BitmapFactory.decodeResource(context.getResources(), drawableId);
        } catch (Exception e) {
            Logger.logError(e.getMessage(), e);
        }
        return bitmap;
    }
    
    /**
     * 目标尺寸数据类
     * <p>用于存储计算出的目标显示尺寸</p>
     */
    public static class TargetSize {
        /**
         * Filled only through the static setters in computeTargetSize; needsScale tells both
         * decoders whether to call scaleBitmap after sampling.
         */
        public boolean needsScale;
        public int height;
        public int width;

        /**
         * The static accessors take the instance as their first argument, and each setter returns
         * the value it stored.
         */
        public static int setWidth(TargetSize size, int width) {
            size.width = width;
            return width;
        }

        public static int getHeight(TargetSize size) {
            return size.height;
        }

        public static int setHeight(TargetSize size, int height) {
            size.height = height;
            return height;
        }

        public static int getWidth(TargetSize size) {
            return size.width;
        }

        public static boolean isNeedsScale(TargetSize size) {
            return size.needsScale;
        }

        public static boolean setNeedsScale(TargetSize size, boolean needsScale) {
            size.needsScale = needsScale;
            return needsScale;
        }

        /**
         * Instance getters read the same fields as the static getWidth and getHeight.
         */
        public final int getTargetWidth() {
            return this.width;
        }

        public final int getTargetHeight() {
            return this.height;
        }
    }
    
    /**
     * 计算采样率
     *
     * @param x 原始宽度
     * @param y 原始高度
     * @param width 目标宽度
     * @param height 目标高度
     * @return 计算得出的采样率（inSampleSize值）
     */
    public static int computeSampleSize(int x, int y, int width, int height) {
        // Stays 1 when the image fits inside the target on both sides, so small images are never
        // subsampled.
        int inSampleSize = 1;
        // Triggers if either side is larger than the target, even when the other side is smaller.
        if (x > width || y > height) { 
            int yRatio = Math.round((float) y / (float) height); 
            int xRatio = Math.round((float) x / (float) width);
            // Takes the larger rounded ratio. Example: 4000×3000 into 1080×1920 gives xRatio
            // round(3.70) = 4 and yRatio round(1.56) = 2, so the result is 4.
            inSampleSize = Math.max(yRatio, xRatio);
        }
        return inSampleSize;
    }
}
