/*
 * Adds nothing to BaseFragment; QuesionContainerFragment extends it.
 */
package com.selberix.fragment;

import com.selberix.base.BaseFragment;

public class QuesionBaseFragment extends BaseFragment {
}
