/*
 * Declares an empty activity class with no members or behaviour.
 */
package com.rennotia.activity;

public class ProblemComponentActivity {
}
