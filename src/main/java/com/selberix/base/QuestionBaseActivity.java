/*
 * Abstract subclass of BaseActivity that declares no members of its own.
 */
package com.selberix.base;

public abstract class QuestionBaseActivity extends BaseActivity {
}
