/*
 * Binds the search field and area list of SelectAreaActivity by id and clears both in unbind; no
 * click listeners are registered. Both ids must be in the source view, and unbind can run only
 * once.
 */
package com.ixvera.setchat.ui.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.setchat.R;

public class SelectAreaActivity_ViewBinding implements Unbinder {
    private SelectAreaActivity target;


    public SelectAreaActivity_ViewBinding(SelectAreaActivity target) {
        // Uses the window's decor view as the root for the lookups.
        this(target, target.getWindow().getDecorView());
    }

    public SelectAreaActivity_ViewBinding(final SelectAreaActivity target, View source) {
        this.target = target;

        target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
        target.lvArea = Utils.findRequiredViewAsType(source, R.id.lv_area, "field 'lvArea'", ListView.class);
    }

    @Override
    public void unbind() {
        SelectAreaActivity target = this.target;
        // target doubles as the bound flag, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtSearch = null;
        target.lvArea = null;
    }
}
