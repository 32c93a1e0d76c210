/*
 * Runs one of several unrelated jobs, chosen by taskType, on whatever thread executes it. Each
 * case casts target and arg to the types that case expects, so a mismatched pair throws
 * ClassCastException inside run. The jobs include an HTTP request whose response is discarded, two
 * authentication tasks, a one-time headphone-mode bubble, an anchored tips bubble, and queueing a
 * dialogue item for speech with an optional slow-speed broadcast. Any unlisted type loads remote
 * config.
 */
package app.task2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.audio.AudioPlayer;
import app.cache.AppLogger;
import app.network.NetworkLog;
import app.res.StringIds;
import app.translate.util.FaceToFaceState;
import app.translate.util.MainExecutor;
import app.translate.util.PreferenceUtil;
import app.translate.util.TranslateCache;

import com.hihonor.intellianalytics.unifiedaccess.auth.pki.AuthByPki;
import com.hihonor.magictranslate.facetoface.bean.DialogueItemBean;
import com.hihonor.magictranslate.facetoface.ui.activity.FaceToFaceMainActivity;
import com.hihonor.magictranslate.facetoface.ui.fragment.FaceToFaceDialogueFragment;
import com.hihonor.magictranslate.facetoface.ui.fragment.FaceToFacePresenter;
import com.hihonor.magictranslate.facetoface.ui.fragment.PresenterTaskRunnable;
import com.hihonor.magictranslate.facetoface.ui.fragment.SimultaneousFragment;
import com.hihonor.uikit.hnbubble.widget.ArrowBubble;
import com.hihonor.uikit.hnbubble.widget.HnBubbleView;
import com.hihonor.voiceaccess.config.RemoteConfigUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class MultiTaskRunnable implements Runnable {
    public final int taskType;
    public final Object target;
    public final Object arg;

    public MultiTaskRunnable(Object target, int taskType, Object arg) {
        this.taskType = taskType;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0: {
                OkHttpClient client = (OkHttpClient) target;
                Request request = (Request) arg;
                try {
                    // execute runs the call on the current thread, and the response is closed at
                    // once without reading its body, so only making the request matters.
                    client.newCall(request).execute().close();
                    break;
                } catch (IOException ioException) {
                    // Only I/O failures are caught and logged; any other exception leaves run.
                    NetworkLog.error("PreConnectManager", "pre connect error:" + ioException.getMessage());
                    break;
                }
            }

            case 1:
                AuthByPki.runAuthTask((AuthByPki) target, (String) arg);
                break;

            case 3: {
                FaceToFaceMainActivity activity = (FaceToFaceMainActivity) target;
                Menu menu = (Menu) arg;
                int menuId = FaceToFaceMainActivity.HEADPHONE_MENU_ID;

                // findItem returns null when the menu has no item with id 8, and then nothing is
                // shown.
                MenuItem headphoneItem = menu.findItem(8);
                Context appContext = activity.context;

                // The flag defaults to true and is set to false only after the bubble is shown, so
                // the bubble appears at most once while that preference is kept.
                if (PreferenceUtil.getBoolean2(appContext, "is_first_show_headphonemode_bubble", true) && headphoneItem != null) {
                    // The anchor view is looked up in the activity using the menu item's id.
                    activity.showHeadphoneModeBubble(activity.findViewById(headphoneItem.getItemId()));
                    PreferenceUtil.putBoolean2(appContext, "is_first_show_headphonemode_bubble", false);
                }
                break;
            }

            case 4: {
                FaceToFaceDialogueFragment fragment = (FaceToFaceDialogueFragment) target;
                View anchorView = (View) arg;
                Context appContext = FaceToFaceDialogueFragment.appContext;

                // 外屏选择框提示气泡
                HnBubbleView bubbleView = new HnBubbleView(fragment.getContext(), 258);
                // The new bubble replaces any bubble the fragment already held, and it is anchored
                // to arg.
                fragment.bubbleView = bubbleView;
                bubbleView.anchorView = anchorView;
                bubbleView.useCustomAnchor = false;
                int resId = StringIds.external_screen_spinner_tips;
                bubbleView.setMessage(fragment.requireContext().getString(resId));
                bubbleView.setArrowDirection(ArrowBubble.ArrowDirection.AUTO);
                bubbleView.setArrowOffset(280);
                bubbleView.startShowAnimation();
                break;
            }

            case 5: {
                SimultaneousFragment frag = (SimultaneousFragment) target;
                DialogueItemBean item = (DialogueItemBean) arg;
                FaceToFacePresenter presenter = frag.voiceRecognizer;

                AudioPlayer player = AudioPlayer.getInstance(presenter.appContext);
                int currentState;
                // The play state is read under the player's lock and copied out before any
                // decision is made.
                synchronized (player.lock) {
                    currentState = player.state;
                }
                // 读取当前播放状态
                if (currentState == 0) {
                    // 把item放入待播放队列，然后播放
                    try {
                        // With state 0, the item is queued and speakSimResult is called directly
                        // on this thread.
                        FaceToFacePresenter.pendingQueue.put(item);
                    } catch (InterruptedException simRunInterruptedException) {
                        // An interrupt while putting is rethrown unchecked, which ends this task;
                        // the two puts below behave the same way.
                        throw new RuntimeException(simRunInterruptedException);
                    }
                    presenter.speakSimResult();

                } else {
                    // 否则把item放入待播放队列
                    boolean playNow = false;
                    // The state is read again only when the queue is empty, and playback is posted
                    // to the main executor when that state is below 2. For example, state 1 with
                    // an empty queue posts a PresenterTaskRunnable of type 1, while state 2 or a
                    // non-empty queue only enqueues the item.
                    if (FaceToFacePresenter.pendingQueue.isEmpty()) {
                        AudioPlayer currentPlayer = AudioPlayer.getInstance(presenter.appContext);
                        int playState;
                        synchronized (currentPlayer.lock) {
                            playState = currentPlayer.state;
                        }
                        playNow = playState < 2;
                    }
                    if (playNow) {
                        try {
                            FaceToFacePresenter.pendingQueue.put(item);
                        } catch (InterruptedException simRunInterruptedException) {
                            throw new RuntimeException(simRunInterruptedException);
                        }
                        MainExecutor.Holder.INSTANCE.execute(new PresenterTaskRunnable(presenter, 1));
                    } else {
                        try {
                            FaceToFacePresenter.pendingQueue.put(item);
                        } catch (InterruptedException simRunInterruptedException) {
                            throw new RuntimeException(simRunInterruptedException);
                        }
                    }

                    // 判断是否点击语速气泡，点击后不弹出气泡
                    if (FaceToFacePresenter.pendingQueue.isEmpty()) {
                        // The item was just queued, so the queue is empty here only if another
                        // thread already took it; no speed bubble is considered then, nor anywhere
                        // on the state-0 path.
                        AppLogger.debug("FaceToFacePresenterImpl", "no delay speed");
                        break;
                    } else if (PreferenceUtil.getBoolean2(presenter.appContext, "is_click_speed_adjust", false)) {
                        // A stored true for is_click_speed_adjust suppresses the bubble.
                        AppLogger.debug("FaceToFacePresenterImpl", "have clicked speed adjust");
                        break;
                    } else {
                        // The broadcast goes out only if TranslateCache.getCached returns true for
                        // firstSpeedAdjustBubble and faceState.isPlaying is false; a null cached
                        // value would throw when unboxed.
                        FaceToFaceState faceState = FaceToFaceState.InstanceHolder.instance;

                        // 判断是否已经弹出过气泡
                        if (!(Boolean) TranslateCache.getCached(Boolean.TRUE, "firstSpeedAdjustBubble")) {
                            AppLogger.debug("FaceToFacePresenterImpl", "have pop speed adjust bubble");
                            break;
                        } else if (faceState.isPlaying) {
                            AppLogger.debug("FaceToFacePresenterImpl", "now is muted");
                            break;
                        } else {
                            // 发送广播，弹出语速气泡
                            AppLogger.debug("FaceToFacePresenterImpl", "slow_speed bubble send");
                            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(presenter.appContext);
                            // The intent carries no extras, so receivers act on the action alone.
                            Intent intent = new Intent("face.to.face.slowSpeed.action");
                            // Queued for the receivers registered under its action and delivered on the
                            // main thread.
                            broadcastManager.sendBroadcast(intent);
                        }
                    }
                }
                break;
            }

            case 6:
                // Works like case 1 but uses the AuthByPki class from another package, which is
                // why the name is written in full.
                com.hihonor.voiceaccess.auth.pki.AuthByPki.runAuthTask(
                        (com.hihonor.voiceaccess.auth.pki.AuthByPki) target,
                        (String) arg
                );
                break;

            default:
                // Every other taskType, including 2, lands here with target as the util and arg as
                // a Context.
                RemoteConfigUtil.loadRemoteConfigAsync((RemoteConfigUtil) target, (Context) arg);
                break;
        }
    }
}
