/*
 * Declares no fields or methods and does not implement Serializable.
 */
package com.ixvera.setchat.ui.bean;

public class SetMoreListBean  {

}
