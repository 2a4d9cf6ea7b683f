/*
 * Each getInstance call wraps the given Context in a new object, and isMemberCheck reads the
 * current user from LoginCheckUtils and decides from its vip value.
 */
package com.ixvera.setchat.utils;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.ixvera.setchat.ui.bean.UserInfoBean;
import com.ixvera.setchat.ui.mine.activity.MemberActivity;

/**
 * 会员检查：当前登录用户是会员（vip 不为 0）返回 1；否则提示开通会员、打开会员页并返回 0
 */
public class MemberCheckUtils {

    private final Context context;

    private MemberCheckUtils(Context context) {
        this.context = context;
    }

    public static MemberCheckUtils getInstance(Context context) {
        return new MemberCheckUtils(context);
    }

    public int isMemberCheck() {
        UserInfoBean user = LoginCheckUtils.getUserInfo();
        // A missing user is treated like a non-member, so a logged-out user is also sent to
        // MemberActivity.
        if (user != null && user.getVip() != 0) {
            return 1;
        }
        Toast.makeText(context, "您还不是会员，请先充值会员", Toast.LENGTH_SHORT).show();
        // No NEW_TASK flag is added, so the wrapped context should be an Activity.
        context.startActivity(new Intent(context, MemberActivity.class));
        return 0;
    }
}
