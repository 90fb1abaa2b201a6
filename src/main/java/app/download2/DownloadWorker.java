/*
 * Runs one resumable HTTP download as a WorkManager job and reports on it through the event bus
 * and, if asked, a notification. startWork gives a completer to runWork, which reads the job's
 * input data and calls downloadFile. That method measures any partial file already on disk, asks
 * the server for the rest with a range header, and writes the body at the right offset on OkHttp's
 * callback thread. The file, call and lastProgress fields are shared across those steps, and
 * onStopped cancels the pending call. The completer is settled through runWork's callback: success
 * after the finished event, or failure after an error event.
 */
package app.download2;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import app.notify.NotificationHelper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.util3.PrefsHelper;
import app.util3.FileOpener;
import app.util3.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class DownloadWorker extends ListenableWorker {
    public final String tag = SecretDecoder.decryptBase64(new byte[]{}, 2);
    public OkHttpClient client;
    /**
     * Set in downloadFile before the request is queued, so that onStopped can cancel the request
     * in flight.
     */
    public Call call;

    /**
     * Opened in downloadFile when a partial file exists, so its length sets the resume offset.
     * Otherwise it is opened in the response handler, and in both cases it is closed after the
     * body is copied.
     */
    public RandomAccessFile file;
    /**
     * Length of the existing file before the request, or 0 if there is none. It goes into the
     * range header and is the write offset on a 206 reply.
     */
    public long downloadedBytes;
    /**
     * Highest percent reported so far. Progress events and notification updates fire only when a
     * chunk raises it, so there is at most one per percent step.
     */
    public int lastProgress;

    public DownloadWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
            // The adapter calls runWork at once with a completer; the returned future finishes
            // only when the download callback sets that completer.
            return CallbackToFutureAdapter.getFuture(this::runWork);

    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onStopped() {
        super.onStopped();
        // 這個方法會在工作被事先停止時呼叫
        LogUtils.logDebug(
                StringDecoder.decode(new byte[]{}, 12),
                SecretDecoder.decryptBase64(new byte[]{}, 180)
        );
        // Cancelling makes OkHttp fail the queued call, or makes the body read throw. Either way a
        // type 3 event is posted and the completer gets the exception.
        if (this.call != null) {
            this.call.cancel();
        }

    }

    /**
     * The returned object serves the adapter only as a debug label for the future; the real result
     * arrives through the completer.
     */
    private Object runWork(final CallbackToFutureAdapter.Completer<Result> completer) {
        /**
         * 符合ListenableWorker的要求是需要回傳{@link ListenableFuture}型別才算完成。
         * 所以 Call 都會在網路請求完成或是出現異常時回呼。
         */

        Callback callback = new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Any failure ends the work with this exception, not with a retry result.
                completer.setException(e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // The response argument is ignored; this is reached only after the body has been
                // fully written.
                completer.set(Result.success());
            }
        };
        // Missing entries fall back to the defaults given: false, 1, -1 and true. url, outPath and
        // the two channel strings have no default and may be null.
        Data inputData = getInputData();
        final String url = inputData.getString(StringDecoder.decode(new byte[]{}, 55));
        final String outPath = inputData.getString(SecretDecoder.decryptBase64(new byte[]{}, 40));
        final boolean showNotification = inputData.getBoolean(SecretDecoder.decryptBase64(new byte[]{}, 170), false);
        final int messageTitle = inputData.getInt(SecretDecoder.decryptBase64(new byte[]{}, 115), 1);
        final int activityName = inputData.getInt(StringDecoder.decode(new byte[]{}, 239),1);
        final long taskId = inputData.getLong(SecretDecoder.decryptBase64(new byte[]{}, 248),-1);
        final boolean autoOpen=inputData.getBoolean(SecretDecoder.decryptBase64(new byte[]{}, 133),true);
        final String channelTitle = inputData.getString(StringDecoder.decode(new byte[]{}, 173));
        final String channelMessageFormat = inputData.getString(SecretDecoder.decryptBase64(new byte[]{}, 149));

        // downloadFile returns as soon as the request is queued, so runWork returns before any
        // bytes arrive.
        downloadFile(url,outPath, taskId,channelTitle,channelMessageFormat,showNotification,autoOpen,messageTitle,activityName,callback);
        return callback;
    }

    public void downloadFile(final String url,
                             final String outPath,
                             final long taskId,
                             final String channelTitle,
                             final String channelMessageFormat,
                             final boolean showNotification,
                             final boolean autoOpen,
                             final int messageTitle,
                             final int activityName,
                             final Callback callback) {
        // The file written is outPath with a fixed suffix appended, not outPath itself.
        File outputFile = new File(outPath + SecretDecoder.decryptBase64(new byte[]{}, 134));
        String outPathLog = SecretDecoder.decryptBase64(new byte[]{}, 7) + outputFile.getPath();
        LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 244), outPathLog);

        // Check for current length of the file
        if (outputFile.exists() && !outputFile.isDirectory()) {
            try {
                // The handle is kept in the field so the response handler reuses it instead of
                // opening a new one. With 5000 bytes already on disk, the range asks for data from
                // offset 5000 on.
                this.file = new RandomAccessFile(outputFile, StringDecoder.decode(new byte[]{}, 58));
                this.downloadedBytes = this.file.length();
            } catch (FileNotFoundException e) {
                callback.onFailure(null, e);
            } catch (IOException e) {
                callback.onFailure(null, e);
            }
        } else {
            // If there is no file, or only a directory, at that path, the download starts from
            // byte 0.
            this.downloadedBytes = 0;
        }

        String downloadedBytesMsg = SecretDecoder.decryptBase64(new byte[]{}, 178) + this.downloadedBytes;
        LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 61), downloadedBytesMsg);

        // A new client is built for each run. The range header value is built around the current
        // offset.
        client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .header(StringDecoder.decode(new byte[]{}, 224), StringDecoder.decode(new byte[]{}, 25) + this.downloadedBytes + StringDecoder.decode(new byte[]{}, 201))
                .build();
        // enqueue runs the callback below on an OkHttp thread, not on the worker's own thread.
        call = client.newCall(request);
        //非同步
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // A network failure before any response posts a type 3 event, then fails the
                // completer.
                postEvent(new DownloadEvent(taskId,3, (int)taskId,e.getMessage()));
                callback.onFailure(call,e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                String responseCodeMsg = StringDecoder.decode(new byte[]{}, 231) + response.code();
                LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 244), responseCodeMsg);
                InputStream is = null;

                // 206 means the server honoured the range and sends only the rest. 200 means it
                // sends the whole file, which is then written from offset 0.
                if (response.code() == 206 || response.code() == 200) {
                    long totalFileSize;
                    long fileSize = 0;
                    final int BUFFER_SIZE = 2048;
                    byte[] data = new byte[BUFFER_SIZE];
                    int read = 0;
                    try {
                        // 計算該資料大小
                        totalFileSize = response.body().contentLength();

                        String totalFileSizeMsg = StringDecoder.decode(new byte[]{}, 93) + totalFileSize;
                        LogUtils.logDebug(SecretDecoder.decryptBase64(new byte[]{}, 27), totalFileSizeMsg);
                        // The notification is shown once per response, before any bytes are read.
                        postNotification(showNotification, channelTitle, channelMessageFormat, messageTitle, activityName, url);
                        // The start event has progress 0. Its last argument is cast to int, which
                        // selects the percent constructor.
                        postEvent(new DownloadEvent(taskId,0, 0, (int)((totalFileSize*1f/totalFileSize)*100f)));
                        is = response.body().byteStream();
                        // Reached when no partial file existed before the request.
                        if (file == null) {
                            file = new RandomAccessFile(outputFile, StringDecoder.decode(new byte[]{}, 155));
                        }
                        // On 206 the body goes after the existing bytes; on 200 it overwrites from
                        // the start. fileSize is the expected final length: for example, 5000
                        // bytes on disk plus a 3000-byte body gives 8000.
                        long writtenBytes = response.code() == 206 ? downloadedBytes : 0;
                        fileSize = writtenBytes + totalFileSize;

                        file.seek(writtenBytes);
                        while ((read = is.read(data)) != -1) {
                            writtenBytes += read;
                            file.write(data, 0, read);
                            // Percent of the expected final length; 6000 of 8000 bytes written
                            // gives 75.
                            int progress = (int) ((writtenBytes*1f/fileSize)*100f);
                            if (progress > lastProgress) {
                                lastProgress = progress;
                                // After the write the pointer equals writtenBytes, so the event
                                // reports how many bytes are on disk.
                                long filePointer = file.getFilePointer();

                                String progressMsg = StringDecoder.decode(new byte[]{}, 18) + progress;
                                LogUtils.logDebug(
                                        StringDecoder.decode(new byte[]{}, 96),
                                        progressMsg);

                                String filePointerMsg = StringDecoder.decode(new byte[]{}, 129) + filePointer;
                                LogUtils.logDebug(SecretDecoder.decryptBase64(new byte[]{}, 130),
                                        filePointerMsg);
                                // Only updates the notification's progress when notifications are
                                // on; nothing is dismissed.
                                dismissNotification(progress,url,showNotification);
                                // The pointer is passed as a long, which picks the bytes
                                // constructor for this type 1 event.
                                postEvent(new DownloadEvent(taskId,1, progress,filePointer));

                            }
                        }
                        // Reached only when the stream ends normally. It records and optionally
                        // opens the file, then posts type 2 with the path and settles the
                        // completer with success.
                        finishDownload(outputFile.getPath(), url, showNotification, autoOpen);
                        postEvent(new DownloadEvent(taskId, 2, outputFile.getPath()));
                        callback.onResponse(call,response);
                    } catch (IOException e) {
                        // A read or write error mid-stream posts type 3 and fails the work. The
                        // bytes already written stay in the file, so a later run resumes after
                        // them.
                        postEvent(new DownloadEvent(taskId,3, (int)taskId,e.getMessage()));
                        callback.onFailure(call,e);
                    } finally {
                        // The stream and the shared file handle are closed on every path. Close
                        // errors are swallowed so they cannot replace the result already reported.
                        try {
                            if (is != null) {
                                is.close();
                            }
                            if (file != null) {
                                file.close();
                            }
                        } catch (IOException ignored) {
                        }
                    }
                } else {
                    // Any other status, such as 416 for a range past the end, fails with the HTTP
                    // reason phrase as the message.
                    ResponseBody body = response.body();
                    if (body != null) {
                        LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 5),
                                StringDecoder.decode(new byte[]{}, 21) + body.toString());
                    }
                    IOException e = new IOException(response.message());
                    postEvent(new DownloadEvent(taskId,3, (int)taskId,e.getMessage()));
                    callback.onFailure(call,e);
                }
            }
        });
    }

    /**
     * Posts on the default EventBus from the OkHttp thread; subscribers choose their own delivery
     * thread.
     */
    public void postEvent(DownloadEvent data) {
        EventBus.getDefault().post(data);
    }
    //--------------notification---------------

    public final void finishDownload(final String outputFilePath,
                                final String notificationSubText,
                                final boolean showNotification,
                                final boolean autoOpen) {
        File file = new File(outputFilePath);
        if (showNotification) {
            // The subtitle passed in is the download url.
            NotificationHelper.getInstance(getApplicationContext()).finishDownload(file, notificationSubText);
        }
        PrefsHelper.putString2(SecretDecoder.decryptBase64(new byte[]{}, 121), notificationSubText, outputFilePath);
        // autoOpen defaults to true in runWork, so the file is opened unless the input data says
        // otherwise.
        if(autoOpen)
        FileOpener.openFile(getApplicationContext(), file);
    }


    /**
     * Called from the copy loop only when the percent rises.
     */
    public final void dismissNotification( final int progress,
                                     final String notificationSubText, final boolean showNotification) {
        if (showNotification) {
            NotificationHelper.getInstance(getApplicationContext()).updateProgress(progress, notificationSubText);
        }
    }

    /**
     * Callers pass, in order: the flag, the channel title and message format strings, the two int
     * inputs, and the url, which arrives as tag.
     */
    public final void postNotification(final boolean showNotification,
                                  final String messageTitle,
                                  final String messageTxt,
                                  final int channelTitle,
                                  final int channelMessageFormat,
                                  final String tag) {
        if (showNotification) {
            NotificationHelper.getInstance(getApplicationContext()).show(messageTitle, messageTxt, tag, channelTitle, channelMessageFormat);
        }
    }
}
