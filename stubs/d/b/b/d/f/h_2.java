// Local stand-in written for this project for the Task that Firebase hands back: completes once
// and runs its completion listeners; one added later runs on the main looper.
package d.b.b.d.f;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class h_2<T> {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<e_2<T>> listeners = new ArrayList<>();
    private boolean complete;
    private T result;

    // add completion listener
    public synchronized h_2<T> a(final e_2<T> listener) {
        if (complete) {
            handler.post(() -> listener.onComplete(this));
        } else {
            listeners.add(listener);
        }
        return this;
    }

    /** Completes the task and runs the listeners added so far (called on the main looper). */
    public void complete(T result) {
        List<e_2<T>> toRun;
        synchronized (this) {
            this.result = result;
            complete = true;
            toRun = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (e_2<T> listener : toRun) {
            listener.onComplete(this);
        }
    }

    public synchronized T getResult() {
        return result;
    }
}
