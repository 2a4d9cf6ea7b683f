/* Stand-in for the Hyphenate IM SDK (not served): SDK options passed to EMClient.init; the in-memory client needs none. */
package com.hyphenate.chat;

public class EMOptions {
}
