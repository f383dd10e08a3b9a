/* Stand-in for the Google Play services task completion listener. */
package o2;

public interface OnCompleteListener {
    void onComplete(l_2 task);
}
