// Local stand-in written for this project for the Task completion listener.
package d.b.b.d.f;

public interface e_2<T> {
    void onComplete(h_2<T> task);
}
