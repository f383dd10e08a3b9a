/* Stand-in for the consent SDK's form loader: loads a form and reports to one of two listeners. */
package components;

import p2.c_2;

public interface Resolver {

    void resolve(c_2 onLoaded, ConsentErrorListener onError);
}
