/*
 * Binds the About screen layout to an AboutPresenter. It wires click and long-click listeners that
 * forward to presenter methods, and shows the presenter's app version in longPressText. Changes
 * are recorded as bits in dirtyFlags under a lock: 1 for a presenter replaced or fully changed, 2
 * for a version change, 4 for full invalidation. executeBindings takes and clears those bits, then
 * updates only what they cover. setPresenter registers the presenter as observed field 0, so its
 * property notifications come back through onFieldChange.
 */
package com.fensaro.hearscreenusa.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.databinding.generated.callback.OnLongClickListener;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.fensaro.hearscreenusa.BR;
import com.fensaro.hearscreenusa.R;
import com.fensaro.hearscreenusa.ui.pages.about.AboutPresenter;

public class FragmentAboutBinding extends ViewDataBinding implements OnClickListener.Listener, OnLongClickListener.Listener {

    /**
     * Null: this layout includes no other binding layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private AboutPresenter presenter;
    public final View backLayout;
    private final ConstraintLayout rootLayout;
    public final View spacer;
    public final TextView tvOne;
    public final TextView tvTwo;
    public final TextView tvThree;
    public final TextView tvFour;
    public final TextView firstActionText;
    public final TextView secondActionText;
    public final TextView toolbarTitle;
    public final TextView longPressText;
    private long dirtyFlags;
    private final View.OnClickListener secondActionListener;
    private final View.OnClickListener firstActionListener;
    private final View.OnLongClickListener longPressListener;
    private final View.OnClickListener backListener;

    static {
        sIncludes = null;

        // Views that are referenced but carry no expressions, mapped from view id to their slot in
        // the bindings array. Slots 0 to 3 are the root and the three tagged views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_back, 4);
        sViewsWithIds.put(R.id.tv_toolbar_title, 5);
        sViewsWithIds.put(R.id.tv_1, 6);
        sViewsWithIds.put(R.id.tv_2, 7);
        sViewsWithIds.put(R.id.tv_3, 8);
        sViewsWithIds.put(R.id.tv_4, 9);
        sViewsWithIds.put(R.id.spacer, 10);
    }

    public FragmentAboutBinding(DataBindingComponent bindingComponent, View root) {
        // One observed field, matching the single localFieldId 0 handled in onFieldChange.
        super(bindingComponent, root, 1);
        // invalidateAll at the end of the constructor overwrites this, so the first pass sees only
        // bit 4.
        this.dirtyFlags = -1L;
        // 11 slots: index 0 root, 1 to 3 tagged views, 4 to 10 from sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.backLayout = (View) bindings[4];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.spacer = (View) bindings[10];
        this.tvOne = (TextView) bindings[6];
        this.tvTwo = (TextView) bindings[7];
        this.tvThree = (TextView) bindings[8];
        this.tvFour = (TextView) bindings[9];
        this.firstActionText = (TextView) bindings[2];
        this.firstActionText.setTag(null);
        this.secondActionText = (TextView) bindings[3];
        this.secondActionText.setTag(null);
        this.toolbarTitle = (TextView) bindings[5];
        this.longPressText = (TextView) bindings[1];
        this.longPressText.setTag(null);
        setRootTag(root);
        // Each listener carries a source id that the callbacks switch on: 1 back, 2 long press, 3
        // first action, 4 second action.
        this.secondActionListener = new OnClickListener(this, 4);
        this.firstActionListener = new OnClickListener(this, 3);
        this.longPressListener = new OnLongClickListener(this, 2);
        this.backListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment, not OR, so any pending bits are replaced by bit 4. Mask 7 in
            // executeBindings also covers bit 4, so both the listeners and the version text
            // refresh.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any change bit is waiting for executeBindings.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any id but the presenter's returns false, so the caller knows nothing was set.
        if (BR.presenter == variableId) {
            setPresenter((AboutPresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPresenter(AboutPresenter Presenter) {
        // Moves the observer from any previous presenter to this one, under local field 0.
        updateRegistration(0, Presenter);
        this.presenter = Presenter;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.presenter);
        // requestRebind schedules executeBindings rather than running it at once, so several
        // setter calls can share one pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field 0, the presenter, is observed. Other ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangePresenter((AboutPresenter) object, fieldId);
        }
        return false;
    }

    private boolean onChangePresenter(AboutPresenter presenter, int fieldId) {
        // BR._all signals that all properties changed, and BR.appVersion that the version did. Both
        // bits fall inside mask 7, so either one re-reads the version text.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        } else if (fieldId == BR.appVersion) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and zeroed inside the lock, so a change that arrives during this pass
        // sets fresh bits for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String presenterAppVersion2 = null;
        AboutPresenter presenter = this.presenter;
        // Example: after setPresenter the flags are 1. Then 1 & 7 re-reads the version, while 1 &
        // 4 is 0 and the listeners are left as they are.
        if ((dirtyFlags & 7) != 0) {
            // With no presenter, the text below is set to null.
            if (presenter != null) {
                {
                    presenterAppVersion2 = presenter.getAppVersion();
                }
            }
        }
        // Listeners are attached only on full invalidation. They are fixed objects that look up
        // the presenter at click time, so a new presenter needs no rewiring.
        if ((dirtyFlags & 4) != 0) {
            this.backLayout.setOnClickListener(this.backListener);
            this.firstActionText.setOnClickListener(this.firstActionListener);
            this.secondActionText.setOnClickListener(this.secondActionListener);
            this.longPressText.setOnLongClickListener(this.longPressListener);
        }
        if ((dirtyFlags & 7) != 0) {
            TextViewBindingAdapter.setText(this.longPressText, presenterAppVersion2);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        boolean presenterNotNull3 = false;
        // The presenter is read at click time, and a click with no presenter set does nothing.
        // Source 2 belongs to the long-click listener and is handled separately.
        AboutPresenter presenter1 = this.presenter;
        switch (sourceId) {
            case 1: {
                presenterNotNull3 = (presenter1) != null;
                if (presenterNotNull3) {
                    presenter1.onBackClicked();
                }
                break;
            }
            case 3: {
                presenterNotNull3 = (presenter1) != null;
                if (presenterNotNull3) {
                    presenter1.onPrivacyClicked();
                }
                break;
            }
            case 4: {
                presenterNotNull3 = (presenter1) != null;
                if (presenterNotNull3) {
                    presenter1.onTermsClicked();
                }
                break;
            }
        }
    }

    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId, View callbackArg_0) {
        // Only one long-click listener exists, so sourceId is not checked. The presenter's return
        // value tells the view whether the event was consumed, and it is false when no presenter
        // is set.
        AboutPresenter presenter1 = this.presenter;
        boolean presenterNotNull2 = (presenter1) != null;
        if (presenterNotNull2) {
            return presenter1.onVersionTapped();
        }
        return false;
    }
}
