/* Stand-in for Kongzue DialogV3 (not served by Maven Central): the dialog type handed to button listeners. */
package com.kongzue.dialog.util;

public abstract class BaseDialog {
}
