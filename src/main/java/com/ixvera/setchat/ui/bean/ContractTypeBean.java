/*
 * A named option with a checked flag that starts false. The flag is plain state, and no rule here
 * links one checked item to another.
 */
package com.ixvera.setchat.ui.bean;

import java.io.Serializable;

public class ContractTypeBean implements Serializable {

    private String name;
    private boolean isChecked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
