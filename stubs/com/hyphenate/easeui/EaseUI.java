/* Stand-in for the EaseUI kit (not served): the kit's entry point, holding its new-message notifier. */
package com.hyphenate.easeui;

import com.hyphenate.easeui.model.EaseNotifier;

public class EaseUI {
    private static final EaseUI instance = new EaseUI();
    private final EaseNotifier notifier = new EaseNotifier();

    public static EaseUI getInstance() {
        return instance;
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }
}
