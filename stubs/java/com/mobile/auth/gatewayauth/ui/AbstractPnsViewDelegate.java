// Stand-in for the carrier one-key auth SDK: the delegate of a custom page layout.
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

public abstract class AbstractPnsViewDelegate {
    private View rootView;

    public abstract void onViewCreated(View view);

    /** The page is never shown by this stand-in, so there is no view to look in. */
    public View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }
}
