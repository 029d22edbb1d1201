/*
 * Declares an empty public class with no fields or methods of its own.
 */
package com.torroro.bloodysniper_free.classes;

public class ConstValue {

}
