/*
 * Blocking queue guarded by a ReentrantLock and its Condition, where take serves only the id held
 * in currentId. clear empties the list, resets currentId to -1 and wakes one waiting taker.
 */
package app.telemetry;

import app.cache.AppLogger;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class PlayerQueue {

    public Object lock;

    public Object condition;

    public int currentId;

    public Serializable queue;

    public PlayerQueue(int kind) {
        // Only kind 1 creates the lock, condition and list; any other kind leaves them null.
        if (kind != 1) {
            return;
        }
        Lock newLock = new ReentrantLock();
        this.lock = newLock;
        this.condition = newLock.newCondition();
        currentId = -1;
        this.queue = new LinkedList<>();
    }

    public final Object take(int id) throws InterruptedException {
        ((Lock) lock).lockInterruptibly();
        try {
            // Returns null at once on an id mismatch, for example take(3) right after construction
            // or clear, when currentId is -1.
            if (this.currentId != id) {
                AppLogger.logInfo("TransPlayerQueue", "take id not equals " + this.currentId + "!=" + id);
                return null;
            }
            if (((LinkedList) queue).size() == 0) {
                AppLogger.logInfo("TransPlayerQueue", "await");
                ((Condition) condition).await();
            }


            // After a wake-up from clear the list is empty, so poll yields null.
            return ((LinkedList) queue).poll();
        } finally {
            ((Lock) lock).unlock();
        }
    }

    public final void clear() {
        try {
            ((Lock) lock).lock();
            ((LinkedList) queue).clear();
            currentId = -1;
            ((Condition) condition).signal();
        } finally {
            ((Lock) lock).unlock();
        }
    }

}
