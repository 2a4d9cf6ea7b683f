/*
 * Declares a Serializable type with no fields, so its instances carry no data.
 */
package com.ixvera.setchat.ui.bean;

import java.io.Serializable;

public class SignSuccessBean implements Serializable {
}
