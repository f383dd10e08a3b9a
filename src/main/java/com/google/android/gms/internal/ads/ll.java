/*
 * Map handler whose behaviour is picked by kind j. Kind 0 copies a non-empty persistentData value
 * into k.x and hands it to the current persistence service. Any other kind stores extras in k.o
 * and an expiry in k.q, then calls k.j(). Both writes happen while holding k's monitor, and maps
 * without the needed key are ignored.
 */
package com.google.android.gms.internal.ads;

import android.text.TextUtils;

import common.Services;

import java.util.Map;

public final class ll implements kl {

  public final int j;

  public final sa0 k;

  public ll(sa0 store, int kind) {
    this.j = kind;
    this.k = store;
  }

  private final void a(Object target, Map map) {
    if (map != null && map.containsKey("persistentData")
        && !TextUtils.isEmpty((CharSequence) map.get("persistentData"))) {
      sa0 persistentStore = this.k;
      String persistentData = (String) map.get("persistentData");
      synchronized (persistentStore) {
        persistentStore.x = persistentData;
        Services.instance.persistence.current().setPersistentData(persistentStore.x);
      }
    }
  }

  @Override
  public final void d(final Object target, final Map map) {
    switch (j) {
      case 0:
        this.a(target, map);
        break;
      default:
        if (map != null && map.containsKey("extras")) {
          // The expiry defaults to Long.MAX_VALUE when expires is absent or not a number; the
          // string 5000 gives 5000.
          long expiresTimeMillis = Long.MAX_VALUE;
          if (map.containsKey("expires")) {
            try {
              expiresTimeMillis = Long.parseLong((String) map.get("expires"));
            } catch (NumberFormatException e) {
              // expiresTimeMillis keeps its previous value
            }
          }
          sa0 persistentStore = this.k;
          String extras = (String) map.get("extras");
          synchronized (persistentStore) {
            persistentStore.o = extras;
            persistentStore.q = expiresTimeMillis;
            persistentStore.j();
          }
        }
    }
  }
}
