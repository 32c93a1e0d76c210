/*
 * Turns the items list of DialogueItemBean into RecyclerView rows, inflating one shared layout per
 * row and binding each row's source and target UserInputTextView. How a row is bound depends on
 * the global FaceToFaceState singleton, so the same bean can look different depending on the
 * screen-lock, recording, playing and lock flags at the moment it is bound. Callers fill items
 * directly and must notify the adapter themselves, because no method here changes the list or
 * calls a notify method.
 */
package app.facetoface.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.cache.AppLogger;
import app.res.LayoutRes;
import app.res.ViewIds;
import app.translate.util.FaceToFaceState;

import com.hihonor.magictranslate.app.FaceToFaceModuleApplication;
import com.hihonor.magictranslate.facetoface.bean.DialogueItemBean;
import com.hihonor.magictranslate.facetoface.ui.view.UserInputTextView;

import java.util.ArrayList;
import java.util.Optional;

public final class SimultaneousAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "SimultaneousAdapter";

    /**
     * Raw list, so every read casts to DialogueItemBean; adding any other type makes
     * getItemViewType, onBindViewHolder and getItem throw ClassCastException.
     */
    public final ArrayList items = new ArrayList<DialogueItemBean>();

    public DialogueItemBean currentItem;

    public SimultaneousAdapter() {
        FaceToFaceModuleApplication.getAppContext();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions outside the list fall back to type 1; the returned type is only logged,
        // because onCreateViewHolder ignores viewType and every row uses the same layout.
        if (position >= 0 && position < items.size()) {
            int returnType = ((DialogueItemBean) items.get(position)).type;
            AppLogger.log(TAG, "getType() = " + returnType);
            return returnType;
        } else {
            return 1;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AppLogger.log(TAG, "onCreateViewHolder");
        final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes.simultaneous_show_text, parent, false);
        return new ResultViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Skips stale positions, for example when items shrank before a rebind, and leaves the
        // holder's earlier content in place.
        if (position < 0 || position >= items.size()) {
            return;
        }
        DialogueItemBean bean = (DialogueItemBean) items.get(position);
        // onCreateViewHolder only creates ResultViewHolder, so this check passes for every holder
        // this adapter makes.
        if (holder instanceof ResultViewHolder) {
            AppLogger.log(TAG, "showSimultaneousResult");
            showSimultaneousResult(
                    ((ResultViewHolder) holder).srcTextView,
                    ((ResultViewHolder) holder).dstTextView,
                    bean
            );
        }
    }

    /**
     * 界面显示
     */
    @SuppressLint("ResourceAsColor")
    private void showSimultaneousResult(UserInputTextView srcTextViewResultUserInputTextView,
                                        UserInputTextView dstTextViewResultUserInputTextView,
                                        DialogueItemBean item) {
        final UserInputTextView srcTextView = srcTextViewResultUserInputTextView;
        final UserInputTextView dstTextView = dstTextViewResultUserInputTextView;
        final FaceToFaceState state = FaceToFaceState.Holder.INSTANCE;
        // While the screen is locked only the source line is hidden; the target line is still
        // bound below.
        if (state.isScreenLocked) {
            srcTextView.setVisibility(View.GONE);
        } else {
            srcTextView.setVisibility(View.VISIBLE);
        }

        // History rows get a white source colour, have the target's timers cancelled and show both
        // full text maps, with no animation started.
        if (item.isHistory) {
            Optional.ofNullable(srcTextView).ifPresent(view -> {
                view.setTextColor(Color.WHITE);
            });
            Optional.ofNullable(dstTextView).ifPresent(view -> {
                view.cancelTimerTask();
                view.cancelEnglishTimerTask();
            });
            Optional.ofNullable(srcTextView).ifPresent(view -> {
                view.setTextMap(item.getTranslatedLanguageTextMap());
            });
            Optional.ofNullable(dstTextView).ifPresent(view -> {
                view.setTextMap(item.getResultTextMap());
            });
        } else {
            // Recording without playback first cancels the timers and stops the animations on both
            // views, so a recycled holder is reset before the row's own animations restart.
            if (state.isRecording && !state.isPlaying) {
                Optional.ofNullable(srcTextView).ifPresent(view -> {
                    view.cancelTimerTask();
                    view.forceStopAnimation();
                });
                Optional.ofNullable(dstTextView).ifPresent(view -> {
                    view.cancelTimerTask();
                    view.forceStopAnimation();
                });
                // When recording is not locked, animations restart and both text maps are shown,
                // and the early return skips the plain-text binding below; a locked recording
                // falls through to that plain-text binding instead.
                if (!state.isLocked) {
                    Optional.ofNullable(srcTextView).ifPresent(view -> {
                        view.startAnimation();
                    });
                    Optional.ofNullable(dstTextView).ifPresent(view -> {
                        view.startAnimation();
                    });
                    Optional.ofNullable(srcTextView).ifPresent(view -> {
                        view.setTextMap(item.getTranslatedLanguageTextMap());
                    });
                    Optional.ofNullable(dstTextView).ifPresent(view -> {
                        view.setTextMap(item.getResultTextMap());
                    });
                    return;
                }
            } else {
                // Any other combination, such as not recording or playing at the same time, forces
                // the source to animate and stops the target.
                Optional.ofNullable(srcTextView).ifPresent(view -> {
                    view.forceStartAnimation();
                });
                Optional.ofNullable(dstTextView).ifPresent(view -> {
                    view.forceStopAnimation();
                });
            }
            // Reached for locked recordings and for the non-recording case; the source shows the
            // origin text and the target gets the result through setAltText instead of the maps.
            Optional.ofNullable(srcTextView).ifPresent(view -> {
                view.setText(item.getOriginText());
            });
            Optional.ofNullable(dstTextView).ifPresent(view -> {
                view.setAltText(item.getResultText());
            });
        }
    }

    /**
     * 获取index位置的数据
     */
    public Optional<DialogueItemBean> getItem(int index) {
        // Returns empty for a negative or too-large index, and also when the stored element is
        // null.
        if (index < this.items.size() && index >= 0) {
            return Optional.ofNullable((DialogueItemBean) this.items.get(index));
        }
        return Optional.empty();
    }

    public static final class ResultViewHolder extends RecyclerView.ViewHolder {
        public final UserInputTextView srcTextView;
        public final UserInputTextView dstTextView;

        public ResultViewHolder(@NonNull View itemView) {
            super(itemView);
            // The two ids are looked up once per holder and reused each time the holder is
            // rebound.
            srcTextView = itemView.findViewById(ViewIds.tv_simultaneous_dialog_bilingual_src);
            dstTextView = itemView.findViewById(ViewIds.tv_simultaneous_dialog_bilingual_dst);
        }
    }
}
