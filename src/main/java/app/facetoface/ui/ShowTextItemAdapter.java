/*
 * Feeds a RecyclerView of dialogue bubbles from a list of DialogueItemBean, with one row per bean.
 * getItemViewType returns the bean's type, onCreateViewHolder maps that type to one of thirteen
 * holder classes and layouts, and onBindViewHolder fills whichever holder it gets with the bean's
 * srcText or displayText at the font size stored in preferences. Rows with a Lottie play icon take
 * their animation file and visibility from the shared FaceToFaceState mode and the cached lokiMode
 * value. applyDialoguePlayIcon also starts or stops the looping animation through playAnimation.
 * The list and currentBean are edited through the helper methods at the end, and only resetItems
 * notifies the view itself.
 */
package app.facetoface.ui;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.magictranslate.app.FaceToFaceModuleApplication;
import app.cache.AppLogger;
import app.res.ColorRes;
import app.res.DimenRes;
import app.res.DrawableResources;
import app.res.FaceToFaceTranslateIds;
import app.res.LayoutRes;
import app.res.ViewIds;
import app.translate.util.FaceToFaceState;
import app.translate.util.LanguageMap;
import app.translate.util.PreferenceUtil;
import app.translate.util.TranslateCache;
import com.hihonor.magictranslate.facetoface.bean.DialogueItemBean;
import com.hihonor.magictranslate.facetoface.ui.view.UserInputTextView;
import com.hihonor.magictranslate.ui.widget.HnTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Optional;

public final class ShowTextItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "ShowTextItemAdapter";

    /**
     * Backing list in display order, so row n is items.get(n). It is public and may be edited
     * directly or through the helpers below. Any change made outside resetItems needs a matching
     * notify call from the caller.
     */
    public final ArrayList<DialogueItemBean> items = new ArrayList<>();

    /**
     * Application context used for colors, dimensions and drawables, both while binding and inside
     * the animation listener, rather than the context of the parent view.
     */
    public final Context appContext = FaceToFaceModuleApplication.getAppContext();

    /**
     * The bean that removeCurrent takes out and resetItems keeps. It may be null, and within this
     * class it is only ever reset to null by removeCurrent.
     */
    public DialogueItemBean currentBean;

    /**
     * Reads the saved font-size choice (key_font_size, default 1) and uses it as an index into the
     * facetoface_text_size_value integer array. Every bind branch applies the result in dip. With
     * the default of 1 the second entry of the array is returned, so any stored value must stay
     * within the array's bounds.
     */
    public static int getFontSizeValue() {
        int fontSizeType = PreferenceUtil.getInt2(
            FaceToFaceModuleApplication.getAppContext(), "key_font_size", 1);
        HashMap<String, String> languageNames = LanguageMap.languageNames;
        return FaceToFaceModuleApplication.getAppContext().getResources().getIntArray(
            FaceToFaceTranslateIds.facetoface_text_size_value)[fontSizeType];
    }

    /**
     * Chooses the Lottie file for a face-to-face row's play icon and shows the icon only once
     * bean.isFinalString is set. It never starts playback. onBindViewHolder passes flag 0 for the
     * plain left face-to-face row and 1 for the opposite row.
     */
    public static void applyF2FPlayIcon(LottieAnimationView dstPlay, DialogueItemBean bean, int flag) {
        if (dstPlay == null) {
            AppLogger.warn(TAG, "setF2FPlayIcon dstPlay == null");
            return;
        }
        // mode -1 always uses trumpet.json. mode 0 picks earphones or phone by flag, unless
        // lokiMode is 0, in which case it uses trumpet.json. Any other mode picks right.json or
        // left.json by flag.
        int mode = FaceToFaceState.getAloneOrShare();
        int lokiMode = (Integer) TranslateCache.getCached(0, "lokiMode");
        AppLogger.error(TAG,
            "setF2FPlayIcon getLokiAloneOrShare= " + mode + " getLokiMode=  " + lokiMode);
        // This branch returns early, but it applies the same visibility rule as the end of the
        // method.
        if (mode == -1) {
            dstPlay.setAnimation("trumpet.json");
            if (bean.isFinalString) {
                dstPlay.setVisibility(View.VISIBLE);
            } else {
                dstPlay.setVisibility(View.GONE);
            }
            return;
        }
        if (mode == 0) {
            if (lokiMode != 0) {
                if (flag == 0) {
                    dstPlay.setAnimation("earphones.json");
                } else if (flag == 1) {
                    dstPlay.setAnimation("f2f_phone.json");
                } else {
                    // A flag other than 0 or 1 only logs, so the icon keeps whatever animation it
                    // already had; its visibility is still set below.
                    util.StringHelpers.logInfo("flag : ", flag, TAG);
                }
            } else {
                dstPlay.setAnimation("trumpet.json");
            }
        } else {
            if (flag == 0) {
                dstPlay.setAnimation("right.json");
            } else if (flag == 1) {
                dstPlay.setAnimation("left.json");
            } else {
                util.StringHelpers.logInfo("flag : ", flag, TAG);
            }
        }
        // The icon is hidden while the bean's text is not yet final, and shown once it is.
        if (bean.isFinalString) {
            dstPlay.setVisibility(View.VISIBLE);
        } else {
            dstPlay.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An out-of-range position reports type 12. onCreateViewHolder has no case for 12, so it
        // inflates the right bilingual layout.
        if (position < 0 || position >= items.size()) {
            return 12;
        }
        AppLogger.info(TAG, "getType() = " + items.get(position).type);
        return items.get(position).type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppLogger.info(TAG, "onBindViewHolder");
        // A position outside items is logged and the holder is left unchanged.
        if (position < 0 || position >= items.size()) {
            AppLogger.error(TAG,
                util.StringHelpers.newBuilder("onBindViewHolder position out of index ", position, " size ")
                    .append(items.size()).toString());
            return;
        }
        DialogueItemBean bean = items.get(position);
        // The holder classes are final and unrelated, so at most one of the instanceof branches
        // below matches each call.
        if (holder instanceof LeftBilingualViewHolder) {
            LeftBilingualViewHolder leftBilingualViewHolder = (LeftBilingualViewHolder) holder;
            // On every branch the size is set before the text. getFontSizeValue is read again for
            // each view, so a changed preference shows on the next bind.
            leftBilingualViewHolder.srcText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getFontSizeValue());
            leftBilingualViewHolder.srcText.setText(bean.srcText);

            leftBilingualViewHolder.dstText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getFontSizeValue());
            leftBilingualViewHolder.dstText.setText(bean.displayText);

            // Left bilingual rows pass flag 0. In applyDialoguePlayIcon that selects right.json or
            // earphones.json and calls playAnimation with isRight false.
            applyDialoguePlayIcon(leftBilingualViewHolder.playIcon, bean, 0);
        }
        if (holder instanceof RightBilingualViewHolder) {
            RightBilingualViewHolder rightBilingualViewHolder = (RightBilingualViewHolder) holder;
            rightBilingualViewHolder.srcText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getFontSizeValue());
            rightBilingualViewHolder.srcText.setText(bean.srcText);

            rightBilingualViewHolder.dstText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getFontSizeValue());
            rightBilingualViewHolder.dstText.setText(bean.displayText);

            // Right bilingual rows pass flag 1. That selects left.json or f2f_phone.json and calls
            // playAnimation with isRight true.
            applyDialoguePlayIcon(rightBilingualViewHolder.playIcon, bean, 1);
        }
        if (holder instanceof LeftListeningViewHolder) {
            LeftListeningViewHolder leftListeningViewHolder = (LeftListeningViewHolder) holder;
            leftListeningViewHolder.leftTips.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getFontSizeValue());
            leftListeningViewHolder.rightTips.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getFontSizeValue());
            // The left listening row puts displayText in leftTips and srcText in rightTips. The
            // right listening row below swaps the sides.
            leftListeningViewHolder.leftTips.setText(bean.displayText);
            leftListeningViewHolder.rightTips.setText(bean.srcText);
        }
        if (holder instanceof RightListeningViewHolder) {
            RightListeningViewHolder rightListeningViewHolder = (RightListeningViewHolder) holder;
            rightListeningViewHolder.rightTips.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getFontSizeValue());
            rightListeningViewHolder.leftTips.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getFontSizeValue());
            rightListeningViewHolder.rightTips.setText(bean.displayText);
            rightListeningViewHolder.leftTips.setText(bean.srcText);
        }
        if (holder instanceof LeftFaceToFaceViewHolder) {
            LeftFaceToFaceViewHolder leftFaceToFaceViewHolder = (LeftFaceToFaceViewHolder) holder;
            leftFaceToFaceViewHolder.dstText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getFontSizeValue());
            leftFaceToFaceViewHolder.dstText.setText(bean.displayText);
            // Only the left face-to-face rows carry a play icon; the right ones show srcText
            // alone.
            applyF2FPlayIcon(leftFaceToFaceViewHolder.playIcon, bean, 0);
        }
        if (holder instanceof RightFaceToFaceViewHolder) {
            RightFaceToFaceViewHolder rightFaceToFaceViewHolder = (RightFaceToFaceViewHolder) holder;
            rightFaceToFaceViewHolder.srcText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getFontSizeValue());
            rightFaceToFaceViewHolder.srcText.setText(bean.srcText);
        }
        if (holder instanceof LeftFaceToFaceOppositeViewHolder) {
            LeftFaceToFaceOppositeViewHolder leftFaceToFaceOppositeViewHolder =
                (LeftFaceToFaceOppositeViewHolder) holder;
            leftFaceToFaceOppositeViewHolder.dstText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getFontSizeValue());
            leftFaceToFaceOppositeViewHolder.dstText.setText(bean.displayText);
            applyF2FPlayIcon(
                leftFaceToFaceOppositeViewHolder.playIcon, bean, 1);
        }
        if (holder instanceof RightFaceToFaceOppositeViewHolder) {
            RightFaceToFaceOppositeViewHolder rightFaceToFaceOppositeViewHolder =
                (RightFaceToFaceOppositeViewHolder) holder;
            rightFaceToFaceOppositeViewHolder.srcText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getFontSizeValue());
            rightFaceToFaceOppositeViewHolder.srcText.setText(bean.srcText);
        }
        if (holder instanceof WaitMyViewHolder) {
            WaitMyViewHolder waitMyViewHolder = (WaitMyViewHolder) holder;
            waitMyViewHolder.tips.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getFontSizeValue());
            waitMyViewHolder.tips.setText(bean.srcText);
            // Blue is applied only when displayText equals one of the languageFlags values.
            // Otherwise the color from the layout, or from an earlier bind of a reused view,
            // stays.
            if (LanguageMap.languageFlags.containsValue(bean.displayText)) {
                waitMyViewHolder.tips.setTextColor(appContext.getColor(ColorRes.speech_bubble_blue));
            }
        }
        if (holder instanceof WaitOppositeViewHolder) {
            WaitOppositeViewHolder waitOppositeViewHolder = (WaitOppositeViewHolder) holder;
            waitOppositeViewHolder.leftTips.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getFontSizeValue());
            waitOppositeViewHolder.leftTips.setText(bean.displayText);
            // Both branches rewrite the margins, gravity and background, so a reused row is placed
            // by its current bean. When displayText is a languageFlags value, the bubble goes to
            // the end with the xxlarge margin at the start. Otherwise it sits at the start with
            // the two margins swapped.
            if (LanguageMap.languageFlags.containsValue(bean.displayText)) {
                // The cast is made only when the container's params are margin params. Otherwise
                // the position and background are left as they were.
                if (waitOppositeViewHolder.container.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams layoutParams =
                        (ViewGroup.MarginLayoutParams) waitOppositeViewHolder.container.getLayoutParams();
                    layoutParams.setMarginStart(
                        appContext.getResources().getDimensionPixelSize(DimenRes.magic_dimens_element_horizontal_xxlarge));
                    layoutParams.setMarginEnd(
                        appContext.getResources().getDimensionPixelSize(DimenRes.magic_dimens_element_horizontal_large_2));
                    waitOppositeViewHolder.container.setLayoutParams(layoutParams);
                    waitOppositeViewHolder.container.setGravity(Gravity.END);
                    waitOppositeViewHolder.leftTips.setBackground(
                        appContext.getDrawable(DrawableResources.facetoface_show_text_right));
                }
                // Text color is set only in the languageFlags case, whatever the container's
                // params are.
                waitOppositeViewHolder.leftTips.setTextColor(
                    appContext.getColor(ColorRes.magic_color_text_primary));
            } else {
                if (waitOppositeViewHolder.container.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams layoutParams =
                        (ViewGroup.MarginLayoutParams) waitOppositeViewHolder.container.getLayoutParams();
                    layoutParams.setMarginStart(
                        appContext.getResources().getDimensionPixelSize(DimenRes.magic_dimens_element_horizontal_large_2));
                    layoutParams.setMarginEnd(
                        appContext.getResources().getDimensionPixelSize(DimenRes.magic_dimens_element_horizontal_xxlarge));
                    waitOppositeViewHolder.container.setLayoutParams(layoutParams);
                    waitOppositeViewHolder.container.setGravity(Gravity.START);
                    waitOppositeViewHolder.leftTips.setBackground(
                        appContext.getDrawable(DrawableResources.facetoface_show_text_left));
                }
            }
        }
        if (holder instanceof WaitMyListenViewHolder) {
            WaitMyListenViewHolder waitMyListenViewHolder = (WaitMyListenViewHolder) holder;
            waitMyListenViewHolder.tips.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getFontSizeValue());
            waitMyListenViewHolder.tips.setText(bean.srcText);
        }
        if (holder instanceof WaitOppositeListenViewHolder) {
            WaitOppositeListenViewHolder waitOppositeListenViewHolder = (WaitOppositeListenViewHolder) holder;
            waitOppositeListenViewHolder.tips.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getFontSizeValue());
            waitOppositeListenViewHolder.tips.setText(bean.displayText);
        }
        if (holder instanceof ContinueRecordViewHolder) {
            ContinueRecordViewHolder continueRecordViewHolder = (ContinueRecordViewHolder) holder;
            continueRecordViewHolder.rightSrcTips.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getFontSizeValue());
            continueRecordViewHolder.rightSrcTips.setText(bean.srcText);

            continueRecordViewHolder.rightDstTips.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getFontSizeValue());
            // The translated lines of this row always show a fixed "..." placeholder. Only the
            // source sides take bean text.
            continueRecordViewHolder.rightDstTips.setText("...");

            continueRecordViewHolder.leftSrcTips.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getFontSizeValue());
            continueRecordViewHolder.leftSrcTips.setText(bean.displayText);

            continueRecordViewHolder.leftDstTips.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getFontSizeValue());
            continueRecordViewHolder.leftDstTips.setText("...");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppLogger.debug(TAG, "onCreateViewHolder");
        // Each view type value inflates one layout and wraps it in its holder. Both 16 and any
        // unmatched value, including 12 from getItemViewType, give the right bilingual layout.
        if (viewType == 17) {
            // attachToRoot is false because RecyclerView adds the row itself. The parent is passed
            // only so the layout's root params are resolved.
            View view =
                LayoutInflater.from(parent.getContext()).inflate(LayoutRes.show_text_left_bilingual, parent, false);
            return new LeftBilingualViewHolder(view);
        } else if (viewType == 16) {
            View view =
                LayoutInflater.from(parent.getContext()).inflate(LayoutRes.show_text_right_bilingual, parent, false);
            return new RightBilingualViewHolder(view);
        } else if (viewType == 18) {
            View view =
                LayoutInflater.from(parent.getContext()).inflate(LayoutRes.show_listening_left, parent, false);
            return new LeftListeningViewHolder(view);
        } else if (viewType == 19) {
            View view =
                LayoutInflater.from(parent.getContext()).inflate(LayoutRes.show_listening_right, parent, false);
            return new RightListeningViewHolder(view);
        } else if (viewType == 21) {
            View view =
                LayoutInflater.from(parent.getContext()).inflate(LayoutRes.show_text_left_bilingual_facetoface_mode, parent, false);
            return new LeftFaceToFaceViewHolder(view);
        } else if (viewType == 20) {
            View view =
                LayoutInflater.from(parent.getContext()).inflate(LayoutRes.show_text_right_bilingual_facetoface_mode, parent, false);
            return new RightFaceToFaceViewHolder(view);
        } else if (viewType == 22) {
            View view =
                LayoutInflater.from(parent.getContext()).inflate(LayoutRes.show_bilingualism_wait_my, parent, false);
            return new WaitMyViewHolder(view);
        } else if (viewType == 23) {
            View view =
                LayoutInflater.from(parent.getContext()).inflate(LayoutRes.show_bilingualism_wait_opposite, parent, false);
            return new WaitOppositeViewHolder(view);
        } else if (viewType == 28) {
            View view =
                LayoutInflater.from(parent.getContext()).inflate(LayoutRes.show_bilingualism_wait_my_listen, parent, false);
            return new WaitMyListenViewHolder(view);
        } else if (viewType == 29) {
            View view =
                LayoutInflater.from(parent.getContext()).inflate(LayoutRes.show_bilingualism_wait_opposite_listen, parent, false);
            return new WaitOppositeListenViewHolder(view);
        } else if (viewType == 26) {
            View view =
                LayoutInflater.from(parent.getContext()).
                    inflate(LayoutRes.show_text_right_bilingual_facetoface_mode_opposite, parent, false);
            return new RightFaceToFaceOppositeViewHolder(view);
        } else if (viewType == 27) {
            View view =
                LayoutInflater.from(parent.getContext()).
                    inflate(LayoutRes.show_text_left_bilingual_facetoface_mode_opposite, parent, false);
            return new LeftFaceToFaceOppositeViewHolder(view);
        } else if (viewType == 30) {
            View view =
                LayoutInflater.from(parent.getContext()).inflate(LayoutRes.show_listening_continue_record, parent, false);
            return new ContinueRecordViewHolder(view);
        } else {
            View view =
                LayoutInflater.from(parent.getContext()).inflate(LayoutRes.show_text_right_bilingual, parent, false);
            return new RightBilingualViewHolder(view);
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void playAnimation(LottieAnimationView dstPlay, boolean isRight) {
        if (dstPlay == null) {
            AppLogger.warn(TAG, "playAnimation dstPlay == null");
            return;
        }
        AppLogger.debug(TAG, "playAnimation " + dstPlay.hashCode() + " isRight " + isRight);
        // Cancelling and clearing listeners first means only the listener added below reacts to
        // this run, even when the same view is rebound.
        dstPlay.cancelAnimation();
        dstPlay.removeAllAnimatorListeners();
        // -1 is Lottie's infinite repeat count, so the animation loops until it is cancelled, for
        // example by a later bind that calls cancelAnimation.
        dstPlay.setRepeatCount(-1);
        Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                int bgId;
                // isRight true selects the bubble_bg_play_left drawables and false selects the
                // bubble_bg_play_right ones. A flag of 1 from onBindViewHolder arrives here as
                // true.
                if (isRight) {
                    bgId = DrawableResources.bubble_bg_play_left_press;
                } else {
                    bgId = DrawableResources.bubble_bg_play_right_press;
                }
                Drawable bgDrawable = appContext.getDrawable(bgId);
                dstPlay.setBackground(bgDrawable);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Rewinds to the first frame before restoring the plain background, so an ended
                // icon shows its opening frame.
                dstPlay.setProgress(0);
                int bgId;
                if (isRight) {
                    bgId = DrawableResources.bubble_bg_play_left;
                } else {
                    bgId = DrawableResources.bubble_bg_play_right;
                }
                dstPlay.setBackground(appContext.getDrawable(bgId));
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };

        dstPlay.addAnimatorListener(animatorListener);
        dstPlay.playAnimation();
    }

    /**
     * Sets the visibility, animation file and play state of a bilingual row's icon. For every
     * mode, visibility follows isFinalString. Mode 1 is then handled on its own. Modes -1 and 0
     * choose a file, and every mode other than 1 then starts or stops the loop according to
     * bean.isSpeaking.
     */
    public void applyDialoguePlayIcon(LottieAnimationView playIcon, DialogueItemBean bean, int flag) {
        if (playIcon == null) {
            AppLogger.warn(TAG, "setDialoguePlayIcon dstPlay is null");
            return;
        }
        // The singleton's paused flag is read only in the mode 1 branch.
        FaceToFaceState faceToFaceState = FaceToFaceState.Holder.INSTANCE;
        int mode = FaceToFaceState.getAloneOrShare();
        int lokiMode = (Integer) TranslateCache.getCached(0, "lokiMode");
        AppLogger.debug(TAG,
            "setDialoguePlayIcon lokiAloneOrShare= " + mode + " getLokiMode=  " + lokiMode);
        if (bean.isFinalString) {
            playIcon.setVisibility(View.VISIBLE);
        } else {
            playIcon.setVisibility(View.GONE);
        }
        AppLogger.debug(TAG, "isSpeaking= " + bean.isSpeaking + " flag = " + flag);
        // Mode 1 is handled on its own and returns. It is the only mode that holds the animation
        // at frame 0 while faceToFaceState.paused is set.
        if (mode == 1) {
            if (flag == 0) {
                playIcon.setAnimation("right.json");
            } else if (flag == 1) {
                playIcon.setAnimation("left.json");
            } else {
                util.StringHelpers.logInfo("flag : ", flag, TAG);
            }

            // A speaking bean with paused clear loops through playAnimation; any other case is
            // rewound to frame 0 and stays there.
            if (bean.isSpeaking && !faceToFaceState.paused) {
                if (flag == 0) {
                    playAnimation(playIcon, false);
                } else if (flag == 1) {
                    playAnimation(playIcon, true);
                } else {
                    util.StringHelpers.logInfo("lokiAloneOrShare 1, flag : ", flag, TAG);
                }
            } else {
                playIcon.cancelAnimation();
                playIcon.setProgress(0);
            }
            return;
        }

        // Modes -1 and 0 pick a file below. Any other mode keeps the file the view already had,
        // but is still started or stopped by isSpeaking.
        if (mode == -1) {
            playIcon.setAnimation("trumpet.json");
        }

        if (mode == 0) {
            if (lokiMode != 0) {
                if (flag == 0) {
                    playIcon.setAnimation("earphones.json");
                } else if (flag == 1) {
                    playIcon.setAnimation("f2f_phone.json");
                } else {
                    util.StringHelpers.logInfo("lokiAloneOrShare 0, flag : ", flag, TAG);
                }
            } else {
                playIcon.setAnimation("trumpet.json");
            }
        }

        // Flag 0 plays with isRight false and flag 1 with isRight true. Any other flag only logs
        // and leaves the animation as it is.
        if (bean.isSpeaking) {
            if (flag == 0) {
                playAnimation(playIcon, false);
            } else if (flag == 1) {
                playAnimation(playIcon, true);
            } else {
                AppLogger.info(TAG, "flag : " + flag);
            }
        } else {
            // Stopping also rewinds to frame 0, so a recycled icon does not stay frozen partway
            // through the animation.
            playIcon.cancelAnimation();
            playIcon.setProgress(0);
        }
    }

    /**
     * Holds the source line, translated line and play icon of a left bilingual row. The icon
     * starts at frame 0 and has no file until a bind picks one.
     */
    public static final class LeftBilingualViewHolder extends RecyclerView.ViewHolder {
        public final UserInputTextView srcText;

        public final UserInputTextView dstText;

        public final LottieAnimationView playIcon;

        public LeftBilingualViewHolder(View itemView) {
            super(itemView);
            srcText = itemView.findViewById(ViewIds.tv_dialog_bilingual_src_left);
            dstText = itemView.findViewById(ViewIds.tv_dialog_bilingual_dst_left);
            playIcon = itemView.findViewById(ViewIds.iv_left_bilingual_read);
            playIcon.setProgress(0);
        }
    }

    /**
     * Mirror of the left holder with the right-side ids. Its icon receives flag 1 on bind.
     */
    public static final class RightBilingualViewHolder extends RecyclerView.ViewHolder {
        public final UserInputTextView srcText;
        public final UserInputTextView dstText;
        public final LottieAnimationView playIcon;

        public RightBilingualViewHolder(View itemView) {
            super(itemView);
            srcText = itemView.findViewById(ViewIds.tv_dialog_bilingual_src_right);
            dstText = itemView.findViewById(ViewIds.tv_dialog_bilingual_dst_right);
            playIcon = itemView.findViewById(ViewIds.iv_right_bilingual_read);
            playIcon.setProgress(0);
        }
    }

    /**
     * Both listening holders look up the same two ids. onBindViewHolder decides which side gets
     * displayText.
     */
    public static final class LeftListeningViewHolder extends RecyclerView.ViewHolder {
        public final HnTextView leftTips;
        public final HnTextView rightTips;

        public LeftListeningViewHolder(View itemView) {
            super(itemView);
            this.leftTips = itemView.findViewById(ViewIds.tv_dialog_wait_left_tips);
            this.rightTips = itemView.findViewById(ViewIds.tv_dialog_wait_right_tips);
        }
    }

    public static final class RightListeningViewHolder extends RecyclerView.ViewHolder {
        public final HnTextView rightTips;
        public final HnTextView leftTips;

        public RightListeningViewHolder(View itemView) {
            super(itemView);
            this.leftTips = itemView.findViewById(ViewIds.tv_dialog_wait_left_tips);
            this.rightTips = itemView.findViewById(ViewIds.tv_dialog_wait_right_tips);
        }
    }

    /**
     * The icon is preset to trumpet.json at frame 0, and applyF2FPlayIcon may replace that file on
     * bind.
     */
    public static final class LeftFaceToFaceViewHolder extends RecyclerView.ViewHolder {
        public final UserInputTextView dstText;

        public final LottieAnimationView playIcon;

        public LeftFaceToFaceViewHolder(View itemView) {
            super(itemView);
            this.dstText = itemView.findViewById(ViewIds.face_to_face_mode_dst_left);
            playIcon = itemView.findViewById(ViewIds.iv_left_face_to_face_read);
            playIcon.setAnimation("trumpet.json");
            playIcon.setProgress(0);
        }
    }

    /**
     * Shares the face_to_face_mode_src_right id with RightFaceToFaceOppositeViewHolder. The two
     * differ only in the layout inflated for them.
     */
    public static final class RightFaceToFaceViewHolder extends RecyclerView.ViewHolder {
        public final UserInputTextView srcText;

        public RightFaceToFaceViewHolder(View itemView) {
            super(itemView);
            this.srcText = itemView.findViewById(ViewIds.face_to_face_mode_src_right);
        }
    }

    /**
     * WaitMy and WaitMyListen read the right tips view, and WaitOppositeListen reads the left one.
     */
    public static final class WaitMyViewHolder extends RecyclerView.ViewHolder {
        public final HnTextView tips;

        public WaitMyViewHolder(@NonNull View itemView) {
            super(itemView);
            tips = itemView.findViewById(ViewIds.tv_dialog_wait_right_tips);
        }
    }

    public static final class WaitOppositeViewHolder extends RecyclerView.ViewHolder {
        public final HnTextView leftTips;

        /**
         * The RelativeLayout whose margins and gravity onBindViewHolder moves between the start
         * and end sides.
         */
        public final RelativeLayout container;

        public WaitOppositeViewHolder(@NonNull View itemView) {
            super(itemView);
            leftTips = itemView.findViewById(ViewIds.tv_dialog_wait_left_tips);
            container = itemView.findViewById(ViewIds.ll_dialog_wait_left_tips);
        }
    }

    public static final class WaitMyListenViewHolder extends RecyclerView.ViewHolder {
        public final HnTextView tips;

        public WaitMyListenViewHolder(@NonNull View itemView) {
            super(itemView);
            tips = itemView.findViewById(ViewIds.tv_dialog_wait_right_tips);
        }
    }

    public static final class WaitOppositeListenViewHolder extends RecyclerView.ViewHolder {
        public final HnTextView tips;

        public WaitOppositeListenViewHolder(@NonNull View itemView) {
            super(itemView);
            tips = itemView.findViewById(ViewIds.tv_dialog_wait_left_tips);
        }
    }

    public static final class RightFaceToFaceOppositeViewHolder extends RecyclerView.ViewHolder {
        public final UserInputTextView srcText;

        public RightFaceToFaceOppositeViewHolder(View itemView) {
            super(itemView);
            this.srcText = itemView.findViewById(
                ViewIds.face_to_face_mode_src_right);
        }
    }

    public static final class LeftFaceToFaceOppositeViewHolder extends RecyclerView.ViewHolder {
        public final UserInputTextView dstText;

        public final LottieAnimationView playIcon;

        /**
         * Same ids and preset as LeftFaceToFaceViewHolder, but it is built from the opposite
         * layout and its bind passes flag 1.
         */
        public LeftFaceToFaceOppositeViewHolder(View itemView) {
            super(itemView);
            this.dstText = itemView.findViewById(
                ViewIds.face_to_face_mode_dst_left);
            playIcon = itemView.findViewById(ViewIds.iv_left_face_to_face_read);
            playIcon.setAnimation("trumpet.json");
            playIcon.setProgress(0);
        }
    }

    /**
     * Four text views: the src ones take bean text and the dts ones take the placeholder.
     */
    public static final class ContinueRecordViewHolder extends RecyclerView.ViewHolder {

        public final HnTextView rightSrcTips;

        public final HnTextView rightDstTips;

        public final HnTextView leftSrcTips;

        public final HnTextView leftDstTips;

        public ContinueRecordViewHolder(@NonNull View itemView) {
            super(itemView);
            rightSrcTips = itemView.findViewById(ViewIds.tv_con_wait_right_src_tips);
            rightDstTips = itemView.findViewById(ViewIds.tv_con_wait_right_dts_tips);
            leftSrcTips = itemView.findViewById(ViewIds.tv_con_wait_left_src_tips);
            leftDstTips = itemView.findViewById(ViewIds.tv_con_wait_left_dts_tips);
        }
    }

    /**
     * Drops every item except currentBean, which is re-added as the only row when it is set, then
     * redraws the whole list.
     */
    public void resetItems() {
        items.clear();
        if (currentBean != null) {
            items.add(currentBean);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns empty for any index outside the list and for a null element, so callers never read
     * past the end.
     */
    public Optional<DialogueItemBean> getItemAt(int position) {
        if (position >= items.size() || position < 0) {
            return Optional.empty();
        }
        return Optional.ofNullable(items.get(position));
    }

    /**
     * Only an empty list is guarded, so index must still be in range. The caller must notify the
     * adapter of the removal.
     */
    public void removeItem(int index) {
        if (items.size() == 0) {
            return;
        }
        items.remove(index);
    }

    /**
     * Removes the first element equal to currentBean and clears the field; with no current bean it
     * does nothing. No notify is made here.
     */
    public void removeCurrent() {
        if (currentBean != null) {
            items.remove(currentBean);
            currentBean = null;
        }
    }

    /**
     * Appends itemBean at the end after removing the current bean. currentBean is not set to
     * itemBean, so a later removeCurrent will not find it.
     */
    public void replaceCurrent(DialogueItemBean itemBean) {
        removeCurrent();
        items.add(itemBean);
    }

    /**
     * Returns true as soon as one item has a type that onCreateViewHolder maps to a bilingual or
     * face-to-face layout (16, 17, 20, 21, 26, 27). Types 12 and 13 also count, and they fall back
     * to the right bilingual layout. An empty list gives false.
     */
    public boolean hasBilingualItem() {
        if (items == null) {
            return false;
        }
        for (DialogueItemBean e : items) {
            if (e.type == 12
                || e.type == 17
                || e.type == 13
                || e.type == 20
                || e.type == 21
                || e.type == 16
                || e.type == 26
                || e.type == 27) {
                return true;
            }
        }
        return false;
    }

}
