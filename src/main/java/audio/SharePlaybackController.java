package audio;

import com.hihonor.magictranslate.facetoface.bean.DialogueItemBean;
import com.hihonor.magictranslate.facetoface.ui.fragment.FaceToFacePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Playback of the shared sound device while the right side keeps recording: finished items are
 * kept in order, and playing from an item's index queues it and every later item for the
 * presenter's speaker queue.
 */
public final class SharePlaybackController {
    private static final SharePlaybackController INSTANCE = new SharePlaybackController();

    public final List<DialogueItemBean> items = new ArrayList<>();

    public static SharePlaybackController getInstance() {
        return INSTANCE;
    }

    public synchronized void addItem(DialogueItemBean bean) {
        items.add(bean);
    }

    public synchronized void startPlay(int index) {
        for (DialogueItemBean bean : items) {
            if (bean.index >= index) {
                FaceToFacePresenter.pendingQueue.offer(bean);
            }
        }
        items.removeIf(bean -> bean.index >= index);
    }
}
