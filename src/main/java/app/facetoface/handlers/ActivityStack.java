/*
 * Tracks activities through weak references in a lock-guarded list, so an activity can be tracked
 * without this list keeping it alive, and it can later be finished by class. addActivity appends
 * to the list under the lock. removeActivity walks the list under the same lock and finishes each
 * live activity whose class matches.
 */
package app.facetoface.handlers;

import android.app.Activity;

import app.cache.AppLogger;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 使弱引用集合管理Activity类
 */
public final class ActivityStack {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Activity的集合管理
     */
    public final LinkedList<WeakReference<Activity>> activities;
    public final ReentrantLock lock;


    public ActivityStack() {
        activities = new LinkedList<>();
        lock = new ReentrantLock();
    }

    public static final class SingletonHolder {
        /**
         * The holder class is initialised on first access to INSTANCE, which creates the shared
         * stack lazily.
         */
        public static final ActivityStack INSTANCE = new ActivityStack();
    }

    /**
     * 添加一個activity到集合中，使用弱引用集合管理Activity類
     */
    public final void addActivity(Activity activity) {
        // A null activity is ignored and nothing is logged.
        if (activity == null) {
            return;
        }
        AppLogger.logDebug("k0", "addActivity: " + activity.getClass().getName());
        WeakReference<Activity> weakReference = new WeakReference<>(activity);
        lock.lock();
        activities.add(weakReference);
        lock.unlock();

    }

    public final void removeActivity(Class<? extends Activity> act) {
        lock.lock();
        AppLogger.logDebug("k0", "removeActivity: " + act.getName());
        for (WeakReference<Activity> item : activities) {
            Activity tempActivity = item.get();
            // Matching uses equals on the runtime class, so a subclass of act is not finished;
            // matched references are cleared but stay in the list.
            if (tempActivity != null && tempActivity.getClass().equals(act)) {
                tempActivity.finish();
                item.clear();
            }
        }
        lock.unlock();
    }

}
