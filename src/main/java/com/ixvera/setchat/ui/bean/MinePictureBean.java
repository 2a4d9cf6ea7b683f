/*
 * Declares no fields or methods; it only marks a Serializable type.
 */
package com.ixvera.setchat.ui.bean;

import java.io.Serializable;

public class MinePictureBean implements Serializable {

}
