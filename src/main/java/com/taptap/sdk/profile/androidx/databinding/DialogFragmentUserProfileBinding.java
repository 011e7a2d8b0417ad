/*
 * Holds the root LinearLayout of the user profile dialog's layout and its RecyclerView. The
 * RecyclerView is looked up once by id when the binding is built.
 */
package com.taptap.sdk.profile.androidx.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.taptap.sdk.profile.androidx.R;

/** The views of dialog_fragment_user_profile. */
public final class DialogFragmentUserProfileBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RecyclerView rcv;

    private DialogFragmentUserProfileBinding(LinearLayout rootView) {
        this.rootView = rootView;
        rcv = rootView.findViewById(R.id.rcv);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // A parent, when one is given, supplies layout params, and the cast requires inflate to
        // return a LinearLayout.
        return new DialogFragmentUserProfileBinding(
                (LinearLayout) inflater.inflate(R.layout.dialog_fragment_user_profile, parent, attachToParent));
    }
}
