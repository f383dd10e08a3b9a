/* Stand-in for the consent SDK's form-loaded listener. */
package p2;

import k2.k_2;

public interface c_2 {

    void d(k_2 form);
}
