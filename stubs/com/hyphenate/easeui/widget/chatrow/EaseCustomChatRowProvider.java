/* Stand-in for the EaseUI kit (not served): provider of custom chat rows; the app only returns null for it. */
package com.hyphenate.easeui.widget.chatrow;

/**
 * Declares none of EaseUI's methods.
 */
public interface EaseCustomChatRowProvider {
}
