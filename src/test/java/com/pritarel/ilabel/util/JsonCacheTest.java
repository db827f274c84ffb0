/*
 * Stores values through JsonCache in the Robolectric application context and reads them back: a
 * certificate bean saved under a file and key returns as its own class, and a typed get returns
 * the given default until a value is put under that key.
 */
package com.pritarel.ilabel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.pritarel.ilabel.bean.QueryAppCertificateBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app certificate and the ruler setting come back from the cache as the type that was saved. */
@RunWith(RobolectricTestRunner.class)
public class JsonCacheTest {

  private final Context context = RuntimeEnvironment.getApplication();

  @Test
  public void savedObjectLoadsBackAsItsOwnType() {
    // Built from JSON with Gson and then changed through a setter, so the save covers fields set
    // both ways.
    QueryAppCertificateBean bean = new com.google.gson.Gson().fromJson(
        "{\"text\":\"c2VydmVy\",\"validTime\":\"2024-05-01\"}", QueryAppCertificateBean.class);
    bean.setLastUpdateTime("2024-05-02");
    JsonCache.save(context, "appCertificate", "jsonObject", bean);

    // load returns Object, so the cast checks that the saved type is restored; a key never saved
    // is expected to give null.
    QueryAppCertificateBean loaded = (QueryAppCertificateBean) JsonCache.load(context, "appCertificate", "jsonObject");
    assertEquals("2024-05-01", loaded.getValidTime());
    assertEquals("c2VydmVy", loaded.getText());
    assertNull(JsonCache.load(context, "appCertificate", "missing"));
  }

  @Test
  public void getFallsBackToTheDefaultUntilPut() {
    // assertSame: before any put, the very default object passed in is expected back, not a copy.
    assertSame(Boolean.FALSE, JsonCache.get(context, "label_settings_fixed_display_ruler", Boolean.FALSE));
    JsonCache.put(context, "label_settings_fixed_display_ruler", true);
    // assertEquals here, since the stored value need not be the same Boolean instance.
    assertEquals(Boolean.TRUE, JsonCache.get(context, "label_settings_fixed_display_ruler", Boolean.FALSE));
  }
}
