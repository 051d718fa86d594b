/*
 * Abstract BaseFragment subtype that declares no members of its own.
 */
package com.selberix.fragment;

import com.selberix.base.BaseFragment;

public abstract class ViewPointFragment extends BaseFragment {
}
