/*
 * Chooses the adapter by SDK level: LegacyAdapter when PlatformInfo.sdkInt is set and below
 * UPSIDE_DOWN_CAKE, otherwise ModernAdapter. So level 33 gives legacy, while 34 or a null level
 * gives modern.
 */
package compat.platform;

import android.os.Build;

import adapter.Adapter;
import adapter.LegacyAdapter;

import base.BaseFactory;

import modern.ModernAdapter;

public class PlatformFactory extends BaseFactory {

    @Override
    public final Adapter createAdapter() {
        Integer sdkInt = PlatformInfo.sdkInt;
        boolean legacy = sdkInt != null && sdkInt < Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
        Adapter created;
        if(legacy) {
            created = new LegacyAdapter();
        } else {
            created = new ModernAdapter();
        }

        return created;
    }
}
