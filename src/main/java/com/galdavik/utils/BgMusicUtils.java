/*
 * Drives background music from an app asset: a remote config string gates startup, and booleans
 * saved in MmkvStore record whether music should play, with onPause and onResume acting only when
 * their stored flag is true. initMusic starts playback after a delay if the asset exists, onPause
 * and onResume follow the activity lifecycle, and openMusicSw toggles the player and the saved
 * flag together. Player calls go through LogBinding for the SDK context or the current top
 * activity.
 */
package com.galdavik.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.IOException;

import app.config4.AdConfigManager;
import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;
import app.events.SdkCore;
import app.util.MainThreadUtil;
import app.util3.MmkvStore;

public class BgMusicUtils {
    /**
     * Static and unsynchronized; only the first onResume call takes the delayed path.
     */
    private static boolean isfirst = true;
    private static final String KEY_PLAY_MUSIC = SecretDecoder.decryptBase64(
            new byte[]{},
            206
    );

    private static final String KEY_OPEN_MUSIC = StringDecoder.decode(
            new byte[]{},
            110
    );

    private static final String MUSIC_FILE_NAME = StringDecoder.decode(
            new byte[]{},
            75
    );

    // 检查assets文件夹中是否存在背景音乐文件
    private static boolean checkIfBgmExists(Context context) {
        // Returns true as soon as any root-level asset name matches the decoded file name; an
        // IOException from listing is printed and treated as absent.
        AssetManager assetManager = context.getAssets();
        try {
            String[] files = assetManager.list("");
            for (String file : files) {
                if (file.equals(SecretDecoder.decryptBase64(
                        new byte[]{},
                        150
                ))) {
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    // 开关开启时延迟播放背景音乐
    public static void initMusic() {
        if (!openBgMusic()){
            return;
        }
        // The asset check happens when the task runs after 2500 ms, not when initMusic is called.
        MainThreadUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                final Context context = SdkCore.getInstance().getContext();
                // 首先检查assets文件夹中是否存在背景音乐文件
                if (checkIfBgmExists(context)) {
                    LogBinding.getInstance(context).playBackgroundMusic(SecretDecoder.decryptBase64(
                            new byte[]{
                            },
                            64
                    ), true);
                    // The flag is written only when the asset exists and playback was started.
                    MmkvStore.putBoolean(StringDecoder.decode(
                            new byte[]{

                            },
                            55
                    ), true);
                }
            }
        }, 2500);
    }

    public static void onPause() {
        if (MmkvStore.getBoolean(StringDecoder.decode(
                new byte[]{

                },
                43
        ), false)) {
            LogBinding.getInstance(SdkCore.getInstance().getTopActivity()).pauseBackgroundMusic();
        }
    }

    public static void onResume() {
        if (isfirst) {
            // The first resume waits 10000 ms and reads the saved flag when the task runs, so a
            // toggle within those ten seconds still takes effect.
            MainThreadUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (MmkvStore.getBoolean(StringDecoder.decode(
                            new byte[]{

                            },
                            22
                    ), false)) {
                        LogBinding.getInstance(SdkCore.getInstance().getTopActivity()).resumeBackgroundMusic();
                    }
                }
            }, 10000);
            isfirst = false;
        } else {
            if (MmkvStore.getBoolean(SecretDecoder.decryptBase64(
                    new byte[]{

                    },
                    112
            ), false)) {
                LogBinding.getInstance(SdkCore.getInstance().getTopActivity()).resumeBackgroundMusic();
            }
        }
    }

    public static boolean openBgMusic() {
        String s = AdConfigManager.getInstance().getRemoteString(SecretDecoder.decryptBase64(
                new byte[]{
                },
                15
        ));
        // A null or empty remote value counts as switched off; otherwise the match ignores case.
        if (TextUtils.isEmpty(s)){
            return false;
        }else{
            return s.equalsIgnoreCase(SecretDecoder.decryptBase64(
                    new byte[]{
                    },
                    119
            ));
        }

    }

    public static void openMusicSw(final MusicCallback callback){
        final Activity activity = SdkCore.getInstance().getTopActivity();
        // Runs on the UI thread of the top activity, so the callback fires there too.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The callback gets the new state before the player changes: true when music was
                // paused and is now resumed, false when it is now paused.
                if(LogBinding.getInstance(activity).ismIsPaused()){
                    callback.onMusic(true);
                    LogBinding.getInstance(activity).resumeBackgroundMusic();
                    MmkvStore.putBoolean(StringDecoder.decode(
                            new byte[]{
                            },
                            123
                    ), true);
                }else{
                    callback.onMusic(false);
                    LogBinding.getInstance(activity).pauseBackgroundMusic();
                    MmkvStore.putBoolean(StringDecoder.decode(
                            new byte[]{

                            },
                            159
                    ), false);
                }
            }
        });
    }

    public interface MusicCallback{
        void onMusic(boolean state);
    }
}
