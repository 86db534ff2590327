/*
 * Declares an empty public class with no fields or methods.
 */
package com.lorlerix.easyassembly;

public class DataBindingTriggerClass {
}
