/*
 * Closes the SmartRefreshLayout header or footer after a page request fails and hands back the
 * page number the caller should keep.
 */
package com.ixvera.setchat.utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 分页列表请求失败时的收尾
 */
public class RefreshPageUtils {

    /**
     * Ends the refresh (page 1) or the load-more of a failed request and gives back the page to
     * keep: a failed later page is stepped back, so the next load-more asks for it again.
     */
    public static int finishFailedPage(SmartRefreshLayout layout, int page) {
        // Example: a failed page 3 returns 2, while a failed page 1 stays 1.
        if (page == 1) {
            layout.finishRefresh();
            return page;
        }
        layout.finishLoadMore();
        return page - 1;
    }
}
