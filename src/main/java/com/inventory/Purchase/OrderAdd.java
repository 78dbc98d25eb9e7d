/*
 * Declares an empty public class in this package, with no members.
 */
package com.inventory.Purchase;

public class OrderAdd {

}
