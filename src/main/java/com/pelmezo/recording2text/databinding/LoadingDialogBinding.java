/*
 * Abstract data-binding holder for a loading dialog: it keeps the title and message text views and
 * a Lottie animation view passed in by a concrete binding, and declares no binding variables or
 * logic of its own.
 */
package com.pelmezo.recording2text.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class LoadingDialogBinding extends ViewDataBinding {

    @NonNull
    public final TextView messageText;

    @NonNull
    public final LottieAnimationView lottieLoading;

    @NonNull
    public final TextView titleText;

    /**
     * Arguments come in the order messageText, lottieLoading, titleText, and a subclass must pass
     * its views in that order.
     */
    protected LoadingDialogBinding(Object bindingComponent,
                                   View root,
                                   int localFieldCount,
                                   TextView messageText,
                                   LottieAnimationView lottieLoading,
                                   TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.messageText = messageText;
        this.lottieLoading = lottieLoading;
        this.titleText = titleText;
    }

}
