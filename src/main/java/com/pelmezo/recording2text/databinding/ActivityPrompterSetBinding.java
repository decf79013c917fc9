/*
 * Declares the view fields and the view-model slot for the prompter settings screen, and leaves
 * the binding logic to a concrete subclass. The subclass maps the inflated layout into an array
 * and passes chosen entries to this constructor. It also implements setViewModel to store the
 * model and schedule a rebind, and that rebind reads the protected viewModel field.
 */
package com.pelmezo.recording2text.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.pelmezo.recording2text.module.record.activity.recorderPrompt.PrompterSetViewModel;
import com.pelmezo.recording2text.view.seekbar.FontSizeSeekBar;
import com.pelmezo.recording2text.view.seekbar.ScrollSpeedSeekBar;

public abstract class ActivityPrompterSetBinding extends ViewDataBinding {

    public final ImageView fontSizeDownButton;
    public final ImageView fontSizeUpButton;
    public final FontSizeSeekBar fontSizeSeekBar;
    public final ScrollSpeedSeekBar scrollSpeedSeekBar;
    public final TextView scrollSpeedText;
    public final ImageView previewImage;
    public final ConstraintLayout contentLayout;
    public final ScrollView scrollView;
    public final TextView titleText;
    public final FooterBinding toolbarStub;
    public final TextView bottomText;
    /**
     * Null until setViewModel is called. The subclass reads it on each rebind and on each button
     * click, and skips the work while it is null.
     */
    protected PrompterSetViewModel viewModel;

    protected ActivityPrompterSetBinding(
            Object bindings,
            View root,
            int n,
            ImageView fontSizeDownButton,
            ImageView imageView2,
            FontSizeSeekBar textView,
            ScrollSpeedSeekBar constraintLayout,
            TextView fontSizeDownImage,
            ImageView previewImage,
            ImageView imageView4,
            ImageView imageView5,
            ConstraintLayout scrollSpeedText,
            ConstraintLayout fontSizeSeekBar,
            ScrollView contentLayout,
            TextView previewImage2,
            FooterBinding scrollView,
            TextView imageView5bar,
            TextView scrollSpeedDownImage,
            TextView bottomText,
            TextView toolbarStub
    ) {
        // n is passed on as the data-binding local field count, which is the number of observable
        // values the subclass may register; the concrete subclass passes 2.
        super(bindings, root, n);
        // Fields are filled by argument position, not by parameter name: for example, the argument
        // named imageView2 lands in fontSizeUpButton and the one named scrollView lands in
        // toolbarStub.
        this.fontSizeDownButton = fontSizeDownButton;
        this.fontSizeUpButton = imageView2;
        this.fontSizeSeekBar = textView;
        this.scrollSpeedSeekBar = constraintLayout;
        this.scrollSpeedText = fontSizeDownImage;
        this.previewImage = imageView5;
        this.contentLayout = fontSizeSeekBar;
        this.scrollView = contentLayout;
        this.titleText = previewImage2;
        this.toolbarStub = scrollView;
        this.bottomText = scrollSpeedDownImage;
    }

    public abstract void setViewModel(PrompterSetViewModel viewModel);
}
