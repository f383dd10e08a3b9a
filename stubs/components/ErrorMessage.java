/* Stand-in for the consent SDK's error message: build() only logs it. */
package components;

import k2.p0_2;

public final class ErrorMessage extends p0_2 {

    public ErrorMessage(String message, int code) {
        super(message, code);
    }

    public void build() {
        a();
    }
}
