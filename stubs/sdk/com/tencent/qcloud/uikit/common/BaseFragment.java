/*
 * Stand-in for com.tencent.qcloud.uikit, Tencent's IM UI kit, which no registry serves here: the
 * base of the kit's screens, a framework Fragment.
 */
package com.tencent.qcloud.uikit.common;

import android.app.Fragment;

/**
 * Fragment of the kit's chat screens, added through the activity's framework FragmentManager.
 */
public class BaseFragment extends Fragment {
}
