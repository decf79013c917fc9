/*
 * Inflates dialog_player_set and wraps it in SpeedDialogBinding to check three things: where the
 * binding's fields point, that the selected speed text tracks DialogState's speedIndex, and that a
 * change waits while the lifecycle owner is below STARTED. inflate() gives each test a fresh root,
 * because building a binding clears the tags of the views it maps and attaches the binding to the
 * root.
 */
package com.pelmezo.recording2text.databinding;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.view.dialog.DialogState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The playback speed dialog (dialog_player_set) through its binding: the views are found by their
 * tags and ids, and the selected speed text follows the dialog state's speed index.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SpeedDialogBindingTest {
    private View root;

    @Before
    public void inflate() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = LayoutInflater.from(activity).inflate(R.layout.dialog_player_set, null);
    }

    @Test
    public void viewsAreMappedByTagAndId() {
        // The views are looked up before the binding is built, because the constructor clears the
        // binding_ tags and findViewWithTag would no longer find them afterwards.
        View tagged = root.findViewWithTag("binding_3");
        View withId = root.findViewById(R.id.playerSpeedView);

        SpeedDialogBinding binding = new SpeedDialogBinding(null, root);

        assertSame(tagged, binding.fourthText);
        assertSame(withId, binding.playerSpeedView);
        // The root view itself is the relativeLayout field, not one of its children.
        assertSame(root, binding.relativeLayout);
        assertNull(tagged.getTag());
        assertNull(root.getTag());
        // The binding registers itself on the root, so DataBindingUtil.getBinding returns this
        // same instance.
        assertSame(binding, DataBindingUtil.getBinding(root));
    }

    @Test
    public void selectedSpeedFollowsTheSpeedIndex() {
        SpeedDialogBinding binding = new SpeedDialogBinding(null, root);
        DialogState state = new DialogState();
        binding.setDialog(state);
        binding.executePendingBindings();
        assertTrue(binding.secondText.isSelected());

        // Index 3 selects fifthText, and index 5 selects seventhText below, so the selected text
        // sits two places past the index.
        state.getSpeedIndex().set(3);
        // The observable change schedules a rebind on the main looper instead of applying it at
        // once; idling the looper runs it.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(binding.fifthText.isSelected());
        assertFalse(binding.secondText.isSelected());
    }

    @Test
    public void rebindWaitsUntilTheOwnerIsStarted() {
        // createUnsafe skips LifecycleRegistry's main-thread checks. The stub owner throws if
        // asked for its lifecycle, while the binding gets the separate lambda owner that returns
        // this registry.
        LifecycleRegistry lifecycle = LifecycleRegistry.createUnsafe(new LifecycleOwner() {
            @Override
            public Lifecycle getLifecycle() {
                throw new UnsupportedOperationException();
            }
        });
        LifecycleOwner owner = () -> lifecycle;
        // CREATED is below STARTED, so the binding holds back rebinds caused by changes.
        lifecycle.setCurrentState(Lifecycle.State.CREATED);
        SpeedDialogBinding binding = new SpeedDialogBinding(null, root);
        DialogState state = new DialogState();
        binding.setLifecycleOwner(owner);
        binding.setDialog(state);
        binding.executePendingBindings();
        shadowOf(Looper.getMainLooper()).idle();

        state.getSpeedIndex().set(5);
        shadowOf(Looper.getMainLooper()).idle();
        // While the owner is only CREATED, the change to index 5 stays unapplied even after the
        // looper idles.
        assertFalse(binding.seventhText.isSelected());

        lifecycle.setCurrentState(Lifecycle.State.STARTED);
        // Moving to STARTED applies the held rebind at once, with no further idling of the looper.
        assertTrue(binding.seventhText.isSelected());
    }
}
