/*
 * Downloads images with OkHttp, shrinks large ones, stores them in a private app directory under a
 * hex digest of the URL, and hands decoded bitmaps to callbacks on the main thread. download is
 * the entry point. A URL with a recorded path whose file decodes goes to loadFromCache and
 * DiskLoadTask. A URL already in callbacksByUrl has its callback added to that URL's pending set.
 * Any other URL registers a new set and enqueues a request, whose handler either samples and
 * recompresses through doCompressBitmap or stores the raw bytes, then calls deliverBitmap or
 * notifyError. Those post to the main thread, notify every waiting callback and remove the URL's
 * entry, while filePathCache, filled only by writeFile, is the sole in-memory record of what is on
 * disk.
 */
package imagecache;

import app.base.SingletonBase;
import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;
import app.task.BaseTask;
import app.task.TaskExecutor;
import app.util3.DigestHex;
import app.util3.LogUtils;
import app.util.MainThreadUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.bumptech.glide.Glide;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** 图片缓存类，负责图片的磁盘缓存和异步加载 */
public class ImageCache extends SingletonBase 
{
    /**
     * Shared by every download; enqueue runs the response handler on OkHttp's worker threads, so
     * decoding, compression and disk writes there happen off the main thread.
     */
    public OkHttpClient httpClient = new OkHttpClient();
    public float sampleRatio = 0.0F;  // 采样率
    public int smallSize = 128;   // 小尺寸
    public int mediumSize = 256;   // 中尺寸
    public int largeSize = 512;  // 大尺寸
    public int xLargeSize = 1024;  // 超大尺寸
    public int xxLargeSize = 2048;  // 超超大尺寸
    /**
     * Maps each original URL to the absolute path of its cache file and is filled only by
     * writeFile. With sizeOf not overridden the 500 limit counts entries, and eviction drops only
     * the mapping, so an evicted URL counts as uncached and its file is downloaded and overwritten
     * again.
     */
    public LruCache<String, String> filePathCache = new LruCache<>(500); // 文件路径缓存
    /**
     * Holds each URL with a request in flight and the callbacks waiting for it. A key being
     * present is what makes a second download of the same URL join instead of requesting;
     * deliverBitmap and notifyError remove the key once they have notified.
     */
    public ConcurrentHashMap<String, CopyOnWriteArraySet<ImageCallback>> callbacksByUrl = new ConcurrentHashMap<>(); // 回调映射表
    public LruCache<String, Bitmap> memoryCache = new LruCache<>(500); // 内存缓存

    /**
     * Every caller shares the instance kept by SingletonBase, and with it the path cache and the
     * pending-callback map.
     */
    public static ImageCache getShared() 
    {
        return SingletonBase.getInstance(ImageCache.class);
    }

    @Deprecated
    public ImageCache() 
    {
    }

    /**
     * 图片加载回调接口
     */
    public interface ImageCallback 
    {
        /** 图片加载完成回调 */
        void onBitmapLoaded(String url, Bitmap bitmap);
        /** 图片加载失败回调 */
        void onLoadError(String url, String error);
    }

    /**
     * 加载图片（从缓存或下载）
     */
    public void load(Context context, String url, ImageCallback callback) 
    {
        // Goes through loadInternal, which calls download with the same context, URL and callback.
        loadInternal(context, url, 2, callback);
    }

       /** 从磁盘缓存加载图片 */
       public final void loadFromCache(String url, ImageCallback callback) 
       {
           // Only checks that a path is recorded; whether the file still exists is checked later
           // on the background thread by DiskLoadTask.
           boolean hasCache = filePathCache != null && filePathCache.get(url) != null;
           if (hasCache) 
           {
               // 后台线程加载文件
               TaskExecutor.getInstance().post(new DiskLoadTask(this, url, callback));
           } 
           else 
           {
               // A miss is reported straight to this callback on the calling thread, not through
               // the main-thread handler, and callbacksByUrl is not touched.
               callback.onLoadError(url, SecretDecoder.decode(new byte[]{}, 87));
           }
       }
   
    /**
     * 下载图片（先检查磁盘缓存和下载队列，再从网络下载）
     */
    public void download(Context context, String url, final ImageCallback callback) 
    {
        // finalUrl stays the original URL and is the key for callbacksByUrl, filePathCache and the
        // digest-named file; downloadUrl may get an encoded last segment and is used only for the
        // request.
        final String finalUrl = url;
        
        String downloadUrl = url;
        
        // isCachedOnDisk fully decodes the file once just to test it; DiskLoadTask decodes it
        // again for delivery.
        if (isCachedOnDisk(finalUrl)) 
        {
            String msg = SecretDecoder.decode(new byte[]{}, 176) + finalUrl;
            LogUtils.logDebugMessage(SecretDecoder.decode(new byte[]{}, 108), msg);
            // This callback is never added to callbacksByUrl, so deliverBitmap and notifyError do
            // not reach it; DiskLoadTask answers it directly.
            loadFromCache(finalUrl, callback);
            return;
        }

        // A request for this URL is already in flight, so the new callback joins its set and one
        // response serves every caller.
        if (callbacksByUrl.containsKey(finalUrl)) 
        {
            String msg = StringDecoder.decode(new byte[]{}, 236) + finalUrl;
            LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 27), msg);
            CopyOnWriteArraySet<ImageCallback> callbacks = callbacksByUrl.get(finalUrl);
            if (callbacks == null) 
            {
                callbacks = new CopyOnWriteArraySet<>();
            }
            // CopyOnWriteArraySet ignores an equal element, so a listener registered twice for the
            // same URL is notified once.
            callbacks.add(callback);
            return;
        }

        try 
        {
            // lastIndexOf returns -1 when the separator is absent, giving 0 here, which skips the
            // encoding block and requests the URL unchanged.
            int nameStartIndex = finalUrl.lastIndexOf(SecretDecoder.decode(new byte[]{}, 253)) + 1;
            if (nameStartIndex > 0) 
            {
                String fileName = finalUrl.substring(nameStartIndex);
                
                // Only when the pattern finds a match in the last segment is that segment
                // URL-encoded and rejoined to the untouched prefix.
                boolean needsEncoding = needsEncoding(fileName);
                
                if (needsEncoding) 
                {
                    String encodedFileName = URLEncoder.encode(fileName, SecretDecoder.decode(new byte[]{}, 86));
                    downloadUrl = finalUrl.substring(0, nameStartIndex) + encodedFileName;
                }
            }

            Request request = new Request.Builder()
                    .get()
                    .url(downloadUrl)
                    .build();

            LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 117), StringDecoder.decode(new byte[]{}, 200) + finalUrl);
            LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 147), SecretDecoder.decode(new byte[]{}, 26) + downloadUrl);

            CopyOnWriteArraySet<ImageCallback> callbacks = new CopyOnWriteArraySet<>();
            callbacks.add(callback);

            // Registered before enqueue so a second download of this URL arriving mid-request
            // joins this set; deliverBitmap and notifyError do nothing for a URL that has no
            // entry.
            callbacksByUrl.put(finalUrl, callbacks);

            httpClient.newCall(request).enqueue(new Callback() 
            {
                @Override
                public void onFailure(Call call, IOException e) 
                {
                    // Network failure: notifyError posts the message to every waiting callback on
                    // the main thread and then clears the entry.
                    notifyErrorFor(ImageCache.this, finalUrl, SecretDecoder.decode(new byte[]{}, 26) + e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) 
                {
                    try 
                    {
                        // The whole body is held in memory; each decode below wraps this array in
                        // a fresh stream because a stream is consumed by one read.
                        byte[] imageBytes = response.body().bytes();
                        
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // Bounds-only decoding fills outWidth and outHeight without allocating
                        // pixels, which calculatePowerOfTwoSize needs.
                        options.inJustDecodeBounds = true;
                        ByteArrayInputStream bais = new ByteArrayInputStream(imageBytes);
                        BitmapFactory.decodeStream(bais, null, options);
                        bais.close();

                        // The same 80 KB limit (81920 bytes) governs doCompressBitmap.
                        int maxSize = 80 * 1024;

                        // Whole multiples of 80 KB in the body, minus one: under 80 KB gives -1,
                        // 80 to 160 KB gives 0, and 200 KB gives 204800 / 81920 = 2, so 1.
                        int ratio = imageBytes.length / maxSize - 1;
                        
                        // Pixel budget 262144 with no side limit: a 2000x1500 image gives
                        // ceil(sqrt(3000000 / 262144)) = ceil(3.38) = 4, already a power of two,
                        // so 4.
                        int powerOfTwoSize = ImageCache.calculatePowerOfTwoSize(options, -1, 256 * 1024);
                        options.inSampleSize = powerOfTwoSize;
                        if (powerOfTwoSize > 1) 
                        {
                            // Sampling divides the pixel count by the square of the sample size,
                            // so the byte count is scaled the same way: 1 MB at sample 2 gives
                            // 1048576 / 4 / 81920 = 3, so ratio 2.
                            ratio = imageBytes.length / (powerOfTwoSize * powerOfTwoSize) / maxSize - 1;
                        }

                        LogUtils.logDebugMessage(SecretDecoder.decode(new byte[]{}, 147), StringDecoder.decode(new byte[]{}, 135) + formatSize(imageBytes.length));
                        
                        if (ratio > 1) 
                        {
                            LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 246), SecretDecoder.decode(new byte[]{}, 116) + options.inSampleSize);
                        }

                        // Must be reset before the real decode; with it still true decodeStream
                        // returns no bitmap.
                        options.inJustDecodeBounds = false;

                        // The decode-and-recompress path runs when the image was downsampled or
                        // the body is at least 80 KB; smaller unsampled bodies are stored byte for
                        // byte.
                        if (powerOfTwoSize >= 2 || ratio >= 0) 
                        {
                            ByteArrayInputStream bais2 = new ByteArrayInputStream(imageBytes);
                            Bitmap bitmap = BitmapFactory.decodeStream(bais2, null, options);
                            bais2.close();

                            if (bitmap != null) 
                            {
                                LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 92), SecretDecoder.decode(new byte[]{}, 82));
                                // Compression must finish before deliverBitmap, which recycles
                                // this bitmap after giving each callback a copy; the sampled
                                // bitmap decoded above is what gets delivered, not the value
                                // doCompressBitmap returns.
                                doCompressBitmap(context, 90, finalUrl, bitmap);
                                deliverBitmap(finalUrl, bitmap);
                            } 
                            else 
                            {
                                notifyErrorFor(ImageCache.this, finalUrl, SecretDecoder.decode(new byte[]{}, 50));
                            }
                        } 
                        else 
                        {
                            LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 99), StringDecoder.decode(new byte[]{}, 63));
                            // writeFile records the path in filePathCache, which the following
                            // lines read back.
                            saveBytes(ImageCache.this, context, finalUrl, imageBytes);
                            LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 222), SecretDecoder.decode(new byte[]{}, 51) + filePathCache.get(finalUrl));
                            
                            // If writeFile failed, no path is recorded, the null path makes this
                            // File constructor throw, and the catch below turns that into
                            // notifyError.
                            File cacheFile = new File(filePathCache.get(finalUrl));
                            LogUtils.logDebugMessage(SecretDecoder.decode(new byte[]{}, 254), cacheFile.exists() + SecretDecoder.decode(new byte[]{}, 53) + filePathCache.get(finalUrl) + SecretDecoder.decode(new byte[]{}, 235) + cacheFile.getTotalSpace());
                            
                            Bitmap loadedBitmap = BitmapFactory.decodeFile(filePathCache.get(finalUrl));
                            if (loadedBitmap == null) 
                            {
                                LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 82), StringDecoder.decode(new byte[]{}, 134));
                                decodeBitmap(imageBytes);
                            }
                            
                            // Delivery uses a full-size decode of the downloaded bytes, without
                            // sampling.
                            ByteArrayInputStream bais3 = new ByteArrayInputStream(imageBytes);
                            Bitmap bitmap2 = BitmapFactory.decodeStream(bais3);
                            bais3.close();
                            
                            if (bitmap2 != null) 
                            {
                                deliverBitmap(finalUrl, bitmap2);
                            } 
                            else 
                            {
                                // When BitmapFactory cannot decode the bytes, Glide loads the
                                // original URL itself; get blocks this OkHttp thread until Glide
                                // finishes, and any failure leaves bitmap3 null so the error path
                                // runs.
                                Future<Bitmap> future = Glide.with(context).asBitmap().load(finalUrl).submit();
                                Bitmap bitmap3 = null;
                                try 
                                {
                                    bitmap3 = future.get();
                                } 
                                catch (Throwable t) 
                                {
                                    t.printStackTrace();
                                }
                                if (bitmap3 != null) 
                                {
                                    deliverBitmap(finalUrl, bitmap3);
                                } 
                                else 
                                {
                                    notifyErrorFor(ImageCache.this, finalUrl, SecretDecoder.decode(new byte[]{}, 50));
                                }
                            }
                        }
                    } 
                    catch (Throwable t) 
                    {
                        t.printStackTrace();
                        // Any throwable from reading, decoding, writing or Glide ends here and
                        // reaches every waiting callback through notifyError.
                        notifyErrorFor(ImageCache.this, finalUrl, StringDecoder.decode(new byte[]{}, 174) + t.getMessage());
                    }
                }
            });
        } 
        catch (Throwable t) 
        {
            // Covers building and enqueueing the request; errors after enqueue arrive through
            // onFailure or onResponse instead.
            notifyError(finalUrl, SecretDecoder.decode(new byte[]{}, 167) + t.getMessage());
        }
    }

    /** 解码图片字节为Bitmap */
    public static Bitmap decodeBitmap(byte[] imageBytes) 
    {
        // Decodes at full resolution with sample size 1; the result is null when BitmapFactory
        // cannot decode the bytes.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        ByteArrayInputStream inputStream = new ByteArrayInputStream(imageBytes);
        SoftReference<Bitmap> softRef = new SoftReference<>(BitmapFactory.decodeStream(inputStream, null, options));
        Bitmap bitmap = softRef.get();
        try 
        {
            inputStream.close();
        } catch (IOException e) 
        {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 内部加载方法，实现异步加载逻辑
     */
    public void loadInternal(Context context, String url, int targetSize, ImageCallback callback) 
    {
        // Every load goes through download, which checks the disk cache and in-flight requests
        // before any network call.
        download(context, url, callback);
    }

    /** 异步加载磁盘缓存图片的任务 */
    private static class DiskLoadTask extends BaseTask 
    {
        private final ImageCache imageCache;
        private final String url;
        private final ImageCallback callback;

        DiskLoadTask(ImageCache imageCache, String url, ImageCallback callback) 
        {
            this.imageCache = imageCache;
            this.url = url;
            this.callback = callback;
        }

        /**
         * Runs on the TaskExecutor thread, so the file check and decode stay off the caller's
         * thread.
         */
        @Override
        public void execute() 
        {
            boolean isCachedAndExists = false;
            File cacheFile = new File(imageCache.filePathCache.get(url));
            isCachedAndExists = cacheFile.exists();
            
            if (isCachedAndExists) 
            {
                try 
                {
                    String cachePath = imageCache.filePathCache.get(url);
                    LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 248), SecretDecoder.decode(new byte[]{}, 206) + cachePath);
                    // decodeFile returns null for a file that is not a decodable image; the
                    // getByteCount call on the log line below then throws, and the catch reports
                    // an error to the callback.
                    Bitmap bitmap = BitmapFactory.decodeFile(imageCache.filePathCache.get(url));
                    LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 136), StringDecoder.decode(new byte[]{}, 129) + (bitmap == null));
                    LogUtils.logDebugMessage(SecretDecoder.decode(new byte[]{}, 51), SecretDecoder.decode(new byte[]{}, 61) + bitmap.getByteCount() + SecretDecoder.decode(new byte[]{}, 16) + formatSize(bitmap.getByteCount()));
                    
                    // Only success is moved to the main thread; both error paths in this task call
                    // the callback directly on the worker thread.
                    MainThreadUtil.getHandler().post(new DeliverBitmapTask(this, bitmap));
                } 
                catch (Throwable t) 
                {
                    callback.onLoadError(url, SecretDecoder.decode(new byte[]{}, 241));
                    t.printStackTrace();
                }
            } 
            else 
            {
                callback.onLoadError(url, SecretDecoder.decode(new byte[]{}, 243));
            }
        }

        /** 将图片在主线程中交付给回调的任务 */
        private static class DeliverBitmapTask implements Runnable 
        {
            private final DiskLoadTask diskLoadTask;
            private final Bitmap bitmap;

            DeliverBitmapTask(DiskLoadTask diskLoadTask, Bitmap bitmap) 
            {
                this.diskLoadTask = diskLoadTask;
                this.bitmap = bitmap;
            }

            @Override
            public void run() 
            {
                // An exception thrown by the callback is printed and swallowed, so it does not
                // propagate out of the main-thread handler.
                try 
                {
                    diskLoadTask.callback.onBitmapLoaded(diskLoadTask.url, bitmap);
                } 
                catch (Throwable t) 
                {
                    t.printStackTrace();
                }
            }
        }
    }

    /**
     * 将图片压缩后写入文件
     */
    public final Bitmap doCompressBitmap(Context context, int quality, String url, Bitmap bitmap) 
    {
        // Returns the input bitmap except when PNG output is over 80 KB; then it returns a smaller
        // RGB_565 re-decode, which is also what gets written.
        Bitmap resultBitmap = bitmap;
        ByteArrayOutputStream baos = null;
        
        try 
        {
            baos = new ByteArrayOutputStream();
            int currentQuality = quality;
            Bitmap.CompressFormat format;
            
            // Bitmaps with alpha go to PNG so transparency survives in the file; PNG is lossless
            // and ignores quality, so one pass is made and a result over 81920 bytes falls through
            // to resampling.
            if (bitmap.hasAlpha()) 
            {
                LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 160), StringDecoder.decode(new byte[]{}, 192));
                format = Bitmap.CompressFormat.PNG;
                bitmap.compress(format, currentQuality, baos);
                
                if (baos.toByteArray().length <= 81920) 
                {
                    writeFile(context, url, baos.toByteArray());
                    baos.close();
                    return resultBitmap;
                }
            } 
            else 
            {
                LogUtils.logDebugMessage(SecretDecoder.decode(new byte[]{}, 78), SecretDecoder.decode(new byte[]{}, 66));
                format = Bitmap.CompressFormat.JPEG;
                // The buffer starts empty, so the == 90 clause forces the first pass at the 90
                // passed from download. After that quality drops by 5 while output is over 80 KB,
                // making 10 the last quality tried, and the written bytes can still be over 80 KB.
                // Example: 90 gives 100 KB and 85 gives 70 KB, so the 85 output is written.
                while (baos.toByteArray().length > 81920 && currentQuality > 5 || currentQuality == 90) 
                {
                    baos.reset();
                    bitmap.compress(format, currentQuality, baos);
                    currentQuality -= 5;
                }
                
                // The JPEG path returns the input bitmap unchanged; only the stored bytes shrink.
                writeFile(context, url, baos.toByteArray());
                baos.close();
                return resultBitmap;
            }
            
            LogUtils.logDebugMessage(SecretDecoder.decode(new byte[]{}, 31), SecretDecoder.decode(new byte[]{}, 112) + formatSize(baos.toByteArray().length));
            
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, options);
            
            // Pixel budget 65536: a 1024x1024 PNG gives ceil(sqrt(1048576 / 65536)) = 4, so it is
            // decoded at 256x256.
            int powerOfTwoSize = calculatePowerOfTwoSize(options, -1, 64 * 1024);
            options.inSampleSize = powerOfTwoSize;
            options.inJustDecodeBounds = false;
            // RGB_565 has no alpha channel, so the transparency that chose PNG is dropped in this
            // re-decode.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            resultBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, options);
            
            baos.reset();
            // currentQuality still holds the quality argument here, and PNG ignores it.
            resultBitmap.compress(format, currentQuality, baos);
            writeFile(context, url, baos.toByteArray());
            baos.close();
        } 
        catch (IOException e) 
        {
            e.printStackTrace();
        }
        
        return resultBitmap;
    }

   
    /**
     * 判断图片URL是否需要编码
     */
    public boolean needsEncoding(String fileName) 
    {
        // The pattern is compiled on every call; find accepts a match anywhere in the segment, not
        // only a match of the whole string.
        Pattern pattern = Pattern.compile(StringDecoder.decode(new byte[]{}, 188));
        Matcher matcher = pattern.matcher(fileName);
        if (matcher.find()) 
        {
            return true;
        }
        return false;
    }

    /**
     * 格式化字节大小为可读字符串
     */
    public static String formatByteCount(long byteCount) 
    {
        // Each branch divides by its threshold before formatting: 1536 falls in the second branch
        // as 1536 / 1024.0 = 1.5, and the decoded pattern and unit are applied. Zero returns a
        // fixed string, and negative values fall into the first branch.
        DecimalFormat format = new DecimalFormat(StringDecoder.decode(new byte[]{}, 225));
        String unit = "";
        if (byteCount == 0) 
        {
            return SecretDecoder.decode(new byte[]{}, 193);
        }
        if (byteCount < 1024) 
        {
            unit = StringDecoder.decode(new byte[]{}, 208);
            return format.format((double) byteCount) + unit;
        } 
        else if (byteCount < 1048576) 
        {
            unit = StringDecoder.decode(new byte[]{}, 16);
            return format.format(byteCount / 1024.0) + unit;
        } 
        else if (byteCount < 1073741824) 
        {
            unit = StringDecoder.decode(new byte[]{}, 204);
            return format.format(byteCount / 1048576.0) + unit;
        } 
        else 
        {
            unit = SecretDecoder.decode(new byte[]{}, 152);
            return format.format(byteCount / 1.073741824E9) + unit;
        }
    }
    
    /** 格式化字节大小 */
    public static String formatSize(long byteCount) 
    {
        // Same result as formatByteCount; download and DiskLoadTask log through this name.
        return formatByteCount(byteCount);
    }

    /**
     * 将图片字节数据写入缓存文件
     */
    public final void writeFile(Context context, String url, byte[] imageBytes) 
    {
        FileOutputStream fos = null;
        // Mode 0 asks for a directory private to the app. ensureCacheDir runs before every write,
        // so the first write while filePathCache is empty deletes the files already there.
        File cacheDir = context.getDir(StringDecoder.decode(new byte[]{}, 81), 0);
        ensureCacheDir(cacheDir);
        
        try 
        {
            // The file name comes only from the original URL, so the same URL always maps to the
            // same file and a later write replaces it.
            String md5Hash = DigestHex.digestHex(url);
            File cacheFile = new File(cacheDir.getAbsolutePath(), md5Hash);
            
            LogUtils.logDebugMessage(SecretDecoder.decode(new byte[]{}, 235), SecretDecoder.decode(new byte[]{}, 207) + cacheFile.getAbsolutePath());
            fos = new FileOutputStream(cacheFile);
            fos.write(imageBytes);
            String fileSize = formatByteCount(cacheFile.length());
            LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 51), StringDecoder.decode(new byte[]{}, 86) + fileSize);
            
            fos.flush();
            fos.close();
            // The path is recorded only after the bytes are written and the stream is closed; on
            // IOException nothing is recorded, so the URL still counts as uncached.
            filePathCache.put(url, cacheFile.getAbsolutePath());
        } 
        catch (IOException e) 
        {
            LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 159), StringDecoder.decode(new byte[]{}, 169) + e.getMessage());
        }
    }

    /**
     * 计算采样大小：不超过8时取2的幂，否则取8的倍数
     */
    public static int calculatePowerOfTwoSize(BitmapFactory.Options options, int reqWidth, int reqHeight) 
    {
        // Rounds the base sample size up: up to 8 to the next power of two (3 gives 4, 5 gives 8),
        // above 8 to the next multiple of 8 (9 gives 16, 17 gives 24); 0 or 1 gives 1.
        int inSampleSize = calculateSampleSize(options, reqWidth, reqHeight);
        int powerOfTwo = 1;
        
        if (inSampleSize <= 8) 
        {
            while (powerOfTwo < inSampleSize) 
            {
                powerOfTwo <<= 1;
            }
        } 
        else 
        {
            powerOfTwo = (inSampleSize + 7) / 8 * 8;
        }
        
        return powerOfTwo;
    }
    
    /** 根据像素上限和目标边长计算初始采样大小，参数为-1时不限制 */
    public static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) 
    {
        // reqHeight acts as a pixel budget and reqWidth as a side length. With reqWidth -1,
        // widthSampleSize stays 128 and every branch returns minSampleSize; with both -1 the
        // result is 1. Example: 4000x3000 with reqWidth 500 and reqHeight -1 gives min(8, 6) = 6.
        // After a failed bounds decode both sides are -1, their product is 1, and the result is 1.
        double originalWidth = options.outWidth;
        double originalHeight = options.outHeight;
        int minSampleSize = 1;
        
        if (reqHeight != -1) 
        {
            minSampleSize = (int) Math.ceil(Math.sqrt(originalWidth * originalHeight / reqHeight));
        }
        
        int widthSampleSize = 128;
        if (reqWidth != -1) 
        {
            widthSampleSize = (int) Math.min(Math.floor(originalWidth / (double) reqWidth), Math.floor(originalHeight / (double) reqWidth));
        }
        
        int sampleSize = 1;
        
        if (widthSampleSize < minSampleSize) 
        {
            sampleSize = minSampleSize;
        } 
        else if (reqHeight != -1 || reqWidth != -1) 
        {
            if (reqWidth == -1) 
            {
                sampleSize = minSampleSize;
            } 
            else 
            {
                sampleSize = widthSampleSize;
            }
        }
        
        return sampleSize;
    }

    /**
     * 确保缓存目录存在；路径缓存为空时清空目录中的旧文件
     */
    public final void ensureCacheDir(File cacheDir) 
    {
        // A missing directory is created and nothing is deleted.
        if (!cacheDir.exists()) 
        {
            cacheDir.mkdirs();
            return;
        }
        
        int cacheSize = filePathCache.size();
        
        // Paths live only in memory, so an empty filePathCache cannot name any file on disk; every
        // listed entry is deleted.
        if (cacheSize == 0) 
        {
            File[] files = cacheDir.listFiles();
            if (files != null && files.length > 0) 
            {
                for (File file : files) 
                {
                    file.delete();
                }
            }
        }
    }
     
    /**
     * 通知指定URL的所有回调发生错误
     */
    public final void notifyError(final String url, final String error) 
    {
        // containsKey is checked on the calling thread and the set is read again on the main
        // thread. Each callback gets onLoadError, and then the set is cleared and the key removed,
        // so the next download of this URL starts a new request.
        if (callbacksByUrl.containsKey(url)) 
        {
            MainThreadUtil.getHandler().post(new Runnable() 
            {
                @Override
                public void run() 
                {
                    CopyOnWriteArraySet<ImageCallback> callbacks = callbacksByUrl.get(url);
                    if (callbacks != null && callbacks.size() > 0) 
                    {
                        for (ImageCallback cb : callbacks) 
                        {
                            cb.onLoadError(url, error);
                        }
                        callbacks.clear();
                    }
                    removeCallbacks(url);
                }
            });
        }
    }

    /**
     * 将图片交付给所有等待的回调
     */
    public final void deliverBitmap(final String url, final Bitmap bitmap) 
    {
        // Runs on the main thread like notifyError. Each callback gets its own mutable RGB_565
        // copy, so it may change or recycle that copy without affecting the others.
        if (callbacksByUrl.containsKey(url)) 
        {
            MainThreadUtil.getHandler().post(new Runnable() 
            {
                @Override
                public void run() 
                {
                    CopyOnWriteArraySet<ImageCallback> callbacks = callbacksByUrl.get(url);
                    if (callbacks != null && callbacks.size() > 0) 
                    {
                        for (ImageCallback cb : callbacks) 
                        {
                            try 
                            {
                                // A null copy or a thrown exception gives only that callback an
                                // error; the loop continues to the rest.
                                Bitmap bmp = bitmap.copy(Bitmap.Config.RGB_565, true);
                                if (bmp != null) 
                                {
                                    cb.onBitmapLoaded(url, bmp);
                                } 
                                else 
                                {
                                    cb.onLoadError(url, SecretDecoder.decode(new byte[]{}, 88));
                                }
                            } 
                            catch (Exception e) 
                            {
                                cb.onLoadError(url, StringDecoder.decode(new byte[]{}, 1));
                            }
                        }
                        callbacks.clear();
                        // Recycled only after every copy exists, and only when the set was
                        // non-empty, so callers must not use the bitmap they passed in after this
                        // runs.
                        if (bitmap != null && !bitmap.isRecycled()) 
                        {
                            bitmap.recycle();
                        }
                    }
                    removeCallbacks(url);
                }
            });
        }
    }

    /**
     * 从回调映射表中移除指定URL的回调
     */
    public final void removeCallbacks(String url) 
    {
        // After removal, the next download of this URL sends a new request instead of joining.
        callbacksByUrl.remove(url);
    }
    
    /**
     * 保存字节数组到磁盘缓存
     */
    public static void saveBytes(ImageCache imageCache, Context context, String url, byte[] imageBytes) 
    {
        // Static forwarder to writeFile; the response handler uses it for raw bytes.
        imageCache.writeFile(context, url, imageBytes);
    }
    
    /**
     * 压缩图片并写入磁盘缓存
     */
    public static Bitmap compressBitmap(ImageCache imageCache, Context context, int quality, String url, Bitmap bitmap) 
    {
        // Static forwarder to doCompressBitmap with the same arguments.
        return imageCache.doCompressBitmap(context, quality, url, bitmap);
    }
    
    /**
     * Static forwarder to deliverBitmap.
     */
    public static void deliverBitmapFor(ImageCache imageCache, String url, Bitmap bitmap) 
    {
        imageCache.deliverBitmap(url, bitmap);
    }
    
    /**
     * Static forwarder to removeCallbacks.
     */
    public static void removeCallbacksFor(ImageCache imageCache, String url) 
    {
        imageCache.removeCallbacks(url);
    }
    
    /**
     * Static forwarder to notifyError; the response handler reports every failure through it.
     */
    public static void notifyErrorFor(ImageCache imageCache, String url, String errorMsg) 
    {
        imageCache.notifyError(url, errorMsg);
    }
    
    /**
     * Returns the map itself, so changes through it affect this instance's pending callbacks.
     */
    public static ConcurrentHashMap getCallbackMap(ImageCache imageCache) 
    {
        return imageCache.callbacksByUrl;
    }
    
    /** 检查图片是否已在磁盘缓存中 */
    public final boolean isCachedOnDisk(String url) 
    {
        // True only when a path is recorded and that file decodes fully; the whole bitmap is
        // allocated just for this test.
        return filePathCache.get(url) != null && BitmapFactory.decodeFile(filePathCache.get(url)) != null;
    }
    
    public static LruCache getFilePathCache(ImageCache imageCache) 
    {
        // Returns the cache itself, so entries added or removed through it change what download
        // treats as cached.
        return imageCache.filePathCache;
    }
}
