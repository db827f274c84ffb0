/*
 * Checks two address rules against fixed lists: NetUtils.isPrivateHost is expected to accept
 * loopback, RFC 1918, link-local and local IPv6 literals only, and UrlUtils.isTrusted to accept
 * https pages and local http pages only.
 */
package com.pritarel.ilabel.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Which hosts the HTTP clients accept and which pages the web viewer shows. */
@RunWith(RobolectricTestRunner.class)
public class NetRulesTest {

  @Test
  public void privateHostsAreLocalLiteralsOnly() {
    for (String host : new String[] {"localhost", "127.0.0.1", "10.1.2.3", "172.16.0.9", "172.31.255.1",
        "192.168.1.20", "169.254.3.4", "::1", "[::1]", "fd12:3456::1", "fe80::1"}) {
      assertTrue(host, NetUtils.isPrivateHost(host));
    }
    for (String host : new String[] {"", null, "8.8.8.8", "172.32.0.1", "172.15.0.1", "192.169.0.1",
        "2001:db8::1", "files.example", "10.0.0.1.example", "999.1.1.1"}) {
      assertFalse(String.valueOf(host), NetUtils.isPrivateHost(host));
    }
  }

  @Test
  public void webViewerTrustsHttpsAndLocalHttpOnly() {
    assertTrue(UrlUtils.isTrusted("https://docs.example/help_en.html"));
    // A leading space is expected not to stop an https page from being accepted.
    assertTrue(UrlUtils.isTrusted(" https://docs.example/WordToPdf/help_cn.html"));
    assertTrue(UrlUtils.isTrusted("http://127.0.0.1:8080/terms.html"));
    assertFalse(UrlUtils.isTrusted("http://docs.example/help_en.html"));
    assertFalse(UrlUtils.isTrusted("file:///sdcard/page.html"));
    assertFalse(UrlUtils.isTrusted("javascript:alert(1)"));
    assertFalse(UrlUtils.isTrusted(null));
  }
}
