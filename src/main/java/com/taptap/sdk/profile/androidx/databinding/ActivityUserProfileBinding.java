/*
 * Holds the root frame of the user profile activity's layout and the views inside it. Each view is
 * looked up once by id when the binding is built.
 */
package com.taptap.sdk.profile.androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.taptap.sdk.profile.androidx.R;

/** The views of activity_user_profile. */
public final class ActivityUserProfileBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final FrameLayout profileFragmentContainer;
    public final View profileLandscapeClose;
    public final View profilePortraitClose;

    private ActivityUserProfileBinding(FrameLayout rootView) {
        this.rootView = rootView;
        profileFragmentContainer = rootView.findViewById(R.id.profile_fragment_container);
        profileLandscapeClose = rootView.findViewById(R.id.profile_landscape_close);
        profilePortraitClose = rootView.findViewById(R.id.profile_portrait_close);
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
        // The layout is inflated with no parent and not attached, and the cast requires its root
        // to be a FrameLayout.
        return new ActivityUserProfileBinding((FrameLayout) inflater.inflate(R.layout.activity_user_profile, null, false));
    }
}
